/*
 * Adds log, plug-in, thread, remote monitoring and startup controls to an advanced service dialog,
 * checks their text, and turns the values into command-line arguments. extendedContent builds the
 * widgets inside the parent's content area. defineValidationRules and addListeners read those
 * widget fields, and addListeners dereferences them at once, so it has to run after
 * extendedContent. Each text field starts with a placeholder string that means "not set".
 * getDialogArguments compares every field against its placeholder and appends a flag only for
 * values the user changed. The two path validators are built in the constructors and shared by the
 * validation rules and the log file chooser.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.Constants;
import com.lornevex.tools.launcher.util.FilePathValidator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Advanced settings dialog whose options are added after the superclass's own arguments; the
 * boolean passed to both super constructors is the same, so both ways of opening the dialog behave
 * alike.
 */
public class RoutingServiceAdvancedDialog extends  AbstractAdvancedServiceDialog{


	// Constants for extra advanced settings
	public static final String NO_AUTO_ENABLE = "-noAutoEnable"; 
	/**
	 * Emitted by getDialogArguments followed by the chosen directory as a separate argument, only
	 * when pluginText no longer shows DEFAULT_PLUGIN.
	 */
	public static final String PLUGIN_SEARCH_PATH = "-pluginSearchPath";

	// Constants for common extra advanced settings 
	public static final String DEFAULT_PLUGIN = "<no plug-in directory selected>";

	// Data
	// -------------------------------------------------------------------------------

	// num thread 
	private Text threadNumText;
	// remote monitoring id
	private Text remoteMonitoringText;
	// log file
	private Text logFileText;
	// plugin search path
	private Text pluginText;	
	// log format 
	private Combo logFormatCombo;
	// identify execution 
	private Button identifyExecution;
	// no auto enable check box
	private Button noAutoEnable;


	// Buttons
	// -------------------------------------------------------------------------------

	// Button to open plugin directory selection
	private Button pluginButton;
	/**
	 * Opens a save-style file chooser; kept as a field because addListeners attaches its handler
	 * after extendedContent has created it.
	 */
	private Button logFileButton;

	// Validators
	// -------------------------------------------------------------------------------
	private FilePathValidator logFilePathValidator;
	/**
	 * Checks pluginText as a directory, while logFilePathValidator checks logFileText as a file;
	 * both rules and the log file button use them.
	 */
	private FilePathValidator pluginDirValidator;

	/**
	 * Constructor
	 * 
	 */
	public RoutingServiceAdvancedDialog(Shell parent){
		super(parent, true);
		// The first argument repeats the log field's placeholder text, which also appears in
		// extendedContent, addListeners and getDialogArguments; all copies must stay identical or
		// the placeholder would be treated as a real path.
		logFilePathValidator = new FilePathValidator("<no log file selected>", "Log file is OK", true);
		pluginDirValidator = new FilePathValidator(DEFAULT_PLUGIN, "Plug-in directory is OK", true);
	}

	/**
	 * Constructor with given window title
	 * @param titleName  window title
	 */
	public RoutingServiceAdvancedDialog(Shell parent, String titleName) {
		super(parent, titleName, true);
		// Validators are built in both constructors, so validation and the log file button work
		// whichever constructor is used.
		logFilePathValidator = new FilePathValidator("<no log file selected>", "Log file is OK", true);
		pluginDirValidator = new FilePathValidator(DEFAULT_PLUGIN, "Plug-in directory is OK", true);
	}

	/**
	 * Adjust the window size based on whether the new verbosity options are included.
	 */
	@Override
	protected void createContents() {
		super.createContents();
		// Minimum and initial size are set to the same value, 30 pixels taller when
		// usesNewVerbosity is set, e.g. 450 by 790 instead of 450 by 760, shrunk by
		// sizeToFitDisplay on smaller screens.
		shell.setMinimumSize(SWTUtils.sizeToFitDisplay(450, 760 +(usesNewVerbosity ? 30 : 0)));
		shell.setSize(SWTUtils.sizeToFitDisplay(450, 760 + (usesNewVerbosity ? 30 : 0)));
	}

	/**
	 * Create advanced setting GUI elements.
	 */
	@Override
	protected void extendedContent() {
		// group for log
		Group grpLog = new Group(content, SWT.NULL);
		// Three columns: label, text field and "..." button, so the log format combo below spans
		// two columns to line up with the text field and button.
		grpLog.setLayout(new GridLayout(3, false));
		// Spans two columns of the content area, like the check boxes further down, while each
		// label and text pair outside the groups takes one column apiece.
		GridData grpLogGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
		grpLogGridData.heightHint = 80;
		grpLogGridData.minimumHeight = 80;
		grpLog.setLayoutData(grpLogGridData);
		grpLog.setText("Log");

		// log file label
		Label logFileLabel = new Label(grpLog, SWT.NONE);
		GridData gd_logFileLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_logFileLabel.minimumWidth = 80;
		gd_logFileLabel.widthHint = 80;
		logFileLabel.setLayoutData(gd_logFileLabel);
		logFileLabel.setText("Log File");
		logFileLabel.setToolTipText("Redirects logging to the specified file");

		// log file text field
		logFileText = new Text(grpLog, SWT.BORDER);
		logFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		logFileText.setText("<no log file selected>");	
		addDropTarget(logFileText);

		// log file select button
		logFileButton = new Button(grpLog, SWT.NONE);
		GridData gd_logFileButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_logFileButton.minimumWidth = 40;
		gd_logFileButton.widthHint = 40;
		logFileButton.setLayoutData(gd_logFileButton);
		logFileButton.setText("...");

		// log format label
		Label logFormatLabel = new Label(grpLog, SWT.NONE);
		logFormatLabel.setToolTipText("Sets the format of the log messages for both the service and DDS");
		logFormatLabel.setText("Log Format");
		logFormatLabel.setLayoutData(	new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));

		// select log format
		logFormatCombo = new Combo(grpLog, SWT.READ_ONLY);
		logFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		for(String item: Constants.LOG_FORMAT_MAP.keySet()) {
			logFormatCombo.add(item);
		}		
		// "DEFAULT" is the value getDialogArguments treats as unchanged, so a fresh dialog adds no
		// -logFormat argument.
		logFormatCombo.select(logFormatCombo.indexOf("DEFAULT"));	

		// group for plug-in search path
		Group pluginGrp = new Group(content, SWT.NULL);
		pluginGrp.setLayout(new GridLayout(3, false));
		GridData pluginGrpGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
		pluginGrpGridData.heightHint = 40;
		pluginGrpGridData.minimumHeight = 40;
		pluginGrp.setLayoutData(pluginGrpGridData);
		pluginGrp.setText("Plug-in");

		// plugin label
		Label pluginLabel = new Label(pluginGrp, SWT.NONE);
		GridData gd_pluginLabel = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		pluginLabel.setLayoutData(gd_pluginLabel);
		pluginLabel.setText("Search directory");
		pluginLabel.setToolTipText("Specifies a directory where plug-in libraries are located");

		// plugin text
		pluginText = new Text(pluginGrp, SWT.BORDER);
		pluginText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		pluginText.setText(DEFAULT_PLUGIN);
		addDropTarget(pluginText);

		// plugin search path select button
		pluginButton = new Button(pluginGrp, SWT.NONE);
		// Reuses the log button's GridData object, so both "..." buttons get the same 40-pixel
		// right-aligned cell.
		pluginButton.setLayoutData(gd_logFileButton);
		pluginButton.setText("...");

		// num thread label
		Label lblNumThreads = new Label(content, SWT.NONE);
		lblNumThreads.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		lblNumThreads.setText("Number of Threads");

		// thread num
		threadNumText = new Text(content, SWT.BORDER);
		threadNumText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// "<default>" is compared literally in the thread rule, its modify listener and
		// getDialogArguments; an empty field is not the placeholder and fails parsing.
		threadNumText.setText("<default>");

		// remote monitoring label
		Label remoteMoniLabel = new Label(content, SWT.NONE);
		remoteMoniLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		remoteMoniLabel.setText("Remote Monitoring Domain ID");	
		remoteMoniLabel.setToolTipText("Enables remote monitoring and sets the domain ID for status publication.\nOverrides: monitoring/domain_id\nOverrides: administration/domain_id");

		// remote monitoring id
		remoteMonitoringText = new Text(content, SWT.BORDER);
		remoteMonitoringText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		remoteMonitoringText.setText("<default>");


		// identify execution 	
		identifyExecution = new Button(content, SWT.CHECK);
		identifyExecution.setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		identifyExecution.setText("Identify Execution");
		identifyExecution.setToolTipText(
				"Appends the host name and process ID to the application name"
				);

		// no auto enable
		noAutoEnable = new Button(content, SWT.CHECK);
		noAutoEnable.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		noAutoEnable.setText("Disable service at startup");
		noAutoEnable.setToolTipText(
				"Use this option if you plan to enable the service remotely");
	}

	@Override
	protected void defineValidationRules() {
		super.defineValidationRules();
		// number of threads
		addValidationRule(new AbstractValidationRule() {		
			@Override
			public boolean validate() {
				boolean valid = true;
				// check num thread value
				String numThreadTextValue = threadNumText.getText();
				// Only non-placeholder text is parsed: "4" and "0" pass, "-1" fails as negative,
				// and "abc" or an empty string throw NumberFormatException and fail as invalid.
				if (!numThreadTextValue.equals("<default>")) {
					try {
						int numThreadValue = Integer.parseInt( numThreadTextValue);
						if (numThreadValue < 0) {
							valid = false;
							currentErrorMessage = "Error: negative Num Thread value is invalid";
						}
					}catch (NumberFormatException e) {
						valid = false;
						currentErrorMessage = "Error: invalid Num Thread value";	
					}
				}
				// Clearing the message on success keeps an earlier error from this rule showing
				// after the user corrects the value.
				if (valid){
					currentErrorMessage = "";
				}
				return valid;
			}
		});
		// remote monitoring id
		addValidationRule(new AbstractValidationRule() {		
			@Override
			public boolean validate() {
				boolean valid = true;
				// check remote monitoring value
				String remoteMonIdTextValue = remoteMonitoringText.getText();
				// Accepted range is 0 to 232 inclusive: "232" passes, "233" and "-5" fail with
				// their own messages, and non-numeric text fails as invalid.
				if (!remoteMonIdTextValue.equals("<default>")) {
					try {
						int remoteMonIdValue = Integer.parseInt(remoteMonIdTextValue);
						if (remoteMonIdValue < 0){
							currentErrorMessage = "Error: Remote Monitoring ID cannot " +
									"be negative";
							valid = false;
						}else if(remoteMonIdValue > 232){
							currentErrorMessage = "Error: Remote Monitoring ID cannot " +
									"be greater than 232";
							valid = false;
						}
					}catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid Remote Monitoring ID value";
						valid = false;
					}
				}
				if (valid){
					currentErrorMessage = "";
				}
				return valid;
			}
		});

		// log file 
		addValidationRule(new AbstractValidationRule() {		
			@Override
			public boolean validate() {
				// The outcome comes entirely from the shared validator, so this rule and the file
				// chooser judge logFileText by the same test.
				boolean valid = logFilePathValidator.validateInputFile(logFileText);
				if (!valid) {
					currentErrorMessage = "Error: Invalid Log File";							
				} else {
					currentErrorMessage = "";
				}
				return valid;
			}
		});
		
		// plugin search path
		addValidationRule(new AbstractValidationRule() {		
			@Override
			public boolean validate() {
				// Uses the directory check rather than the file check, matching the
				// DirectoryDialog that fills pluginText.
				boolean valid = pluginDirValidator.validateInputDirectory(pluginText);
				if (!valid) {
					currentErrorMessage = "Error: Invalid plug-in Directory";							
				} else {
					currentErrorMessage = "";
				}
				return valid;
			}
		});
		
	}

	@Override
	protected void addListeners() {	
		super.addListeners();

		// adding error message for number of threads
		threadNumText.addModifyListener(new BaseDialog.PositiveNumericModifyListener("<default>",
				parentDialog));

		// adding error message for remote monitoring id
		remoteMonitoringText.addModifyListener(new BaseDialog.DomainIdsModifyListener("<default>", 
			parentDialog));
		
		// listener for log file name
		logFileText.addModifyListener(new BaseDialog.FileNameAndDefaultModifyListener("<no log file selected>", parentDialog));

		// Listener for when the "..." button is clicked for the log file
		logFileButton.addSelectionListener(new SelectionListener(){			
			@Override
			public void widgetSelected(SelectionEvent e) {
				Shell buttonShell = ((Button)e.widget).getShell();
				FileDialog fileSelector = new FileDialog(buttonShell, SWT.SAVE);
				fileSelector.setText("Select Location to Save Log File");				
				// The chooser starts in the current path only when that text passes the same check
				// as the validation rule, so placeholder or bad text is never given as a filter
				// path.
				if (logFilePathValidator.validateInputFile(logFileText)) {
					fileSelector.setFilterPath(logFileText.getText());
				}
				// Returns null when the user cancels, leaving logFileText unchanged.
				String path = fileSelector.open();
				if(path != null) {
					// create the file if necessary
					File file = new File(path);
					// Creates an empty file at the chosen location if none exists; an IOException
					// is swallowed and the path is still written into the text field.
					if (!file.exists()){
						try {
							file.createNewFile();
						}catch (IOException e2) {
							//ignore
						}
					}	
					// Setting the text fires the log file modify listener added above, so the
					// chosen path goes through the same checking as typed input.
					setAccessControlLogFile(path);
				}	
			}
			private void setAccessControlLogFile(String path){
				logFileText.setText(path);		
			}	
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
				// do nothing
			}			
		});
		
		// plugin directory 
		pluginText.addModifyListener(new BaseDialog.FileNameAndDefaultModifyListener(DEFAULT_PLUGIN, parentDialog));
		
		// plugin search path button 
		pluginButton.addSelectionListener(new SelectionListener(){			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Parents the chooser on the dialog's shell, whereas the log chooser takes the
				// shell from the clicked button.
				DirectoryDialog dirDialog = new DirectoryDialog(getShell());
				dirDialog.setMessage("Choose a plug-in directory");

				// Open the directory selection dialog
				String path = dirDialog.open();
				if(path != null) {
					pluginText.setText(path);
				}
			}					
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection runs the same chooser as a normal click.
				widgetSelected(e);
			}			
		});
	}

	@Override
	public ArrayList<String> getDialogArguments() {
		// gets the options from the superclass
		ArrayList<String> arguments = super.getDialogArguments();
		// adds the result of the other options from the tab's dialogs if they
		// are not at the default values

		// number of threads
		if (!getThreadNum().equals("<default>")) {
			// Each option is a flag followed by its value as a separate list entry; for example
			// thread count "4" with everything else at its placeholder adds only
			// "-maxObjectsPerThread" and "4" after the superclass arguments.
			arguments.add("-maxObjectsPerThread");
			arguments.add(getThreadNum());
		}
		// remote monitoring id
		if (!(getRemoteMonitoringId().equals("<default>"))) {
			// Added as typed; the text is not re-parsed here, so callers rely on validation having
			// passed first.
			arguments.add("-remoteMonitoringDomainId");
			arguments.add(getRemoteMonitoringId());
		}
		// log file name
		if(!logFileText.getText().equals("<no log file selected>")){
			// Adds the path exactly as shown, which may be one chosen through the file dialog or
			// typed by hand.
			arguments.add("-logFile");
			arguments.add(logFileText.getText());
		}	
		// log format 
		if(!getLogFormat().equals("DEFAULT")){
			// The log format is whatever combo entry is selected; any entry other than "DEFAULT"
			// adds "-logFormat" with that entry's text.
			arguments.add("-logFormat");
			arguments.add(getLogFormat());
		}	
		// identify execution
		if(identifyExecution.getSelection()){
			// Check boxes add a flag with no value, and only when they are ticked.
			arguments.add("-identifyExecution");
		}		
		// no auto enable 
		if(noAutoEnable.getSelection()){
			arguments.add(NO_AUTO_ENABLE);
		}	
		// plugin directory
		if (!pluginText.getText().equals(DEFAULT_PLUGIN)) {
			// The plug-in directory is compared against DEFAULT_PLUGIN, the same constant used to
			// fill the field and build pluginDirValidator.
			arguments.add(PLUGIN_SEARCH_PATH);
			arguments.add(pluginText.getText());
		}	

		// Returns the superclass's list with these options appended in a fixed order: threads,
		// monitoring ID, log file, log format, the two flags, then plug-in path.
		return arguments;	
	}

	// Getters
	// -------------------------------------------------------------------------------
	private String getThreadNum() {
		// Returns the raw text, including the "<default>" placeholder when untouched.
		return threadNumText.getText();
	}

	private String getRemoteMonitoringId() {
		return remoteMonitoringText.getText();
	}

	private String getLogFormat(){
		// Reads the item at the current selection index; the read-only combo is given a selection
		// when it is built, and getDialogArguments compares the result against "DEFAULT".
		return logFormatCombo.getItem(logFormatCombo.getSelectionIndex());
	}

}
