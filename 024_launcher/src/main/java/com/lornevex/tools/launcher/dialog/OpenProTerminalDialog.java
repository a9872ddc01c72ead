/*
 * Opens a terminal whose environment is set up for a chosen Connext installation directory and
 * target platform. The constructor builds the directory validators and a GetPlatforms runnable,
 * and open() runs that runnable either on a background thread or inline when testing. The runnable
 * runs the tool from getCommand(0) with -printSupportedPlatforms, parses the XML it writes to a
 * temp directory, and stores the C++98 architectures. It then posts a refresh to the UI thread
 * that fills the platform combo and guesses a platform for the host OS. run() launches the
 * terminal with EnvironmentalOptions built from the working directory, installation directory and
 * selected platform.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.CodeGenXmlParser;
import com.lornevex.tools.launcher.util.EnvironmentalOptions;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.SupportedArchitecture;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.exec.OS;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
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
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTUtils;

public class OpenProTerminalDialog extends MainDialog {

	/**
	 * Static, so the workspace root is read once when the class loads and is shared by every
	 * dialog instance.
	 */
	private static final String DEFAULT_WORKING_DIR = UtilsInstallation.getRtiWorkspaceRoot();
	private Text workingDirectoryText;
	private Button workingDirectoryOpenButton;
	private Text installationDirectoryText;
	private Button installationDirectoryOpenButton;
	private DialogSettings dialogSettings;
	private Button localPlatformCheckButton;
	private Combo platformCombo;
	private Label informationLabel;
	private ComboViewer platformComboViewer;
	private FilePathValidator workingDirectoryValidator;
	private List<String> locallyAvailablePlatforms;
	private List<SupportedArchitecture> supportedPlatforms;
	/**
	 * Built once in the constructor: start() is only legal once per Thread, and updateDialog calls
	 * run() directly instead.
	 */
	private Thread getPlatformsThread;
	private String terminalName = "RTI Pro Terminal";
	/**
	 * Starting checked means the combo first lists only platforms installed under the installation
	 * directory.
	 */
	private boolean localPlatformCheckButtonSelected = true;
	private FilePathValidator installationDirectoryValidator;
	/**
	 * Can be null, in which case addListeners opens the installation directory chooser right away.
	 */
	private String DEFAULT_INSTALLATION_DIR = UtilsInstallation.getNDDSHOME();

	public OpenProTerminalDialog(Shell parent, DialogSettings settings) {
		super(parent);

		// Dialog titles, icons, etc
		this.dialogSettings = settings;

		// Directory validators
		DEFAULT_INSTALLATION_DIR = UtilsInstallation.getNDDSHOME();
		// Each validator is given its default path and the message it uses when a directory
		// passes.
		workingDirectoryValidator = new FilePathValidator(DEFAULT_WORKING_DIR, "Directory is OK");
		installationDirectoryValidator = new FilePathValidator(DEFAULT_INSTALLATION_DIR, "Directory is OK");

		// Platform info
		locallyAvailablePlatforms = new ArrayList<String>();
		supportedPlatforms = new ArrayList<SupportedArchitecture>();
		// Display.getCurrent() is only non-null on the UI thread, so the constructor must run
		// there for GetPlatforms to post its asyncExec updates back.
		getPlatformsThread = new Thread(new GetPlatforms(Display.getCurrent()));
	}

	@Override
	public Object open() {
		super.open();

		// Disable run buttons while getting the platforms
		enableRunButtons(false);

		// In testing mode the fetch runs inline, so the platform lists and the queued refresh
		// exist before the shell opens.
		if (!UtilsLaunch.testing) {
			getPlatformsThread.start();
		} else {
			getPlatformsThread.run();
		}
		shell.open();
		shell.layout();
		return result;
	}

	@Override
	protected void createContents() {

		super.createContents();

		shell.setText("Open Connext Professional Terminal");
		shell.setMinimumSize(new Point(650, 390));
		shell.setSize(650, 390);

		shell.setText(getText());
		// The last of the three setText calls wins, so the window title comes from
		// dialogSettings.title.
		shell.setText(dialogSettings.title);
		// Three columns give each directory row a label, a text field and a browse button; the
		// Configuration group spans all three.
		shell.setLayout(new GridLayout(3, false));

		// Window icon
		try (InputStream iconStream = UtilsInstallation.findIconImageDefault(dialogSettings.iconResource32Path);) {
			shell.setImage(SWTUtils.getImage(iconStream));
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Title Composite
		createTitleComposite();

		Label workingDirectoryLabel = new Label(shell, SWT.NONE);
		workingDirectoryLabel.setToolTipText(
				"Specify the working directory where the terminal window will be pointing to.");
		workingDirectoryLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		workingDirectoryLabel.setText("Working Directory");

		workingDirectoryText = new Text(shell, SWT.BORDER);
		workingDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		addDropTarget(workingDirectoryText);

		workingDirectoryOpenButton = new Button(shell, SWT.NONE);
		// Both browse buttons reuse this GridData, so the 40-pixel width hint applies to each.
		GridData gd_button = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_button.widthHint = 40;
		workingDirectoryOpenButton.setLayoutData(gd_button);
		workingDirectoryOpenButton.setText("...");

		Label installationDirectoryLabel = new Label(shell, SWT.NONE);
		installationDirectoryLabel.setToolTipText("Specify the RTI Connext Installation Directory.");
		installationDirectoryLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		installationDirectoryLabel.setText("Installation Directory");

		installationDirectoryText = new Text(shell, SWT.BORDER);
		installationDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		addDropTarget(installationDirectoryText);

		installationDirectoryOpenButton = new Button(shell, SWT.NONE);
		installationDirectoryOpenButton.setLayoutData(gd_button);
		installationDirectoryOpenButton.setText("...");

		Group configurationFilesGroup = new Group(shell, SWT.NONE);
		configurationFilesGroup.setBackgroundMode(SWT.INHERIT_DEFAULT);
		configurationFilesGroup.setLayout(new GridLayout(3, false));
		GridData gd_configurationFilesGroup = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
		gd_configurationFilesGroup.heightHint = 100;
		gd_configurationFilesGroup.minimumHeight = 100;
		gd_configurationFilesGroup.minimumWidth = 70;
		gd_configurationFilesGroup.widthHint = 70;
		configurationFilesGroup.setLayoutData(gd_configurationFilesGroup);
		configurationFilesGroup.setText("Configuration");

		// Required to set the path environment variable to use one of the supported platforms (installed or not)
		Label platformLabel = new Label(configurationFilesGroup, SWT.NONE);
		platformLabel.setToolTipText(
				"Required to set the path environment variable to use one of the supported platforms (installed or not)");
		// The label spans two of the group's three columns, which leaves the combo in the third.
		platformLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 2, 1));
		platformLabel.setText("Platform");

		platformCombo = new Combo(configurationFilesGroup, SWT.READ_ONLY);
		platformCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		SWTUtils.transparencyWorkaroundCombo(platformCombo);
		platformComboViewer = new ComboViewer(platformCombo);
		platformComboViewer.setContentProvider(ArrayContentProvider.getInstance());
		platformComboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof String) {
					return (String) element;
				}
				return null;
			}
		});

		// Placeholder shown until GetPlatforms finishes and updateComboViewerInput replaces the
		// viewer input.
		platformComboViewer.add("Loading platforms...");

		// Selecting the placeholder keeps the selection index off -1, so the third validation rule
		// leaves the information label hidden while loading.
		platformCombo.select(0);

		informationLabel = new Label(configurationFilesGroup, SWT.NONE);
		try (InputStream infoIcon = UtilsInstallation.findIconImage("info20.png")) {
			// Prefers the bundled info20.png and falls back to the system information icon scaled
			// to 20x20 pixels.
			if (infoIcon != null) {
				Image infoImage = new Image(Display.getCurrent(), infoIcon);
				informationLabel.setImage(infoImage);
			} else {
				Image infoImage = SWTUtils
						.getImage(SWT.ICON_INFORMATION);
				if (infoImage != null) {
					Image infoImageScaled = new Image(Display.getCurrent(),
							infoImage.getImageData().scaledTo(20, 20));
					informationLabel.setImage(infoImageScaled);
				}
            }
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		informationLabel
				.setToolTipText("Launcher could find no installed targets in the installation directory that you have selected."
						+ System.getProperty("line.separator") + "The path will not be configured.");
		// Hidden at first; it is shown when the combo has no selection or, with the checkbox on,
		// no items.
		informationLabel.setVisible(false);
		informationLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true, 3, 1));

		localPlatformCheckButton = new Button(configurationFilesGroup, SWT.CHECK);
		localPlatformCheckButton.setToolTipText("When selected, the platform combo above \r\n"
				+ "will only show platforms that are currently \r\n" + "installed in the RTI Connext installation \r\n"
				+ "directories");
		localPlatformCheckButton.setText("Show only installed target architectures");
		localPlatformCheckButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true, 3, 1));
		localPlatformCheckButton.setSelection(localPlatformCheckButtonSelected);

		createRunComposite();

		// The base class creates the confirm checkbox in createRunComposite; this dialog removes
		// it because it has no use for it.
		confirmCheckButton.dispose();
		
		defineValidationRules();

		enableInformationLabel();
	}

	@Override
	protected void defineValidationRules() {
		// Working directory should be a valid directory that exists
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean valid = workingDirectoryValidator.validateInputDirectory(workingDirectoryText);
				if (!valid) {
					// The detail comes from the text field's tooltip as it stands after
					// validateInputDirectory has run.
					currentErrorMessage = "Working directory error: " + workingDirectoryText.getToolTipText();
				} else {
					currentErrorMessage = "";
				}
				return valid;
			}
		});

		// Installation directory should be readable
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean valid = installationDirectoryValidator.validateInputDirectory(installationDirectoryText);
				if (!valid) {
					currentErrorMessage = "Installation directory error: " + installationDirectoryText.getToolTipText();
				} else {
					currentErrorMessage = "";
				}
				return valid;
			}
		});
		
		// Update info label
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				// The index is -1 when the combo is empty or nothing is selected.
				if (platformCombo.getSelectionIndex() == -1) {
					informationLabel.setVisible(true);
				} else {
					informationLabel.setVisible(false);
				}
				return true;
			}
		});
	}

	@Override
	public DialogSettings getDialogSettings() {
		return dialogSettings;
	}

	@Override
	protected void createAdvancedDialog() {
		// No advanced dialog for the terminal
	}

	@Override
	protected String getWorkingDirectory() {
		// Returns the raw field text; run() reads the same field directly.
		return workingDirectoryText.getText();
	}

	@Override
	protected void addListeners() {
		// Add listener to Working Directory text
		workingDirectoryText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateInputs();
			}
		});

		// Add listener to Working Directory button
		workingDirectoryOpenButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				Shell buttonShell = ((Button) e.widget).getShell();

				DirectoryDialog directorySelector = new DirectoryDialog(buttonShell, SWT.OPEN);
				directorySelector.setMessage("Choose a new Working directory");

				// The chooser starts in the current directory only if the validator accepts the
				// text; otherwise it opens at its default location.
				if (workingDirectoryValidator.validateOutputDirectory(workingDirectoryText)) {
					directorySelector.setFilterPath(workingDirectoryText.getText());
				}

				String path = directorySelector.open();
				// A null path means the user cancelled, so the field keeps its value.
				if (path != null) {
					workingDirectoryText.setText(path);
					validateInputs();
				}
			}
		});

		// Add listener to Installation Directory button
		installationDirectoryOpenButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				Shell buttonShell = ((Button) e.widget).getShell();

				DirectoryDialog directorySelector = new DirectoryDialog(buttonShell, SWT.OPEN);
				directorySelector.setMessage("Choose a new Installation directory");

				if (installationDirectoryValidator.validateOutputDirectory(installationDirectoryText)) {
					directorySelector.setFilterPath(installationDirectoryText.getText());
				}

				String path = directorySelector.open();
				if (path != null) {
					installationDirectoryText.setText(path);
					validateInputs();
				}
			}
		});
		
		// Firing a synthetic selection opens the installation chooser at once when no default
		// installation directory was found. It runs before the modify listener below is added, so
		// a chosen path is validated but does not refresh the combo.
		if(DEFAULT_INSTALLATION_DIR == null) {
			installationDirectoryOpenButton.notifyListeners(SWT.Selection, new Event());
		}
		
		// This listener triggers the update of avaliable platforms in the platform combo when the installation directory is changed in the text box
		installationDirectoryText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Only the installed-platform list depends on the installation directory; the full
				// supported list does not need rebuilding.
				if (localPlatformCheckButton.getSelection()) {
					updateComboViewerInput();
				}
				validateInputs();
			}
		});

		// If check box is checked, update the platform combo box with listener
		localPlatformCheckButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateComboViewerInput();

				enableInformationLabel();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection is handled exactly like a normal toggle.
				widgetSelected(e);
			}
		});
	}

	@Override
	public ArrayList<String> getDialogArguments() {
		// Returns no argument list; run() builds the launch from EnvironmentalOptions instead.
		return null;
	}

	@Override
	public void updateDialog() {
		super.updateDialog();
		// Calling run() instead of start() runs the fetch on the calling thread, blocking it until
		// the command and the parse finish. The combo refresh is still queued through asyncExec.
		getPlatformsThread.run();
	}

	/**
	 * Worker that fills supportedPlatforms from the tool's XML output and then schedules a UI
	 * refresh. It touches widgets only inside asyncExec runnables.
	 */
	private final class GetPlatforms implements Runnable {

		private CodeGenXmlParser parser;
		private final Display display;

		private GetPlatforms(Display display) {
			this.display = display;
			this.parser = new CodeGenXmlParser();
		}

		@Override
		public void run() {
			// Temp path to save output xml of supported platforms
			Path tmpPath = UtilsLaunch.getTempDirectory();
			// Without a temp directory nothing runs, nothing is logged and no refresh is queued,
			// so the combo keeps its placeholder.
			if (tmpPath != null) {
				// This command prints the supported platforms and saves them in
				// an XML file in the temp directory
				boolean commandSuccess = UtilsLaunch.executeCommand(getCommand(0),
						new String[] { "-printSupportedPlatforms", "-d", tmpPath.toString() }, null, null, true);
				if (commandSuccess) {
					if (parser.parsePlatforms(tmpPath.toString())) {
						LinkedHashMap<String, List<SupportedArchitecture>> parsedPlatforms = parser
								.getSupportedPlatforms();
						// Only the C++98 list is kept; the map must contain that key, because
						// addAll on a null list throws NullPointerException.
						supportedPlatforms.addAll(parsedPlatforms.get("C++98"));
					} else {
						// Error logging is posted to the UI thread with asyncExec instead of being
						// called from the worker.
						display.asyncExec(new Runnable() {
							@Override
							public void run() {
								UtilsLaunch.logText(
										"There was an error parsing the list of supported platforms from Code Generator");
							}
						});
					}
				} else {
					display.asyncExec(new Runnable() {
						@Override
						public void run() {
							UtilsLaunch.logText(
									"There was an error running Code Generator to obtain the list of supported platforms");
						}
					});
				}
				// Queued whether or not the fetch succeeded. After a failure, supportedPlatforms
				// stays empty and the placeholder is replaced by an empty list.
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						validateInputs();
						updateComboViewerInput();
					}
				});
			}
		}
	}

	/**
	 * Keeps the platforms found under the installation directory that also appear in
	 * supportedPlatforms, in directory-listing order, then hands both lists to
	 * UtilsLaunch.updateLocallyAvailablePlatforms.
	 */
	protected void updateLocalPlatformChoices() {
		locallyAvailablePlatforms.clear();
		String[] availablePlatforms = UtilsInstallation.getPlatforms(installationDirectoryText.getText());
		for (int i = 0; i < availablePlatforms.length; i++) {
			String platform = availablePlatforms[i];
			if (UtilsLaunch.findPlatform(supportedPlatforms, platform)) {
				locallyAvailablePlatforms.add(platform);
			}
		}
		UtilsLaunch.updateLocallyAvailablePlatforms(supportedPlatforms, locallyAvailablePlatforms);
	}

	/**
	 * Example: three supported architectures, with an installation directory holding two of them
	 * plus one unsupported folder. Checked shows those two; unchecked shows all three architecture
	 * names.
	 */
	private void updateComboViewerInput() {
		if (localPlatformCheckButton.getSelection()) {
			updateLocalPlatformChoices();
			platformComboViewer.setInput(locallyAvailablePlatforms.toArray());
		} else {
			String[] platforms = new String[supportedPlatforms.size()];
			for (int i = 0; i < platforms.length; i++) {
				platforms[i] = (supportedPlatforms.get(i)).getArch();
			}
			platformComboViewer.setInput(platforms);
		}
		// setInput replaces the items, so a platform is picked again and validation re-runs to
		// update the information label.
		selectPlatformGuess();
		validateInputs();
	}

	/**
	 * The first item matching the host OS wins, in combo order. The Mac branch comes before the
	 * Unix one, so on a Mac only Darwin entries are sought before the fallback.
	 */
	private void selectPlatformGuess() {
		if (OS.isFamilyWindows()) {
			for (int i = 0; i < platformCombo.getItemCount(); i++) {
				String item = platformCombo.getItem(i);
				if (item.contains("Win32") || item.contains("Win64")) {
					platformCombo.select(i);
					return;
				}
			}
		} else if (OS.isFamilyMac()) {
			for (int i = 0; i < platformCombo.getItemCount(); i++) {
				String item = platformCombo.getItem(i);
				if (item.contains("Darwin")) {
					platformCombo.select(i);
					return;
				}
			}
		} else if (OS.isFamilyUnix()) {
			for (int i = 0; i < platformCombo.getItemCount(); i++) {
				String item = platformCombo.getItem(i);
				if (item.contains("Linux")) {
					platformCombo.select(i);
					return;
				}
			}
		}
		// Falls back to the first item; an empty combo stays unselected and getArchitecture then
		// returns null.
		if (platformCombo.getItemCount() > 0) {
			platformCombo.select(0);
		}
	}

	private void enableInformationLabel() {
		// With the checkbox cleared, visibility is left as the validation rule last set it.
		if (localPlatformCheckButton.getSelection()) {
			if (platformCombo.getItemCount() == 0) {
				informationLabel.setVisible(true);
			} else {
				informationLabel.setVisible(false);
			}
		}
	}

	private String getArchitecture() {
		int selectedPlatformIndex = platformCombo.getSelectionIndex();
		String selectedPlatform = null;
		// Returns null when nothing is selected, for example when no installed platforms were
		// found.
		if (selectedPlatformIndex != -1) {
			selectedPlatform = platformCombo.getItem(selectedPlatformIndex);
		}
		return selectedPlatform;
	}

	@Override
	protected void run() {
		// The platform rule always passes, so a terminal can still launch with a null
		// architecture.
		if (validateInputs()) {

			// Default values for run terminal command
			String workingDirectory = workingDirectoryText.getText();

			// Create environmental options to run terminal command
			EnvironmentalOptions envOptions = new EnvironmentalOptions(getArchitecture());
			envOptions.setInstallationDirectory(installationDirectoryText.getText());
			// Asks the launcher to use the rtisetenv script when setting up the terminal
			// environment for the chosen architecture.
			envOptions.setRtisetenvScript(true);
			envOptions.setTerminalName(terminalName);
			
			// Execute terminal with above options
			UtilsLaunch.executeTerminalCommand(getShell(), workingDirectory, null, null, null, envOptions);
		}
	}
}
