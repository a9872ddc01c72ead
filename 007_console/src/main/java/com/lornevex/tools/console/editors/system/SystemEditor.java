package com.lornevex.tools.console.editors.system;

import com.lornevex.tools.console.actions.ExportTableAction;
import com.lornevex.tools.console.editors.EntityModelEditorInput;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.table.entitysummary.EntitySummaryTableViewer;
import com.lornevex.tools.console.table.host.HostsTableViewer;
import com.lornevex.tools.console.table.systemlog.SystemLogMessageContentProvider;
import com.lornevex.tools.console.table.systemlog.SystemLogMessageTableViewer;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.part.EditorPart;

/**
 * Editor Area for a System Model in the Perspective.
 */
public class SystemEditor extends EditorPart {

  public static final String ID = SystemEditor.class.getName();

  /**
   * The system model displayed in this editor
   */
  private final SystemModel system = EntityModelManager.getInstance().getSystem();

  /**
   * Link in the info panel to show the connection status
   */
  private StyledText connectionLink;

  /**
   * Top-level area of the editor that contains the info panel, the summary table and the tab folder.
   */
  private @SuppressWarnings("unused")
  Composite uiArea;

  private Label connectedDomainsPrefixLabel;

  private Label connectedDomainsPostfixLabel;

  /**
   * Table viewer for the table of hosts in this system.
   */
  private HostsTableViewer hostsTableViewer;

  /**
   * Table of hosts in this system.
   */
  private Table hostsTable;

  /** The composite area for the table below header */
  private Composite tableArea;

  /** tab folder displaying views */
  private TabFolder tabFolder;

  /** object to hold host table */
  private TabItem hostTableTabItem;

  /** tab system log */
  private TabItem systemLogTabItem;

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
   */
  @Override
  public void doSave(IProgressMonitor monitor) {
    // Not allowed to save this view
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.ui.part.EditorPart#doSaveAs()
   */
  @Override
  public void doSaveAs() {
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.ui.part.EditorPart#isDirty()
   */
  @Override
  public boolean isDirty() {
    // This view is never dirty
    return false;
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
   */
  @Override
  public boolean isSaveAsAllowed() {
    // This editor view never allows save as
    return false;
  }

  /**
   * {@inheritDoc}
   * 
   * @throws PartInitException
   * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite,
   *      org.eclipse.ui.IEditorInput)
   */
  @Override
  public void init(IEditorSite site, IEditorInput input) throws PartInitException {

    // The site has to be set before any check, because the workbench expects it even when init
    // fails.
    setSite(site);
    // Check the input is valid
    if (!(input instanceof EntityModelEditorInput)) {
      // Only EntityModelEditorInput is accepted. Any other input type makes opening the editor
      // fail here instead of later.
      throw new PartInitException("This editor does not accept inputs of type "
              + input.getClass().getName() + ", it only "
              + "accepts inputs of type " + EntityModelEditorInput.class.getName());
    }

    // Get the model from the incoming editor input
    EntityModel entityModel = ((EntityModelEditorInput) input).getEntityModel();

    // The input model is checked only to be a SystemModel. The editor shows the manager's system,
    // not the model carried by the input.
    if (!(entityModel instanceof SystemModel)) {
      throw new PartInitException("This editor cannot handle an input of type : "
              + SystemModel.class);
    }

    // The input is stored only after both checks pass, so the title is taken from a valid input.
    setInput(input);
    setPartName(getTitle());

  }

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
   */
  @Override
  public void createPartControl(Composite parent) {

    // Set the image icon
    setTitleImage(Resources.INSTANCE.getUndecoratedImage(this.system, false));

    // Create the ui area that will host the buttons and the host area
    this.uiArea = new Composite(parent, SWT.NONE);
    this.uiArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    GridLayout uiAreaLayout = new GridLayout();
    uiAreaLayout.marginHeight = 0;
    uiAreaLayout.marginWidth = 0;
    this.uiArea.setLayout(uiAreaLayout);

    // Create the UI parts
    this.buildInfoPanelUI(this.uiArea);
    createSummaryTable(uiArea);

    // create a tab folder
    tabFolder = new TabFolder(uiArea, SWT.TOP);
    GridData tabFolderGD = new GridData(SWT.FILL, SWT.FILL, true, true);
    tabFolderGD.horizontalIndent = 3;
    tabFolderGD.verticalIndent = 3;
    tabFolder.setLayoutData(tabFolderGD);
    PlatformUI.getWorkbench().getHelpSystem().setHelp(this.tabFolder,
            "com.lornevex.tools.console.SystemEditor");
    // add tab items
    createHostsTable(uiArea);
    buildSystemLogUI(uiArea);

    // Set the selection provider
    this.getSite().setSelectionProvider(this.hostsTableViewer.getTableViewer());

    EditorUtils.addXMLdropTarget(parent);

  }

  /**
   * Builds a five-column header: the icon, a title spanning four columns, then the connection
   * labels on the next row.
   */
  private void buildInfoPanelUI(Composite parent) {

    Composite infoPanel = new Composite(parent, SWT.NONE);
    infoPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

    PlatformUI.getWorkbench().getHelpSystem().setHelp(infoPanel,
            "com.lornevex.tools.console.SystemEditor");

    GridLayout infoLayout = new GridLayout(5, false);
    infoPanel.setLayout(infoLayout);

    // create the system image and title
    Label imageLabel = new Label(infoPanel, SWT.NONE);
    imageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(this.system, false));
    imageLabel.setLayoutData(new GridData(SWT.NONE, SWT.CENTER, false, false));

    Label titleLabel = new Label(infoPanel, SWT.NONE);
    titleLabel.setFont(Resources.INSTANCE.getTitleFont());
    titleLabel.setForeground(TextColors.getTitleFGColor());
    titleLabel.setText("System Overview");
    titleLabel.setLayoutData(new GridData(SWT.NONE, SWT.BOTTOM, false, false, 4, 1));

    // Set up the Labels for the Domain Participant
    createConnectedDomainsLink(infoPanel);

  }

  /**
   * Display a link to the preferences page where Domain Participant settings can be changed.
   * 
   * @param parent parent UI container
   */
  private void createConnectedDomainsLink(final Composite parent) {

    //
    // prefix section of the label
    //
    connectedDomainsPrefixLabel = new Label(parent, SWT.NONE);
    connectedDomainsPrefixLabel.setForeground(TextColors.getTitleFGColor());
    // Spans two columns so that, with the link and the postfix, the connection row fills all five
    // grid columns.
    connectedDomainsPrefixLabel.setLayoutData(new GridData(SWT.NONE, SWT.BOTTOM, false,
            false, 2, 1));

    //
    // Link section of the label
    //
    connectionLink = Resources.INSTANCE.createLink(parent, "....",
            new Resources.LinkAction() {
              @Override
              public void clicked() {

                // Open the preferences page to let the user change the domain participant
                // settings
                PreferencesUtil.createPreferenceDialogOn(parent.getShell(),
                        "com.lornevex.tools.console.preferences.connection", null, null).open();
              }
            });
    connectionLink.setLayoutData(new GridData(SWT.NONE, SWT.BOTTOM, false, false));
    connectionLink.setToolTipText("click to edit connection settings...");

    //
    // Postfix section of the label
    //
    connectedDomainsPostfixLabel = new Label(parent, SWT.NONE);
    connectedDomainsPostfixLabel.setForeground(TextColors.getTitleFGColor());
    connectedDomainsPostfixLabel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true));

    //
    // Set the initial contents of the labels
    //
    updateConnectedDomainsText();

    //
    // register a listener to update the labels when participant's connection changes
    //
    subscribeToDomainChanges();

  }

  private void subscribeToDomainChanges() {

    // Only joins and completed leaves change the list of connected domains, so only those two
    // callbacks refresh the labels. The other callbacks leave them as they are.
    final DdsDomainManagerListener ddsDomainManagerListener = new DdsDomainManagerListener() {

      @Override
      public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        // The domain manager can report joins off the UI thread, but SWT widgets may only be
        // touched on the display thread. The runnable is bound to the postfix label, which the
        // text update needs.
        new SwtThreadWidgetRunnable(connectedDomainsPostfixLabel) {
          @Override
          protected void updateWidget() {
            updateConnectedDomainsText();
          }
        };
      }

      @Override
      public void beforeLeavingDdsDomain(
              DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        // Do nothing
      }

      @Override
      public void afterLeavingDdsDomain(
              DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        new SwtThreadWidgetRunnable(connectedDomainsPostfixLabel) {
          @Override
          protected void updateWidget() {
            updateConnectedDomainsText();
          }
        };
      }

      @Override
      public void suspendDataReading(
              DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        // Do nothing
      }

      @Override
      public void resumeDataReading(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
        // Do nothing
      }

      @Override
      public boolean restoreOnRestart() {
        // Do nothing
        return false;
      }

    };

    // add the listener to the connections' domain manager
    DdsDomainManager.getInstance().addListener(ddsDomainManagerListener);

    // never forget to remove the listener when the label is no longer needed
    this.connectedDomainsPostfixLabel.addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e) {
        DdsDomainManager.getInstance().removeListener(ddsDomainManagerListener);
      }
    });

  }

  /**
   * Update the contents of this panel's labels based on the current domain participants. NOTE: This
   * method must be called in the SWT UI thread since it updates SWT labels.
   */
  private void updateConnectedDomainsText() {

    // This can run before all three widgets exist, or from a listener after the editor is gone.
    // Returning early avoids a NullPointerException while the info panel is only partly built.
    if ((connectionLink == null) || (connectedDomainsPrefixLabel == null)
            || (connectedDomainsPostfixLabel == null)) {
      return;
    }

    // get the current domain participants connected to the Entity Model
    List<DdsDomainParticipantWrapper> connectedDomains = DdsDomainManager.getInstance()
            .getDdsDomainParticipantWrappers();

    // disconnected
    if (connectedDomains.size() < 1) {
      connectedDomainsPrefixLabel.setText("   Disconnected, ");
      connectionLink.setText("click here");
      connectedDomainsPostfixLabel.setText(" to set up the connection settings...");
    }

    // Connected to only one domain
    else if (connectedDomains.size() == 1) {

      connectedDomainsPrefixLabel.setText("   ");
      connectionLink.setText("Connected to domain");

      // now put together the label's postfix string with domain id(s)
      String domainsString = ": " + connectedDomains.get(0).getDomainId() + " ";
      connectedDomainsPostfixLabel.setText(domainsString.toString());
    }

    // Connected to more than one domain: Collapse contiguous domains with a '-' to show a
    // range of contiguous domains. Otherwise, encode domains in a comma-separted list.
    // Make sure to not lose the domains that block the domain range and the last domain.
    else {

      connectedDomainsPrefixLabel.setText("   ");
      connectionLink.setText("Connected to domains");

      // now put together the label's postfix string with domain id(s)
      StringBuilder domainsString = new StringBuilder(": ");

      // Seeds the first run with the first domain id. Start and end are equal, so the run holds
      // one domain until a contiguous id extends it.
      int rangeStart = connectedDomains.get(0).getDomainId();
      int rangeEndCandidate = rangeStart;
      int rangeEnd = rangeEndCandidate;

      // Walks the domains in list order and folds runs where each id is the previous one plus 1.
      // For 0,1,2,5,7 the postfix reads ": 0-2, 5, 7 ". A run of exactly two is written as a pair,
      // so 3,4 gives "3, 4". Unsorted or repeated ids are not merged; 2,2 prints "2, 2".
      for (int i = 1; i < connectedDomains.size(); i++) {

        // get the next range
        rangeEndCandidate = connectedDomains.get(i).getDomainId();

        // see if we are adding the continuation of the range or a non-contiguous domain
        if (rangeEndCandidate != rangeEnd + 1) {

          // Complete the range (if any)
          if (rangeEnd == rangeStart) {
            domainsString.append(rangeStart);
          }
          else if (rangeEnd == rangeStart + 1) {
            // two contiguous domains are listed separately
            domainsString.append(rangeStart);
            domainsString.append(", ");
            domainsString.append(rangeEnd);
          }
          // regular range
          else {
            domainsString.append(rangeStart + "-" + rangeEnd);
          }

          // i is always below the size inside this loop, so a separator is appended after every
          // run that closes here. The last run is written after it by the end-of-list block below.
          if (i < connectedDomains.size()) {
            domainsString.append(", ");
          }

          rangeStart = rangeEndCandidate;

        }

        // Since rangeEnd now equals rangeEndCandidate, the "not yet pushed" test inside the
        // end-of-list block is always true. That block therefore always writes the final run,
        // whether it is a new single domain or the rest of a run still open.
        rangeEnd = rangeEndCandidate;

        // take care of the last range (the code is duplicated here)

        // see if we are at the end of the list
        if (i + 1 == connectedDomains.size()) {

          // see if the current range hasn't been pushed yet
          if (rangeEndCandidate != rangeEnd + 1) {

            // Complete the range (if any)
            if (rangeEnd == rangeStart) {
              domainsString.append(rangeStart);
            }
            else if (rangeEnd == rangeStart + 1) {
              // two contiguous domains are listed separately
              domainsString.append(rangeStart);
              domainsString.append(", ");
              domainsString.append(rangeEnd);
            }
            // regular range
            else {
              domainsString.append(rangeStart + "-" + rangeEnd);
            }
          }
        }
      }

      domainsString.append(" ");
      connectedDomainsPostfixLabel.setText(domainsString.toString());
    }

    // force a redraw if a domain label text changed
    this.connectedDomainsPostfixLabel.getParent().layout(true);
    this.connectedDomainsPostfixLabel.getParent().update();

  }

  private void createSummaryTable(Composite parent) {

    EntitySummaryTableViewer summaryTable = new EntitySummaryTableViewer(parent, SWT.BORDER);

    // create a grid data information for the existing table
    GridData tableGridData = new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1);
    // make the table tall enough for its header and a single row
    tableGridData.heightHint = summaryTable.getTableViewer().getTable().getHeaderHeight()
            + summaryTable.getTableViewer().getTable().getItemHeight() + 5;

    tableGridData.horizontalIndent = 5;
    tableGridData.verticalIndent = 5;
    summaryTable.getTableViewer().getTable().setLayoutData(tableGridData);

    // set the context sensitive help ID to the table
    PlatformUI.getWorkbench().getHelpSystem().setHelp(summaryTable.getTableViewer().getTable(),
            "com.lornevex.tools.console.SystemEditor");

  }

  private void createHostsTable(Composite parent) {

    // create the tab item
    hostTableTabItem = new TabItem(tabFolder, SWT.NONE);
    hostTableTabItem.setText("Hosts");

    // create the table area for the viewer
    tableArea = new Composite(tabFolder, SWT.BORDER);
    hostTableTabItem.setControl(tableArea);
    tableArea.setLayout(new GridLayout(1, false));
    tableArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    tableArea.setBackground(TableColors.getCellBGColor());

    this.hostsTableViewer = new HostsTableViewer(tableArea, SWT.FULL_SELECTION | SWT.H_SCROLL
            | SWT.V_SCROLL);

    // create a grid data information for the existing table
    GridData tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);

    this.hostsTable = this.hostsTableViewer.getTableViewer().getTable();
    this.hostsTable.setLayoutData(tableGridData);

    // set the context sensitive help ID to the table
    PlatformUI.getWorkbench().getHelpSystem().setHelp(this.hostsTable,
            "com.lornevex.tools.console.SystemEditor");

  }

  private void buildSystemLogUI(Composite parent) {

    // create the tab item
    systemLogTabItem = new TabItem(tabFolder, SWT.NONE);
    systemLogTabItem.setText("System Log");

    // create the area to hold the view and 'pause' button
    Composite logArea = new Composite(this.tabFolder, SWT.NONE);
    logArea.setLayout(new GridLayout(1, false));
    systemLogTabItem.setControl(logArea);

    // create the system log table viewer
    final SystemLogMessageTableViewer systemLogTableViewer = new SystemLogMessageTableViewer(
            logArea, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);

    // create a grid data information for the existing table
    GridData tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);

    systemLogTableViewer.getTableViewer().getTable().setLayoutData(tableGridData);

    // set the context sensitive help ID to the table
    PlatformUI.getWorkbench().getHelpSystem().setHelp(
            systemLogTableViewer.getTableViewer().getTable(),
            "com.lornevex.tools.console.SystemEditor");

    final SystemLogMessageContentProvider logContentProvider = (SystemLogMessageContentProvider) systemLogTableViewer
            .getTableViewer().getContentProvider();

    // area containing the buttons
    Composite buttonArea = new Composite(logArea, SWT.NONE);
    buttonArea.setLayout(new GridLayout(2, false));
    buttonArea.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, true, false, 1, 1));

    final Button pauseLogButton = new Button(buttonArea, SWT.TOGGLE);
    pauseLogButton.setText("Pause");
    pauseLogButton.setImage(Resources.INSTANCE.getImage("pause.png"));

    GridData pauseLogButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
    pauseLogButton.setLayoutData(pauseLogButtonGD);

    // add the behavior switch
    final Runnable pauseLogic = new Runnable() {

      @Override
      public void run() {

        // pause/resume log table updates based on button state
        logContentProvider.setPaused(!logContentProvider.isPaused());

        // Update UI button
        final String text = logContentProvider.isPaused() ? "Resume" : "Pause ";
        pauseLogButton.setText(text);

        final String imageName = logContentProvider.isPaused() ? "resume.png"
                : "pause.png";
        pauseLogButton.setImage(Resources.INSTANCE.getImage(imageName));
        // The button text and image sizes change between Pause and Resume, so the log area is laid
        // out again to fit them.
        logArea.layout(true);
      }

    };

    // add the behavior switch
    pauseLogButton.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        pauseLogic.run();
      }

      @Override
      public void widgetDefaultSelected(SelectionEvent e) {
        // Default selection is treated the same as a normal click, so keyboard activation also
        // toggles the pause.
        widgetSelected(e);
      }
    });

    // Add 'Export' button to export the contents of the table to file.
    Button exportLogButton = new Button(buttonArea, SWT.PUSH);
    exportLogButton.setText("Export");
    exportLogButton.setImage(Resources.INSTANCE.getImage("file.gif"));
    final ExportTableAction exportTableAction = new ExportTableAction(systemLogTableViewer
            .getTableViewer().getTable(), "Export Distributed Logger Table");
    exportLogButton.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(SelectionEvent e) {

        // pause the table (and the button)
        boolean wasPaused = logContentProvider.isPaused();

        if (!wasPaused) {
          pauseLogic.run();
        }

        // export
        exportTableAction.run();

        // if the table was not paused when we started, resume the table now
        if (!wasPaused) {
          pauseLogic.run();
        }

      }

      @Override
      public void widgetDefaultSelected(SelectionEvent e) {
        widgetSelected(e);
      }
    });
    GridData exportLogButtonGD = new GridData(SWT.LEFT, SWT.NONE, false, false, 1, 1);
    exportLogButton.setLayoutData(exportLogButtonGD);

  }

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
   */
  @Override
  public void setFocus() {

    // to nothing
  }

}
