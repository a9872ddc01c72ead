/*
 * Shows a routing service process as an editor whose main tab pairs a graph of routing entities
 * with a statistics, configuration and entity-tree panel. init accepts only RoutingService3 input,
 * and createPartControl warns when the service does not yet report resource statistics. addTabs
 * puts the graph tab first, adds the inherited tabs, selects the graph tab and then adds a
 * resource chart tab. Tree selections are mapped from routing entities to their participant,
 * reader or writer models and published through SelectionProviderAdapter, and dispose closes the
 * graph.
 */
package com.lornevex.tools.console.views.process.routing3;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.graph.routing3.RoutingService3Graph;
import com.lornevex.tools.console.tree.entity.routing3.RoutingService3EntitiesTreeViewer;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.views.process.RtiServiceView;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;
import com.lornevex.tools.console.views.process.commands.ShutdownRemoteServiceCommand;
import com.lornevex.tools.console.views.process.serviceadmin.ServiceAdminConfigInfo;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class RoutingService3View extends RtiServiceView {
	
	/**
	 * Equals the fully qualified class name.
	 */
	public static final String ID = RoutingService3View.class.getName();  
	
	/**
	 * Null until init has checked the inherited service's type and assigned it here.
	 */
	protected RoutingService3 routingService;
	
	private CTabItem resourcesChartTab;
	private CTabItem graphVisualizationTab;
	
    private RoutingService3Graph graph;
    private RoutingService3EntitiesTreeViewer routingServiceTree;
	
	public RoutingService3View()
	{
		super();
	}
	
	protected void addRemoteServiceCommand(RemoteServiceCommand command)
	{
		// Subscribes the inherited executingListener to the command's "executing" property before
		// the command joins the inherited list.
		command.addPropertyChangeListener("executing", executingListener);
		this.remoteServiceCommands.add(command);
	}
	
    @Override
	protected ProcessInfo createProcessInfo(ProcessModel prcoess, Composite parent, int style)
	{
		// Any ProcessModel that is not a RoutingService3 makes this cast throw ClassCastException.
		return new Routing3ProcessInfo((RoutingService3)prcoess, parent, style); 
	}	
	
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException 
	{
		super.init(site, input);
		
		// super.init runs first because it sets the inherited service field that is checked here.
		if (!(service instanceof RoutingService3))
			throw new PartInitException(
					"This editor only accepts inputs of type " +
					RoutingService3.class.getName());
		
		routingService = (RoutingService3)service;
	}
	
    @Override
	protected String getHelpContext()
	{	
		return "com.lornevex.tools.console.Routing3View";
	}
	
    @Override
	public void createPartControl(Composite parent)
	{
		super.createPartControl(parent);

		// Checks the capabilities reported at the time the controls are built. The view is still
		// built when the capability is missing; only this warning is shown.
		if(!this.routingService.getCapabilities().contains(ProcessCapability.PROVIDES_RESOURCE_STATISTICS)) {
			MessageDialog.openWarning(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
					"Routing Service Monitoring", 
					"At this time the Admin Console does not have monitoring data for this Routing Service: " + 
					routingService.getName() + "\n\n" +
					"The Admin Console relies on this information in order to populate the graph, entity tree" +
					" and other user interfaces.\n\n" +
					"Until the monitoring data is available, these user interfaces will be mostly empty.");
		}
	}

	@Override
	protected void addTabs() {
		
		// Created before the inherited tabs so the graph tab comes first in the folder.
		addGraphVisualizationTab();
        
        super.addTabs();
        
        // Selection happens after super.addTabs so the inherited tabs cannot replace it as the
        // selected tab.
        tabFolder.setSelection(graphVisualizationTab);
        
        addResourceChartTab();
    }
	
	protected void addResourceChartTab()
	{
        resourcesChartTab = new CTabItem(tabFolder, SWT.NONE);
        resourcesChartTab.setText("Resource Charts");
        //on windows, we need to use a Canvas
        Canvas chartArea = new Canvas(tabFolder, SWT.BORDER);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1 );
        chartArea.setLayoutData( gridData );
        chartArea.setBackground(TableColors.getCellBGColor());
        
        // No reference to the chart is kept; only chartArea is attached to the tab.
        new Routing3ResourcesChart(process, chartArea);
        
        resourcesChartTab.setControl(chartArea);
	}
	
	/*
	 * TODO I don't believe PlatformUI.getWorkbench().getHelpSystem().setHelp()
	 * is sufficient to set the help contexts for the graph controls. Look into this.
	 */
	protected void addGraphVisualizationTab()
	{
        graphVisualizationTab = new CTabItem(tabFolder, SWT.NONE);
        graphVisualizationTab.setText("Routing Entities");

        // Left pane holds the graph and right pane holds the detail sash, split 2:1 by the weights
        // set below.
        SashForm rsViewComposite = new SashForm(tabFolder, SWT.HORIZONTAL);
        PlatformUI.getWorkbench().getHelpSystem().setHelp ( rsViewComposite, 
        		getHelpContext() );

		GridData gridDataGraph = new GridData (
			SWT.FILL, SWT.FILL, true, true, 1, 1 );

        graph = new RoutingService3Graph(routingService);

        // The graph builds its controls in rsViewComposite before the detail sash exists, so it
        // takes the first pane.
        graph.initializeComposite(rsViewComposite, gridDataGraph, 
        		getHelpContext());
        ////////////////////////////////////////////
        // columns composite  */
        ////////////////////////////////////////////
        SashForm rsDetailedComposite = new SashForm(rsViewComposite, 
        		SWT.NONE| SWT.V_SCROLL);
        PlatformUI.getWorkbench().getHelpSystem().setHelp ( rsDetailedComposite, 
        		this.getHelpContext());

		// Statistics and Configuration tabs share this folder, which sits beside the entity tree
		// in the detail sash.
		TabFolder detailFolder = new TabFolder(rsDetailedComposite, SWT.BORDER);
        PlatformUI.getWorkbench().getHelpSystem().setHelp ( detailFolder,
        		this.getHelpContext());

		//detailed info tab
		TabItem detailInfoTab = new TabItem(detailFolder, SWT.NONE);
		detailInfoTab.setText("Statistics");
		Routing3EntityDetailInfo detailView = new Routing3EntityDetailInfo(
				detailFolder,
				SWT.BORDER, 
				this.routingService);
		detailInfoTab.setControl(detailView);

		//routing service configuration tab
		TabItem configInfoTab = new TabItem(detailFolder, SWT.NONE);
		configInfoTab.setText("Configuration");
		// The configuration panel needs the service as a ServiceAdminEntity, so the service object
		// must also implement that type.
		ServiceAdminConfigInfo configInfo = new ServiceAdminConfigInfo(detailFolder, 
				SWT.BORDER, 
				(ServiceAdminEntity)this.routingService);
        PlatformUI.getWorkbench().getHelpSystem().setHelp ( configInfo,
        		this.getHelpContext());
		configInfoTab.setControl(configInfo);


		// The tree's decision on installing its own selection listener follows this view's
		// shouldInstallSelectionListener, which returns false here.
		routingServiceTree = new RoutingService3EntitiesTreeViewer(
				rsDetailedComposite,
				SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER,
				routingService) {

			protected boolean shouldInstallSelectionListener() {
				return RoutingService3View.this.shouldInstallSelectionListener();
			}
		};		    

        PlatformUI.getWorkbench().getHelpSystem().setHelp (
				routingServiceTree.getTreeViewer().getTree(),
				getHelpContext());

        // The tree and both detail panes must exist before they are handed to the graph, so this
        // wiring comes last.
        graph.setTreeViewer(routingServiceTree);
        graph.setDetailInfoView(detailView);
        graph.setConfigInfoView(configInfo);
        

        rsViewComposite.setWeights(new int[] {2,1} );
        // The detail tabs and the entity tree get equal space.
        rsDetailedComposite.setWeights(new int[] { 1, 1 } );
		        
        graphVisualizationTab.setControl(rsViewComposite);
	}
	
	@Override
	protected boolean shouldInstallSelectionListener()
	{
		return false;
	}
   
	@Override
	protected void registerSelectionProvider()
	{
	    ISelectionChangedListener selectionAdapter = new ISelectionChangedListener() {
	       
			public void selectionChanged(SelectionChangedEvent event)
            {               
                // An empty selection returns early, so the last published selection stays in
                // place.
                if ((event.getSelection().isEmpty()))
                {
                    // If we're refreshing the content it means we deselect
                    return;
                }
                
                Object selection = null;

				// Only the first element of a structured selection is used.
				if (event.getSelection() instanceof IStructuredSelection) {
                    selection = ((IStructuredSelection)event.getSelection()).getFirstElement();
                }
                EntityModel selectedEntity = null;

				if (selection instanceof EntityModelContainer) {
                    EntityModelContainer selectedContainer = (EntityModelContainer)selection;
                    selectedEntity = selectedContainer.getEntityModel();
                }
                
                // A routing entity is replaced by its underlying model when one exists. For
                // example, a Routing3RouteInput with a DataReaderModel publishes that reader; with
                // no reader, the container itself is published.
                if (selectedEntity instanceof Routing3Connection) {
                	DomainParticipantModel participant = ((Routing3Connection)selectedEntity).getDomainParticipantModel();
                	if (participant != null) {
                		selection = participant;
                	}
                	
                } else if (selectedEntity instanceof Routing3RouteInput) {
                	DataReaderModel reader = ((Routing3RouteInput)selectedEntity).getDataReaderModel();
                	if (reader != null) {
                		selection = reader;
                	}
                } else if (selectedEntity instanceof Routing3RouteOutput) {
                	DataWriterModel writer = ((Routing3RouteOutput)selectedEntity).getDataWriterModel();
                	if (writer != null) {
                		selection = writer;
                	}
                }
             
                SelectionProviderAdapter.setFromSelection(new StructuredSelection(selection));
            }           
        };
      
        // Relies on routingServiceTree having been created by addGraphVisualizationTab. The same
        // listener serves both this tree and the inherited entitiesTree.
        routingServiceTree.getTreeViewer().addSelectionChangedListener(selectionAdapter);
        entitiesTree.getTreeViewer().addSelectionChangedListener(selectionAdapter);
    } 
	
	/**
	 * No controls panel is built for this view.
	 */
	protected void buildControlsPanel(Composite parent)
	{
	    // Do nothing
	}
	
	protected void addControlToolBarActions()
	{
	    super.addControlToolBarActions();

	    // Uses getAllPossibleCapabilities rather than the getCapabilities set checked in
	    // createPartControl.
	    if (routingService.getAllPossibleCapabilities().contains(ProcessCapability.CAN_SHUTDOWN))
        {
            ShutdownRemoteServiceCommand shutdownCommand = new ShutdownRemoteServiceCommand(routingService);
            addControlToolBarAction(shutdownCommand, true);
            // Registering the command as well links its "executing" changes to executingListener.
            addRemoteServiceCommand(shutdownCommand);
        }
	}

	@Override
	public void dispose()
	{
        // graph is null when the graph tab was never built.
        if (this.graph != null)
        {
            // The graph is closed before the inherited disposal runs.
            graph.closeGraph();
        }
        super.dispose();
	}
}
