/*
 * Shows every known instance of one DDS topic as a row in a JFace table inside a multi-page editor
 * page, with buttons to subscribe, pause and pick columns, and a status line underneath. The
 * constructor looks up the topic's shared subscription and registers listeners. It then builds the
 * button bar, the empty table area and the info label. When the subscription reports it is
 * subscribed, the work is posted to the UI thread: the filter box and viewer are created and the
 * cached instances are loaded through a DataVizSubscription into the handle-keyed
 * instanceRootFields map. Later instance arrivals and removals rebuild tableInput from that map,
 * which every thread touches only under its own lock. Part and page listeners pause delivery while
 * the page is hidden, and disposing the page undoes every registration.
 */
package com.lornevex.tools.console.visualization.instancetable;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.data.field.IInstanceFieldSourceListener;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.data.field.SampleInfoMember;
import com.lornevex.tools.console.data.value.IInstanceHandleValue;
import com.lornevex.tools.console.data.value.IValue;
import com.lornevex.tools.console.dialogs.SelectFieldsDialog;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionService;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.subscriptionservice.SubscriptionListener;
import com.lornevex.tools.console.subscriptionservice.SubscriptionServiceListener;
import com.lornevex.tools.console.table.TableCellHyperlinkListener;
import com.lornevex.tools.console.table.TableHyperlinkMouseListener;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.java.CollectionsUtil;
import com.lornevex.tools.console.utils.platform.EclipseSelectionProviderAdapter;
import com.lornevex.tools.console.utils.string.WildcardMatcher;
import com.lornevex.tools.console.utils.ui.AbstractColumnViewerSorter;
import com.lornevex.tools.console.utils.ui.AutosizeColumnsAction;
import com.lornevex.tools.console.utils.ui.ExportTableAction;
import com.lornevex.tools.console.utils.ui.FilterText;
import com.lornevex.tools.console.utils.ui.MediaFactory;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.views.process.ProcessView;
import com.lornevex.tools.console.visualization.preference.DataVizPreferences;
import com.lornevex.tools.console.visualization.settingsmodel.SettingsModelsTransfer;
import com.lornevex.tools.console.visualization.subscription.DataVizSubscription;
import com.lornevex.tools.console.visualization.subscription.DataVizSubscriptionListener;
import com.lornevex.tools.console.visualization.subscription.KeepLastNValuesTM;
import com.lornevex.tools.console.visualization.subscription.UIExecutor;
import com.lornevex.tools.console.visualization.uiparts.PartListener2Adapter;
import com.lornevex.tools.console.visualization.uiparts.SubscriptionPropertiesDialog;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.InstanceInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.InstanceTableRow;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableInt;
import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * The instance table presents values from all instances (alive and not alive)
 * of a topic sub. Each row in the table corresponds to one instance.
 * 
 */
public class InstanceTable {

    /**
     * Number of non-key value fields that getDefaultFields adds as columns when none have been
     * chosen yet.
     */
    private static final int DEFAULT_NON_KEY_FIELD_COLUMN_COUNT = 3;

    /**
     * In the Select Fields handler, more than this many non-key columns triggers a confirmation,
     * but only once the table already holds at least 100 rows.
     */
    private static final int COLUMNS_WARNING_LIMIT = 20;

    /**
     * Above this number of rows, a virtual table is used.
     */
    private static final int NONVIRTUAL_TABLE_ROWS_LIMIT = 1000;

    /**
     * Name of the last separator group in the table's context menu; the menu is registered with
     * the site, so contributed items can target this group and appear after the built-in actions.
     */
    public static final String GROUP_ADDITIONS = "additions"; //$NON-NLS-1$

    /**
     * Per-subscription helper created in subscriptionSubscribed; it supplies the instance field
     * sources and reports new or removed instances. It is null before loading and again after
     * cleanUpSubscription.
     */
    private DataVizSubscription dataVizSubscription;

    /**
     * Viewer over tableInput; null until the first subscribed callback, replaced as a whole by
     * reCreateTableViewer, and disposed and nulled by subscriptionDestroyed.
     */
    private TableViewer tv;

    /**
     * Parent of the filter box, the tip label and the table; it outlives subscriptions so the
     * table can be rebuilt in the same place.
     */
    private Composite tvComposite;

    /**
     * Columns in display order; null until defaults are computed on subscribe, and reset to null
     * on teardown so the next subscription starts from the defaults again.
     */
    private List<FieldPath> fieldPaths;

    private FilterText filterText;

    /**
     * Copy of the filter box text kept by its modify listener; canPassFilter and the filter job
     * read it, and an empty value means every row passes.
     */
    private String filterString = ""; //$NON-NLS-1$

    /**
     * Parallel to fieldPaths: column i renders fieldPaths entry i, which the hyperlink
     * registration in createColumns depends on.
     */
    private TableViewerColumn[] columns;

    /**
     * The collection of IInstanceFieldSource currently shown by the table
     * viewer: all instances, or only those that pass the filter.
     */
    private Collection<IInstanceFieldSource> tableInput;

    /**
     * All known {@link IInstanceFieldSource instances}, keyed by instance
     * handle.
     */
    private Map<InstanceHandle_t, IInstanceFieldSource> instanceRootFields = new LinkedHashMap<InstanceHandle_t, IInstanceFieldSource>();

    /**
     * Listener that hookWithDataVizSubscription registers on dataVizSubscription; it is kept so
     * cleanUpSubscription can remove it.
     */
    private DataVizSubscriptionListener dataVizSubscriptionListener;

    /**
     * Set by createTableViewer; virtual tables get no column sorters, and the limit checks below
     * use it to avoid rebuilding an already virtual viewer.
     */
    private boolean isVirtualTable;

    /**
     * Column to label provider, so canPassFilter can render a row's text exactly as each cell
     * shows it; createColumns clears and refills it.
     */
    private Map<TableViewerColumn, ColumnLabelProvider> columnLabelProviderMap = new LinkedHashMap<TableViewerColumn, ColumnLabelProvider>();

    private DomainTopic domainTopic;

    /**
     * Shared subscription for this domain and topic, or null when not subscribed; the buttons,
     * actions and label decide their state by testing it for null.
     */
    private Subscription<DynamicData, TypeCode> subscription;

    private Composite rootComposite;

    /**
     * Receives lifecycle, lost-sample and throughput callbacks; each posts its widget work to the
     * display thread instead of touching widgets directly.
     */
    private DynamicDataTypeCodeSubscriptionAdapter subscriptionListener;

    private Button configColumnsButton;

    private Button subscribeButton;

    /**
     * Swapped on the subscribe button by updateSubsribeButton depending on whether a subscription
     * exists.
     */
    private Image subscribeIcon;

    private Image unsubscribeIcon;

    /**
     * Refreshes just the one row whose field source reports new data.
     */
    private IInstanceFieldSourceListener instanceRootFieldListener;

    private IWorkbenchPartSite site;

    /**
     * Adopts a subscription created anywhere for the same domain id and topic name, so this table
     * follows subscriptions made outside it.
     */
    private SubscriptionServiceListener<DynamicData, TypeCode> subscriptionServiceListener;

    private Label infoLabel;

    /**
     * Latest lost-sample status; null is shown as 0 lost samples, and it is reset to null when the
     * user unsubscribes.
     */
    private SampleLostStatus sampleLostStatus;

    /**
     * Latest throughput in samples per second; NaN (the start value) or an infinite value is shown
     * as N/A.
     */
    private double throughput = Double.NaN;

    private MultiPageEditorPart domainTopicEditor;

    /**
     * True while this page is the editor's selected page and the editor is visible; it drives
     * pausing of throttlingMechanism.
     */
    private boolean isTableVisible;

    /**
     * Delivers subscription updates to the UI through a UIExecutor; it is paused during the
     * initial load and while the table is hidden.
     */
    private KeepLastNValuesTM throttlingMechanism;

    private IPartListener2 partListener;

    /**
     * Display of the page, captured in the constructor; used for timer retries and for syncExec
     * from background work.
     */
    private Display display;

    private Label tipLabel;

    private ExportTableAction exportTableAction;

    private AutosizeColumnsAction autoSizeColumnAction;

    private IAction clearNotAliveInstancesAction;

    private SubscriptionInfoAction subscriptionInfoAction;

    private Button pauseButton;

    /**
     * Turns clicks on linkable cells into hyperlink events; it is bound to a single viewer, so
     * createColumns discards it and builds a new one with each column set.
     */
    private TableHyperlinkMouseListener hyperlinkMouseListener;

    /**
     * Link colour fetched lazily the first time a linkable cell is painted, then shared by all
     * label providers.
     */
    private Color linkColor = null;

    /**
     * Set once all the initial instances have been loaded; instance selection
     * waits for it together with tv.
     */
    private volatile boolean initialInstancesLoaded = false;

    /**
     * Selection provider registered on the site; table selections are pushed into it as
     * InstanceTableRow objects, and it is emptied when the subscription is destroyed.
     */
    private final EclipseSelectionProviderAdapter platformSelectionProvider;

    /**
     * Selects the row of the given instance, retrying until the initial
     * instances have been loaded.
     * 
     * @param instanceHandle
     */
    public void selectInstance(final InstanceHandle_t instanceHandle) {
        // Without a live subscription there can be no rows, so the call does nothing.
        if (subscription!=null && subscription.isSubscribed()) {
            // use this mutable int to limit the max try times
            final MutableInt maxTry = new MutableInt(600);
            // Reschedules itself every 100 ms until the viewer exists and the initial load has
            // finished. Starting at 600, the counter permits 601 reschedules before it drops below
            // zero, roughly one minute, after which the request is dropped without notice.
            final Runnable selectionLogic = new Runnable() {
                public void run() {
                    if (tv!=null &&initialInstancesLoaded) {//await until all initial instances are loaded.
                        // The viewer may have been disposed between scheduling and running, for
                        // example when the subscription was torn down meanwhile.
                        if (!tv.getTable().isDisposed()) {
                            // A handle that is not yet in the map gives null and nothing is
                            // selected; passing true to setSelection scrolls the row into view.
                            IInstanceFieldSource element = instanceRootFields.get(instanceHandle);
                            if (element!=null) {
                                tv.setSelection(new StructuredSelection(element), true);
                            }
                        }
                    } else {
                        if(maxTry.intValue() >= 0){
                            maxTry.decrement();
                            display.timerExec(100, this);
                        }
                    }
                }
            };
            // Both branches touch widgets or call Display.timerExec, which SWT only allows on the
            // display thread, so callers must be on it.
            if (tv!=null && initialInstancesLoaded) {
                selectionLogic.run();
            } else {
                display.timerExec(100, selectionLogic);
            }
        }
    }

    /**
     * Order matters: the listeners are built before createContents, because it attaches
     * subscriptionListener to an existing subscription. The service listener is added only after
     * the buttons exist, since subscriptionCreated updates subscribeButton.
     */
    public InstanceTable(IWorkbenchPartSite site,MultiPageEditorPart domainTopicEditor,final Composite pageControl, DomainTopic topic) {
        this.domainTopic = topic;
        this.site = site;
        this.domainTopicEditor = domainTopicEditor;
        this.display = pageControl.getDisplay();
        platformSelectionProvider = new EclipseSelectionProviderAdapter();
        // Lets other workbench parts see the rows selected in this table.
        site.setSelectionProvider(platformSelectionProvider);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(pageControl, "com.lornevex.tools.console.visualization.topic_data"); //$NON-NLS-1$
        final DynamicDataSubscriptionService dynamicDataSubscriptionService = DynamicDataSubscriptionServiceFactory.getSystemDefaultService();
        // The code is prepared for a null result: with no subscription the page shows the tip
        // label and disabled controls until one is created.
        subscription = dynamicDataSubscriptionService.getSubscription(topic.getDdsDomain().getDomainId(), topic.getTopicName());
        subscriptionListener = new DynamicDataTypeCodeSubscriptionAdapter() {
            @Override
            public void subscribed(Subscription<DynamicData, TypeCode> subscription) {
                // Callbacks may arrive after the page has been disposed; they are then ignored.
                if (rootComposite == null || rootComposite.isDisposed())
                    return;

                // The callback may come on a non-UI thread, so table creation is posted
                // asynchronously to the display.
                rootComposite.getDisplay().asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        subscriptionSubscribed(rootComposite);
                    }
                });
            }

            @Override
            public void subscriptionDisposed(Subscription<DynamicData, TypeCode> subscription) {
                if (rootComposite == null || rootComposite.isDisposed())
                    return;

                // Posted like the other callbacks: the notifying thread may hold the domain
                // manager's lock (leaving a domain), which the UI thread may be waiting for.
                rootComposite.getDisplay().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        subscriptionDestroyed();
                    }
                });
            }
            
            @Override
            public void samplesLost(Subscription<DynamicData, TypeCode> subscription, final SampleLostStatus sampleLostStatus) {

                // Stored before the disposal check so the value is current whenever the label is
                // next rebuilt.
                InstanceTable.this.sampleLostStatus = sampleLostStatus;
                if (rootComposite == null || rootComposite.isDisposed())
                    return;

                rootComposite.getDisplay().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        updateInfoLabel();
                    }
                });
            }

            // Same pattern as samplesLost: store the value first, then post a label refresh.
            public void throughputUpdated(Subscription<DynamicData, TypeCode> subscription, final double throughput) {
                InstanceTable.this.throughput = throughput;
                if (rootComposite == null || rootComposite.isDisposed())
                    return;

                rootComposite.getDisplay().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        updateInfoLabel();
                    }
                });
            }
        };
        
        instanceRootFieldListener = new IInstanceFieldSourceListener() {

            public void dataReady(IInstanceFieldSource instanceRootField) {
                // Refreshes only the changed row; passing null properties updates every label
                // aspect of that row.
                tv.update(instanceRootField, null);
            }
        };
        
        subscriptionServiceListener = new SubscriptionServiceListener<DynamicData, TypeCode>() {
            
            @Override
            public void subscriptionRemoved(Subscription<DynamicData, TypeCode> subscription) {
            }
            
            @Override
            public void subscriptionCreated(Subscription<DynamicData, TypeCode> subscription) {
                // Matches on domain id and topic name only; the adopted subscription replaces the
                // field and gets this table's lifecycle listener.
                if(subscription.getSubscriptionDescriptor().getDomainId() == domainTopic.getDdsDomain().getDomainId()
                        && subscription.getSubscriptionDescriptor().getTopicName().equals(domainTopic.getTopicName())){
                    InstanceTable.this.subscription = subscription;
                    InstanceTable.this.subscription.addListener(subscriptionListener);
                    // Refreshes the subscribe button's text, icon and tip label for the adopted
                    // subscription through the widget-bound runnable.
                    new SwtThreadWidgetRunnable(subscribeButton) {
                        @Override
                        protected void updateWidget() {
                            updateSubsribeButton();
                        }
                    };
                }
            }
        };
        
        createContents(pageControl);
        dynamicDataSubscriptionService.addSubscriptionServiceListener(subscriptionServiceListener);
        
        // Delivery resumes only when the editor becomes visible with this page selected; hiding
        // the editor pauses it whichever page is selected.
        partListener = new PartListener2Adapter() {
            @Override
            public void partVisible(IWorkbenchPartReference partRef) {
                // getPart(false) compares against the part without restoring it.
                if (partRef.getPart(false) == InstanceTable.this.domainTopicEditor
                        && InstanceTable.this.domainTopicEditor.getSelectedPage() == pageControl) {
                    isTableVisible = true;
                    if (throttlingMechanism != null) {
                        throttlingMechanism.setPaused(false);
                    }
                }
            }

            @Override
            public void partHidden(IWorkbenchPartReference partRef) {
                if (partRef.getPart(false) == InstanceTable.this.domainTopicEditor) {
                    isTableVisible = false;
                    if (throttlingMechanism != null) {
                        throttlingMechanism.setPaused(true);
                    }
                }
            };
        };

        site.getPage().addPartListener(partListener);

        // Page switches inside the editor toggle visibility too: leaving this page pauses delivery
        // and returning resumes it.
        this.domainTopicEditor.addPageChangedListener(new IPageChangedListener() {

            public void pageChanged(PageChangedEvent event) {
                if (event.getSelectedPage() == pageControl) {
                    isTableVisible = true;
                } else {
                    isTableVisible = false;
                }
                if (throttlingMechanism != null) {
                    throttlingMechanism.setPaused(!isTableVisible);
                }
            }

        });
        // Registers with the table manager under this topic; dispose removes the entry again.
        InstanceTableManager.INSTANCE.addInstanceTable(domainTopic, this);
    }

    
    /**
     * Lays out, top to bottom, a bar with buttons on the left and a toolbar on the right, the
     * table area, and the info label. The table itself is built later by subscriptionSubscribed.
     */
    private Control createContents(Composite parent) {
        // Initial visibility comes from the editor's currently selected page, before any part or
        // page event has arrived.
        isTableVisible = domainTopicEditor.getSelectedPage() == parent;
        rootComposite = new Composite(parent, SWT.NONE);
        rootComposite.setLayout(new GridLayout(1, false));
        {
            Composite barArea = new Composite(rootComposite, SWT.NONE);
            GridLayout layout = new GridLayout(2, false);
            layout.marginLeft = 0;
            layout.marginWidth = 0;
            layout.marginTop=0;
            layout.marginHeight=0;
            barArea.setLayout(layout);
            barArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            Composite controlArea = new Composite(barArea, SWT.NONE);
            controlArea.setLayout(new RowLayout());
            controlArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            createSubscribeButton(controlArea);
            createPauseButton(controlArea);
            createConfigureColumnsButton(controlArea);

            // subtable action toolbar
            ToolBarManager toolBarManager = new ToolBarManager(new ToolBar(barArea, SWT.FLAT | SWT.RIGHT));

            toolBarManager.getControl().setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));

            // Toolbar actions start disabled; updateBarActions enables them once subscribed, and
            // createTableViewer later gives the autosize and export actions their viewer and
            // table.
            subscriptionInfoAction = new SubscriptionInfoAction();
            subscriptionInfoAction.setEnabled(false);
            toolBarManager.add(subscriptionInfoAction);

            autoSizeColumnAction = new AutosizeColumnsAction(null);
            autoSizeColumnAction.setEnabled(false);
            toolBarManager.add(autoSizeColumnAction);
            clearNotAliveInstancesAction = new ClearNotAliveInstancesAction();
            clearNotAliveInstancesAction.setEnabled(false);
            toolBarManager.add(clearNotAliveInstancesAction);
            exportTableAction = new ExportTableAction(null,"instances"); //$NON-NLS-1$
            exportTableAction.setEnabled(false);
            toolBarManager.add(exportTableAction);
            
            toolBarManager.update(true);
            toolBarManager.getControl().pack();
            

        }

        {
            tvComposite = new Composite(rootComposite, SWT.NONE);
            tvComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
            GridLayout gridLayout = new GridLayout();
            gridLayout.marginWidth = 4;
            gridLayout.marginHeight = 0;
            tvComposite.setLayout(gridLayout);
            
            // With no subscription the table area shows only a hint to subscribe.
            if (subscription == null) {
                createTipLabel();
            }
        }
        {
            infoLabel = new Label(rootComposite, SWT.NONE);
            infoLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        }
        
        // Attaches to an already existing subscription so its later callbacks reach this table.
        if (subscription != null) {
            subscription.addListener(subscriptionListener);
        }

        // Disposing the page runs dispose(), which releases the manager entry, the subscription
        // hooks and the workbench listeners.
        rootComposite.addDisposeListener( new DisposeListener() {

            public void widgetDisposed(DisposeEvent e) {
                dispose();
            }});

        return rootComposite;
    }
    
    /**
     * Nothing is added if the table area has not been built yet.
     */
    private void createTipLabel() {
        if(tvComposite==null){
            return;
        }
        
        tipLabel = new Label(tvComposite, SWT.NONE);
        tipLabel.setFont(Resources.INSTANCE.getTableTipsFont());
        tipLabel.setText("Please subscribe to the topic to see its data."); //$NON-NLS-1$
        
    }

    
    private void createSubscribeButton(Composite controlArea) {
        subscribeButton = new Button(controlArea, SWT.PUSH);
        // Enablement is computed before the listeners are attached, so the first state reflects
        // the current presence and mode.
        updateSubscribeButtonEnablement();
        final PropertyChangeListener presenceListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {
                updateSubscribeButtonEnablement();
            }
        };

        final ApplicationStateListener appStateListener = new ApplicationStateListener() {

            @Override
            public void stateChanged(ApplicationState current) {
                updateSubscribeButtonEnablement();
            }
        };

        ApplicationStateManager.INSTANCE.addListener(appStateListener);
        domainTopic.getPresence().addPropertyChangeListener("state", //$NON-NLS-1$
                presenceListener);
        // Both listeners are registered on objects that outlive the button, so they are removed
        // when the button is disposed.
        subscribeButton.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                domainTopic.getPresence().removePropertyChangeListener(
                        "state", presenceListener); //$NON-NLS-1$
                ApplicationStateManager.INSTANCE.removeListener(appStateListener);
            }
        });

        subscribeIcon = DataVizUtil.getSubscribeIcon(subscribeButton);
        unsubscribeIcon = DataVizUtil.getUnSubscribeIcon(subscribeButton);
        updateSubsribeButton();
        // Acts as a toggle. With a subscription it disposes it through the service and clears the
        // local fields; without one it lets DataVizUtil create one through a dialog on this shell.
        // The table itself is built by the subscribed callback, not here.
        subscribeButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (subscription != null) {
                    DynamicDataSubscriptionServiceFactory.getSystemDefaultService().disposeSubscription(subscription, true);
                    InstanceTable.this.sampleLostStatus = null;
                    InstanceTable.this.subscription= null;
                } else {
                    //create a subscription
                    final Subscription<DynamicData, TypeCode> newSub = DataVizUtil.createSubscription(
                            subscribeButton.getShell(), domainTopic.getDdsDomain().getDomainId(), domainTopic
                                    .getTopicName());
                    // A null result leaves the table unsubscribed and skips the perspective
                    // prompt.
                    if (newSub != null) {
                        subscription = newSub;
                        DataVizUtil.askSwitchToDataVizPerspective();
                    }
                }
            }
        });
    }

    /**
     * Updates subscribe button enablement property based on whether or not the
     * selected topic is present and the current application state.
     */
    private void updateSubscribeButtonEnablement() {
        new SwtThreadWidgetRunnable(subscribeButton) {

            @Override
            protected void updateWidget() {
                // Enabled only when the topic is PRESENT and the application is in ONLINE mode;
                // both conditions are rechecked on every presence or state event.
                subscribeButton.setEnabled((domainTopic.getPresence()
                        .getState().equals(PresenceState.PRESENT))
                        && (ApplicationMode.ONLINE.equals(
                                ApplicationStateManager.INSTANCE.getState().getMode())));
            }
        };
    }
    
    /**
     * Also toggles the tip label: a new one is created when unsubscribed, and the existing one is
     * disposed once a subscription exists.
     */
    private void updateSubsribeButton(){
        if (subscription == null) {
            createTipLabel();
        }
        else{
            if(tipLabel!=null && !tipLabel.isDisposed())
                tipLabel.dispose();
        }
        subscribeButton.setText(subscription == null ? "Subscribe... " : "Unsubscribe "); //$NON-NLS-1$ //$NON-NLS-2$
        subscribeButton.setToolTipText(subscription == null ? "Subscribe to this topic" : "Unsubscribe to this topic"); //$NON-NLS-1$ //$NON-NLS-2$
        subscribeButton.setImage(subscription == null ? subscribeIcon : unsubscribeIcon);
    }

    /**
     * The label follows the topic's localSubscriptionPaused property, while a click toggles the
     * subscription's own paused state; the property change, not the click, updates the label.
     */
    private void createPauseButton(Composite controlArea) {
        pauseButton = new Button(controlArea, SWT.PUSH);
        // The initial state is read from the domain topic, not from the subscription.
        updatePauseButton(domainTopic.isLocalSubscriptionPaused());
        if(subscription==null){
            pauseButton.setEnabled(false);
        }
        pauseButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Does nothing without a subscription, in addition to the button being disabled
                // then.
                if (subscription != null) {
                    if (subscription.isPaused()) {
                        subscription.resume();
                    } else {
                        subscription.pause();
                    }
                }
            }
        });
        
        PropertyChangeListener domainTopicListener = new PropertyChangeListener() {
            
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updatePauseButton(domainTopic.isLocalSubscriptionPaused());
            }
        };
        domainTopic.addPropertyChangeListener("localSubscriptionPaused", domainTopicListener); //$NON-NLS-1$
        pauseButton.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                domainTopic.removePropertyChangeListener("localSubscriptionPaused", domainTopicListener); //$NON-NLS-1$
            }
        });
    }
    
    /**
     * May be reached from the property listener after the button is gone, hence the disposal
     * check. The parent is laid out again because the Pause and Resume texts differ in width.
     */
    private void updatePauseButton(boolean paused){
        if(pauseButton.isDisposed()){
            return;
        }
        if(paused){
            pauseButton.setText("Resume Subscription"); //$NON-NLS-1$
            pauseButton.setToolTipText("Resume receiving data from the subscription"); //$NON-NLS-1$
            pauseButton.setImage(SharedIconsUtil.getSharedIcon("icons/play.png")); //$NON-NLS-1$
        }
        else{
            pauseButton.setText("Pause Subscription"); //$NON-NLS-1$
            pauseButton.setToolTipText("Pause receiving data from the subscription"); //$NON-NLS-1$
            pauseButton.setImage(SharedIconsUtil.getSharedIcon("icons/pause_blue.png")); //$NON-NLS-1$
        }
        pauseButton.getParent().layout();
    }
    
    private void createConfigureColumnsButton(final Composite controlArea) {
        
        configColumnsButton = new Button(controlArea, SWT.PUSH);
        configColumnsButton.setText("Select Fields..."); //$NON-NLS-1$
        configColumnsButton.setToolTipText("Select fields for table columns..."); //$NON-NLS-1$
        configColumnsButton.setImage(SharedIconsUtil.getSharedIcon("icons/fieldstree.png")); //$NON-NLS-1$
        configColumnsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Opens with the current fieldPaths preselected; the handler reads the
                // subscription's type, which exists while the button is enabled.
                SelectFieldsDialog fieldsSelectDialog = new SelectFieldsDialog(controlArea.getShell(), subscription
                        .getTypeRepresentation(), fieldPaths, 40);
                if (fieldsSelectDialog.open() == Window.OK) {
                    List<FieldPath> selectedFields = fieldsSelectDialog.getSelectedFields();

                    // Key columns are read straight from the instance key, so only non-key fields
                    // count toward the warning.
                    int nonKeyFieldsCount = 0;
                    for (FieldPath fieldPath : selectedFields) {
                        if (!fieldPath.isKeyField()) {
                            nonKeyFieldsCount++;
                        }
                    }

                    // decide if need to prompt a warning.
                    boolean set = true;
                    // For example, 45 non-key fields always ask; 25 fields ask when 150 rows are
                    // shown but not when 50 are; 15 fields never ask.
                    if (nonKeyFieldsCount > 40
                            || nonKeyFieldsCount > COLUMNS_WARNING_LIMIT && tableInput != null
                                    && tableInput.size() >= 100) {
                        set = MessageDialog
                                .openQuestion(
                                        controlArea.getShell(),
                                        "Too many fields", NLS.bind("You have selected {0} non-key fields, which may degrade instance table performance.\nIt is suggested to use sample inspector to inspect all fields.\nDo you still want to continue?", nonKeyFieldsCount)); //$NON-NLS-1$ //$NON-NLS-2$
                    }

                    // Declining the question keeps the previous columns unchanged.
                    if (set) {
                        setFieldPaths(selectedFields);
                    }
                }
            }
        });
        if (subscription == null) {
            configColumnsButton.setEnabled(false);
        }
    }

    /**
     * Equal lists are a no-op. Otherwise fields dropped from the list are unhooked, new non-key
     * fields are hooked and filled from the last known sample, and then the viewer is rebuilt with
     * the new columns.
     */
    private void setFieldPaths(final List<FieldPath> newPaths) {
        if (newPaths.equals(fieldPaths)) {
            return;
        }

        final int totalInstances = this.instanceRootFields.size();
        // The differences are computed against the current fieldPaths before the runnable runs, so
        // it works on a fixed snapshot of the change.
        final List<FieldPath> addedPaths = CollectionsUtil.getAddedElements(this.fieldPaths, newPaths);
        final List<FieldPath> removedPaths = CollectionsUtil.getDeletedElements(this.fieldPaths, newPaths);

        IRunnableWithProgress runnableWithProgress = new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor) {

                // Total work is the instance count plus 100, and the loop below reports it in
                // steps of 500.
                monitor.beginTask("Extracting data from instances...", totalInstances + 100);
                IInstanceFieldSource[] instanceFieldSources;
                // Copied under the map's lock so the long loop runs without holding it while new
                // instances keep arriving.
                synchronized (instanceRootFields) {
                    instanceFieldSources = instanceRootFields.values().toArray(
                            new IInstanceFieldSource[instanceRootFields.size()]);
                }

                int i = 0;
                for (IInstanceFieldSource instanceRootField : instanceFieldSources) {
                    for (FieldPath fieldPath : removedPaths) {
                        instanceRootField.getFieldByPath(fieldPath).setValueHooked(this, false);
                    }

                    for (FieldPath fieldPath : addedPaths) {
                        if (!fieldPath.isKeyField()) {
                            instanceRootField.getFieldByPath(fieldPath).setValueHooked(this, true);
                        }

                        // Each added field dispatches the last known sample again, so adding three
                        // fields dispatches three times per instance. The DynamicData is deleted
                        // right after dispatch, so the field source must not keep it.
                        Pair<DynamicData, SampleInfo> pair = subscription.getLastKnownValueAndSampleInfo(instanceRootField.getInstance().getInstanceHandle());
                        instanceRootField.dispatchData(pair.getLeft(), pair.getRight());
                        pair.getLeft().delete();
                    }

                    // Progress is reported at i = 0, 500, 1000 and so on, each time as 500 units
                    // of work with the running count shown in the task name.
                    if (i % 500 == 0) {
                        monitor.worked(500);
                        monitor.setTaskName("Extracting data from instances... (" + NumberUtils.format(i)
                                + " instances have been extracted)");
                    }
                    i++;
                }

                // Assigned before the disposal check, so the new columns are remembered even if
                // the page is gone.
                fieldPaths = newPaths;
                if (rootComposite.isDisposed())
                    return;

                // This runnable may run in the progress dialog's worker thread, so the viewer is
                // rebuilt synchronously on the UI thread.
                display.syncExec(new Runnable() {
                    public void run() {
                        // Virtual above NONVIRTUAL_TABLE_ROWS_LIMIT rows: 1001 instances give a
                        // virtual table without sorters, 1000 give a plain sortable one.
                        reCreateTableViewer(totalInstances > NONVIRTUAL_TABLE_ROWS_LIMIT);
                        // Autosize is posted after the rebuild so it measures the new columns once
                        // they are in place.
                        tv.getTable().getDisplay().asyncExec(new Runnable() {

                            public void run() {
                                autoSizeColumnAction.run();
                            }
                        });
                    }
                });
            }
        };

        try {
            // The forked progress dialog, which cannot be cancelled, is used only when fields are
            // added and there are more than 2000 instances; otherwise the work runs directly on
            // the calling UI thread.
            if (!addedPaths.isEmpty() && totalInstances > 2000) {
                ProgressMonitorDialog monitor = new ProgressMonitorDialog(rootComposite.getShell());
                monitor.run(true, false, runnableWithProgress);
            } else {
                runnableWithProgress.run(new NullProgressMonitor());
            }
        } catch (Exception e) {
            ErrorHandler.handleError(true, "Failed to update instances.", "See exception.", e, this.getClass());
        }
    }

    /**
     * Runs on the UI thread after the subscription is disposed. It empties the workbench
     * selection, unhooks and forgets every instance, disposes the table and filter, and resets the
     * columns so the next subscription starts from the defaults.
     */
    private void subscriptionDestroyed() {
        platformSelectionProvider.setSelection(new StructuredSelection());
        cleanUpSubscription();

        if (!infoLabel.isDisposed()) {
            infoLabel.setText(""); //$NON-NLS-1$
        }

        if (tableInput != null) {
            tableInput = null;
        }
        // Disposing the Table widget also disposes its columns.
        if (tv != null) {
            tv.getTable().dispose();
            tv = null;
        }
        if (filterText != null) {
            filterText.dispose();
            filterText = null;
            filterString = ""; //$NON-NLS-1$
        }
        fieldPaths = null;
        columns = null;
        columnLabelProviderMap.clear();
        throttlingMechanism = null;
        
        updateBarActions(false);
        updateSubsribeButton();
        
        tvComposite.layout();
        // Cleared last so pending selectInstance retries keep waiting for the next load.
        this.initialInstancesLoaded = false;
    }

    private void updateBarActions(boolean enabled) {
        pauseButton.setEnabled(enabled);
        configColumnsButton.setEnabled(enabled);
        clearNotAliveInstancesAction.setEnabled(enabled);
        autoSizeColumnAction.setEnabled(enabled);
        exportTableAction.setEnabled(enabled);
        subscriptionInfoAction.setEnabled(enabled);
    }

    /**
     * Creates the filter box and viewer on the first subscription, or re-enables them otherwise.
     * It then loads the cached instances through a new DataVizSubscription and finally publishes
     * them as tableInput on the UI thread.
     */
    private void subscriptionSubscribed(final Composite composite) {
        updateBarActions(true);

        // default field paths
        if (this.fieldPaths == null) {
            // Defaults apply only when no columns exist; columns chosen earlier are kept until
            // subscriptionDestroyed resets them.
            fieldPaths = getDefaultFields(subscription.getTypeRepresentation());
        }

        if (this.tv == null) {
            creatFilterText(tvComposite);
            // The viewer kind is chosen from the cached count before loading; for example, 1500
            // cached instances start with a virtual table.
            isVirtualTable = subscription.getCachedInstances().size() > NONVIRTUAL_TABLE_ROWS_LIMIT;
            createTableViewer(tvComposite, isVirtualTable);
            tvComposite.layout();
        } else {
            tv.getTable().setEnabled(true);
            filterText.setEnabled(true);
        }

        this.infoLabel.setText("Loading instances...");
        final int totalInstances = subscription.getCachedInstances().size();
        IRunnableWithProgress runnableWithProgress = new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor) {
                monitor.beginTask("Loading instances...", totalInstances + 100);
                // Created paused so updates do not reach the table while the initial rows are
                // being added; the pause is lifted after the loop.
                throttlingMechanism = new KeepLastNValuesTM(1, -1, new UIExecutor(composite.getDisplay()));
                throttlingMechanism.setPaused(true);
                dataVizSubscription = new DataVizSubscription(subscription, throttlingMechanism, true, true);
                // The listener is registered before the instances are read, so instances found
                // during loading also arrive through foundNewInstances; addNewInstance ignores
                // handles already in the map.
                hookWithDataVizSubscription();

                List<IInstanceFieldSource> allInstanceRootFields = dataVizSubscription.getAllInstanceRootFields();
                int i = 0;
                for (IInstanceFieldSource instanceRootField : allInstanceRootFields) {
                    InstanceTable.this.addNewInstance(instanceRootField);
                    if (i % 500 == 0) {
                        monitor.worked(500);
                        monitor.setTaskName("Loading instances... (" + i + " instances have been loaded)");
                    }
                    i++;
                }
                // Delivery resumes once every cached instance has been added to the map.
                throttlingMechanism.setPaused(false);

                if (composite.isDisposed())
                    return;

                composite.getDisplay().syncExec(new Runnable() {

                    public void run() {
                    	// tableInput becomes the live values view of the map, so later map changes
                    	// appear whenever the viewer refreshes.
                    	synchronized (instanceRootFields) {
                    		tableInput = instanceRootFields.values();
                    		updateInfoLabel();
                    		// If the map grew past the plain-table limit during loading, the
                    		// viewer is rebuilt as a virtual table, and that rebuild also applies
                    		// tableInput.
                    		if (tableInput.size() > NONVIRTUAL_TABLE_ROWS_LIMIT && !isVirtualTable) {
                    			isVirtualTable = true;
                    			reCreateTableViewer(true);
                    		} 
                    		else {
                    			tv.setInput(tableInput);
                    		}
                    	}
                    	// Lets pending selectInstance retries go ahead.
                    	initialInstancesLoaded = true;
                    	monitor.done();
                    	// resize the columns once the table is shown
                    	Display.getCurrent().timerExec(100, new Runnable() {
                    		public void run(){
                    			autoSizeColumnAction.run();
                    		}
                    	});
                    }
                });

            }
        };

        try {
            // A progress dialog is used only above 2000 cached instances; smaller loads run
            // directly on the UI thread.
            if (totalInstances > 2000) {
                ProgressMonitorDialog monitor = new ProgressMonitorDialog(composite.getShell());
                monitor.run(true, false, runnableWithProgress);
            } else {
                runnableWithProgress.run(new NullProgressMonitor());
            }
        } catch (Exception e) {
            ErrorHandler.handleError(true, "Failed to load instances.", "See exception.", e, this.getClass());
        }
    }

    /**
     * Default column order: key fields up to DataVizPreferences.getMaxKeys(), then the first
     * DEFAULT_NON_KEY_FIELD_COLUMN_COUNT non-key value fields, then SampleInfo instance_state and
     * publication_handle.
     */
    private List<FieldPath> getDefaultFields(TypeCode typeCode) {
        List<FieldPath> result = new ArrayList<FieldPath>();

        // key fields
        IFieldSource rootField = FieldFactory.createGeneralFieldSource(typeCode);
        result.addAll(rootField.getKeyFields(DataVizPreferences.getMaxKeys()));

        // non-key non-container fields
        result.addAll(DataVizUtil.getFirstNNonKeyValueFields(rootField, DEFAULT_NON_KEY_FIELD_COLUMN_COUNT, -1));

        // instance state
        final String[] instanceStatePath = { "SampleInfo", //$NON-NLS-1$
                SampleInfoMember.instance_state.name() };
        // Marked as non-key with the full name "SampleInfo.instance_state"; createColumns strips
        // the "SampleInfo." prefix for the header.
        result.add(new FieldPath(Arrays.asList(instanceStatePath), false, StringUtils.join(instanceStatePath, '.'), null));
        // publication handle field
        final String[] publicationHandlePath = { "SampleInfo", //$NON-NLS-1$
                SampleInfoMember.publication_handle.name() };
        result.add(new FieldPath(Arrays.asList(publicationHandlePath), false, StringUtils.join(publicationHandlePath, '.'), null));
        return result;
    }

    /**
     * Idempotent per instance handle. It hooks every non-key column field, fills the fields from
     * the last sample if one exists, then stores the source and listens to it. It holds the map
     * lock, which is reentrant for callers that already hold it.
     */
    private void addNewInstance(IInstanceFieldSource instanceRootField) {
    	synchronized (instanceRootFields) {
    		if(instanceRootFields.containsKey(instanceRootField.getInstance().getInstanceHandle()))
    			return;
    		for (FieldPath fieldPath : fieldPaths) {
    			if (!fieldPath.isKeyField()) {
    				instanceRootField.getFieldByPath(fieldPath).setValueHooked(this, true);
    			}
    		}

    		Pair<DynamicData, SampleInfo> lastSample = dataVizSubscription.getLastSample(instanceRootField
    				.getInstance().getInstanceHandle());
    		if (lastSample != null) {
    			instanceRootField.dispatchData(lastSample.getLeft(),
    					lastSample.getRight());
    			// The sample is deleted after dispatch, as in setFieldPaths.
    			lastSample.getLeft().delete();
    		}
    		instanceRootFields.put(instanceRootField.getInstance().getInstanceHandle(), instanceRootField);
    		instanceRootField.addListener(instanceRootFieldListener);
    	}
    }

    private void hookWithDataVizSubscription() {
        dataVizSubscriptionListener = new DataVizSubscriptionListener() {

            @Override
            public void foundNewInstances(DataVizSubscription dataVizSubscription, Instance[] newInstances) {
            	// The map lock is held through the viewer update, so the filter job and the
            	// initial load cannot change the map between adding rows and setting the new
            	// input.
            	synchronized (instanceRootFields) {
            		for(Instance instance : newInstances){
                		IInstanceFieldSource instanceRootField=dataVizSubscription.getInstanceFieldSource(instance.getInstanceHandle());
                		InstanceTable.this.addNewInstance(instanceRootField);
                	}
                   
                    // Crossing the limit switches the viewer to virtual once; for example, the
                    // 1001st instance triggers a rebuild.
                    if(instanceRootFields.size() > NONVIRTUAL_TABLE_ROWS_LIMIT && !isVirtualTable){
                      isVirtualTable = true;
                      reCreateTableViewer(true);
                    }
                    // With a filter active, only the new instances are tested and appended to a
                    // copy of the current input; existing rows are not filtered again.
                    if(!filterText.getText().isEmpty()){
                    	// never modify the last table input; tableInput always references a new collection
                    	tableInput = new ArrayList<IInstanceFieldSource>(tableInput);
                    	for(Instance instance : newInstances){
                    		IInstanceFieldSource instanceRootField=dataVizSubscription.getInstanceFieldSource(instance.getInstanceHandle());
                    		if(InstanceTable.this.canPassFilter(instanceRootField)){
                    			tableInput.add(instanceRootField);
                    		}
                    	}
                    }
                    else{
                    	// always use a new table input so the table viewer part
                    	// of this UI is refreshed
                    	tableInput = instanceRootFields.values();
                    }
                    
                    tv.setInput(tableInput);
				}

                // Recomputed after the lock is released; the label reads the map size under the
                // lock itself.
                updateInfoLabel();
            }

            @Override
            public void instancesRemoved(List<Instance> instances) {
            	synchronized (instanceRootFields) {
            		for(Instance instance: instances){
                		// Only the map entries are removed here.
                		instanceRootFields.remove(instance.getInstanceHandle());
                	}
                   
                    
                    if(!filterText.getText().isEmpty()){
                    	// always use a new table input so the table viewer part
                    	// of this UI is refreshed
                    	tableInput = new ArrayList<IInstanceFieldSource>();
                    	// With a filter, the input is rebuilt from all remaining handles, since a
                    	// removal can hit any row.
                    	for(InstanceHandle_t instance : instanceRootFields.keySet()){
                    		IInstanceFieldSource instanceRootField = dataVizSubscription
                    				.getInstanceFieldSource(instance);
                    		if(InstanceTable.this.canPassFilter(instanceRootField))
                    			tableInput.add(instanceRootField);
                    	}
                    }
                    else{
                    	// always use a new table input so the table viewer part
                    	// of this UI is refreshed
                    	tableInput = instanceRootFields.values();
                    }
                    
                    tv.setInput(tableInput);
				}

                updateInfoLabel();
            }

            // Nothing to do here: row data arrives through each field source's dataReady callback
            // instead.
            @Override
            public void dataReady(DataVizSubscription dataVizSubscription) {
            }
        };
        dataVizSubscription.addListener(dataVizSubscriptionListener);
    }

    /**
     * Called from the root composite's dispose listener; it undoes the registrations made in the
     * constructor and in createContents.
     */
    private void dispose(){
        InstanceTableManager.INSTANCE.removeInstanceTable(domainTopic);
        cleanUpSubscription();
        DynamicDataSubscriptionServiceFactory.getSystemDefaultService().removeSubscriptionServiceListener(subscriptionServiceListener);
        site.getPage().removePartListener(partListener);
    }
    
    /**
     * Unhooks and forgets every instance under the lock, then detaches from and disposes the
     * DataVizSubscription and stops listening to the subscription. The subscription itself is only
     * dropped from the field, not disposed.
     */
    private void cleanUpSubscription() {
    	synchronized (instanceRootFields) {
    		for (IInstanceFieldSource instanceRootField : instanceRootFields.values()) {
    			instanceRootField.removeListener(instanceRootFieldListener);
    			instanceRootField.setValueHooked(this, false);
    		}
    		instanceRootFields.clear();
    	}
        if (dataVizSubscription != null) {
            dataVizSubscription.removeListener(dataVizSubscriptionListener);
            dataVizSubscription.dispose();
        }
        if(subscription != null) {
            subscription.removeListener(subscriptionListener);
        }
        dataVizSubscription=null;
        subscription = null;
    }
    
    /**
     * Keeps tableInput and fieldPaths and replaces only the widgets: the old table and its columns
     * are disposed before new ones are created in the same parent.
     */
    private void reCreateTableViewer(boolean virtual) {
        Composite composite = tv.getTable().getParent();
        // Clearing the input first detaches the viewer from its elements before the widget goes
        // away.
        tv.setInput(null);
        tv.getTable().dispose();
        
        for (TableViewerColumn column : columns) {
            column.getColumn().dispose();
        }
        createTableViewer(composite, virtual);
        tv.setInput(tableInput);
        composite.layout();
    }

    private void createTableViewer(Composite composite, boolean virtual) {
        int style = SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI;
        if (virtual)
            style |= SWT.VIRTUAL;
        isVirtualTable=virtual;
        tv = new TableViewer(composite, style);
        // Hash lookup lets update(element) and setSelection find rows by element without scanning,
        // which matters for per-row updates in large tables.
        tv.setUseHashlookup(true);
        tv.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        tv.getTable().setHeaderVisible(true);

        tv.getTable().setLinesVisible(true);
        // The tooltip explains that a keyless topic yields a single row holding the latest data.
        if (subscription!=null && !subscription.isKeyed()) {
            tv.getTable().setToolTipText("Instance Table\nThe topic has no key,so there is only one row that shows the latest data from the topic."); //$NON-NLS-1$
        } else {
            tv.getTable().setToolTipText("Instance Table\nEach row is an instance."); //$NON-NLS-1$
        }
        createColumns(tv, fieldPaths, virtual);
        tv.setContentProvider(new ArrayContentProvider());

        ISelectionChangedListener tvSelectionListener = new ISelectionChangedListener() {

            // Turns the selected field sources into InstanceTableRow objects and publishes them
            // both to SelectionProviderAdapter and to the workbench selection. An empty selection
            // leaves the previous selection in place.
            public void selectionChanged(SelectionChangedEvent event) {
                List<InstanceInfoProvider> instanceInfoProviders = tableSelectionToInstanceInfoProvider(event.getSelection());
                if(!instanceInfoProviders.isEmpty() && subscription!=null){
                    List<InstanceTableRow> rows = new ArrayList<InstanceTableRow>(instanceInfoProviders.size());
                    for(InstanceInfoProvider instanceInfoProvider : instanceInfoProviders){
                        rows.add(new InstanceTableRow(instanceInfoProvider, subscription.getTypeRepresentation()));
                    }
                    StructuredSelection selection = new StructuredSelection(rows);
                    SelectionProviderAdapter.setFromSelection(selection);
                    platformSelectionProvider.setSelection(selection);
                }
            }
        };
        tv.addSelectionChangedListener(tvSelectionListener);

        MenuManager menuMgr = new MenuManager();
        // Because the menu is emptied on every opening, the listener below rebuilds it each time,
        // ending with the GROUP_ADDITIONS group for contributed items.
        menuMgr.setRemoveAllWhenShown(true);
        Menu menu = menuMgr.createContextMenu(tv.getTable());
        tv.getTable().setMenu(menu); 
        site.registerContextMenu(menuMgr, platformSelectionProvider);
        
        menuMgr.addMenuListener( new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                menuMgr.add(new Separator());
                menuMgr.add(autoSizeColumnAction);
                menuMgr.add(clearNotAliveInstancesAction);
                menuMgr.add(exportTableAction);
                menuMgr.add(new Separator(GROUP_ADDITIONS));
            }});
        
        // A drag carries InstanceInfoProvider entries for the selected rows, but only when the
        // target asks for the settings-model transfer type.
        tv.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT, new Transfer[] { SettingsModelsTransfer.getInstance() }, new DragSourceAdapter() {
            public void dragSetData(DragSourceEvent event) {

                List<InstanceInfoProvider> instanceInfoProviders = tableSelectionToInstanceInfoProvider(tv.getSelection());
                if(!instanceInfoProviders.isEmpty() && SettingsModelsTransfer.getInstance().isSupportedType(event.dataType)){
                    event.data = instanceInfoProviders;
                }
            }
        });
        // Points the toolbar actions at the new viewer, since the earlier one may have been
        // disposed.
        autoSizeColumnAction.setTableViewer(tv);
        exportTableAction.setTable(tv.getTable());
    }

    /**
     * Expects a structured selection of IInstanceFieldSource elements; without a subscription the
     * result is empty.
     */
    private List<InstanceInfoProvider> tableSelectionToInstanceInfoProvider(ISelection selection){
        List<InstanceInfoProvider> result = new ArrayList<InstanceInfoProvider>();
        for (Object element : ((IStructuredSelection) selection).toArray()) {
            IInstanceFieldSource instanceRootField = (IInstanceFieldSource) element;
            if (instanceRootField != null && subscription!=null) {
                SubscriptionDescriptor<DynamicData> subscriptionDescriptor = subscription.getSubscriptionDescriptor();
                result.add(new InstanceInfoProvider(subscriptionDescriptor.getDomainId(), subscriptionDescriptor
                        .getTopicName(), instanceRootField.getInstance()));
            }
        }
        return result;
    }
    
    /**
     * Creates one column per field path, in order, each with its own label provider. Sorters are
     * attached only for non-virtual tables, and publication_handle columns become hyperlinks.
     */
    private void createColumns(TableViewer viewer, List<FieldPath> fields, boolean virtual) {
        // The previous hyperlink listener belongs to the old viewer, so it is unhooked before the
        // new columns are made.
        if (hyperlinkMouseListener != null) {
            hyperlinkMouseListener.unHookFromTableViewer();
            hyperlinkMouseListener = null;
        }
        columns = new TableViewerColumn[fields.size()];
        columnLabelProviderMap.clear();
        int i = 0;
        // On the macOS SWT ports (cocoa, carbon) the info icon is loaded from this plugin instead
        // of the JFace image registry.
        boolean isOnMac = SWT.getPlatform().equals("cocoa")||SWT.getPlatform().equals("carbon"); //$NON-NLS-1$ //$NON-NLS-2$
        for (final FieldPath fieldPath : fields) {
            boolean isLinkableField = false;
            TableViewerColumn tvColumn = new TableViewerColumn(viewer, SWT.NONE);
            columns[i++] = tvColumn;
            if (fieldPath.isKeyField()) {
                tvColumn.getColumn().setImage(DataVizUtil.getKeyIcon(tvColumn.getColumn()));
            }
            // SampleInfo columns get an info icon and a shortened header; for example,
            // "SampleInfo.instance_state" is shown as "instance_state".
            if(fieldPath.getPathList().get(0).equals("SampleInfo")){ //$NON-NLS-1$
                if(fieldPath.getPathList().get(1).equals(SampleInfoMember.publication_handle.name())){
                    isLinkableField = true;
                }
                
                
                Image headerImage = null;
                if(isOnMac){
                    headerImage = MediaUtil.getImageFromPlugin(
                            "com.lornevex.tools.console.visualization", "icons/info_12.png", tvColumn.getColumn()); //$NON-NLS-1$ //$NON-NLS-2$
                }else{
                    headerImage = JFaceResources.getImage("dialog_messasge_info_image");
                }
                tvColumn.getColumn().setImage(headerImage);
                tvColumn.getColumn().setText(fieldPath.getFullName().replace("SampleInfo.", "")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else{
                tvColumn.getColumn().setText(fieldPath.getFullName());
            }
            tvColumn.getColumn().setMoveable(true);

            tvColumn.getColumn().pack();

            final ColumnLabelProvider columnLabelProvider = new InstanceTableColumnLabelProvider(fieldPath, isLinkableField);

            tvColumn.setLabelProvider(columnLabelProvider);
            columnLabelProviderMap.put(tvColumn, columnLabelProvider);
            if (!virtual) {
                addSorter(tvColumn, columnLabelProvider);
            }
            if(isLinkableField){
                if(hyperlinkMouseListener==null){
                    hyperlinkMouseListener = new TableHyperlinkMouseListener(viewer);
                }
                // i was already incremented when the column was stored, so i-1 is this column's
                // index.
                hyperlinkMouseListener.addHyperlinkListener(i-1, new CellHyperLinkListener(fieldPath), null);
            }
        }
    }

    /**
     * A row passes if the text of any column, rendered exactly as in the cells, matches the
     * wildcard pattern; a null or empty filter lets every row pass.
     */
    private boolean canPassFilter(IInstanceFieldSource instanceRootField) {
        if(filterString==null || filterString.isEmpty()){
            return true;
        }
        for(TableViewerColumn column : columns){
            String text = columnLabelProviderMap.get(column).getText(instanceRootField); 
            if(WildcardMatcher.match(text, filterString, true, false)){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the displayed strings lexically, so numeric columns sort as text: "10" comes before
     * "9".
     */
    private void addSorter(TableViewerColumn tvColumn, final ColumnLabelProvider columnLabelProvider) {
        AbstractColumnViewerSorter cSorter = new AbstractColumnViewerSorter(tv, tvColumn) {

            protected int doCompare(Viewer viewer, Object entity1, Object entity2) {
                String t1 = columnLabelProvider.getText(entity1);
                String t2 = columnLabelProvider.getText(entity2);
                return t1.compareTo(t2);
            }
        };
        // Registers the sorter on its column; it takes effect when the header is clicked.
        cSorter.setSorter(cSorter, 0);
    }

    /**
     * Produces text like "Total Instances: 12. Throughput: N/A. Lost samples: 0". The count covers
     * every known instance, not just the rows that pass the filter.
     */
    private void updateInfoLabel() {
        if (infoLabel==null || infoLabel.isDisposed()) {
            return;
        }
        if (tableInput == null) {
            infoLabel.setText(""); //$NON-NLS-1$
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Total Instances: "); //$NON-NLS-1$
        synchronized (instanceRootFields) {
        	sb.append(NumberUtils.format(instanceRootFields.size()));
        }
        sb.append(". "); //$NON-NLS-1$
        sb.append("Throughput: "); //$NON-NLS-1$
        // Throughput is shown only while subscribed and only when the value is finite.
        if(subscription!=null && !Double.isNaN(throughput) && !Double.isInfinite(throughput)){
            sb.append(NumberUtils.format(throughput));
            sb.append(" samples/second"); //$NON-NLS-1$
        }
        else{
            sb.append("N/A"); //$NON-NLS-1$
        }
        
        sb.append(". "); //$NON-NLS-1$
        sb.append("Lost samples: "); //$NON-NLS-1$
        if (sampleLostStatus == null) {
            sb.append(0);
        } else {
            sb.append(NumberUtils.format(sampleLostStatus.total_count));
            sb.append("."); //$NON-NLS-1$
            sb.append(" Last reason: "); //$NON-NLS-1$
            sb.append(sampleLostStatus.last_reason);
        }
        infoLabel.setText(sb.toString());
    }
   
    /**
     * The job builds the filtered input off the UI thread and posts the result to the display; the
     * modify listener below keeps filterString current for it.
     */
    private void creatFilterText(Composite composite) {
        Job filterJob = new Job("Filtering...") { //$NON-NLS-1$

            @Override
            public IStatus run(IProgressMonitor monitor) {
                // An empty filter restores the live map view as input.
                if (filterString.isEmpty()) {
                    filterText.getDisplay().asyncExec(new Runnable() {

                        public void run() {
                        	synchronized (instanceRootFields) {
                        		tableInput = instanceRootFields.values();
                        		tv.setInput(tableInput);
                        	}
                        }
                    });
                } else {
                    final ArrayList<IInstanceFieldSource> filteredInput = new ArrayList<IInstanceFieldSource>();
                    // The map lock is held while each row's column texts are rendered for
                    // matching.
                    synchronized (instanceRootFields) {
                    	for (IInstanceFieldSource rootField : instanceRootFields.values()) {
                    		if (InstanceTable.this.canPassFilter(rootField)) {
                    			filteredInput.add(rootField);
                    		}
                    	}
                    }
                    
                    filterText.getDisplay().asyncExec(new Runnable() {
                        public void run() {                    
                            // A new list is set each time, so the viewer refreshes fully.
                            tableInput = filteredInput;
                            tv.setInput(tableInput);
                        }
                    });
                }

                return Status.OK_STATUS;
            }
        };
        filterText = new FilterText(composite) {
            public Control getNextFocusWidget() {
                if (tv != null) {
                    return tv.getTable();
                }
                return null;
            };
        };
        filterText.setFilterJob(filterJob);
        filterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        filterText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                filterString = filterText.getText();
            }
        });
    }

    private final class ClearNotAliveInstancesAction extends Action {
        public ClearNotAliveInstancesAction() {
            setToolTipText("Clear Not-Alive Instances"); //$NON-NLS-1$
            setText(getToolTipText());
            setImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/cleanup.gif")); //$NON-NLS-1$
            setDisabledImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/cleanup_gray.gif")); //$NON-NLS-1$
        }

        /**
         * Clearing runs in a background job, off the UI thread, and only while the subscription is
         * subscribed.
         */
        @Override
        public void run() {

            Job job = new Job("Clear Not-Alive Instances...") {

                @Override
                protected IStatus run(IProgressMonitor monitor) {
                    if (subscription!=null && subscription.isSubscribed()) {
                        subscription.clearNotAliveInstances();
                    }
                    return Status.OK_STATUS;
                }
            };
            job.schedule();
        }
    }

    /**
     * Renders one column: key fields are read from the instance key, other fields from the hooked
     * value field. A value field with no value yet shows "N/A", and any other field type shows
     * empty text.
     */
    private final class InstanceTableColumnLabelProvider extends ColumnLabelProvider {
        private final FieldPath fieldPath;
        private final boolean isLinkableField;

        private InstanceTableColumnLabelProvider(FieldPath fieldPath, boolean isLinkableField) {
            this.fieldPath = fieldPath;
            this.isLinkableField = isLinkableField;
        }

        @Override
        public String getText(Object element) {
            if (fieldPath.isKeyField()) {
                return String.valueOf(((IInstanceFieldSource) element).getInstance().getKey().getValue(fieldPath));
            }

            IField field = ((IInstanceFieldSource) element).getFieldByPath(fieldPath);
            if (field instanceof IValueField) {
                IValue value = ((IValueField) field).getValue();
                if (value == null) {
                    return "N/A"; //$NON-NLS-1$
                }
                return value.toString();
            }
            return ""; //$NON-NLS-1$
        }

        /**
         * Not-alive rows are grey in every column, which takes precedence over the link colour;
         * returning null keeps the table's default colour.
         */
        @Override
        public Color getForeground(Object element) {
            // 1 is the alive instance state; other instances are greyed out
            if (((IInstanceFieldSource) element).getLastUpdatedInstanceState() != 1) {
                return MediaFactory.getInstance().getColor(100, 100, 100);
            }
            if(isLinkableField){
                if(linkColor == null){
                    linkColor = TextColors.getLinkColor();
                }
                return linkColor;
            }
            return null;
        }

        /**
         * Sets text and foreground directly from this provider for each cell.
         */
        @Override
        public void update(ViewerCell cell) {
            Object element = cell.getElement();
            cell.setText(getText(element));
            cell.setForeground(getForeground(element));
        }
    }
    
    private class SubscriptionInfoAction extends Action {
        public SubscriptionInfoAction() {
            setText("Subscription Properties"); //$NON-NLS-1$
            setToolTipText("Subscription Properties"); //$NON-NLS-1$
            setImageDescriptor(MediaUtil.getImageDescriptorFromPlugin("com.lornevex.tools.console.visualization", "icons/subscription_properties.png")); //$NON-NLS-1$ //$NON-NLS-2$
            setDisabledImageDescriptor(MediaUtil.getImageDescriptorFromPlugin("com.lornevex.tools.console.visualization", //$NON-NLS-1$
                    "icons/subscription_properties_gray.png")); //$NON-NLS-1$
        }

        /**
         * Opens the properties dialog for the current subscription and does nothing when
         * unsubscribed.
         */
        public void run() {
            if (subscription!=null) {
                SubscriptionPropertiesDialog dialog = new SubscriptionPropertiesDialog(SWTUtils.getShell(), subscription);
                dialog.open();
            }
        }
    }

    /**
     * Follows a publication handle cell to its DataWriter. The handle is turned into a builtin
     * topic key and looked up in the entity model, then the owning process editor opens on its DDS
     * entities tab with that writer selected.
     */
    private final class CellHyperLinkListener implements TableCellHyperlinkListener {
        
        private final FieldPath fieldPath;

        private CellHyperLinkListener(FieldPath fieldPath) {
            this.fieldPath = fieldPath;
        }
        
        @Override
        public void clicked(TableViewer tableViewer, Object cellElement,Object clickPoint) {
            // Only the publication_handle path reacts; other columns ignore clicks.
            if(fieldPath.getPathList().equals(Arrays.asList(new String[]{"SampleInfo",SampleInfoMember.publication_handle.name()}))){ //$NON-NLS-1$
                IField field = ((IInstanceFieldSource)cellElement).getFieldByPath(fieldPath);
                if(field!=null && field instanceof IValueField){
                    IValue fieldValue = ((IValueField)field).getValue();
                    if(fieldValue!=null && fieldValue instanceof IInstanceHandleValue){
                        //publication handle is the DataWriter instance handle in DDS
                        DataWriterModel dataWriter = EntityModelManager.getInstance().findDataWriter(InstanceHandleUtils.instanceHandleToBuiltinTopicKey(((IInstanceHandleValue)fieldValue).getValue()));
                        // A handle with no matching writer in the entity model does nothing.
                        if(dataWriter!=null){
                            IEditorPart editorPart = EditorUtils.openEditorForEntityModel(dataWriter.getProcess());
                            //open the process editor, switch to the DDS entities tab, then select the data writer
                            if(editorPart instanceof ProcessView){
                                ProcessView processEditor = (ProcessView) editorPart;
                                processEditor.showDdsEntitiesTab();
                                processEditor.setSelectedEntityModel(dataWriter);
                            }
                        }
                    }
                }
            }        
        }
    }
}
