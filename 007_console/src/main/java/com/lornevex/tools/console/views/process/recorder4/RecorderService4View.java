/*
 * An editor view for a recording or replay service (RecordingService4). init rejects any other
 * kind of service and caches the typed reference, which the toolbar actions, the process info
 * panel and the tabs all use afterwards, so init must run first. createPartControl builds the base
 * view and warns once if the service does not yet report resource statistics. The toolbar gets
 * pause, resume and shutdown actions. addTabs creates the entity tree and configuration tabs, then
 * the tabs from the base class, then a resource chart tab, and leaves the entity tab selected.
 */
package com.lornevex.tools.console.views.process.recorder4;

import com.lornevex.tools.console.actions.recording4.PauseAction;
import com.lornevex.tools.console.actions.recording4.ResumeAction;
import com.lornevex.tools.console.actions.recording4.ShutdownAction;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.tree.entity.recording4.RecordingService4EntitiesTreeViewer;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.views.process.RtiServiceView;
import com.lornevex.tools.console.views.process.serviceadmin.ServiceAdminConfigInfo;

import org.eclipse.jface.dialogs.MessageDialog;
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

public class RecorderService4View extends RtiServiceView {

    /**
     * The view ID is the fully qualified class name.
     */
    public static final String ID = RecorderService4View.class.getName();

    /**
     * This is the base class's service cast to RecordingService4; it is set in init and stays null
     * before init.
     */
    private RecordingService4 recorderService4;

    private CTabItem resourcesChartTab;
    private CTabItem recordingEntitiesTab;
    private CTabItem recordingConfigTab;


    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        super.init(site, input);
        // this.service is filled in by super.init, so this check has to come after that call;
        // throwing PartInitException stops the editor from opening with the wrong kind of input.
        if (!(this.service instanceof RecordingService4)) {
            throw new PartInitException("This editor only accepts inputs of type " +
                    RecordingService4.class.getName());
        }

        recorderService4 = (RecordingService4) service;
    }

    @Override
    public void createPartControl(Composite parent) {
        super.createPartControl(parent);

        // Check to see if the Recording Service has the PROVIDES_RESOURCE_STATISTICS capability
        if (!recorderService4.getCapabilities().contains(ProcessCapability.PROVIDES_RESOURCE_STATISTICS)) {

            // The capability is checked only once, when the controls are created, so the warning
            // is not shown again or withdrawn later.
            MessageDialog.openWarning(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                    "Recording / Replay Service Monitoring",
                    "At this time the Admin Console does not have monitoring data for this " +
                            "Recording or Replay Service: " + recorderService4.getName() +
                            "\n\nThe Admin Console relies on this information in order to populate " +
                            "the entity tree and other user interfaces.\n\n" +
                            "Until the monitoring data is available, these user interfaces will be mostly empty.");
        }
    }

    @Override
    protected String getHelpContext() {
        return "com.lornevex.tools.console.Recording4Editor";
    }

    @Override
    protected boolean isUsingStateDisplay() {
        return false;
    }

    @Override
    protected void addControlToolBarActions() {
        addControlToolBarAction(new PauseAction(recorderService4), true);
        addControlToolBarAction(new ResumeAction(recorderService4), true);
        addControlToolBarAction(new ShutdownAction(recorderService4), true);
    }

    @Override
    protected ProcessInfo createProcessInfo(ProcessModel prcoess, Composite parent, int style) {
        // The prcoess argument is ignored; the typed recorderService4 set in init is used instead.
        return new Recorder4ProcessInfo(recorderService4, parent, style);
    }

    @Override
    protected void addTabs() {
        //entity tab
        recordingEntitiesTab = new CTabItem(tabFolder, SWT.NONE);
        // getProcessKindName comes from the base view, so the title reflects the kind of process
        // this view is showing.
        recordingEntitiesTab.setText(" " + getProcessKindName() + " Entities ");

        Composite tabPanel = new Composite(this.tabFolder, SWT.NONE);
        tabPanel.setLayoutData(new GridData(32, 2, true, true));
        GridLayout tabPanelLayout = new GridLayout(1, true);
        tabPanel.setLayout(tabPanelLayout);
        // GridLayout reads its margin fields when it lays out the controls, so setting them after
        // setLayout still takes effect.
        tabPanelLayout.marginHeight = 0;
        tabPanelLayout.marginWidth = 0;
        tabPanel.setBackground(TableColors.getCellBGColor());

        RecordingService4EntitiesTreeViewer treeViewer =
                new RecordingService4EntitiesTreeViewer(tabPanel,
                        SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION, recorderService4);
        // The tree's own layout data makes it fill the single-column panel.
        treeViewer.getTreeViewer().getTree().setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true, true));

        recordingEntitiesTab.setControl(tabPanel);

        //configuration tab
        recordingConfigTab = new CTabItem(tabFolder, SWT.NONE);
        recordingConfigTab.setText(" " + getProcessKindName() + " Configuration ");

        Composite configTabPanel = new Composite(this.tabFolder, SWT.NONE);
        configTabPanel.setLayoutData(new GridData(32, 2, true, true));
        GridLayout configTabPanelLayout = new GridLayout(1, true);
        configTabPanel.setLayout(configTabPanelLayout);
        configTabPanelLayout.marginHeight = 0;
        configTabPanelLayout.marginWidth = 0;
        configTabPanel.setBackground(TableColors.getCellBGColor());

        ServiceAdminConfigInfo configInfo = new ServiceAdminConfigInfo(configTabPanel, SWT.BORDER,
                (ServiceAdminEntity) recorderService4);
        configInfo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        recordingConfigTab.setControl(configTabPanel);

        // CTabItem appends each new tab, so the entity and configuration tabs come before the base
        // tabs, and the resource chart tab comes last.
        super.addTabs();
        addResourceChartTab();

        // The entity tab is selected explicitly, so it is the first one shown whatever tabs the
        // base class added.
        tabFolder.setSelection(recordingEntitiesTab);
    }

    /**
     * Protected, so a subclass can replace or extend the resource chart tab.
     */
    protected void addResourceChartTab() {
        resourcesChartTab = new CTabItem(tabFolder, SWT.NONE);
        resourcesChartTab.setText("Resource Charts");

        Canvas cpuChartArea = new Canvas(tabFolder, SWT.BORDER);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        cpuChartArea.setLayoutData(gridData);
        cpuChartArea.setBackground(TableColors.getCellBGColor());

        // The chart is not stored in a field; it is built on the canvas using the inherited
        // process model, and only the canvas becomes the tab's control.
        new Recorder4ResourcesChart(process, cpuChartArea);
        resourcesChartTab.setControl(cpuChartArea);
    }
}
