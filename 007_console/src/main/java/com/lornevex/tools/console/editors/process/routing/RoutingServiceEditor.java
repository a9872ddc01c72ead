/*
 * Editor for a routing service process, built on the generic service editor. init rejects any
 * input whose service is not a RoutingService and keeps a typed reference that the
 * routing-specific hooks rely on. Those hooks add a Routing Entities tree tab, a Resource Charts
 * tab, a routing info panel, a one-row resource table in the statistics panel and a toolbar
 * command that fetches the service configuration. createPartControl also warns, after building the
 * base UI, when the service provides no resource statistics.
 */
package com.lornevex.tools.console.editors.process.routing;

import com.lornevex.tools.console.chart.ProcessResourcesChart;
import com.lornevex.tools.console.editors.process.ProcessInfo;
import com.lornevex.tools.console.editors.process.RtiServiceEditor;
import com.lornevex.tools.console.editors.process.commands.RemoteServiceCommand;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.table.process.ProcessResourcesTableViewer;
import com.lornevex.tools.console.tree.entity.routing.RoutingServiceEntitiesTreeViewer;
import com.lornevex.tools.console.util.colors.TableColors;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class RoutingServiceEditor extends RtiServiceEditor {

	/**
	 * Editor id equal to the fully qualified class name.
	 */
	public static final String ID = RoutingServiceEditor.class.getName();
	protected RoutingService routingService;

	@Override
	protected void addRemoteServiceCommand(RemoteServiceCommand command) {
		// Each command is watched for changes of its executing property through the inherited
		// listener before it joins the command list.
		command.addPropertyChangeListener("executing",
				executingListener);
		remoteServiceCommands.add(command);
	}

	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		super.init(site, input);
		// Checked after super.init; any other service type stops the editor from opening with a
		// PartInitException.
		if (!(service instanceof RoutingService))
			throw new PartInitException(
					"This editor only accepts inputs of type "
							+ RoutingService.class.getName());
		// Every routing-specific hook below uses this typed field, so they all depend on init
		// having succeeded.
		this.routingService = (RoutingService) service;

	}

	@Override
	protected String getHelpContext() {
		return "com.lornevex.tools.console.RoutingEditor";
	}

	private ProcessResourcesTableViewer processResourcesTableViewer;
	private TabItem serviceTab;
	private TabItem resourcesChartTab;

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, getHelpContext());

		// Without resource statistics the editor still opens, but the user is told the service
		// will show as disabled and the entities tab will list only the service itself.
		if (!routingService.getCapabilities().contains(
				ProcessCapability.PROVIDES_RESOURCE_STATISTICS)) {
			MessageDialog
					.openWarning(
							PlatformUI.getWorkbench().getDisplay().getActiveShell(),
							"Routing Service Monitoring",
							"At this time the Admin Console has not found the monitoring data associated with this Routing Service: "
									+ routingService.getName()
									+ "\n\n"
									+ "The Admin Console relies on this information in order to"
									+ " determine the status of this instance and to populate "
									+ "the 'Routing Entities' tab.\n\n"
									+ "Until the monitoring data is available, the service will"
									+ " be reported as 'Disabled' and the 'Routing Entities' "
									+ "will contain a single entry for the service itself but "
									+ "no further information.");
		}
	}
	@Override
	protected ProcessInfo createProcessInfo(ProcessModel prcoess,
			Composite parent, int style) {
		// The process argument is not used; the panel is always built from the typed routing
		// service.
		return new RoutingProcessInfo(routingService, parent, style);
	}

	@Override
	protected void addTabs() {
		// Created before the base tabs so it comes first in the folder, and then selected as the
		// opening tab.
		serviceTab = new TabItem(tabFolder, SWT.NONE);
		serviceTab.setText("Routing Entities");

		super.addTabs();

		tabFolder.setSelection(serviceTab);

		Composite treeComposite = new Composite(tabFolder, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		treeComposite.setLayout(layout);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		treeComposite.setLayoutData(gridData);

		RoutingServiceEntitiesTreeViewer treeViewer = new RoutingServiceEntitiesTreeViewer(
				treeComposite, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,
				routingService);

		// Expanded fully so every routing entity is visible when the tab opens.
		treeViewer.getTreeViewer().expandAll();
		treeViewer.getTreeViewer().getTree().setLayoutData(gridData);
		serviceTab.setControl(treeComposite);

		addResourceChartTab();
	}

	protected void addResourceChartTab() {
		resourcesChartTab = new TabItem(tabFolder, SWT.NONE);
		resourcesChartTab.setText("Resource Charts");
		
		Canvas chartArea = new Canvas(tabFolder, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		chartArea.setLayoutData(gridData);
		chartArea.setBackground(TableColors.getCellBGColor());
		
		// The chart instance is not kept; only the canvas it draws into is attached to the tab.
		new ProcessResourcesChart(process, chartArea);		
		resourcesChartTab.setControl(chartArea);
	}

	@Override
	protected void buildControlsPanel(Composite parent) {
		super.buildControlsPanel(parent);

		processResourcesTableViewer = new ProcessResourcesTableViewer(
				statisticsPanel, SWT.BORDER | SWT.NO_SCROLL);
		TableViewer tableViewer = processResourcesTableViewer
				.getTableViewer();
		// The table's input is the routing service itself.
		tableViewer.setInput(routingService);
		// The table fills horizontally but not vertically; its height comes from the hint below,
		// for example a 20-pixel header plus an 18-pixel row plus 5 gives 43 pixels.
		GridData tableGridData = new GridData(SWT.FILL, SWT.NONE, true, false,
				1, 1);

		// Tall enough for the header plus a single row
		tableGridData.heightHint = tableViewer.getTable().getHeaderHeight()
				+ tableViewer.getTable().getItemHeight() + 5;
		tableGridData.horizontalIndent = 5;
		tableGridData.verticalIndent = 5;
		tableViewer.getTable().setLayoutData(tableGridData);

	}
	
	@Override
	protected void addControlToolBarActions() {
		super.addControlToolBarActions();
		// The fetch command goes on the toolbar and is registered as a remote command, so its
		// executing state is followed by the editor's listener.
		FetchConfigurationRemoteServiceCommand fetchCommand = 
				new FetchConfigurationRemoteServiceCommand(routingService,
				"configuration_file.png");
		controlsToolBar.add(fetchCommand);
		addRemoteServiceCommand(fetchCommand);
	}
}
