/*
 * Builds a checkbox tree in which the user picks fields of a data type, with a search box above it
 * that hides non-matching rows. setTypeCode builds the field tree from a TypeCode and checks any
 * initial paths. The check-state listener then checks or unchecks whole subtrees and recomputes
 * each ancestor as checked, unchecked or gray-checked. Leaf fields whose type is unsupported or
 * outside the wanted type mask cannot be checked. Refiltering drops the check marks of hidden
 * rows, so the checked and gray sets are saved before each filter run and restored after it.
 * getCheckedValueFields reads both the viewer and the saved set.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.FieldType;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.utils.ui.FilterText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class FieldsSelector {

    /**
     * Hard cap on the number of value-field descendants. A subtree at or above this count is
     * refused outright, whatever warningLimit is.
     */
    private static final int MAX_SELECTABLE_LIMIT = 1000;

    private IFieldSource rootField;

    private CheckboxTreeViewer treeViewer;

    private boolean singleSelection;

    /**
     * Bit mask matched against each leaf's field type. A negative value accepts every supported
     * type.
     */
    private int fieldType;

    // prompt the user once the number of fields he selects exceeds this limit
    private int warningLimit;

    /**
     * Elements known to be checked, kept across filter runs because rows hidden by the filter lose
     * their check state in the viewer. Being a LinkedHashSet, it keeps the order in which elements
     * were first added and drops duplicates.
     */
    private Set<Object> checkedElements = new LinkedHashSet<Object>();

    /**
     * Elements that were both checked and grayed when the last filter run started, so that they
     * can be restored as partially checked.
     */
    private Set<Object> grayCheckedElements = new HashSet<Object>();

    private final boolean leavesOnly;

    public FieldsSelector(final Composite parent, int fieldType,
            final boolean singleSelection, final int warningLimit,
            final boolean leavesOnly) {
        this.fieldType = fieldType;
        this.singleSelection = singleSelection;
        this.warningLimit = warningLimit;
        this.leavesOnly = leavesOnly;
        // The tree viewer exists only after this call, so the setters and getters below rely on
        // the constructor having finished.
        createSelectorArea(parent);
    }

    public void setTypeCode(TypeCode typeCode, List<FieldPath> initialSelection) {
        setTypeCode(typeCode, initialSelection, true);
    }

    public void setTypeCode(TypeCode typeCode,
            List<FieldPath> initialSelection, boolean showSampleInfo) {
        // Each call replaces the whole input, so earlier checks on the viewer are lost; the saved
        // sets are left as they are.
        rootField = FieldFactory.createGeneralFieldSource(typeCode, showSampleInfo);
        treeViewer.setInput(rootField);
        // Opens the first top-level field one level. This requires the type to produce at least
        // one top-level child, otherwise get(0) throws.
        treeViewer.expandToLevel(rootField.getChildren().get(0), 1);
        if (initialSelection != null) {
            for (FieldPath fieldPath : initialSelection) {
                // Paths that no longer resolve in this type return null and are skipped silently.
                IField field = rootField.getFieldByPath(fieldPath);
                if (field != null) {
                    treeViewer.setChecked(field, true);
                    // Checking a leaf directly does not fire the check listener, so ancestors are
                    // recomputed here for each restored path.
                    updateParentCheckState(field);
                }
            }
        }
    }

    /**
     * Returns true if the field cannot be selected
     * 
     * @param field
     *            a data field
     * @return true if the field's type is unsupported or is not the selected
     *         type of interest
     */
    private boolean isNotSelectableField(IField field) {
        // Containers are always checkable, because checking them only propagates to their
        // children.
        if (field.hasChildren()) {
            return false;
        }
        // A leaf is selectable only if the UNSUPPORTED bit is clear and either every type is
        // wanted (negative mask) or its type shares a bit with the mask. For example, with a mask
        // of -1 only the UNSUPPORTED bit decides.
        if ((field.getFieldType() & FieldType.UNSUPPORTED) == 0
                && (fieldType < 0 || ((field.getFieldType() & fieldType) != 0))) {
            return false;
        }
        return true;
    }

    private void createSelectorArea(final Composite composite) {
        FieldsTreeFilterDelegate filterDelegate = new FieldsTreeFilterDelegate();

        FilterText searchText = filterDelegate.createSearchText(composite);

        final Tree tree = new Tree(composite, SWT.CHECK | SWT.BORDER
                | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        tree.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Added before the CheckboxTreeViewer wraps the tree, so it runs before the viewer's own
        // handling of the same click.
        tree.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {
                if (event.detail == SWT.CHECK) {
                    Object data = event.item.getData();
                    if (data instanceof IField) {
                        /*
                         * uncheck unsupported as well as not of the selected
                         * type fields
                         */
                        if (isNotSelectableField((IField) data)) {
                            // Clearing detail, type and doit keeps the viewer from treating this
                            // click as a check change, so no checkStateChanged is fired for the
                            // unselectable leaf.
                            event.detail = SWT.None;
                            event.type = SWT.None;
                            event.doit = false;
                            try {
                                // By the time the event arrives, SWT has already toggled the item.
                                // Inverting it restores the previous mark, and redraw is suspended
                                // so no flicker shows.
                                tree.setRedraw(false);
                                TreeItem item = (TreeItem) event.item;
                                item.setChecked(!item.getChecked());
                            } finally {
                                tree.setRedraw(true);
                            }

                        }
                    }
                }
            }
        });
        treeViewer = new CheckboxTreeViewer(tree);
        treeViewer.getTree().setHeaderVisible(true);
        treeViewer.getTree().setLinesVisible(true);
        treeViewer.setUseHashlookup(true);

        final TreeColumn fieldColumn = new TreeColumn(treeViewer.getTree(),
                SWT.LEFT);
        fieldColumn.setAlignment(SWT.LEFT);
        fieldColumn.setText("Field");
        // The two columns take 60% and 39% of the parent width. The remaining 1% leaves room so no
        // horizontal scrollbar appears.
        fieldColumn.setWidth((int) (composite.getSize().x * 0.6));
        final TreeColumn typeColumn = new TreeColumn(treeViewer.getTree(),
                SWT.LEFT);
        typeColumn.setAlignment(SWT.LEFT);
        typeColumn.setText("Type");
        typeColumn.setWidth((int) (composite.getSize().x * 0.39));
        composite.addControlListener(new ControlListener() {

            @Override
            public void controlResized(ControlEvent e) {
                // A resize can arrive after the tree has been disposed; setting widths then would
                // fail.
                if (treeViewer.getTree().isDisposed()) {
                    return;
                }
                fieldColumn.setWidth((int) (composite.getSize().x * 0.6));
                typeColumn.setWidth((int) (composite.getSize().x * 0.39));
            }

            @Override
            public void controlMoved(ControlEvent e) {
            }
        });

        treeViewer.getTree().setLayoutData(
                new GridData(GridData.FILL_BOTH));
        treeViewer.setContentProvider(new TypeCodeTreeContentProvider());
        treeViewer.setLabelProvider(new FieldTreeLabelProvider());
        // The content and label providers must be set before the filter is added, because
        // addFilterToTreeViewer casts the label provider to ITableLabelProvider.
        treeViewer.addCheckStateListener(createCheckStateListener(tree));

        filterDelegate.addFilterToTreeViewer(treeViewer, null);

        filterDelegate.setFilterListener(new FieldsTreeFilterDelegate.IFilterListener() {
            @Override
            public void beforeFiltering() {
                // store checked&unchecked&gray elements
                for (Object checkedElement : treeViewer.getCheckedElements()) {
                    // Gray elements are also in the checked set; the gray set only marks which of
                    // them are partial.
                    if (treeViewer.getGrayed(checkedElement)) {
                        grayCheckedElements.add(checkedElement);
                    }
                    checkedElements.add(checkedElement);
                }
            }

            @Override
            public void afterFiltering() {
                // set back checked&unchecked&gray element
                treeViewer.setGrayedElements(grayCheckedElements.toArray());
                // Grays are reapplied first and checks second. Both sets accumulate across runs
                // until elements are removed by unchecking.
                treeViewer.setCheckedElements(checkedElements.toArray());
            }
        });

        searchText.setNextFocusWidget(tree);
    }

    public CheckboxTreeViewer getTreeViewer() {
        return treeViewer;
    }

    public List<FieldPath> getCheckedValueFields() {
        // Merges the visible check marks into the saved set, so the result covers rows checked
        // both before and after filtering. As a side effect, this grows checkedElements.
        for (Object checkedElement : treeViewer.getCheckedElements()) {
            // store checked&unchecked&gray elements
            checkedElements.add(checkedElement);
        }

        List<FieldPath> selectedFields = new ArrayList<FieldPath>();
        for (Object obj : checkedElements) {
            // With leavesOnly, only IValueField elements are reported and containers are dropped;
            // otherwise every checked IField is reported, including gray containers.
            if (leavesOnly) {
                if (obj instanceof IValueField) {
                    selectedFields.add(((IValueField) obj).getFieldPath());
                }
            } else if (obj instanceof IField) {
                selectedFields.add(((IField) obj).getFieldPath());
            }
        }
        return selectedFields;
    }

    private void updateParentCheckState(IField field) {
        IField parent = field.getParent();
        // Recursion stops at the top-level fields, whose parent is the field source itself.
        if (parent == field.getFieldSource()) {
            return;
        }
        boolean allChecked = true;
        boolean allNotChecked = true;
        // Unselectable children are skipped, so a parent whose selectable children are all checked
        // counts as fully checked. If every child is unselectable, both flags stay true and the
        // parent ends up checked.
        for (IField child : parent.getChildren()) {
            if (isNotSelectableField(child)) {
                continue;
            }
            // Children hidden by the filter have no viewer check state, so the saved set stands in
            // for them.
            boolean checked = treeViewer.getChecked(child)
                    || checkedElements.contains(child);
            // This reads as (grayed and checked) or in the saved gray set, because && binds
            // tighter than ||.
            boolean grayChecked = treeViewer.getGrayed(child) && checked
                    || grayCheckedElements.contains(child);

            allChecked &= checked && !grayChecked;
            allNotChecked &= !checked && !grayChecked;
            // Once a checked and an unchecked child have both been seen, the parent must be gray,
            // so the scan stops early. For example, with children checked, unchecked and checked,
            // the loop breaks at the second child.
            if (!allChecked && !allNotChecked) {
                break;
            }
        }

        if (allChecked) {
            treeViewer.setGrayed(parent, false);
            grayCheckedElements.remove(parent);
            treeViewer.setChecked(parent, true);
        } else if (allNotChecked) {
            treeViewer.setChecked(parent, false);
            grayCheckedElements.remove(parent);
            checkedElements.remove(parent);
        } else {
            // The mixed case leaves the parent in the saved sets as they are.
            treeViewer.setGrayChecked(parent, true);
        }
        // Each change can alter the grandparent, so the walk continues upward until the top-level
        // stop.
        updateParentCheckState(parent);
    }

    private ICheckStateListener createCheckStateListener(final Tree tree) {

        return new ICheckStateListener() {
            @Override
            public void checkStateChanged(CheckStateChangedEvent event) {
                IField field = (IField) event.getElement();
                if (event.getChecked()) {
                    if (singleSelection) {
                        // In single selection, any new check first clears every other check, in
                        // the viewer and in both saved sets.
                        treeViewer.setAllChecked(false);
                        checkedElements.clear();
                        grayCheckedElements.clear();
                    } else {
                        // Counts the value fields the subtree would check. For example, with
                        // warningLimit 200, 350 fields ask for confirmation and 1200 fields are
                        // refused; any count of 1000 or more never reaches the confirmation.
                        long n = field.getValueFieldDescendantsCount();
                        if (n >= MAX_SELECTABLE_LIMIT) {
                            // The viewer has already checked the element, so the check is undone
                            // before the dialog opens.
                            treeViewer.setGrayed(field, false);
                            treeViewer.setChecked(field, false);
                            MessageDialog
                                    .openWarning(
                                            tree.getShell(),
                                            "Too many fields",
                                            NLS.bind(
                                                    "This subtree has about {0} fields! "
                                                            + "The UI could become unreponsive to select so many fields. Please select from one of its descendants again.",
                                                    n));
                            return;
                        }
                        if (n > warningLimit) {
                            boolean r = MessageDialog
                                    .openConfirm(
                                            tree.getShell(),
                                            "Warning",
                                            NLS.bind(
                                                    "You are selecting about {0} fields in this subtree, "
                                                            + "which may result in performance issue. Do you still want to continue?",
                                                    n));
                            if (!r) {
                                treeViewer.setGrayed(field, false);
                                treeViewer.setChecked(field, false);
                                return;
                            }
                        }
                    }
                    // update tree checks
                    checkSubTree(field);

                    if (singleSelection) {
                        Object[] checkedElements = treeViewer
                                .getCheckedElements();
                        // gray check up to the root
                        if (checkedElements.length > 0) {
                            IField existingSelectline = (IField) (checkedElements)[0];
                            IField parentElement = existingSelectline
                                    .getParent();
                            while (parentElement != null) {
                                treeViewer.setGrayChecked(parentElement, true);
                                parentElement = parentElement
                                        .getParent();
                            }
                        }
                        return;
                    }
                    if (event.getChecked()) {
                        // setSubtreeChecked also ticks unsupported and wrong-type leaves, so they
                        // are cleared again here.
                        unCheckUnSelectableFields(field);
                    }
                } else {
                    // remember initial checked elements due to grays
                    checkedElements.remove(field);
                    grayCheckedElements.remove(field);
                    // This also clears the field's own gray mark, so that updateParentCheckState
                    // sees it as plainly unchecked.
                    unCheckSubtree(field);
                }
                // Runs for multi-selection checks and for every uncheck; the single-selection path
                // returned above.
                updateParentCheckState(field);
            }

            /**
             * true if at least one field could be checked
             */
            private boolean checkSubTree(IField element) {
                // Returns true as soon as one leaf has been checked, which stops the search after
                // the first hit. An empty container returns false.
                if (singleSelection) {
                    List<IField> rawChildren = element.getChildren();
                    if (rawChildren != null) {
                        if (rawChildren.size() > 0) {
                            for (IField child : rawChildren) {
                                if (checkSubTree(child)) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    }

                    if (!isNotSelectableField(element)) {
                        // The return value is the viewer's result for setting the state, true when
                        // the element was found and updated.
                        return treeViewer.setChecked(element, true);
                    }
                    return false;
                }
                treeViewer.setSubtreeChecked(element, true);
                return true;
            }

            /**
             * uncheck down to the leaf
             */
            private void unCheckSubtree(IField field) {
                // A leaf needs nothing more: the user's click already unchecked it.
                if (!field.hasChildren())
                    return;

                treeViewer.setGrayed(field, false);
                grayCheckedElements.remove(field);

                for (IField child : field.getChildren()) {
                    // Only branches still checked are descended, so untouched subtrees are not
                    // walked.
                    if (treeViewer.getChecked(child)) {
                        treeViewer.setChecked(child, false);
                        grayCheckedElements.remove(child);
                        checkedElements.remove(child);
                        unCheckSubtree(child);
                    }
                }
            }

            private void unCheckUnSelectableFields(IField parent) {
                if (!parent.hasChildren())
                    return;

                for (IField child : parent.getChildren()) {
                    if (isNotSelectableField(child)) {
                        treeViewer.setChecked(child, false);
                        // Unchecks the child and everything below it. The child is a leaf, because
                        // isNotSelectableField is false for any field with children.
                        treeViewer.setSubtreeChecked(child, false);
                        continue;
                    }
                    unCheckUnSelectableFields(child);
                }
            }
        };

    }

    private static final class TypeCodeTreeContentProvider implements
            ITreeContentProvider {
        @Override
        public void dispose() {
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        @Override
        public Object[] getElements(Object inputElement) {
            // Rows start at the source's children, so the field source itself never appears as a
            // row.
            return ((IFieldSource) inputElement).getChildren().toArray();
        }

        @Override
        public Object[] getChildren(Object parentElement) {
            IField parentField = (IField) parentElement;
            if (parentField.hasChildren()) {
                return parentField.getChildren().toArray();
            } else {
                // Null marks a leaf; hasChildren below gives the same answer, so it is not
                // expanded.
                return null;
            }
        }

        @Override
        public Object getParent(Object element) {
            return ((IField) element).getParent();
        }

        @Override
        public boolean hasChildren(Object element) {
            IField parentField = (IField) element;
            return parentField.hasChildren();
        }
    }

    private final class FieldTreeLabelProvider implements
            ITableLabelProvider, IColorProvider {

        @Override
        public void addListener(ILabelProviderListener listener) {
        }

        @Override
        public void dispose() {
        }

        @Override
        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        @Override
        public void removeListener(ILabelProviderListener listener) {
        }

        @Override
        public Image getColumnImage(Object element, int columnIndex) {
            // no images
            return null;
        }

        @Override
        public String getColumnText(Object element, int columnIndex) {
            IField field = (IField) element;
            switch (columnIndex) {
            case 0:
                // Builds labels such as "id (Key)" or "blob (Unsupported)". The filter also
                // matches on this text, so the suffixes are searchable.
                return field.getName()
                        + (field.isKey() ? " (Key)" : "")
                        + (((field.getFieldType() & FieldType.UNSUPPORTED) == 0) ? ""
                                : " (Unsupported)");
            case 1:
                // Concatenating with "" turns a null type name into the text "null".
                return field.getTypeName() + "";
            default:
                return null;
            }
        }

        @Override
        public Color getBackground(Object element) {
            return null;
        }

        @Override
        public Color getForeground(Object element) {
            /*
             * display unselectable fields and fields of instances that are
             * no longer alive as gray.
             */
            if (isNotSelectableField((IField)element)
                    || (((IField) element).getFieldSource()
                            .getLastUpdatedInstanceState() & 6) != 0) {
                return new Color(null, new RGB(100, 100, 100));
            }
            return null;
        }
    }
}
