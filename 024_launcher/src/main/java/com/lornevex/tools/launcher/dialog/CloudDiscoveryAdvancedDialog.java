/*
 * Builds the advanced options window for the Cloud Discovery Service and turns its fields into
 * command-line arguments. createContents lays out the widgets, registers one validation rule per
 * checked field, and validates once. addListeners sends every later edit to the parent dialog's
 * validateInputs. getDialogArguments emits a flag only for fields that differ from their
 * placeholder or default text. The placeholders "<seconds>", "<default>" and "<no heap snapshot
 * directory selected>" mean "unset". Each one appears as a literal in several places, and those
 * copies must stay equal for the field to be treated as unset.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.Constants;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

public class CloudDiscoveryAdvancedDialog extends AdvancedDialog {

    /**
     * Flag names written into the argument list by getDialogArguments. They are public, static and
     * not final, so other code can read or reassign them.
     */
    public static String ALLOW_DOMAIN_PARAMETER = "-allowDomain";
    public static String DENY_DOMAIN_PARAMETER = "-denyDomain";
    public static String IGNORE_XSD_VALIDATION_PARAMETER = "-ignoreXsdValidation";
    public static String STOP_AFTER_PARAMETER = "-stopAfter";

    /**
     * Means "stop time not set". The initial text, the stop-after rule, its modify listener and
     * getDialogArguments all compare against this constant.
     */
    public static String STOP_AFTER_DEFAULT_TEXT = "<seconds>";
    
    private Text                allowDomainText;
    private Text                denyDomainText;
    private Text                stopAfterText;
    private Button              ignoreXsdValidation;

    private Combo               serviceLevelVerbosityCombo;
    private Combo               ddsLevelVerbosityCombo;
    private Group               grpHeapSnapshotSettings;
    private Text                heapSnapshotPeriodText;
    private Text                heapSnapshotText;
    private Text                remoteAdminText;
    private Text                remoteMonitoringText;
    private Button              heapSnapshotButton;

    private Combo               logFormatCombo;

    /**
     * Holds the same placeholder string that heapSnapshotText starts with, so an untouched
     * directory field is recognised by the directory rule.
     */
    private FilePathValidator heapSnapshotDirPathValidator = new FilePathValidator("<no heap snapshot directory selected>",
    		"Heap Snapshot directory is OK",
    		true);
    
    public CloudDiscoveryAdvancedDialog(final Shell parent) {
        super(parent);
    }

    /**
     * Fields are created in this method and only later read by addListeners and the rules. That is
     * why the validation rules are defined at the very end, once every widget exists.
     */
    @Override
    protected void createContents() {
        super.createContents();
        shell.setLayout(new GridLayout(2, false));

        shell.setMinimumSize(new Point(470, 580));
        shell.setSize(470, 580);
        shell.setText("RTI Cloud Discovery Service (advanced options)");
        shell.setLayout(new GridLayout(2, false));

		// Reads iconResourcePath, so setShellIconPath has to be called before the contents are
		// built. Try-with-resources closes the stream. An IOException is printed and the window
		// continues without an icon.
		try (InputStream iconStream = UtilsInstallation.findIconImageDefault(iconResourcePath)) {
			shell.setImage(SWTUtils.getImage(iconStream));
		}
		catch (IOException e) {
			e.printStackTrace();
		}

        Group domainGroup = new Group(shell, SWT.NONE);
        domainGroup.setText("Domain Control");
        // Spans both columns of the shell grid, so the group takes a full row.
        domainGroup.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 2, 2));
        domainGroup.setLayout(new GridLayout(2, false));

        Label allowDomainLabel = new Label(domainGroup, SWT.NONE);
        allowDomainLabel.setText("Allow domain(s)");

        allowDomainText = new Text(domainGroup, SWT.SINGLE);
        allowDomainText.setToolTipText("Comma-separated list of domains and domain ranges the service will forward, e.g., 5,[7-10]");
        GridData allowDomainTextGridData = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
        allowDomainTextGridData.grabExcessHorizontalSpace = true;
        allowDomainText.setLayoutData(allowDomainTextGridData);

        Label denyDomainLabel = new Label(domainGroup, SWT.NONE);
        denyDomainLabel.setText("Deny domain(s)");

        denyDomainText = new Text(domainGroup, SWT.SINGLE);
        denyDomainText.setToolTipText("Comma-separated list of domains and domain ranges the service will not forward, e.g., 5,[7-10]");
        denyDomainText.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));

        Group serviceConfigGroup = new Group(shell, SWT.NONE);
        serviceConfigGroup.setText("Service Configuration");
        serviceConfigGroup.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 2, 2));
        serviceConfigGroup.setLayout(new GridLayout(2, false));

        Label stopAfterLabel = new Label(serviceConfigGroup, SWT.NONE);
        stopAfterLabel.setText("Stop after");

        stopAfterText = new Text(serviceConfigGroup, SWT.SINGLE);
        stopAfterText.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
        stopAfterText.setToolTipText("Stop this service after a number of seconds");
        stopAfterText.setText(STOP_AFTER_DEFAULT_TEXT);

        // The two remote domain ID rows go straight into the shell's two-column grid: a label on
        // the left, a text field on the right.
        Label remoteAdminLabel = new Label(shell, SWT.NONE);
        remoteAdminLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        remoteAdminLabel.setText("Remote Administration Domain ID");
        remoteAdminLabel.setToolTipText("Enables remote administration and sets the domain ID for communication");

        remoteAdminText = new Text(shell, SWT.BORDER);
        remoteAdminText.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
        remoteAdminText.setText("<default>");
        
        Label remoteMoniLabel = new Label(shell,SWT.NONE);
        remoteMoniLabel.setLayoutData(new GridData(SWT.LEFT,SWT.CENTER,false,true,1,1));
        remoteMoniLabel.setText("Remote Monitoring Domain ID");
        remoteMoniLabel.setToolTipText("Enables remote monitoring and sets the domain ID for status publication.\n"+
        							   "Overrides: monitoring/domain_id\n"+
        							   "Overrides: administration/domain_id");
        
        remoteMonitoringText = new Text(shell,SWT.BORDER);
        remoteMonitoringText.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,1,1));
        remoteMonitoringText.setText("<default>");
        
        ignoreXsdValidation = new Button(serviceConfigGroup, SWT.CHECK);
        ignoreXsdValidation.setToolTipText("Load the configuration when the XSD validation fails");
        ignoreXsdValidation.setSelection(false);
        ignoreXsdValidation.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        ignoreXsdValidation.setText("Ignore XSD Validation");

        Group grpVerbosity = new Group(shell, SWT.NONE);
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
        serviceLevelVerbosityCombo.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
        serviceLevelVerbosityCombo.setItems(Constants.SERVICE_VERBOSITY_LEVELS);
        // Index 1 is preselected. getDialogArguments leaves out -verbosity only when both combos
        // read "ERROR", so the untouched window stays silent only if item 1 is "ERROR".
        serviceLevelVerbosityCombo.select(1);

        Label ddsLevel = new Label(grpVerbosity, SWT.NONE);
        ddsLevel.setToolTipText("Sets the verbosity for the DDS logs (default value ERROR)");
        ddsLevel.setText("DDS Level");
        ddsLevel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));

        ddsLevelVerbosityCombo = new Combo(grpVerbosity, SWT.READ_ONLY);
        ddsLevelVerbosityCombo.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
        ddsLevelVerbosityCombo.setItems(Constants.SERVICE_VERBOSITY_LEVELS);
        ddsLevelVerbosityCombo.select(1);

        grpHeapSnapshotSettings = new Group(shell, SWT.NONE);
        // Three columns: label, field and browse button. The period field spans two columns so its
        // row lines up with the directory row.
        grpHeapSnapshotSettings.setLayout(new GridLayout(3, false));
        GridData grpHeapSnapshotGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
        grpHeapSnapshotGridData.heightHint = 80;
        grpHeapSnapshotGridData.minimumHeight = 80;
        grpHeapSnapshotSettings.setLayoutData(grpHeapSnapshotGridData);
        grpHeapSnapshotSettings.setText("Heap Snapshot");

        Label heapSnapshotPeriodLabel = new Label(grpHeapSnapshotSettings, SWT.NONE);
        heapSnapshotPeriodLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        heapSnapshotPeriodLabel.setToolTipText("Enables heap monitoring. Database Integration Service will generate a heap snapshot every <sec>\n"
                                               + "Default: heap monitoring is disabled\n"
                                               + "Valid range: [1, 86400]");
        heapSnapshotPeriodLabel.setText("Period");

        heapSnapshotPeriodText = new Text(grpHeapSnapshotSettings, SWT.BORDER);
        heapSnapshotPeriodText.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 2, 1));
        heapSnapshotPeriodText.setText("<default>");

        Label heapSnapshotLabel = new Label(grpHeapSnapshotSettings, SWT.NONE);
        GridData gd_heapSnapshotLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_heapSnapshotLabel.minimumWidth = 100;
        gd_heapSnapshotLabel.widthHint = 100;
        heapSnapshotLabel.setLayoutData(gd_heapSnapshotLabel);
        heapSnapshotLabel.setToolTipText("When heap monitoring is enabled this parameter configures the\n"
                                         + "directory where the snapshots will be stored. The snapshot file\n"
                                         + "name format is RTI_heap_<appName>_<processId>_<index>.log\n"
                                         + "Default: current working directory");
        heapSnapshotLabel.setText("Directory");
 
        heapSnapshotText = new Text(grpHeapSnapshotSettings, SWT.BORDER);
        heapSnapshotText.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
        // Must equal the validator's placeholder and the literal checked in getDialogArguments, or
        // an empty choice would be sent as a directory.
        heapSnapshotText.setText("<no heap snapshot directory selected>");
		addDropTarget(heapSnapshotText);
        
        heapSnapshotButton = new Button(grpHeapSnapshotSettings, SWT.NONE);
        GridData gd_heapSnapshotButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_heapSnapshotButton.minimumWidth = 40;
        gd_heapSnapshotButton.widthHint = 40;
        heapSnapshotButton.setLayoutData(gd_heapSnapshotButton);
        heapSnapshotButton.setText("...");

        Group grpLog = new Group(shell, SWT.NONE);
        grpLog.setLayout(new GridLayout(3, false));
        GridData grpLogGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
        grpLogGridData.heightHint = 80;
        grpLogGridData.minimumHeight = 80;
        grpLog.setLayoutData(grpLogGridData);
        grpLog.setText("Log");

        Label logFormatLabel = new Label(grpLog, SWT.NONE);
        logFormatLabel.setToolTipText("Sets the format of the log messages for both the service and DDS");
        logFormatLabel.setText("Log Format");
        logFormatLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));

        logFormatCombo = new Combo(grpLog, SWT.READ_ONLY);
        logFormatCombo.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 2, 1));
        for (String item : Constants.LOG_FORMAT_MAP.keySet()) {
            logFormatCombo.add(item);
        }
        // Picks the "DEFAULT" entry, which is the value getDialogArguments treats as "no
        // -logFormat flag".
        logFormatCombo.select(logFormatCombo.indexOf("DEFAULT"));

        // Rules are registered before the first validateInputs call, so the initial field values
        // are checked against all of them.
        defineValidationRules();

        validateInputs();

    }

    @Override
    protected void defineValidationRules() {
        // Stop-after rule. "<seconds>" passes untouched; "30" passes; "-5" fails as negative;
        // "abc" or an empty string makes parseInt throw and fails with the text quoted in the
        // message.
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                // Only valid if we have non-negative numbers 
                boolean valid = true;
                String stopAfterTextValue = stopAfterText.getText();

                if (!stopAfterTextValue.equals(STOP_AFTER_DEFAULT_TEXT)) {
                    try {
                        int value = Integer.parseInt(stopAfterText.getText());
                        if (value < 0) {
                            currentErrorMessage = "Error: stop time cannot be negative";
                            valid = false;
                        }
                    }catch (NumberFormatException e) {
                        currentErrorMessage =  "Error in stop time: " + stopAfterText.getText();
                        valid = false;
                    }
                }
                // The message is cleared only on success, so a failure leaves its text for the
                // caller to show.
                if (valid) {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });

        // One list validator per domain field. An empty field passes, so neither flag is required.
        this.addValidationRule(new DomainListValidator(allowDomainText));
        this.addValidationRule(new DomainListValidator(denyDomainText));

        // Heap period rule. It is skipped while the period field is hidden or still "<default>".
        // Otherwise the value must parse as an int within HEAP_SNAPSHOT_PERIOD_MIN..MAX inclusive.
        // Out-of-range and non-numeric input give the same message.
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                String heapSnapshotPeriodTextValue = heapSnapshotPeriodText.getText();

                if (heapSnapshotPeriodText.isVisible() && !heapSnapshotPeriodTextValue.equals("<default>")) {
                    try {
                        int heapSnapshotPeriodValue = Integer.parseInt(heapSnapshotPeriodTextValue);
                        if (heapSnapshotPeriodValue < Constants.HEAP_SNAPSHOT_PERIOD_MIN || 
                        	heapSnapshotPeriodValue > Constants.HEAP_SNAPSHOT_PERIOD_MAX) {
                        	
                            valid = false;
                            currentErrorMessage = "Error: invalid heap snapshot period value";
                        }
                    }catch (NumberFormatException nfe) {
                        currentErrorMessage = "Error: invalid heap snapshot period value";
                        valid = false;
                    }
                }

                if (valid) {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });

        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
            	// While the heap snapshot group is disabled the directory is not checked at all.
            	// Otherwise the result of validateOutputDirectory decides.
            	boolean valid = (!grpHeapSnapshotSettings.isEnabled()) ? true :
            		heapSnapshotDirPathValidator.validateOutputDirectory(heapSnapshotText);

                if (!valid) {
                    currentErrorMessage = "Error: Invalid heap snapshot directory";
                }else {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });

        // Remote administration ID rule. "<default>" is skipped; otherwise 0 through 232 inclusive
        // pass. For example, "232" passes, "233" and "-1" fail, and "x" fails through
        // NumberFormatException.
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                String remoteAdminIdTextValue = remoteAdminText.getText();

                if (!remoteAdminIdTextValue.equals("<default>")) {
                    try {
                        int remoteAdminIdValue = Integer.parseInt(remoteAdminIdTextValue);
                        if (remoteAdminIdValue < 0) {
                            currentErrorMessage = "Error: Remote Administration ID cannot be negative";
                            valid = false;
                        }else if (remoteAdminIdValue > 232) {
                            currentErrorMessage = "Error: Remote Administration ID cannot be greater than 232";
                            valid = false;
                        }
                    }catch (NumberFormatException nfe) {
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

        // Same bounds as the administration rule, applied to the monitoring ID: "<default>"
        // skipped, 0..232 inclusive accepted.
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                String remoteMonIdTextValue = remoteMonitoringText.getText();

                if (!remoteMonIdTextValue.equals("<default>")) {
                    try {
                        int remoteMonIdValue = Integer.parseInt(remoteMonIdTextValue);
                        if (remoteMonIdValue < 0) {
                            currentErrorMessage = "Error: Remote Monitoring ID cannot be negative";
                            valid = false;
                        }else if (remoteMonIdValue > 232) {
                            currentErrorMessage = "Error: Remote Monitoring ID cannot be greater than 232";
                            valid = false;
                        }
                    }catch (NumberFormatException nfe) {
                        currentErrorMessage = "Error: invalid Remote Monitoring ID value";
                        valid = false;
                    }
                }

                if (valid) {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });

    }

    /**
     * Every listener here calls the parent dialog, not this one, so setParentDialog must be called
     * before open. Otherwise parentDialog is null when the listeners are created or fire.
     */
    @Override
    protected void addListeners() {

        allowDomainText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                parentDialog.validateInputs();
            }
        });

        denyDomainText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                parentDialog.validateInputs();
            }
        });

        // Listeners get the same placeholder strings that the rules and getDialogArguments compare
        // against, so all three agree on what "unset" looks like.
        this.stopAfterText.addModifyListener(new PositiveNumericModifyListener(STOP_AFTER_DEFAULT_TEXT,this.parentDialog));

        // The period listener also receives the min and max used by the heap period rule.
        this.heapSnapshotPeriodText.addModifyListener(new PositiveNumericModifyListenerCustomizable("<default>",
                this.parentDialog,
                Constants.HEAP_SNAPSHOT_PERIOD_MIN,
                Constants.HEAP_SNAPSHOT_PERIOD_MAX));

        this.heapSnapshotText.addModifyListener(new FileNameAndDefaultModifyListener("<no heap snapshot directory selected>",this.parentDialog));

        this.heapSnapshotButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // DirectoryDialog.open returns null on cancel, which leaves the field unchanged. A
                // chosen path goes through setText and so fires the directory modify listener
                // registered above.
                DirectoryDialog dirDialog = new DirectoryDialog(getShell());
                dirDialog.setMessage("Choose a heap snapshot directory");
                String path = dirDialog.open();
                if (path != null) {
                    heapSnapshotText.setText(path);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

        });

        this.remoteMonitoringText.addModifyListener(new DomainIdsModifyListener("<default>",this.parentDialog));
        this.remoteAdminText.addModifyListener(new DomainIdsModifyListener("<default>",this.parentDialog));
        
    }


    /**
     * getItem needs a valid index. The combo is read-only and a selection is made at creation, so
     * the index is never -1 here.
     */
    private String getServiceLevelVerbosity() {
        return this.serviceLevelVerbosityCombo.getItem(this.serviceLevelVerbosityCombo.getSelectionIndex());
    }

    private String getDDSLevelVerbosity() {
        return this.ddsLevelVerbosityCombo.getItem(this.ddsLevelVerbosityCombo.getSelectionIndex());
    }

    /**
     * Builds flag/value pairs in a fixed order: remote IDs, domain lists, stop time, XSD switch,
     * verbosity, heap period, heap directory, log format. A field still at its placeholder or
     * default adds nothing, so an untouched window gives an empty list. Values are copied as
     * typed; the validation rules are what keep them well-formed.
     */
    @Override
    public ArrayList<String> getDialogArguments() {
        ArrayList<String> specificArgs = new ArrayList<String>();

        if (!this.getRemoteAdministrationId().equals("<default>")){
            specificArgs.add("-remoteAdministrationDomainId");
            specificArgs.add(this.getRemoteAdministrationId());
        }
        if (!this.getRemoteMonitoringId().equals("<default>")){
            specificArgs.add("-remoteMonitoringDomainId");
            specificArgs.add(this.getRemoteMonitoringId());
        }

        if (!allowDomainText.getText().equals("")) {
            specificArgs.add(ALLOW_DOMAIN_PARAMETER);
            // The double quotes become part of the argument string. For example, "5,[7-10]" in the
            // field yields the elements -allowDomain and "\"5,[7-10]\"".
            specificArgs.add("\"" + allowDomainText.getText() + "\"");
        }
        if (!denyDomainText.getText().equals("")) {
            specificArgs.add(DENY_DOMAIN_PARAMETER);
            specificArgs.add("\"" + denyDomainText.getText() + "\"");
        }
        if (!stopAfterText.getText().equals(STOP_AFTER_DEFAULT_TEXT)) {
            specificArgs.add(STOP_AFTER_PARAMETER);
            specificArgs.add(stopAfterText.getText());
        }
        if (ignoreXsdValidation.getSelection()) {
            specificArgs.add(IGNORE_XSD_VALIDATION_PARAMETER);
        }

        String serviceLevelVerbosity = getServiceLevelVerbosity();
        String ddsLevelVerbosity = getDDSLevelVerbosity();
        // Both levels are always sent together once either differs from ERROR. For example,
        // service level L with DDS at ERROR yields -verbosity followed by "L:ERROR".
        if (!serviceLevelVerbosity.equals("ERROR") || !ddsLevelVerbosity.equals("ERROR")) {
            specificArgs.add("-verbosity");
            specificArgs.add(serviceLevelVerbosity + ":" + ddsLevelVerbosity);
        }
        if (!heapSnapshotPeriodText.getText().equals("<default>")) {
            specificArgs.add("-heapSnapshotPeriod");
            specificArgs.add(heapSnapshotPeriodText.getText());
        }

        // Compared against the literal placeholder. If it drifted from the field's initial text,
        // the placeholder itself would be passed as -heapSnapshotDir.
        if (!heapSnapshotText.getText().equals("<no heap snapshot directory selected>")) {
            specificArgs.add("-heapSnapshotDir");
            specificArgs.add(heapSnapshotText.getText());
        }
        if (!this.getLogFormat().equals("DEFAULT")) {
            specificArgs.add("-logFormat");
            specificArgs.add(this.getLogFormat());
        }

        return specificArgs;
    }

    /**
     * Checks one domain list field and colours it. An empty field passes and is reset to white.
     * Otherwise the whole text must match the list pattern; a mismatch paints the field with the
     * invalid colour, and a match restores white.
     */
    protected final class DomainListValidator extends AbstractValidationRule {
        private Text domainText;

        public DomainListValidator(Text text) {
            this.domainText = text;
        }

        @Override
        public boolean validate() {
            boolean validate = true;
            if (!this.domainText.getText().equals("")) {

                // Accepts the numbers 0 through 222: 1?[0-9]{1,2} covers 0–199, 2[0-1][0-9] covers
                // 200–219, and 22[0-2] covers 220–222. For example, "223" and "300" fail.
                String domainLimit = "(1?[0-9]{1,2}|2[0-1][0-9]|22[0-2])";
                // Items are single IDs or bracketed ranges "[a-b]", separated by commas with no
                // spaces. "5,[7-10]" matches; "5, 7" fails on the space.
                Pattern regex = Pattern.compile("("+domainLimit+"|\\["+domainLimit+"-"+domainLimit+"\\])"+
                                                "(,("+domainLimit+"|\\["+domainLimit+"-"+domainLimit+"\\]))*");
                Matcher matcher = regex.matcher (this.domainText.getText()); 
             
				// matches() requires the entire text to fit the pattern; a valid prefix followed
				// by junk fails.
				validate = matcher.matches();
				if (!validate) {
					SWTUtils.setBackground(this.domainText,
							SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
				} else {
					SWTUtils.setBackground(this.domainText,
							SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
				}
            } else {
				SWTUtils.setBackground(this.domainText,
						SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
			}
            return validate;
        }
    }
    
    /**
     * Needs a selected item, which exists when "DEFAULT" was found in the combo at creation.
     */
    private String getLogFormat() {
        return this.logFormatCombo.getItem(this.logFormatCombo.getSelectionIndex());
    }

    private String getRemoteMonitoringId() {
        return this.remoteMonitoringText.getText();
    }
    private String getRemoteAdministrationId() {
        return this.remoteAdminText.getText();
    }
}
