/*
 * Edits a set of participant partition names as a list. The incoming set is copied into a list
 * given to a StringListEditor, whose entries are drawn through StringUtils.partitionToString.
 * getPartitions turns the "{empty}" placeholder into the empty string and returns the entries as a
 * set, so duplicates collapse.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.utils.ui.StringListEditor;
import com.lornevex.tools.console.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ParticipantPartitionsPreferenceDialog extends Dialog {
    private StringListEditor list;
    private List<String> partitionList;

    public ParticipantPartitionsPreferenceDialog(Shell parent) {
        // Starts with no partitions.
        this(parent, null);
    }

    public ParticipantPartitionsPreferenceDialog(Shell parent, Set<String> partitions) {
        super(parent);
        // Copies the set, so edits in the dialog never touch the caller's set; null gives an empty
        // list.
        partitionList = partitions != null ? new ArrayList<String>(partitions) : new ArrayList<String>();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Edit Participant partitions");
    }

    @Override
    protected Control createDialogArea(Composite parent) {        
        Composite composite = (Composite) super.createDialogArea(parent);

        Composite listArea = new Composite(composite, SWT.NONE);
        // Width and height hints of 250 by 200 give the list area its starting and minimum size.
        GridData gridData = new GridData(GridData.FILL_BOTH, SWT.CENTER, true, true, 1, 1);
        gridData.widthHint = 250;
        gridData.heightHint = 200;
        gridData.minimumWidth = 250;
        gridData.minimumHeight = 200;
        listArea.setLayoutData(gridData);
        
        listArea.setLayout(new FillLayout());

        list = new StringListEditor(
                listArea,
                SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL,
                "partition",
                false,
                "Participant partitions can contain any kind of text ({empty} will be " +
                "considered as \"\" partition).",
                false);
        if (partitionList != null) {
            list.setInput(partitionList);
            list.getListViewer().setLabelProvider(new LabelProvider() {
                @Override
                public String getText(Object element) {
                    // Each list entry's text is passed through StringUtils.partitionToString for
                    // display.
                    return StringUtils.partitionToString(element.toString());
                };
            });
        }

        return composite;
    }

    public Set<String> getPartitions() {
        // Replaces every occurrence of the placeholder inside each entry, in place: "{empty}"
        // becomes "" and "a{empty}b" becomes "ab".
        partitionList.replaceAll(element -> element.replace("{empty}", ""));

        // A HashSet drops duplicates and order, e.g. "x", "{empty}" and "" give the two partitions
        // "x" and "".
        return new HashSet<>(partitionList);
    }
}
