/*
 * Builds the part of a service launch dialog that every service shares: a working directory, three
 * configuration files (home, user, custom), a configuration combo, an application name and an
 * optional target platform combo. The constructor prepares one name list, one validator and one
 * parser per file. open() then calls createContents to build the widgets and validation rules and
 * fill in the first values, and only after that calls addListeners. parseConfigurationFiles fills
 * the three lists, and updateConfigComboBox merges them into combo entries of the form "<name> -
 * from <SOURCE>". getDialogArguments splits the selected entry back into command-line arguments,
 * and subclasses add widgets and arguments through extendedContent and the service-specific hooks.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.ServiceConfigurationParser;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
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
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * <p>
 * The part of the Service Dialog that contains elements common to the services.
 *
 */
public abstract class AbstractServiceDialog
                    extends MainDialog {
    /**
     * Settings are kept only when they are a ServiceDialogSettings. The three parsers below read
     * their tag names from serviceDialogSettings, so the settings passed in are expected to be of
     * that type.
     */
    public AbstractServiceDialog(Shell parent, DialogSettings serviceSettings) {
        super(parent);
        if (serviceSettings instanceof ServiceDialogSettings) {
            this.serviceDialogSettings = (ServiceDialogSettings) serviceSettings;
        }
        
        // These lists hold the configuration names found in each file. parseConfigurationFiles
        // passes them to the validators and detects changes by comparing them with copies, and
        // updateConfigComboBox builds the combo entries from them.
        this.homeConfigurationsList = new ArrayList<>();
        this.userConfigurationsList = new ArrayList<>();
        this.customConfigurationsList = new ArrayList<>();

        this.workingDirectoryValidator
            = new FilePathValidator(DEFAULT_WORKING_DIR, "Directory is OK");
        this.homeConfigFileValidator = new FilePathValidator(CONFIG_USED_EXISTS);
        this.userConfigFileValidator = new FilePathValidator(CONFIG_USED_EXISTS);
        // The custom validator gets the same placeholder that createContents puts into the custom
        // field. The home and user validators only get the message for a file that is present.
        this.customConfigFileValidator = new FilePathValidator(
            NO_CUSTOM_CONFIG_FILE_SPECIFIED, CONFIG_USED_EXISTS, true);

        // One parser per file, all built from the same two tags. Each is passed together with its
        // file's list in parseConfigurationFiles.
        this.homeConfigurationParser 
            = new ServiceConfigurationParser(this.serviceDialogSettings.serviceXMLElementLibraryTag,
                                             this.serviceDialogSettings.serviceXMLElementTag);
        this.userConfigurationParser 
            = new ServiceConfigurationParser(this.serviceDialogSettings.serviceXMLElementLibraryTag,
                                             this.serviceDialogSettings.serviceXMLElementTag);
        this.customConfigurationParser 
            = new ServiceConfigurationParser(this.serviceDialogSettings.serviceXMLElementLibraryTag,
                                             this.serviceDialogSettings.serviceXMLElementTag);
    }
    
    /** {@inheritDoc} */
    @Override
    protected void run() {
        // Index -1 means nothing is selected, so the launch is refused and only logged. The
        // "Invalid configuration files" entry is a real item with an index of 0 or more, so it
        // passes this check; the combo validation rule rejects it instead.
        if (configurationCombo.getSelectionIndex() == -1) {
            UtilsLaunch.logText("Error: Cannot start "
                                + this.serviceDialogSettings.serviceName
                                + ": Invalid configuration speficied");
        } else {
            super.run();
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public ArrayList<String> getDialogArguments() {
        // Expects a selected entry of the form "<name> - from <SOURCE>". For example, "default -
        // from HOME" yields "-cfgName", "default" and, when the settings require the home file,
        // "-cfgFile" followed by the home path.
        int selectedIndex = configurationCombo.getSelectionIndex();
        final String selectedItem = configurationCombo.getItems()[selectedIndex];
        final ArrayList<String> arguments = new ArrayList<String>();
        
        arguments.add(AbstractServiceDialog.CFG_NAME);
        final String configNameExt = selectedItem;
        // extract configuration name
        final String configName = configNameExt.substring(0, configNameExt.indexOf(" - from ")); 
        arguments.add(configName);

        // extract source of configuration file
        final String separator = " - from ";
        final String configFileType = configNameExt.substring(configNameExt.lastIndexOf(separator) + separator.length());
        
        // A HOME entry passes its file only when the settings ask for it. A USER entry never adds
        // -cfgFile; only the name is sent.
        if (this.serviceDialogSettings.needToSpecifyHomeConfigFile == true) {
            if (configFileType.equals("HOME")) {
                arguments.add(AbstractServiceDialog.CFG_FILE);
                arguments.add(getHomeConfigText().getText());
            }
        }
        
        // A CUSTOM entry always passes the path typed in the custom field.
        if (configFileType.equals("CUSTOM")) {
            arguments.add(AbstractServiceDialog.CFG_FILE);
            arguments.add(getCustomConfigText().getText());
        } 

        // The application name is added only while the field exists and is not empty. An empty
        // field adds no -appName pair at all.
        if (!getApplicationNameText().isDisposed())
            if (!getApplicationNameText().getText().equals("")) {
                arguments.add(AbstractServiceDialog.APP_NAME);
                arguments.add(getApplicationNameText().getText());
            }
        
        // Service-specific arguments go after the common ones, so both hooks must be overridden
        // together for extra arguments to appear.
        if (hasServiceSpecificSettings()) {
            arguments.addAll(getServiceSpecificSettings());
        }

        // Advanced arguments come from the live advanced dialog when one has been created.
        // Otherwise they come from getAdvancedDialogArgs, provided getAdvancedDialog returns
        // something.
        if (advancedDialog != null) {
            arguments.addAll(advancedDialog.getDialogArguments());
        } else if (getAdvancedDialog() != null) {
            arguments.addAll(getAdvancedDialogArgs());
        }
        
        return arguments;

    }

    
    /**
     * By default there are no service specific settings. Override in subclasses.
     */
    protected boolean hasServiceSpecificSettings() {
        // Because this returns false, getServiceSpecificSettings is never consulted unless a
        // subclass overrides this method too.
        return false;
    }

    /**
     * Override in sub classes.
     */ 
    protected List<String> getServiceSpecificSettings() {
        return null;
    }
    
    /**
     * <p>
     * Create the contents of the dialog.
     *
     * @wbp.parser.entryPoint
     */
    @Override
    protected void createContents() {
        // The order here matters: widgets first, then three validation rules, then the first
        // values, then parsing and filling the combos, and defineValidationRules last. open()
        // calls addListeners only after this method returns, so the setText calls below fire none
        // of this class's modify listeners.
        super.createContents();

        // The minimum and initial sizes are the same, so the dialog can grow but never starts or
        // shrinks below 650x474.
        shell.setMinimumSize(new Point(650, 474));
        shell.setSize(650, 474);
        shell.setText(this.serviceDialogSettings.title);
        // Three columns per row: a label, a field and a button. Rows without a button span two
        // columns with their field.
        shell.setLayout(new GridLayout(3, false));

        if (UtilsLaunch.testing) {
            this.serviceDialogSettings.setDialogObject(this);
        }
        
        // try-with-resources closes the icon stream. An IOException is only printed, and the
        // dialog keeps building without an icon.
        try (InputStream iconStream = UtilsInstallation.findIconImageDefault(this.serviceDialogSettings.iconResource32Path)) {
            shell.setImage(SWTUtils.getImage(iconStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

        createTitleComposite();
        
        Label workingDirectoryLabel = new Label(shell, SWT.NONE);
        workingDirectoryLabel.setToolTipText("Specify the working directory where the service executable should be launched. \r\n"
                + "This location is where the service will look for the USER configuration file. \r\n"
                + "Default: the \"rti_workspace\" directory in the user's home.");
        workingDirectoryLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        workingDirectoryLabel.setText("Working Directory");

        workingDirectoryText = new Text(shell, SWT.BORDER);
        workingDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Lets a path be dropped onto the field. The custom field gets the same treatment further
        // down.
        addDropTarget(workingDirectoryText);

        workingDirectoryOpenButton = new Button(shell, SWT.NONE);
        GridData gd_button = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_button.widthHint = 40;
        workingDirectoryOpenButton.setLayoutData(gd_button);
        workingDirectoryOpenButton.setText("...");

        // The group spans all three shell columns and has its own four-column grid: a label, a
        // path, the custom file chooser, and an Open button.
        Group configurationFilesGroup = new Group(shell, SWT.NONE);
        configurationFilesGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        configurationFilesGroup.setLayout(new GridLayout(4, false));
        GridData gd_configurationFilesGroup = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
        gd_configurationFilesGroup.heightHint = 140;
        gd_configurationFilesGroup.minimumHeight = 140;
        gd_configurationFilesGroup.minimumWidth = 70;
        gd_configurationFilesGroup.widthHint = 70;
        configurationFilesGroup.setLayoutData(gd_configurationFilesGroup);
        configurationFilesGroup.setText("Configuration Files");

        Label homeLabel = new Label(configurationFilesGroup, SWT.NONE);
        homeLabel.setToolTipText("This is the default configuration file for the service, provided by RTI");
        GridData gd_homeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_homeLabel.minimumWidth = 70;
        gd_homeLabel.widthHint = 70;
        homeLabel.setLayoutData(gd_homeLabel);
        homeLabel.setText("Home");

        // The home and user fields are read-only. Home comes from the settings, and user is
        // recomputed from the working directory by updateWorkingConfigFile.
        homeText = new Text(configurationFilesGroup, SWT.BORDER | SWT.READ_ONLY);
        homeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        homeOpenButton = new Button(configurationFilesGroup, SWT.NONE);
        GridData gd_homeOpenButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_homeOpenButton.widthHint = 60;
        gd_homeOpenButton.minimumWidth = 60;
        homeOpenButton.setLayoutData(gd_homeOpenButton);
        homeOpenButton.setText("Open");

        // A filler label completes the four-column row, because the home row has only three
        // widgets. The user row below uses a filler for the same reason.
        new Label(configurationFilesGroup, SWT.NONE);

        Label userLabel = new Label(configurationFilesGroup, SWT.NONE);
        userLabel.setToolTipText("Default user-defined configuration file. It should be present in the working directory specified above to be valid.");
        userLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        userLabel.setText("User");

        userText = new Text(configurationFilesGroup, SWT.BORDER | SWT.READ_ONLY);
        userText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        userOpenButton = new Button(configurationFilesGroup, SWT.NONE);
        GridData gd_userOpenButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_userOpenButton.widthHint = 60;
        gd_userOpenButton.minimumWidth = 60;
        userOpenButton.setLayoutData(gd_userOpenButton);
        userOpenButton.setText("Open");

        new Label(configurationFilesGroup, SWT.NONE);

        Label customLabel = new Label(configurationFilesGroup, SWT.NONE);
        customLabel.setToolTipText("Specify a custom XML configuration file for the service");
        customLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        customLabel.setText("Custom");

        // Only the custom path can be edited, typed or dropped. XMLModifyListener watches it once
        // addListeners runs.
        customText = new Text(configurationFilesGroup, SWT.BORDER);
        customText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        addDropTarget(customText);

        customFileSelectButton = new Button(configurationFilesGroup, SWT.NONE);
        GridData gd_customFileSelectButton = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        gd_customFileSelectButton.minimumWidth = 50;
        gd_customFileSelectButton.widthHint = 50;
        customFileSelectButton.setLayoutData(gd_customFileSelectButton);
        customFileSelectButton.setText("...");

        customOpenButton = new Button(configurationFilesGroup, SWT.NONE);
        GridData gd_customOpenButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_customOpenButton.minimumWidth = 60;
        gd_customOpenButton.widthHint = 60;
        customOpenButton.setLayoutData(gd_customOpenButton);
        customOpenButton.setText("Open");

        Label configurationLabel = new Label(shell, SWT.NONE);
        configurationLabel.setToolTipText("Choose a configuration for the service from any of the configuration files specified above.\r\nThis field cannot be left blank.");
        GridData gd_configurationLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_configurationLabel.verticalIndent = 5;
        configurationLabel.setLayoutData(gd_configurationLabel);
        configurationLabel.setText("Configuration");

        // A read-only combo means only the entries built by updateConfigComboBox can be chosen.
        configurationCombo = new Combo(shell, SWT.READ_ONLY);
        GridData gd_configurationCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        gd_configurationCombo.verticalIndent = 5;
        configurationCombo.setLayoutData(gd_configurationCombo);

        applicationNameLabel = new Label(shell, SWT.NONE);
        applicationNameLabel.setToolTipText("The application name is used to identify\r\nthis execution for remote administration and\r\nto name the domain participants.\r\nDefault value: name of the configuration");
        GridData gd_applicationNameLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_applicationNameLabel.verticalIndent = 5;
        applicationNameLabel.setLayoutData(gd_applicationNameLabel);
        applicationNameLabel.setText("Application Name");

        applicationNameText = new Text(shell, SWT.BORDER);
        GridData gd_applicationNameText = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        gd_applicationNameText.verticalIndent = 5;
        applicationNameText.setLayoutData(gd_applicationNameText);
        
        // When enableTargetCombo is false, targetCombo stays null. addListeners and
        // updateTargetComboBox check the same flag, so a subclass that changes it must do so
        // before createContents runs.
        if (this.enableTargetCombo == true) {
            UtilsLaunch.createHorizontalSeparator(shell, 3, 1);

            Label binaryLabel = new Label(shell, SWT.NONE);
            binaryLabel.setToolTipText("Choose the architecture where you want to run the binary");
            GridData gd_binaryLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
            gd_binaryLabel.verticalIndent = 5;
            binaryLabel.setLayoutData(gd_binaryLabel);
            binaryLabel.setText("Target");

            this.targetCombo = new Combo(shell, SWT.READ_ONLY);
            GridData gd_targetCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
            gd_targetCombo.verticalIndent = 5;
            this.targetCombo.setLayoutData(gd_targetCombo);
        }
        
        // optional content
        extendedContent();
        
        // run region
        createRunComposite();


        // The error message is built from the working directory field's tooltip text, as it stands
        // after validateInputDirectory has run.
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = workingDirectoryValidator.
                                    validateInputDirectory(workingDirectoryText);
                if (valid == false) {
                    currentErrorMessage = "Working directory error: "
                                  + workingDirectoryText.getToolTipText();
                } else {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });
        
        // Fails both when nothing is selected and when the only entry is the
        // no-valid-configuration placeholder.
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                final int selected = configurationCombo.getSelectionIndex();
                if (selected == -1) {
                    currentErrorMessage = "No configuration selected";
                    return false;
                }                
                final String selectedItem = configurationCombo.getItem(selected);

                if (selectedItem.equals(AbstractServiceDialog.COMBO_NO_VALID_CONFIG)) {
                    currentErrorMessage = "No valid configuration available";
                    return false;
                } else {
                    currentErrorMessage = "";
                }
                return true;
            }         
        });
        
        // Rejects a single or double quote anywhere in the name, and a backslash at the end. For
        // example, "app\" fails while "a\b" passes. The field's background shows the result, and a
        // disposed field always passes.
        addValidationRule(new AbstractValidationRule(){

            @Override
            public boolean validate() {
                boolean valid = true;
                if(!applicationNameText.isDisposed()) {
                    final String applicationName = applicationNameText.getText();
                    if (applicationName.contains("'")) {
                        valid = false;
                        currentErrorMessage = "Character ' not allowed for application name";
                    } else if (applicationName.contains("\"")) {
                        valid = false;
                        currentErrorMessage = "Character \" not allowed for application name";
                    } else if (applicationName.length() > 0 && 
                            applicationName.charAt(applicationName.length()-1) == '\\') {
                        valid = false;
                        currentErrorMessage = "Character \\ not allowed at the end of the application name";                        
                    }
                    
                    if(valid) {
                        currentErrorMessage = "";
                        SWTUtils.setBackground(applicationNameText,
                                SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
                    } else {
                        SWTUtils.setBackground(applicationNameText,
                                SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));    
                    }
                }
                return valid;
            }
            
        });
        
        
        // Home and user start from the settings when those are set. setWorkingDir below replaces
        // the user value with the working directory plus a separator plus userConfigFilename.
        if (this.serviceDialogSettings.serviceConfigFilepath != null) {
            homeText.setText(
                this.serviceDialogSettings.serviceConfigFilepath);
        }
        if (this.serviceDialogSettings.userConfigFilename != null) {
            userText.setText(
                this.serviceDialogSettings.userConfigFilename);
        }
        // The custom field starts on its placeholder text.
        setCustomConfigFile(AbstractServiceDialog.NO_CUSTOM_CONFIG_FILE_SPECIFIED);
        setWorkingDir(this.serviceDialogSettings.initWorkingDirpath);

        // Parsing fills the three lists first. The explicit combo update then fills the combo even
        // when no list changed, for example with only the placeholder entry when every list is
        // empty.
        parseConfigurationFiles();
        updateConfigComboBox();
        updateTargetComboBox();
        // defineValidationRules runs after this first validateInputs call, so its two rules are
        // registered only after that call.
        validateInputs();       

        defineValidationRules();
    }

    /**
     * <p>
     * Override in sub class if additional content is needed.
     */
    protected void extendedContent() {
        // default do nothing
    }
    
    /**
     * Adds two rules: one re-parses all three files on each validation, and one checks that the
     * selected name still exists in the list of its source file.
     */
    @Override
    protected void defineValidationRules() {

        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                // Passes when at least one of the three files is valid, and re-parsing can rebuild
                // the combo as a side effect.
                return parseConfigurationFiles();
            }            
        });

        addValidationRule(new AbstractValidationRule() {

            @Override
            public boolean validate() {
                boolean validate = false;
           
                final String configurationComboText = configurationCombo.getText();
                // The name is the text before the first " - ". For example, "default - from HOME"
                // gives "default".
                final String[] splitConfigurationCombo = configurationComboText.split(" - ");
                final String configurationSelected = splitConfigurationCombo[0];
                final List<String> configurationList;
                
                // The list is chosen by the suffix the entry contains. Any other text, including
                // the placeholder entry, is checked against the custom list.
                if (configurationComboText.contains(AbstractServiceDialog.HOME_CONFIG_SUFFIX)) {
                    configurationList = homeConfigurationsList;
                } else if (configurationComboText.contains(AbstractServiceDialog.USER_CONFIG_SUFFIX)) {
                    configurationList = userConfigurationsList;
                } else {
                    configurationList = customConfigurationsList;
                }

                for(int i = 0; i < configurationList.size(); i++) {
                    if(configurationSelected.equals(configurationList.get(i))) {
                        validate = true;
                        break;
                    }
                }
  
                // On a miss the combo is rebuilt, which keeps the selection if the entry still
                // exists and otherwise selects the first entry. The rule still reports the failure
                // for this pass.
                if(!validate) {
                    updateConfigComboBox();
                    currentErrorMessage = "The configuration name '" + configurationComboText + "' was not found."
                            + " Select another configuration";
                }
              
                return validate; 
            }                        
        });

    }

    
    /**
     * <p>Create all of the proper message listeners for the buttons on the dialog.
     */
    @Override
    protected void addListeners() {
        // A typed working directory immediately changes the user file path, and then validation
        // runs. Without the first call, the user file would keep pointing into the old directory.
        workingDirectoryText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                updateWorkingConfigFile();
                validateInputs();
            }
        });

        // The chooser starts in the current directory only when validateOutputDirectory accepts
        // it. Cancelling returns null and changes nothing.
        workingDirectoryOpenButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                Shell buttonShell = ((Button) e.widget).getShell();
                DirectoryDialog directorySelector = new DirectoryDialog(buttonShell, SWT.OPEN);
                directorySelector.setMessage("Choose new working directory");

                if (workingDirectoryValidator.validateOutputDirectory(workingDirectoryText)) {
                    directorySelector.setFilterPath(workingDirectoryText.getText());
                }

                final String path = directorySelector.open();

                if (path != null) {
                    setWorkingDir(path);
                    validateInputs();
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                // Nothing
            }
        });

        // Each Open button passes its field's current text to openFileOrURL. A default selection
        // does the same as a click.
        homeOpenButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                UtilsLaunch.openFileOrURL(homeText.getText());
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        
        userOpenButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                UtilsLaunch.openFileOrURL(userText.getText());
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // The placeholder given here is the custom validator's default text. The listener restores
        // it when the field is emptied.
        customText.addModifyListener(
            new XMLModifyListener(customConfigFileValidator.getDefaultText(), this));

        // Offers XML files first, then all files. Setting customText fires XMLModifyListener,
        // which validates and refreshes the combo.
        customFileSelectButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                Shell buttonShell = ((Button) e.widget).getShell();
                FileDialog fileSelector = new FileDialog(buttonShell, SWT.OPEN);
                fileSelector.setFilterNames(new String[] { "XML files", "All files" });
                fileSelector.setFilterExtensions(new String[] { "*.xml", "*.*" });
                String file = fileSelector.open();

                if (file != null)
                    customText.setText(file);
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                // Nothing
            }
        });
        
        customOpenButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                UtilsLaunch.openFileOrURL(customText.getText());
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // Changing the configuration runs every validation rule, including the check that the name
        // still exists in its file.
        configurationCombo.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                validateInputs();
            }
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        
        if (this.enableTargetCombo == true) {
            // Records the chosen platform as selectedTarget. An event with no selection leaves the
            // previous value.
            targetCombo.addSelectionListener(new SelectionListener() {
                public void widgetSelected(SelectionEvent e) {
                    if (targetCombo.getSelectionIndex() != -1) {
                        selectedTarget = targetCombo.getItem(targetCombo.getSelectionIndex());
                    }
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }
            });
        }
        
        // The listener is attached only if the field still exists, matching the disposed checks in
        // getDialogArguments and the name rule.
        if(!applicationNameText.isDisposed())
            applicationNameText.addModifyListener(new ModifyListener(){
                public void modifyText(ModifyEvent arg0) {
                    validateInputs();
                }                
            });
    }

    /**
     * Copies each list before its validator runs and compares afterwards, so the combo is rebuilt
     * only when some file's configuration names changed. Returns true when at least one file is
     * valid. For example, a valid home file with a missing user file and a custom placeholder
     * gives true.
     */
    private boolean parseConfigurationFiles() {
        // Check the home, user and custom config files for configurations and determines if
        // each are valid

        List<String> preHomeList = new ArrayList<>(homeConfigurationsList);
        boolean homeValid = homeConfigFileValidator.validateConfigFile(
            homeText, homeOpenButton, 
            homeConfigurationsList, homeConfigurationParser);

        List<String> preUserList = new ArrayList<>(userConfigurationsList);
        boolean userValid = userConfigFileValidator.validateConfigFile(
            userText, userOpenButton,
            userConfigurationsList, userConfigurationParser);

        List<String> preCustomList = new ArrayList<>(customConfigurationsList);
        boolean customValid = customConfigFileValidator.validateConfigFile(
            customText, customOpenButton,
            customConfigurationsList, customConfigurationParser);

        if (!preHomeList.equals(homeConfigurationsList) ||
            !preUserList.equals(userConfigurationsList) ||
            !preCustomList.equals(customConfigurationsList)) {
            //configuration change, must do combo
            updateConfigComboBox();
        }

        return homeValid || userValid || customValid;
    }

    /**
     * <p>
     * Open the dialog.
     *
     * @return the result
     */
    public Object open() {
        // Listeners need the widgets that createContents builds, so this order is required. The
        // method returns result right after showing the shell, without running an event loop here.
        createContents();
        addListeners();

        shell.open();
        shell.layout();

        return result;
    }

    /**
     * <p> 
     * Get the dialog settings.
     */
    public DialogSettings getDialogSettings() {
        // Returns the same object the constructor stored, typed as the base DialogSettings.
        return this.serviceDialogSettings;
    }

    /**
     * <p>
     * Set the working directory and update the user configuration file path.
     *
     * @param absolutePath the absolute path
     */
    protected void setWorkingDir(String absolutePath) {
        // After addListeners has run, this setText also fires the working directory listener, so
        // the user path is then recomputed twice. The explicit call covers the case before
        // listeners exist.
        workingDirectoryText.setText(absolutePath);
        updateWorkingConfigFile();
    }

    private void updateWorkingConfigFile() {
        // For example, a working directory "/home/a/ws" and the file name "cfg.xml" give
        // "/home/a/ws/cfg.xml" where the separator is "/".
        String userConfigFile = workingDirectoryText.getText() + File.separator +
                                this.serviceDialogSettings.userConfigFilename;
            userText.setText(userConfigFile);
    }
    
    /**
     * <p>
     * Set the custom configuration file path.
     *
     * @param absolutePath the absolute path
     */
    protected void setCustomConfigFile(String absolutePath) {
        // Once listeners exist, this fires XMLModifyListener, which validates and refreshes the
        // combo.
        customText.setText(absolutePath);
    }

    /**
     * Updates the configuration combo list.
     */
    protected void updateConfigComboBox() {
        // Returns quietly when called before createContents has built the combo.
        if (configurationCombo == null)
            return;

        // With nothing selected, the entry "default - from HOME" is preferred if it exists after
        // the rebuild.
        String selectedItem = "default" + AbstractServiceDialog.HOME_CONFIG_SUFFIX;

        if (configurationCombo.getSelectionIndex() != -1) {
            selectedItem = configurationCombo.getItem(configurationCombo.getSelectionIndex());
        }
        
        // Rebuilds every entry from the lists. A name found in several files appears once per
        // file, each time with a different suffix.
        configurationCombo.removeAll();
        
        // add configurations: custom first, then user, then home

        for(int i = 0; i < customConfigurationsList.size(); i++) {
            configurationCombo.add(customConfigurationsList.get(i)
                    + AbstractServiceDialog.CUSTOM_CONFIG_SUFFIX);
        }

        for(int i = 0; i < userConfigurationsList.size(); i++) {
            configurationCombo.add(userConfigurationsList.get(i)
                    + AbstractServiceDialog.USER_CONFIG_SUFFIX);
        }

        for(int i = 0; i < homeConfigurationsList.size(); i++) {
            configurationCombo.add(homeConfigurationsList.get(i)
                    + AbstractServiceDialog.HOME_CONFIG_SUFFIX);
        }
        
        // The combo never ends up empty. The placeholder entry is kept selectable so that the
        // configuration rule can reject it with its own message.
        if (configurationCombo.getItemCount() == 0) {
            configurationCombo.add(AbstractServiceDialog.COMBO_NO_VALID_CONFIG);
        }

        // reselect already selected item if it still exists in combo
        for (int i = 0; i < configurationCombo.getItemCount(); ++i) {
            final String comboItem = configurationCombo.getItem(i);

            if (comboItem.equals(selectedItem)) {
                configurationCombo.select(i);
                break;
            }
        }

        // otherwise choose the first configuration from top
        // of the combo
        if (configurationCombo.getSelectionIndex() == -1
            && configurationCombo.getItemCount() > 0)
        {
            // Falls back to index 0, which is a custom entry whenever the custom list has any
            // names.
            configurationCombo.select(0);
        }

    }
    
    /**
     * <p>
     *      Updates the drop down menu that specifies the intended deployment environment
     */
    protected void updateTargetComboBox() {
        // Lists the platforms for which the executable exists and selects the first one. With
        // none, the combo stays empty and selectedTarget keeps its earlier value.
        if (this.enableTargetCombo == true) {
            targetCombo.removeAll();
            String[] binaryPlatform = UtilsInstallation.getPlatformsWithExecutable(getDialogSettings().executableName);
            
            if (binaryPlatform.length > 0) {
                for (String base:binaryPlatform) {
                    targetCombo.add(base);
                }
                
                targetCombo.select(0);
                this.selectedTarget = targetCombo.getItem(0);
            }
        }
    }

    /**
     * <p>
     *      Get the text field associated with the Custom Configuration File.
     *
     * @return the custom configuration file path text field.
     */
    protected Text getCustomConfigText() {
        return this.customText;
    }

    /**
     * <p>
     *      Get the text field associated with the Home Configuration File.
     *
     * @return the base configuration file path text field.
     */
    protected Text getHomeConfigText() {
        return this.homeText;
    }
    
    /**
     * <p>
     *      Get the text field associated with the Application Name.
     *
     * @return the application name text file
     */
    public Text getApplicationNameText() {
        return this.applicationNameText;
    }
    
    public boolean isTargetComboEnabled() {
        return this.enableTargetCombo;
    }
    
    public void setSettings(ServiceDialogSettings dialogSettings) {
        serviceDialogSettings = dialogSettings;
    }
    
    /**
     * Returns the raw field text, which may not have been validated.
     */
    protected String getWorkingDirectory() {
        return workingDirectoryText.getText();
    }
    
    /**
     * Refreshes both combos after the base update, so they follow any change to the lists or the
     * installed platforms.
     */
    @Override
    public void updateDialog() {
        super.updateDialog();
        updateConfigComboBox();
        updateTargetComboBox();
    }
    
    /**
     * The listener for XML text change events.
     */
    protected final class XMLModifyListener implements ModifyListener {
        
        /**
         * The text shown when the field is empty; the custom validator supplies it.
         */
        private String emptyString;
        private BaseDialog validationDialog;
        
        public XMLModifyListener(String emptyString, BaseDialog dialog) {
            this.emptyString = emptyString;
            this.validationDialog = dialog;
        }
        
        /**
         * <p>
         * Resets the text field if it is empty or has the default message.
         */
        public void modifyText(ModifyEvent e) {
            Text textField = (Text) e.widget;
            String textValue = textField.getText();
            
            // Restoring the placeholder fires a new modify event in which the text equals the
            // placeholder. That event clears the tooltip, whitens the background and validates.
            if (textValue.isEmpty()) {
                textField.setText(emptyString);
                return;
            }
            
            if (textValue.contains(emptyString)) {
                if (!textValue.equals(emptyString)) {
                    textField.setText(textValue.replace(emptyString, ""));
                    textValue = textField.getText();
                    textField.setSelection(textValue.length());
                    return;
                } else {
                    textField.setToolTipText(null);
                    SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
                }
            }
            // Validation runs first so that the re-parsed custom configuration names are in the
            // list before the combo is rebuilt.
            validationDialog.validateInputs();
            updateConfigComboBox();
        }           
    }

    @Override
    protected void createAdvancedDialog() {
        // The advanced dialog uses this dialog's shell, service name and icon. It is linked back
        // as its parent, and getDialogArguments prefers it once it exists.
        advancedDialog = new AbstractAdvancedServiceDialog(getShell(), serviceDialogSettings.serviceName);
        advancedDialog.setShellIconPath(getDialogSettings().iconResource32Path);
        advancedDialog.setParentDialog(this);
    }

    protected Text workingDirectoryText, homeText, userText, customText, applicationNameText;
    protected Combo configurationCombo;
    protected Combo targetCombo;
    private Button workingDirectoryOpenButton, customFileSelectButton;
    protected Button homeOpenButton, userOpenButton, customOpenButton;
    protected Label applicationNameLabel;
    /**
     * Computed once when the class loads, and used as the working directory validator's default.
     */
    private static final String DEFAULT_WORKING_DIR = UtilsInstallation.getRtiWorkspaceRoot();
    /**
     * Public so that other code can compare a field's text with the placeholder; it doubles as the
     * custom validator's default text.
     */
    public static final String NO_CUSTOM_CONFIG_FILE_SPECIFIED = "<no custom config file specified>";

    /**
     * The combo entry shown when no file yields any configuration. The configuration rule rejects
     * it by exact match.
     */
    private static final String COMBO_NO_VALID_CONFIG = "Invalid configuration files";
    private static final String CONFIG_USED_EXISTS = "Config file is present and may be used"; 

    // Service setting control
    protected ServiceDialogSettings serviceDialogSettings;
    private List<String> homeConfigurationsList, userConfigurationsList, customConfigurationsList;

    // Service configurations
    private ServiceConfigurationParser homeConfigurationParser,
                                       userConfigurationParser,
                                       customConfigurationParser;

    private FilePathValidator workingDirectoryValidator,
                              homeConfigFileValidator, 
                              userConfigFileValidator,
                              customConfigFileValidator;
    
    
    /**
     * Defaults to true, so every service gets a target row unless a subclass clears the flag
     * before createContents.
     */
    protected boolean enableTargetCombo = true;
    
    /**
     * Argument flags emitted by getDialogArguments, each followed by its value as the next list
     * element.
     */
    public static final String CFG_NAME = "-cfgName";
    public static final String CFG_FILE = "-cfgFile";
    public static final String APP_NAME = "-appName";

    /**
     * Every suffix starts with " - from ". getDialogArguments and the configuration rule rely on
     * that separator to split an entry back into name and source.
     */
    public static final String USER_CONFIG_SUFFIX = " - from " + "USER";
    public static final String HOME_CONFIG_SUFFIX = " - from " + "HOME";
    public static final String CUSTOM_CONFIG_SUFFIX = " - from " + "CUSTOM";

}
