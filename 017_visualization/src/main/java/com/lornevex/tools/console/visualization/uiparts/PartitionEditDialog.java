/*
 * Edits a list of partition names. The given StringSeq is copied into a working list, the editor
 * works on that list, and getPartitions wraps it in a new StringSeq. The validator rejects any
 * name that contains a comma, and the label provider shows empty names as "{empty}" so that they
 * don't appear as blank rows.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.tools.console.utils.ui.StringListEditor;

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

public class PartitionEditDialog extends Dialog {

    private List<String> partitions;

    public PartitionEditDialog(Shell parentShell, StringSeq partitions) {
        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);

        // The caller's sequence is copied, and a null sequence gives an empty list.
        if (partitions != null)
            this.partitions = new ArrayList<String>(partitions);
        else
            this.partitions = new ArrayList<String>();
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

        StringListEditor stringListEditor = new StringListEditor(listArea,
                SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER, "partition", true,
                null);

        // An empty partition name would otherwise render as a blank entry.
        stringListEditor.getListViewer().setLabelProvider(
                new LabelProvider() {
                    @Override
                    public String getText(Object element) {
                        if (element.toString().isEmpty())
                            return "{empty}";
                        return super.getText(element);
                    }
                });
        
        // Under the IInputValidator contract, null accepts the text and any string is shown as the
        // error. Only text containing a comma is refused.
        stringListEditor.setValidator(new IInputValidator() {
            
            @Override
            public String isValid(String newText) {
                if(newText.contains(","))
                    return "Error: Partition name cannot contains ','!";
                
                return null;
            }
        });
        
        // The editor receives the working list itself, and getPartitions builds its result from
        // this same list.
        stringListEditor.setInput(partitions);
        return composite;

    }

    /**
     * A new StringSeq is built on every call from the current working list, whether or not OK was
     * pressed.
     */
    public StringSeq getPartitions() {
        return new StringSeq(partitions);
    }

}
