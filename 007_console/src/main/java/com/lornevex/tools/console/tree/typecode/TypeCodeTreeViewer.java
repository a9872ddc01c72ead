package com.lornevex.tools.console.tree.typecode;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Wraps a JFace TreeViewer with one column per TypeCodeTableLabelProvider.Column. It owns the
 * label and content providers.
 */
public class TypeCodeTreeViewer {
    private final TreeViewer treeViewer;
    private final TypeCodeContentProvider typeCodeContentProvider;
    private final TypeCodeTableLabelProvider typeCodeTableLabelProvider;

    public TypeCodeTreeViewer(Composite parent, int style) {
        this.treeViewer = new TreeViewer(parent, style);
        // Levels deeper than 10 start collapsed.
        this.treeViewer.setAutoExpandLevel(10); // auto expand levels at the start
        // enable tooltips
        ColumnViewerToolTipSupport.enableFor(treeViewer, ToolTip.RECREATE);

        // get the tree
        Tree tree = this.treeViewer.getTree();

        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);

        // create the columns
        for (TypeCodeTableLabelProvider.Column column : TypeCodeTableLabelProvider.Column.values()) {
            // Columns are created in Column order, so each tree column index equals its Column
            // ordinal.
            TreeColumn columnUi = new TreeColumn(tree, SWT.LEFT);
            columnUi.setText(column.getColumnName());
            columnUi.setWidth(column.getColumnWidth());
            // Column 0 holds the names and icons. Moving the other columns changes only the
            // display order, not the index the label provider receives.
            columnUi.setMoveable(column.ordinal() != 0); // first column is not moveable

            // show tooltip
            String tooltip = column.getTooltip();

            if (tooltip != null) {
                columnUi.setToolTipText(tooltip);
            }
        }

        // define label provider for use later
        this.typeCodeTableLabelProvider = new TypeCodeTableLabelProvider();

        // add the initial column label provider
        this.treeViewer.setLabelProvider(this.typeCodeTableLabelProvider);

        // create content provider for use later
        this.typeCodeContentProvider = new TypeCodeContentProvider();

        // set the tree contents
        this.treeViewer.setContentProvider(this.typeCodeContentProvider);

    }

    public TreeViewer getTreeViewer() {
        return treeViewer;
    }

    public void setInput(Object input) {
        // The content provider's inputChanged rebuilds the tree unless this input equals the
        // current one.
        this.treeViewer.setInput(input);
    }

    /**
     * The data representation affects layout of the type code details.
     * 
     * @return data representation value
     */
    public short getDataRepresentation() {
        return this.typeCodeTableLabelProvider.getDataRepresentation();
    }

    /**
     * Set the data representation that determines layout of the type code details.
     * 
     * @param dataRepresentation data representation value
     */
    public void setDataRepresentation(short dataRepresentation) {
        // Only stores the value. Cells already shown keep their text until the viewer asks the
        // label provider again.
        this.typeCodeTableLabelProvider.setDataRepresentation(dataRepresentation);
    }

}
