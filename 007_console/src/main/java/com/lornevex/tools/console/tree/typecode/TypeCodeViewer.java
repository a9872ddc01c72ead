/*
 * Wraps a TabFolder that holds a TypeCodeTreeViewer and a read-only text, and keeps the two in
 * step. setInput feeds the same TypeCode to both. The data representation is held by the tree
 * viewer, and the getter and setter here only pass it on.
 */
package com.lornevex.tools.console.tree.typecode;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.util.TypeCodeUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Shows a TypeCode in two tabs: a tree of its members with their sizes (tab 0) and its IDL text
 * (tab 1).
 */
public class TypeCodeViewer {

    private final TabFolder tabFolder;
    private final TypeCodeTreeViewer typeCodeTreeViewer;
    private final Text idlText;

    public TypeCodeViewer(Composite parent, int style) {
        // Both tab controls are created as children of the folder, as TabItem.setControl requires.
        tabFolder = new TabFolder(parent, style);

        TabItem treeTab = new TabItem(tabFolder, SWT.NONE);
        treeTab.setText("Tree View");
        typeCodeTreeViewer = new TypeCodeTreeViewer(tabFolder, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
        treeTab.setControl(typeCodeTreeViewer.getTreeViewer().getControl());

        TabItem idlTab = new TabItem(tabFolder, SWT.NONE);
        idlTab.setText("IDL View");
        idlText = new Text(tabFolder, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
        idlTab.setControl(idlText);
        // Fills both tabs from a null type code, the same state a later setInput(null) gives.
        setInput(null);
    }

    public TabFolder getControl() {
        return tabFolder;
    }

    public Text getIdlText() {
        return idlText;
    }

    public TypeCodeTreeViewer getTypeCodeTreeViewer() {
        return typeCodeTreeViewer;
    }

    public void setInput(TypeCode typeCode) {
        typeCodeTreeViewer.setInput(typeCode);
        // The IDL text is rebuilt on each call, so it always shows the same type code as the tree.
        idlText.setText(TypeCodeUtils.printIdl(typeCode));
    }

    public short getDataRepresentation() {
        return typeCodeTreeViewer.getDataRepresentation();
    }

    public void setRepresentation(short dataRepresentation) {
        typeCodeTreeViewer.setDataRepresentation(dataRepresentation);
    }
}
