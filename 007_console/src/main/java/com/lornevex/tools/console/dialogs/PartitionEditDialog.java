/*
 * Lets the user edit a list of partition names while keeping their Partitions kind unchanged. The
 * constructor copies the names into a private list. createDialogArea binds that list to a string
 * editor that shows empty names as "{empty}" and rejects commas. getPartitions then rebuilds a
 * Partitions from the saved kind and the list's current contents.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.utils.ui.StringListEditor;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog to edit a list of partitions.
 * 
 */
public class PartitionEditDialog extends Dialog {
    
    private final List<String> partitions;
    private final Partitions.Kind partitionsKind;

    public PartitionEditDialog(Shell parentShell, Partitions partitions) {
        super(parentShell);
        // Adds resizing to the inherited shell style so the list can be enlarged.
        setShellStyle(getShellStyle() | SWT.RESIZE);
        // The names are copied into a new list, so edits never touch the Partitions object passed
        // in; the kind is kept aside so the result has the same kind.
        this.partitions = new ArrayList<String>(partitions.getPartitions());
        this.partitionsKind = partitions.getKind();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Edit Partitions");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        Composite listArea = new Composite(composite, SWT.NONE);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        listArea.setLayoutData(gridData);
        listArea.setLayout(new FillLayout());

        StringListEditor stringListEditor = new StringListEditor(listArea, SWT.BORDER | SWT.H_SCROLL
                | SWT.V_SCROLL, "partition", true, null);
        stringListEditor.getListViewer().setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                // An empty partition name would show as a blank row, so it is drawn as "{empty}"
                // instead.
                if (element.toString().isEmpty()) { 
                    return "{empty}";
                }
                return super.getText(element);
            }
        });
        stringListEditor.setValidator(new IInputValidator() {

            @Override
            public String isValid(String newText) {
                // Returning a message rejects the text; returning null accepts it.
                if (newText.contains(",")) {
                    return "Error: Partition name cannot contains ','!";
                }
                return null;
            }
        });
        stringListEditor.setInput(partitions);
        return composite;
    }
    
    /**
     * Builds a new Partitions from the saved kind and the edited list, so it is meant to be called
     * after the dialog closes.
     */
    public Partitions getPartitions() { 
        return new Partitions(partitionsKind, partitions);
    }
}
