/*
 * Builds the advanced-options window of a service launcher and turns its settings into
 * command-line arguments for the service. The settings are domain ID, remote administration domain
 * ID, verbosity (one numbered combo, or separate service and DDS combos when usesNewVerbosity is
 * set), heap snapshot period and directory, and an optional list of user variables. createContents
 * builds every widget inside a vertically scrolled panel, calls the extendedContent hook, then
 * defines and runs the validation rules; addListeners and getDialogArguments dereference those
 * widgets, so they need createContents to have run first. The placeholder strings "<default>" and
 * "<no heap snapshot directory selected>" mark unset fields and are compared literally by the
 * validation rules, the listeners and getDialogArguments, so all uses must stay identical.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.Constants;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * 
 * This class provides advanced option panel for building service dialog classes.
 *
 */
public class AbstractAdvancedServiceDialog extends AdvancedDialog {

	/**
	 * Constant for user variables ("-D")
	 */
	public static final String USER_VARIABLE = "-D";

	/**
	 * Default verbosity
	 */
	protected static final int DEFAULT_VERBOSITY_INDEX = 1;
	/**
	 * Key in verbosityMap whose value is 1, matching DEFAULT_VERBOSITY_INDEX; the single verbosity
	 * combo finds its initial selection by this exact text.
	 */
	protected static final String DEFAULT_VERBOSITY = "1 - EXCEPTION ALL";

	/**
	 * Widget declarations
	 */
	private Text domainIdText;
	/**
	 * Created only when usesNewVerbosity is false; it stays null otherwise, and getVerbosity is
	 * then never reached.
	 */
	private Combo verbosityCombo;
	private Group grpHeapSnapshotSettings;
	private Text heapSnapshotPeriodText;
	private Text heapSnapshotText;
	private Button heapSnapshotButton;
	/**
	 * Maps each displayed verbosity label to the number sent after "-verbosity"; insertion order
	 * is the order the combo shows.
	 */
	private Map<String, Integer> verbosityMap;

	/**
	 * File path validator for heap snapshot directory
	 */
	private FilePathValidator heapSnapshotDirPathValidator;
	/**
	 * This and ddsLevelVerbosityCombo are created only when usesNewVerbosity is true and stay null
	 * otherwise.
	 */
	private Combo serviceLevelVerbosityCombo;
	private Combo ddsLevelVerbosityCombo;

	/**
	 * User variables
	 */
	protected Group grpUserVariables;
	protected String titleName;
	protected Text remoteAdminText;
	protected Text userVariableText;
	protected Label userVariablesLabel;
	/**
	 * Each row holds one "name=value" text accepted by the Add button; getDialogArguments prefixes
	 * each row with "-D".
	 */
	protected Table userVariableList;
	protected Button addVariableButton;
	protected Button removeVariableButton;
	/**
	 * Read by createContents, addListeners and getDialogArguments, so a subclass that turns it off
	 * must do so before createContents runs, or the user-variable widgets stay null while the
	 * later methods skip them inconsistently.
	 */
	protected boolean enableUserVariables = true;

	/**
	 * Content with all the elements of the dialogs
	 */
	protected Composite content;

	/**
	 * Indicates which verbosity description to use
	 */
	protected boolean usesNewVerbosity = false;

	/**
	 * Constructs a new AdvancedServiceDialog with a parent Shell.
	 * 
	 * @param parent The parent Shell for this AdvancedDialog.
	 * @wbp.parser.constructor
	 */
	public AbstractAdvancedServiceDialog(Shell parent) {
		super(parent);

		// A LinkedHashMap keeps insertion order, so the combo lists levels 0 to 6 in ascending
		// order.
		verbosityMap = new LinkedHashMap<>();
		verbosityMap.put("0 - SILENT", 0);
		verbosityMap.put(DEFAULT_VERBOSITY, 1);
		verbosityMap.put("2 - WARNING SERVICE", 2);
		verbosityMap.put("3 - INFORMATION", 3);
		verbosityMap.put("4 - WARNING ALL", 4);
		verbosityMap.put("5 - TRACING SERVICE", 5);
		verbosityMap.put("6 - TRACING ALL", 6);

		// The first argument is the same placeholder that createContents writes into
		// heapSnapshotText and that getDialogArguments treats as no directory chosen.
		heapSnapshotDirPathValidator = new FilePathValidator("<no heap snapshot directory selected>",
				"Heap Snapshot directory is OK", true);

	}

	/**
	 * Delegates to the one-argument constructor so the verbosity map and validator exist, then
	 * sets the flag that createContents and getDialogArguments later read to pick the verbosity
	 * layout.
	 */
	public AbstractAdvancedServiceDialog(Shell parent, boolean usesNewVerbosity) {
		this(parent);
		this.usesNewVerbosity = usesNewVerbosity;
	}

	public AbstractAdvancedServiceDialog(Shell parent, String titleName) {
		this(parent);
		// titleName stays null when the single-argument constructor is used, and the shell title
		// is then left unset.
		this.titleName = titleName + " (advanced options)";
	}

	/**
	 * Combines both options; the flag must be set here rather than later because createContents
	 * reads it once to decide which verbosity widgets to build.
	 */
	public AbstractAdvancedServiceDialog(Shell parent, String titleName, boolean usesNewVerbosity) {
		this(parent);
		this.titleName = titleName + " (advanced options)";
		this.usesNewVerbosity = usesNewVerbosity;
	}

	/**
	 * Creates the part content of the dialog.
	 */
	@Override
	protected void createContents() {
		// call superclass for shell creation
		super.createContents();

		// The minimum size and the initial size are set from the same fitted value, so the window
		// opens at its smallest allowed size.
		shell.setMinimumSize(SWTUtils.sizeToFitDisplay(450, 240));
		shell.setSize(SWTUtils.sizeToFitDisplay(450, 240));

		if (titleName != null) {
			shell.setText(titleName);
		}
		shell.setLayout(new GridLayout());
		shell.setBackground(SWTResourceManager.getColor(AppLookAndFeel.TAB_FOLDER_BACKGROUND_COLOR));

		// set application icon
		try (InputStream iconStream = UtilsInstallation.findIconImageDefault(iconResourcePath)) {
			shell.setImage(SWTUtils.getImage(iconStream));
		} catch (IOException e) {
			// A failure to read the icon is only printed; the dialog is still built, without an
			// icon.
			e.printStackTrace();
		}

		// *******************************************
		// Scrolled Composite content (restricted vertical)
		// *******************************************
		ScrolledComposite contentScrollPanel = new ScrolledComposite(shell, SWT.V_SCROLL);
		// Expanding in both directions makes the content fill the viewport; only a vertical bar is
		// requested, so extra width is not scrolled.
		contentScrollPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentScrollPanel.setExpandVertical(true);
		contentScrollPanel.setExpandHorizontal(true);

		// *******************************************
		// Advanced Settings
		// *******************************************
		content = new Composite(contentScrollPanel, SWT.NONE);
		// Two columns: each single setting is a label followed by its input field, and the groups
		// below take a whole row.
		content.setLayout(new GridLayout(2, false));

		Label domainIdLabel = new Label(content, SWT.NONE);
		domainIdLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		domainIdLabel.setText("Domain ID");

		domainIdText = new Text(content, SWT.BORDER);
		domainIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// "<default>" means no value given: the domain rule skips parsing it and
		// getDialogArguments then omits "-domainIdBase".
		domainIdText.setText("<default>");

		Label remoteAdminLabel = new Label(content, SWT.NONE);
		remoteAdminLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		remoteAdminLabel.setText("Remote Administration Domain ID");
		remoteAdminLabel.setToolTipText("Enables remote administration and sets the domain ID for communication");

		remoteAdminText = new Text(content, SWT.BORDER);
		remoteAdminText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		remoteAdminText.setText("<default>");

		// Group verbossity
		if (usesNewVerbosity) {
			// New-style verbosity: two read-only combos sharing one list of level names, combined
			// later as "service:dds".
			Group grpVerbosity = new Group(content, SWT.NONE);
			grpVerbosity.setLayout(new GridLayout(2, false));

			GridData grpVerbosityGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
			grpVerbosityGridData.heightHint = 100;
			grpVerbosityGridData.minimumHeight = 100;
			grpVerbosity.setLayoutData(grpVerbosityGridData);
			grpVerbosity.setText("Verbosity");

			Label serviceLevel = new Label(grpVerbosity, SWT.NONE);
			serviceLevel.setToolTipText("Sets the verbosity for the service logs (default value ERROR)");
			serviceLevel.setText("Service Level");
			serviceLevel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));

			serviceLevelVerbosityCombo = new Combo(grpVerbosity, SWT.READ_ONLY);
			serviceLevelVerbosityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			serviceLevelVerbosityCombo.setItems(Constants.SERVICE_VERBOSITY_LEVELS);
			// Both combos start at index 1 of the shared level list; getDialogArguments omits
			// "-verbosity" only when both selections read "ERROR".
			serviceLevelVerbosityCombo.select(DEFAULT_VERBOSITY_INDEX);

			Label ddsLevel = new Label(grpVerbosity, SWT.NONE);
			ddsLevel.setToolTipText("Sets the verbosity for the DDS logs (default value ERROR)");
			ddsLevel.setText("DDS Level");
			ddsLevel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));

			ddsLevelVerbosityCombo = new Combo(grpVerbosity, SWT.READ_ONLY);
			ddsLevelVerbosityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			ddsLevelVerbosityCombo.setItems(Constants.SERVICE_VERBOSITY_LEVELS);
			ddsLevelVerbosityCombo.select(DEFAULT_VERBOSITY_INDEX);
		} else {

			Label verbosityLabel = new Label(content, SWT.NONE);
			verbosityLabel.setToolTipText("Sets verbosity level (default value 1 --> exceptions; maximum value 6)");
			verbosityLabel.setText("Verbosity");
			verbosityLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));

			verbosityCombo = new Combo(content, SWT.READ_ONLY);
			verbosityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			// Items are added in the map's insertion order, so the combo index of a label matches
			// its position in verbosityMap.
			for (String item : verbosityMap.keySet()) {
				verbosityCombo.add(item);
			}
			// Selecting by text rather than by a fixed index keeps the default correct if entries
			// are inserted before it.
			verbosityCombo.select(verbosityCombo.indexOf(DEFAULT_VERBOSITY));
		}

		// Group heap snapshot
		grpHeapSnapshotSettings = new Group(content, SWT.NONE);
		grpHeapSnapshotSettings.setLayout(new GridLayout(3, false));

		GridData grpHeapSnapshotGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
		grpHeapSnapshotGridData.heightHint = 80;
		grpHeapSnapshotGridData.minimumHeight = 80;
		grpHeapSnapshotSettings.setLayoutData(grpHeapSnapshotGridData);
		grpHeapSnapshotSettings.setText("Heap Snapshot");

		Label heapSnapshotPeriodLabel = new Label(grpHeapSnapshotSettings, SWT.NONE);
		heapSnapshotPeriodLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		// The numeric limits actually enforced come from Constants.HEAP_SNAPSHOT_PERIOD_MIN and
		// HEAP_SNAPSHOT_PERIOD_MAX in the validation rule and listener, not from this tooltip
		// text.
		heapSnapshotPeriodLabel.setToolTipText("Enables heap monitoring. Database Integration Service will generate a heap snapshot every <sec>\n" +
				"Default: heap monitoring is disabled\n" +
				"Valid range: [1, 86400]");
		heapSnapshotPeriodLabel.setText("Period");

		heapSnapshotPeriodText = new Text(grpHeapSnapshotSettings, SWT.BORDER);
		heapSnapshotPeriodText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		heapSnapshotPeriodText.setText("<default>");

		Label heapSnapshotLabel = new Label(grpHeapSnapshotSettings, SWT.NONE);
		GridData gd_heapSnapshotLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_heapSnapshotLabel.minimumWidth = 80;
		gd_heapSnapshotLabel.widthHint = 80;
		heapSnapshotLabel.setLayoutData(gd_heapSnapshotLabel);
		heapSnapshotLabel.setToolTipText("When heap monitoring is enabled this parameter configures the\n" +
				"directory where the snapshots will be stored. The snapshot file\n" +
				"name format is RTI_heap_<appName>_<processId>_<index>.log\n" +
				"Default: current working directory");
		heapSnapshotLabel.setText("Directory");

		heapSnapshotText = new Text(grpHeapSnapshotSettings, SWT.BORDER);
		heapSnapshotText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Placeholder text that the directory rule, its modify listener and getDialogArguments all
		// treat as no directory chosen.
		heapSnapshotText.setText("<no heap snapshot directory selected>");
		addDropTarget(heapSnapshotText);

		heapSnapshotButton = new Button(grpHeapSnapshotSettings, SWT.NONE);
		GridData gd_heapSnapshotButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_heapSnapshotButton.minimumWidth = 40;
		gd_heapSnapshotButton.widthHint = 40;
		heapSnapshotButton.setLayoutData(gd_heapSnapshotButton);
		heapSnapshotButton.setText("...");

		// Preprocessor properties font
		FontRegistry registry = JFaceResources.getFontRegistry();
		// Only the face name of the first registered text font is used; its size is replaced by
		// the configured monospace input size.
		FontData fontData[] = registry.getFontData("org.eclipse.jface.textfont");
		FontDescriptor fontDescriptor = FontDescriptor.createFrom(fontData[0].getName(),
				UtilsInstallation.getInputMonospaceFontSize(), SWT.NONE);

		// Group user variables
		if (enableUserVariables) {
			grpUserVariables = new Group(content, SWT.NONE);
			grpUserVariables.setLayout(new GridLayout(3, false));

			GridData grpUserVariableGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
			grpUserVariableGridData.heightHint = 120;
			grpUserVariableGridData.minimumHeight = 120;
			grpUserVariables.setLayoutData(grpUserVariableGridData);
			grpUserVariables.setText("User Variables");

			userVariablesLabel = new Label(grpUserVariables, SWT.NONE);
			userVariablesLabel.setToolTipText(
					"Defines a user variable that can be used as an alternative replacement for XML environment variables, specified in "
							+ " the form $(<name>). Note that definitions in the environment takes precedence over these definitions.");
			userVariablesLabel.setText("Define user variable");
			userVariablesLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 3, 1));

			userVariableText = new Text(grpUserVariables, SWT.BORDER);
			userVariableText.setBackground(SWTResourceManager.getColor(248, 248, 255));
			userVariableText.setForeground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_BLUE));
			userVariableText.setFont(fontDescriptor.createFont(Display.getCurrent()));
			GridData gd_userVariableText = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
			gd_userVariableText.verticalIndent = 5;
			userVariableText.setLayoutData(gd_userVariableText);

			// Spans two columns and two rows so the Add and Remove buttons stack in the third
			// column beside it.
			userVariableList = new Table(grpUserVariables, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.SINGLE);
			userVariableList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 2));
			userVariableList.setForeground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_BLACK));

			addVariableButton = new Button(grpUserVariables, SWT.CENTER);
			addVariableButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));
			addVariableButton.setText("Add");
			addVariableButton.setToolTipText("Add a new user variable to the list");

			removeVariableButton = new Button(grpUserVariables, SWT.CENTER);
			removeVariableButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));
			removeVariableButton.setText("Remove");
			removeVariableButton.setToolTipText("Remove a preprocessor option from the list");
		}

		// Let service subclasses add content to this panel
		extendedContent();

		// Set only after extendedContent so the scrolled panel holds subclass widgets too.
		contentScrollPanel.setContent(content);
		SWTUtils.controlVerticalListener(contentScrollPanel, content);

		// defines input validation rules based on dialog input fields
		defineValidationRules();

		// validates current user inputs (default value)
		validateInputs();
	}

	/**
	 * Hook for subclasses, empty here; it runs after the built-in widgets exist and before the
	 * panel content is set and the validation rules are defined, so added widgets appear below the
	 * built-in ones and an overriding defineValidationRules can see them.
	 */
	protected void extendedContent() {
		// To be overriden
	}

	/**
	 * Defines rules that will be used to validate the input widgets.
	 */
	@Override
	protected void defineValidationRules() {
		// Validate domain ID
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				// "<default>" is valid without parsing; otherwise the text must parse as an int in
				// 0..232, e.g. "233" fails the upper bound, "-1" the lower, and "abc" or an empty
				// field throw NumberFormatException.
				boolean valid = true;
				String domainIdTextValue = domainIdText.getText();
				if (!domainIdTextValue.equals("<default>")) {
					try {
						int domainIdValue = Integer.parseInt(domainIdTextValue);
						if (domainIdValue < 0) {
							currentErrorMessage = "Error: domain ID cannot be negative";
							valid = false;
						} else if (domainIdValue > 232) {
							currentErrorMessage = "Error: domain ID cannot be greater than 232";
							valid = false;
						}
					} catch (NumberFormatException nfe) {
						// not a number
						currentErrorMessage = "Error: invalid domain ID value";
						valid = false;
					}
				}

				// Clearing the message on success keeps a message from an earlier failed check
				// from lingering.
				if (valid) {
					currentErrorMessage = "";
				}
				return valid;
			}
		});

		// Validate remote adminitration ID
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				// Same checks as the domain ID rule, applied to the remote administration field
				// with its own messages.
				boolean valid = true;
				String remoteAdminIdTextValue = remoteAdminText.getText();
				if (!remoteAdminIdTextValue.equals("<default>")) {
					try {
						int remoteAdminIdValue = Integer.parseInt(remoteAdminIdTextValue);
						if (remoteAdminIdValue < 0) {
							currentErrorMessage = "Error: Remote Administration ID cannot be negative";
							valid = false;
						} else if (remoteAdminIdValue > 232) {
							currentErrorMessage = "Error: Remote Administration ID cannot be greater than 232";
							valid = false;
						}
					} catch (NumberFormatException nfe) {
						// not a number
						currentErrorMessage = "Error: invalid Remote Administration ID value";
						valid = false;
					}
				}

				if (valid) {
					currentErrorMessage = "";
				}
				return valid;
			}
		});

		// Validate heap snapshot period
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {

				boolean valid = true;
				String heapSnapshotPeriodTextValue = heapSnapshotPeriodText.getText();
				// The period is checked only while its text field is visible, so a subclass that
				// hides it also turns this rule off.
				if (heapSnapshotPeriodText.isVisible()) {
					if (!heapSnapshotPeriodTextValue.equals("<default>")) {
						try {
							int heapSnapshotPeriodValue = Integer.parseInt(heapSnapshotPeriodTextValue);
							// Any parsed value outside the Constants range fails, and so does
							// non-numeric text; "<default>" is accepted untouched.
							if (heapSnapshotPeriodValue < Constants.HEAP_SNAPSHOT_PERIOD_MIN
									|| heapSnapshotPeriodValue > Constants.HEAP_SNAPSHOT_PERIOD_MAX) {
								valid = false;
								currentErrorMessage = "Error: invalid heap snapshot period value";
							}
						} catch (NumberFormatException nfe) {
							currentErrorMessage = "Error: invalid heap snapshot period value";
							valid = false;
						}
					}
				}

				if (valid) {
					currentErrorMessage = "";
				}

				return valid;
			}
		});

		// validates heap snapshot directory (only needed if heap snapshot group
		// is enabled)
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {

				boolean valid = true;
				// The directory is checked only while the heap snapshot group is enabled; a
				// disabled group always passes.
				if (grpHeapSnapshotSettings.isEnabled()) {
					valid = heapSnapshotDirPathValidator.validateOutputDirectory(heapSnapshotText);
				}

				// set the error message according to the validation result
				if (!valid) {
					currentErrorMessage = "Error: Invalid heap snapshot directory";
				} else {
					currentErrorMessage = "";
				}

				return valid;
			}
		});
	}

	/**
	 * Adds all dialog listeners
	 */
	@Override
	protected void addListeners() {

		// add domain ID listener
		domainIdText.addModifyListener(new BaseDialog.DomainIdsModifyListener("<default>", parentDialog));

		// add remote administraton ID listener
		remoteAdminText.addModifyListener(new BaseDialog.DomainIdsModifyListener("<default>", parentDialog));

		// add heap snapshot period listener
		heapSnapshotPeriodText.addModifyListener(new BaseDialog.PositiveNumericModifyListenerCustomizable(
				"<default>", parentDialog, Constants.HEAP_SNAPSHOT_PERIOD_MIN,
				Constants.HEAP_SNAPSHOT_PERIOD_MAX));

		// add heap snapshot directory listener
		heapSnapshotText
				.addModifyListener(new BaseDialog.FileNameAndDefaultModifyListener("<no heap snapshot directory selected>",
						parentDialog));

		// add a browse directory button listener (for heap snapshot dir)
		heapSnapshotButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dirDialog = new DirectoryDialog(getShell());
				dirDialog.setMessage("Choose a heap snapshot directory");
				// open returns null when the user cancels, leaving the current text unchanged.
				String path = dirDialog.open();
				if (path != null) {
					heapSnapshotText.setText(path);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection behaves the same as a normal click.
				widgetSelected(e);
			}
		});

		if (enableUserVariables) {
			// add a modify listener to user variable text
			userVariableText.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent arg0) {
					// Emptying the field clears the invalid tooltip and red background that a
					// rejected Add may have set.
					if (userVariableText.getText().isEmpty()) {
						userVariableText.setToolTipText("");
						SWTUtils.setBackground(userVariableText,
								SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
					}
				}
			});

			// add a button to add a user variable to the list
			addVariableButton.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent arg0) {
					String option = userVariableText.getText();
					// The regex needs at least one character on each side of an equals sign: "A=1"
					// and "A==1" pass, "=1" and "A=" fail; identical entries can be added more
					// than once.
					if (option.matches(".+=.+")) {
						TableItem item = new TableItem(userVariableList, SWT.NONE);
						item.setText(new String[] { option });

						// remove the new variable from the text box
						userVariableText.setText("");

						// reset background color and tooltip
						userVariableText.setToolTipText("");
						// After a successful add the field is emptied and its highlight reset for
						// the next entry.
						SWTUtils.setBackground(userVariableText,
								SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));

					} else {
						userVariableText.setToolTipText(
								"Invalid format: a user variable needs to be defined using the following format: '<name>=<value>'");
						// On rejection the text stays in the field so the user can correct it.
						SWTUtils.setBackground(userVariableText,
								SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			});

			// add a button to remove selected variable from list
			removeVariableButton.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent arg0) {
					// Removing the whole index array in one call avoids shifting the remaining
					// indices between removals; with nothing selected nothing happens.
					int[] selections = userVariableList.getSelectionIndices();
					if (selections.length > 0) {
						// remove all selected variables at once so the indices stay valid
						userVariableList.remove(selections);
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			});
		}
	}

	/**
	 * Gets an ArrayList representation of the dialog input items. Each input
	 * item in the dialog is translated into the form required by the service
	 * executable.
	 *
	 * @return ArrayList of service arguments meaning the arguments required for
	 * the service execution.
	 */
	@Override
	public ArrayList<String> getDialogArguments() {
		// Arguments are appended in a fixed order: domain, remote admin, verbosity, heap period,
		// heap directory, then user variables; values are copied as typed and are not checked
		// again here. For example, domain "5", level "3 - INFORMATION" and variable "X=1" give
		// [-domainIdBase, 5, -verbosity, 3, -DX=1].
		ArrayList<String> arguments = new ArrayList<>();

		// get domain ID
		if (!getDomainId().equals("<default>")) {
			arguments.add("-domainIdBase");
			arguments.add(getDomainId());
		}

		// get remote administration ID argument
		if (!getRemoteAdministrationId().equals("<default>")) {
			arguments.add("-remoteAdministrationDomainId");
			arguments.add(getRemoteAdministrationId());
		}

		// get verbosity level
		if (usesNewVerbosity) {
			String serviceLevelVerbosity = getServiceLevelVerbosity();
			String ddsLevelVerbosity = getDDSLevelVerbosity();
			// With the new style the flag is written as "service:dds", e.g. "WARNING:ERROR", and
			// is left out only when both levels read "ERROR".
			if (!serviceLevelVerbosity.equals("ERROR") || !ddsLevelVerbosity.equals("ERROR")) {
				arguments.add("-verbosity");
				arguments.add(serviceLevelVerbosity + ":" + ddsLevelVerbosity);
			}
		} else {
			// getVerbosity returns an Integer, and equals with the constant 1 autoboxes it, so
			// level 1 adds no argument.
			if (!getVerbosity().equals(DEFAULT_VERBOSITY_INDEX)) {
				arguments.add("-verbosity");
				arguments.add(String.valueOf(getVerbosity()));
			}
		}

		// The period text is passed as typed unless it is the placeholder.
		if (!heapSnapshotPeriodText.getText().equals("<default>")) {
			// getheap snapshot period
			arguments.add("-heapSnapshotPeriod");
			arguments.add(heapSnapshotPeriodText.getText());
		}

		if (!heapSnapshotText.getText().equals("<no heap snapshot directory selected>")) {
			// get heap snapshot dir
			arguments.add("-heapSnapshotDir");
			arguments.add(heapSnapshotText.getText());
		}

		// get user variables
		if (enableUserVariables) {
			String[] userVariables = getUserVariables();
			// getUserVariables returns null rather than an empty array when the table is empty,
			// hence this check.
			if (userVariables != null) {
				for (String userVariable : userVariables) {
					arguments.add(USER_VARIABLE + userVariable);
				}
			}
		}

		return arguments;
	}

	/**
	 * Gets the domain ID argument if present
	 *
	 * @return domain ID as a String
	 */
	private String getDomainId() {
		return domainIdText.getText();
	}

	/**
	 * Gets the user variables as a <code>String[]</code> of preprocessor
	 * arguments
	 *
	 * @return user variables as a String array
	 */
	private String[] getUserVariables() {
		// Stays null when the table has no rows.
		String[] options = null;
		TableItem[] items = userVariableList.getItems();

		if (items.length > 0) {
			options = new String[items.length];
			for (int i = 0; i < items.length; i++) {
				options[i] = items[i].getText();
			}
		}
		return options;
	}

	/**
	 * Gets the verbosity argument if present
	 *
	 * @return verbosity as an Integer
	 */
	private Integer getVerbosity() {
		// Converts the selected label back to its level number through verbosityMap, e.g. "4 -
		// WARNING ALL" gives 4.
		int selectedIndex = verbosityCombo.getSelectionIndex();
		String selected = verbosityCombo.getItem(selectedIndex);
		return verbosityMap.get(selected);
	}

	/**
	 * Gets the service verbosity argument if present
	 *
	 * @return verbosity as a String
	 */
	private String getServiceLevelVerbosity() {
		// Returns the displayed level name itself, which is used verbatim in the "-verbosity"
		// value.
		return serviceLevelVerbosityCombo
				.getItem(serviceLevelVerbosityCombo.getSelectionIndex());
	}

	/**
	 * Gets the ddslevel verbosity argument if present
	 *
	 * @return verbosity as a String
	 */
	private String getDDSLevelVerbosity() {
		return ddsLevelVerbosityCombo
				.getItem(ddsLevelVerbosityCombo.getSelectionIndex());
	}

	/**
	 * Gets the remote administration ID argument if present
	 *
	 * @return remote administration ID as a String
	 */
	protected String getRemoteAdministrationId() {
		// Protected so subclasses can read the raw field text, including the "<default>"
		// placeholder.
		return remoteAdminText.getText();
	}

}
