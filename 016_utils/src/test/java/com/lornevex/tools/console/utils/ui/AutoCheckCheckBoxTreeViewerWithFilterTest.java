/*
 * Builds a check-box tree viewer over one parent, A, with children A1 and A2, and hides A1 with a
 * filter. It then checks A by sending a simulated check event and expects A2 to end up checked.
 */
package com.lornevex.tools.console.utils.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

class AutoCheckCheckBoxTreeViewerWithFilterTest {

    @Test
    void singleSelectionCheckSkipsAFirstChildHiddenByTheFilter() {
        // While the test runs, errors raised inside JFace safe runnables are ignored instead of
        // being reported; the finally block turns this off again.
        SafeRunnable.setIgnoreErrors(true);
        Shell shell = new Shell(Display.getDefault());
        try {
            AutoCheckCheckBoxTreeViewerWithFilter viewer =
                    new AutoCheckCheckBoxTreeViewerWithFilter(shell, SWT.NONE, true, false);
            viewer.setContentProvider(new ITreeContentProvider() {
                public Object[] getElements(Object input) { return new Object[] { "A" }; }
                public Object[] getChildren(Object parent) {
                    return "A".equals(parent) ? new Object[] { "A1", "A2" } : new Object[0];
                }
                public Object getParent(Object element) { return "A".equals(element) ? null : "A"; }
                public boolean hasChildren(Object element) { return "A".equals(element); }
            });
            viewer.addFilter(new ViewerFilter() {
                public boolean select(Viewer v, Object parent, Object element) { return !"A1".equals(element); }
            });
            viewer.setInput("root");
            // Expanding the tree creates the items for the children, so the viewer has items for
            // them when A is checked.
            viewer.expandAll();

            TreeItem item = viewer.getTree().getItem(0);
            // setChecked alone sends no event. The Selection event with detail CHECK is what the
            // viewer's own listener reacts to, as it would on a user click.
            item.setChecked(true);
            Event check = new Event();
            check.item = item;
            check.detail = SWT.CHECK;
            viewer.getTree().notifyListeners(SWT.Selection, check);

            // A1 is filtered out, so the check has to reach the visible child, A2.
            assertTrue(Arrays.asList(viewer.getCheckedElements()).contains("A2"));
        } finally {
            shell.dispose();
            SafeRunnable.setIgnoreErrors(false);
        }
    }
}
