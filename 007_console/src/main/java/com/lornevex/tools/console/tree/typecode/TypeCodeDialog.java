/*
 * Shows a TypeCode in a resizable dialog that has only an OK button. createDialogArea places a
 * TypeCodeViewer filling the area and gives it the stored TypeCode. It then adds a toolbar whose
 * expand and collapse actions act on the viewer's inner tree viewer. A selection listener on the
 * viewer's control shows the toolbar only while index 0 is selected.
 */
package com.lornevex.tools.console.tree.typecode;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.utils.ui.CollapseTreeAction;
import com.lornevex.tools.console.utils.ui.ExpandTreeAction;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class TypeCodeDialog extends Dialog {
    private TypeCode typeCode;

    /**
     * RESIZE is added to the inherited style bits rather than replacing them, so the default
     * dialog trim is kept.
     */
    public TypeCodeDialog(Shell parentShell,TypeCode typeCode) {
        super(parentShell);

        // make the dialog resizable
        setShellStyle(getShellStyle() | SWT.RESIZE);
        this.typeCode = typeCode;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);

        newShell.setText("Data Type Details");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        GridLayout gd = (GridLayout)composite.getLayout();
        // Zero vertical spacing places the toolbar row directly under the viewer in the dialog
        // area's grid.
        gd.verticalSpacing = 0;

        final TypeCodeViewer typeCodeViewer = new TypeCodeViewer(composite, SWT.BORDER | SWT.TOP);
        typeCodeViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        typeCodeViewer.setInput(this.typeCode);

        final ToolBarManager toolBarManager = new ToolBarManager(new ToolBar(composite, SWT.RIGHT | SWT.FLAT));
        toolBarManager.getControl().setLayoutData(new GridData(SWT.LEFT,SWT.TOP,false,false));
        toolBarManager.add(new ExpandTreeAction(typeCodeViewer.getTypeCodeTreeViewer().getTreeViewer()));
        toolBarManager.add(new CollapseTreeAction(typeCodeViewer.getTypeCodeTreeViewer().getTreeViewer()));

        // update(true) forces the toolbar items to be created from the added actions, and pack
        // then sizes the toolbar to those items.
        toolBarManager.update(true);
        toolBarManager.getControl().pack();

        // Visibility changes only on selection events, so the toolbar stays visible until the
        // first selection away from index 0.
        typeCodeViewer.getControl().addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // only show the toolbar for the tree view
                toolBarManager.getControl().setVisible((typeCodeViewer.getControl().getSelectionIndex() == 0) ? true : false);
            }
        });

        return composite;
    }

    /**
     * Only OK is created, and it is the default button, so the dialog has no Cancel button.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // create only one button
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }
}
