/*
 * Builds and hosts a secondary settings window for a prototyping run. Its widgets hold optional
 * overrides: domain ID, run duration, period, data fill, a Lua script path, four Lua trigger
 * choices and a script reload interval. The owning dialog creates it and calls setShellIconPath
 * and setParentDialog; open() then builds the widgets in createContents and runs the event loop.
 * Edits in the text fields call back into the owner's validateInputs. Validation rules registered
 * on this dialog each set an error message for one field. Closing only hides the window, so the
 * owner can still read the current values through the getters, which turn placeholder text into
 * empty strings.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class PrototyperAdvancedDialog extends BaseDialog {
	/**
	 * Display label of the combo entry that leaves a Lua trigger to the XML. The option map maps
	 * it to itself, so the owner can compare getter results with this constant to decide whether
	 * to skip the flag.
	 */
	public static final String ITEM_AS_XML_FILE = "As XML file";
    private Shell shell;
	protected Object result;
	private Text luaFileText;
	/**
	 * Set by setShellIconPath and read once in createContents, so it must be set before open() to
	 * give the window an icon.
	 */
	private String iconResourcePath;
	private Text domainIdText;
	private Text runDurationText;
	private Button enableDataFillCheckButton;
	private Text periodText;
	private Text luaFileIntervalText;
	private Combo luaOnStartCombo;
	private Combo luaOnStopCombo;
	private Combo luaOnDataCombo;
	private Combo luaOnPeriodCombo;
	/**
	 * Checks the Lua path field. Its default text marks the field as unset, which both the path
	 * listener and getLuaScript treat as no file chosen.
	 */
	private FilePathValidator inputFileValidator;
	/**
	 * Maps combo labels to the values returned by the getters: "Yes" gives "true", "No" gives
	 * "false", and the XML entry gives its own label.
	 */
	private Map<String, String> luaOptionMap;
	private Button enableLuaReloadsCheckButton;
	/**
	 * Must be set before open(). The float listeners receive this reference when the widgets are
	 * built, and the final setText("0") in createContents fires the domain listener, which calls
	 * validateInputs on it.
	 */
	private PrototyperUtilityDialog parentDialog;
	/**
	 * Enabled only by the Lua path listener, when the path passes validation and is not the
	 * validator's default text.
	 */
	private Button openButton;

	public PrototyperAdvancedDialog(Shell parent) {
		super(parent, SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
		
		// Set the global name of this Dialog
		setText("RTI DDS Prototyper (advanced options)");
		
		inputFileValidator = new FilePathValidator(
			"<No file selected>",
			"Input file is OK",
			true);
		// A TreeMap iterates its keys in String order, so the combos list "As XML file", "No",
		// "Yes" in that order. Index 0 is therefore the XML choice.
		luaOptionMap = new TreeMap<String, String>();
		luaOptionMap.put(ITEM_AS_XML_FILE, ITEM_AS_XML_FILE);
		luaOptionMap.put("Yes", "true");
		luaOptionMap.put("No", "false");
	}
	
	public void setParentDialog(PrototyperUtilityDialog parentDialog) {
		this.parentDialog = parentDialog;
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	@Override
	public Object open() {
		createContents();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// The Close listener vetoes closing, so this loop keeps dispatching while the window is
		// hidden. It ends only once the shell is disposed some other way.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	protected void createContents() {
		UtilsInstallation.OSInfo osInfo = UtilsInstallation.getOsVersion();
		// On these systems the shell is created with no parent, so the calling window does not own
		// it. Elsewhere it is a child shell with the same trim flags the constructor passes.
		if(osInfo.isCentos7() || osInfo.isRHEL7()) {
			shell = new Shell();
		} else {
			shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
		}
		shell.setMinimumSize(new Point(450, 420));
		shell.setSize(450, 372);
		shell.setText("RTI DDS Prototyper (advanced options)");
		// Vetoing close keeps the widgets alive, so the owner's getter calls still read live text
		// after the user dismisses the window.
		shell.addListener(SWT.Close, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // Avoid this dialog to be disposed
                event.doit = false;
                
                shell.setVisible(false);
            }
        });
		
		InputStream inputStream = UtilsInstallation.findIconImage(iconResourcePath);
		// When no icon stream is found, the window simply keeps the default icon.
		if(inputStream != null) {
			shell.setImage(new Image(Display.getCurrent(), inputStream));
		}
		// Two columns: a label on the left and its input widget on the right, except for rows that
		// span both columns.
		shell.setLayout(new GridLayout(2, false));
		
		{
			Label domainIdLabel = new Label(shell, SWT.NONE);
			domainIdLabel.setToolTipText("If specified, this value will override the value specified in the XML.\r\nSet empty to avoid overriding the XML value.");
			GridData gd_domainIdLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
			gd_domainIdLabel.minimumWidth = 100;
			gd_domainIdLabel.widthHint = 100;
			domainIdLabel.setLayoutData(gd_domainIdLabel);
			domainIdLabel.setText("Domain ID");
		}
		
		{
			domainIdText = new Text(shell, SWT.BORDER);
			GridData gd_domainIdText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
			domainIdText.setLayoutData(gd_domainIdText);
			// Colours the field as the user types. Empty text shows the "cannot be empty" tooltip,
			// non-numeric text shows "Not a numeric value", and any parsed number outside 0 to 255
			// gets the invalid colour.
			domainIdText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					Text osRegionDefaultText = (Text)e.widget;
					if(osRegionDefaultText.getText().isEmpty()) {
						osRegionDefaultText.setToolTipText("Field cannot be empty");
						osRegionDefaultText.setBackground(
							SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
					} else {
						try {
							int domainId = Integer.parseInt(osRegionDefaultText.getText());
							// Accepts 0 to 255 inclusive, the same range the domain validation
							// rule enforces. For example, "255" turns the field white, while "256"
							// or "-1" turns it the invalid colour.
							if(domainId < 0 || domainId >= 256) {
								osRegionDefaultText.setBackground(
									SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
							} else {
								osRegionDefaultText.setBackground(
									SWTResourceManager.getColor(SWT.COLOR_WHITE));
							}
						} catch(NumberFormatException nfe) {
							osRegionDefaultText.setBackground(
								SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
							osRegionDefaultText.setToolTipText("Not a numeric value");
							parentDialog.validateInputs();
						}
					}
					// Runs after every edit, whichever branch was taken, so the owner re-checks
					// all inputs on each change.
					parentDialog.validateInputs();
				}
			});
		}
		
		{
			Label enableDataFillLabel = new Label(shell, SWT.NONE);
			enableDataFillLabel.setToolTipText("If disabled, this field will cause Prototyper to not set the values of the data written. " +
				"   \r\nValues written will be the ones that correspond to the data as initialized by the corresponding\r\nTypeSupport factory.\r\n" +
				"Note: This setting is ignored when using the Lua Scripting Engine.");
			enableDataFillLabel.setLayoutData(
				new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
			enableDataFillLabel.setText("Data Fill");
		}
		
		{
			enableDataFillCheckButton = new Button(shell, SWT.CHECK);
			enableDataFillCheckButton.setText("Enable");
			// Starts checked, so by default getDisableDataFill returns false and the owner adds no
			// data fill flag.
			enableDataFillCheckButton.setSelection(true);
		}
		
		{
			Label runDurationLabel = new Label(shell, SWT.NONE);
			runDurationLabel.setToolTipText("Total run time in seconds, represented as a floating point value. " +
				"   \r\nAfter this time elapses, Prototyper will exit.\r\nLeave empty or set to 0 for default behaviour (run indefinitely).");
			GridData gd_runDurationLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
			gd_runDurationLabel.minimumWidth = 100;
			gd_runDurationLabel.widthHint = 100;
			runDurationLabel.setLayoutData(gd_runDurationLabel);
			runDurationLabel.setText("Run duration");
		}
		
		{
			runDurationText = new Text(shell, SWT.BORDER);
			runDurationText.setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			// Run duration gets INFINITE_TAG, while period and reload interval get DEFAULT_TAG.
			// The matching validation rule and getter treat exactly that tag as "not set",
			// skipping parsing and returning an empty string.
			runDurationText.addModifyListener(new PositiveFloatModifyListener(INFINITE_TAG, parentDialog));
			runDurationText.setText("");
		}
		
		{
			Label ddsDomainLabel = new Label(shell, SWT.NONE);
			ddsDomainLabel.setToolTipText("Period in seconds (expressed as a floating point value) at which data is sent. " +
				"   \r\nOne sample is written per period for each DataWriter within the Domain Participant.\r\nNote: if the Lua Scripting Engine is used, then this value indicates the period in seconds\r\nat which the script gets executed.\r\nLeave this field empty for default behaviour (1 second).");
			GridData gd_ddsDomainLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
			gd_ddsDomainLabel.minimumWidth = 100;
			gd_ddsDomainLabel.widthHint = 100;
			ddsDomainLabel.setLayoutData(gd_ddsDomainLabel);
			ddsDomainLabel.setText("Period");
		}
		
		{
			periodText = new Text(shell, SWT.BORDER);
			periodText.setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			periodText.addModifyListener(new PositiveFloatModifyListener(DEFAULT_TAG, parentDialog));
			periodText.setText("");
		}
		
		{
			Label separatorLabel = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd_separatorLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 4, 1);
			gd_separatorLabel.verticalIndent = 5;
			separatorLabel.setLayoutData(gd_separatorLabel);
		}
		
		{
            // A nested four-column row spanning both shell columns, holding the Lua label, path
            // field, chooser button and Open button side by side.
            Composite luaCompositeRow = new Composite(shell, SWT.NONE);
            GridData gd_luaCompositeRow = new GridData(SWT.FILL, SWT.CENTER, false, true, 2, 1);
            gd_luaCompositeRow.verticalIndent = 5;
            luaCompositeRow.setLayoutData(gd_luaCompositeRow);
            GridLayout gl_luaCompositeRow = new GridLayout(4, false);
            gl_luaCompositeRow.marginHeight = 0;
            gl_luaCompositeRow.marginWidth = 0;
            luaCompositeRow.setLayout(gl_luaCompositeRow);
            
            {
            	Label luaScriptFileLabel = new Label(luaCompositeRow, SWT.NONE);
            	GridData gd_luaScriptFileLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
            	gd_luaScriptFileLabel.minimumWidth = 130;
            	gd_luaScriptFileLabel.widthHint = 130;
            	luaScriptFileLabel.setLayoutData(gd_luaScriptFileLabel);
            	luaScriptFileLabel.setToolTipText("Path to a Lua script file that Prototyper will use to execute." +
            		"\r\nOverwrites the value specified in the XML.\r\nIt enables the usage of the Lua Engine to specify behavior.");
            	luaScriptFileLabel.setText("Lua Script");
            }
            
        	{
        		luaFileText = new Text(luaCompositeRow, SWT.BORDER);
        		luaFileText.setLayoutData(
        			new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        		luaFileText.addModifyListener(new ModifyListener() {
        			public void modifyText(ModifyEvent e) {
        				Text luaFileText = (Text)e.widget;
        				// Open is enabled only when the validator accepts the text and the text
        				// differs from the validator's default text. Both an invalid path and the
        				// placeholder disable it.
        				if(inputFileValidator.validateInputFile(luaFileText)) {
        					if(luaFileText.getText().equals(inputFileValidator.getDefaultText())) {
        						openButton.setEnabled(false);
        					} else {
        						openButton.setEnabled(true);
        					}
        				} else {
        					openButton.setEnabled(false);
        				}
        			}
        		});
        	}
        	
        	{
        		Button luaFileChooserButton = new Button(luaCompositeRow, SWT.NONE);
        		GridData gd_luaFileChooserButton = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        		gd_luaFileChooserButton.widthHint = 40;
        		gd_luaFileChooserButton.minimumWidth = 40;
        		luaFileChooserButton.setLayoutData(gd_luaFileChooserButton);
        		luaFileChooserButton.setText("...");
        		luaFileChooserButton.setToolTipText("Choose a Lua script file from the file system");
        		luaFileChooserButton.addSelectionListener(new SelectionListener() {
        			@Override
        			public void widgetSelected(SelectionEvent e) {
                        final FileDialog fileChooserDialog = new FileDialog(getParent());
                        // Extensions and names pair up by position, so "Lua files" filters "*.lua"
                        // and "All files" filters "*.*".
                        fileChooserDialog.setFilterExtensions(new String[]{"*.lua", "*.*"});
                        fileChooserDialog.setFilterNames(new String[]{"Lua files", "All files"});
                        String selectedFile = fileChooserDialog.open();
                        // FileDialog.open returns null when the user cancels, which leaves the
                        // current path untouched.
                        if(selectedFile != null) {
                            // Changing the text fires the path listener, which re-checks the file
                            // and updates the Open button.
                            luaFileText.setText(selectedFile);
                        }
        			}
        			@Override
        			public void widgetDefaultSelected(SelectionEvent e) {
        				widgetSelected(e);
        			}
        		});
        	}
        	
        	{
        		openButton = new Button(luaCompositeRow, SWT.NONE);
        		openButton.setLayoutData(
        			new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
        		openButton.setText("Open");
        		openButton.setToolTipText("View the currently selected file in the system viewer");
        		openButton.addSelectionListener(new SelectionListener() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						UtilsLaunch.openFileOrURL(luaFileText.getText());
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
        				widgetSelected(e);
					}
        		});
        		// Starts disabled until the path listener sees a valid, non-default path.
        		openButton.setEnabled(false);
        	}
		}
		
		{
			Label luaOnStartLabel = new Label(shell, SWT.NONE);
			luaOnStartLabel.setToolTipText("Enable/disable the Lua script to be executed at start time.\r\nOverwrites the value specified in the XML (default is to use the value in the XML file).");
			luaOnStartLabel.setLayoutData(
				new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
			luaOnStartLabel.setText("Lua On Start");
		}
		
		{
			luaOnStartCombo = new Combo(shell, SWT.READ_ONLY);
			luaOnStartCombo.setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			for(String itemName : luaOptionMap.keySet()) {
				luaOnStartCombo.add(itemName);
			}
			// Selecting index 0 picks "As XML file", so by default the owner passes no Lua trigger
			// flag.
			luaOnStartCombo.select(0);
		}
		
		{
			Label luaOnDataLabel = new Label(shell, SWT.NONE);
			luaOnDataLabel.setToolTipText("Enable/disable the Lua script to be executed when new data are available.\r\nOverwrites the value specified in the XML (default is to use the value in the XML file).");
			luaOnDataLabel.setLayoutData(
				new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
			luaOnDataLabel.setText("Lua On Data");
		}
		
		{
			luaOnDataCombo = new Combo(shell, SWT.READ_ONLY);
			luaOnDataCombo.setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			for(String itemName : luaOptionMap.keySet()) {
				luaOnDataCombo.add(itemName);
			}
			luaOnDataCombo.select(0);
		}
		
		{
			Label luaOnPeriodLabel = new Label(shell, SWT.NONE);
			luaOnPeriodLabel.setToolTipText("Enable/disable the Lua script to be executed each time the file period elapses (see the period field above).\r\nOverwrites the value specified in the XML (default is to use the value in the XML file).");
			luaOnPeriodLabel.setLayoutData(
				new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
			luaOnPeriodLabel.setText("Lua On Period");
		}
		
		{
			luaOnPeriodCombo = new Combo(shell, SWT.READ_ONLY);
			luaOnPeriodCombo.setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			for(String itemName : luaOptionMap.keySet()) {
				luaOnPeriodCombo.add(itemName);
			}
			luaOnPeriodCombo.select(0);
		}
		
		{
			Label luaOnStopLabel = new Label(shell, SWT.NONE);
			luaOnStopLabel.setLayoutData(
				new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
			luaOnStopLabel.setToolTipText("Enable/disable the Lua script to be executed right before the application exits.\r\nOverwrites the value specified in the XML (default is to use the value in the XML file).");
			luaOnStopLabel.setText("Lua On Stop");
		}
		
		{
			luaOnStopCombo = new Combo(shell, SWT.READ_ONLY);
			luaOnStopCombo.setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			for(String itemName : luaOptionMap.keySet()) {
				luaOnStopCombo.add(itemName);
			}
			luaOnStopCombo.select(0);
		}
		
		{
			enableLuaReloadsCheckButton = new Button(shell, SWT.CHECK);
			enableLuaReloadsCheckButton.setToolTipText("Enable reloading the Lua script to check for changes.\r\nThe reload interval can be set in the field below.");
			GridData gd_enableLuaReloadsCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, true, 2, 1);
			gd_enableLuaReloadsCheckButton.horizontalIndent = 5;
			enableLuaReloadsCheckButton.setLayoutData(gd_enableLuaReloadsCheckButton);
			enableLuaReloadsCheckButton.setText("Enable Lua file reloads");
			// Starts checked, so the interval field is enabled and the owner passes the interval
			// text rather than "0".
			enableLuaReloadsCheckButton.setSelection(true);
			enableLuaReloadsCheckButton.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Button selectionButton = (Button)e.widget;
					// Unchecking this box disables the interval field. Its value is still
					// validated, but the parent then passes an interval of 0 (no reloads).
					luaFileIntervalText.setEnabled(selectionButton.getSelection());
				}
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});
		}
		
		{
			Label luaFileIntervalLabel = new Label(shell, SWT.NONE);
			luaFileIntervalLabel.setToolTipText("Interval in seconds, expressed as a floating point number, at which the lua script is checked for changes."
				+ "\r\nLeave empty for default behaviour (default is 10 seconds).");
			GridData gd_luaFileIntervalLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
			gd_luaFileIntervalLabel.minimumWidth = 130;
			gd_luaFileIntervalLabel.widthHint = 130;
			luaFileIntervalLabel.setLayoutData(gd_luaFileIntervalLabel);
			luaFileIntervalLabel.setText("Lua reload interval");
		}
		
		{
			luaFileIntervalText = new Text(shell, SWT.BORDER);
			luaFileIntervalText.setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			luaFileIntervalText.addModifyListener(new PositiveFloatModifyListener(DEFAULT_TAG, parentDialog));
			luaFileIntervalText.setText("");
		}
		
		// Validation rules
        this.addValidationRule(new AbstractValidationRule() {
        	@Override
        	public boolean validate() {
        		// Domain rule: empty text, non-numeric text, a value below 0 or a value above 255
        		// each fail with its own message. For example, "300" fails with the "greater than
        		// 255" message.
        		boolean result = true;
        		String domainIdString = domainIdText.getText();

        		if(domainIdString.isEmpty()) {
        			result = false;
        			currentErrorMessage = "Error: domain ID cannot be empty";
        		} else {
        			try {
        				int domainId = Integer.parseInt(domainIdString);
        				if(domainId < 0) {
        					currentErrorMessage = "Error: domain ID cannot be negative";
        					result = false;
        				} else if(domainId > 255) {
        					currentErrorMessage = "Error: domain ID cannot be greater than 255";
        					result = false;
        				}
        			} catch(NumberFormatException nfe) {
        				currentErrorMessage = "Error: invalid domain ID value";
        				result = false;
        			}
        		}
        		// Every rule clears the inherited message on success, so no stale error from an
        		// earlier run remains.
        		if(result) {
        			currentErrorMessage = "";
        		}
        		return result;
        	}
		});
        this.addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean result = true;
				String runDurationString = runDurationText.getText();
				// Text equal to INFINITE_TAG is accepted without parsing. Other text must parse as
				// a float of at least 0: "2.5" passes, "-1" reports a negative value, and "abc"
				// reports an invalid value.
				if(!runDurationString.equals(INFINITE_TAG)) {
					Float runDuration = null;
					try {
						runDuration = Float.parseFloat(runDurationString);
						if(runDuration.floatValue() < 0) {
							result = false;
							currentErrorMessage = "Error: run duration cannot be negative";
						}
					} catch(NumberFormatException nfe) {
						result = false;
						currentErrorMessage = "Error: invalid run duration value";
					}
				}
				if(result) {
					currentErrorMessage = "";
				}
				return result;
			}
		});
        this.addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean result = true;
				String periodString = periodText.getText();
				// Same scheme as run duration, but the tag that skips parsing is DEFAULT_TAG.
				if(!periodString.equals(DEFAULT_TAG)) {
					Float period = null;
					try {
						period = Float.parseFloat(periodString);
						if(period.floatValue() < 0) {
							result = false;
							currentErrorMessage = "Error: period cannot be negative";
						}
					} catch(NumberFormatException nfe) {
						result = false;
						currentErrorMessage = "Error: invalid period value";
					}
				}
				if(result) {
					currentErrorMessage = "";
				}
				return result;
			}
		});
        this.addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				// The error message appends the path field's tooltip text, read after the
				// validator has run on the field.
				boolean result = inputFileValidator.validateInputFile(luaFileText);
				if(!result) {
					currentErrorMessage = "Lua script file error: " + luaFileText.getToolTipText();
				} else {
					currentErrorMessage = "";
				}
				if(result) {
					currentErrorMessage = "";
				}
				return result;
			}
		});
        this.addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean result = true;
				// Follows the period rule, using DEFAULT_TAG as the value that skips parsing.
				String reloadIntervalString = luaFileIntervalText.getText();
				if(!reloadIntervalString.equals(DEFAULT_TAG)) {
					Float period = null;
					try {
						period = Float.parseFloat(reloadIntervalString);
						if(period.floatValue() < 0) {
							result = false;
							currentErrorMessage = "Error: reload period cannot be negative";
						}
					} catch(NumberFormatException nfe) {
						result = false;
						currentErrorMessage = "Error: invalid reload period value";
					}
				}
				if(result) {
					currentErrorMessage = "";
				}
				return result;
			}
		});
		
		// Set last, after every rule exists. The domain listener it fires then runs the owner's
		// validation with all rules in place, and the field starts at domain 0.
		domainIdText.setText("0");
	}

	@Override
	public Shell getShell() {
		return shell;
	}
	
	@Override
	protected DialogSettings getDialogSettings() {
		// This window has no settings of its own. It only serves as the advanced part of another
		// dialog, so this and the following overrides return nothing.
		return null;
	}
	
	@Override
	protected void createAdvancedDialog() {
		// Do nothing
	}
	
	@Override
	protected BaseDialog getAdvancedDialog() {
		return null;
	}
	
	@Override
	protected ArrayList<String> getAdvancedDialogArgs() {
		return null;
	}

	@Override
	protected String getWorkingDirectory() {
		return null;
	}

	@Override
	protected void run() {
		// Do nothing. No process to launch.
	}
	
	public void setShellIconPath(String iconResourcePath) {
		this.iconResourcePath = iconResourcePath;
	}
	
	/**
	 * Maps INFINITE_TAG to an empty string, which the owner treats as "omit -runDuration".
	 */
	public String getRunDuration() {
		String result = runDurationText.getText();
		if(result.equals(INFINITE_TAG)) {
			result = "";
		}
		return result;
	}
	
	/**
	 * Maps DEFAULT_TAG to an empty string, so the owner omits -period.
	 */
	public String getPeriod() {
		String result = periodText.getText();
		if(result.equals(DEFAULT_TAG)) {
			result = "";
		}
		return result;
	}
	
	/**
	 * Maps the validator's placeholder to an empty string, so no -luaFile flag is built when no
	 * file was chosen.
	 */
	public String getLuaScript() {
		String result = luaFileText.getText();
		if(result.equals(inputFileValidator.getDefaultText())) {
			result = "";
		}
		return result;
	}
	
	/**
	 * Maps DEFAULT_TAG to an empty string. The owner uses this value only when reloads are
	 * enabled.
	 */
	public String getLuaFileInterval() {
		String result = luaFileIntervalText.getText();
		if(result.equals(DEFAULT_TAG)) {
			result = "";
		}
		return result;
	}
	
	/**
	 * Returns the raw text without mapping, which the owner compares with DEFAULT_TAG itself.
	 */
	public String getDomainId() {
		return domainIdText.getText();
	}
	
	/**
	 * Looks up the selected label in the option map. The combos are read-only and start with index
	 * 0 selected; for example, a combo on "Yes" yields "true".
	 */
	private String getLuaOption(Combo combo) {
		int selectionIndex = combo.getSelectionIndex();
		String key = combo.getItem(selectionIndex);
		String result = luaOptionMap.get(key);
		return result;
	}
	public String getLuaOnStart() {
		return getLuaOption(luaOnStartCombo);
	}
	
	public String getLuaOnData() {
		 return getLuaOption(luaOnDataCombo);
	}
	
	public String getLuaOnPeriod() {
		return getLuaOption(luaOnPeriodCombo);
	}
	
	public String getLuaOnStop() {
		return getLuaOption(luaOnStopCombo);
	}
	
	public boolean getDisableDataFill() {
		// The check button enables data fill, so it is disabled when unchecked
		return !enableDataFillCheckButton.getSelection();
	}
	
	public boolean getDisableLuaReloads() {
		// The check button enables Lua file reloads, so they are disabled when unchecked
		return !enableLuaReloadsCheckButton.getSelection();
	}
}
