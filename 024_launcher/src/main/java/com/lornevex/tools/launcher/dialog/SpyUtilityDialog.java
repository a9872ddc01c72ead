/*
 * Builds and runs an SWT dialog that collects options for a command-line monitoring tool and turns
 * the widget state into that tool's argument list. The constructor stores the settings and creates
 * a QoS profile parser, and open() then builds the widgets, attaches listeners and shows the
 * shell, in that order. Listeners and validation rules keep the fields checked as the user types,
 * and the QoS file field, its parser and the profile combo are kept in step through
 * validateXMLFile. The texts "*" and "<default>" in the filter fields mean "leave the flag out",
 * and getDialogArguments reads every widget on demand to build the list.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.QosProfileParser;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * The shell, result, advancedDialog, selectedTarget and the validation helpers used here are not
 * declared in this class, so they come from MainDialog or its own parents.
 */
public class SpyUtilityDialog extends MainDialog {

    /**
     * Flag names written verbatim into the argument list by getDialogArguments; each one is added
     * only when its widget is set away from the default.
     */
    public static final String MODE = "-mode";
    public static final String PRINT_SAMPLE = "-printSample";
    public static final String SHOW_HANDLE = "-showHandle";
    public static final String SAMPLE_IDENTITY = "-showSampleIdentity";
    public static final String SHOW_ENTITY_NAME = "-showEntityName";
    public static final String SHOW_PARTITION = "-showPartition";
    public static final String TOPIC_REGEX = "-topicRegex";
    public static final String TOPIC_WIDTH = "-topicWidth";
    public static final String TYPE_REGEX = "-typeRegex";
    public static final String TYPE_WIDTH = "-typeWidth";

    /**
     * These arrays become the items of the mode and print-sample combos, and index 0 is selected
     * by default, so USER and PLAIN are what get passed if the user ticks the box without changing
     * the combo.
     */
    public static String[] MODES =         {"USER",  "DISC"};
    public static String[] PRINT_SAMPLES = {"PLAIN", "COMPACT"};

    private Text domainIdText;
    private Text topicNameText;
    private Text topicWidthText;
    private Text typeNameText;
    private Text typeWidthText;

    private Button printSampleButton;
    private Button modeButton;

    private Button showHandleButton;
    private Button showSampleIdentityButton;
    private Button showEntityName;
    private Button showPartition;
    
    private Text qosFileText;
    private Combo qosProfileCombo;
    
    private Combo modeCombo;
    private Combo printSamplesCombo;
    
    protected Combo targetCombo;

    private Button openButton, fileSelectButton;

    /**
     * Tracks which QoS file is loaded and whether it must be parsed again; it is the only source
     * of the profile names shown in qosProfileCombo.
     */
    private QosProfileParser qosParser;
    private DialogSettings dialogSettings;
  
    /**
     * The parser is created here rather than in createContents because validateXMLFile already
     * uses it while the widgets are being built.
     */
    public SpyUtilityDialog(Shell parent, DialogSettings settings) {
        super(parent);
        this.dialogSettings = settings;
        this.qosParser = new QosProfileParser();
    }

    /**
     * Widgets must exist before addListeners runs, because it dereferences every field; the method
     * returns right after opening the shell without running an event loop here, so result is
     * whatever value the base class holds at that moment.
     */
    public Object open() {
        createContents();
        addListeners();
        shell.open();
        shell.layout();
        return result;
    }

    @Override
    protected void createContents() {
        // The base class builds its own parts of the shell first; this method then resizes the
        // shell and lays out a three-column grid, and most rows below span all three columns.
        super.createContents();
        shell.setMinimumSize(new Point(602, 600));
        shell.setSize(602, 600);
        shell.setText(dialogSettings.title);
        shell.setLayout(new GridLayout(3, false));
        
        // In testing mode the settings object gets a back-reference to this dialog so the running
        // dialog can be reached through it.
        if (UtilsLaunch.testing) {
            dialogSettings.setDialogObject(this);
        }

        // try-with-resources closes the icon stream once the image is built; if reading fails, the
        // trace is printed and the dialog carries on without an icon.
        try (InputStream iconStream = UtilsInstallation.findIconImageDefault(dialogSettings.iconResource32Path)){
            shell.setImage(SWTUtils.getImage(iconStream));
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        createTitleComposite();

        Label domainIdLabel = new Label(shell, SWT.NONE);
        GridData gd_domainIdLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_domainIdLabel.widthHint = 92;
        domainIdLabel.setLayoutData(gd_domainIdLabel);
        domainIdLabel.setText("Domain ID");

        domainIdText = new Text(shell, SWT.BORDER);
        domainIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        // "0" is the default domain and lies inside the 0 to 232 range enforced by the first
        // validation rule, so the dialog starts valid.
        domainIdText.setText("0");

        Group commonOptionsGroup = new Group(shell, SWT.NONE);
        commonOptionsGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        commonOptionsGroup.setLayout(new GridLayout(4, false));
        GridData gd_commonOptionsGroup = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
        gd_commonOptionsGroup.heightHint = 150;
        gd_commonOptionsGroup.minimumHeight = 150;
        commonOptionsGroup.setLayoutData(gd_commonOptionsGroup);
        commonOptionsGroup.setText("Common Options");
        
        modeButton = new Button(commonOptionsGroup, SWT.CHECK);
        modeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));
        modeButton.setText("Mode");
        modeButton.setToolTipText("Check to choose between printing discovery data or user data. By default, it prints user data samples and discovery events.\n- USER: Only prints user data samples. Skips discovery events. Also sets -printSample by default.\n- DISC: Only prints discovery events. Skips user data samples.");

        // Each option combo starts disabled and is enabled only while its check box is ticked;
        // getDialogArguments also checks the box, so a value left in a disabled combo is never
        // passed.
        modeCombo = new Combo(commonOptionsGroup, SWT.READ_ONLY);
        GridData gd_modeCombo = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        SWTUtils.transparencyWorkaroundCombo(modeCombo);
        gd_modeCombo.verticalIndent = 5;
        modeCombo.setLayoutData(gd_modeCombo);
        modeCombo.setItems(MODES);
        modeCombo.select(0);
        modeCombo.setEnabled(false);
        
        printSampleButton = new Button(commonOptionsGroup, SWT.CHECK);
        printSampleButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));
        printSampleButton.setText("Print samples");
        printSampleButton.setToolTipText("Check to print the value of the received samples.\n- PLAIN: Default. Pretty-prints sample information for best readability.\n- COMPACT: Prints sample information in a single line using a JSON format.");
        
        printSamplesCombo = new Combo(commonOptionsGroup, SWT.READ_ONLY);
        GridData gd_printSampleCombo = new GridData(SWT.LEFT, SWT.CENTER, false, true, 2, 1);
        SWTUtils.transparencyWorkaroundCombo(printSamplesCombo);
        gd_printSampleCombo.verticalIndent = 5;
        printSamplesCombo.setLayoutData(gd_printSampleCombo);
        printSamplesCombo.setItems(PRINT_SAMPLES);
        printSamplesCombo.select(0);
        printSamplesCombo.setEnabled(false);

        showHandleButton = new Button(commonOptionsGroup, SWT.CHECK);
        showHandleButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));
        showHandleButton.setText("Show handle");
        showHandleButton.setToolTipText("Check to add a column with the instance handle associated with each sample");
        
        showSampleIdentityButton = new Button(commonOptionsGroup, SWT.CHECK);
        showSampleIdentityButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));
        showSampleIdentityButton.setText("Show sample identity");
        showSampleIdentityButton.setToolTipText(
            "Check to add two columns with the sample identity and \r\n" +
            "the related sample identity associated with each sample");

        showEntityName = new Button(commonOptionsGroup, SWT.CHECK);
        showEntityName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));
        showEntityName.setText("Show entity name");
        showEntityName.setToolTipText("Displays the entity name each time a sample is received.");
        
        showPartition = new Button(commonOptionsGroup, SWT.CHECK);
        showPartition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));
        showPartition.setText("Show partition");
        showPartition.setToolTipText("Displays the partitions to which an entity belongs each time a new entity is discovered and sample is received.");

        Group filtersGroup = new Group(shell, SWT.NONE);
        filtersGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        filtersGroup.setLayout(new GridLayout(4, false));
        GridData gd_filtersGroup = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
        gd_filtersGroup.heightHint = 90;
        gd_filtersGroup.minimumHeight = 90;
        filtersGroup.setLayoutData(gd_filtersGroup);
        filtersGroup.setText("Filters");

        Label topicNameLabel = new Label(filtersGroup, SWT.NONE);
        topicNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        topicNameLabel.setText("Topic name");
        topicNameLabel.setToolTipText(
            "Subscribe to a subset of topics via a regular expression.\r\n" +
            "It uses the syntax of Posix regular expressions.\r\n" +
            "Leaving the field empty means default (*)."
        );
        
        topicNameText = new Text(filtersGroup, SWT.BORDER);
        topicNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // "*" acts as the no-filter value: getDialogArguments omits -topicRegex while the field
        // reads exactly "*", and the modify listener puts "*" back when the field is emptied.
        topicNameText.setText("*");
        
        Label topicWidthLabel = new Label(filtersGroup, SWT.NONE);
        topicWidthLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        topicWidthLabel.setText("Topic width");
        topicWidthLabel.setToolTipText(
            "Set maximum width of Topic name column. Width must be in the range (1-255).\r\n"+
            "Names wider than the width will wrap around unless the 'truncate' option is set.\r\n"+
            "Leave empty for default value."
        );
        
        topicWidthText = new Text(filtersGroup, SWT.BORDER);
        topicWidthText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // "<default>" is a placeholder, not a number; both the validation rule and
        // getDialogArguments skip the field while it holds exactly this text, and
        // WidthModifyListener restores it when the field is emptied.
        topicWidthText.setText("<default>");
        
        Label typeNameLabel = new Label(filtersGroup, SWT.NONE);
        typeNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        typeNameLabel.setText("Type name");
        typeNameLabel.setToolTipText(
            "Subscribe to a subset of types via a regular expression.\r\n" +
            "It uses the syntax of Posix regular expressions.\r\n" +
            "Leaving the field empty means default (*)."
        );
        
        typeNameText = new Text(filtersGroup, SWT.BORDER);
        typeNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        typeNameText.setText("*");
        
        Label typeWidthLabel = new Label(filtersGroup, SWT.NONE);
        typeWidthLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        typeWidthLabel.setText("Type width");
        typeWidthLabel.setToolTipText(
            "Set maximum width of type name column. Width must be in the range (1-255).\r\n" +
            "Names wider than the width will wrap around unless the 'truncate' option is set.\r\n" +
            "Leave empty for default value."
        );
        
        typeWidthText = new Text(filtersGroup, SWT.BORDER);
        typeWidthText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        typeWidthText.setText("<default>");

        // This composite uses four columns: label, field, browse button and Open button on the
        // first row, then label and combo plus two empty labels on the second.
        Composite qosProfileComposite = new Composite(shell, SWT.NONE);
        qosProfileComposite.setLayout(new GridLayout(4, false));
        qosProfileComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
    
        // Row 1: QoS file
        Label qosFileLabel = new Label(qosProfileComposite, SWT.NONE);
        qosFileLabel.setToolTipText("Load the specified XML QoS profiles file");
        qosFileLabel.setText("QoS File");
        qosFileLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true));
        
        qosFileText = new Text(qosProfileComposite, SWT.BORDER);
        qosFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Files dropped onto the field fill it in; this takes the same path as typing once the
        // modify listener is attached.
        this.addDropTarget(qosFileText);

        fileSelectButton = new Button(qosProfileComposite, SWT.NONE);
        GridData gd_fileSelectButton = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        gd_fileSelectButton.widthHint = 40;
        gd_fileSelectButton.minimumWidth = 40;
        fileSelectButton.setLayoutData(gd_fileSelectButton);
        fileSelectButton.setText("...");
        fileSelectButton.setToolTipText("Choose a XML file from the file system");
    
        openButton = new Button(qosProfileComposite, SWT.NONE);
        openButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
        openButton.setText("Open");
        openButton.setToolTipText("View the currently selected file in the system viewer");
        // Open stays disabled until validateXMLFile accepts a readable .xml file, so Open is only
        // offered for a path the parser accepted.
        openButton.setEnabled(false);
    
        // Row 2: QoS profile
        Label qosProfileLabel = new Label(qosProfileComposite, SWT.NONE);
        qosProfileLabel.setText("QoS Profile");
        qosProfileLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true));
    
        qosProfileCombo = new Combo(qosProfileComposite, SWT.READ_ONLY);
        qosProfileCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    
        // These two empty labels fill the last two cells of the four-column row so the grid stays
        // aligned.
        new Label(qosProfileComposite, SWT.NONE);
        new Label(qosProfileComposite, SWT.NONE);

        UtilsLaunch.createHorizontalSeparator(shell, 3, 1);

        Label binaryLabel = new Label(shell, SWT.NONE);
        binaryLabel.setToolTipText("Choose the architecture where you want to run the binary");
        GridData gd_binaryLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_binaryLabel.verticalIndent = 5;
        binaryLabel.setLayoutData(gd_binaryLabel);
        binaryLabel.setText("Target");

        targetCombo = new Combo(shell, SWT.READ_ONLY);
        GridData gd_targetCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        gd_targetCombo.verticalIndent = 5;
        targetCombo.setLayoutData(gd_targetCombo);

        createRunComposite();

        // Fills the target combo and sets selectedTarget to its first entry, before any validation
        // runs.
        updateTargetComboBox();

        // The listeners are not attached yet, so setting this text does not fire the QoS modify
        // listener; validateXMLFile is therefore called by hand to fill the profile combo. When
        // the path is null, the field stays empty and no profile is used.
        String defaultQosFilePath = UtilsInstallation.pathFromUserConfigDir("spy/USER_RTIDDSSPY_QOS_PROFILES.xml");
        if (defaultQosFilePath != null) {
            qosFileText.setText(defaultQosFilePath);
            validateXMLFile();
            if (qosProfileCombo.getItemCount() > 0) {
                qosProfileCombo.select(0);
            }
        }

        // Rules are registered before the first validateInputs call so the initial state is
        // checked against them.
        defineValidationRules();
        validateInputs();

        // This extra rule never fails; it is added after the first validateInputs call and exists
        // only to reload the QoS file into the combo when the parser reports it needs parsing
        // again.
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                if (qosParser.fileNeedsReparsing()) {
                    // Keep the parser in sync with the QoS file field before validating.
                    validateXMLFile();
                }
                return true;
            }
        });
    }

    @Override
    protected void defineValidationRules() {
        // The domain ID must be a whole number from 0 to 232 inclusive. For example, "232" passes,
        // "233" fails with the upper-bound message, "-1" fails as negative, and "" or "1a" fail
        // with their own messages, with the empty case returning early before parsing.
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;

                String domainIdTextValue = domainIdText.getText();

                if (domainIdTextValue.isEmpty()) {
                    valid = false;
                    this.currentErrorMessage = "Error: domain ID cannot be empty";
                    return valid;
                }

                try {
                    int domainIdValue = Integer.parseInt(domainIdTextValue);
    
                    if (domainIdValue < 0){
                        this.currentErrorMessage = "Error: domain ID cannot be negative";
                        valid = false;
                    } else if (domainIdValue > 232) {
                        this.currentErrorMessage = "Error: domain ID cannot be greater than 232";
                        valid = false;
                    }
                } catch(NumberFormatException nfe) {
                    this.currentErrorMessage = "Error: invalid domain ID value";
                    valid = false;
                }

                return valid;
            }
        });
        
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;

                String topicWidthTextValue = topicWidthText.getText();
                
                // The same check is applied to both width fields: "<default>" is accepted
                // untouched, otherwise the text must parse to an integer from 1 to 255. For
                // example, "80" passes, "0" and "256" fail on the bounds, and "8x" fails as not
                // numeric.
                if (!topicWidthTextValue.equals("<default>")) {
                    try {
                        int topicWidthValue = Integer.parseInt(topicWidthTextValue);
    
                        if (topicWidthValue < 1) {
                            this.currentErrorMessage = "Error: topic width can't be smaller than 1";
                            valid = false;
                        } else if (topicWidthValue > 255) {
                            this.currentErrorMessage = "Error: topic width can't be greater than 255";
                            valid = false;
                        }
                    } catch(NumberFormatException nfe) {
                        valid = false;
                        this.currentErrorMessage = "Error: invalid topic width value";
                    }
                }
                // The message is cleared on success so an error from an earlier pass is not left
                // behind once the field is corrected.
                if (valid) {
                    this.currentErrorMessage = "";
                }
                return valid;
            }
        });
        
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;

                String typeWidthTextValue = typeWidthText.getText();
                
                if (!typeWidthTextValue.equals("<default>")) {
                    try {
                        int typeWidthValue = Integer.parseInt(typeWidthTextValue);
    
                        if (typeWidthValue < 1) {
                            this.currentErrorMessage = "Error: type width can't be smaller than 1";
                            valid = false;
                        } else if (typeWidthValue > 255) {
                            this.currentErrorMessage = "Error: type width can't be greater than 255";
                            valid = false;
                        }
                    } catch(NumberFormatException nfe) {
                        valid = false;
                        this.currentErrorMessage = "Error: invalid type width value";
                    }
                }
                if (valid) {
                    this.currentErrorMessage = "";
                }
                return valid;
            }
        });
        
    }
    
    @Override
    public void updateDialog() {
        super.updateDialog();
        updateTargetComboBox();
    }

    @Override
    protected void addListeners() {
        // The domain field gets the shared domain-ID listener from BaseDialog, with this dialog
        // passed as its second argument.
        domainIdText.addModifyListener(new BaseDialog.DomainIdsModifyListener(null, this));
        
        // Ticking or unticking Mode only enables or disables the combo; the arguments are rebuilt
        // from the widgets later, so no value is stored here.
        modeButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                Button button = (Button) e.widget;

                if (button.getSelection()) {
                    modeCombo.setEnabled(true);
                } else {
                    modeCombo.setEnabled(false);
                }

                validateInputs();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        
        printSampleButton.addSelectionListener(new SelectionListener() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                Button button = (Button) e.widget;

                if (button.getSelection()) {
                    printSamplesCombo.setEnabled(true);
                } else {
                    printSamplesCombo.setEnabled(false);
                }

                validateInputs();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // Emptying the topic filter immediately writes "*" back; that setText fires this listener
        // again, which then sees a non-empty value and stops, so the field is never left blank.
        topicNameText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                Text textField = (Text) e.widget;
                String textValue = textField.getText();

                if (textValue.isEmpty()) {
                    textField.setText("*");
                }
            }
        });
        
        // Both width fields share one WidthModifyListener class, each with its own instance, so
        // they follow the same placeholder and range rules.
        topicWidthText.addModifyListener(new WidthModifyListener());
        
        typeNameText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                Text textField = (Text) e.widget;
                String textValue = textField.getText();

                if (textValue.isEmpty()) {
                    textField.setText("*");
                }
            }
        });
        
        typeWidthText.addModifyListener(new WidthModifyListener());
        
        // Every edit of the QoS path reloads the profile combo first and validates afterwards, so
        // the rules see the combo as it stands after the edit.
        qosFileText.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                validateXMLFile();
                validateInputs();
            }
        });

        // Opens a native file chooser; setting the field's text on return fires the QoS modify
        // listener, which loads the chosen file.
        fileSelectButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                FileDialog fileDialog = new FileDialog(getParent());
                String fileName = qosFileText.getText();

                // The chooser starts in the folder of the current path, but only when that path
                // exists; otherwise the platform's default folder is used.
                if (!fileName.isEmpty()) {
                    File filePath = new File(fileName);
                    if (filePath.exists()) {
                        String directory = filePath.getParent();
                        fileDialog.setFilterPath(directory);
                    }
                }

                fileDialog.setFilterExtensions(new String[] { "*.xml", "*.*" });
                fileDialog.setFilterNames(new String[] { "XML files", "All files" });
                String file = fileDialog.open();
                
                // A null result means the user cancelled, and the field is left as it was.
                if (file != null) {
                    qosFileText.setText(file);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        
        // Hands the field's current text to the system viewer; the button is only enabled after
        // validateXMLFile has accepted that path.
        openButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                UtilsLaunch.openFileOrURL(qosFileText.getText());
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        
        // The index is -1 when nothing is selected, and selectedTarget keeps its previous value in
        // that case.
        targetCombo.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (targetCombo.getSelectionIndex() != -1) {
                    selectedTarget = targetCombo.getItem(targetCombo.getSelectionIndex());
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
    }

    /**
     * Sets the QoS field's color, tooltip and Open button from one of four cases: empty path, path
     * not ending in ".xml", a path the parser accepts, or a path it rejects. The profile combo is
     * cleared first, so in every case except an accepted file it stays empty, and then no -qosFile
     * or -qosProfile arguments are produced.
     */
    private void validateXMLFile() {
        qosProfileCombo.removeAll();
        
        String filePath = qosFileText.getText();

        if (filePath.isEmpty()) {
            // Reset when the field is cleared
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
            qosFileText.setToolTipText("");
            openButton.setEnabled(false);
            // Clearing the field also drops the parser's file, so no stale file stays loaded once
            // the field is empty.
            qosParser.setFile(null);
        } else if (!filePath.endsWith(".xml")) {
            // File does not have an XML extension
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            qosFileText.setToolTipText("Error: File does not have \".xml\" extension");
            openButton.setEnabled(false);
        } else if (qosParser.setFile(filePath)) {
            rebuildProfileComboChoices();
            if (qosProfileCombo.getItemCount() > 0) {
                qosProfileCombo.select(0);
            }
            openButton.setEnabled(true);
        } else {
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            // The tooltip for when the file cannot be read
            // or does not exist is static.
            qosFileText.setToolTipText("Error: File cannot be read or does not exist.");
            openButton.setEnabled(false);
        }
    }

    /**
     * Adds profile names to the combo only when the parser reports the file needs parsing; the
     * field is colored valid or invalid from the parse result, and on failure it shows the
     * parser's own error text as the tooltip.
     */
    private void rebuildProfileComboChoices() {
        if (!qosParser.fileNeedsReparsing()) {
            return;
        }
        if (qosParser.parseFile()) {
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
            qosFileText.setToolTipText("Valid file; you may select a QoS profile");

            ArrayList<String> profileNames = qosParser.getProfileNames();
            for (int i = 0; i < profileNames.size(); i++) {
                qosProfileCombo.add(profileNames.get(i));
            }
        } else {
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            qosFileText.setToolTipText(qosParser.getErrorStr());
        }
    }

    @Override
    public DialogSettings getDialogSettings() {
        return dialogSettings;
    }

    /**
     * The combo is read-only, so -1 only occurs when it has no items or nothing has been selected.
     */
    private boolean hasSelectedQosProfile() {
        return qosProfileCombo.getSelectionIndex() != -1;
    }
    
    private String getProfileFile() {
        return qosFileText.getText();
    }
    
    /**
     * Returns null when no profile is selected; getDialogArguments calls it only after
     * hasSelectedQosProfile, so that null never reaches the list.
     */
    private String getProfile() {
        int selectedIndex = qosProfileCombo.getSelectionIndex();
        if (selectedIndex == -1) {
            return null;
        }
        return qosProfileCombo.getItem(selectedIndex);
    }

    /**
     * The advanced dialog gets a reference back to this dialog, and its own arguments are appended
     * to this one's in getDialogArguments.
     */
    @Override
    protected void createAdvancedDialog() {
        advancedDialog = new SpyAdvancedDialog(getShell());
        advancedDialog.setShellIconPath(dialogSettings.iconResource32Path);
        ((SpyAdvancedDialog) advancedDialog).setParentDialog(this);
    }

    @Override
    protected String getWorkingDirectory() {
        return null;
    }
    
    /**
     * Builds the list in a fixed order: domain, filters, mode and print options, flag-only
     * options, QoS, then the advanced dialog's arguments. For example, domain "5", topic "Sq.*",
     * Mode ticked with DISC and Show handle ticked give -domainId 5 -topicRegex Sq.* -mode DISC
     * -showHandle.
     */
    @Override
    public ArrayList<String> getDialogArguments() {
        ArrayList<String> arguments = new ArrayList<String>();

        // The domain ID is always passed, even at its default of "0", unlike the other options.
        arguments.add("-domainId");
        arguments.add(domainIdText.getText());
        
        if (!topicNameText.getText().equals("*")) {
            arguments.add(TOPIC_REGEX);
            arguments.add(topicNameText.getText());
        }
        
        if (!topicWidthText.getText().equals("<default>")) {
            arguments.add(TOPIC_WIDTH);
            arguments.add(topicWidthText.getText());
        }
        
        if (!typeNameText.getText().equals("*")) {
            arguments.add(TYPE_REGEX);
            arguments.add(typeNameText.getText());
        }
        
        if (!typeWidthText.getText().equals("<default>")) {
            arguments.add(TYPE_WIDTH);
            arguments.add(typeWidthText.getText());
        }

        // Mode is added only when the box is ticked and the combo has a selection, as a flag
        // followed by the chosen item.
        if (modeButton.getSelection()) {
            int selectionIndex = modeCombo.getSelectionIndex();
            if (selectionIndex != -1) {
                arguments.add(MODE);
                arguments.add(modeCombo.getItem(selectionIndex));
            }
        }
        
        if (printSampleButton.getSelection()) {
            int selectionIndex = printSamplesCombo.getSelectionIndex();
            if (selectionIndex != -1) {
                arguments.add(PRINT_SAMPLE);
                arguments.add(printSamplesCombo.getItem(selectionIndex));
            }
        }
        
        // These options take no value; a ticked box adds just its flag.
        if (showHandleButton.getSelection()) {
            arguments.add(SHOW_HANDLE);
        }
        
        if (showSampleIdentityButton.getSelection()) {
            arguments.add(SAMPLE_IDENTITY);
        }
        
        if (showEntityName.getSelection()) {
            arguments.add(SHOW_ENTITY_NAME);
        }
        
        if (showPartition.getSelection()) {
            arguments.add(SHOW_PARTITION);
        }

        // The file and the profile are passed as a pair and only when a profile is selected, so a
        // valid file with no chosen profile adds neither.
        if (hasSelectedQosProfile()) {
            arguments.add("-qosFile");
            arguments.add(getProfileFile());

            arguments.add("-qosProfile");
            arguments.add(getProfile());
        }

        // advancedDialog is null until createAdvancedDialog has run, and then nothing extra is
        // added.
        if (advancedDialog != null) {
            arguments.addAll(advancedDialog.getDialogArguments());
        }

        return arguments;
    }
    
    /**
     * Keeps a width field either exactly "<default>" or free of that placeholder, colors it by
     * range and triggers validation. Its setText calls fire this listener again, so each branch
     * has to end in a state the next call handles without looping.
     */
    protected final class WidthModifyListener implements ModifyListener {
        @Override
        public void modifyText(ModifyEvent e) {
            Text textField = (Text) e.widget;
            String textValue = textField.getText();
            
            // An emptied field becomes "<default>", and the nested event then takes the
            // exact-match branch below, which resets the color and validates.
            if (textValue.isEmpty()) {
                textField.setText("<default>");
                return;
            } 
            
            if (textValue.contains("<default>")) {
                if (textValue.equals("<default>")) {
                    textField.setToolTipText(null);
                    SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
                    validateInputs();
                } else {
                    // Typing into the placeholder leaves text such as "<default>5"; the
                    // placeholder is stripped to "5", the caret is moved to the end, and the
                    // nested modify event then parses "5".
                    textField.setText(textValue.replace("<default>", ""));
                    textValue = textField.getText();
                    textField.setSelection(textValue.length());
                }
                return;
            } 
            try {
                int width = Integer.parseInt(textValue);

                // The range is 1 to 255 inclusive, the same bounds the validation rule uses, so
                // the color agrees with the rule's verdict; for example, "256" turns the field
                // invalid.
                if (width >= 1 && width <= 255) {
                    textField.setToolTipText(null);
                    SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
                } else {
                    textField.setToolTipText("Invalid values, the only valid values are those between 1 and 255, including them.");
                    SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
                }
            } catch (NumberFormatException nfe) {
                textField.setToolTipText("Invalid entry (not numeric)");
                SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            }

            // Validation runs after the color and tooltip change, both for valid values and for
            // rejected ones.
            validateInputs();
        }
    }

    /**
     * Rebuilds the target list from the platforms that have the configured executable;
     * updateDialog calls it again to refresh the list.
     */
    protected void updateTargetComboBox() {
        targetCombo.removeAll();
        String[] binaryPlatform = UtilsInstallation.getPlatformsWithExecutable(getDialogSettings().executableName);
        // When no platform has the executable, the combo is left empty and selectedTarget keeps
        // its earlier value; otherwise the first platform is selected and stored.
        if (binaryPlatform.length > 0) {
            for (String base : binaryPlatform) {
                targetCombo.add(base);
            }
            targetCombo.select(0);
            selectedTarget = targetCombo.getItem(0);
        }
    }
}
