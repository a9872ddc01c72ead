/*
 * Adds a name filter to a field TreeViewer and runs it through a UI job fed by a search box.
 * createSearchText builds the box and the job; addFilterToTreeViewer must then be called so the
 * job has a viewer to refresh. On each run the job reads the text, calls beforeFiltering,
 * refreshes the viewer so FieldsTreeFilter records matching rows in filteredElements, and then
 * opens those rows up to five levels without entering arrays. It then replays expansion events to
 * any tree listener and calls afterFiltering.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IArrayOrSequenceField;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.utils.string.WildcardMatcher;
import com.lornevex.tools.console.utils.ui.FilterText;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.progress.UIJob;

public class FieldsTreeFilterDelegate {
    /**
     * Filled by FieldsTreeFilter during a refresh with matched rows and with containers kept for a
     * matching descendant. It is cleared at the start and at the end of each job run.
     */
    private List<Object> filteredElements = new ArrayList<Object>();

    private String filterString;

    private TreeViewer tv;

    private ITreeViewerListener treeExpandAndCollapseListener;

    private FilterText filterText;

    public static interface IFilterListener {
        void beforeFiltering();

        void afterFiltering();
    }

    private IFilterListener filterListener;

    public void setFilterListener(IFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void addFilterToTreeViewer(TreeViewer tv,
            ITreeViewerListener treeExpandAndCollapseListener) {
        this.tv = tv;
        this.treeExpandAndCollapseListener = treeExpandAndCollapseListener;

        // The label provider must already be set on the viewer, as the filter matches against its
        // first column.
        tv.addFilter(new FieldsTreeFilter(
                (ITableLabelProvider) tv.getLabelProvider()));
    }

    private final class FieldsTreeFilter extends ViewerFilter {
        private final ITableLabelProvider fieldTreeLabelProvider;

        private FieldsTreeFilter(ITableLabelProvider fieldTreeLabelProvider) {
            this.fieldTreeLabelProvider = fieldTreeLabelProvider;
        }

        @Override
        public boolean select(Viewer viewer, Object parentElement,
                Object element) {
            // With no filter text, every row is shown.
            if (filterString == null || filterString.isEmpty()) {
                return true;
            }

            if (parentElement instanceof IField) {
                IField parent = (IField) parentElement;
                // Anything below an array or sequence field is shown unfiltered, at any depth.
                while (parent != null) {
                    if (parent instanceof IArrayOrSequenceField) {
                        return true; // show all elements for the array
                    }
                    parent = parent.getParent();
                }
            }

            // match the filter string against the element's label
            String elementName = fieldTreeLabelProvider.getColumnText(element,
                    0);
            // On a label match the element is kept and recorded, so that the job expands it later.
            if (WildcardMatcher.match(elementName, filterString, true, false)) {
                filteredElements.add(element);
                return true;
            }
            // leaf field
            if (!((IField) element).hasChildren()) {
                return false;
            }
            // container - look at its descendants
            if (!(element instanceof IField)
                    || element instanceof IFieldSource
                    || ((IField) element).getParent() instanceof IFieldSource
                    || ((IField) element).getTypeRepresentation() == null) {
                // may contain both fields and further containers
                for (Object child : ((IField) element).getChildren()) {
                    if (select(viewer, element, child)) {
                        filteredElements.add(element);
                        return true;
                    }
                }
                return false;
            }
            TypeCode typeCode = ((IField) element).getTypeRepresentation();
            // Other containers are searched through their TypeCode, which also covers descendants
            // that have no field objects yet.
            boolean r = TypeCodeUtils.filterDescendantsByName(typeCode,
                    filterString,
                    new WildcardMatcher(true, false));
            if (r) {
                filteredElements.add(element);
            }
            return r;
        }
    }

    /**
     * Expands the tree down to a number of levels, without expanding array
     * fields
     * 
     * @param element
     *            tree element
     * @param totalLevel
     *            expand to # of total levels
     * @param currentLevel
     *            level of the given element
     */
    private void expandTreeWithoutArrayFields(IField element, int totalLevel,
            int currentLevel) {
        // Arrays and sequences are never opened, and nothing below them is visited.
        if (element instanceof IArrayOrSequenceField) {
            return;
        }

        if (!element.hasChildren()) {
            return;
        }

        tv.expandToLevel(element, 1);
        // stop once the next level would reach totalLevel

        if ((currentLevel + 1) >= totalLevel) {
            return;
        }

        for (IField child : element.getChildren()) {
            expandTreeWithoutArrayFields(child, totalLevel, currentLevel + 1);
        }
    }

    public FilterText createSearchText(Composite composite) {
        // Refilters the tree with the current filter text.
        UIJob filterJob = new UIJob(SWTUtils.getDisplay(), "Filtering") {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                // Clears matches left over from an interrupted run before the refresh collects new
                // ones.
                filteredElements.clear();

                filterString = filterText.getText();

                // The listener must snapshot check states before refresh, because the refresh
                // discards marks on rows that become hidden.
                if (filterListener != null) {
                    filterListener.beforeFiltering();
                }
                tv.refresh();

                if (!filterString.isEmpty()) {
                    // expand the matched elements to give a hint to the user
                    for (Object element : filteredElements.toArray()) {
                        // Rows that are already open are left as they are, so their existing
                        // expansion is not recomputed.
                        if (!tv.getExpandedState(element)) {
                            expandTreeWithoutArrayFields((IField) element, 5, 0);
                        }
                    }

                    if (treeExpandAndCollapseListener != null) {
                        // Tells the listener about every open row, including rows opened here by
                        // code.
                        for (Object o : tv.getExpandedElements()) {
                            treeExpandAndCollapseListener
                                    .treeExpanded(new TreeExpansionEvent(tv, o));
                        }
                    }
                }

                if (filterListener != null) {
                    // Runs even for empty filter text, so the saved check states are restored
                    // after every refresh.
                    filterListener.afterFiltering();
                }
                filteredElements.clear();
                return Status.OK_STATUS;
            }
        };

        filterText = new FilterText(composite);
        // The FilterText widget schedules this job when its text changes.
        filterText.setFilterJob(filterJob);
        filterText
                .setToolTipText("Type filter text on field names. \nPlease note that array elements are always filtered.");
        filterText.setMessage("type filter text on field names");

        filterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
                false, 1, 1));
        return filterText;
    }
}
