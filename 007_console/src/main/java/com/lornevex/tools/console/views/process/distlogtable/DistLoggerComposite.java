package com.lornevex.tools.console.views.process.distlogtable;

import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.table.distlog.DistributedLoggerMessageTableViewer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.ui.ExportTableAction;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;

/**
 * A DistributedLoggerModel's remote logging view is displayed in this composite.
 * Basically, it's a view of the DistributedLoggerModel's log messages coming from a
 * remote publisher.
 */
public class DistLoggerComposite extends Composite {

	/**
	 * The process whose logger is displayed in this composite.
	 */
	protected ProcessModel process;

	/**
	 * The process' logger.
	 */
	protected DistributedLoggerModel distLogger;

	/**
	 * The log message table.
	 */
	protected final DistributedLoggerMessageTableViewer distLogTableViewer;

	/**
	 * The container for components that hold the log controls and message table.
	 */
	protected final Composite loggingPanel;
	
	/**
	 * The container that holds the log table components and various buttons.
	 */
	protected final Composite loggingArea;

	/**
	 * The container holding the log table.
	 */
	protected final Composite logTableArea;
	
	/**
	 * The scrollable component that contains all of the components for the distributed log.
	 */
	protected final ScrolledComposite scrollableTableArea;
	
	/**
	 * A button used to pause and continue the distributed log.
	 */
	protected final Button pauseLogButton;
	
	/**
	 * A button used to export the distributed log table to a file.
	 */
	protected final Button exportLogButton;

	/**
	 * A button that will allow users to configure the remote logging settings. 
	 * When the user clicks this, the remote logging controls will be displayed in a
	 * dialog.
	 */
	protected final Button logSettingsButton;

	/**
	 * Create a new DistLoggerComposite.
	 * 
	 * @param process the process whose distributed logger is being displayed by the
	 *   table.
	 * @param parent the parent composite.
	 * @param style the SWT style to apply to the composite.
	 */
	public DistLoggerComposite(ProcessModel process, Composite parent, int style) {
		// The process must be non-null, because its distributed logger model is read straight
		// away.
		super (parent, style);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.lornevex.tools.console.DistributedLogger");
		this.process = process;
		this.distLogger = process.getDistributedLoggerModel();
		setBackground(TableColors.getCellBGColor());
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// A single column, so the logging area takes the whole composite.
		GridLayout layout = new GridLayout(1, true);
		setLayout(layout);
		
		this.loggingArea = new Composite(this, SWT.NONE);
		GridData loggingAreaGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		loggingArea.setLayoutData(loggingAreaGD);
		loggingArea.setBackgroundMode(1310720);
		GridLayout logAreaLayout = new GridLayout(1, false);
		logAreaLayout.marginHeight = 0;
		logAreaLayout.marginWidth = 0;
		loggingArea.setLayout(logAreaLayout);

		// The logging panel becomes this scrolled composite's content below. With both expand
		// flags set, the panel is stretched to fill the visible area.
		this.scrollableTableArea = new ScrolledComposite(loggingArea, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData scrollableTableAreaGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		scrollableTableArea.setLayoutData(scrollableTableAreaGD);
		scrollableTableArea.setExpandHorizontal(true);
		scrollableTableArea.setExpandVertical(true);
		scrollableTableArea.setBackgroundMode(1310722);
		scrollableTableArea.setBackground(TableColors.getCellBGColor());
		
		this.loggingPanel = new Composite(scrollableTableArea, SWT.NONE);
		loggingPanel.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, true));
		GridLayout loggingPanelLayout = new GridLayout(2, false);
		loggingPanel.setLayout(loggingPanelLayout);
		// Margins are set on the same layout object after setLayout. They still apply at the next
		// layout.
		loggingPanelLayout.marginHeight = 0;
		loggingPanelLayout.marginWidth = 0;
		loggingPanel.setBackground(TableColors.getCellBGColor());
		
		this.logTableArea = new Composite(loggingPanel, SWT.NONE);
		logTableArea.setBackgroundMode(1048576);
		logTableArea.setBackground(TableColors.getCellBGColor());
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		logTableArea.setLayoutData(gridData);
		GridLayout tableAreaLayout = new GridLayout(1, true);
		tableAreaLayout.marginHeight = 0;
		tableAreaLayout.marginWidth = 0;
		logTableArea.setLayout(tableAreaLayout);
		
		// The table viewer is bound to the logger current at construction. setProcess rebinds it.
		this.distLogTableViewer = new DistributedLoggerMessageTableViewer(distLogger, logTableArea, SWT.VIRTUAL | 
		       SWT.FULL_SELECTION | SWT.SINGLE);
		
		Table table = distLogTableViewer.getTableViewer().getTable();
		table.setBackground(TableColors.getCellBGColor());
		GridData tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		table.setLayoutData(tableGridData);
		
		// The panel must exist before it is made the scrolled content. Without setContent the
		// panel would not be shown or sized.
		scrollableTableArea.layout(true);
		scrollableTableArea.setContent(loggingPanel);
		
		Composite buttonArea = new Composite(loggingArea, SWT.NONE);
		// Three columns, one per button in creation order: pause, export, remote settings.
		buttonArea.setLayout(new GridLayout(3, false));
		buttonArea.setLayoutData(new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1));
		
		this.pauseLogButton = new Button(buttonArea, SWT.TOGGLE);
		pauseLogButton.setText("Pause");
		pauseLogButton.setImage(Resources.INSTANCE.getImage("pause.png"));
		GridData pauseLogButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		pauseLogButton.setLayoutData(pauseLogButtonGD);
		
		// Shared by the pause button and by export. Each run flips the paused state and then
		// updates the button text and image to match.
		final Runnable pauseLogic = new Runnable() {
			@Override
			public void run() {
				distLogTableViewer.setPaused(!distLogTableViewer.isPaused());
				
				// The label names the action the next click will take: "Resume" while paused,
				// "Pause" while running.
				String text = distLogTableViewer.isPaused() ? "Resume" : "Pause ";
				pauseLogButton.setText(text);
				String imageName = distLogTableViewer.isPaused() ? "resume.png" : "pause.png"; 
				pauseLogButton.setImage(Resources.INSTANCE.getImage(imageName));

				// Ensure the label is displayed.
				loggingArea.layout(true);
			}
			
		};
		
		pauseLogButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// A default selection is handled exactly like a normal click.
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				pauseLogic.run();
			}
		});
		
		this.exportLogButton = new Button(buttonArea, SWT.PUSH);
		exportLogButton.setText("Export");
		exportLogButton.setImage(Resources.INSTANCE.getImage("file.gif"));
		final ExportTableAction exportTableAction 
			= new ExportTableAction(distLogTableViewer.getTableViewer().getTable(), "Export Distributed Logger Table");
		
		exportLogButton.addSelectionListener(new SelectionListener() {
					
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Pause the log while exporting, then restore the previous state.
				boolean wasPaused = distLogTableViewer.isPaused();
				// The log is paused only if it was running, and resumed only in that case
				// afterwards. A log the user had already paused stays paused after export.
				if (!wasPaused) {
					pauseLogic.run();
				}
				exportTableAction.run();
				if (!wasPaused) {
					pauseLogic.run();
				}
			}
		});
		GridData exportLogButtonGD = new GridData(SWT.BEGINNING, SWT.NONE, false, false, 1, 1);
		exportLogButton.setLayoutData(exportLogButtonGD);
		
		this.logSettingsButton = new Button(buttonArea, SWT.PUSH);
		logSettingsButton.setSelection(false);
		logSettingsButton.setText("Remote Settings");
		logSettingsButton.setImage(Resources.INSTANCE.getImage("preferences.png"));
		// This button grabs the spare horizontal space and is aligned to its end, so it sits at
		// the right edge apart from the other two buttons.
		GridData logSettingsButtonGD = new GridData(SWT.END, SWT.NONE, true, false, 1, 1);
		logSettingsButtonGD.horizontalAlignment = SWT.END;
		logSettingsButton.setLayoutData(logSettingsButtonGD);
		logSettingsButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				displayRemoteLoggerSettingsControls();
			}
		});
	}

	
	/**
	 * Display a dialog showing the remote logging controls.  
	 */
	protected void displayRemoteLoggerSettingsControls() {
		// A new dialog is built on every click. JFace dialogs block on open, so open() returns
		// only when the dialog is closed.
		Dialog dialog = new Dialog(getShell()) {
			
			@Override
			protected Control createDialogArea(Composite parent) {
				Composite composite = (Composite)super.createDialogArea(parent);
				composite.setLayout(new GridLayout(1, false));
				
				getShell().setText("Remote Logger Settings");
				getShell().setImage(Resources.INSTANCE.getImage("preferences.png"));

				// The controls are bound to the process held when the dialog opens. A later
				// setProcess does not affect an open dialog.
				new DistLoggerControls(composite, process);
				parent.setBackgroundMode(1310722);
				composite.setBackgroundMode(1310722);
				
				applyDialogFont(composite);
				
				return composite;
			}
			
			@Override
			protected void createButtonsForButtonBar(Composite parent) {
				// Only an OK button is created, so the dialog offers no Cancel.
				createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
			}
		};
		
		dialog.open();
	}
	
	
	/**
	 * Update the process being viewed.
	 * 
	 * @param process the new process to be viewed.
	 */
	public void setProcess(ProcessModel process) {
		// The process must be non-null. The table switches to the new process's logger; the remote
		// settings pick it up on their next opening.
		this.process = process;
		this.distLogger = process.getDistributedLoggerModel();
		distLogTableViewer.setDistributedLogger(distLogger);
	}
}
