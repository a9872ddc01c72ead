/*
 * Implements a read-only workbench editor that shows an overview of the whole system: a title bar,
 * a line summarising the connected domains, and a tab folder with five tabs (graphical view,
 * hosts, data types, system log and system security log). createPartControl builds the info panel
 * first, then the tab folder, then each tab in the order the tabs appear, and finally selects the
 * graph tab. The connected-domains line is rebuilt by updateConnectedDomainsText whenever
 * DdsDomainManager reports a domain joined or left, or EntityModelManager adds or removes a DOMAIN
 * entity. Both listeners are removed when the postfix label is disposed. Each log tab pairs its
 * table with a pause toggle and an export button that pauses the log around the export.
 */
package com.lornevex.tools.console.views.system;

import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.graph.systemview.AbstractSystemOverviewGraph;
import com.lornevex.tools.console.graph.systemview.SystemViewGraph;
import com.lornevex.tools.console.graph.systemview.sidepanel.SystemViewSidePanel;
import com.lornevex.tools.console.table.host.HostsTableViewer;
import com.lornevex.tools.console.table.systemlog.SystemLogMessageTableViewer;
import com.lornevex.tools.console.table.systemseclog.SystemSecurityLogMessageTableViewer;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.ui.ExportTableAction;
import com.lornevex.tools.console.views.EntityModelEditorInput;
import com.lornevex.tools.console.views.system.data_types.DataTypesView;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.part.EditorPart;

/**
 * Editor giving an overview of the whole system: a graphical view, the hosts,
 * the data types and the system logs.
 * 
 * It is associated with a SystemModel instance.
 */
public class SystemView extends EditorPart {
    
    /**
     * Editor id, equal to the fully qualified class name.
     */
    public static final String ID = SystemView.class.getName();                
    
    /**
     * The shown system comes from the EntityModelManager singleton when the editor object is
     * built, not from the editor input; init only checks that the input holds a SystemModel.
     */
    private final SystemModel system = EntityModelManager.getInstance().getSystem();
    
    // link to the connection settings
    private StyledText connectionLink;
    // top level ui area
    private Composite uiArea;
        
    // prefix and postfix items for the connected domains text field
    private Label connectedDomainsPrefixLabel;
    /**
     * Besides showing the domain list, this label is the widget handed to SwtThreadWidgetRunnable
     * by the domain listener, and its disposal unregisters both domain listeners.
     */
    private Label connectedDomainsPostfixLabel;
    
    // table that shows hosts
    private HostsTableViewer hostsTableViewer;
    
    /**
     * The SWT table behind hostsTableViewer, kept so it can get layout data and a help context.
     */
    private Table hostsTable;    
    
    // a Composite containing the hosts table
    private Composite tableArea;
    
    // tab folder
    private CTabFolder tabFolder;
    
    // hosts table tab item and data types tab item
    private CTabItem hostTableTabItem;
    private CTabItem dataTypesTabItem;
    
    //System Log tableItem
    private CTabItem systemLogTabItem;
    
    //System Security Log tableItem
    private CTabItem systemSecurityLogTabItem;

    //System Graphical view tableItem
    private CTabItem graphViewTabItem;
        
    // data types view
    private DataTypesView dataTypesView;
    
    /**
     * Nothing is ever saved: isDirty always returns false and save-as is not allowed, so the save
     * methods have nothing to do.
     */
    @Override
    public void doSave(IProgressMonitor monitor) {        
        // nothing
    }

    @Override
    public void doSaveAs() {
        // nothing
    }

    @Override
    public boolean isDirty() {        
        // The editor only displays live state, so it never reports unsaved changes.
        return false;
    }

    @Override
    public boolean isSaveAsAllowed() {
        // Together with isDirty returning false, this keeps the workbench from offering Save As
        // for this editor.
        return false;
    }
    
    /**
     * Accepts only an EntityModelEditorInput whose model is a SystemModel; any other input makes
     * the workbench fail to open the editor with a PartInitException.
     */
    public void init(IEditorSite site, IEditorInput input)
        throws PartInitException {
        
        setSite(site);
        
        // A null input would fail with a NullPointerException on getClass() rather than with this
        // exception.
        if (!(input instanceof EntityModelEditorInput)) {
            throw new PartInitException("This editor does not accept inputs of type " +
                    input.getClass().getName() +
                    ", it only accepts inputs of type " +
                    EntityModelEditorInput.class.getName());
        }
        
        // The model is only type-checked here; the view draws from the system field, not from this
        // value.
        EntityModel entityModel = ((EntityModelEditorInput)input).getEntityModel();
        if (!(entityModel instanceof SystemModel)) {
            throw new PartInitException("This editor cannot handle an input of type : " + SystemModel.class);
        }
        
        // The input is set before setPartName, so the title read by getTitle() reflects the
        // accepted input.
        setInput(input);
        setPartName(getTitle());
        
    }
    
    /**
     * Build order matters: the info panel goes on top of uiArea, and tabFolder has to exist before
     * the tab builders run because each builder attaches its CTabItem to that field and ignores
     * its parameter.
     */
    public void createPartControl(Composite parent) {
        
        // The editor tab uses the same undecorated system image as the info panel.
        setTitleImage(Resources.INSTANCE.getUndecoratedImage(system, false));
        
        uiArea = new Composite(parent, SWT.NONE);
                
        uiArea.setLayoutData(new GridData(GridData.FILL,
                GridData.FILL,
                true,
                true));
                
        // Zero margins let the info panel and tab folder reach the editor edges; the tab folder
        // adds its own 3-pixel indents instead.
        GridLayout uiAreaLayout = new GridLayout();
        uiAreaLayout.marginHeight = 0;
        uiAreaLayout.marginWidth = 0;
        uiArea.setLayout(uiAreaLayout);
                
        //
        // Info panel
        // 
        buildInfoPanelUI(uiArea);
        
        
        
        // Tab folder tab items definition
                
        tabFolder = new CTabFolder(uiArea,SWT.TOP);
        
        
        // Grabbing both directions makes the tab folder take all space left below the info panel.
        GridData tabFolderGD = new GridData(GridData.FILL,
                GridData.FILL,
                true,
                true);
        tabFolderGD.horizontalIndent = 3;
        tabFolderGD.verticalIndent = 3;

        tabFolder.setLayoutData(tabFolderGD);
                
       
        // Context help id shared by the tab folder, info panel and every table in this editor.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(tabFolder, "com.lornevex.tools.console.SystemView");
                                 
        
        // CTabItems appear in creation order, so the tabs read: graphical view, hosts, data types,
        // system log, security log.
        buildGraphicalViewUI(uiArea);
        
        // Must run before the selection provider is adapted below, since that reads
        // hostsTableViewer, which only this call sets.
        createHostsTable(uiArea);
        
        createDataTypesTabItem(uiArea);
        
        buildSystemLogUI(uiArea);
        
        // The last tab built; after it the graph tab is selected, which is done after all tabs
        // exist so the folder's selection does not move to a later tab.
        buildSystemSecurityLogUI(uiArea);
        
        //
        // Selection provider
        //
        SelectionProviderAdapter.adapt(hostsTableViewer.getTableViewer());
        
        //
        // Add an XML drop target to the root pane
        //
        EditorUtils.addXMLdropTarget(parent);       
        
        // Now set the selection of the tab folder, after all tabs are built
        tabFolder.setSelection(graphViewTabItem);
        
    }
    
    /**
     * Builds the header panel: an image and the "System Overview" title on the first row, and the
     * connected-domains line on the second.
     */
    private void buildInfoPanelUI(Composite parent) {
        
        Composite infoPanel = new Composite(parent, SWT.NONE);
        infoPanel.setLayoutData(new GridData(GridData.FILL,
                GridData.FILL,
                true,
                false,
                1,
                1));
        
        // context sensitive help
        PlatformUI.getWorkbench().getHelpSystem().setHelp(infoPanel, "com.lornevex.tools.console.SystemView");
        
        
        
        // Five columns: row one is the image (1) plus the title spanning 4; row two is the prefix
        // spanning 2, the link and the postfix.
        GridLayout infoLayout = new GridLayout(5, false);
        infoPanel.setLayout(infoLayout);
        
        Label imageLabel = new Label(infoPanel, SWT.NONE);
        imageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(system, false));        
        imageLabel.setLayoutData(new GridData(0, SWT.CENTER, false, false));
        Label titleLabel = new Label(infoPanel, SWT.NONE);
        titleLabel.setFont(Resources.INSTANCE.getTitleFont());
        
        
        titleLabel.setForeground(TextColors.getTitleFGColor());
        titleLabel.setText("System Overview");
        // Spanning 4 columns fills the rest of row one after the image, so the domain line starts
        // on a new row.
        titleLabel.setLayoutData(new GridData(0,
                SWT.BOTTOM,
                false,
                false, 
                4,
                1));
        
        // create the domains connected text part
        createConnectedDomainsLink(infoPanel);
        
    }
    
    
    /**
     * Builds the three-part "prefix, link, postfix" domain line, fills it once and registers the
     * listeners that keep it current.
     */
    private void createConnectedDomainsLink(Composite parent) {
        
        // prefix 
        connectedDomainsPrefixLabel = new Label(parent, SWT.NONE);
        connectedDomainsPrefixLabel.setForeground(TextColors.getTitleFGColor());
         
        // Spans two columns so the line starts under the image and the start of the title.
        connectedDomainsPrefixLabel.setLayoutData(new GridData(0,
                SWT.BOTTOM,
                false,
                false, 
                2,
                1));
        
        // The "...." text only holds the place until updateConnectedDomainsText sets the real
        // text; a click opens the connection preference page on the editor's shell.
        connectionLink = Resources.INSTANCE.createLink(parent, "....", new Resources.LinkAction() {
            public void clicked() {
                PreferencesUtil.createPreferenceDialogOn(parent.getShell(),
                        "com.lornevex.tools.console.preferences.connection",
                        null,
                        null).open();
            }
        });
        
        connectionLink.setLayoutData(new GridData(0,
                SWT.BOTTOM,
                false,
                false, 
                1,
                1));        
        
        connectionLink.setToolTipText("click to edit connection settings...");
         
        // postfix
        connectedDomainsPostfixLabel = new Label(parent, SWT.NONE);
        connectedDomainsPostfixLabel.setForeground(TextColors.getTitleFGColor());
         
        // The postfix grabs the remaining width so domain lists of varying length are not cut off.
        connectedDomainsPostfixLabel.setLayoutData(new GridData(SWT.FILL,
                SWT.BOTTOM,
                true,
                true, 
                1,
                1));
        
        // Called only after all three widgets exist, because updateConnectedDomainsText does
        // nothing while any of them is null.
        updateConnectedDomainsText();
        
        // listen for domain changes 
        subscribeToDomainChanges();
        
        // listen for domains coming and going
        listenForDomains();
        
    }
    
    /**
     * Refreshes the domain line whenever DdsDomainManager reports a domain joined or left, for as
     * long as the postfix label exists.
     */
    private void subscribeToDomainChanges() {
        
        DdsDomainManagerListener ddsDomainManagerListener = new DdsDomainManagerListener() {
            
            @Override
            public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
                // The runnable is constructed and not kept; constructing it is the whole call
                // here, and its updateWidget triggers the refresh.
                new SwtThreadWidgetRunnable(connectedDomainsPostfixLabel) {
                    @Override
                    protected void updateWidget() {
                        updateConnectedDomainsText();
                    }
                };
            }
            
            @Override
            public void afterLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
                
                new SwtThreadWidgetRunnable(connectedDomainsPostfixLabel) {
                    @Override
                    protected void updateWidget() {
                        updateConnectedDomainsText();
                    }
                };
            }
        };
        
        DdsDomainManager.getInstance().addListener(ddsDomainManagerListener);
        // Ties the listener's lifetime to the label, so a closed editor no longer receives domain
        // events from the singleton manager.
        connectedDomainsPostfixLabel.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent event) {                
                DdsDomainManager.getInstance().removeListener(ddsDomainManagerListener);                
            }
        });
    }
    
    /**
     * Refreshes the domain line when EntityModelManager adds or removes an entity of kind DOMAIN;
     * other kinds are ignored.
     */
    private void listenForDomains() {
        EntityModelManagerListener entityModelManagerListener = new EntityModelManagerListener()     {
            
            @Override
            public void entityRemoved(EntityModel entityModel) {
                // getKind() is compared with equals, so an entity with a null kind would throw
                // here.
                if (entityModel.getKind().equals(EntityKind.DOMAIN)) {
                    updateConnectedDomainsText();
                }
            }
            
            @Override
            public void entityAdded(EntityModel entityModel) {
                if (entityModel.getKind().equals(EntityKind.DOMAIN)) {
                    updateConnectedDomainsText();
                }
            }
        };
        
        EntityModelManager.getInstance().addEntityModelManagerListener(entityModelManagerListener);
        // As with the DdsDomainManager listener, removal is tied to the postfix label's disposal.
        connectedDomainsPostfixLabel.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent event) {                
                EntityModelManager.getInstance().removeEntityModelManagerListener(entityModelManagerListener);                
            }
        });  
    }
    
    /**
     * Rebuilds the domain line from DdsDomainManager's participant list and the application mode,
     * then relays out the info panel because the texts change length.
     */
    private void updateConnectedDomainsText() {
        
        // Guards calls made before createConnectedDomainsLink has created all three widgets.
        if (connectionLink != null && connectedDomainsPrefixLabel != null && connectedDomainsPostfixLabel != null ) {
        
            new SwtThreadWidgetRunnable() {

                @Override
                protected void updateWidget() {

                    List<DdsDomainParticipantWrapper> connectedDomains = DdsDomainManager.getInstance().getDdsDomainParticipantWrappers();
                    ApplicationMode mode = ApplicationStateManager.INSTANCE.getState().getMode();

                    // No domain participants: the wording depends on the application mode.
                    if (connectedDomains.size() < 1) { // 0

                        // In REMOTE mode the line reads "Disconnected, click here to set up the
                        // connection settings...", with "click here" as the link.
                        if (mode.equals(ApplicationMode.REMOTE)) {
                            connectedDomainsPrefixLabel.setText("   Disconnected, ");
                            connectionLink.setText("click here");
                            connectedDomainsPostfixLabel.setText(" to set up the connection settings...");
                        } else { 
                            // In any other mode only the prefix text is set; the link and postfix
                            // keep whatever text they had.
                            connectedDomainsPrefixLabel.setText("   Remote mode: no domains found");
                        }


                    } else if (connectedDomains.size() == 1){

                        // One domain, e.g. id 7, reads "Connected to domain: 7 ", with "Connected
                        // to domain" as the link.
                        connectedDomainsPrefixLabel.setText("   ");
                        connectionLink.setText("Connected to domain");
                        StringBuilder domainsString = new StringBuilder();
                        domainsString.append(": ");
                        // The id comes from the first and only participant wrapper's domain.
                        domainsString.append(connectedDomains.get(0).getDdsDomain().getDomainId());
                        domainsString.append(" ");
                        connectedDomainsPostfixLabel.setText(domainsString.toString());

                    }  else {

                        // Several domains are written as ranges of consecutive ids in list order,
                        // e.g. [1, 2, 3, 5] reads "Connected to domains: 1-3, 5 ".
                        connectedDomainsPrefixLabel.setText("   ");
                        connectionLink.setText("Connected to domains");

                        // The ": " starts the postfix; ranges are appended after it.
                        StringBuilder domainsString = new StringBuilder(": ");
                        // first one out of the loop
                        int rangeStart = connectedDomains.get(0).getDdsDomain().getDomainId();
                        // rangeStart..rangeEnd is the run currently open; rangeEndCandidate holds
                        // the id being examined.
                        int rangeEndCandidate = rangeStart;
                        int rangeEnd = rangeEndCandidate;
                        // Starts at the second element because the first already opened the run;
                        // ids merge only when each is exactly one more than the previous in list
                        // order, so [3, 1] reads "3, 1".
                        for (int i = 1; i < connectedDomains.size(); i++) {
                            rangeEndCandidate = connectedDomains.get(i).getDdsDomain().getDomainId();
                            // A gap ends the open run, which is written out before a new one
                            // starts.
                            if (rangeEndCandidate != rangeEnd + 1) {

                                // we need to create a range from rangeStart -> rangeEnd
                                if (rangeEnd == rangeStart) { // means the range contains only one value
                                    // A one-value run writes just that id, e.g. "5".
                                    domainsString.append(rangeStart);
                                } else if (rangeEnd == rangeStart + 1) { //means the range contains only two contigue values
                                    domainsString.append(rangeStart);
                                    domainsString.append(", ");
                                    domainsString.append(rangeEnd);
                                } else { // means there are more than two values
                                    domainsString.append(rangeStart + "-" + rangeEnd);
                                }

                                // Always true inside the loop, so every run closed here is
                                // followed by ", ", ahead of the run the last iteration writes.
                                if (i < connectedDomains.size()) {
                                    domainsString.append(", ");
                                }

                                // The examined id opens the next run.
                                rangeStart = rangeEndCandidate; // the first of the new range
                            }

                            // rangeEnd now equals the examined id, so on the last element the run
                            // still open, which contains that id, is written out by the block
                            // below.
                            rangeEnd = rangeEndCandidate;

                            // if this is the last iteration...
                            if (i + 1 == connectedDomains.size()) {

                                // ...close the current range
                                if (rangeEndCandidate != rangeEnd + 1) {

                                    // we need to create a range from rangeStart -> rangeEnd
                                    if (rangeEnd == rangeStart) { // means the range contains only one value
                                        // Trace [1, 2, 3, 5]: the gap at 5 wrote "1-3, ", then
                                        // this last step writes the run 5..5 as "5"; for [1, 2]
                                        // this step writes "1, 2".
                                        domainsString.append(rangeStart);
                                    } else if (rangeEnd == rangeStart + 1) { //means the range contains only two contigue values
                                        domainsString.append(rangeStart);
                                        domainsString.append(", ");
                                        domainsString.append(rangeEnd);
                                    } else { // means there are more than two values
                                        domainsString.append(rangeStart + "-" + rangeEnd);
                                    }
                                }
                            }
                        } // for

                        // A trailing space after the list, as in the one-domain case.
                        domainsString.append(" ");                       
                        connectedDomainsPostfixLabel.setText(domainsString.toString());

                    }

                    // layout(true) recomputes the info panel's sizes for the new text lengths;
                    // update() then paints pending changes.
                    connectedDomainsPostfixLabel.getParent().layout(true);
                    connectedDomainsPostfixLabel.getParent().update();
                    
                }
                
            };
        
        }
    }
    
    /**
     * Builds the "Hosts" tab: a bordered composite owned by the tab folder holding the hosts table
     * viewer.
     */
    private void createHostsTable(Composite parent) {
        
        // create the tab item for the hosts table
        hostTableTabItem = new CTabItem(tabFolder, SWT.NONE);
        hostTableTabItem.setText("Hosts");
                        
        // creates the table area, hooking it to the tabFolder
        tableArea = new Composite(tabFolder, SWT.BORDER);
        // The composite must be a child of tabFolder for the tab item to show it as its control.
        hostTableTabItem.setControl(tableArea);
                        
        // create a grid layout for the table area
        tableArea.setLayout(new GridLayout(1,false));
        tableArea.setLayoutData(new GridData(GridData.FILL,
                GridData.FILL,
                true,
                true,
                1,
                1));        
        // The area is given the table cell background so any space around the table matches it.
        tableArea.setBackground(TableColors.getCellBGColor());
        hostsTableViewer = new HostsTableViewer(tableArea, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData tableGridData = new GridData(GridData.FILL,
                GridData.FILL,
                true,
                true,
                1,
                1);
        // The table is taken from the viewer so it can fill the one-column grid and carry the help
        // id.
        hostsTable = hostsTableViewer.getTableViewer().getTable();
        hostsTable.setLayoutData(tableGridData);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(hostsTable, "com.lornevex.tools.console.SystemView");
        
    }
    
    
    /**
     * Builds the "Data Types" tab: a composite owned by the tab folder that hosts a DataTypesView.
     */
    private void createDataTypesTabItem(Composite parent) {
    
    	dataTypesTabItem = new CTabItem(tabFolder, SWT.NONE);
    	dataTypesTabItem.setText("Data Types");    	
                                         	
    	Composite dataTypesComposite = new Composite(tabFolder, 4);
    	dataTypesComposite.setLayout(new GridLayout(1,false));
    	
        GridData dataTypesCompositeGridData = new GridData(GridData.FILL,
                GridData.FILL,
                true,
                true,
                1,
                1);    	
        dataTypesComposite.setLayoutData(dataTypesCompositeGridData);

        dataTypesComposite.setBackground(TableColors.getCellBGColor());

        // The tab shows this composite, which the DataTypesView fills.
        dataTypesTabItem.setControl(dataTypesComposite);

        dataTypesView = new DataTypesView(dataTypesComposite);
        
        // disposal method
        dataTypesComposite.addDisposeListener(new DisposeListener() {
            // The view's cleanup runs when its composite is disposed, e.g. when the editor closes.
            public void widgetDisposed(DisposeEvent e) {            	
                if (dataTypesView != null) {
                	dataTypesView.dispose();
                }
            }
        });

    }
    
    
    

    /**
     * Builds the tab showing the system log, with buttons to pause and
     * export it.
     */
    private void buildSystemLogUI(Composite parent) {

        // creates the table item hooking it to the tabFolder
        systemLogTabItem = new CTabItem(tabFolder, SWT.NONE);
        systemLogTabItem.setText("System Log");
        
        // creates the composite the table has to live in
        Composite logArea = new Composite(tabFolder, SWT.NONE);
        logArea.setLayout(new GridLayout(1,false));
        systemLogTabItem.setControl(logArea);

        // creates the log table
        final SystemLogMessageTableViewer systemLogTableViewer = new SystemLogMessageTableViewer(logArea, SWT.VIRTUAL | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
        // The table fills the log area; the button row sits below it in the single-column grid.
        GridData tableGridData = new GridData(GridData.FILL,
                GridData.FILL,
                true,
                true,
                1,
                1);

        systemLogTableViewer.getTableViewer().getTable().setLayoutData(tableGridData);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(systemLogTableViewer.getTableViewer().getTable(), "com.lornevex.tools.console.SystemView");
        
        // creates the button area for pausing and exporting the log 
        Composite buttonArea = new Composite(logArea, SWT.NONE);
        // Two columns hold the pause toggle and the export button side by side.
        buttonArea.setLayout(new GridLayout(2,false));
        buttonArea.setLayoutData(new GridData(SWT.LEFT,
                0,
                true,
                false,
                1,
                1));

        //Creates the pauseResume button
        final Button pauseLogButton = new Button(buttonArea, SWT.TOGGLE);
        pauseLogButton.setText("Pause");
        pauseLogButton.setImage(Resources.INSTANCE.getImage("pause.png"));
        GridData pauseLogButtonGD = new GridData(0,
                0,
                false,
                false,
                1,
                1);
        pauseLogButton.setLayoutData(pauseLogButtonGD);

        // Flips the viewer's paused state and updates the toggle to name the next action: if it
        // was running it now shows "Resume" with resume.png, if it was paused it shows "Pause "
        // with pause.png.
        final Runnable pauseLogic = new Runnable() {

            public void run() {
                final boolean paused = systemLogTableViewer.isPaused();
                systemLogTableViewer.setPaused(!paused);
                // Chosen from the state before the flip: paused before means running now, so the
                // button offers "Pause ".
                final String text = paused ? "Pause " : "Resume";

                pauseLogButton.setText(text);
                // Read after the flip, so the image matches the new state.
                final String imageName = systemLogTableViewer.isPaused() ?  "resume.png" : "pause.png";
                pauseLogButton.setImage(Resources.INSTANCE.getImage(imageName));

                // Relays out the area because the button text changes width between "Pause " and
                // "Resume".
                logArea.layout(true);
            }

        };

        // A toggle press flips the pause state; the shared runnable is also used by the export
        // button.
        pauseLogButton.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                pauseLogic.run();            
            }

            // Default selection behaves like a normal selection.
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }            
        });

        Button exportLogButton = new Button(buttonArea, SWT.PUSH);
        exportLogButton.setText("Export");
        exportLogButton.setImage(Resources.INSTANCE.getImage("file.gif"));        
        // The export action is built once per tab and always targets this log table.
        final ExportTableAction exportTableAction = new ExportTableAction(systemLogTableViewer.getTableViewer().getTable(), "Export Distributed Logger Table");
        exportLogButton.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {

                // The log is paused for the export and resumed afterwards only if it was running,
                // so a log the user already paused stays paused.
                final boolean wasPaused = systemLogTableViewer.isPaused();
                if (!wasPaused) {
                    pauseLogic.run();
                }

                exportTableAction.run();

                if (!wasPaused) {
                    pauseLogic.run();
                }

            }

            public void widgetDefaultSelected(SelectionEvent e) {
               widgetSelected(e);
            }

        });
        final GridData exportLogButtonGD = new GridData(SWT.LEFT,
                0,
                false,
                false,
                1,
                1);
        exportLogButton.setLayoutData(exportLogButtonGD);

    }
    
    /**
     * Builds the graph tab: a horizontal sash with the system graph on the left and a side panel
     * on the right, both bound to the same system and graph.
     */
    private void buildGraphicalViewUI(Composite parent) {
    	
        // creates the table item hooking it to the tabFolder
    	graphViewTabItem = new CTabItem(tabFolder, SWT.NONE);
    	graphViewTabItem.setText("System graphical view");
                                         	
    	Composite systemGraphComposite = new Composite(tabFolder, 4);
        systemGraphComposite.setLayout(new FillLayout(SWT.VERTICAL));

    	// The fill layout makes the sash take the whole tab.
    	graphViewTabItem.setControl(systemGraphComposite);

        // The graph is registered as a selection provider, alongside the hosts table viewer.
        AbstractSystemOverviewGraph graph = new SystemViewGraph(system);
        
        // register as a selection provider               
        SelectionProviderAdapter.adapt(graph);
        
        // the sashform will contain the graph on the left and the side menu on the right
        SashForm graphContainerComposite = new SashForm(systemGraphComposite, SWT.HORIZONTAL);
        
        // initializes the graph composite
        graph.initializeComposite(graphContainerComposite, "Match analysis view");
        
    	// creates also the side panel
    	final SystemViewSidePanel lateralPanel = 
    	        new SystemViewSidePanel(graphContainerComposite, 4, system, graph);
        
    	// The side panel is told its size on every resize.
    	lateralPanel.addListener(SWT.Resize, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				lateralPanel.notifySizeChange(
						lateralPanel.getSize().x,
						lateralPanel.getSize().y);				
			}
		});
    	
    	// Called once now with the panel's size at creation, before any resize event arrives.
    	lateralPanel.notifySizeChange(lateralPanel.getSize().x, lateralPanel.getSize().y);
        
    	// The graph receives its side panel before initializeGraph runs.
    	graph.setSystemViewSidePanel(lateralPanel);
    	    	    	    	
        // Initialised after the composite, the side panel and the link between them are set up.
        graph.initializeGraph();

    	
    	// the graph takes two thirds of the width, the side panel the rest on its right
    	graphContainerComposite.setWeights(new int[] {2,1});
        
    }
    
    /**
     * Builds the tab showing the system security log, with buttons to pause
     * and export it.
     */
    private void buildSystemSecurityLogUI(Composite parent) {

        // creates the table item hooking it to the tabFolder
        systemSecurityLogTabItem = new CTabItem(tabFolder, SWT.NONE);
        systemSecurityLogTabItem.setText("System Security Log");
        // creates the composite the table has to live in
        Composite logArea = new Composite(tabFolder, SWT.NONE);
        logArea.setLayout(new GridLayout(1,false));
        systemSecurityLogTabItem.setControl(logArea);

        // creates the log table
        final SystemSecurityLogMessageTableViewer systemSecurityLogTableViewer = new SystemSecurityLogMessageTableViewer(logArea, SWT.VIRTUAL | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData tableGridData = new GridData(GridData.FILL,
                GridData.FILL,
                true,
                true,
                1,
                1);

        systemSecurityLogTableViewer.getTableViewer().getTable().setLayoutData(tableGridData);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(systemSecurityLogTableViewer.getTableViewer().getTable(), "com.lornevex.tools.console.SystemView");
        
        // creates the button area for pausing and exporting the log 
        Composite buttonArea = new Composite(logArea, SWT.NONE);
        buttonArea.setLayout(new GridLayout(2,false));
        buttonArea.setLayoutData(new GridData(SWT.LEFT,
                0,
                true,
                false,
                1,
                1));

        //Creates the pauseResume button
        final Button pauseLogButton = new Button(buttonArea, SWT.TOGGLE);
        pauseLogButton.setText("Pause");
        pauseLogButton.setImage(Resources.INSTANCE.getImage("pause.png"));
        GridData pauseLogButtonGD = new GridData(0,
                0,
                false,
                false,
                1,
                1);
        pauseLogButton.setLayoutData(pauseLogButtonGD);

        final Runnable pauseLogic = new Runnable() {

            public void run() {
                final boolean paused = systemSecurityLogTableViewer.isPaused();
                systemSecurityLogTableViewer.setPaused(!paused);
                final String text = paused ? "Pause " : "Resume";

                pauseLogButton.setText(text);
                // Unlike the system log, the image is chosen from the state before the flip, which
                // gives the same result: running before means paused now and "resume.png".
                final String imageName = paused ? "pause.png" : "resume.png";
                pauseLogButton.setImage(Resources.INSTANCE.getImage(imageName));

                logArea.layout(true);
            }

        };

        pauseLogButton.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                pauseLogic.run();            
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }            
        });

        Button exportLogButton = new Button(buttonArea, SWT.PUSH);
        exportLogButton.setText("Export");
        exportLogButton.setImage(Resources.INSTANCE.getImage("file.gif"));        
        final ExportTableAction exportTableAction = new ExportTableAction(systemSecurityLogTableViewer.getTableViewer().getTable(), "Export Security Log Table");
        exportLogButton.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {

                // Same pause-around-export handling as the system log: resumed afterwards only if
                // it was running.
                final boolean wasPaused = systemSecurityLogTableViewer.isPaused();
                if (!wasPaused) {
                    pauseLogic.run();
                }

                exportTableAction.run();

                if (!wasPaused) {
                    pauseLogic.run();
                }

            }

            public void widgetDefaultSelected(SelectionEvent e) {
               widgetSelected(e);
            }

        });
        final GridData exportLogButtonGD = new GridData(SWT.LEFT,
                0,
                false,
                false,
                1,
                1);
        exportLogButton.setLayoutData(exportLogButtonGD);

    }

    /**
     * No widget is given focus when the editor is activated.
     */
    @Override
    public void setFocus() {
        // nothing
    }


}
