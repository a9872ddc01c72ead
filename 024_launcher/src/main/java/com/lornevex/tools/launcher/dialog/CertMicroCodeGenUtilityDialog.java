/*
 * Builds an SWT dialog that collects code-generation options and turns them into a list of
 * command-line arguments. createContents builds three groups of widgets (Input, Output,
 * Generation), fills the language table, and registers a file-system watch on the installation's
 * lib directory. defineValidationRules and the listeners re-run validateInputs whenever an input
 * changes. run validates again, then passes getDialogArguments, which reads every widget in a
 * fixed order, to showConfirmDialogAndRun. The isMultipleIdlSupported flag, read while building
 * and wiring the widgets, decides whether the file/directory radio buttons and the
 * recursive-search option exist at all.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.SupportedArchitecture;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * The dialog's widgets are kept in fields because getDialogArguments, the validation rules and the
 * listeners all read them long after createContents has built them.
 */
public class CertMicroCodeGenUtilityDialog extends MainDialog {

    /**
     * Fixed argument words used by getDialogArguments: each file-kind keyword follows a "-create"
     * or "-update" flag, and LANGUAGE is emitted before the split language flag.
     */
    public static final String SHAPE_TYPE_IDL = "rtiddsgen/shape_type/ShapeType.idl"; //$NON-NLS-1$
    public static final String EXAMPLE_FILES = "exampleFiles"; //$NON-NLS-1$
    public static final String TYPE_FILES = "typefiles"; //$NON-NLS-1$
    public static final String MAKE_FILES = "makefiles"; //$NON-NLS-1$
    public static final String LANGUAGE = "-language"; //$NON-NLS-1$
    public static final String MICRO="-micro"; //$NON-NLS-1$
    public static final String RECURSIVE_SEARCH = "-r"; //$NON-NLS-1$

    /**
     * The only language key this class adds to languageProfessionalMap; it is both the combo label
     * and the command-line flag.
     */
    protected static final String LANG_C = "C"; //$NON-NLS-1$

    /**
     * Holds the title and icon path used by createContents and createAdvancedDialog, and receives
     * this dialog when UtilsLaunch.testing is set.
     */
    protected DialogSettings dialogSettings;

    /**
     * Left and right columns of the Generation group; the three file-kind combos go on the left
     * and the language combo on the right.
     */
    protected Composite generationCompositeLeft;
    protected Composite generationCompositeRight;

    protected Combo makefilesCombo;
    protected Combo languageCombo;

    /**
     * Maps each language label shown in languageCombo to its command-line flag; being a
     * LinkedHashMap, it keeps insertion order, so the combo lists languages in the order they were
     * put.
     */
    protected Map<String, LanguageAndPlatformsInfo> languageProfessionalMap;

    /**
     * Set to false in the constructor; it must hold its final value before createContents and
     * addListeners run, because both build or wire the radio buttons only when it is true.
     */
    protected boolean isMultipleIdlSupported;

    /**
     * A TreeMap sorts its keys, and '<' comes before uppercase letters, so "<auto-detect>" is
     * always key 0, followed by "IDL" and "XML". enableFileElements and the validation rule rely
     * on that order when they add, remove or compare index 0.
     */
    protected Map<String, String> inputFormatMap;

    /**
     * Pairs a language's command-line flag with a list of platforms; no code in this file fills or
     * reads the platform list.
     */
    public class LanguageAndPlatformsInfo {
        public String commandLineFlag;
		public List<SupportedArchitecture> availablePlatforms;

        public LanguageAndPlatformsInfo(String commandLine) {
            this.commandLineFlag = commandLine;
            availablePlatforms = new ArrayList<SupportedArchitecture>();
        }

        /**
         * A null list is ignored rather than added, so availablePlatforms never holds a null
         * collection's contents and never throws here.
         */
        public void addAll(List<SupportedArchitecture> platforms) {
            if (platforms != null) {
            	availablePlatforms.addAll(platforms);
            }
        }

        public void clearAvailablePlatforms() {
        	availablePlatforms.clear();
        }

        /**
         * Returns the architecture names in list order; an empty list gives an empty array, not
         * null.
         */
        public String[] getPlatforms() {
        	String[] platforms = new String[availablePlatforms.size()];

        	for (int i=0; i < platforms.length; i++) {
        		platforms[i] = availablePlatforms.get(i).getArch();
        	}
        	return platforms;
        }
    }

    /**
     * Only sets up state; no widgets exist until createContents runs, so nothing here may touch an
     * SWT control.
     */
    public CertMicroCodeGenUtilityDialog(Shell parent, DialogSettings settings) {
        super(parent);

        this.dialogSettings = settings;
        // The file validator and the output-directory validator get placeholder texts; "<same as
        // input directory>" is compared against later to mean that no -d argument is sent.
        this.inputFileValidator   = new FilePathValidator("Please select the input file","Input file is OK",false); //$NON-NLS-1$ //$NON-NLS-2$
        this.outputDirectoryValidator = new FilePathValidator("<same as input directory>","Directory is OK"); //$NON-NLS-1$ //$NON-NLS-2$
        this.inputDirectoryValidator = new FilePathValidator(null, "Directory is OK"); //$NON-NLS-1$

        // used to capture the command line that needs to be produced.
        this.languageProfessionalMap = new LinkedHashMap<String, LanguageAndPlatformsInfo>();

        // The values are the flags added to the arguments; the auto-detect value is never emitted,
        // because getDialogArguments skips that entry by name.
        inputFormatMap = new TreeMap<String, String>();
        inputFormatMap.put("<auto-detect>", "<auto-detect>"); //$NON-NLS-1$ //$NON-NLS-2$
        inputFormatMap.put("IDL", "-inputIdl"); //$NON-NLS-1$ //$NON-NLS-2$
        inputFormatMap.put("XML", "-inputXml"); //$NON-NLS-1$ //$NON-NLS-2$

        this.isMultipleIdlSupported = false;
    }

    /**
     * super.open runs first so the shell and its contents exist before being shown and laid out;
     * result is returned as it stands when the shell opens.
     */
    public Object open() {
        super.open();
        shell.open();
        shell.layout();
        return result;
    }

    private org.eclipse.swt.widgets.Group inputGroup;
    private org.eclipse.swt.widgets.Label inputFileLabel;
    private org.eclipse.swt.widgets.Text inputFileText;
    private org.eclipse.swt.widgets.Button selectInputFileButton;
    private org.eclipse.swt.widgets.Group outputGroup;
    private org.eclipse.swt.widgets.Group generationGroup;

    private org.eclipse.swt.widgets.Label typeFilesLabel;
    private org.eclipse.swt.widgets.Combo typeFilesCombo;
    private org.eclipse.swt.widgets.Label exampleFilesLabel;
    private org.eclipse.swt.widgets.Combo exampleFilesCombo;
    private org.eclipse.swt.widgets.Label makefilesLabel;

    private org.eclipse.swt.widgets.Button newFileButton;
    private org.eclipse.swt.widgets.Button editFileButton;

    private org.eclipse.swt.widgets.Label inputFileFormatButton;
    private org.eclipse.swt.widgets.Combo inputFormatCombo;

    private org.eclipse.swt.widgets.Button ppDisableCheckButton;

    private org.eclipse.swt.widgets.Label outputDirectoryLabel;
    private org.eclipse.swt.widgets.Text outputDirectoryText;
    private org.eclipse.swt.widgets.Button directorySelectButton;
    private org.eclipse.swt.widgets.Button directoryBrowseButton;
    /**
     * These two radio buttons and recursiveCheckButton stay null unless isMultipleIdlSupported was
     * true when createContents ran, so every use of them is guarded by that flag or by a null
     * check.
     */
    private org.eclipse.swt.widgets.Button fileRadioButton;
    private org.eclipse.swt.widgets.Button directoryRadioButton;
    private org.eclipse.swt.widgets.Button recursiveCheckButton;

    /**
     * Each validator checks a text field and reports validity; inputDirectoryValidator has no
     * placeholder text.
     */
    private FilePathValidator outputDirectoryValidator;
    private FilePathValidator inputFileValidator;
    private FilePathValidator inputDirectoryValidator;

    /**
     * Shared by the three file-kind combos; selecting it makes getDialogArguments omit that kind's
     * flag pair entirely.
     */
    public static final String DISABLE_ITEM = "<disable>"; //$NON-NLS-1$

    /**
     * Order matters here: the widgets are created first, then the language entry, then the run
     * area, then the lib watch, then the validation rules, and finally the language combo fill
     * that selects index 0.
     */
    @Override
    protected void createContents() {
        super.createContents();
        // The minimum size equals the initial size, so the shell can grow but never shrinks below
        // 698 by 500.
        this.shell.setMinimumSize(new org.eclipse.swt.graphics.Point(698, 500));
        this.shell.setSize(698, 500);
        this.shell.setText(dialogSettings.title);
        this.shell.setLayout(new org.eclipse.swt.layout.GridLayout(3, false));

        // In testing mode the settings object is given a reference to this dialog.
        if(UtilsLaunch.testing)
            dialogSettings.setDialogObject(this);

        // try-with-resources closes the icon stream even when loading fails; an IOException only
        // prints a stack trace and the shell keeps the default icon.
        try (InputStream iconStream = UtilsInstallation.findIconImageDefault(dialogSettings.iconResource32Path)) {
            this.shell.setImage(SWTUtils.getImage(iconStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //-----------------------------------------------------------------------
        createTitleComposite();
        //-----------------------------------------------------------------------

        inputGroup = new org.eclipse.swt.widgets.Group(this.shell, SWT.NONE);

        // Five columns fit the first row exactly (label, text, "...", New, Edit); on the second
        // row, the format label, the combo and the pre-processor checkbox spanning three columns
        // also add up to five.
        inputGroup.setLayout(new org.eclipse.swt.layout.GridLayout(5, false));
        inputGroup.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        inputGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        inputGroup.setText("Input"); //$NON-NLS-1$

        // The radio composite spans all five columns so it sits on its own row above the input
        // file row.
        if (isMultipleIdlSupported) {
            //-----------------------------------------------------------------------
            Composite radioButtonComposite = new Composite(inputGroup, SWT.NONE);
            radioButtonComposite.setLayout(new GridLayout(3, false));
            radioButtonComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 5, 1));

            fileRadioButton = new Button(radioButtonComposite, SWT.RADIO);
            GridData gd_fileRadioButton = new GridData(SWT.LEFT, SWT.CENTER, true, false);
            gd_fileRadioButton.horizontalIndent = 5;
            gd_fileRadioButton.widthHint = 120;
            gd_fileRadioButton.minimumWidth = 120;

            // File mode is selected at start, so isDirectorySelected is false until the user picks
            // Directory.
            fileRadioButton.setSelection(true);
            fileRadioButton.setLayoutData(gd_fileRadioButton);
            fileRadioButton.setText("File"); //$NON-NLS-1$

            directoryRadioButton = new Button(radioButtonComposite, SWT.RADIO);
            GridData gd_directoryRadioButton = new GridData(SWT.LEFT, SWT.CENTER, true, false);
            gd_directoryRadioButton.horizontalIndent = 5;
            gd_directoryRadioButton.widthHint = 120;
            gd_directoryRadioButton.minimumWidth = 120;

            directoryRadioButton.setLayoutData(gd_directoryRadioButton);
            directoryRadioButton.setText("Directory"); //$NON-NLS-1$

            recursiveCheckButton = new Button(radioButtonComposite, SWT.CHECK);
            recursiveCheckButton.setToolTipText("Recursively search for input files in the selected directory");
            recursiveCheckButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
            recursiveCheckButton.setText("Recursively search for input files");
            // Disabled until directory mode is chosen; enableFileElements toggles it, and
            // getDialogArguments only emits "-r" while it is enabled and checked.
            recursiveCheckButton.setEnabled(false);
        }

        inputFileLabel = new org.eclipse.swt.widgets.Label(inputGroup, SWT.NONE);
        inputFileLabel.setToolTipText("Provide the file with the type definitions to generate code for");

        inputFileLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        inputFileLabel.setText("Input file"); //$NON-NLS-1$

        inputFileText = new org.eclipse.swt.widgets.Text(inputGroup, SWT.BORDER);
        inputFileText.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        // Pre-fills the input with a sample IDL path from the user configuration directory; when
        // that lookup returns null, the field stays empty and the first validation rule flags it.
        String shapesIdlPath = UtilsInstallation.pathFromUserConfigDir(CertMicroCodeGenUtilityDialog.SHAPE_TYPE_IDL);

        if(shapesIdlPath != null)
        	inputFileText.setText(shapesIdlPath);

        selectInputFileButton = new org.eclipse.swt.widgets.Button(inputGroup, SWT.NONE);

        GridData gd_selectInputFileButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_selectInputFileButton.minimumWidth = 40;
        gd_selectInputFileButton.widthHint = 40;

        selectInputFileButton.setLayoutData(gd_selectInputFileButton);
        selectInputFileButton.setText("..."); //$NON-NLS-1$

        newFileButton = new org.eclipse.swt.widgets.Button(inputGroup, SWT.NONE);

        GridData gd_newFileButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_newFileButton.minimumWidth = 60;
        gd_newFileButton.widthHint = 60;

        newFileButton.setLayoutData(gd_newFileButton);
        newFileButton.setText("New"); //$NON-NLS-1$

        editFileButton = new org.eclipse.swt.widgets.Button(inputGroup, SWT.NONE);

        GridData gd_editFileButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_editFileButton.minimumWidth = 60;
        gd_editFileButton.widthHint = 60;

        editFileButton.setLayoutData(gd_editFileButton);
        editFileButton.setText("Edit"); //$NON-NLS-1$

        inputFileFormatButton = new org.eclipse.swt.widgets.Label(inputGroup, SWT.NONE);
        inputFileFormatButton.setToolTipText("Select to force a specific format of the input file, regardless of the file extension.\r\nDefault is to automatically detect the format from the extension.");
        inputFileFormatButton.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        inputFileFormatButton.setText("Input file format"); //$NON-NLS-1$

        // Read-only, so the selection is always one of the map keys; the first validation rule and
        // getDialogArguments both read the item text by index.
        inputFormatCombo = new org.eclipse.swt.widgets.Combo(inputGroup, SWT.READ_ONLY);
        inputFormatCombo.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        SWTUtils.transparencyWorkaroundCombo(inputFormatCombo);
        for (String item : inputFormatMap.keySet()) {
            inputFormatCombo.add(item);
        }
        // Index 0 is "<auto-detect>" because of the TreeMap order, so no input-format flag is
        // emitted by default.
        inputFormatCombo.select(0);

        ppDisableCheckButton = new org.eclipse.swt.widgets.Button(inputGroup, SWT.CHECK);
        ppDisableCheckButton.setToolTipText("Check to disable running the pre-processor on the file");
        ppDisableCheckButton.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));

        ppDisableCheckButton.setText("Disable pre-processor"); //$NON-NLS-1$
        // Checked by default, so the default arguments include "-ppDisable".
        ppDisableCheckButton.setSelection(true);


        //-----------------------------------------------------------------------
        outputGroup = new org.eclipse.swt.widgets.Group(this.shell, SWT.NONE);

        // Four columns: label, directory text, "..." and Browse.
        int columnCount = 4;
        outputGroup.setLayout(new org.eclipse.swt.layout.GridLayout(columnCount, false));
        outputGroup.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        outputGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        outputGroup.setText("Output"); //$NON-NLS-1$

        // first row of Output region
        outputDirectoryLabel = new org.eclipse.swt.widgets.Label(outputGroup, SWT.NONE);
        outputDirectoryLabel.setToolTipText("Select a directory where to generate the output files.\r\nLeave empty to use same directory as origin.");
        outputDirectoryLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        outputDirectoryLabel.setText("Output directory"); //$NON-NLS-1$

        outputDirectoryText = new org.eclipse.swt.widgets.Text(outputGroup, SWT.BORDER);
        outputDirectoryText.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // The output field accepts dropped paths, like the input field that gets its drop target
        // at the end of createContents.
        addDropTarget(outputDirectoryText);

        directorySelectButton = new org.eclipse.swt.widgets.Button(outputGroup, SWT.NONE);
        GridData gd_directorySelectButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_directorySelectButton.minimumWidth = 40;
        gd_directorySelectButton.widthHint = 40;
        directorySelectButton.setLayoutData(gd_directorySelectButton);
        directorySelectButton.setText("..."); //$NON-NLS-1$

        directoryBrowseButton = new org.eclipse.swt.widgets.Button(outputGroup, SWT.NONE);
        directoryBrowseButton.setText("Browse"); //$NON-NLS-1$

        //-----------------------------------------------------------------------
        generationGroup = new org.eclipse.swt.widgets.Group(this.shell, SWT.NONE);
        // The second GridLayout argument makes both columns equal width, so the left and right
        // composites each take half the group.
        generationGroup.setLayout(new org.eclipse.swt.layout.GridLayout(2, true));
        generationGroup.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        generationGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        generationGroup.setText("Generation"); //$NON-NLS-1$

        // create Composite to set form-based layout on one side of Generation Group
        generationCompositeLeft = new org.eclipse.swt.widgets.Composite(generationGroup, SWT.NONE);
        generationCompositeLeft.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        generationCompositeLeft.setLayout(new org.eclipse.swt.layout.GridLayout(2, false));

        // create Composite to set form-based layout on the other side of Generation Group
        generationCompositeRight = new org.eclipse.swt.widgets.Composite(generationGroup, SWT.NONE);
        generationCompositeRight.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        generationCompositeRight.setLayout(new org.eclipse.swt.layout.GridLayout(2, false));

        exampleFilesLabel = new org.eclipse.swt.widgets.Label(generationCompositeLeft, SWT.NONE);
        exampleFilesLabel.setToolTipText("Select to create or update example files associated with the generation.\r\n- create: if the files already exist, a warning will be shown and the generator\r\nwon't override existing files.\r\n- update: overwites files without warning if they already exist.\r\n- disabled: do not generate this type of files.");

        exampleFilesLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        exampleFilesLabel.setText("Example files"); //$NON-NLS-1$

        exampleFilesCombo = new org.eclipse.swt.widgets.Combo(generationCompositeLeft, SWT.READ_ONLY);
        exampleFilesCombo.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        SWTUtils.transparencyWorkaroundCombo(exampleFilesCombo);
        exampleFilesCombo.add("create"); //$NON-NLS-1$
        exampleFilesCombo.add("update"); //$NON-NLS-1$
        exampleFilesCombo.add(DISABLE_ITEM);
        // Each file-kind combo starts on "create", so by default each of the three kinds produces
        // a "-create" flag and its keyword.
        exampleFilesCombo.select(0);

        typeFilesLabel = new org.eclipse.swt.widgets.Label(generationCompositeLeft, SWT.NONE);
        typeFilesLabel.setToolTipText("Select to create or update type-related code files associated with the generation.\r\n- create: if the files already exist, a warning will be shown and the generator\r\nwon't override existing files.\r\n- update: overwites files without warning if they already exist.\r\n- disabled: do not generate this type of files.");

        typeFilesLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        typeFilesLabel.setText("Type files"); //$NON-NLS-1$

        typeFilesCombo = new org.eclipse.swt.widgets.Combo(generationCompositeLeft, SWT.READ_ONLY);
        typeFilesCombo.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        SWTUtils.transparencyWorkaroundCombo(typeFilesCombo);
        typeFilesCombo.add("create"); //$NON-NLS-1$
        typeFilesCombo.add("update"); //$NON-NLS-1$
        typeFilesCombo.add(DISABLE_ITEM);
        typeFilesCombo.select(0);

        makefilesLabel = new org.eclipse.swt.widgets.Label(generationCompositeLeft, SWT.NONE);
        makefilesLabel.setToolTipText("Select to create or update build support files associated with the generation.\r\n- create: if the files already exist, a warning will be shown and the generator\r\nwon't override existing files.\r\n- update: overwites files without warning if they already exist.\r\n- disabled: do not generate this type of files.");

        makefilesLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        makefilesLabel.setText("Makefiles"); //$NON-NLS-1$

        makefilesCombo = new org.eclipse.swt.widgets.Combo(generationCompositeLeft, SWT.READ_ONLY);
        makefilesCombo.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        SWTUtils.transparencyWorkaroundCombo(makefilesCombo);
        makefilesCombo.add("create"); //$NON-NLS-1$
        makefilesCombo.add("update"); //$NON-NLS-1$
        makefilesCombo.add(DISABLE_ITEM);
        makefilesCombo.select(0);

        Label languageLabel = new org.eclipse.swt.widgets.Label(generationCompositeRight, SWT.NONE);
        languageLabel.setToolTipText("Language to generate the code for.\r\nNote: Use of generated Ada 2012 code requires installation of ACME Ada 2012 Language Support.\r\nPlease contact support@acme.example for more information.");

        languageLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        languageLabel.setText("Language"); //$NON-NLS-1$

        languageCombo = new org.eclipse.swt.widgets.Combo(generationCompositeRight, SWT.READ_ONLY);
        languageCombo.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        SWTUtils.transparencyWorkaroundCombo(languageCombo);

        //-----------------------------------------------------------------------
        LanguageAndPlatformsInfo cInfo = new LanguageAndPlatformsInfo(LANG_C);
        // The key is added after languageCombo is created but the combo is only filled by
        // updateLanguageComboBox at the end of createContents; a subclass that overrides that
        // method controls what is shown.
        languageProfessionalMap.put(LANG_C, cInfo);

        //-----------------------------------------------------------------------
        createRunComposite();
        //-----------------------------------------------------------------------

        try {
            // A new watch service is created each time createContents runs; an IOException here is
            // logged and the dialog works without the lib watch.
            WatchService watcher;

            watcher = FileSystems.getDefault().newWatchService();

            // The watched directory is the installation root's lib folder; the key is stored in a
            // field because the shell listener polls it later.
            Path libDirectory = Paths.get(UtilsInstallation.getInstallRoot(), "lib"); //$NON-NLS-1$
            libDirectoryKey = libDirectory.register(watcher,
                                              StandardWatchEventKinds.ENTRY_CREATE,
                                              StandardWatchEventKinds.ENTRY_DELETE,
                                              StandardWatchEventKinds.ENTRY_MODIFY);

            // WatchKey events are not pushed to the UI; they are polled here when the shell is
            // activated or restored, which keeps all handling on the SWT thread.
            shell.addShellListener(new ShellListener() {

                private void pollDirectoryListener() {
                    // poll for changes in the installation's lib directory and
                    // refresh the inputs if anything changed
                    List<WatchEvent<?>> events;
                    events = libDirectoryKey.pollEvents();
                    // pollEvents drains every pending event, so a burst of create, delete and
                    // modify events since the last poll triggers a single refresh.
                    if (!events.isEmpty()) {
                        updateComboViewerInput();
                    }
                }

                @Override
                public void shellIconified(ShellEvent e) {
                    // nothing to do
                }

                @Override
                public void shellDeiconified(ShellEvent e) {
                    // Restoring from the taskbar may not count as activation, so both paths poll.
                    pollDirectoryListener();
                }

                @Override
                public void shellDeactivated(ShellEvent e) {
                    // nothing to do
                }

                @Override
                public void shellClosed(ShellEvent e) {
                    // nothing to do
                }

                @Override
                public void shellActivated(ShellEvent e) {
                    pollDirectoryListener();
                }

            });
        } catch (IOException e1) {
            // Only the exception message is logged; libDirectoryKey then stays null, and the
            // listener that would dereference it is never added.
            UtilsLaunch.logText(e1.getMessage());
        }

        // Rules are added after all widgets exist because each rule reads a widget directly; the
        // input drop target and the language fill come last.
        defineValidationRules();
        addDropTarget(inputFileText);
        updateLanguageComboBox();
    }

    /**
     * Set only when the lib watch registers successfully; read solely by the shell listener
     * registered in the same try block.
     */
    private WatchKey libDirectoryKey;

    /**
     * Three rules are added in order: input path, input extension against the chosen format, and
     * output directory. Each sets currentErrorMessage, which is cleared to "" on success.
     */
    protected void defineValidationRules() {

        addValidationRule(new AbstractValidationRule() {

            public boolean validate() {
                boolean valid = true;
                // The empty case is checked before the mode branch, so neither validator sees an
                // empty path; the field is coloured invalid and its tooltip explains why.
                if (inputFileText.getText().isEmpty()) {

                    valid = false;

                    currentErrorMessage = "Error: Input file cannot be empty";

                    SWTUtils.setBackground(inputFileText, SWTResourceManager.getColor((AppLookAndFeel.Validation.INVALID_COLOR)));
                    inputFileText.setToolTipText("Input file cannot be empty");
                } else if (isDirectorySelected()) {
                    // In directory mode the directory validator decides; in file mode the file
                    // validator does, each leaving its own error text on failure.
                    valid = inputDirectoryValidator.validateInputDirectory(inputFileText);
                    if (!valid) {
                        currentErrorMessage = "Error: invalid input directory";
                    }
                } else {
                    valid = inputFileValidator.validateInputFile(inputFileText);
                    if (!valid) {
                        currentErrorMessage = "Error: invalid input file";
                    }
                }
                if (valid) {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });

        // Compares the file's extension with the chosen format name. For example, with "XML"
        // chosen and "a.idl" entered, matchExtension gets "a.idl" and "XML" and the rule can fail
        // with a message naming both.
        addValidationRule(new AbstractValidationRule() {

            public boolean validate() {
                boolean valid = true;

            	// Skipped in directory mode, where index 0 is "IDL" rather than auto-detect
            	// because enableFileElements removes the auto-detect entry.
            	if (!isDirectorySelected()) {
                    int selectedInputIndex = inputFormatCombo.getSelectionIndex();
                    String extension = inputFormatCombo.getItem(selectedInputIndex);

                    // With auto-detect chosen, the rule leaves valid true and does not touch
                    // currentErrorMessage.
                    if (!extension.equals("<auto-detect>")) {
                        valid = UtilsLaunch.matchExtension(inputFileText.getText(), extension);
                        if (!valid) {
                            currentErrorMessage = "The input file '" + inputFileText.getText() + "' extension is not " + extension + ", please change the Input file format";
                        } else {
                            currentErrorMessage = "";
                        }
                	}
            	}
                return valid;
            }
        });

        // Besides validating, this rule drives the Browse button, so an invalid output path cannot
        // be opened from there.
        addValidationRule(new AbstractValidationRule() {
            public boolean validate() {
                boolean valid = outputDirectoryValidator.validateOutputDirectory(outputDirectoryText);

                if (valid) {
                    currentErrorMessage = "";
                    enableDirectoryButtons(true);
                } else {
                    currentErrorMessage = "Error: invalid output directory";
                    enableDirectoryButtons(false);
                }

                return valid;
            }
        });
    }

    /**
     * Must run after createContents, since every listener is attached to a widget field that only
     * exists once the contents are built.
     */
    protected void addListeners() {
        if (isMultipleIdlSupported) {
            // A radio group notifies both the newly selected and the deselected button, so each
            // handler checks getSelection and runs validateInputs only for the one now selected.
            fileRadioButton.addSelectionListener(new SelectionListener() {

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }

                @Override
                public void widgetSelected(SelectionEvent e) {
                    enableFileElements(true);
                    if (fileRadioButton.getSelection()) {
                        validateInputs();
                    }
                }
            });

            directoryRadioButton.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }

                @Override
                public void widgetSelected(SelectionEvent e) {
                    enableFileElements(false);
                    if (directoryRadioButton.getSelection()) {
                        validateInputs();
                    }
                }
            });
        }

        // Every edit, including setText from the browse, New and drop paths, re-runs all
        // validation rules.
        inputFileText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                validateInputs();
            }
        });

        selectInputFileButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            // The chooser follows the current mode: a directory picker in directory mode,
            // otherwise a file picker. A cancelled dialog returns null and leaves the text
            // unchanged.
            public void widgetSelected(SelectionEvent e) {
                String fileOrPath = null;
                if (isDirectorySelected()) {
                	DirectoryDialog dirDialog = new DirectoryDialog(getShell());
                    dirDialog.setMessage("Choose the input directory");
                    fileOrPath = dirDialog.open();
                } else {
                    FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
                    // In SWT, semicolons join several patterns into one filter entry, so the first
                    // entry shows .idl, .xml and .proto files together.
                    fileDialog.setFilterExtensions(new String[] { "*.idl;*.xml;*.proto", "*.*" });
                    fileDialog.setFilterNames(new String[] { "Supported Codegen formats", "All files" });
                    // The picker starts in the current input's folder only when that input already
                    // validates, so a bad path never becomes the filter path.
                    if (inputFileValidator.validateInputFile(inputFileText)) {
                        File inputFile = new File(inputFileText.getText());
                        fileDialog.setFilterPath(inputFile.getParent());
                    }
    
                    fileOrPath = fileDialog.open();
                }
                if (fileOrPath != null) {
                    inputFileText.setText(fileOrPath);
                }
            }
        });

        // Asks for a new file name, writes a starter type into it, puts its path in the input
        // field and opens it in an editor.
        newFileButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
                fileDialog.setOverwrite(true);
                fileDialog.setFileName("NewType.idl");
                fileDialog.setText("Select file");
                String newFile = fileDialog.open();
                if (newFile != null) {
                    File newFileObject = new File(newFile);

                    String fileName = newFileObject.getName();
                    // lastIndexOf is applied to the bare name, not the full path, so a dot in a
                    // folder name is never taken as the suffix.
                    int suffixIndex = fileName.lastIndexOf('.');
                    if (suffixIndex == -1) {
                        // no extension given: default to .idl
                        suffixIndex = fileName.length();
						// The old length marks where the dot now sits. For example, "Foo" has
						// length 3; it becomes "Foo.idl", whose root is substring(0,3) = "Foo" and
						// whose suffix is ".idl".
						newFile += ".idl";
						newFileObject = new File(newFile);
						fileName = newFileObject.getName();
                    }
                    String fileNameRoot = fileName.substring(0, suffixIndex);
                    String fileNameSuffix = fileName.substring(suffixIndex, fileName.length());

                    // Whitespace in the root becomes underscores to form the type name, so "My
                    // Type.idl" yields the struct name "My_Type".
                    String typeName = fileNameRoot.replaceAll("\\s", "_");

                    String fileContents = null;
                    String headerContent = "This file was automatically generated.\n     Modify the type definition to fit your needs\n";

                    // The suffix test is exact and case-sensitive: ".idl" gets an IDL struct,
                    // ".xml" gets an XML types document, and anything else leaves fileContents
                    // null.
                    if (fileNameSuffix.equals(".idl")) {
                        fileContents = "/*  " + headerContent + "*/\n" + "struct " + typeName + " {\n" + "    @key int32 id;\n" + "    int32 int32_data;\n" + "    string<255> string_data;\n" + "};\n";
                    } else if (fileNameSuffix.equals(".xml")) {
                    	 // The XML template's schema location is an absolute path resolved from
                    	 // the installation root at the time the file is created.
                    	 String xsdPath = UtilsInstallation.pathFromNDDSHOMERoot("resource/app/app_support/rtiddsgen/schema/rti_dds_topic_types.xsd");
                        fileContents = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                                       + "<!-- " + headerContent + "-->\n"
                                       + "<types xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
                                       + "       xsi:noNamespaceSchemaLocation=\"" + xsdPath + "\">\n"
                                       + "    <struct name=\"" + (typeName) + "\">\n"
                                       + "        <member name=\"id\" type=\"int32\" key=\"true\"/>\n"
                                       + "        <member name=\"int32_data\" type=\"int32\"/>\n"
                                       + "        <member name=\"string_data\" type=\"string\" stringMaxLength=\"255\"/>\n"
                                       + "    </struct>\n"
                                       + "</types>\n";
                    } else {
                        // For other suffixes the file is still created, but empty, since the
                        // writer below skips a null fileContents.
                        UtilsLaunch.logText("Warning: The file extension is not .idl or .xml, the file " + fileName + " will be empty.");
                    }
                    UtilsLaunch.logText("Created: " + fileName + " ( " + newFile + " )");

                    // try-with-resources closes the writer; the input field is set only after a
                    // write that did not throw, and a failure just prints a stack trace.
                    try (FileWriter fileWriter = new FileWriter(newFileObject)) {
                        if (fileContents != null) {
                            fileWriter.write(fileContents);
                        }
                        inputFileText.setText(newFile);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    // opens the created file in an editor
                    UtilsLaunch.openFileOrURL(newFile);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // Opens whatever the input field holds, without validating it first.
        editFileButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                UtilsLaunch.openFileOrURL(inputFileText.getText());
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // Changing the format only re-runs validation, because the extension rule reads the
        // combo's current item.
        inputFormatCombo.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                validateInputs();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // The listener is given the same placeholder text as outputDirectoryValidator, so the
        // field is tied to the "<same as input directory>" default.
        outputDirectoryText.addModifyListener(new FileNameAndDefaultModifyListener("<same as input directory>", this)); //$NON-NLS-1$

        directorySelectButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                DirectoryDialog dirDialog = new DirectoryDialog(getShell());
                dirDialog.setMessage("Choose a new output directory");

                String path = dirDialog.open();
                if (path != null) {
                    outputDirectoryText.setText(path);
                }
            }
        });

        // With the placeholder in the field, Browse opens the input file's folder, but only when
        // that input validates; otherwise it opens the output path if that validates. In every
        // other case nothing opens.
        directoryBrowseButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {

                if (outputDirectoryText.getText().equals("<same as input directory>")) { //$NON-NLS-1$
                    if (inputFileValidator.validateInputFile(inputFileText)) {
                        File inputFile = new File(inputFileText.getText());
                        UtilsLaunch.openFileOrURL(inputFile.getParent());
                    }
                } else if (outputDirectoryValidator.validateOutputDirectory(outputDirectoryText)) {
                    UtilsLaunch.openFileOrURL(outputDirectoryText.getText());
                }

            }
        });

        // Switching language calls updateComboViewerInput, which in this class only re-runs
        // validation.
        languageCombo.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                updateComboViewerInput();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
    }

    /**
     * Enables only Browse; the "..." chooser stays usable so an invalid path can still be
     * replaced.
     */
    private void enableDirectoryButtons(boolean enabled) {
        directoryBrowseButton.setEnabled(enabled);
    }

	/**
	 * Switches the input row between file mode (true) and directory mode (false), adding or
	 * removing "<auto-detect>" at index 0 and shifting the selection so the same format stays
	 * chosen.
	 */
	private void enableFileElements(boolean enabled) {
        String autoDetectString = inputFormatCombo.getItem(0);
        int selectedItem = inputFormatCombo.getSelectionIndex();

		newFileButton.setEnabled(enabled);
		editFileButton.setEnabled(enabled);
		recursiveCheckButton.setEnabled(!enabled);

		if (enabled) {
			inputFileLabel.setText("Input file");
            inputFileLabel.setToolTipText("Provide the file with the type definitions to generate code for");
            // The index-0 check keeps "<auto-detect>" from being added twice. If directory mode
            // had "XML" at index 1, it becomes index 2; if "IDL" at index 0 was chosen, selection
            // returns to "<auto-detect>".
            if (autoDetectString != null && !autoDetectString.equals("<auto-detect>")) {
                inputFormatCombo.add("<auto-detect>", 0);
                if (selectedItem > 0) {
                    inputFormatCombo.select(selectedItem + 1);
                } else {
                    inputFormatCombo.select(0);
                }
            }
		} else {
			inputFileLabel.setText("Input directory");
            inputFileLabel.setToolTipText("Provide the directory where the type definitions are located to generate code for");
            // Auto-detect is removed in directory mode; "XML" at index 2 moves to 1, and
            // "<auto-detect>" at 0 falls through to select 0, which is now "IDL".
            if (autoDetectString != null && autoDetectString.equals("<auto-detect>")) {
                inputFormatCombo.remove(0);
                if (selectedItem > 0) {
                    inputFormatCombo.select(selectedItem - 1);
                } else {
                    inputFormatCombo.select(0);
                }
            }
		}
        inputGroup.layout();
	}

	/**
	 * Always false while isMultipleIdlSupported is false, so every directory branch in the
	 * validation rules and listeners stays inactive.
	 */
	private boolean isDirectorySelected() {
		return isMultipleIdlSupported
			&& directoryRadioButton != null && directoryRadioButton.getSelection();
	}

    /**
     * Rebuilds the combo from the map's keys in insertion order and picks the first; with an empty
     * map there is nothing to select and getSelectionIndex returns -1.
     */
    protected void updateLanguageComboBox() {
        languageCombo.removeAll();

        for (String item : languageProfessionalMap.keySet()) {
            languageCombo.add(item);
        }
        languageCombo.select(0);
    }

    /**
     * Called when the language changes or the lib directory changes; in this class it only re-runs
     * validation.
     */
    protected void updateComboViewerInput() {
        validateInputs();
    }

	@Override
	public DialogSettings getDialogSettings() {
		return dialogSettings;
	}

    public Button getPpDisableCheckButton() {
        return ppDisableCheckButton;
    }

    /**
     * Arguments are built only after every rule passes, so an invalid form never reaches the
     * confirm step.
     */
    protected void run() {
        if (validateInputs()) {
            showConfirmDialogAndRun(getDialogArguments(), null, 0);
        }
    }

    /**
     * The advanced dialog gets this dialog as its parent and the same icon; getDialogArguments
     * appends its arguments when it exists.
     */
    @Override
    protected void createAdvancedDialog() {
        advancedDialog = new CertMicroCodeGenAdvancedDialog(this.getShell());
        advancedDialog.setShellIconPath(dialogSettings.iconResource32Path);
        advancedDialog.setParentDialog(this);
    }

    @Override
    protected String getWorkingDirectory() {

        // The placeholder text means "use the input's folder", so the working directory becomes
        // the input file's parent, which is null when the input is a bare file name with no
        // folder.
        if (outputDirectoryText.getText().equals(outputDirectoryValidator.getDefaultText())) {
            File inputFile = new File(inputFileText.getText());
            return inputFile.getParent();
        } else {
            return outputDirectoryText.getText();
        }
    }

    /**
     * Reads the widgets in a fixed order. With the defaults and path P, it gives P, -ppDisable,
     * -language, C, then -create typefiles, -create exampleFiles, -create makefiles, then any
     * advanced arguments, then -micro.
     */
    @Override
	public ArrayList<String> getDialogArguments() {

        ArrayList<String> arguments = new ArrayList<String>();

        // The input path is always the first argument, even when empty, because it is added
        // unconditionally.
        arguments.add(inputFileText.getText());

        // The item text, not the index, is looked up in inputFormatMap, so the lookup stays right
        // after enableFileElements shifts indexes; for example, "XML" maps to "-inputXml".
        int inputType = inputFormatCombo.getSelectionIndex();
        String inputTypeString = inputFormatCombo.getItem(inputType);
        if (!inputTypeString.equals("<auto-detect>")) {
            arguments.add(inputFormatMap.get(inputTypeString));
        }

        if(ppDisableCheckButton.getSelection()) {
            arguments.add("-ppDisable"); //$NON-NLS-1$
        }

        // The output folder is passed as two separate arguments, "-d" and the path, only when the
        // field differs from the placeholder.
        if (!outputDirectoryText.getText().equals("<same as input directory>")) { //$NON-NLS-1$
            arguments.add("-d"); //$NON-NLS-1$
            arguments.add(outputDirectoryText.getText());
        }

        // A -1 index happens when the language combo is empty, and then no language arguments are
        // added.
        int outputLanguage = languageCombo.getSelectionIndex();
        if (outputLanguage != -1) {

            String outputLanguageString = languageCombo.getItem(outputLanguage);
            String commandLineString = languageProfessionalMap.get(outputLanguageString).commandLineFlag;

            // The flag is split on single spaces, so a multi-word flag becomes several arguments
            // after LANGUAGE; "C" yields just ["C"].
            String[] commandLineSplit = commandLineString.split(" ");
            arguments.add(CertMicroCodeGenUtilityDialog.LANGUAGE);
            arguments.addAll(Arrays.asList(commandLineSplit));
        }

        // A selection other than DISABLE_ITEM becomes a dash flag followed by the kind keyword;
        // for example, "update" gives "-update" then "typefiles".
        int typeFileIndex = typeFilesCombo.getSelectionIndex();
        String typeFileString = typeFilesCombo.getItem(typeFileIndex);
        if (!typeFileString.equals(DISABLE_ITEM)) {
            arguments.add("-" + typeFileString); //$NON-NLS-1$
            arguments.add(CertMicroCodeGenUtilityDialog.TYPE_FILES);
        }

        int exampleFileIndex = exampleFilesCombo.getSelectionIndex();
        String exampleFileString = exampleFilesCombo.getItem(exampleFileIndex);
        if (!exampleFileString.equals(DISABLE_ITEM)) {
            arguments.add("-" + exampleFileString); //$NON-NLS-1$
            arguments.add(CertMicroCodeGenUtilityDialog.EXAMPLE_FILES);
        }

        int makeFileIndex = makefilesCombo.getSelectionIndex();
        String makeFileString = makefilesCombo.getItem(makeFileIndex);
        if (!makeFileString.equals(DISABLE_ITEM)) {
            arguments.add("-" + makeFileString); //$NON-NLS-1$
            arguments.add(CertMicroCodeGenUtilityDialog.MAKE_FILES);
        }

        // "-r" is added only when the checkbox exists, is enabled (directory mode) and is checked,
        // so a check left over from directory mode is ignored in file mode.
        if (recursiveCheckButton!= null && recursiveCheckButton.isEnabled()) {
        	if (recursiveCheckButton.getSelection()) {
        		arguments.add(CertMicroCodeGenUtilityDialog.RECURSIVE_SEARCH);
        	}
        }

        // Advanced arguments come after every main-dialog argument.
        if (advancedDialog != null) {
            arguments.addAll(advancedDialog.getDialogArguments());
        }

        // only this exact class adds the micro flag, not its subclasses
        if(getClass()==CertMicroCodeGenUtilityDialog.class){
        	// MICRO is appended last, after any advanced arguments.
        	arguments.add(MICRO);
        }
        return arguments;
    }
}
