/*
 * Expands every structural field of the sample inspector's tree. It recurses through child fields
 * but stops at array or sequence fields, then asks the inspector to refresh the values shown on
 * the tree.
 */
package com.lornevex.tools.console.visualization.sampleinspector;

import com.lornevex.tools.console.data.field.IArrayOrSequenceField;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.utils.ui.ExpandTreeAction;

import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;

public class ExpandSampleInspectorAction extends ExpandTreeAction {

    private SampleInspector sampleInspector;

    public ExpandSampleInspectorAction(SampleInspector sampleInspector) {
        super(sampleInspector.getTreeViewer());
        this.sampleInspector = sampleInspector;
        this.setText("&Expand Structural Fields");
        this.setToolTipText("Expand Structural Fields");
    }

    @Override
    public void run() {
        TreeViewer treeViewer = getTreeViewer();
        if (treeViewer == null) {
            return;
        }
        Object input = treeViewer.getInput();

        // Only a List input is walked, and each element is treated as a top-level IField; any
        // other input skips straight to the refresh.
        if (input != null && input instanceof List<?>) {

            for (IField f : (List<IField>) input) {
                expandField(treeViewer, f);
            }
        }
        // The refresh runs whether or not anything was expanded, but not when there is no tree
        // viewer.
        sampleInspector.refreshValueOnTheTree();
    }

    private void expandField(TreeViewer treeViewer, IField field) {

        // Leaf fields and array or sequence fields end the recursion, so their elements stay
        // collapsed; expandToLevel with 1 opens just this node before its children are visited.
        if (field.hasChildren() && !(field instanceof IArrayOrSequenceField)) {
            treeViewer.expandToLevel(field, 1);
            for (IField child : field.getChildren()) {
                expandField(treeViewer, child);
            }
        }
    }
}
