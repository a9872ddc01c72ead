/*
 * Builds an SWT dialog that gathers a working directory, a Connext Micro directory and a compiled
 * platform, then opens a terminal set up for that installation. createContents lays out the
 * widgets and fills the platform combo from the lib subfolders of the typed installation path, and
 * addListeners wires the text fields and browse buttons to validateInputs. The two validation
 * rules checked there are registered in defineValidationRules. updateDialog refills the combo, and
 * run hands the chosen platform and directories to UtilsLaunch through EnvironmentalOptions. The
 * preference Preferences.micro.installationDirectory supplies the default installation path and is
 * rewritten whenever a directory is picked with the browse button.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.util.EnvironmentalOptions;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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

public class OpenMicroTerminalDialog extends MainDialog {

	/**
	 * Static, so it is resolved once when the class loads and shared by every dialog instance.
	 */
	private static final String DEFAULT_WORKING_DIR = UtilsInstallation.getRtiWorkspaceRoot();
	private Text workingDirectoryText;
	private Button workingDirectoryOpenButton;
	private Text installationDirectoryText;
	private Button installationDirectoryOpenButton;
	private Combo platformCombo;
	private Label informationLabel;
	private ComboViewer platformComboViewer;
	private DialogSettings dialogSettings;
	/**
	 * Passed to EnvironmentalOptions in run as the name of the opened terminal.
	 */
	private String terminalName = "RTI Micro Terminal";
	/**
	 * Instance field despite its constant-style name: the constructor may replace it, and
	 * addListeners tests it for null.
	 */
	private String DEFAULT_INSTALLATION_DIR = UtilsInstallation.getRTIMEHOME();
	private FilePathValidator workingDirectoryValidator;
	private FilePathValidator installationDirectoryValidator;

	
	public OpenMicroTerminalDialog(Shell parent, DialogSettings settings) {
		super(parent);
		this.dialogSettings = settings;
		this.workingDirectoryValidator = new FilePathValidator(DEFAULT_WORKING_DIR, "Directory is OK");
		this.installationDirectoryValidator = new FilePathValidator(DEFAULT_INSTALLATION_DIR, "Directory is OK");
		// When UtilsInstallation reports no home, the stored preference is used, and the validator
		// is rebuilt afterwards so that it starts from the resolved path.
		if (DEFAULT_INSTALLATION_DIR == null) {
			DEFAULT_INSTALLATION_DIR = LauncherApp.getPreferences().getPreference("Preferences.micro.installationDirectory");
		}
		this.installationDirectoryValidator =  new FilePathValidator(DEFAULT_INSTALLATION_DIR, "Directory is OK");
	}

	@Override
	public Object open() {
		super.open();
		// The shell is shown and laid out only after the base open returns.
		shell.open();
		shell.layout();
		return result;
	}

	public void updateDialog() {
		super.updateDialog();

		// The selected name is read before setInput replaces the items, because the old index may
		// point at a different platform afterwards.
		int selectionIndex = platformCombo.getSelectionIndex();
		String selectedItem = null;
		if (selectionIndex != -1) {
			selectedItem = platformCombo.getItem(selectionIndex);
		}
		Object[] platforms = getPlatforms();
		platformComboViewer.setInput(platforms);
		// On an empty combo SWT ignores this out-of-range select, so nothing stays selected.
		platformCombo.select(0);

		// The warning icon appears only when the installation has no platform folders.
		informationLabel.setVisible(platformCombo.getItemCount() == 0);

		// Restore the previously selected platform if it is still available
		if (selectedItem != null) {
			for (int i = 0; i < platforms.length; i++) {
				// The cast holds because getPlatforms only adds folder names; for example, with
				// "armLinux" previously selected and new items [x86Win, armLinux], index 1 is
				// chosen, and if it is gone index 0 stays.
				if (selectedItem.equals((String) platforms[i])) {
					platformCombo.select(i);
					break;
				}
			}
		}
	}

	@Override
	protected void createContents() {
		super.createContents();

		shell.setText("Open Connext Micro Terminal");
		shell.setMinimumSize(new Point(650, 320));
		shell.setSize(650, 320);
		// Each setText replaces the title, so the title from dialogSettings is the one that
		// remains.
		shell.setText(getText());
		shell.setText(dialogSettings.title);
		// Three columns, one row each of label, text field and browse button.
		shell.setLayout(new GridLayout(3, false));
		
		// try-with-resources closes the icon stream, and a read failure is only printed, leaving
		// the shell without this icon.
		try (InputStream iconStream = UtilsInstallation.findIconImageDefault(dialogSettings.iconResource32Path)) {
			shell.setImage(SWTUtils.getImage(iconStream));
		} catch (IOException e) {
			e.printStackTrace();
		}

		createTitleComposite();
		
		Label workingDirectoryLabel = new Label(shell, SWT.NONE);
		workingDirectoryLabel.setToolTipText("Specify the working directory where the terminal window will be pointing to.");
		workingDirectoryLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		workingDirectoryLabel.setText("Working Directory");

		workingDirectoryText = new Text(shell, SWT.BORDER);
		workingDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		addDropTarget(workingDirectoryText);

		workingDirectoryOpenButton = new Button(shell, SWT.NONE);
		GridData gd_button = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// The width hint keeps the "..." browse buttons narrow while the text fields take the
		// spare width.
		gd_button.widthHint = 40;
		workingDirectoryOpenButton.setLayoutData(gd_button);
		workingDirectoryOpenButton.setText("...");
		
		Label installationDirectoryLabel = new Label(shell, SWT.NONE);
		installationDirectoryLabel.setToolTipText("Specify the Path to the Connext Micro Directory where the libraries have been built.");
		installationDirectoryLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		installationDirectoryLabel.setText("Connext Micro Directory");

		installationDirectoryText = new Text(shell, SWT.BORDER);
		installationDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		addDropTarget(installationDirectoryText);
		
		// The installation field is filled here, before the combo is built, because getPlatforms
		// reads this field to list platforms.
		String microDirectory = LauncherApp.getPreferences().getPreference("Preferences.micro.installationDirectory");
		if (microDirectory != null) {
			installationDirectoryText.setText(microDirectory);
		}
		
		installationDirectoryOpenButton = new Button(shell, SWT.NONE);
		installationDirectoryOpenButton.setLayoutData(gd_button);
		installationDirectoryOpenButton.setText("...");

		Group configurationFilesGroup = new Group(shell, SWT.NONE);
		configurationFilesGroup.setBackgroundMode(SWT.INHERIT_FORCE);
		configurationFilesGroup.setLayout(new GridLayout(3, false));
		// The group spans all three shell columns and grows vertically.
		GridData gd_configurationFilesGroup = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
		gd_configurationFilesGroup.heightHint = 50;
		gd_configurationFilesGroup.minimumHeight = 50;
		gd_configurationFilesGroup.minimumWidth = 40;
		gd_configurationFilesGroup.widthHint = 40;
		configurationFilesGroup.setLayoutData(gd_configurationFilesGroup);
		configurationFilesGroup.setText("Configuration");

		Label platformLabel = new Label(configurationFilesGroup, SWT.NONE);
		platformLabel.setToolTipText("Required to set the path environment variable to use one of the supported platforms (installed or not)");
		platformLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		platformLabel.setText("Compiled libraries");

		platformCombo = new Combo(configurationFilesGroup, SWT.READ_ONLY);
		platformCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		SWTUtils.transparencyWorkaroundCombo(platformCombo);

		platformComboViewer = new ComboViewer(platformCombo);
		platformComboViewer.setContentProvider(ArrayContentProvider.getInstance());
		// Items are plain folder-name strings, so each is shown as-is.
		platformComboViewer.setLabelProvider(new LabelProvider() {

			@Override
			public String getText(Object element) {
				if (element instanceof String) {
					return (String) element;
				}
				return null;
			}
		});
		// Yields an empty list when no installation directory preference was found above.
		platformComboViewer.setInput(getPlatforms());
		platformCombo.select(0);

		informationLabel = new Label(configurationFilesGroup, SWT.NONE);
		Image systemWarningIcon = SWTUtils.getImage(SWT.ICON_WARNING);
		if (systemWarningIcon != null) {
			// The system warning icon is copied into a new 30x30 image so the label keeps a fixed
			// size.
			Image fixedSizeIcon = new Image(Display.getCurrent(), systemWarningIcon.getImageData().scaledTo(30, 30));
			informationLabel.setImage(fixedSizeIcon);
		}

		informationLabel.setToolTipText("Launcher could find no compiled libraries in the Connext Micro directory that you have selected." + System.getProperty("line.separator")
				+ "The path will not be configured.");
		informationLabel.setVisible(platformCombo.getItemCount() == 0);

		informationLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		
		createRunComposite();
		// The base run composite is kept but its confirm checkbox is removed, so this dialog
		// offers no confirmation option.
		confirmCheckButton.dispose();
		
		// Rules are added last because they read the text fields created above.
		defineValidationRules();
	}

	protected void defineValidationRules() {
		// The error text uses the field's tooltip as detail, and the message is cleared on success
		// so a stale error is not shown.
		addValidationRule(new AbstractValidationRule() {

			public boolean validate() {
				boolean valid = workingDirectoryValidator.validateInputDirectory(workingDirectoryText);
				if (!valid) {
					currentErrorMessage = "Working directory error: " + workingDirectoryText.getToolTipText();
				} else {
					currentErrorMessage = "";
				}
				return valid;
			}
		});
		addValidationRule(new AbstractValidationRule() {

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
	}
	


	@Override
	public DialogSettings getDialogSettings() {
		return dialogSettings;
	}

	@Override
	protected void createAdvancedDialog() {
	}

	@Override
	protected String getWorkingDirectory() {
		return workingDirectoryText.getText();
	}

	@Override
	protected void addListeners() {
		// Every keystroke in the working directory re-runs validation.
		workingDirectoryText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateInputs();
			}

		});

		workingDirectoryOpenButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				Button fileDialogInvoker = (Button) e.widget;
				Shell buttonShell = fileDialogInvoker.getShell();

				DirectoryDialog directorySelector = new DirectoryDialog(buttonShell, SWT.OPEN);
				directorySelector.setMessage("Choose a new Working directory");
				// The picker starts in the current folder only when the typed path passes
				// validateOutputDirectory; otherwise it opens at the platform default.
				if (workingDirectoryValidator.validateOutputDirectory(workingDirectoryText)) {
					directorySelector.setFilterPath(workingDirectoryText.getText());
				}
				// open returns null on cancel, in which case the field and validation are left
				// untouched.
				String path = directorySelector.open();
				if (path != null) {
					workingDirectoryText.setText(path);
					validateInputs();
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		installationDirectoryOpenButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				Button fileDialogInvoker = (Button) e.widget;
				Shell buttonShell = fileDialogInvoker.getShell();

				DirectoryDialog directorySelector = new DirectoryDialog(buttonShell, SWT.OPEN);
				directorySelector.setMessage("Choose a new Installation directory");
				if (installationDirectoryValidator.validateOutputDirectory(installationDirectoryText)) {
					directorySelector.setFilterPath(installationDirectoryText.getText());
				}
				String path = directorySelector.open();
				if (path != null) {
					// Only paths picked here are saved as the preference, so a typed installation
					// path is not remembered for the next dialog.
					LauncherApp.getPreferences().setPreference("Preferences.micro.installationDirectory", path);
					installationDirectoryText.setText(path);
					validateInputs();
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Without a known installation directory, ask the user for one right away
		if (DEFAULT_INSTALLATION_DIR == null) {
			// A synthetic selection event runs the browse handler above, opening the directory
			// picker while listeners are still being attached; that handler validates itself
			// because the modify listener below is not yet registered.
			installationDirectoryOpenButton.notifyListeners(SWT.Selection, new Event());
		}
		
		installationDirectoryText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateInputs();
			}

		});
	}

	@Override
	public ArrayList<String> getDialogArguments() {
		return null;
	}

	@Override
	protected void run() {
		// Nothing launches unless every validation rule passes.
		boolean validateInputs = validateInputs();
		if (validateInputs) {
			String workingDirectory = workingDirectoryText.getText();
			// The architecture is null when no platform is selected, for example when the lib
			// folder has no subfolders.
			EnvironmentalOptions envOptions = new EnvironmentalOptions(getArchitecture());
			envOptions.setInstallationDirectory(installationDirectoryText.getText());
			envOptions.setMicro(true);
			envOptions.setTerminalName(terminalName);
			UtilsLaunch.executeTerminalCommand(getShell(), workingDirectory, null, null, null, envOptions);
		}
	}
	
	
	private String getArchitecture() {
		// SWT returns -1 when nothing is selected, which makes this method return null.
		int selectedPlatformIndex = platformCombo.getSelectionIndex();
		String selectedPlatform = null;
		if (selectedPlatformIndex != -1) {
			selectedPlatform = platformCombo.getItem(selectedPlatformIndex);
		}
		return selectedPlatform;
	}
	
	
	// Each subdirectory of <installation>/lib is a platform with compiled libraries
	private Object[] getPlatforms() {
		List<String> platforms = new ArrayList<String>();
		// An empty installation path gives an empty array without touching the file system; for
		// "/opt/micro" only the folders directly inside "/opt/micro/lib" are listed.
		if (!this.installationDirectoryText.getText().isEmpty()) {
		File microDirectory = new File(this.installationDirectoryText.getText() + File.separator + "lib");
		File[] listFiles = microDirectory.listFiles();
        // listFiles returns null when lib is missing or is not a directory, leaving the list
        // empty; plain files in lib are skipped, and the item order follows the file system
        // listing.
        if (listFiles != null) { 
            for (File entry: listFiles) {
                if (entry.isDirectory()) {
                    platforms.add(entry.getName());
                }
            }
        }
		}
		return platforms.toArray();
	}

}
