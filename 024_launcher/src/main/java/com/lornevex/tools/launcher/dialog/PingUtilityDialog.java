/*
 * Builds an SWT dialog that gathers settings for a ping utility and turns them into a command-line
 * argument list. createContents lays out the widgets, loads a default QoS file if one exists,
 * fills the target list and registers validation rules; open then calls addListeners, so later
 * edits re-run validation and QoS file parsing. qosParser holds the current QoS file and its parse
 * state, which validateXMLFile, rebuildProfileComboChoices and the last validation rule all read.
 * getDialogArguments reads widget state when the launch is built, adding most flags only when
 * their value differs from the utility's default, and appends the advanced dialog's arguments
 * last.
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
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Every widget field is created in createContents, so addListeners, getDialogArguments and
 * updateTargetComboBox may only run after that method has completed.
 */
public class PingUtilityDialog extends MainDialog {

    /**
     * Default names and key count shared by the text fields and getDialogArguments: a topic or
     * type equal to its default is left off the command line, and an unusable instance count falls
     * back to DEFAULT_NUMBER_OF_KEYS.
     */
    public static final String DEFAULT_PING_TYPE_NAME = "PingType";
    public static final String DEFAULT_PING_TOPIC_NAME = "PingTopic";
    public static final String DEFAULT_NUMBER_OF_KEYS = "8";

    /**
     * Flag strings written by getDialogArguments; the domain ID, QoS file and QoS profile flags
     * are written inline there instead.
     */
    public static final String TOPIC = "-topic";
    public static final String TYPE = "-type";
    public static final String PUBLISHER = "-publisher";
    public static final String SUBSCRIBER = "-subscriber";
    public static final String USE_KEYS = "-useKeys";
    public static final String SEND_PERIOD = "-sendPeriod";
    public static final String NUM_SAMPLES = "-numSamples";

    /**
     * Supplies the window title, the icon resource path and the executable name that
     * updateTargetComboBox uses to find platforms.
     */
    private DialogSettings dialogSettings;

    private Text domainIdText;
    private Text maxSamplesText;
    private Text numberOfInstancesText;
    private Text topicNameText;
    private Text typeNameText;
    private Spinner sendPeriodSpinner;
    private Button useKeysCheckButton;
    private Button publishRadioButton;
    private Button subscribeRadioButton;
    private Text qosFileText;
    private Combo qosProfileCombo;
    /**
     * Lists the platforms that have the executable; its chosen entry is copied into the inherited
     * selectedTarget field.
     */
    protected Combo targetCombo;

    private Button openButton;
    private Button fileSelectButton;

    /**
     * Shared parse state for the QoS file: setFile records the path, fileNeedsReparsing and
     * parseFile decide when profile names are read, and getProfileNames feeds the profile combo.
     */
    private QosProfileParser qosParser;

    public PingUtilityDialog(final Shell parent, final DialogSettings settings) {
        super(parent);
        dialogSettings = settings;
        qosParser = new QosProfileParser();
    }

    @Override
    public Object open() {
        // Widgets must exist before listeners are attached; because listeners are added
        // afterwards, the setText calls made while building the dialog do not trigger any modify
        // listener.
        createContents();
        addListeners();
        shell.open();
        shell.layout();
        // Returns result right after showing the shell, since no event loop runs in this method.
        return result;
    }

    /**
     * Create contents of the dialog.
     */
    @Override
    protected void createContents() {
        super.createContents();

        shell.setText("SWT Dialog");
        shell.setMinimumSize(new Point(646, 530));
        shell.setSize(646, 530);
        // The title from the settings replaces the placeholder text set just above.
        shell.setText(dialogSettings.title);
        // A single column stacks the main composite, the topic group, the QoS composite, the
        // separator, the target row and the run row vertically.
        shell.setLayout(new GridLayout(1, false));

        /* Only when we are in a testing mode we set the current dialog for testing purposes */
        if (UtilsLaunch.testing) {
            dialogSettings.setDialogObject(this);
        }

        // try-with-resources closes the icon stream; an IOException is only printed, so the dialog
        // still opens, just without setImage having been called.
        try (InputStream iconStream = UtilsInstallation.findIconImageDefault(dialogSettings.iconResource32Path)) {
            shell.setImage(SWTUtils.getImage(iconStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

        /* Titlebar */
        createTitleComposite();

        /* Top Composite */
        final Composite mainComposite = new Composite(shell, SWT.NONE);
        // Four columns hold three rows of four cells each: label, field, and a radio button, label
        // or field pair.
        mainComposite.setLayout(new GridLayout(4, false));
        mainComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        final Label domainIdLabel = new Label(mainComposite, SWT.NONE);
        final GridData gd_domainIdLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_domainIdLabel.minimumWidth = 100;
        gd_domainIdLabel.widthHint = 100;
        domainIdLabel.setLayoutData(gd_domainIdLabel);
        domainIdLabel.setText("Domain ID");

        domainIdText = new Text(mainComposite, SWT.BORDER);
        final GridData gd_domainIdText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_domainIdText.widthHint = 113;
        domainIdText.setLayoutData(gd_domainIdText);
        // Starts at 0, which lies inside the 0–232 range enforced by the first validation rule.
        domainIdText.setText("0");

        publishRadioButton = new Button(mainComposite, SWT.RADIO);
        publishRadioButton.setToolTipText("Check to set the utility in publishing mode");
        final GridData gd_publishRadioButton = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_publishRadioButton.horizontalIndent = 5;
        gd_publishRadioButton.widthHint = 120;
        gd_publishRadioButton.minimumWidth = 120;
        // Publish mode is the starting mode, so the publisher-only fields start enabled and their
        // validation rules apply from the start.
        publishRadioButton.setSelection(true);
        publishRadioButton.setLayoutData(gd_publishRadioButton);
        publishRadioButton.setText("publish");

        subscribeRadioButton = new Button(mainComposite, SWT.RADIO);
        subscribeRadioButton.setToolTipText("Check to set the utility in subscribing mode");
        final GridData gd_subscribeRadioButton = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_subscribeRadioButton.horizontalIndent = 5;
        subscribeRadioButton.setLayoutData(gd_subscribeRadioButton);
        subscribeRadioButton.setText("subscribe");

        final Label sendPeriodLabel = new Label(mainComposite, SWT.NONE);
        sendPeriodLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        sendPeriodLabel.setText("Send period (secs)");
        sendPeriodLabel.setToolTipText("Set the period between ping samples sent.\r\n" +
                "The default is 1 second.\r\n"
                + "This setting only applies in publishing mode.");

        sendPeriodSpinner = new Spinner(mainComposite, SWT.BORDER);
        // With two digits the spinner's integer value is shown in hundredths: 100 displays as
        // 1.00, the maximum 100000 as 1000.00, a step of 1 is 0.01 s and a page step of 10 is 0.10
        // s.
        sendPeriodSpinner.setDigits(2);
        sendPeriodSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        sendPeriodSpinner.setIncrement(1);
        sendPeriodSpinner.setPageIncrement(10);
        sendPeriodSpinner.setMinimum(0);
        sendPeriodSpinner.setMaximum(100000);
        // 100 means 1.00 second, the value getDialogArguments treats as default and leaves off the
        // command line.
        sendPeriodSpinner.setSelection(100);

        final Label maxSamplesToSendLabel = new Label(mainComposite, SWT.NONE);
        final GridData gd_maxSamplesToSendLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_maxSamplesToSendLabel.horizontalIndent = 5;
        maxSamplesToSendLabel.setLayoutData(gd_maxSamplesToSendLabel);
        maxSamplesToSendLabel.setText("Max. samples to send");
        maxSamplesToSendLabel.setToolTipText("Maximum number of samples to publish (when in publishing mode).\r\n"
                + "Leave field empty for default behaviour (unlimited samples).");

        maxSamplesText = new Text(mainComposite, SWT.BORDER);
        maxSamplesText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // The placeholder "<unlimited>" is accepted by the max-samples rule without parsing and
        // suppresses the sample-count flag.
        maxSamplesText.setText("<unlimited>");
        // Empty filler in the first cell of the third row, so the Use keys check box lines up
        // under the send period spinner.
        new Label(mainComposite, SWT.NONE);

        useKeysCheckButton = new Button(mainComposite, SWT.CHECK);
        useKeysCheckButton.setToolTipText("Check to publish/subscribe to keyed data (default is to publish unkeyed data)");
        useKeysCheckButton.setText("Use keys");

        final Label numberOfInstancesLabel = new Label(mainComposite, SWT.NONE);
        numberOfInstancesLabel.setToolTipText(
                "When publishing keyed data, this number represents the different values for the key.\r\n"
                        + "This field only applies for publishing mode.");
        final GridData gd_numberOfInstancesLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_numberOfInstancesLabel.horizontalIndent = 5;
        numberOfInstancesLabel.setLayoutData(gd_numberOfInstancesLabel);
        numberOfInstancesLabel.setText("Number of instances");

        numberOfInstancesText = new Text(mainComposite, SWT.BORDER);
        // Starts disabled because Use keys starts unchecked; it is enabled only while both Use
        // keys and publish are selected.
        numberOfInstancesText.setEnabled(false);
        numberOfInstancesText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        numberOfInstancesText.setText(DEFAULT_NUMBER_OF_KEYS);

        /* Topic and Type */
        final Group topicAndTransportsGroup = new Group(shell, SWT.NONE);
        topicAndTransportsGroup.setLayout(new GridLayout(2, false));
        topicAndTransportsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // INHERIT_FORCE makes the group's children take the group's background.
        topicAndTransportsGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        topicAndTransportsGroup.setText("Topic and Type");

        final Label topicNameLabel = new Label(topicAndTransportsGroup, SWT.NONE);
        topicNameLabel.setToolTipText("Set the topic name (default='PingTopic')");
        final GridData gd_topicNameLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
        gd_topicNameLabel.minimumWidth = 120;
        gd_topicNameLabel.widthHint = 120;
        topicNameLabel.setLayoutData(gd_topicNameLabel);
        topicNameLabel.setText("Topic name");

        topicNameText = new Text(topicAndTransportsGroup, SWT.BORDER);
        topicNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        topicNameText.setText(DEFAULT_PING_TOPIC_NAME);

        final Label typeNameLabel = new Label(topicAndTransportsGroup, SWT.NONE);
        typeNameLabel.setToolTipText("Set the type name (default='PingType')");
        final GridData gd_typeNameLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
        gd_typeNameLabel.widthHint = 120;
        gd_typeNameLabel.minimumWidth = 120;
        typeNameLabel.setLayoutData(gd_typeNameLabel);
        typeNameLabel.setText("Type name");

        typeNameText = new Text(topicAndTransportsGroup, SWT.BORDER);
        typeNameText.setText(DEFAULT_PING_TYPE_NAME);
        typeNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        /* QoS Profile */
        final Composite qosProfileComposite = new Composite(shell, SWT.NONE);
        qosProfileComposite.setLayout(new GridLayout(4, false));
        qosProfileComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));

        final Label qosFileLabel = new Label(qosProfileComposite, SWT.NONE);
        qosFileLabel.setToolTipText("Load the specified XML QoS profiles file");
        qosFileLabel.setText("QoS File");
        qosFileLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true));

        qosFileText = new Text(qosProfileComposite, SWT.BORDER);
        qosFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        addDropTarget(qosFileText);

        fileSelectButton = new Button(qosProfileComposite, SWT.NONE);
        final GridData gd_fileSelectButton = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        gd_fileSelectButton.widthHint = 40;
        gd_fileSelectButton.minimumWidth = 40;
        fileSelectButton.setLayoutData(gd_fileSelectButton);
        fileSelectButton.setText("...");
        fileSelectButton.setToolTipText("Choose a XML file from the file system");

        openButton = new Button(qosProfileComposite, SWT.NONE);
        openButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
        openButton.setText("Open");
        openButton.setToolTipText("View the currently selected file in the system viewer");
        // Stays disabled until validateXMLFile accepts a readable .xml file.
        openButton.setEnabled(false);

        final Label qosProfileLabel = new Label(qosProfileComposite, SWT.NONE);
        qosProfileLabel.setText("QoS Profile");
        qosProfileLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true));

        // READ_ONLY restricts the choice to the profile names read from the parsed file.
        qosProfileCombo = new Combo(qosProfileComposite, SWT.READ_ONLY);
        qosProfileCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Two empty fillers complete the second four-column row after the profile label and combo.
        new Label(qosProfileComposite, SWT.NONE);
        new Label(qosProfileComposite, SWT.NONE);

        UtilsLaunch.createHorizontalSeparator(shell, 3, 1);

        final Composite binaryComposite = new Composite(shell, SWT.NONE);
        binaryComposite.setLayout(new GridLayout(3, false));
        binaryComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        final Label binaryLabel = new Label(binaryComposite, SWT.NONE);
        binaryLabel.setToolTipText("Choose the architecture where you want to run the binary");
        final GridData gd_binaryLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_binaryLabel.verticalIndent = 5;
        binaryLabel.setLayoutData(gd_binaryLabel);
        binaryLabel.setText("Target");

        targetCombo = new Combo(binaryComposite, SWT.READ_ONLY);
        final GridData gd_targetCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        gd_targetCombo.verticalIndent = 5;
        targetCombo.setLayoutData(gd_targetCombo);

        /* Run Composite */
        createRunComposite();

        /* Try to load the default QoS file from the user configuration directory */
        final String defaultQosFilePath = UtilsInstallation.pathFromUserConfigDir("ping/USER_RTIDDSPING_QOS_PROFILES.xml");

        if (defaultQosFilePath != null) {
            qosFileText.setText(defaultQosFilePath);
            validateXMLFile();
            if (qosProfileCombo.getItemCount() > 0) {
                qosProfileCombo.select(0);
            }
        }

        // Fills the target list and sets selectedTarget to the first platform found.
        updateTargetComboBox();

        /* Validation Rules */
        defineValidationRules();
        // Runs once after the rules exist, so invalid starting values are reported before the user
        // edits anything.
        validateInputs();
        // Added after the first validation pass, this rule never fails; it re-reads the QoS file
        // whenever the parser reports that a reparse is needed, so any later validation pass
        // refreshes the profile list.
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                if (qosParser.fileNeedsReparsing()) {
                    validateXMLFile();
                }
                return true;
            };
        });

    }

    /**
     * Each rule returns false and sets currentErrorMessage when its field is invalid, and clears
     * the message when it passes.
     */
    @Override
    protected void defineValidationRules() {

        /* Domain ID text validation */
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                final String domainIdTextValue = domainIdText.getText();
                // Emptiness is checked before parsing, so an empty field gets its own message
                // instead of the generic invalid-value one.
                if (domainIdTextValue.isEmpty()) {
                    valid = false;
                    currentErrorMessage = "Error: domain ID cannot be empty";
                } else {
                    try {
                        // Examples: "233" fails the upper bound, "-1" fails as negative, "abc"
                        // throws and is reported as invalid, "0" and "232" pass.
                        final int domainIdValue = Integer.parseInt(domainIdTextValue);
                        if (domainIdValue < 0) {
                            currentErrorMessage = "Error: domain ID cannot be negative";
                            valid = false;
                        } else if (domainIdValue > 232) {
                            currentErrorMessage = "Error: domain ID cannot be greater than 232";
                            valid = false;
                        }

                    } catch (NumberFormatException nfe) {
                        currentErrorMessage = "Error: invalid domain ID value";
                        valid = false;
                    }
                }
                // The message is cleared only on success, so a failing rule keeps the text it set.
                if (valid) {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });

        /* Max samples text validation */
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                /* Not validated in subscriber mode */
                if (!isSubscriber()) {
                    final String textValue = maxSamplesText.getText();
                    if (textValue.isEmpty()) {
                        valid = false;
                        currentErrorMessage = "Error: max samples cannot be empty";
                    } else if (!textValue.equals("<unlimited>")) {
                        try {
                            final int maxSamplesValue = Integer.parseInt(textValue);
                            if (maxSamplesValue < 0) {
                                valid = false;
                                currentErrorMessage = "Error: negative max samples value is invalid";
                            }
                        } catch (NumberFormatException nfe) {
                            currentErrorMessage = "Error: invalid max samples value";
                            valid = false;
                        }
                    }
                    if (valid) {
                        currentErrorMessage = "";
                    }
                }
                return valid;
            }
        });

        /* Number of Keys text validation */

        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                // Only checked while the field is enabled, that is while Use keys and publish are
                // both selected; otherwise the rule passes.
                if (numberOfInstancesText.getEnabled()) {
                    final String textValue = numberOfInstancesText.getText();
                    if (textValue.isEmpty()) {
                        valid = false;
                        currentErrorMessage = "Error: number of instances cannot be empty";
                        // Besides the dialog message, the field's own tooltip explains the error.
                        numberOfInstancesText.setToolTipText("The number of instances cannot be empty");
                    } else {
                        try {
                            final int numKeysValue = Integer.parseInt(textValue);
                            if (numKeysValue < 0) {
                                valid = false;
                                currentErrorMessage = "Error: negative number of instances value is invalid";
                                numberOfInstancesText.setToolTipText("Negative number of instances value is invalid");
                            }
                        } catch (NumberFormatException nfe) {
                            currentErrorMessage = "Error: invalid number of keys value";
                            valid = false;
                            numberOfInstancesText
                                    .setToolTipText("Negative Invalid number of instances (has to be a number)");
                        }
                    }
                    // On success the white background returns and the tooltip is removed; on
                    // failure the field takes the invalid colour.
                    if (valid) {
                        SWTUtils.setBackground(numberOfInstancesText,
                                SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
                        numberOfInstancesText.setToolTipText(null);
                        currentErrorMessage = "";
                    } else {
                        SWTUtils.setBackground(numberOfInstancesText,
                                SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
                    }
                }
                return valid;
            }
        });

        /* Send Period spinner */
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                /* Not validated in subscriber mode */
                if (!isSubscriber()) {
                    // A selection of 0 means 0.00 seconds and is rejected; any value from 1 (0.01
                    // s) to 100000 passes.
                    if (sendPeriodSpinner.getSelection() == 0) {
                        currentErrorMessage = "Send Period cannot be 0";
                        valid = false;
                    }
                    if (valid) {
                        currentErrorMessage = "";
                    }
                }
                return valid;
            }
        });

    }

    @Override
    public void updateDialog() {
        // After the inherited refresh the target list is rebuilt, which resets the selection to
        // the first platform.
        super.updateDialog();
        updateTargetComboBox();
    }

    @Override
    protected void addListeners() {
        /* Domain ID text listeners */
        domainIdText.addModifyListener(new BaseDialog.DomainIdsModifyListener(null, this));

        /* Publisher radio button listener */
        publishRadioButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                /* Set Publish related components as enabled */
                sendComponentsEnabled(true);
                // SWT sends selection events to both the radio button being cleared and the one
                // being set, so the getSelection check limits validateInputs to the newly selected
                // button.
                if (publishRadioButton.getSelection()) {
                    validateInputs();
                }
            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
                widgetSelected(e);
            }
        });

        /* Subscriber radio button listener */
        subscribeRadioButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                /* Set Publish related components as disabled */
                sendComponentsEnabled(false);
                // Same guard as the publish listener: validation runs only when subscribe has
                // become the selected mode.
                if (subscribeRadioButton.getSelection()) {
                    validateInputs();
                }
            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
                widgetSelected(e);
            }
        });

        /* Send Period Spinner Listener */
        sendPeriodSpinner.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                validateInputs();
            }
        });

        /* Max Samples text listener */
        maxSamplesText.addModifyListener(new BaseDialog.PositiveNumericModifyListener("<unlimited>", this));

        /* Use Keys check button listener */
        useKeysCheckButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(final SelectionEvent e) {

                final Button button = (Button) (e.widget);

                // Example: checking Use keys while in subscribe mode still leaves the instance
                // count disabled, since that count applies only to publishing.
                if (button.getSelection() && publishRadioButton.getSelection()) {
                    numberOfInstancesText.setEnabled(true);
                } else {
                    numberOfInstancesText.setEnabled(false);
                }
                // Re-validate because enabling or disabling the instance field changes whether its
                // rule checks anything.
                validateInputs();
            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
                widgetSelected(e);
            }
        });

        /* Number of keys text listener */
        numberOfInstancesText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                validateInputs();
            }
        });

        /* QoS XML file listener */
        qosFileText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                // Each change to the path, including every typed character, re-checks and may
                // reparse the file before the whole form is validated.
                validateXMLFile();
                validateInputs();
            }
        });

        /* File select button listener */
        fileSelectButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Opens the chooser in the folder of the current path when that path exists;
                // otherwise the chooser keeps its own starting folder.
                final FileDialog fileDialog = new FileDialog(getParent());
                final String fileName = qosFileText.getText();
                if (!fileName.isEmpty()) {
                    final File filePath = new File(fileName);
                    if (filePath.exists()) {
                        final String directory = filePath.getParent();
                        fileDialog.setFilterPath(directory);
                    }
                }
                // Extensions and names are paired by index: "*.xml" goes with "XML files" and
                // "*.*" with "All files".
                fileDialog.setFilterExtensions(new String[] { "*.xml", "*.*" });
                fileDialog.setFilterNames(new String[] { "XML files", "All files" });
                final String file = fileDialog.open();
                /* If a file was chosen, we set it into the text field */
                if (file != null) {
                    qosFileText.setText(file);
                }
            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
                widgetSelected(e);
            }
        });

        /* Open XML file button listener */
        openButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Reachable only while validateXMLFile has the button enabled for a readable .xml
                // path.
                UtilsLaunch.openFileOrURL(qosFileText.getText());
            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
                widgetSelected(e);
            }
        });

        /* Target combo Listener */
        targetCombo.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                // getSelectionIndex is -1 when nothing is chosen, in which case the previous
                // selectedTarget is kept.
                if (targetCombo.getSelectionIndex() != -1) {
                    selectedTarget = targetCombo.getItem(targetCombo.getSelectionIndex());
                }
            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
                widgetSelected(e);
            }
        });
    }

    /* Helper functions */

    /**
     * Validates input QoS XML file and shows related messages to user
     */
    private void validateXMLFile() {
        // Clearing first means stale profile names never remain after the path changes, whatever
        // branch follows.
        qosProfileCombo.removeAll();

        final String filePath = qosFileText.getText();
        if (filePath.isEmpty()) {
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
            qosFileText.setToolTipText("");
            openButton.setEnabled(false);
            // An empty path is not an error: the field returns to white and the parser's file is
            // reset.
            qosParser.setFile(null);
        } else if (!filePath.endsWith(".xml")) {
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            qosFileText.setToolTipText("Error: File does not have \".xml\" extension");
            openButton.setEnabled(false);
        } else {
            /* setFile tells us whether the file can be read */
            if (qosParser.setFile(filePath)) {
                // Profiles are read only when the parser reports that a reparse is needed; the
                // first profile is then preselected.
                rebuildProfileComboChoices();
                if (qosProfileCombo.getItemCount() > 0) {
                    qosProfileCombo.select(0);
                }
                openButton.setEnabled(true);
            } else {
                // Unreadable or missing files get the invalid colour and a tooltip; the profile
                // combo stays empty.
                SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
                qosFileText.setToolTipText("Error: File cannot be read or does not exist.");
                openButton.setEnabled(false);
            }
        }
    }

    /**
     * Rebuilds the Profile names on the QoS Profile field.
     */
    private void rebuildProfileComboChoices() {
        /* If the file doesn't need reparsing, there's nothing to do */
        if (!qosParser.fileNeedsReparsing()) {
            // Returns without changing the combo or the field's colour and tooltip.
            return;
        }
        /* Otherwise try to parse the file and rebuild the profile choices */
        if (qosParser.parseFile()) {
            // On a successful parse the field shows the valid colour and the profile names are
            // added in the order the parser returns them.
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
            qosFileText.setToolTipText("Valid file; you may select a QoS profile");
            final ArrayList<String> profileNames = qosParser.getProfileNames();
            for (int i = 0; i < profileNames.size(); i++) {
                qosProfileCombo.add(profileNames.get(i));
            }
        } else {
            SWTUtils.setBackground(qosFileText, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            // The parser's own error text becomes the tooltip so the user sees why parsing failed.
            qosFileText.setToolTipText(qosParser.getErrorStr());
        }
    }

    /**
     * Sets the Publishing-related components of the dialog as enabled or disabled, based on the
     * given parameter
     * 
     * @param enabled tells whether publisher-specific fields are enabled
     */
    private void sendComponentsEnabled(final boolean enabled) {
        sendPeriodSpinner.setEnabled(enabled);
        maxSamplesText.setEnabled(enabled);
        // The instance count needs both publishing and Use keys, matching the rule in the Use keys
        // listener.
        numberOfInstancesText.setEnabled(enabled && useKeysCheckButton.getSelection());
        // The advanced dialog gets the opposite flag: its components are enabled in subscribe mode
        // and disabled in publish mode.
        if (advancedDialog != null) {
            ((PingAdvancedDialog) advancedDialog).setComponentsEnabled(!enabled);
        }
    }

    @Override
    public DialogSettings getDialogSettings() {
        return dialogSettings;
    }

    @Override
    protected void createAdvancedDialog() {
        // createAdvancedDialog always builds a PingAdvancedDialog, which the casts in this method
        // and in sendComponentsEnabled depend on.
        advancedDialog = new PingAdvancedDialog(getShell());
        advancedDialog.setShellIconPath(dialogSettings.iconResource32Path);
        ((PingAdvancedDialog) advancedDialog).setParentDialog(this);
    }

    /* Getter functions */

    /**
     * 
     * @return whether we have selected a QoS profile
     */
    private boolean hasSelectedQosProfile() {
        // The QoS file and profile are passed to the utility only when this returns true.
        return qosProfileCombo.getSelectionIndex() != -1;
    }

    /**
     * 
     * @return the QoS File chosen by the user
     */
    private String getProfileFile() {
        return qosFileText.getText();
    }

    /**
     * 
     * @return the QoS Profile chosen by the user
     */
    private String getProfile() {
        // Returns null when nothing is selected; getDialogArguments calls this only after
        // hasSelectedQosProfile confirms a selection.
        final int selectedIndex = qosProfileCombo.getSelectionIndex();
        if (selectedIndex == -1) {
            return null;
        }
        return qosProfileCombo.getItem(selectedIndex);
    }

    public boolean isSubscriber() {
        return subscribeRadioButton.getSelection();
    }

    @Override
    protected String getWorkingDirectory() {
        return null;
    }

    @Override
    public ArrayList<String> getDialogArguments() {

        // Arguments are added in a fixed order: domain, mode, topic, type, keys, sample count,
        // send period, QoS, then the advanced dialog's arguments.
        final ArrayList<String> arguments = new ArrayList<>();

        arguments.add("-domainId");
        // The domain ID is always passed, exactly as typed.
        arguments.add(domainIdText.getText());

        // Exactly one of the two mode flags is always present.
        if (publishRadioButton.getSelection()) {
            arguments.add(PUBLISHER);
        } else {
            arguments.add(SUBSCRIBER);
        }

        // Example: "PingTopic" or an empty field adds nothing, while "Orders" adds "-topic
        // Orders".
        if (!topicNameText.getText().isEmpty() && !topicNameText.getText().equals(DEFAULT_PING_TOPIC_NAME)) {
            arguments.add(TOPIC);
            arguments.add(topicNameText.getText());
        }

        if (!typeNameText.getText().isEmpty() && !typeNameText.getText().equals(DEFAULT_PING_TYPE_NAME)) {
            arguments.add(TYPE);
            arguments.add(typeNameText.getText());
        }

        // Example: "16" gives "-useKeys 16", while "abc" or "-3" leave numKeysValue negative and
        // give "-useKeys 8".
        if (useKeysCheckButton.getEnabled() && useKeysCheckButton.getSelection()) {
            final String numberOfInstancesTextValue = numberOfInstancesText.getText();
            int numKeysValue = -1;
            try {
                numKeysValue = Integer.parseInt(numberOfInstancesTextValue);
            } catch (final NumberFormatException e) {
            }
            arguments.add(USE_KEYS);
            if (numKeysValue < 0) {
                arguments.add(DEFAULT_NUMBER_OF_KEYS);
            } else {
                arguments.add(numberOfInstancesText.getText());
            }
        }

        // The sample count is passed only in publish mode, where the field is enabled, and only
        // when it is not the "<unlimited>" placeholder.
        if (maxSamplesText.getEnabled() && !maxSamplesText.getText().equals("<unlimited>")) {
            arguments.add(NUM_SAMPLES);
            arguments.add(maxSamplesText.getText());
        }

        // Converts hundredths to seconds: a selection of 250 becomes 2.5 and adds "-sendPeriod
        // 2.5", while 100 becomes 1.0, equals 1 and is omitted.
        final Double sendPeriodNum = (Double) ((double) sendPeriodSpinner.getSelection() / (double) 100);
        if (sendPeriodSpinner.getEnabled() && sendPeriodNum.compareTo((double) 1) != 0) {
            arguments.add(SEND_PERIOD);
            arguments.add(sendPeriodNum.toString());
        }

        // The file and profile flags are always added together, so a file without a chosen profile
        // is not passed.
        if (hasSelectedQosProfile()) {
            arguments.add("-qosFile");
            arguments.add(getProfileFile());
            arguments.add("-qosProfile");
            arguments.add(getProfile());
        }

        if (advancedDialog != null) {
            // Advanced arguments come last, after every flag from this dialog.
            arguments.addAll(advancedDialog.getDialogArguments());
        }

        return arguments;
    }

    protected void updateTargetComboBox() {
        // Clearing first keeps the list to the platforms found now; when none are found the combo
        // stays empty and selectedTarget keeps its previous value.
        targetCombo.removeAll();
        final String[] binaryPlatform = UtilsInstallation
                .getPlatformsWithExecutable(getDialogSettings().executableName);

        if (binaryPlatform.length > 0) {
            for (final String base : binaryPlatform) {
                targetCombo.add(base);
            }
            // The first platform is selected and stored in selectedTarget, so a target is set even
            // if the user never touches the combo.
            targetCombo.select(0);
            selectedTarget = targetCombo.getItem(0);
        }
    }
}
