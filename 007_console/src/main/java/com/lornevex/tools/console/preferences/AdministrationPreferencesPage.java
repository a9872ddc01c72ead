/*
 * A workbench preference page. It has a tab folder for the Online, Remote and Offline modes, each
 * filled by its own preferences class, plus groups for QoS files, the cleanup period and graph
 * startup nodes. The tab for the current application mode gets a " (current mode)" suffix and is
 * selected; a state listener keeps this up to date from `createContents` until `dispose`. The QoS
 * list mirrors `DdsDomainManager`'s current files. Add and Remove change the manager, refill the
 * list and refresh the online tab's QoS choices. Spinner edits apply at once, while OK applies
 * only the remote-mode changes.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.actions.RemoveAllDeadNodesAction;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.graph.systemview.AbstractSystemOverviewGraph;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page with the online, remote and offline mode tabs, the QoS
 * files, the cleanup period and the graph visualization options.
 */
public class AdministrationPreferencesPage extends PreferencePage implements IWorkbenchPreferencePage {
	
	/**
	 * The most recently constructed page, cleared in `dispose`; only `isOpen` reads it.
	 */
	private static AdministrationPreferencesPage CURRENT_INSTANCE = null;
	/**
	 * Runs the check on the UI thread with `syncExec`, which blocks the caller until it finishes;
	 * the AtomicBoolean carries the answer out of the lambda. Returns false when there is no page
	 * or its control is disposed.
	 */
	public static boolean isOpen () {
		final AtomicBoolean isVisible = new AtomicBoolean ();
		SWTUtils.getDisplay().syncExec(() -> {
			if (CURRENT_INSTANCE != null && !CURRENT_INSTANCE.getControl().isDisposed ()) {
				isVisible.set(CURRENT_INSTANCE.getControl().getVisible());
			} else {
				isVisible.set(false);
			}
		});
		return isVisible.get();
	}
	
	private IWorkbench workbench;
	private Composite container;

	private TabFolder folder;

	private Group qosGroup;
	private List qosFilesList;
	private Button addButton;
	private Button removeButton;
	
	private Group graphVisualizationGroup;
	
	private TabItem offlineContentTabItem;
	private TabItem onlineContentTabItem;
	private OnlineModePreferences onlinePreferences;
	private TabItem remoteContentTabItem;
	private final ApplicationStateListener stateListener;

	private RemoteModePreferences remoteModePreferences;
	/**
	 * Set in `dispose`. State-change callbacks check it so they never touch widgets of a disposed
	 * page.
	 */
	private final AtomicBoolean isDisposed = new AtomicBoolean(false);

	/**
	 * Hides Restore Defaults and Apply, leaving OK as the only commit path (`performOk`).
	 */
	public AdministrationPreferencesPage() {
		noDefaultAndApplyButton();
		CURRENT_INSTANCE = this;
		/*
		 * Marks the tab of the current application mode whenever the
		 * application state changes.
		 */
		stateListener = new ApplicationStateListener() {

			@Override
			public void stateChanged(final ApplicationState currentState) {
				new SwtThreadWidgetRunnable() {
					@Override
					protected void updateWidget() {
						// A state change can arrive after the page has closed; this guard skips
						// the tab update in that case.
						if (!isDisposed.get()) {
							updateTabTitles();
						}
					}
				};
			}

		};
	}

	/**
	 * Initializes the preference page.
	 * <p>
	 * This method is called after the preference page is instantiated but
	 * before it is shown to the user. The workbench passes in the workbench
	 * that is is currently associated with.
	 * </p>
	 * 
	 * @param workbench
	 *            the current workbench
	 */
	@Override
	public void init(IWorkbench workbench) {
		// Must run before `createContents`, because the offline tab asks the workbench for its
		// active window.
		this.workbench = workbench;
	}

	/**
	 * Creates the mode tabs, the QoS files group, the cleanup group and the
	 * graph visualization group.
	 */
	@Override
	protected Control createContents(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		container.setLayout(layout);

		// first create, then fill tabs.
		folder = new TabFolder(container, SWT.NONE);

		// Fills and grabs space both ways and spans 2 rows of the single-column container.
		GridData folderData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2);
		folder.setLayoutData(folderData);

		// This order sets the tab order (Online, Remote, Offline). All three items must exist
		// before `updateTabTitles`, which reads them.
		createOnlineContents(container);
		createRemoteContents(container);
		createOfflineContents(container);

		updateTabTitles();
		// Guards against building the QoS group a second time on this page instance.
		if (qosGroup == null) {
			createQosGroup(container);

		}
		
		Group cleanupGroup = new Group(container, SWT.NONE);
		GridData cleanupGroupLayoutData = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		cleanupGroup.setLayoutData(cleanupGroupLayoutData);
		cleanupGroup.setText("Cleanup Not Present Entities");
		GridLayout cleanupGroupGridLayout = new GridLayout(3, false);
		cleanupGroup.setLayout(cleanupGroupGridLayout);
		
		Label cleanupLabelIcon = new Label(cleanupGroup, SWT.NONE);
		cleanupLabelIcon.setLayoutData(new GridData (SWT.LEFT, SWT.CENTER, false, false));
		cleanupLabelIcon.setImage(SharedIconsUtil.getSharedIcon("icons/cleanup.gif"));
		
		Label cleanupLabel = new Label(cleanupGroup, SWT.NONE);
		cleanupLabel.setLayoutData(new GridData (SWT.LEFT, SWT.CENTER, false, false));
		cleanupLabel.setText("The period (in seconds) to automatically cleanup [Range: 1 - 2^32]"); //NON-NLS-1');
		
		final Spinner cleanupPeriod = new Spinner(cleanupGroup, SWT.BORDER);
		cleanupPeriod.setLayoutData(new GridData (SWT.FILL, SWT.CENTER, true, false));
		// The range is 1 to Integer.MAX_VALUE, starting from the action's current period. Every
		// modify event writes the value straight to the action, without waiting for OK.
		cleanupPeriod.setMinimum(1);
		cleanupPeriod.setMaximum(Integer.MAX_VALUE);
		cleanupPeriod.setSelection(RemoveAllDeadNodesAction.INSTANCE.getInvocationPeriod());
		cleanupPeriod.addModifyListener(new ModifyListener () {
			@Override
			public void modifyText(ModifyEvent e) {
				RemoveAllDeadNodesAction.INSTANCE.setInvocationPeriod(cleanupPeriod.getSelection());
			}});
		
		graphVisualizationGroup = new Group(container, SWT.NONE);
		GridData graphGroupLayoutData = new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1);
		graphVisualizationGroup.setLayoutData(graphGroupLayoutData);
		graphVisualizationGroup.setText("Graph visualization options "); //NON-NLS-1
		GridLayout graphGroupGridLayout = new GridLayout(3, false);
		graphVisualizationGroup.setLayout(graphGroupGridLayout);
		
		Label graphVisualizationLabel = new Label(graphVisualizationGroup, SWT.NONE);
		graphVisualizationLabel.setLayoutData(new GridData (SWT.LEFT, SWT.CENTER, false, false));
		graphVisualizationLabel.setText("Connection nodes to show on graph startup"); //NON-NLS-1');
		
		final Spinner connectionsSpinner = new Spinner(graphVisualizationGroup, SWT.BORDER);
		connectionsSpinner.setLayoutData(new GridData (SWT.FILL, SWT.CENTER, true, false));
		connectionsSpinner.setMinimum(1);
		connectionsSpinner.setMaximum(Integer.MAX_VALUE);
		// Same pattern: starts from the graph's stored value and writes each change back
		// immediately.
		connectionsSpinner.setSelection(AbstractSystemOverviewGraph.getStartupConnectionNodes());
		connectionsSpinner.addModifyListener(new ModifyListener () {
			@Override
			public void modifyText(ModifyEvent e) {
				AbstractSystemOverviewGraph.updateStartupConnectionNodes(connectionsSpinner.getSelection());
			}});

		// Registered only after the tabs exist, so a callback can mark them; `dispose` removes it.
		ApplicationStateManager.INSTANCE.addListener(stateListener);

		SWTUtils.refreshComposite(parent, true);
		return container;
	}

	private void createOfflineContents(Composite container) {
		offlineContentTabItem = new TabItem(folder, SWT.NONE);
		offlineContentTabItem.setText("Offline");
		Composite offlineContent = new Composite(folder, SWT.NONE);
		offlineContentTabItem.setControl(offlineContent);
		// Uses the workbench stored by `init`.
		new OfflineModePreferences(
				workbench.getActiveWorkbenchWindow(), offlineContent);
		offlineContentTabItem.setControl(offlineContent);
	}

	private void createOnlineContents(Composite container) {
		onlineContentTabItem = new TabItem(folder, SWT.NONE);
		onlineContentTabItem.setText("Online");
		Composite onlineContent = new Composite(folder, SWT.NONE);
		// Kept because the QoS add and remove handlers call `updateAvailableQoSes` on it.
		onlinePreferences = new OnlineModePreferences(onlineContent);
		onlineContentTabItem.setControl(onlineContent);
	}

	private void createRemoteContents(Composite container) {
		remoteContentTabItem = new TabItem(folder, SWT.NONE);
		remoteContentTabItem.setText("Remote");

		Composite remoteContent = new Composite(folder, SWT.NONE);
		// Kept for `performOk` and `dispose`.
		remoteModePreferences = new RemoteModePreferences(remoteContent);

		remoteContentTabItem.setControl(remoteContent);
	}

	/**
	 * Picks the tab for the current mode, strips the suffix from every tab and then adds it to the
	 * chosen one, so only one tab carries it. For example, switching from Online to Remote turns
	 * "Online (current mode)" into "Online" and "Remote" into "Remote (current mode)". Any other
	 * mode throws.
	 */
	private void updateTabTitles() {
		final TabItem tabToFocus;
		switch (ApplicationStateManager.INSTANCE.getState().getMode()) {
		case ONLINE:
			tabToFocus = onlineContentTabItem;
			break;
		case OFFLINE:
			tabToFocus = offlineContentTabItem;
			break;
		case REMOTE:
			tabToFocus = remoteContentTabItem;
			break;
		default:
			throw new MatchException(null, null);
		}
		for (TabItem tab : folder.getItems()) {
			final String text = tab.getText();
			if (text.endsWith(" (current mode)")) {
				// The suffix is 15 characters, so "Online (current mode)" (21 characters) becomes
				// substring(0, 6) = "Online".
				tab.setText(text.substring(0, text.length() - " (current mode)".length()));
			}
		}
		tabToFocus.setText(tabToFocus.getText() + " (current mode)");

		if(tabToFocus != null) {
			folder.setSelection(tabToFocus);
		}

	}

	private void createQosGroup(Composite container) {
		qosGroup = new Group(container, SWT.NONE);
		qosGroup.setText("Files specifying QoS profiles");
		GridData qosGroupLayoutData = new GridData(SWT.FILL, SWT.FILL, true,
				true, 2, 1);
		qosGroup.setLayoutData(qosGroupLayoutData);
		GridLayout qosGroupGridLayout = new GridLayout(4, false);
		qosGroup.setLayout(qosGroupGridLayout);

		qosFilesList = new List(qosGroup, SWT.MULTI | SWT.BORDER
				| SWT.V_SCROLL);
		// The list takes 3 of the group's 4 columns and 2 rows, and the Add and Remove buttons
		// stack in the fourth column. The height hint is three times the height reported for the
		// list's font.
		GridData qosFilesListGD = new GridData(SWT.FILL, SWT.FILL, true, true,
				3, 2);
		qosFilesListGD.heightHint = 3 * Resources.getHeightOf(qosFilesList.getFont());
		qosFilesList.setLayoutData(qosFilesListGD);
		qosFilesList.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Remove is enabled only while at least one entry is selected.
				removeButton.setEnabled(qosFilesList.getSelectionCount() > 0);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// A double-click passes the first selected path to `Program.launch`, which opens
				// it with the program the OS associates with it.
				String[] selections = qosFilesList.getSelection();
				if(selections != null && selections.length > 0) {
					Program.launch(selections[0]);
				}
			}
		});

		fillQosFilesList();

		addButton = new Button(qosGroup, SWT.NONE);
		addButton.setToolTipText("Add a new QoS file");
		addButton.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, false,
				1, 1));
		addButton.setText(" Add File(s)... ");
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN | SWT.MULTI); 
				fileDialog.setText("Open"); //NON-NLS-1
				String[] filterExt = { "*.xml", "*.txt" };
				fileDialog.setFilterExtensions(filterExt);
				// With SWT.MULTI, `getFileNames` gives bare names relative to `getFilterPath`, so
				// each full path is rebuilt by joining the two.
				String result = fileDialog.open(); //NON-NLS-1
				if(result == null) {
					// The dialog was cancelled
					return;
				}
				String filterPath = fileDialog.getFilterPath();
				String[] fileNames = fileDialog.getFileNames();

				java.util.List<File> selectedFiles = new ArrayList<> ();
				for (String fileName : fileNames) {
					selectedFiles.add (new File(filterPath, fileName));
				}

				// Let the user choose the order in which the files are loaded
				if(selectedFiles.size() > 1) {
					// Only shown for two or more files; the list it returns replaces the selection
					// and sets the load order.
					ReorderQoSFilesListDialog reOrderDialog =	new ReorderQoSFilesListDialog(getShell(), selectedFiles);
					reOrderDialog.open();
					selectedFiles = reOrderDialog.getFiles();
				}

				java.util.List<File> failedFiles = new ArrayList<> ();
				// Files are added one at a time in order. A false result or FileNotFoundException
				// records the file and the loop moves on, so earlier files stay loaded. The list
				// and the online QoS choices refresh after every add that doesn't throw.
				for (File qosFile : selectedFiles) {
					try {
						boolean qosFileAdded = DdsDomainManager.getInstance().addQosFile(qosFile);
						if (!qosFileAdded) {
							failedFiles.add(qosFile);
						}
						onlinePreferences.updateAvailableQoSes();
						fillQosFilesList();
					} catch (FileNotFoundException e) {
						failedFiles.add (qosFile);
					}
				}

				// One box lists every failed path, rather than one box per failure.
				if(failedFiles.size() > 0) {
					MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_ERROR);
					messageBox.setText("Failed to load file(s)");
					StringBuilder message = new StringBuilder();
					message.append("The following file(s) could not be loaded.\n");
					message.append("This is usually caused by trying to load profiles which already exist or reference profiles which do not yet exist." +
							"\n\nPlease check the console's log for more details.\n");
					for (File failedFile : failedFiles) {
						message.append("\n").append(failedFile.toString());
					}
					messageBox.setMessage(message.toString());
					messageBox.open();
				}
			}
		});

		removeButton = new Button(qosGroup, SWT.NONE);
		removeButton.setToolTipText("Remove the selected files");
		removeButton.setLayoutData(new GridData(SWT.NONE, GridData.END, false,
				false, 1, 1));
		removeButton.setText("Remove File(s)");
		removeButton.setEnabled(false);
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				java.util.List<File> failedFiles = new ArrayList<> ();
				for (String selection : qosFilesList.getSelection()) {
					// Entries come from `fillQosFilesList`, which stores `File.toString()`, so
					// turning them back into File should match the manager's entries.
					File qosFile = new File(selection);
					if(!DdsDomainManager.getInstance().removeQosFile(qosFile)) {
						failedFiles.add (qosFile);
					}
				}
				
				if(failedFiles.size() > 0) {
					MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_ERROR);
					messageBox.setText("Failed to remove file(s)");
					StringBuilder message = new StringBuilder();
					message.append("The following file(s) failed to be removed:\n");
					for (File failedFile : failedFiles) {
						message.append("\n").append(failedFile);
					}
					messageBox.setMessage(message.toString());
					messageBox.open();
				}
				// Refilled from the manager whether or not anything failed. The refill clears the
				// selection, which is why Remove is disabled afterwards.
				fillQosFilesList();
				onlinePreferences.updateAvailableQoSes();
				
				removeButton.setEnabled(false);
			}
		});
	}

	@Override
	public void dispose() {
		// Clears the static instance and stops state callbacks before disposing the child
		// preferences. The null checks cover a page whose contents were never created.
		AdministrationPreferencesPage.CURRENT_INSTANCE = null;
		ApplicationStateManager.INSTANCE.removeListener(stateListener);
		isDisposed.set(true);
		if(onlinePreferences != null) {
			onlinePreferences.dispose();
		}
		if(remoteModePreferences != null) {
			remoteModePreferences.dispose();
		}
		super.dispose();
	}
	
	@Override
	public boolean performOk() {
		// Only the remote tab's changes wait for OK; the spinners and QoS edits are already
		// applied. This assumes `createContents` has run.
		remoteModePreferences.applyChanges();
		return true;
	}

	private void fillQosFilesList() {
		// Rebuilt from scratch from the manager each time, so the list shows the manager's current
		// set and order rather than local edits.
		qosFilesList.removeAll();
		java.util.List<File> qosFiles = DdsDomainManager.getInstance().getCurrentQosFiles();
		for (File qosFile : qosFiles) {
			qosFilesList.add(qosFile.toString());
		}
	}

}
