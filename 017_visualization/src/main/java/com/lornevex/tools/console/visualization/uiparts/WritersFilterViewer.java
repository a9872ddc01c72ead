/*
 * Shows a checkbox table of all DataWriters of one domain and topic, with a check box that turns a
 * writer filter on or off and enables or disables the table with it. The starting state comes from
 * initPassedWriters: null starts the filter off with every writer checked, otherwise it starts on
 * with the matching writers checked. getPassedWriters returns null while the filter is off, or the
 * publication handles of the checked rows. isDirty compares that result with the starting state.
 * One column is built per WriterProperty, and each column sorts by its own label text.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.utils.ui.AbstractColumnViewerSorter;
import com.lornevex.tools.console.utils.ui.CheckboxTableViewerWithCheckAllToolbar;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.visualization.descriptors.WriterDescriptor;
import com.lornevex.tools.console.visualization.descriptors.WriterDescriptor.WriterProperty;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class WritersFilterViewer {

    /**
     * Kept unchanged as the baseline for isDirty; null means the filter started disabled.
     */
    private Set<InstanceHandle_t> initPassedWriters;
    /**
     * Updated by the check box listener, and it decides whether getPassedWriters returns null.
     */
    private boolean isFilterEnabled;
    private int domainId;
    private String topicName;
    private CheckboxTableViewer tv;
    private Button filterEnabledCheckBox;

    /**
     * 
     * @param parent
     * @param domainId
     * @param topicName
     * @param initPassedWriters
     *            if initPassedWriters==null, the filter starts disabled;
     *            otherwise these writers start checked
     */
    public WritersFilterViewer(Composite parent, int domainId, String topicName,
            Set<InstanceHandle_t> initPassedWriters) {
        this.initPassedWriters = initPassedWriters;
        // Set before createUIPart runs, so the check box and the table's enabled state start out
        // matching it.
        if (initPassedWriters != null) {
            isFilterEnabled = true;
        } else {
            isFilterEnabled = false;
        }
        this.domainId = domainId;
        this.topicName = topicName;

        createUIPart(parent);
    }

    private void createUIPart(Composite parent) {
        // Replaces the parent's layout with a one-column GridLayout, which stacks the check box
        // above the table area.
        parent.setLayout(new GridLayout());
        filterEnabledCheckBox = new Button(parent, SWT.CHECK);
        filterEnabledCheckBox.setText("Enable DataWriter Filter");
        filterEnabledCheckBox.setSelection(isFilterEnabled);
        filterEnabledCheckBox.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM,
                true, false));

        // The writer list is read once here and becomes the table input; the rows are this list's
        // elements.
        List<WriterDescriptor> allWriters = DataVizUtil.getAllWriters(domainId,
                topicName);

        final Composite tableArea = new Composite(parent, SWT.NONE);

        GridData gd = new GridData(GridData.FILL_BOTH);
        tableArea.setLayoutData(gd);

        CheckboxTableViewerWithCheckAllToolbar checkboxTableViewerWithCheckAllToolbar =
                new CheckboxTableViewerWithCheckAllToolbar(tableArea,
                        "Select DataWriters from which to receive data");
        tv = checkboxTableViewerWithCheckAllToolbar.getTableViewer();
        // For example, 7 writers cap the table at a height hint of 150, while 6 or fewer keep its
        // natural height; the table's layout data is assumed to be a GridData.
        if (allWriters.size() > 6) {
            // limit the table height when there are many writers
            gd = (GridData) tv.getTable().getLayoutData();
            gd.heightHint = 150;
        }
        tv.getTable().setToolTipText("Only selected writers will pass the filter.");

        tv.setContentProvider(new ArrayContentProvider());

        createColumn(WriterProperty.PUBLICATION_HANDLE);
        createColumn(WriterProperty.PUBLICATION_NAME);
        createColumn(WriterProperty.PARTICIPANT_NAME);
        createColumn(WriterProperty.PROCESS);
        createColumn(WriterProperty.HOST_NAME);
        createColumn(WriterProperty.IP_ADDRESSES);

        tv.setInput(allWriters);

        if (isFilterEnabled) {
            List<WriterDescriptor> initCheckedWriters = new ArrayList<WriterDescriptor>();
            // Handles with no matching writer in the current list are silently dropped. For
            // example, a starting set {h1, h3} with writers h1 and h2 checks only h1, and isDirty
            // then reports true at once.
            for (InstanceHandle_t writerHandle : initPassedWriters) {
                for (WriterDescriptor writerDescriptor : allWriters) {
                    if (writerDescriptor.getPublicationHandle().equals(
                            writerHandle)) {
                        initCheckedWriters.add(writerDescriptor);
                        break;
                    }
                }
            }
            tv.setCheckedElements(initCheckedWriters.toArray());
        } else {
            // With the filter off, every writer is checked, so turning the filter on starts by
            // passing all writers.
            tv.setCheckedElements(allWriters.toArray());
        }

        filterEnabledCheckBox.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isFilterEnabled = filterEnabledCheckBox.getSelection();
                // The table is usable only while the filter is on; its check states are kept while
                // it is disabled.
                SWTUtils.setCompositeEnable(tableArea, isFilterEnabled);
            }
        });

        SWTUtils.setCompositeEnable(tableArea, isFilterEnabled);
    }

    /**
     * Columns appear in the order of the createColumn calls, and each column's text comes from the
     * single property captured here.
     */
    private void createColumn(final WriterProperty writerProperty) {
        TableViewerColumn tvColumn = new TableViewerColumn(tv, SWT.NONE);
        tvColumn.getColumn().setText(writerProperty.getDescription());
        tvColumn.getColumn().setMoveable(true);
        tvColumn.getColumn().pack();
        final ColumnLabelProvider columnLabelProvider =
                new ColumnLabelProvider() {

                    @Override
                    public String getText(Object element) {
                        WriterDescriptor writerDescriptor =
                                (WriterDescriptor) element;

                        // Every listed case returns, so the trailing empty string covers only
                        // other enum values.
                        switch (writerProperty) {
                        case PUBLICATION_HANDLE:
                            return InstanceHandleUtils
                                    .instanceHandleToString(writerDescriptor
                                            .getPublicationHandle());
                        case PUBLICATION_NAME:
                            return writerDescriptor.getPublicationName();
                        case PARTICIPANT_NAME:
                            return writerDescriptor.getParticipantName();
                        case PROCESS:
                            return writerDescriptor.getProcess();
                        case HOST_NAME:
                            return writerDescriptor.getHostName();
                        case IP_ADDRESSES:
                            return StringUtils
                                    .inetAddressesToString(writerDescriptor
                                            .getInetAddresses(), 5, ", ");
                        }
                        return "";
                    }
                };
        tvColumn.setLabelProvider(columnLabelProvider);
        AbstractColumnViewerSorter cSorter =
                new AbstractColumnViewerSorter(tv, tvColumn) {
                    @Override
                    protected int doCompare(Viewer viewer, Object e1, Object e2) {
                        // Sorting compares label strings, so handles order lexically; for example,
                        // "10" sorts before "9".
                        String t1 = columnLabelProvider.getText(e1);
                        String t2 = columnLabelProvider.getText(e2);
                        return t1.compareTo(t2);
                    }
                };
        cSorter.setSorter(cSorter, SWT.NONE);
    }

    /**
     * Get all the checked writers
     * 
     * @return null if Filter is disabled; otherwise the handles of the
     *         checked writers
     */
    public Set<InstanceHandle_t> getPassedWriters() {
        if (!isFilterEnabled) {
            return null;
        }

        // The HashSet drops duplicate handles, which relies on equals and hashCode of
        // InstanceHandle_t.
        Set<InstanceHandle_t> passWriters = new HashSet<InstanceHandle_t>();
        for (Object e : tv.getCheckedElements()) {
            passWriters.add(((WriterDescriptor) e).getPublicationHandle());
        }

        return passWriters;
    }

    /**
     * @return the filterEnabledCheckBox
     */
    public Button getFilterEnabledCheckBox() {
        return filterEnabledCheckBox;
    }

    /**
     * @return the tv
     */
    public CheckboxTableViewer getTableViewer() {
        return tv;
    }

    /**
     * Reports a change against the starting state: off to on is dirty, on to off is dirty, off to
     * off is clean, and on to on is dirty only when the checked handle set differs.
     */
    public boolean isDirty() {
        if (initPassedWriters == null) {
            // original filter is inactive
            return isFilterEnabled;
        } else {
            // original filter is active
            if (!isFilterEnabled) {
                // new filter is inactive
                return true;
            } else {
                // new filter is active
                return !initPassedWriters.equals(getPassedWriters());
            }
        }
    }

}
