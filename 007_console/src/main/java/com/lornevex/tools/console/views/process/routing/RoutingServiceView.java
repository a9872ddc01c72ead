/*
 * Editor for a routing service. init accepts only RoutingService inputs and keeps the typed
 * reference that the later steps use; createPartControl runs the inherited construction and warns
 * when resource statistics are not available. The tab folder gets a "Routing Entities" tree tab
 * ahead of the inherited tabs and a resource chart tab after them. The statistics panel gains a
 * resources table, and the control toolbar gains a configuration fetch command and, when the
 * service type allows it, a shutdown command.
 */
package com.lornevex.tools.console.views.process.routing;

import com.lornevex.tools.console.chart.ProcessResourcesChart;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.table.process.ProcessResourcesTableViewer;
import com.lornevex.tools.console.tree.entity.routing.RoutingServiceEntitiesTreeViewer;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.views.process.RtiServiceView;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;
import com.lornevex.tools.console.views.process.commands.ShutdownRemoteServiceCommand;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class RoutingServiceView extends RtiServiceView {

  public static final String ID = RoutingServiceView.class.getName();

  protected RoutingService routingService;

  private ProcessResourcesTableViewer processResourcesTableViewer;

  private CTabItem serviceTab;
  private CTabItem resourcesChartTab;

  @Override
  protected void addRemoteServiceCommand(RemoteServiceCommand command) {
    // Registered commands report changes of their "executing" property to executingListener and
    // are kept in remoteServiceCommands.
    command.addPropertyChangeListener("executing", executingListener);
    remoteServiceCommands.add(command);
  }

  @Override
  public void init(IEditorSite site, IEditorInput input)
      throws PartInitException {
    super.init(site, input);
    // Also rejects a null service, which keeps the cast below and every later use of
    // routingService sound.
    if (!(service instanceof RoutingService)) {
      throw new PartInitException("This editor only accepts inputs of type "
          + RoutingService.class.getName());
    }
    routingService = (RoutingService) service;

  }

  @Override
  protected String getHelpContext() {
    return "com.lornevex.tools.console.RoutingView";
  }

  public void createPartControl(Composite parent) {
    super.createPartControl(parent);
    // Checked once, when the controls are created; if the capability appears later, no further
    // dialog is shown from here.
    if (!routingService.getCapabilities().contains(ProcessCapability.PROVIDES_RESOURCE_STATISTICS)) {
      MessageDialog.openWarning(
        PlatformUI.getWorkbench().getDisplay().getActiveShell(),
        "Routing Service Monitoring",
        "At this time the Admin Console has not found the monitoring data associated with this Routing Service: " + routingService.getName() + "\n\n"
        + "The Admin Console relies on this information in order to determine the status of this instance and to populate the 'Routing Entities' tab.\n\n"
        + "Until the monitoring data is available, the service will be reported as 'Disabled' and the 'Routing Entities' will contain a single entry for the service itself but no further information."
      );
    }
  }

  @Override
  protected ProcessInfo createProcessInfo(ProcessModel prcoess,
      Composite parent, int style) {
    return new RoutingProcessInfo(routingService, parent, style);
  }

  protected void addTabs() {
    // Created before super.addTabs so it sits ahead of the inherited tabs, then selected so the
    // view opens on it.
    serviceTab = new CTabItem(tabFolder, SWT.NONE);
    serviceTab.setText("Routing Entities");
    super.addTabs();
    tabFolder.setSelection(serviceTab);
    {
      Composite treeComposite = new Composite(tabFolder, SWT.NONE);
      GridLayout layout = new GridLayout(1, false);
      treeComposite.setLayout(layout);
      GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
      treeComposite.setLayoutData(gridData);
      RoutingServiceEntitiesTreeViewer treeViewer = new RoutingServiceEntitiesTreeViewer(
        treeComposite, SWT.FULL_SELECTION | SWT.SINGLE | SWT.H_SCROLL
        | SWT.V_SCROLL, routingService);
      // The tree gets the same GridData as its composite, filling all space in both directions.
      treeViewer.getTreeViewer().getTree().setLayoutData(gridData);
      serviceTab.setControl(treeComposite);
    }
    // Added last, after the inherited tabs, so the chart tab comes at the end.
    addResourceChartTab();
  }

  protected void addResourceChartTab() {
    resourcesChartTab = new CTabItem(tabFolder, SWT.NONE);
    resourcesChartTab.setText("Resource Charts");
    Canvas chartArea = new Canvas(tabFolder, SWT.BORDER);
    GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    chartArea.setLayoutData(gridData);
    chartArea.setBackground(TableColors.getCellBGColor());
    // The chart is created only for its effect on chartArea; the reference itself is not kept.
    @SuppressWarnings("unused")
    ProcessResourcesChart chart = new ProcessResourcesChart(process, chartArea);
    resourcesChartTab.setControl(chartArea);
  }

  @Override
  protected void buildControlsPanel(Composite parent) {
    super.buildControlsPanel(parent);
    processResourcesTableViewer = new ProcessResourcesTableViewer(
      statisticsPanel, 2064);
    TableViewer tableViewer = processResourcesTableViewer.getTableViewer();
    // The table viewer takes the routing service itself as its input.
    tableViewer.setInput(routingService);
    final GridData tableGridData = new GridData(SWT.FILL, SWT.NONE, true,
        false, 1, 1);
    // Height fits the header plus one row plus 5 pixels; for example a header of 20 and a row of
    // 18 give 43. One row is visible, and the table does not grow vertically because
    // grabExcessVertical is false.
    tableGridData.heightHint =
        tableViewer.getTable().getHeaderHeight()
            + tableViewer.getTable().getItemHeight() + 5;
    tableGridData.horizontalIndent = 5;
    tableGridData.verticalIndent = 5;
    tableViewer.getTable().setLayoutData(tableGridData);

  }

 
  @Override
  protected void addControlToolBarActions() {
    super.addControlToolBarActions();
    // Added unconditionally; the command's own enabled check decides when it can run.
    FetchConfigurationRemoteServiceCommand fetchCommand = new FetchConfigurationRemoteServiceCommand(routingService, "configuration_file.png");
    addControlToolBarAction(fetchCommand, true);
    addRemoteServiceCommand(fetchCommand);
    // Uses all possible capabilities rather than the current ones, so the shutdown button exists
    // whenever the service can ever shut down, even before that capability is reported.
    if (routingService.getAllPossibleCapabilities().contains(ProcessCapability.CAN_SHUTDOWN)) {
      ShutdownRemoteServiceCommand shutdownCommand = new ShutdownRemoteServiceCommand(
          routingService);
      addControlToolBarAction(shutdownCommand, true);
      addRemoteServiceCommand(shutdownCommand);
    }
  }

}
