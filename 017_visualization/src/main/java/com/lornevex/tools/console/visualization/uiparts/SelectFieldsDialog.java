/*
 * Lets the user choose fields of a TypeCode from a checkbox tree built by FieldsSelector, with
 * initialSelection checked at the start. warningLimit is passed to the selector unchanged. A
 * check-state listener disables OK while nothing in the tree is checked. The checked value fields
 * are copied into selectedFields only in okPressed, so getSelectedFields returns null after a
 * cancel.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SelectFieldsDialog extends Dialog {
    private List<FieldPath> selectedFields;
    
    private List<FieldPath> initialSelection;
    private TypeCode typeCode;
    private FieldsSelector fieldsSelector;
    private int warningLimit;
    
    public SelectFieldsDialog(Shell parentShell, TypeCode typeCode,
            List<FieldPath> initialSelection, int warningLimit) {
        
        super(parentShell);
        
        setShellStyle(getShellStyle() | SWT.RESIZE);
    
        this.typeCode = typeCode;
        this.initialSelection = initialSelection;
        this.warningLimit = warningLimit;
    }
    
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The shell has a fixed 500 by 600 size and is centred on the parent shell.
        newShell.setSize(500, 600);
        newShell.setText("Select Fields");
        SWTUtils.centerShell(getParentShell(), newShell);
    }
    
    @Override
    protected void okPressed() {
        // The selection is read before super.okPressed, because that call closes the dialog and
        // disposes the tree the selector reads from.
        selectedFields = fieldsSelector.getCheckedValueFields();
        super.okPressed();
    }
    
    /**
     * Returns null until OK has been pressed.
     */
    public List<FieldPath> getSelectedFields() {
        return selectedFields;
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
    
        GridLayout gridLayout = new GridLayout();
        composite.setLayout(gridLayout);
    
        fieldsSelector = new FieldsSelector(composite, SWT.DEFAULT,
                false,
                warningLimit);
        fieldsSelector.setTypeCode(typeCode, initialSelection);
    
        final CheckboxTreeViewer treeViewer = fieldsSelector.getTreeViewer();
        // This runs only when a check changes, so OK keeps its default enabled state until the
        // first change. Any checked element counts, parent nodes included.
        treeViewer.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event) {
                if (treeViewer.getCheckedElements().length == 0)
                    getButton(IDialogConstants.OK_ID).setEnabled(false);
                else
                    getButton(IDialogConstants.OK_ID).setEnabled(true);
            }
        });
        
        // Focus goes to the tree so that keyboard checking can start at once.
        treeViewer.getTree().setFocus();
        
        return composite;
    }
}
