/*
 * Shows a live table of the data samples received on the topics configured in the view's settings
 * model. For each topic, addTopic attaches a per-topic subscription listener to the system default
 * subscription service. Topics without a subscription wait in a set until the service reports one.
 * Arriving samples become rows in a shared bounded buffer, and at most one deferred UI task is
 * queued at a time to copy the buffer into the table, applying the search filter on the way.
 * Column label providers render each row by column type, using a cache of writer descriptors keyed
 * by publication handle. Link columns open related editors when clicked. The buffer's monitor
 * guards the buffer, the row counter and the rebuild of the table input between the middleware
 * thread and the UI thread.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.subscription.SampleLostStatusKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionServiceListener;
import com.lornevex.tools.console.table.TableCellHyperlinkListener;
import com.lornevex.tools.console.table.TableHyperlinkMouseListener;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.util.dnd.SampleArchiveTransfer;
import com.lornevex.tools.console.utils.java.CollectionsUtil;
import com.lornevex.tools.console.utils.string.WildcardMatcher;
import com.lornevex.tools.console.utils.ui.AutosizeColumnsAction;
import com.lornevex.tools.console.utils.ui.ExportTableAction;
import com.lornevex.tools.console.utils.ui.FilterText;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.views.DomainTopicView;
import com.lornevex.tools.console.views.process.ProcessView;
import com.lornevex.tools.console.visualization.DataVizPlugin;
import com.lornevex.tools.console.visualization.descriptors.WriterDescriptor;
import com.lornevex.tools.console.visualization.instancetable.InstanceTableManager;
import com.lornevex.tools.console.visualization.settingproperties.FieldPathProperty;
import com.lornevex.tools.console.visualization.settingsmodel.SettingsModelsTransfer;
import com.lornevex.tools.console.visualization.uiparts.PartListener2Adapter;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizview.AbstractVizView;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

public class SampleLogView extends AbstractVizView {

    /**
     * Running number given to each new row as its INDEX column value; incremented under the
     * sampleBuffer lock in sampleArrived and reset to zero by clearBuffer.
     */
    private long sampleIndex = 0;

    /*
     * Writer descriptors by publication handle, used to fill the writer
     * related columns of each row.
     */
    private Map<InstanceHandle_t, WriterDescriptor> writersCache = new HashMap<InstanceHandle_t, WriterDescriptor>();

    /**
     * Foreground colour used for every linkable column while links are enabled, so clickable cells
     * stand out.
     */
    private final Color linkColor = TextColors.getLinkColor();

    public static final String ID = "com.lornevex.tools.console.visualization.views.samplelog";

    /**
     * How many non-key value fields are picked for a topic that has no sample value fields
     * configured.
     */
    public static final int DEFAULT_VALUE_COLUMN_FIELDS_NUMBER = 2;

    /**
     * While true, samples still enter the buffer but no table refresh is scheduled;
     * setPaused(false) queues one catch-up refresh.
     */
    private boolean paused;

    private TableViewer tv;

    private FilterText searchText;
    /**
     * One viewer column per configured ColumnType, in model order; the array index equals the
     * viewer column index used by select and by the hyperlink listener.
     */
    private TableViewerColumn[] columns;

    /**
     * Upper bound on buffered rows; the 10000 start value is replaced by the model's log depth
     * when bindUIWithModel runs.
     */
    private int bufferSize = 10000;

    /**
     * Every retained row, oldest first; its monitor is the lock that guards the buffer,
     * sampleIndex and the rebuild of tableInput.
     */
    private SampleRowBuffer sampleBuffer = new SampleRowBuffer();

    /**
     * The deque the viewer shows when no search filter job has swapped in its own result; the
     * update task clears and refills it from sampleBuffer.
     */
    private final ArrayDeque<SampleRow> tableInput;

    /**
     * One subscription listener per topic that currently has a live subscription; its keys are the
     * topic names listed in the status line.
     */
    private Map<TopicSettingsModel, SampleLogSubscriptionListener> subscriptionMap = new HashMap<TopicSettingsModel, SampleLogSubscriptionListener>();

    private Display display;
    /**
     * Volatile flag set when an update is queued and cleared by the update task inside the buffer
     * lock, so a burst of samples queues a single refresh instead of one per sample.
     */
    private volatile boolean isScheduled = false;

    /**
     * A single shared task instance, so every scheduling path reuses the same firstTime state.
     */
    private final UpdateTableUITask updateTableTask = new UpdateTableUITask();

    private PauseSampleLogAction pauseSampleLogAction = new PauseSampleLogAction(this);
    private ClearSampleLogAction clearSampleLogAction = new ClearSampleLogAction(this);
    private ExportTableAction exportTableAction;
    private SaveSampleLogSamplesAction saveSamplesAction = new SaveSampleLogSamplesAction(this);

    /**
     * Listens to the whole subscription service so topics parked in noSubscriptionTopics can be
     * attached once a matching subscription appears.
     */
    private SubscriptionServiceListener<DynamicData, TypeCode> subscriptionServiceListener =
        new SubscriptionServiceListener<DynamicData, TypeCode>() {
    
            @SuppressWarnings("synthetic-access")
            @Override
            public void subscriptionRemoved(Subscription<DynamicData, TypeCode> aSubscription) {
            }
    
            @SuppressWarnings("synthetic-access")
            @Override
            public void subscriptionCreated(Subscription<DynamicData, TypeCode> aSubscription) {
                // A waiting topic matches on domain id and topic name; only the first match is
                // taken, and it is re-added with reAddTopic true because its sampleValueFields
                // listener was bound when it was first added.
                int domainId = aSubscription.getSubscriptionDescriptor().getDomainId();
                String topicName = aSubscription.getSubscriptionDescriptor().getTopicName();
    
                // Iterating over an array copy lets the loop remove the matched topic from the set
                // it is walking.
                for (Object o : noSubscriptionTopics.toArray()) {
                    TopicSettingsModel m = (TopicSettingsModel) o;
                    if (m.getDomainId() == domainId && m.getTopicName().equals(topicName)) {
                        noSubscriptionTopics.remove(m);
                        addTopic(m, true);
                        break;
                    }
                }
            }
    
        };

    /**
     * Topics configured in the model that have no subscription yet, or whose subscription was
     * disposed; subscriptionCreated drains them.
     */
    private Set<TopicSettingsModel> noSubscriptionTopics = new HashSet<TopicSettingsModel>();
    /**
     * Sum of total_count_change over every samplesLost callback from any topic; shown with the
     * last reason and topic in the status line until the view is closed.
     */
    private int totalLostSamples;
    private SampleLostStatusKind lastLostReason;
    private String lastLostSampleTopic;
    /**
     * Cleared while the view is hidden so sampleArrived stops queuing refreshes; the part listener
     * queues one when the view becomes visible again.
     */
    protected boolean partVisible = true;
    private IPartListener2 partListener;
    private AutosizeColumnsAction autosizeColumnsAction;
    private TableHyperlinkMouseListener hyperlinkMouseListener;

    /**
     * Registers the service listener at construction time, before any controls exist; the part
     * listener built here is only added to the page in doCreatePartControl.
     */
    public SampleLogView() {
        DynamicDataSubscriptionServiceFactory.getSystemDefaultService().addSubscriptionServiceListener(
                subscriptionServiceListener);

        partListener = new PartListener2Adapter() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void partVisible(IWorkbenchPartReference partRef) {
                // On becoming visible the view queues one refresh to show the samples buffered
                // while hidden, unless paused, disposed or a refresh is already pending.
                if (partRef.getPart(false) == SampleLogView.this) {
                    partVisible = true;
                    if (!display.isDisposed() && !isScheduled && !paused) {
                        isScheduled = true;
                        display.asyncExec(updateTableTask);
                    }
                }
            }

            @SuppressWarnings("synthetic-access")
            @Override
            public void partHidden(IWorkbenchPartReference partRef) {
                if (partRef.getPart(false) == SampleLogView.this) {
                    partVisible = false;
                }
            }
        };

        // Created in the constructor because the field is final; doCreatePartControl and
        // createTableViewer rely on it existing.
        tableInput = new ArrayDeque<SampleRow>();
    }

    @Override
    public String getTypeID() {
        return SampleLogView.ID;
    }

    /**
     * The dialog edits the current settings model; the view picks up changes through the property
     * listeners registered in bindUIWithModel.
     */
    public void openConfigureDialog() {
        SampleLogConfigDialog configDialog = new SampleLogConfigDialog(getSite().getShell(), getModel());
        configDialog.open();
    }

    @Override
    public SampleLogSettingsModel getModel() {
        return (SampleLogSettingsModel) super.getModel();
    }

    /**
     * Stores the display used by every later asyncExec and timerExec, builds the search box before
     * the table so setNextFocusWidget can link them, and returns the table as the part's control.
     */
    @Override
    public Control doCreatePartControl(Composite parent) {
        display = parent.getDisplay();

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));

        PlatformUI.getWorkbench().getHelpSystem()
                .setHelp(composite, "com.lornevex.tools.console.visualization.sample_log");

        createSearchText(composite);
        createTableViewer(composite);
        searchText.setNextFocusWidget(tv.getTable());
        // This scrolls to the last line
        tv.getTable().getVerticalBar().setSelection(tableInput.size());

        // Removed again in dispose; until then partVisible tracks the part's visibility.
        getSite().getPage().addPartListener(partListener);

        return tv.getTable();
    }

    private void createTableViewer(Composite composite) {
        // SWT.VIRTUAL lets the table create items only for visible rows, and hash lookup speeds up
        // mapping rows back to items for large logs.
        tv = new TableViewer(composite, SWT.MULTI |
                SWT.FULL_SELECTION | SWT.BORDER | SWT.VIRTUAL);
        tv.setUseHashlookup(true);

        tv.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        tv.getTable().setHeaderVisible(true);
        tv.getTable().setLinesVisible(true);

        createColumns(tv);

        tv.setContentProvider(new ArrayContentProvider());
        // validateDrop accepts every drop, so all checks happen in performDrop, which returns
        // false to reject the drop.
        tv.addDropSupport(DND.DROP_MOVE, new Transfer[] { SettingsModelsTransfer.getInstance(),
                TextTransfer.getInstance() }, new ViewerDropAdapter(tv) {
            @Override
            public boolean validateDrop(Object target, int operation, TransferData transferType) {
                return true;
            }

            @SuppressWarnings("synthetic-access")
            @Override
            public boolean performDrop(Object data) {
                List<IVizInfoProvider> vizInfoProviders = new ArrayList<IVizInfoProvider>();
                // Text drops are parsed as XML into providers, and an unparseable or empty result
                // rejects the drop; any other payload is read as a list of which only providers
                // the model accepts are kept.
                if (data instanceof String) {
                    vizInfoProviders = DataVizUtil.xmlStringToVizInfoProviders((String) data);
                    if (vizInfoProviders == null || vizInfoProviders.isEmpty()) {
                        return false;
                    }
                } else {

                    vizInfoProviders = new ArrayList<IVizInfoProvider>();
                    for (Object o : (List<?>) data) {
                        if (o instanceof IVizInfoProvider && getModel().acceptVizInfoProvider(
                                (IVizInfoProvider) o)) {
                            vizInfoProviders.add((IVizInfoProvider) o);
                        }
                    }
                }

                // Preprocess the dropped providers before adding them
                vizInfoProviders = DataVizUtil.preprocessDroppedVizInfoProviders(tv.getTable()
                        .getShell(), vizInfoProviders);
                // Preprocessing may remove every provider, which rejects the drop without touching
                // the model.
                if (vizInfoProviders.isEmpty()) {
                    return false;
                }

                // The accepted providers go to the settings model in one call.
                getModel().addVizInfoProviders(vizInfoProviders.toArray(
                        new IVizInfoProvider[vizInfoProviders.size()]));
                return true;
            }
        });
        // Drag the selected samples out of the table
        tv.addDragSupport(DND.DROP_DEFAULT | DND.DROP_COPY | DND.DROP_MOVE,
                new Transfer[] { SampleArchiveTransfer.getInstance() },
                new DragSourceListener() {
                    @Override
                    public void dragStart(DragSourceEvent event) {

                    }

                    @SuppressWarnings("synthetic-access")
                    @Override
                    public void dragSetData(DragSourceEvent event) {
                        // Only the DynamicData of selected rows is sent; selected elements that
                        // are not SampleRow instances are skipped, so an empty selection sends an
                        // empty list.
                        if (SampleArchiveTransfer.getInstance().isSupportedType(event.dataType)) {
                            List<DynamicData> samples = new ArrayList<DynamicData>();
                            IStructuredSelection selection = tv.getStructuredSelection();
                            for (Object row : selection.toList()) {
                                if (row instanceof SampleRow) {
                                    samples.add(((SampleRow) row).getDynamicData());
                                }
                            }

                            event.data = samples;
                        }
                    }

                    @Override
                    public void dragFinished(DragSourceEvent event) {
                        event.data = "SampleLog.dragFinished";
                    }

                });
        // The view starts on tableInput; the filter job and the update task later replace the
        // input.
        tv.setInput(tableInput);
    }

    /*
     * This can be used for first time and modifying columns
     */

    @SuppressWarnings("unchecked")
    private void createColumns(final TableViewer viewer) {
        // Builds one column per model column type and rebuilds the hyperlink wiring; it runs at
        // creation and again after the columns/linksEnabled listener has disposed the old columns.
        ColumnType[] cts = getModel().getColumnTypesArray();
        columns = new TableViewerColumn[cts.length];
        int i = 0;
        // clean the old hyperlink listener
        if (hyperlinkMouseListener != null) {
            // The old listener is unhooked so link handlers registered for the previous column
            // layout do not stay attached to the viewer.
            hyperlinkMouseListener.unHookFromTableViewer();
            hyperlinkMouseListener = null;
        }
        for (ColumnType columnType : cts) {
            TableViewerColumn tvColumn = new TableViewerColumn(viewer, SWT.NONE);
            // i is post-incremented here, so i - 1 below is the index of the column just created.
            columns[i++] = tvColumn;
            tvColumn.getColumn().setText(columnType.toString());
            tvColumn.getColumn().setMoveable(true);
            tvColumn.getColumn().setWidth(columnType.getColumnDefaultWidth());
            ColumnLabelProvider columnLabelProvider = new SampleLogColumnLabelProvider(columnType);

            tvColumn.setLabelProvider(columnLabelProvider);
            switch (columnType) {
            case TOPIC:
                Image image = SharedIconsUtil.getSharedIcon("icons/topic.png");
                tvColumn.getColumn().setImage(image);
                break;
            case INSTANCE_WITHOUT_KEYNAME:
            case INSTANCE_WITH_KEYNAME:
                tvColumn.getColumn().setImage(DataVizUtil.getKeyIcon(tvColumn.getColumn()));
                break;
            }
            // One mouse listener, created on the first linkable column, serves every link column;
            // with links disabled none is created and the cells are not coloured.
            if (isLinkableColumn(columnType)) {
                if (getModel().isLinksEnabled()) {
                    if (hyperlinkMouseListener == null) {
                        hyperlinkMouseListener = new TableHyperlinkMouseListener(viewer);
                    }
                    hyperlinkMouseListener.addHyperlinkListener(i - 1,
                            new ColumnCellHyperLinkListener(columnType), null);
                }
            }
        }
    }

    /**
     * Shared by createColumns and the label provider's getForeground, so link handlers and link
     * colouring cover the same column types.
     */
    private boolean isLinkableColumn(ColumnType columnTyp) {
        switch (columnTyp) {
        case TOPIC:
        case INSTANCE_WITHOUT_KEYNAME:
        case INSTANCE_WITH_KEYNAME:
        case HOST_NAME:
        case PROCESS:
        case PUBLICATION_NAME:
        case PUBLICATION_HANDLE:
        case PARTICIPANT_NAME:
            return true;
        default:
            return false;
        }

    }

    /**
     * A row passes when the label text of any column matches the search pattern as a wildcard, so
     * filtering follows what the user sees; a column whose text is null counts as no match, and a
     * null or empty pattern accepts every row.
     */
    private boolean select(Object rootField) {
        String patternString = searchText.getText();
        if (patternString == null || patternString.equals("")) {
            return true;
        }
        int i = 0;
        for (TableViewerColumn column : columns) {
            ColumnLabelProvider columnLabelProvider = (ColumnLabelProvider) column.getViewer()
                    .getLabelProvider(i++);
            boolean accepted = false;
            String text = columnLabelProvider.getText(rootField);
            if (text != null) {
                accepted = WildcardMatcher.match(text, patternString, true, false);
            }
            if (accepted) {
                return true;
            }
        }
        return false;
    }

    private void createSearchText(Composite composite) {
        // Runs on the UI thread when the filter text triggers it: shows the wait cursor, filters a
        // snapshot of the buffer under its lock into a new deque and makes that the viewer input,
        // leaving tableInput untouched for the next update task to rebuild.
        UIJob filterJob = new UIJob(SWTUtils.getDisplay(), "Filtering") { //$NON-NLS-1$
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                Shell shell = getDisplay().getActiveShell();
                Cursor normalCursor = shell.getCursor();
                Cursor cursor = getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
                shell.setCursor(cursor);

                // A fresh deque is built so the filtered view does not alias tableInput, which the
                // update task clears and refills.
                ArrayDeque<SampleRow> filteredResult = new ArrayDeque<SampleRow>();
                synchronized (sampleBuffer) {
                    for (SampleRow rootField : sampleBuffer) {
                        if (select(rootField)) {
                            filteredResult.add(rootField);
                        }
                    }
                }
                tv.setInput(filteredResult);

                shell.setCursor(normalCursor);

                return Status.OK_STATUS;
            }
        };

        searchText = new FilterText(composite);
        searchText.setFilterJob(filterJob);
        searchText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    }

    @Override
    protected SampleLogSettingsModel createModel() {
        return new SampleLogSettingsModel();
    }

    /**
     * Each listener is run once right away to apply the current model values, then registered for
     * later changes.
     */
    @Override
    protected void bindUIWithModel() {
        PropertyChangeListener listener = new PropertyChangeListener() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setPartName(getModel().getViewName());
            }
        };

        // The view-name listener ignores its event, so a null event is enough to set the initial
        // part name.
        listener.propertyChange(null);

        getModel().addPropertyChangeListener("viewName", listener);

        listener = new PropertyChangeListener() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Shrinking the log depth drops the oldest rows at once; with depth lowered from
                // 10000 to 500 and 800 rows buffered, the loop removes the first 300.
                bufferSize = getModel().getLogDepth();
                synchronized (sampleBuffer) {
                    while (sampleBuffer.size() > bufferSize) {
                        sampleBuffer.removeFirst();
                    }
                }
                if (!paused) {
                    // Calling run directly still only arms the timer, so the rebuild happens after
                    // the UI update delay; isScheduled is not set on this path.
                    updateTableTask.run();
                }
            }
        };

        // Applied before the topics listener below adds any topic, so the first samples already
        // use the configured depth.
        listener.propertyChange(null);

        getModel().addPropertyChangeListener("logDepth", listener);

        listener = new PropertyChangeListener() {
            @SuppressWarnings({ "synthetic-access", "unchecked" })
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Diffing old and new topic lists means only added topics get subscribed and only
                // removed topics get detached; topics present in both are left alone.
                List<Object> addedElements =
                        CollectionsUtil.getAddedElements((List<Object>) evt.getOldValue(),
                                (List<Object>) evt.getNewValue());
                for (Object e : addedElements) {
                    addTopic((TopicSettingsModel) e, false);
                }
                List<Object> deletedElements =
                        CollectionsUtil.getDeletedElements((List<Object>) evt.getOldValue(),
                                (List<Object>) evt.getNewValue());

                for (Object e : deletedElements) {
                    removeTopic((TopicSettingsModel) e);
                }
            }
        };

        // A synthetic change from an empty list to the current topics adds every topic already in
        // the model when the view binds.
        listener.propertyChange(new PropertyChangeEvent(this,
                "topics",
                new ArrayList<TopicSettingsModel>(), getModel().getTopics()));

        getModel().addPropertyChangeListener("topics", listener);

        listener = new PropertyChangeListener() {
            @SuppressWarnings({ "synthetic-access" })
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Rebuilds all columns when the column set or link setting changes, keeping the
                // input, selection and scroll position.
                ScrollBar bar = tv.getTable().getVerticalBar();
                ISelection selection = tv.getSelection();
                int barPosition = tv.getTable().getTopIndex();

                // At bottom when the thumb reaches the end, with one unit of slack; for maximum
                // 100 and thumb 20, a selection of 79 gives 79 + 20 + 1 = 100 and counts as at the
                // bottom.
                boolean isAtBottom = bar.getSelection() + bar.getThumb() + 1 >= bar.getMaximum();
                Object input = tv.getInput();
                // The viewer holds no rows while its columns are disposed and recreated; the
                // previous input object is restored afterwards.
                tv.setInput(new SampleRow[0]);
                for (TableViewerColumn tvColumn : columns) {
                    tvColumn.getColumn().dispose();
                }
                createColumns(tv);
                tv.setInput(input);
                // A view that was at the bottom jumps to the last row so it keeps following new
                // samples; otherwise the previous top row is restored.
                tv.getTable().setTopIndex(isAtBottom ? tableInput.size() - 1 : barPosition);
                tv.setSelection(selection);
            }
        };

        getModel().addPropertyChangeListener("columns", listener);
        getModel().addPropertyChangeListener("linksEnabled",
                listener);

    }

    /**
     * With a subscription, the listener is put in subscriptionMap before being added to the
     * subscription, because its subscribed callback calls updateSampleValueFields, which writes
     * through the map entry. Without one, the topic is parked until the service reports a matching
     * subscription. reAddTopic skips binding the topic model a second time.
     */
    private void addTopic(TopicSettingsModel topicModel, boolean reAddTopic) {
        Subscription<DynamicData, TypeCode> subscription =
                DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(topicModel.getDomainId(),
                        topicModel.getTopicName());

        if (subscription != null) {
            SampleLogSubscriptionListener subscriptionListener =
                    new SampleLogSubscriptionListener(topicModel, subscription);
            subscriptionMap.put(topicModel, subscriptionListener);
            if (!reAddTopic) {
                bindTopicModel(topicModel);
            }

            // Writers the subscription already knows are cached now so rows from them can fill the
            // writer columns; writers found later arrive through dataWriterAdded.
            for (DataWriterModel dataWriterModel : subscription.getAllDataWriters()) {
                writersCache.put(dataWriterModel.getInstanceHandle(), new WriterDescriptor(
                        dataWriterModel));
            }
            subscription.addListener(subscriptionListener);

        } else {
            if (!reAddTopic) {
                bindTopicModel(topicModel);
            }
            noSubscriptionTopics.add(topicModel);
        }

        updateInfoLabel();
    }

    /**
     * Resolves the topic's configured value field paths, or the first two non-key value fields
     * when none are configured, against the type's root field, and stores them on the topic's
     * listener; the topic must already have a subscriptionMap entry.
     */
    private void updateSampleValueFields(TopicSettingsModel topicModel, IFieldSource rootField) {

        List<FieldPathProperty> fieldPathProperties = topicModel.getSampleValueFields();
        List<FieldPath> abbrFieldPaths = null;
        if (!fieldPathProperties.isEmpty()) {
            abbrFieldPaths = new ArrayList<FieldPath>(fieldPathProperties.size());
            for (FieldPathProperty property : fieldPathProperties) {
                abbrFieldPaths.add(property.getPropertyValue());
            }
        } else {
            // No fields configured: default to the first non-key value fields
            abbrFieldPaths =
                    DataVizUtil.getFirstNNonKeyValueFields(rootField,
                            DEFAULT_VALUE_COLUMN_FIELDS_NUMBER, -1);
        }
        List<IValueField> abbrFields = new ArrayList<IValueField>();
        for (FieldPath fieldPath : abbrFieldPaths) {
            IField field = rootField.getFieldByPath(fieldPath);
            // Paths that do not resolve against the current type are skipped, so the list can be
            // shorter than the configuration.
            if (field != null) {
                // Marks the field value as hooked by this view; the sampleValueFields listener
                // unhooks the fields of the replaced paths.
                field.setValueHooked(this, true);
                abbrFields.add((IValueField) field);
            }
        }
        subscriptionMap.get(topicModel).sampleValueFields = abbrFields;
    }

    /**
     * Reacts to a change of a topic's value fields by unhooking the old fields, recomputing the
     * list and applying it to every row of that topic, in both the viewer input and the buffer,
     * then refreshing; nothing happens until subscribed has built the topic's root field.
     */
    private void bindTopicModel(final TopicSettingsModel topicModel) {
        PropertyChangeListener listener = new PropertyChangeListener() {

            @SuppressWarnings({ "synthetic-access", "unchecked" })
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                SampleLogSubscriptionListener subscriptionListener = subscriptionMap.get(topicModel);
                IFieldSource rootField =
                        subscriptionListener == null ? null : subscriptionListener.rootField;
                if (rootField == null) {
                    return;
                }
                for (Object e : (List<Object>) evt.getOldValue()) {
                    IField field =
                            rootField.getFieldByPath(((FieldPathProperty) e).getPropertyValue());
                    if (field != null) {
                        field.setValueHooked(SampleLogView.this, false);
                    }
                }

                updateSampleValueFields(topicModel, rootField);
                List<IValueField> sampleValueFields = subscriptionMap.get(topicModel).sampleValueFields;
                Object input = tv.getInput();
                // The update task's tableInput and the filter job's result are both deques and get
                // updated; any other input, such as the empty array set during a column rebuild,
                // stops the update here and leaves the buffered rows unchanged.
                if (input == null || !(input instanceof ArrayDeque)) {
                    return;
                }
                int domainId = topicModel.getDomainId();
                String topicName = topicModel.getTopicName();
                @SuppressWarnings("unchecked")
                ArrayDeque<SampleRow> oldInput = (ArrayDeque<SampleRow>) input;
                for (SampleRow sampleRow : oldInput) {
                    // Rows are matched on domain id and topic name, not on the topic model object.
                    if (sampleRow.topicModel.getDomainId() == domainId &&
                            sampleRow.topicModel.getTopicName().equals(topicName)) {
                        sampleRow.setSampleValueFields(rootField, sampleValueFields);
                    }
                }

                synchronized (sampleBuffer) {
                    for (SampleRow sampleRow : sampleBuffer) {
                        if (sampleRow.topicModel.getDomainId() == domainId &&
                                sampleRow.topicModel.getTopicName().equals(topicName)) {
                            sampleRow.setSampleValueFields(rootField, sampleValueFields);
                        }
                    }
                }

                tv.refresh();
            }
        };
        topicModel.addPropertyChangeListener("sampleValueFields",
                listener);
    }

    /**
     * Detaches the topic's listener and forgets the topic in both collections; rows it already
     * produced stay in the buffer and the table.
     */
    @SuppressWarnings("synthetic-access")
    private void removeTopic(TopicSettingsModel topicModel) {
        SampleLogSubscriptionListener subscriptionListener = subscriptionMap.get(topicModel);
        if (subscriptionListener != null && subscriptionListener.subscription != null) {
            subscriptionListener.subscription.removeListener(subscriptionListener);
        }
        subscriptionMap.remove(topicModel);
        noSubscriptionTopics.remove(topicModel);
        updateInfoLabel();
    }

    @Override
    protected ISelectionProvider getSelectionProvider() {
        return tv;
    }

    /**
     * Repeated calls with the same value do nothing; pausing only stops scheduling, while resuming
     * queues one refresh unless one is already pending.
     */
    public void setPaused(boolean paused) {
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;

        if (!paused &&
                !display.isDisposed() && !isScheduled) {
            isScheduled = true;
            display.asyncExec(updateTableTask);
        }
    }

    /**
     * autosizeColumnsAction and exportTableAction are created in createSpecialContextMenuActions,
     * so that method must run before this one for them to be non-null here.
     */
    @Override
    protected IAction[] createSpecialToolbarActions() {
        return new IAction[] { autosizeColumnsAction,pauseSampleLogAction, clearSampleLogAction, exportTableAction,
                saveSamplesAction };
    }

    /**
     * Creates the actions that need the table viewer, so tv must already exist when this is
     * called.
     */
    @Override
    protected IAction[] createSpecialContextMenuActions() {
        autosizeColumnsAction = new AutosizeColumnsAction(tv);
        exportTableAction = new ExportTableAction(tv.getTable(), "Sample Log");
        DumpSampleBufferAction dumpSampleBufferAction = new DumpSampleBufferAction();
        return new IAction[] { autosizeColumnsAction,pauseSampleLogAction, clearSampleLogAction, exportTableAction,
                saveSamplesAction, dumpSampleBufferAction };
    }

    /**
     * Under the buffer lock: empties the buffer, restarts numbering so the next row gets index 0,
     * and resets the viewer to the emptied tableInput.
     */
    public void clearBuffer() {
        synchronized (sampleBuffer) {
            sampleBuffer.clear();
            sampleIndex = 0;
            tableInput.clear();
            tv.setInput(tableInput);
        }
    }

    /**
     * Lists the names of topics in subscriptionMap, so parked topics are not shown, in map
     * iteration order; with topics A and B and three lost samples it reads "Subscribed topics: A,
     * B.  Lost samples: 3. Last reason: … Last lost sample topic: B."
     */
    private void updateInfoLabel() {
        if (subscriptionMap.isEmpty()) {
            getViewSite().getActionBars().getStatusLineManager().setMessage("No subscribed topics.");
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Subscribed topics: ");

        {
            boolean start = true;
            for (TopicSettingsModel m : subscriptionMap.keySet()) {
                if (!start) {
                    sb.append(", ");
                }
                sb.append(m.getTopicName());
                start = false;
            }
            sb.append(".");
        }

        if (totalLostSamples > 0) {
            sb.append("  Lost samples: ").append(totalLostSamples).append(".");
            sb.append(" Last reason: ").append(lastLostReason).append(".");
            sb.append(" Last lost sample topic: ").append(lastLostSampleTopic).append(".");
        }

        String s = sb.toString();
        getViewSite().getActionBars().getStatusLineManager().setMessage(s);
    }

    /**
     * Removes the part listener, then detaches each topic's subscription listener and the service
     * listener, so no callback reaches the view after the buffer is disposed.
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public void dispose() {
        getSite().getPage().removePartListener(partListener);
        super.dispose();
        for (SampleLogSubscriptionListener listener : subscriptionMap.values()) {
            listener.subscription.removeListener(listener);
        }

        DynamicDataSubscriptionServiceFactory.getSystemDefaultService().removeSubscriptionServiceListener(
                subscriptionServiceListener);

        sampleBuffer.dispose();
    }

    /**
     * Bridges one topic's subscription into the view: subscribed builds the root field and value
     * fields, sampleArrived appends rows, and the writer and loss callbacks feed the writer cache
     * and status line.
     */
    private final class SampleLogSubscriptionListener extends
            DynamicDataTypeCodeSubscriptionAdapter {
        private final Subscription<DynamicData, TypeCode> subscription;

        private IFieldSource rootField;
        private List<IValueField> sampleValueFields;

        private TopicSettingsModel topicModel;

        public SampleLogSubscriptionListener(TopicSettingsModel topicModel,
                Subscription<DynamicData, TypeCode> subscription) {
            super();
            this.subscription = subscription;
            this.topicModel = topicModel;
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public void subscribed(Subscription<DynamicData, TypeCode> aSubscription) {
            // The root field is built from the type representation the subscription reports, and
            // value fields are resolved against it.
            rootField = FieldFactory.createGeneralFieldSource(aSubscription.getTypeRepresentation());
            updateSampleValueFields(topicModel, rootField);
        }

        /**
         * removeTopic also takes the topic out of noSubscriptionTopics, so it is added back
         * afterwards; this lets subscriptionCreated reattach it when a new subscription for the
         * same domain and topic appears.
         */
        @SuppressWarnings("synthetic-access")
        public void subscriptionDisposed(Subscription<DynamicData, TypeCode> aSubscription) {
            removeTopic(topicModel);
            noSubscriptionTopics.add(topicModel);
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public void sampleArrived(Subscription<DynamicData, TypeCode> aSubscription,
                DynamicData sample, SampleInfo sampleInfo) {
            // The value fields are not known until the subscription is set up
            if (sampleValueFields == null) {
                return;
            }

            // Row creation, numbering and trimming share the buffer lock with the UI task and
            // filter job, so a reader never sees a half-updated buffer.
            synchronized (sampleBuffer) {
                SampleRow sampleRow =
                        sampleBuffer.createSampleRow(sampleIndex++, topicModel, aSubscription
                                .getInstance(sampleInfo.instance_handle), sample, sampleInfo,
                                rootField, sampleValueFields);

                // The size is checked before adding, so the buffer holds up to bufferSize + 1
                // rows; with bufferSize 3, the fourth row brings the size to 4, and each later row
                // removes one and adds one.
                if (sampleBuffer.size() > bufferSize) {
                    sampleBuffer.removeFirst();
                }
                sampleBuffer.add(sampleRow);
                // The row waits in the buffer when the view is hidden, disposed, paused or already
                // has a refresh queued; the pending refresh copies the whole buffer anyway.
                if (!partVisible || display.isDisposed() || isScheduled || paused) {
                    return;
                }

                isScheduled = true;
                display.asyncExec(updateTableTask);
            }
        }

        @SuppressWarnings("synthetic-access")
        public void samplesLost(Subscription<DynamicData, TypeCode> aSubscription,
                SampleLostStatus sampleLostStatus) {
            // Counters are updated on the callback thread; only the status line refresh is posted
            // to the UI thread, because the status line is a UI object.
            totalLostSamples += sampleLostStatus.total_count_change;
            lastLostReason = sampleLostStatus.last_reason;
            lastLostSampleTopic = topicModel.getTopicName();

            if (!display.isDisposed()) {
                display.asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        updateInfoLabel();
                    }
                });
            }
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public void dataWriterAdded(Subscription<DynamicData, TypeCode> subscription,
                DataWriterModel dataWriter) {
            // Caching writers as they appear lets later rows resolve their host, process,
            // publication and participant columns.
            WriterDescriptor writerDescriptor = new WriterDescriptor(dataWriter);
            writersCache.put(dataWriter.getInstanceHandle(), writerDescriptor);
        }
    }

    /**
     * Posted with asyncExec, its run only arms a timer for the maximum UI update rate, so samples
     * arriving during the delay are batched into one table rebuild.
     */
    private final class UpdateTableUITask implements Runnable {

        /**
         * Makes the first rebuild scroll to the bottom whatever the scroll bar says.
         */
        private boolean firstTime = true;

        private Runnable task = new Runnable() {
            private boolean isAtBottom;

            @SuppressWarnings("synthetic-access")
            @Override
            public void run() {
                // The timer can fire after the view has closed, so a disposed table ends the task.
                if (tv.getTable().isDisposed()) {
                    return;
                }
                ScrollBar bar = tv.getTable().getVerticalBar();

                // The bottom check is taken before the input is replaced, because the new input
                // changes the scroll bar range.
                isAtBottom = firstTime || bar.getSelection() + bar.getThumb() + 1 >= bar
                        .getMaximum();

                if (firstTime) {
                    firstTime = false;
                }

                synchronized (sampleBuffer) {
                    // The flag is cleared inside the same lock sampleArrived holds when it checks
                    // it, so any row added after this copy finds the flag false and queues another
                    // refresh.
                    isScheduled = false;
                    tableInput.clear();

                    // With search text present, the same selection rule as the filter job is
                    // applied, so incoming samples respect the active filter.
                    boolean filtering = !searchText.getText().isEmpty();
                    if (filtering) {
                        for (SampleRow row : sampleBuffer) {
                            if (select(row)) {
                                tableInput.add(row);
                            }
                        }
                    } else {
                        tableInput.addAll(sampleBuffer);
                    }

                    // The buffer is told the index span of the rows now shown, from the first to
                    // the last row's index.
                    if (!tableInput.isEmpty()) {
                        sampleBuffer.setIndexRangeToRetain(tableInput.getFirst().index,
                                tableInput.getLast().index);
                    }
                }

                tv.setInput(tableInput);

                if (isAtBottom) {
                    // A view that was at the bottom stays pinned to the newest row.
                    tv.getTable().setTopIndex(tableInput.size() - 1);
                }

                // Forces pending paints now rather than waiting for the next event loop pass.
                tv.getTable().update();
            }
        };

        @Override
        public void run() {
            display.timerExec(DataVizPlugin.getMaxUIUpdateRateInMS(), task);
        }
    }

    /**
     * Produces cell text for one column type; writer columns look up the cached writer by the
     * sample's publication handle and show "N/A" until that writer is cached, and an unhandled
     * type shows "unimplemented".
     */
    private final class SampleLogColumnLabelProvider extends ColumnLabelProvider {
        private final ColumnType columnType;

        private SampleLogColumnLabelProvider(ColumnType columnType) {
            this.columnType = columnType;
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public String getText(Object element) {
            // Every element given to this provider is expected to be a SampleRow; the viewer
            // inputs built in this class contain only such rows.
            SampleRow sampleRow = (SampleRow) element;
            switch (columnType) {
            case INDEX:
                return String.valueOf(sampleRow.index);
            case DOMAIN_ID:
                return Integer.toString(sampleRow.topicModel.getDomainId());
            case TOPIC:
                return sampleRow.topicModel.getTopicName();
            case INSTANCE_WITHOUT_KEYNAME:
                // The two instance columns differ only in the key's short or full string form.
                return sampleRow.instance.getKey().toShortString();
            case INSTANCE_WITH_KEYNAME:
                return sampleRow.instance.getKey().toString();
            case RECEPTION_TIME:
                return Timestamp.fromDDSTime(sampleRow.sampleInfo.reception_timestamp)
                        .toString();
            case SOURCE_TIME:

                return Timestamp.fromDDSTime(sampleRow.sampleInfo.source_timestamp).toString();
            case FIELD_VALUES:
                return sampleRow.getFieldValuesText();
            case DATA_TYPE_NAME:
                return TypeCodeUtils.getName(sampleRow.getTypeCode());
            case HOST_NAME:
                WriterDescriptor dataWriter =
                        writersCache.get(sampleRow.sampleInfo.publication_handle);
                if (dataWriter != null) {
                    return dataWriter.getHostName();
                }
                return "N/A";
            case HOST_IP:
                dataWriter = writersCache.get(sampleRow.sampleInfo.publication_handle);
                if (dataWriter != null) {
                    return StringUtils.inetAddressesToString(dataWriter.getInetAddresses(), 5,
                            ", ");
                }
                return "N/A";
            case PROCESS:
                dataWriter = writersCache.get(sampleRow.sampleInfo.publication_handle);
                if (dataWriter != null) {
                    return dataWriter.getProcess();
                }
                return "N/A";
            case PUBLICATION_NAME:
                dataWriter = writersCache.get(sampleRow.sampleInfo.publication_handle);
                if (dataWriter != null) {
                    return dataWriter.getPublicationName();
                }
                return "N/A";
            // The publication handle is formatted from the sample info itself, so this column is
            // filled even when the writer is not cached.
            case PUBLICATION_HANDLE:
                return InstanceHandleUtils.instanceHandleToString(
                        sampleRow.sampleInfo.publication_handle);
            case PARTICIPANT_NAME:
                dataWriter = writersCache.get(sampleRow.sampleInfo.publication_handle);
                if (dataWriter != null) {
                    return dataWriter.getParticipantName();
                }
                return "N/A";
            default:
                return "unimplemented";
            }
        }

        /**
         * Link colouring follows the same rule as link handler registration in createColumns.
         */
        public Color getForeground(Object element) {
            if (isLinkableColumn(columnType)) {
                if (getModel().isLinksEnabled()) {
                    return linkColor;
                }
            }

            return super.getForeground(element);
        }
    }
    
    /**
     * Prints the field value text of every buffered row to standard output, one line per row,
     * while holding the buffer lock.
     */
    private class DumpSampleBufferAction extends Action {

        public DumpSampleBufferAction() {
            super("&Dump table", SharedIconsUtil.getSharedIconDescriptor("icons/exportToFile.png"));
        }
        
        @SuppressWarnings("synthetic-access")
        @Override
        public void run() {
            synchronized (sampleBuffer) {
                for (SampleRow row : sampleBuffer) {
                    System.out.println(row.getFieldValuesText());
                }
            }
        }
        
    };

    /**
     * Reads the buffer while holding its lock.
     */
    public StorableSamplesByTypeCodeAndTopic getStorableData() {
    	// Groups the DynamicData of every buffered row by its type code and topic.
    	StorableSamplesByTypeCodeAndTopic storableData = new StorableSamplesByTypeCodeAndTopic();

        synchronized (sampleBuffer) {
            for (SampleRow sampleRow : sampleBuffer) {
                storableData.addSample(sampleRow.getTypeCode(), sampleRow.getTopic(), 
                		sampleRow.getDynamicData());
            }
        }

        return storableData;
    }

    /**
     * Copies every buffered row into a new collection under the buffer lock, so concurrent samples
     * cannot change the buffer during the copy.
     */
    public SampleLogSampleCollection getSampleLogCollection() {
    	SampleLogSampleCollection collection = new SampleLogSampleCollection();

        synchronized (sampleBuffer) {
            for (SampleRow sampleRow : sampleBuffer) {
                collection.addSampleRow(sampleRow);
            }
        }

        return collection;
    }

    /**
     * Handles clicks on link cells; what opens depends on the column type, and clicks on other
     * types do nothing.
     */
    private final class ColumnCellHyperLinkListener implements TableCellHyperlinkListener {
        private final ColumnType columnType;

        private ColumnCellHyperLinkListener(ColumnType columnType) {
            this.columnType = columnType;
        }

        @SuppressWarnings("synthetic-access")
        public void clicked(final TableViewer tableViewer, Object cellElement, Object cookie) {
            // Looked up once for all cases; it is null when the row's writer is not cached, and
            // the writer-based cases then do nothing.
            WriterDescriptor dataWriter =
                    writersCache.get(((SampleRow) cellElement).sampleInfo.publication_handle);
            switch (columnType) {
            case TOPIC:
            case INSTANCE_WITHOUT_KEYNAME:
            case INSTANCE_WITH_KEYNAME:
                DomainTopic domainTopic =
                        DataVizUtil.getDomainTopic(((SampleRow) cellElement).topicModel.getDomainId(),
                                ((SampleRow) cellElement).topicModel.getTopicName());
                // A domain topic that cannot be found, or an editor that does not open, ends the
                // click without effect.
                if (domainTopic != null) {
                    IEditorPart topicEditor =
                            EditorUtils.openEditorForEntityModel(domainTopic);
                    if (topicEditor == null) {
                        return;
                    }
                    // The topic column shows the topic's match graph page; instance columns show
                    // the topic data page, select the row's instance there and give focus back to
                    // this table.
                    if (columnType == ColumnType.TOPIC) {
                        ((DomainTopicView) topicEditor).selectPage(
                                "com.lornevex.tools.console.matchgraph");
                    } else {
                        ((DomainTopicView) topicEditor).selectPage(
                                "com.lornevex.tools.console.visualization.topicdata");
                        InstanceTableManager.INSTANCE.getInstanceTable(domainTopic)
                                .selectInstance(((SampleRow) cellElement).instance.getInstanceHandle());
                        tableViewer.getTable().setFocus();
                    }
                }
                break;
            case HOST_NAME:
                // The writer may not be known yet
                if (dataWriter != null) {
                    EditorUtils.openEditorForEntityModel(dataWriter.getDataWriterModel().getHost());
                }
                break;
            case PROCESS:
            case PUBLICATION_NAME:
            case PUBLICATION_HANDLE:
            case PARTICIPANT_NAME:
                if (dataWriter != null) {
                    openProcessEditor(dataWriter);
                }
                break;
            default:
                break;
            }

        }

        /**
         * Opens the editor of the writer's process; when it is a ProcessView it shows the entities
         * tab and selects the entity the clicked column refers to.
         */
        private void openProcessEditor(WriterDescriptor dataWriter) {
            IEditorPart editorPart =
                    EditorUtils.openEditorForEntityModel(dataWriter.getDataWriterModel()
                            .getProcess());
            if (editorPart instanceof ProcessView) {
                ProcessView processEditor = (ProcessView) editorPart;
                processEditor.showDdsEntitiesTab();

                // PROCESS selects the process, the two publication columns select the writer
                // itself, and PARTICIPANT_NAME selects its domain participant; any other column
                // type leaves o null and selects nothing.
                Object o = null;
                switch (columnType) {
                case PROCESS:
                    o = dataWriter.getDataWriterModel().getProcess();
                    break;
                case PUBLICATION_NAME:
                case PUBLICATION_HANDLE:
                    o = dataWriter.getDataWriterModel();
                    break;
                case PARTICIPANT_NAME:
                    o = dataWriter.getDataWriterModel().getDomainParticipant();
                    break;
                }

                if (o != null) {
                    processEditor.setSelectedEntityModel((EntityModel) o);
                }
            }
        }
    }

}
