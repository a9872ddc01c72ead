/*
 * Shows one DDS domain topic as a multi-page editor: tabs contributed through page factories come
 * first, then fixed Endpoints Table, Datatypes and Publication tabs. init must run before
 * createPages because every page reads the DomainTopic taken from the editor input. The
 * Publication tab lets the user start a publication through CreatePublicationDialog and builds a
 * PublicationView with a Python code executor for it. The view listens to
 * DynamicDataPublicationService so that removing the publication tears that view down. It also
 * listens to ApplicationStateManager so the publish button is enabled only while the application
 * mode is ONLINE and Jep is supported. pageMap ties page ids to page controls, which selectPage
 * uses to find tabs whatever their current index.
 */
package com.lornevex.tools.console.views;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.dialogs.CreatePublicationDialog;
import com.lornevex.tools.console.dialogs.PublicationPropertiesDialog;
import com.lornevex.tools.console.entitymodel.DataTypeRepresentation;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationService;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationServiceListener;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorConfig;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorPreferences;
import com.lornevex.tools.console.pythonwrapper.JepLocation;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.PythonExecutionService;
import com.lornevex.tools.console.table.domaintopic.EndpointRowTableViewer;
import com.lornevex.tools.console.tree.domaintopic.DomainTopicTypeTreeViewer;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.SwtCodeRunner;
import com.lornevex.tools.console.util.TextAreaOutputStream;
import com.lornevex.tools.console.views.publication.PublicationView;
import com.lornevex.tools.console.views.publication.PublicationViewUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;

import javafx.application.Platform;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * An entity model view based on a TabFolder
 */
public class DomainTopicView extends MultiPageEditorPart implements
        DynamicDataPublicationServiceListener {

    /**
     * The view ID
     */
    public static String ID = DomainTopicView.class.getName();

    /**
     * Page ids are the keys of pageMap and the arguments accepted by selectPage; factory pages use
     * their own ids from getPageID.
     */
    public static final String ENDPOINT_PAGE_ID =
            "com.lornevex.tools.console.endpoint";
    public static final String DATATYPE_PAGE_ID =
            "com.lornevex.tools.console.datatype";
    public static final String PUBLICATION_PAGE_ID =
            "com.lornevex.tools.console.views.publication";

    /**
     * The publish button's text doubles as its state: the button listener compares it with
     * PUBLISH_TEXT to decide whether a click starts or stops publishing.
     */
    private final static String PUBLISH_TEXT = "Publish...";
    private final static String UNPUBLISH_TEXT = "Stop Publishing...";

    /**
     * The Domain Topic
     */
    private DomainTopic domainTopic;

    /**
     * Handle to the endpoint table
     */
    private EndpointRowTableViewer endpointRowTableViewer;
    
    /**
     * Index of the endpoint table page
     */
    private int endpointsPageIndex;
    
    /**
     * Handle to the domain topic tree viewer
     */
    private DomainTopicTypeTreeViewer domainTopicTreeViewer;

    /**
     * Handle to the publication view
     */
    private PublicationView publicationView = null;

    /**
     * Handle to the publication button
     */
    private Button publishButton;

    /**
     * Handle to the publish properties button 
     */
    private Button publishPropertiesButton;

    /**
     * Handle to the publication
     */
    private Publication<DynamicData, TypeCode> publication = null;

    /**
     * The index of the publication page
     */
    private int publicationPageIndex = -1;

    /**
     * The Jep evaluator for the publication view
     */
    private CodeExecutor<DynamicData> executor;

    /*
     * Label displayed if the RTI Administration Console is not online when user
     * views publication tab
     */
    private Label offlineModeLabel;

    /**
     * Re-evaluates whether publishing is allowed on every application state change. It is created
     * in the constructor, added to ApplicationStateManager in createPublicationPage and removed in
     * dispose.
     */
    private final ApplicationStateListener appStateListener;
    
    /**
     * Map of page ids to page controls
     */
    private Map<String, Control> pageMap = new HashMap<String, Control>();
    
    /**
     * Constructor
     */
    public DomainTopicView() {
        // The service listener is registered at construction, before init has set the domain
        // topic, so publicationRemoved can be called before any page exists; it only acts when
        // publicationView is non-null.
        super();

        DynamicDataPublicationService.INSTANCE.addPublicationServiceListener(this);
        
        // Only built here; it is not registered until the publication page exists, because
        // updatePublicationAllowedState touches the publish button and offline label.
        this.appStateListener = new ApplicationStateListener() {
            @Override
            public void stateChanged(ApplicationState currentState) {
                updatePublicationAllowedState();
            }
        };
    }

    @Override
    public void dispose() {

        super.dispose();
        
        // Each child is checked for null because dispose can run on a view whose pages were never
        // created.
        if (this.publicationView != null) {
            this.publicationView.dispose();
        }
    
        if (this.endpointRowTableViewer != null) {
            this.endpointRowTableViewer.getTableViewer().getTable().dispose();
        }
        
        if (this.domainTopicTreeViewer != null) {
            this.domainTopicTreeViewer.getTreeViewer().getTree().dispose();
        }
        
        // Both singletons are detached so that neither keeps calling back into this disposed view.
        DynamicDataPublicationService.INSTANCE.removePublicationServiceListener(this);
        ApplicationStateManager.INSTANCE.removeListener(this.appStateListener);
    }

    /**
     * Returns the string to use as the title of this view
     */
    private String getTitleText() {
        // Gives, for example, "3 : Square" for domain id 3 and topic name "Square"; init uses it
        // as the part name.
        return this.domainTopic.getDdsDomain().getDomainId() + " : "
                + this.domainTopic.getTopicName();
    }

    /**
     * Selects the endpoints page and make the given endpoint's row the selected
     * row.
     * 
     * @param endpointToShow
     *            null for no selection
     */
    public void showEndpointsPage(Endpoint<?> endpointToShow) {
        
        selectPage(ENDPOINT_PAGE_ID);
        
        // With null the endpoints tab is still shown, but the table selection is left unchanged.
        if (endpointToShow == null) {
            return;
        }

        Table table = this.endpointRowTableViewer.getTableViewer().getTable();

        TableItem[] tableItems = table.getItems();
        Object itemToSelect = null;
        // Each row's data is expected to be an EntityModelContainer; rows carrying anything else
        // are skipped. The first row whose entity model equals endpointToShow wins.
        for (TableItem item : tableItems) {
            Object data = item.getData();

            if (!(data instanceof EntityModelContainer ctr)) {
                continue;
            }

            if (((Object) ctr.getEntityModel()).equals(endpointToShow)) {

                itemToSelect = data;
                break;
            }

        }

        // If no row matches, the selection is left as it was. Passing true to setSelection also
        // scrolls the matched row into view.
        if (itemToSelect != null) {
            ISelection selection = new StructuredSelection(itemToSelect);
            this.endpointRowTableViewer.getTableViewer()
                    .setSelection(selection, true);
        }
    }

    @Override
    protected void createPages() {
        // pageIndex counts the factory pages. The built-in tabs follow them, so with two factories
        // Endpoints lands at 2, Datatypes at 3 and Publication at 4.
        int pageIndex = 0;
        
        for (IDomainTopicViewPageFactory pageFactory : DomainTopicViewPageExtensionUtil
                .getAllPageFactories()) {
            
            // Each factory gets its own FillLayout composite, recorded under the factory's page id
            // so selectPage can find it.
            Composite control = new Composite(this.getContainer(), SWT.NONE);
            this.pageMap.put(pageFactory.getPageID(), control);
            
            control.setLayout(new FillLayout());

            pageFactory.createPageContent(this, control, domainTopic);

            int selIndex = pageIndex;
            // If specified, add to the page to the given index
            if (pageFactory.getPageIndex() >= 0) {
                // A factory giving a non-negative index has its page inserted at that position
                // instead of the running count. pageIndex still advances by one per factory.
                selIndex = pageFactory.getPageIndex();
            }

            addPage(selIndex, control);

            setPageText(selIndex, pageFactory.getPageText());
            
            pageIndex++;
        }

        // The endpoints index is stored for later use. The post-increments hand each following
        // page the next free slot.
        this.endpointsPageIndex = pageIndex++;
        createEndpointsPage(this.endpointsPageIndex);
        
        createDatatypesPage(pageIndex++);
        createPublicationPage(pageIndex++);
    }
    

    public void selectPage(String pageId) {
        
        // An unknown id does nothing. Matching is done by control identity rather than by a stored
        // index, because indexes shift when factories insert pages at fixed positions or the
        // publication page is removed and re-added.
        Control pageControl = this.pageMap.get(pageId);
        
        if (pageControl == null) {
            return;
        }

        for (int i = 0; i < getPageCount(); i++) {

            if (getControl(i) == pageControl) {

                setActivePage(i);
                break;
            }

        }
    }


    /**
     * Create the endpoints table page.
     * 
     * @param pageIndex
     */
    private void createEndpointsPage(int pageIndex) {
        
        Composite endpointsComposite = new Composite(getContainer(), SWT.NONE);
        this.pageMap.put(ENDPOINT_PAGE_ID, endpointsComposite);
        
        endpointsComposite.setLayout(new FillLayout());

        this.endpointRowTableViewer = new EndpointRowTableViewer(
                endpointsComposite,
                SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION
                        | SWT.BORDER);
        this.endpointRowTableViewer.getTableViewer().setInput(this.domainTopic);
        this.endpointRowTableViewer.getTableViewer().getTable()
                .setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // setRemoveAllWhenShown makes the menu empty itself before each display. Registering it
        // with the site lets contributions fill it for the table's current selection.
        MenuManager menuMgr = new MenuManager();
        menuMgr.setRemoveAllWhenShown(true);
        Menu menu = menuMgr
                .createContextMenu(this.endpointRowTableViewer.getTableViewer()
                        .getControl());

        this.endpointRowTableViewer.getTableViewer().getControl()
                .setMenu(menu);

        this.getSite().registerContextMenu(menuMgr,
                this.endpointRowTableViewer.getTableViewer());

        // Attaches a help context id to the table for the workbench help system; the datatypes
        // tree uses the same id.
        PlatformUI
                .getWorkbench()
                .getHelpSystem()
                .setHelp(
                        this.endpointRowTableViewer.getTableViewer()
                                .getTable(),
                        "com.lornevex.tools.console.TopicView");

        addPage(pageIndex, endpointsComposite);

        setPageText(pageIndex, "Endpoints Table");
    }

    /**
     * Create the publication page.
     * 
     * @param pageIndex
     */
    private void createPublicationPage(int pageIndex) {
        
        Composite publicationComposite = new Composite(getContainer(), SWT.SINGLE);
        GridLayout gridLayout = new GridLayout();
        publicationComposite.setLayout(gridLayout);
        
        // Uses only the first type name the tracker reports, so the topic must have at least one
        // type name, or next() throws NoSuchElementException. If that type has no representations,
        // typeCode stays null in the descriptor.
        String typeName = domainTopic.getDomainTopicTypeTracker().getTypeNames()
                .iterator().next();
        Set<DataTypeRepresentation> typeRepresentations = domainTopic.getDomainTopicTypeTracker()
                .getDataTypes(typeName);
        TypeCode typeCode = null;
        if (typeRepresentations.iterator().hasNext()) {
            typeCode = typeRepresentations.iterator().next().getTypeCode();

        }
        PublicationDescriptor descriptor = new PublicationDescriptor(domainTopic.getDdsDomain()
                .getDomainId(), domainTopic.getName(), typeName, typeCode);

        // An existing publication is looked up by domain id and topic name. Reopening or
        // recreating this page therefore shows one that is already running instead of offering to
        // publish again.
        Optional<Publication<DynamicData, TypeCode>> publicationOptional = DynamicDataPublicationService.INSTANCE.getPublication(descriptor.getDomainId(),
                descriptor.getTopicName());
        if (!publicationOptional.isEmpty()) {
            publication = publicationOptional.get();
        }

        // Create the button bar composite
        Composite buttonsComposite = new Composite(publicationComposite, SWT.NONE);
        // Two columns: the left cell keeps its natural width and the right cell grabs the
        // remaining space, so the properties button sits at the far right.
        buttonsComposite.setLayout(new GridLayout(2, false /*
                                                            * equal columns
                                                            */));
        buttonsComposite.setLayoutData(new GridData(SWT.FILL, SWT.NONE,
                true /* grab horizontal */, false /* grab vertical */));

        // Create left section for the publish button and the offline label
        {

            Composite leftSectionComposite = new Composite(buttonsComposite, SWT.NONE);
            leftSectionComposite.setLayout(new GridLayout(2, false));
            GridData leftSectionGridData = new GridData();
            leftSectionGridData.horizontalAlignment = SWT.LEFT;
            leftSectionGridData.grabExcessHorizontalSpace = false;
            leftSectionComposite.setLayoutData(leftSectionGridData);

            this.publishButton = new Button(leftSectionComposite, SWT.NONE);
            this.publishButton.addListener(SWT.Selection, getPublicationButtonListener(descriptor));

            this.offlineModeLabel = new Label(leftSectionComposite, SWT.NONE);
            this.offlineModeLabel
                    .setText("RTI Administration Console is offline. Publication has been disabled.");

            /*
             * Initialize enablement for button and label from the current
             * application state.
             */
            updatePublicationAllowedState();
        }

        // Add right section for properties button
        {

            Composite buttonGroup = new Composite(buttonsComposite, SWT.NONE);
            buttonGroup.setLayout(new FillLayout());
            GridData gridData = new GridData();
            gridData.horizontalAlignment = SWT.END;
            gridData.grabExcessHorizontalSpace = true;
            buttonGroup.setLayoutData(gridData);


            this.publishPropertiesButton = new Button(buttonGroup, SWT.PUSH);
            this.publishPropertiesButton.setImage(PublicationViewUtils.getPublishPropertiesIconImage());
            this.publishPropertiesButton.setToolTipText("Publication Properties");
        }

        // An existing publication starts the page in its published state: the button offers to
        // stop, the PublicationView is built and the properties button is enabled.
        if (publication == null) {
            this.publishButton.setText(PUBLISH_TEXT);
            this.publishButton.setImage(PublicationViewUtils.getPublishIconImage());

            this.publishPropertiesButton.setEnabled(false);
        } else {

            this.publishButton.setText(UNPUBLISH_TEXT);
            this.publishButton.setImage(PublicationViewUtils.getUnPublishIconImage());

            createPublicationView(publicationComposite);
            this.publishPropertiesButton.setEnabled(true);
        }

        // Without Jep support publishing stays disabled whatever the state above.
        // updatePublicationAllowedState applies the same condition on every later state change.
        if (!JepLocation.SUPPORTED) {
            this.publishButton.setEnabled(false);
        }
    
        this.publishPropertiesButton.addListener(SWT.Selection, 
                ev -> {
                    // this.publication is read when the button is clicked, not when the listener
                    // is added, so the dialog gets whichever publication is current.
                    PublicationPropertiesDialog dialog = new PublicationPropertiesDialog(this.publishPropertiesButton.getShell(), this.publication);
                    dialog.open();
                });
        
        addPage(pageIndex, publicationComposite);
        setPageText(pageIndex, "Publication");
        // The page map entry is replaced on each rebuild, so selectPage finds the new composite.
        // The stored index is what showPublicationTab removes and rebuilds at.
        this.pageMap.put(PUBLICATION_PAGE_ID, publicationComposite);
        this.publicationPageIndex = pageIndex;

        // Added each time this page is built, so later online and offline transitions update the
        // button and label.
        ApplicationStateManager.INSTANCE.addListener(this.appStateListener);
    }

    /*
     * Enable publishButton if ApplicationState is online, otherwise disable
     * publishButton and show message label that Administration Console is
     * offline
     */
    private void updatePublicationAllowedState() {

        SwtCodeRunner.execute(new Callable<Boolean>() {

            @Override
            public Boolean call() {

                // The mode check runs in the callable, and the result goes to the response
                // handler, which updates the widgets.
                return ApplicationStateManager.INSTANCE.getState().getMode()
                        .equals(ApplicationMode.ONLINE);
            }

        }, new DefaultResponseHandler<Boolean>() {
            @Override
            public void handleResponse(Boolean result) {
                // result is publication allowed (online)

                publishButton.setEnabled(result && JepLocation.SUPPORTED);
                // For example, ONLINE with Jep unsupported gives a disabled button with the label
                // hidden; OFFLINE disables the button and shows the label.
                offlineModeLabel.setVisible(!result);
            }
        });

    }

    private Listener getPublicationButtonListener(final PublicationDescriptor descriptor) {

        return new Listener() {

            @Override
            public void handleEvent(Event e) {
                
                // Only selection events are handled; the listener is added for SWT.Selection
                // alone.
                if (e.type != SWT.Selection) {
                    return;
                }

                DynamicDataPublicationService publicationService = DynamicDataPublicationService.INSTANCE;
                Composite publicationPage = (Composite) pageMap.get(PUBLICATION_PAGE_ID);

                if (publishButton.getText().equals(PUBLISH_TEXT)) {
                    CreatePublicationDialog dialog = new CreatePublicationDialog(publishButton.getShell(),
                            descriptor);

                    // Cancelling leaves the button text, and so the publish state, unchanged.
                    if (dialog.open() == Window.CANCEL) {
                        return;
                    }

                    // The dialog supplies the new publication, which must be set before
                    // createPublicationView reads it to get its descriptor.
                    DomainTopicView.this.publication = dialog.getPublication();
                    createPublicationView(publicationPage);

                    publishButton.setText(UNPUBLISH_TEXT);
                    publishButton.setImage(PublicationViewUtils.getUnPublishIconImage());

                    DomainTopicView.this.publishPropertiesButton.setEnabled(true);
                } else {
                    // Only the publication is disposed here; the button text, view and executor
                    // are reset in stopPublicationView once publicationRemoved reports this
                    // publication.
                    publicationService.disposePublication(DomainTopicView.this.publication);
                }

                // Relayouts the page and all its descendants so a newly added PublicationView is
                // sized and shown.
                publicationPage.layout(true, true);

            }
        };
    }

    private void stopPublicationView() {

        // The teardown body runs only on the JavaFX application thread; from any other thread the
        // method posts itself there with Platform.runLater and returns.
        if (Platform.isFxApplicationThread()) {

            // Stored preferences are cleared first, while this.publication still holds the
            // descriptor they are keyed by.
            CodeExecutorPreferences.clearData(this.publication.getPublicationDescriptor());
            
            this.publication = null;
            publishButton.setText(PUBLISH_TEXT);
            publishButton.setImage(PublicationViewUtils.getPublishIconImage());
            this.publishPropertiesButton.setEnabled(false);

            this.publicationView.getControl().dispose();
            this.publicationView = null;

            // The executor obtained in createPublicationView is handed back to
            // PythonExecutionService and the field cleared, so the next publication gets a new
            // one.
            PythonExecutionService.INSTANCE.disposeExecutor(executor);
           
            executor = null;

        } else {
            Platform.runLater(new Runnable() {

                @Override
                public void run() {

                    stopPublicationView();
                }

            });
        }

    }

    private void createPublicationView(Composite parent) {

        // Standard output and error from the executor go to two separate TextAreaOutputStreams,
        // each built with 1024.
        CodeExecutorConfig config = new CodeExecutorConfig();
        config.setOutStream(Optional.of(new TextAreaOutputStream(1024)));
        config.setErrStream(Optional.of(new TextAreaOutputStream(1024)));

        // this.publication must already be set: its descriptor and the config are passed to
        // PythonExecutionService to obtain the executor.
        executor = (CodeExecutor) PythonExecutionService.INSTANCE.findOrCreateExecutor(
                publication.getPublicationDescriptor(), config);

        // The publish button is passed in along with the publication and executor; the view and
        // its samples table are then adapted with SelectionProviderAdapter.
        this.publicationView = new PublicationView(parent, this.publication,
                executor, this.publishButton);
        
        SelectionProviderAdapter.adapt(this.publicationView);
        SelectionProviderAdapter.adapt(this.publicationView.getPublicationSamplesTable());

        parent.update();
        
    }

    public void showPublicationTab() {

        // Rebuilds the publication page by default, so it reflects the current publication state
        // before being shown.
        showPublicationTab(true);
    }

    /**
     * Displays the publication tab for a domaintopic
     * 
     * @param recreate
     *            true to re-create the publication page
     */
    public void showPublicationTab(boolean recreate) {

        if (recreate) {
            // The old page is removed at its stored index and its PublicationView disposed.
            // createPublicationPage then rebuilds at the same index and re-checks the service for
            // an existing publication.
            removePage(this.publicationPageIndex);

            if (this.publicationView != null) {
                this.publicationView.dispose();
            }

            createPublicationPage(this.publicationPageIndex);
        }

        selectPage(PUBLICATION_PAGE_ID);
    }

    /**
     * Create the datatypes tree page.
     * 
     * @param pageIndex
     */
    private void createDatatypesPage(int pageIndex) {
        
        Composite typesComposite = new Composite(getContainer(), SWT.NONE);
        this.pageMap.put(DATATYPE_PAGE_ID, typesComposite);
        
        typesComposite.setLayout(new FillLayout());

        // The tree allows several rows to be selected and is created with SWT.VIRTUAL. Like the
        // endpoints table, it gets a self-clearing context menu registered with the site and the
        // same help id.
        this.domainTopicTreeViewer = new DomainTopicTypeTreeViewer(typesComposite,
                SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.VIRTUAL | SWT.BORDER, this.domainTopic);
        this.domainTopicTreeViewer.getTreeViewer().getTree()
                .setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        PlatformUI
                .getWorkbench()
                .getHelpSystem()
                .setHelp(
                        this.domainTopicTreeViewer.getTreeViewer()
                                .getTree(),
                        "com.lornevex.tools.console.TopicView");

        final MenuManager menuMgr = new MenuManager();
        menuMgr.setRemoveAllWhenShown(true);
        final Menu menu = menuMgr
                .createContextMenu(this.domainTopicTreeViewer.getTreeViewer()
                        .getControl());

        this.domainTopicTreeViewer.getTreeViewer().getControl().setMenu(menu);
        getSite().registerContextMenu(menuMgr,
                this.domainTopicTreeViewer.getTreeViewer());

        addPage(pageIndex, typesComposite);

        setPageText(pageIndex, "Datatypes");
    }

    @Override
    public void setFocus() {

        // Focus goes to the page container rather than to a particular page's control.
        this.getContainer().setFocus();
    }


    /**
     * Nothing is editable here: the save methods do nothing, and isDirty and isSaveAsAllowed
     * always return false.
     */
    @Override
    public void doSave(IProgressMonitor monitor) {
    }

    @Override
    public void doSaveAs() {
    }

    @Override
    public void init(IEditorSite site, IEditorInput input)
            throws PartInitException {
        // The input must be an EntityModelEditorInput wrapping a DomainTopic, or the casts throw
        // ClassCastException. domainTopic is set before setPartName because getTitleText reads it.
        this.domainTopic = (DomainTopic) ((EntityModelEditorInput) input).getEntityModel();

        setSite(site);
        setInput(input);
        setPartName(getTitleText());
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }

    /**
     * Nothing to do here: publications started from this view are wired up in the publish button
     * listener.
     */
    @Override
    public void publicationCreated(
            Publication<DynamicData, TypeCode> publication) {
    }

    @Override
    public void publicationRemoved(
            Publication<DynamicData, TypeCode> publication) {

        // Only the removal of this view's own publication matters, and only while its view exists;
        // removals for other topics are ignored.
        if (publication.equals(this.publication) && 
            this.publicationView != null) {

            stopPublicationView();
        }

    }

}
