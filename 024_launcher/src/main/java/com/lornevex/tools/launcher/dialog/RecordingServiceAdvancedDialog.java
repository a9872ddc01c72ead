package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.Constants;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTUtils;

/**
 * <p>
 * A dialog that provides an entry field to specify advanced arguments before launching any of
 * the DDS Record Services tool.
 */
public class RecordingServiceAdvancedDialog extends AbstractAdvancedServiceDialog {
    /** Constant representing the command line option for the debug mode */
    public static final String DEBUG_MODE = "-debugMode";

    private Text threadNumText;
    private Text remoteMonitoringText;
    private Combo logFormatCombo;
    // Replay Dialog specific
    private Button debugMode;

    /**
     * Creates a new dialog instance.
     *
     * @param parent The shell that will be the dialog's parent
     */
    public RecordingServiceAdvancedDialog(Shell parent) {
        super(parent, true);
    }

    /**
     * Creates a new dialog instance with a specified name
     *
     * @param parent The shell that will be the dialog's parent
     * @param titleName The name for the dialog
     */
    public RecordingServiceAdvancedDialog(Shell parent, String titleName) {
        super(parent, titleName, true);
    }

    /***
     * Create components and add them to the shell.
     */
    @Override
    protected void createContents() {
        super.createContents();

        boolean replay = parentDialog instanceof ReplayServiceDialog;
        // The height grows by 30 when the parent is a replay dialog and by 90 when
        // usesNewVerbosity is set. For example, replay with new verbosity gives 450x640 before
        // fitting to the display. The width is always 450.
        shell.setMinimumSize(SWTUtils.sizeToFitDisplay(450, 520 + (replay ? 30 : 0) + (usesNewVerbosity ? 90 : 0)));
        shell.setSize(SWTUtils.sizeToFitDisplay(450, 520 + (replay ? 30 : 0) + (usesNewVerbosity ? 90 : 0)));
    }

    /**
     * Adds the unique widgets to the content composite before the dialog is built
     *  -numThreads
     *  -remote monitoring domain ID
     *  -log format
     *
     */
    @Override
    protected void extendedContent() {
        // ************
        // Thread Number
        Label lblNumThreads = new Label(content, SWT.NONE);
        lblNumThreads.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        lblNumThreads.setText("Number of Threads");

        threadNumText = new Text(content, SWT.BORDER);
        threadNumText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // "<default>" acts as a sentinel meaning "not set". Validation skips it, and
        // getDialogArguments omits the option. It must match the literal used in those places and
        // in the modify listener.
        threadNumText.setText("<default>");

        Label remoteMoniLabel = new Label(content, SWT.NONE);
        remoteMoniLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        remoteMoniLabel.setText("Remote Monitoring Domain ID");
        remoteMoniLabel.setToolTipText("Enables remote monitoring and sets the domain ID for status publication.\n"
                + "Overrides: monitoring/domain_id\n"
                + "Overrides: administration/domain_id");

        remoteMonitoringText = new Text(content, SWT.BORDER);
        remoteMonitoringText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        remoteMonitoringText.setText("<default>");

        Label logFormatLabel = new Label(content, SWT.NONE);
        logFormatLabel.setToolTipText("Sets the format of the log messages for both the service and DDS");
        logFormatLabel.setText("Log Format");
        logFormatLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        logFormatCombo = new Combo(content, SWT.READ_ONLY);
        logFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Add all the keys from Launcher constant class as items in the combobox
        for (String item : Constants.LOG_FORMAT_MAP.keySet()) {
            logFormatCombo.add(item);
        }
        // Set default log format
        logFormatCombo.select(logFormatCombo.indexOf("DEFAULT"));

        // The debug checkbox exists only under a replay parent. Otherwise debugMode stays null,
        // which getDialogArguments checks for.
        if (parentDialog instanceof ReplayServiceDialog) {
            debugMode = new Button(content, SWT.CHECK);
            debugMode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            debugMode.setText("Debug mode");
            debugMode.setToolTipText("Enables debug mode");
        }

    }

    /**
     * Adds validation rules for the numeric fields of the dialog
     */
    @Override
    protected void defineValidationRules() {
        super.defineValidationRules();

        // Validation for Thread num
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;

                String numThreadTextValue = threadNumText.getText();

                // Only values other than the sentinel are parsed. An empty field or a value too
                // large for int fails parsing and is reported as invalid. Zero is accepted.
                if (!(numThreadTextValue.equals("<default>"))) {
                    try {
                        int numThreadValue = Integer.parseInt(numThreadTextValue);

                        // Num Thread cannot be negative
                        if (numThreadValue < 0) {
                            valid = false;
                            currentErrorMessage = "Error: negative Num Thread value is invalid";
                        }
                    } catch (NumberFormatException e) {
                        valid = false;
                        currentErrorMessage = "Error: invalid Num Thread value";
                    }
                }

                // The message is cleared only when this rule passes, so a failure message stays
                // until the field becomes valid.
                if (valid)
                    currentErrorMessage = "";

                return valid;
            }
        });

        // Validation for Remote Monitoring domain ID
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;

                String remoteMonIdTextValue = remoteMonitoringText.getText();

                // The accepted range is 0 to 232 inclusive. Values outside it, and any text that
                // is not an integer, set their own error message.
                if (!(remoteMonIdTextValue.equals("<default>"))) {
                    try {
                        int remoteMonIdValue = Integer.parseInt(remoteMonIdTextValue);

                        // Domain ID cannot be negative nor go above 232
                        if (remoteMonIdValue < 0) {
                            currentErrorMessage = "Error: Remote Monitoring ID cannot be negative";
                            valid = false;
                        } else if (remoteMonIdValue > 232) {
                            currentErrorMessage = "Error: Remote Monitoring ID cannot be greater than 232";
                            valid = false;
                        }
                    } catch (NumberFormatException nfe) {
                        currentErrorMessage = "Error: invalid Remote Monitoring ID value";
                        valid = false;
                    }
                }

                if (valid)
                    currentErrorMessage = "";

                return valid;
            }
        });
    }

    /**
     * Sets the functionality of the added widgets after the dialog is built.
     *  -numeric text fields
     */
    @Override
    protected void addListeners() {
        super.addListeners();

        // These listeners treat "<default>" as the placeholder. They must use the same sentinel as
        // the validation rules and getDialogArguments.
        threadNumText.addModifyListener(new BaseDialog.PositiveNumericModifyListener("<default>", parentDialog));
        remoteMonitoringText.addModifyListener(new BaseDialog.DomainIdsModifyListener("<default>", parentDialog));
    }

    /************** Getters **************/

    /**
     *
     * @return an ArrayList<String> with all the arguments (including defaults) that are needed on the
     *          command line to execute the tool
     */
    @Override
    public ArrayList<String> getDialogArguments() {
        ArrayList<String> arguments = super.getDialogArguments();

        if (!getThreadNum().equals("<default>")) {
            // The Number of Threads value is passed as the -numThreads option.
            arguments.add("-numThreads");
            arguments.add(getThreadNum());
        }

        if (!getRemoteMonitoringId().equals("<default>")) {
            arguments.add("-remoteMonitoringDomainId");
            arguments.add(getRemoteMonitoringId());
        }

        // The combo shows the keys of LOG_FORMAT_MAP, and the selected key itself is passed on.
        // "DEFAULT" adds no argument.
        if (!getLogFormat().equals("DEFAULT")) {
            arguments.add("-logFormat");
            arguments.add(getLogFormat());
        }

        // Replay dialog specific
        if (debugMode != null && debugMode.getSelection())
            arguments.add(DEBUG_MODE);

        return arguments;
    }

    /**
     *
     * @return String content from threadNumText
     */
    private String getThreadNum() {
        return threadNumText.getText();
    }

    /**
     *
     * @return String content from remoteMonitoringText
     */
    private String getRemoteMonitoringId() {
        return remoteMonitoringText.getText();
    }

    /**
     *
     * @return Selection from logFormatCombo
     */
    private String getLogFormat() {
        // This assumes an item is selected. With no selection the index is -1 and getItem throws.
        return logFormatCombo.getItem(logFormatCombo.getSelectionIndex());
    }
}
