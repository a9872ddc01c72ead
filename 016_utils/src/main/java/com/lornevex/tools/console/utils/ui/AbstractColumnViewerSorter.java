/*
 * Ties the sorting of one table or tree viewer column to clicks on its header. The constructor
 * hooks the header's selection event; each click picks the next state and calls setSorter, which
 * updates the header's sort indicator and installs, refreshes or removes this comparator on the
 * viewer. compare asks the subclass's doCompare and flips the sign when the state is descending.
 */
package com.lornevex.tools.console.utils.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Sorts a table or tree viewer by one column: clicking the column header sorts ascending, then
 * descending, then unsorted. Subclasses compare two rows in doCompare.
 */
public abstract class AbstractColumnViewerSorter extends ViewerComparator {

    private final ColumnViewer viewer;
    private final ViewerColumn column;
    private int direction = SWT.NONE;

    public AbstractColumnViewerSorter(ColumnViewer viewer, ViewerColumn column) {
        this.viewer = viewer;
        this.column = column;
        // Clicking a column whose sorter is not installed starts at ascending; clicking the
        // installed one steps UP to DOWN, DOWN to unsorted, and any other state back to UP.
        columnItem().addListener(SWT.Selection, e -> {
            if (viewer.getComparator() == AbstractColumnViewerSorter.this) {
                if (direction == SWT.UP) {
                    setSorter(AbstractColumnViewerSorter.this, SWT.DOWN);
                } else if (direction == SWT.DOWN) {
                    setSorter(null, SWT.NONE);
                } else {
                    setSorter(AbstractColumnViewerSorter.this, SWT.UP);
                }
            } else {
                setSorter(AbstractColumnViewerSorter.this, SWT.UP);
            }
        });
    }

    /**
     * The column must be a TableViewerColumn or a TreeViewerColumn; its header item is what
     * receives the click and shows the sort indicator.
     */
    private Item columnItem() {
        return column instanceof TableViewerColumn ? ((TableViewerColumn) column).getColumn()
                : ((TreeViewerColumn) column).getColumn();
    }

    /**
     * Makes sorter the viewer's comparator with the given direction (SWT.UP, SWT.DOWN, or SWT.NONE
     * for unsorted; 0 is SWT.NONE) and shows the direction in the column header.
     */
    public void setSorter(AbstractColumnViewerSorter sorter, int direction) {
        // The direction is stored on this object whatever sorter is passed, and compare of this
        // sorter reads it.
        this.direction = direction;
        Item item = columnItem();
        if (viewer.getControl() instanceof Table) {
            Table table = (Table) viewer.getControl();
            table.setSortColumn(direction == SWT.NONE || sorter == null ? null : (TableColumn) item);
            table.setSortDirection(direction);
        } else if (viewer.getControl() instanceof Tree) {
            Tree tree = (Tree) viewer.getControl();
            tree.setSortColumn(direction == SWT.NONE || sorter == null ? null : (TreeColumn) item);
            tree.setSortDirection(direction);
        }
        // When this sorter is already the viewer's comparator only its direction changed, so a
        // refresh re-sorts the rows with it.
        if (sorter == null || direction == SWT.NONE) {
            viewer.setComparator(null);
        } else if (viewer.getComparator() == sorter) {
            viewer.refresh();
        } else {
            viewer.setComparator(sorter);
        }
    }

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        int result = doCompare(viewer, e1, e2);
        // E.g. doCompare returning 3 gives 3 for UP and -3 for DOWN, which reverses the order.
        return direction == SWT.DOWN ? -result : result;
    }

    protected abstract int doCompare(Viewer viewer, Object e1, Object e2);
}
