/*
 * Builds the advanced options dialog for a web integration service, checks its fields and turns
 * them into command-line arguments. createContents lays out the widgets, registers the ordered
 * validation rules and runs them once, and addListeners then wires the file pickers, checkboxes
 * and API key buttons. getDialogArguments adds a text field's option only when that field no
 * longer holds its placeholder text. API keys are listed, created and deleted by running the
 * parent dialog's command against the access control file on a background thread. That thread
 * fills the shared apiKeyOutput buffer and hands the table refresh back to the UI thread. The
 * access control list widgets are switched on only while a .pem certificate validates, and the API
 * key widgets only while an access control file validates.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.Constants;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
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
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Advanced options dialog for the Web Integration Service. Extends
 * functionality of {@link AdvancedDialog}
 */

public class WebServiceAdvancedDialog extends AdvancedDialog {

     /**
      * Option name that getDialogArguments places before the access log path when that field holds
      * a real path.
      */
     public static final String ACCESS_LOG_FILE = "-accessLogFile";

    /**
     * Option name that getDialogArguments places before the thread count when that field is not
     * "<default>".
     */
    public static final String NUM_THREADS = "-numThreads";

    /**
     * Property indicating whether to enable WebSockets
     */
    public static final String ENABLE_WEB_SOCKETS = "-enableWebSockets";

    /**
     * Property indicating whether to enable Built-in Topics
     */
    public static final String ENABLE_BUILTIN_TOPICS = "-enableBuiltinTopics";

    /**
     * Property indicating whether to enable Keep Alive
     */
    public static final String ENABLE_KEEP_ALIVE = "-enableKeepAlive";

    /**
     * Property indicating Keep Alive's Milliseconds timeout
     */
    public static final String KEEP_ALIVE_TIMEOUT = "-keepAliveTimeout";

    /**
     * Property indicating SSL Certificate File
     */
    public static final String SSL_CERTIFICATE = "-sslCertificate";

    /**
     * Property indicating Access Control List File
     */
    public static final String ACL_FILE = "-aclFile";

    // Default verbosity level
    protected static final int DEFAULT_VERBOSITY_INDEX = 1;
    /**
     * Must match one of the verbosityMap keys exactly for createContents to preselect it, and its
     * mapped value must equal DEFAULT_VERBOSITY_INDEX so that the default choice adds no
     * -verbosity option.
     */
    protected static final String DEFAULT_VERBOSITY = "1 - EXCEPTION ALL";

    /**
     * These three option names are combined with -aclFile and the current access control path to
     * build the list, create and delete key commands.
     */
    private static final String LIST_API_KEYS_PARAMETER = "-listAPIKeys";
    private static final String DELETE_API_KEY_PARAMETER_STRING = "-deleteAPIKey";
    private static final String CREATE_API_KEY_PARAMETER_STRING = "-createAPIKey";
    /**
     * Placeholder shown in the key description field; the field's modify listener strips it once
     * the user types beside it.
     */
    private static final String DESCRIPTION_STRING = "<description>";
    /**
     * The access control and SSL fields start with these placeholders, and validation and argument
     * building compare against them to mean "nothing selected".
     */
    public static final String DEFAULT_ACCESS_CONTROL_TEXT = "<no access control file selected>";
    public static final String DEFAULT_SSL_CERTIFICATE_TEXT = "<no SSL certificate selected>";

    /**
     * One validator per path field; each is built with the same placeholder text that its field
     * receives in createContents.
     */
    private FilePathValidator accessControlPathValidator;
    private FilePathValidator accessControlLogPathValidator;
    private     FilePathValidator heapSnapshotDirPathValidator ;
    private FilePathValidator sslCertPathValidator;
    private Text accessControlListText;
    /**
     * Copy of the access control path that the list, create and delete argument builders read from
     * the worker threads; it is refreshed on each access control validation.
     */
    private String accessControlListString;
    private Text accessControlLogText;
    private Text threadNumText;
    private Text sslCertificateFileText;
    private Label lblApiKeys;
    private Table apiKeysList;
    private Button btnApiKeyCreate;
    private Text createDescriptionText;
    private Button btnApiKeyDelete;
    private Button keepAliveCheckButton;
    private Button enableWebSocketsCheckButton;
    private Button enableBuiltinTopicsButton;
    /**
     * Cached by setupCommandStrings before any key task starts, so worker threads never query the
     * parent dialog themselves.
     */
    private String workingDirectory;
    private String command;
    private Button sslCertSelectionButton;
    private Button openAccessControlListButton;
    private Button newAccessControlListButton;
    private Label accessLogFileLabel;
    private Button accessLogFileButton;
    private Text keepAliveMillisecText;
    private Group grpHeapSnapshotSettings; 
    private Text heapSnapshotPeriodText;
    private Text heapSnapshotText ;
    private Button heapSnapshotButton ;
    private Combo verbosityCombo;
    /**
     * Set as a side effect of SSL validation; true only after a certificate with the exact
     * extension "pem" has passed.
     */
    private boolean sslFileSpecified;

    /**
     * Shared output buffer for the key-listing command. Each key task clears it in its constructor
     * on the UI thread, then appends the list command's output before the table refresh reads it.
     */
    private final StringBuilder apiKeyOutput = new StringBuilder();
    // Fills the API key table from the "key|date|description" lines of the list output
    private final Runnable updateTable = new Runnable() {
        @Override
        public void run(){
            apiKeysList.removeAll();
            // The table is rebuilt from scratch on every refresh, so the output must hold the
            // whole current list and not just the changes.
            String[] lines = apiKeyOutput.toString().split("\\n");
            // Starts at index 1, so the first output line is never shown as a row.
            for (int i = 1; i < lines.length; i++) {
                String[] key = lines[i].split("\\|");
                // Any line that doesn't split into exactly three fields is skipped; for example
                // "K1|D1|" splits to only two fields, because split drops trailing empty strings.
                if (key.length == 3) {
                    TableItem item = new TableItem(apiKeysList, SWT.NONE);
                    // Reorders the fields into the table's Date, Description, Key column order;
                    // "K1|D1|test" becomes a row with Date D1, Description test and Key K1, and
                    // the delete handler later reads the key back from column 2.
                    item.setText(new String[] { key[1], key[2], key[0] });
                }
            }

        }
    };

    /**
     * Maps each verbosity label shown in the combo to the numeric level passed on the command
     * line.
     */
    private Map<String, Integer> verbosityMap;

    /**
     * Class constructor
     *
     * Constructs FilePathValidators
     *
     * @param parent
     *            Parent shell form the calling dialog
     *
     */
    public WebServiceAdvancedDialog(Shell parent) {
        super(parent);
        // Validators are built here, before createContents, because the validation rules and
        // listeners added later call them.
        this.accessControlPathValidator = new FilePathValidator("<no access control file selected>",
                "Access Control file is OK", true);

        this.accessControlLogPathValidator = new FilePathValidator("<no log file selected>",
                "Access control log file is OK", true);

        this.heapSnapshotDirPathValidator = new FilePathValidator("<no heap snapshot directory selected>", "Heap Snapshot directory is OK", true);

        this.sslCertPathValidator = new FilePathValidator("<no SSL certificate selected>",
                "SSL Certificate file is OK", true);

        // A LinkedHashMap keeps insertion order, so the combo lists the levels 0 to 6 in ascending
        // order.
        verbosityMap = new LinkedHashMap<String, Integer>();
        verbosityMap.put("0 - SILENT", 0);
        verbosityMap.put("1 - EXCEPTION ALL", 1);
        verbosityMap.put("2 - WARNING SERVICE", 2);
        verbosityMap.put("3 - INFORMATION", 3);
        verbosityMap.put("4 - WARNING ALL", 4);
        verbosityMap.put("5 - TRACING SERVICE", 5);
        verbosityMap.put("6 - TRACING ALL", 6);
    }

    /**
     * Sets the parent dialog
     *
     */
    @Override
    public void setParentDialog(MainDialog mainDialogParent) {
        super.setParentDialog(mainDialogParent);
        // Resets the SSL flag each time a parent is attached; it becomes true again only after a
        // later SSL validation accepts a .pem file.
        sslFileSpecified = false;
    }

    /**
     * Returns whether the SSL certificate file is specified
     */
    public boolean isSSLCertificateSpecified() {
        // Re-runs SSL validation first, so the flag reflects the field's current text; this also
        // switches the access control list widgets on or off.
        validateEnableAccessControlListWidgets();
        return sslFileSpecified;
    }

    /**
     * Configures the dialog interface (labels, text boxes, buttons, etc.)
     *
     */
    @Override
    protected void createContents() {
        // The base class is expected to create the shell before this method configures it.
        super.createContents();
        shell.setText("RTI Web Integration Service (advanced options)");
        shell.setMinimumSize(new Point(480, 630));
        shell.setSize(540, 630);
        // A two-column grid: the verbosity label and combo share the first row, and each group
        // below spans both columns.
        shell.setLayout(new GridLayout(2, false));

        // The icon stream is closed by try-with-resources; if it fails to load, the error is
        // printed and the dialog opens without an icon.
        try (InputStream iconStream = UtilsInstallation.findIconImageDefault(iconResourcePath)) {
            shell.setImage(org.eclipse.wb.swt.SWTUtils.getImage(iconStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Label verbosityLabel = new Label(shell, SWT.NONE);
        verbosityLabel.setToolTipText("Sets verbosity level (default value 1 --> exceptions; maximum value 6)");
        verbosityLabel.setText("Verbosity");

        GridData gd_verbosityLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_verbosityLabel.widthHint = 80;
        gd_verbosityLabel.minimumWidth = 80;
        verbosityLabel.setLayoutData(gd_verbosityLabel);

        verbosityCombo = new Combo(shell, SWT.READ_ONLY);
        verbosityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Adds the labels in map order, so combo indices 0 to 6 line up with verbosity levels 0 to
        // 6.
        for (String item : verbosityMap.keySet()) {
            verbosityCombo.add(item);
        }
        verbosityCombo.select(verbosityCombo.indexOf(DEFAULT_VERBOSITY));

        Group grpConnectionSettings = new Group(shell, SWT.NONE);
        // Three columns per row: label, field and "..." button; rows without a button give their
        // field a span of 2 to fill the row.
        grpConnectionSettings.setLayout(new GridLayout(3, false));

        GridData grpConnectionSettingsGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        grpConnectionSettingsGridData.widthHint = 401;
        grpConnectionSettingsGridData.heightHint = 160;
        grpConnectionSettings.setLayoutData(grpConnectionSettingsGridData);
        grpConnectionSettings.setText("Connection Settings");

        // access log file
        accessLogFileLabel = new Label(grpConnectionSettings, SWT.NONE);
        accessLogFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        accessLogFileLabel.setText("Access Log File");

        accessControlLogText = new Text(grpConnectionSettings, SWT.BORDER);
        accessControlLogText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        accessControlLogText.setText("<no log file selected>");
        addDropTarget(accessControlLogText);

        accessLogFileButton = new Button(grpConnectionSettings, SWT.NONE);
        accessLogFileButton.setText("...");

        // number of threads
        Label lblNumThreads = new Label(grpConnectionSettings, SWT.NONE);
        lblNumThreads.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        lblNumThreads.setText("Number of Threads");

        threadNumText = new Text(grpConnectionSettings, SWT.BORDER);
        threadNumText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        threadNumText.setText("<default>");


        // enable WebSockets
        enableWebSocketsCheckButton = new Button(grpConnectionSettings, SWT.CHECK);
        enableWebSocketsCheckButton.setText("Enable WebSockets");
        // Each checkbox spans all three columns, so it sits alone on its row.
        enableWebSocketsCheckButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

        // enable Built-in Topics
        enableBuiltinTopicsButton = new Button(grpConnectionSettings, SWT.CHECK);
        enableBuiltinTopicsButton.setText("Enable Built-in Topics");
        enableBuiltinTopicsButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        
        // keep alive
        keepAliveCheckButton = new Button(grpConnectionSettings, SWT.CHECK);
        keepAliveCheckButton.setText("Enable keep alive");
        keepAliveCheckButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

        Label keepAliveMillisecLabel = new Label(grpConnectionSettings, SWT.NONE);
        keepAliveMillisecLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        keepAliveMillisecLabel.setText("Keep Alive Milliseconds");

        keepAliveMillisecText = new Text(grpConnectionSettings, SWT.BORDER);
        keepAliveMillisecText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        keepAliveMillisecText.setText("<default>");
        // Starts disabled because keep alive starts unchecked; the checkbox listener enables the
        // field when keep alive is selected.
        keepAliveMillisecText.setEnabled(false);


        // start security settings

        Group grpSecurity = new Group(shell, SWT.NONE);
        grpSecurity.setLayout(new GridLayout(5, false));

        GridData gd_grpAccessControl = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        gd_grpAccessControl.heightHint = 170;
        gd_grpAccessControl.widthHint = 401;
        grpSecurity.setLayoutData(gd_grpAccessControl);
        grpSecurity.setText("Security");

        // create sub-container for the security shell
        Composite securityComposite = new Composite(grpSecurity, 4);
        // Five columns: the SSL row uses label(1) + text(2) + button(1) = 4 cells, so the spacer
        // label below fills the fifth. The access control row then fills all five with label(1) +
        // text(2) + "..."(1) + New(1).
        securityComposite.setLayout(new GridLayout(5, false));
        GridData securityCompositeGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1);
        securityComposite.setLayoutData(securityCompositeGridData);

        //        SSL certificate file prompts

        Label lblSSLFile = new Label(securityComposite, SWT.NONE);
        lblSSLFile.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        lblSSLFile.setText("SSL Certificate");

        sslCertificateFileText = new Text(securityComposite, SWT.BORDER);
        sslCertificateFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        sslCertificateFileText.setText(DEFAULT_SSL_CERTIFICATE_TEXT);
        addDropTarget(sslCertificateFileText);

        sslCertSelectionButton = new Button(securityComposite, SWT.NONE);
        sslCertSelectionButton.setText("...");

        // create a dummy label to have the access control Info appear in the correct place
        new Label(securityComposite, SWT.NONE);
        //        access control file

        Label lblAccess = new Label(securityComposite, SWT.NONE);
        lblAccess.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        lblAccess.setText("Access Control List");

        accessControlListText = new Text(securityComposite, SWT.BORDER);
        accessControlListText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        accessControlListText.setText(DEFAULT_ACCESS_CONTROL_TEXT);
        addDropTarget(accessControlListText);

        openAccessControlListButton = new Button(securityComposite, SWT.NONE);
        openAccessControlListButton.setText("...");

        newAccessControlListButton = new Button(securityComposite, SWT.NONE);
        newAccessControlListButton.setText("New");
        GridData buttonGridData = new GridData();
        buttonGridData.horizontalAlignment = SWT.LEFT;
        newAccessControlListButton.setLayoutData(buttonGridData);

        // The API key widgets that follow are enabled only by access control validation;
        // enableAccessControlWidgets toggles all five together.
        lblApiKeys = new Label(grpSecurity, SWT.NONE);
        lblApiKeys.setText("API Keys");

        // Spacer labels fill grid cells so that the table and buttons land in the intended
        // columns.
        new Label(grpSecurity, SWT.NONE);
        new Label(grpSecurity, SWT.NONE);

        apiKeysList = new Table(grpSecurity, SWT.BORDER | SWT.MULTI | SWT.SINGLE | SWT.V_SCROLL);
        GridData apiKeysGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 2);
        apiKeysList.setLayoutData(apiKeysGridData);
        // Column order is Date, Description, Key; updateTable writes its fields in this order, and
        // the delete handler reads the key from index 2.
        final TableColumn dateColumn = new TableColumn(apiKeysList, SWT.CENTER);
        dateColumn.setText("Date");
        dateColumn.setWidth(80);
        final TableColumn descriptionColumn = new TableColumn(apiKeysList, SWT.CENTER);
        descriptionColumn.setText("Description");
        descriptionColumn.setWidth(105);
        final TableColumn keyColumn = new TableColumn(apiKeysList, SWT.CENTER);
        keyColumn.setText("Key");
        keyColumn.setWidth(125);
        apiKeysList.setHeaderVisible(true);

        btnApiKeyCreate = new Button(grpSecurity, SWT.CENTER);
        btnApiKeyCreate.setText("Create");
        GridData btnApiKeyCreateGD = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
        btnApiKeyCreate.setLayoutData(btnApiKeyCreateGD);

        // Holds the description that Create passes to the service, including the placeholder text
        // if the user never changed it.
        createDescriptionText = new Text(grpSecurity, SWT.SINGLE);
        createDescriptionText.setText(DESCRIPTION_STRING);
        GridData createDescriptionTextGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        createDescriptionTextGD.widthHint = 150;
        createDescriptionText.setLayoutData(createDescriptionTextGD);

        btnApiKeyDelete = new Button(grpSecurity, SWT.CENTER);
        GridData btnApiKeyDeleteGD = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
        btnApiKeyDelete.setLayoutData(btnApiKeyDeleteGD);
        btnApiKeyDelete.setText("Delete");

        // create a dummy Label for the bottom  
        new Label(grpSecurity, SWT.NONE);

        // Additional heap snapshot group and fields
        grpHeapSnapshotSettings = new Group(shell, SWT.NONE);
        grpHeapSnapshotSettings.setLayout(new GridLayout(3, false));
        // Spans both shell columns but does not grab extra width; the heights keep the group at
        // least 80 pixels tall.
        GridData grpHeapSnapshotGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
        grpHeapSnapshotGridData.heightHint = 80;
        grpHeapSnapshotGridData.minimumHeight = 80;
        grpHeapSnapshotSettings.setLayoutData(grpHeapSnapshotGridData);
        grpHeapSnapshotSettings.setText("Heap Snapshot");

        // Heap snapshot period
        Label heapSnapshotPeriodLabel = new Label(grpHeapSnapshotSettings, SWT.NONE);
        heapSnapshotPeriodLabel
        .setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        heapSnapshotPeriodLabel
        .setToolTipText("Enables heap monitoring. Database Integration Service will generate a heap snapshot every <sec>\nDefault: heap monitoring is disabled\nValid range: [1, 86400]");
        heapSnapshotPeriodLabel.setText("Period");

        heapSnapshotPeriodText = new Text(grpHeapSnapshotSettings, SWT.BORDER);
        heapSnapshotPeriodText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
                2, 1));
        // "<default>" makes both the period validation rule and getDialogArguments skip the field.
        heapSnapshotPeriodText.setText("<default>");

        // heap snapshot directory
        Label heapSnapshotLabel = new Label(grpHeapSnapshotSettings, SWT.NONE);
        GridData gd_heapSnapshotLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1,
                1);
        gd_heapSnapshotLabel.minimumWidth = 80;
        gd_heapSnapshotLabel.widthHint = 80;
        heapSnapshotLabel.setLayoutData(gd_heapSnapshotLabel);
        heapSnapshotLabel
        .setToolTipText("When heap monitoring is enabled this parameter configures the\n"
                +    "directory where the snapshots will be stored. The snapshot file\n"
                +   "name format is RTI_heap_<appName>_<processId>_<index>.log\n"
                + "Default: current working directory");
        heapSnapshotLabel.setText("Directory");

        heapSnapshotText = new Text(grpHeapSnapshotSettings, SWT.BORDER);
        heapSnapshotText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Same placeholder as heapSnapshotDirPathValidator and the directory modify listener, so
        // an untouched field adds no -heapSnapshotDir option.
        heapSnapshotText.setText("<no heap snapshot directory selected>");
        addDropTarget(heapSnapshotText);

        heapSnapshotButton = new Button(grpHeapSnapshotSettings, SWT.NONE);
        GridData gd_heapSnapshotButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false,
                1, 1);
        gd_heapSnapshotButton.minimumWidth = 40;
        gd_heapSnapshotButton.widthHint = 40;
        heapSnapshotButton.setLayoutData(gd_heapSnapshotButton);
        heapSnapshotButton.setText("...");

        // define an ordered list of validation rules
        defineValidationRules();

        // run validation to set the initial error label
        validateInputs();
    }

    /**
     * Defines validation rules for this dialog
     */
    @Override
    protected void defineValidationRules() {

        // Validate access control log file
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                // The path validator decides validity and error display; this rule only maps its
                // result onto the dialog's error message.
                boolean valid = accessControlLogPathValidator.validateInputFile(accessControlLogText);
                if (!valid) {
                    currentErrorMessage = "Error: Invalid Access Log File";
                } else {
                    currentErrorMessage = "";
                }

                return valid;
            }
        });

        // Validate Num Threads number
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                String numThreadTextValue = threadNumText.getText();
                // The "<default>" placeholder is accepted as is and adds no option.
                if (!numThreadTextValue.equals("<default>")) {
                    try {
                        int numThreadValue = Integer.parseInt(threadNumText.getText());
                        // Zero passes this check; only values below zero, or text that isn't an
                        // integer such as "4x", are rejected.
                        if (numThreadValue < 0) {
                            valid = false;
                            currentErrorMessage = "Error: negative Num Thread value is invalid";
                        }
                    } catch (NumberFormatException e) {
                        valid = false;
                        currentErrorMessage = "Error: invalid Num Thread value";
                    }
                }

                // Clearing the message only on success keeps the specific error text set in the
                // branches above.
                if (valid) {
                    currentErrorMessage = "";
                }

                return valid;
            }
        });

        // Validate keep alive milliseconds number
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                String keepAliveMsTextValue = keepAliveMillisecText.getText();
                if (!keepAliveMsTextValue.equals("<default>")) {
                    try {
                        int value = Integer.parseInt(keepAliveMillisecText.getText());
                        // -1 is the one negative value accepted; -2 and lower fail, and 0 or any
                        // positive integer passes.
                        if (value < -1) {
                            valid = false;
                            currentErrorMessage = "Error: Cannot set negative number different than -1";
                        }
                    } catch (NumberFormatException e) {
                        valid = false;
                        currentErrorMessage = "Error: invalid Keep Alive Milliseconds value";
                    }
                }

                if (valid) {
                    currentErrorMessage = "";
                }

                return valid;
            }
        });

        // Validate the Access Control File is OK and with a valid format
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                // This call also switches the API key widgets and, when the file is valid, starts
                // a key-listing task, so every run of this rule with a valid file refreshes the
                // key table.
                boolean valid = validateEnableAccessControlWidgets();

                // set for file errors
                if (!valid) {
                    currentErrorMessage = "File error: "
                            + accessControlListText.getToolTipText();
                } else {
                    currentErrorMessage = "";
                }

                return valid;
            }
        });

        // Validate the SSL File is OK and with a valid format
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                // Delegates to SSL validation, which also enables or disables the access control
                // list fields and updates sslFileSpecified.
                boolean valid = validateEnableAccessControlListWidgets();

                // set for file errors
                if (!valid) {
                    // The tooltip holds the reason, either set by the path validator or set to the
                    // PEM format message.
                    currentErrorMessage = "File error: "
                            + sslCertificateFileText.getToolTipText();
                }

                return valid;
            }
        });

        // Validate the heap snapshot period. It must be default or a number within the allowed range
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = true;
                String heapSnapshotPeriodTextValue = heapSnapshotPeriodText.getText();
                // The value is checked only while the field is visible and not "<default>".
                if (heapSnapshotPeriodText.isVisible()
                        && !heapSnapshotPeriodTextValue.equals("<default>")) {
                    try {
                        int heapSnapshotPeriodValue = Integer
                                .parseInt(heapSnapshotPeriodTextValue);
                        // Both bounds are inclusive: the minimum and maximum constants themselves
                        // are valid values.
                        if ((heapSnapshotPeriodValue < Constants.HEAP_SNAPSHOT_PERIOD_MIN)
                                || (heapSnapshotPeriodValue > Constants.HEAP_SNAPSHOT_PERIOD_MAX)) {
                            valid = false;
                            currentErrorMessage = "Error: invalid heap snapshot period value";
                        }
                    } catch (NumberFormatException nfe) {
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

        // Validate the dir specified is OK
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {

                boolean valid;

                // The directory is only validated while the group is enabled
                if (!grpHeapSnapshotSettings.isEnabled()) {
                    valid = true;
                } else {
                    // While the group is enabled, the placeholder or a path is checked as an
                    // output directory by the validator.
                    valid = heapSnapshotDirPathValidator
                            .validateOutputDirectory(heapSnapshotText);
                }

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
     * Adds listeners to each entry in the grid
     */
    @Override
    protected void addListeners() {

        // access log file listener
        accessControlLogText.addModifyListener(new FileNameAndDefaultModifyListener(
                "<no log file selected>", this.parentDialog));

        // Chooses where the access log is written.
        accessLogFileButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
                // do nothing
            }

            /**
             * Selects a file to save the access control log to
             *
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                Shell buttonShell = ((Button) e.widget).getShell();

                // A SAVE dialog lets the user name a file that doesn't exist yet.
                FileDialog fileSelector = new FileDialog(buttonShell, SWT.SAVE);
                fileSelector.setText("Select Location to Save Access Control Log");

                // Opens in the current path only when the field's current value passes validation.
                if (accessControlLogPathValidator.validateInputFile(accessControlLogText)) {
                    fileSelector.setFilterPath(accessControlLogText.getText());
                }

                String path = fileSelector.open();

                // open() returns null when the user cancels, which leaves the field unchanged.
                if (path != null) {
                    File file = new File(path);
                    // Creates an empty file when the chosen path doesn't exist yet; any
                    // IOException here is ignored and the path is still applied.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e1) {

                        }
                    }
                    // Setting the text fires the field's modify listener, which handles the
                    // follow-up for the new value.
                    setAccessControlLogFile(path);
                }

            }

            /**
             * Set the path to the access control log file
             *
             */
            private void setAccessControlLogFile(String path) {
                accessControlLogText.setText(path);

            }

        });
        // num thread listener
        threadNumText.addModifyListener(new PositiveNumericModifyListener("<default>",
                this.parentDialog));

        // keep alive listener
        keepAliveCheckButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
                // do nothing
            }

            /**
             * Enables or disables the Milliseconds text input
             *
             */
            @Override
            public void widgetSelected(SelectionEvent arg0) {
                // Enabling follows the checkbox state; getDialogArguments likewise reads the
                // timeout only while the box is checked.
                if (keepAliveCheckButton.getSelection()) {
                    keepAliveMillisecText.setEnabled(true);
                } else {
                    keepAliveMillisecText.setEnabled(false);
                }
            }
        });

        // keep alive Milliseconds listener
        keepAliveMillisecText
        .addModifyListener(new PositiveNumericAndDefaultModifyListener("<default>",
                this.parentDialog));

        //ssl certificate listener
        sslCertificateFileText.addModifyListener(new FileNameAndDefaultModifyListener(
                DEFAULT_SSL_CERTIFICATE_TEXT, this.parentDialog));

        sslCertSelectionButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
                // do nothing
            }

            /**
             * Selects the SSL certificate file
             *
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                Shell buttonShell = ((Button) e.widget).getShell();

                // Offers PEM files first; "All files" still lets other extensions through, and SSL
                // validation then rejects them.
                FileDialog fileSelector = new FileDialog(buttonShell, SWT.OPEN);
                fileSelector.setText("SSL Certificate File");
                fileSelector.setFilterNames(new String[] { "PEM files","All files" });
                fileSelector.setFilterExtensions(new String[]{"*.pem", "*.*"});

                if (accessControlPathValidator.validateInputFile(accessControlListText)) {
                    fileSelector.setFilterPath(accessControlListText.getText());
                }

                String path = fileSelector.open();

                // Setting the text fires the SSL field's modify listener.
                if (path != null) {
                    setSSLCertificateFile(path);
                }

            }

            /**
             * Set the path to the SSL Certificate file
             *
             */
            private void setSSLCertificateFile(String path) {
                sslCertificateFileText.setText(path);

            }

        });

        // access control file listener
        accessControlListText.addModifyListener(new FileNameAndDefaultModifyListener(
                DEFAULT_ACCESS_CONTROL_TEXT, this.parentDialog));

        openAccessControlListButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
                // do nothing
            }

            /**
             * Selects an existing access control file
             *
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                Shell buttonShell = ((Button) e.widget).getShell();

                FileDialog fileSelector = new FileDialog(buttonShell, SWT.OPEN);
                fileSelector.setText("Access Control File");

                // Besides deciding the start folder, this validation enables the API key widgets
                // and starts a key-listing task when the current file is valid.
                if (validateEnableAccessControlWidgets()) {
                    fileSelector.setFilterPath(accessControlListText.getText());
                }

                String path = fileSelector.open();

                if (path != null) {
                    setAccessControlFile(path);
                }

            }

            /**
             * Set the path to the access control file
             *
             */
            private void setAccessControlFile(String path) {
                accessControlListText.setText(path);
            }

        });

        newAccessControlListButton.addSelectionListener(
                new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
                // do nothing
            }

            /**
             * Creates a new access control file and lists its API keys
             *
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                Shell buttonShell = ((Button) e.widget).getShell();

                // A SAVE dialog so the user can name an access control file that doesn't exist
                // yet.
                FileDialog fileSelector = new FileDialog(buttonShell, SWT.SAVE);
                fileSelector.setText("New Access Control File");

                String path = fileSelector.open();

                if (path != null) {
                    File file = new File(path);
                    // An existing file is kept as it is; a missing one is created empty, and an
                    // IOException is ignored.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e1) {

                        }
                    }
                    setAccessControlFile(path);
                    // Caches the working directory and command before validation, which may start
                    // a key task that uses them.
                    setupCommandStrings();
                    // This validation call starts its own list-keys task when the file is valid,
                    // so no separate list task is launched here.
                    validateEnableAccessControlWidgets();
                }

            }

            /**
             * Set the path to the access control file
             *
             */
            private void setAccessControlFile(String path) {
                accessControlListText.setText(path);
                // Reads the value back from the widget so that the shared copy holds what the
                // field displays.
                accessControlListString = accessControlListText.getText(); 

            }
        });

        btnApiKeyCreate.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Display.getCurrent() is taken here on the UI thread, because the worker thread
                // has no current display of its own.
                Thread thread = new Thread(new CreateKeyAndUpdateUI(createDescriptionText.getText(), Display.getCurrent()));
                // In testing mode run() executes the task inline on the UI thread; otherwise it
                // runs on a new thread.
                if (UtilsLaunch.testing) {
                    thread.run();
                } else {
                    thread.start();
                }
            }

            public void widgetDefaultSelected(SelectionEvent arg0) {
                // do nothing
            }
        });

        btnApiKeyDelete.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Each selected row is handled separately, so several delete tasks can be started
                // by one click.
                TableItem[] selections = apiKeysList.getSelection();
                if (selections.length > 0) {
                    for (TableItem selection : selections) {
                        // Column index 2 is the Key column, where updateTable puts the first field
                        // of each output line.
                        String keyToDelete = selection.getText(2);
                        Display display = Display.getCurrent();
                        // Each task's constructor clears the shared output buffer before its
                        // command runs.
                        Thread thread = new Thread(new DeleteKeyAndUpdateUI(keyToDelete, display));
                        if (UtilsLaunch.testing) {
                            thread.run();
                        } else {
                            thread.start();
                        }
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // do nothing
            }


        });

        // removes the placeholder text once the user starts typing
        createDescriptionText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent arg0) {
                String descriptionString = createDescriptionText.getText();
                // Acts only when the placeholder is mixed with typed text: typing "x" after
                // "<description>" gives "<description>x", which becomes "x" with the caret at 1.
                if (!descriptionString.isEmpty() &&
                        descriptionString.contains(DESCRIPTION_STRING) &&
                        !descriptionString.equals(DESCRIPTION_STRING)) {
                    // setText fires this listener again, but the new text no longer contains the
                    // placeholder, so the recursion stops after one pass.
                    createDescriptionText.setText(
                            descriptionString.replace(DESCRIPTION_STRING, ""));
                    descriptionString = createDescriptionText.getText();
                    // Moves the caret to the end, because replacing the text would otherwise leave
                    // it at the start.
                    createDescriptionText.setSelection(descriptionString.length());
                }
            }
        });

        // Heap snapshot period listener
        heapSnapshotPeriodText
        .addModifyListener(new PositiveNumericModifyListenerCustomizable("<default>",
                this.parentDialog, Constants.HEAP_SNAPSHOT_PERIOD_MIN, Constants.HEAP_SNAPSHOT_PERIOD_MAX));

        heapSnapshotText
        .addModifyListener(new FileNameAndDefaultModifyListener("<no heap snapshot directory selected>",
                this.parentDialog));

        heapSnapshotButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Uses the dialog's own shell as the parent of the directory chooser.
                DirectoryDialog dirDialog = new DirectoryDialog(getShell());
                dirDialog.setMessage("Choose a heap snapshot directory");
                String path = dirDialog.open();
                if (path != null) {
                    heapSnapshotText.setText(path);
                }

            }
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // Default selection (for example pressing Enter on the button) behaves the same as
                // a click.
                widgetSelected(e);
            }
        });

    }

    /**
     * Validates the access control file and enables the API key widgets. When a
     * valid file is specified, its API keys are listed
     * @return True if the field is valid
     */
    private boolean validateEnableAccessControlWidgets() {
        boolean valid = false;

        // Copies the path first, so any list task started below reads the current file.
        accessControlListString = accessControlListText.getText();

        // Real paths that pass the validator enable the key widgets and trigger a refresh of the
        // key list.
        if (accessControlPathValidator.validateInputFile(accessControlListText)
                && !accessControlListText.getText().equals("<no access control file selected>")) {
            enableAccessControlWidgets(true);
            valid = true;
            // Caches the working directory and command before the thread starts, because the task
            // reads them from that thread.
            setupCommandStrings();
            // Runs the list command off the UI thread in normal mode, or inline in testing mode so
            // results are ready when this returns.
            Thread thread = new Thread(new ListKeysAndUpdateUI(Display.getCurrent()));
            if(UtilsLaunch.testing){
                thread.run();
            }
            else{
                thread.start();
            }
        } else if (accessControlListText.getText().equals("<no access control file selected>")) {
            // No access control file is an accepted state: the field is valid, but the key widgets
            // are disabled.
            enableAccessControlWidgets(false);
            valid = true;
        } else {
            // Any other invalid path fails validation and disables the key widgets.
            enableAccessControlWidgets(false);
        }
        return valid;
    }

    /**
     * Enable or disable the access_control_file-related fields
     *
     * @param enable
     *            True if the fields must be enabled
     */
    private void enableAccessControlWidgets(boolean enable) {
        // The label, table, Create button, description field and Delete button are always toggled
        // together.
        lblApiKeys.setEnabled(enable);
        apiKeysList.setEnabled(enable);
        btnApiKeyCreate.setEnabled(enable);
        createDescriptionText.setEnabled(enable);
        btnApiKeyDelete.setEnabled(enable);
    }

    /**
     * Validates the SSL Certificate file, which must be in PEM format, and enables the
     * access control list widgets when one is specified
     * @return True if the field is valid
     */
    private boolean validateEnableAccessControlListWidgets() {
        boolean valid = false;

        // The placeholder text is excluded, so only a real path reaches the extension check.
        if (sslCertPathValidator.validateInputFile(sslCertificateFileText)
                && !sslCertificateFileText.getText().equals(DEFAULT_SSL_CERTIFICATE_TEXT)) {
            // The extension comparison is exact and case-sensitive: "cert.pem" passes, while
            // "cert.PEM" or "cert.crt" takes the else branch.
            if (FilenameUtils.getExtension(sslCertificateFileText.getText()).equals("pem")){
                valid = true;
                sslFileSpecified = true;
                enableAccessControlListWidgets(true);
            }else {
                sslFileSpecified = false;
                enableAccessControlListWidgets(false);
                // Marks the field invalid and sets the tooltip that the SSL validation rule copies
                // into its error message.
                SWTUtils.setBackground(sslCertificateFileText, SWTResourceManager
                        .getColor(AppLookAndFeel.Validation.INVALID_COLOR));
                sslCertificateFileText
                .setToolTipText("Invalid input format, the file must be in PEM format.");
            }
        } else if (sslCertificateFileText.getText().equals(DEFAULT_SSL_CERTIFICATE_TEXT)) {
            // No certificate is a valid choice, but it keeps the access control list fields
            // disabled.
            valid = true;
            sslFileSpecified = false;
            enableAccessControlListWidgets(false);
        } else {
            // An invalid path disables both the access control list fields and the API key
            // widgets, since keys depend on the list file.
            sslFileSpecified = false;
            enableAccessControlListWidgets(false);
            enableAccessControlWidgets(false);
        }
        return valid;
    }

    /**
     * Enables or disables the access control list widgets
     *
     * @param enable
     *            Enable/Disable
     */
    private void enableAccessControlListWidgets(boolean enable) {
        // Covers the access control path field and its two buttons; the API key widgets are
        // toggled separately by enableAccessControlWidgets.
        accessControlListText.setEnabled(enable);
        openAccessControlListButton.setEnabled(enable);
        newAccessControlListButton.setEnabled(enable);
    }

    public String getCommand() {
        // Always uses the parent's command at index 0, the same one cached for the key tasks.
        return parentDialog.getCommand(0);
    }

    private void setupCommandStrings(){
        // Both values are read on the UI thread and cached for worker threads; each key task
        // relies on a call made before it starts.
        workingDirectory = parentDialog.getWorkingDirectory();
        command = parentDialog.getCommand(0);
    }

    private List<String> getListCommandArguments(){
        // Each builder returns a new mutable list, so callers can append a key or description
        // without affecting later calls.
        ArrayList<String> arguments = new ArrayList<String>();
        arguments.add(ACL_FILE);
        arguments.add(accessControlListString);
        arguments.add(LIST_API_KEYS_PARAMETER);
        return arguments;
    }

    private List<String> getCreateCommandArguments(){
        // The create task appends the description, giving for example [-aclFile, path,
        // -createAPIKey, description].
        ArrayList<String> arguments = new ArrayList<String>();
        arguments.add(ACL_FILE);
        arguments.add(accessControlListString);
        arguments.add(CREATE_API_KEY_PARAMETER_STRING);
        return arguments;

    }

    private List<String> getDeleteCommandArguments(){
        // The delete task appends the key to remove, as the last argument after -deleteAPIKey.
        ArrayList<String> arguments = new ArrayList<String>();
        arguments.add(ACL_FILE);
        arguments.add(accessControlListString);
        arguments.add(DELETE_API_KEY_PARAMETER_STRING);
        return arguments;
    }

    private Integer getVerbosity(){
        // Relies on an item being selected; createContents preselects the default, and the
        // read-only combo cannot be cleared by typing.
        int selectedIndex = verbosityCombo.getSelectionIndex();
        String selected = verbosityCombo.getItem(selectedIndex);
        // Looks the label up in verbosityMap, so "4 - WARNING ALL" yields 4.
        return verbosityMap.get(selected);
    }


    /**
     * Builds the command line arguments from the dialog's fields
     */
    @Override
    public ArrayList<String> getDialogArguments() {
        // Options are added in a fixed order, and a value option is added only when its field
        // differs from its placeholder.
        ArrayList<String> arguments = new ArrayList<String>();
        // The path is read from the widget, not from the cached accessControlListString used by
        // the key commands.
        if (!accessControlListText.getText().equals("<no access control file selected>")) {
            arguments.add(ACL_FILE);
            arguments.add(accessControlListText.getText());
        }

        if (!accessControlLogText.getText().equals("<no log file selected>")) {
            arguments.add(ACCESS_LOG_FILE);
            arguments.add(accessControlLogText.getText());
        }
        if (!threadNumText.getText().equals("<default>")) {
            arguments.add(NUM_THREADS);
            arguments.add(threadNumText.getText());
        }

        if (!sslCertificateFileText.getText().equals(DEFAULT_SSL_CERTIFICATE_TEXT)){
            arguments.add(SSL_CERTIFICATE);
            arguments.add(sslCertificateFileText.getText());
        }

        // Keep alive adds "-enableKeepAlive yes"; a timeout of 500 adds "-keepAliveTimeout 500" as
        // well, while an empty or "<default>" timeout adds nothing more.
        if (keepAliveCheckButton.getSelection()) {
            arguments.add(ENABLE_KEEP_ALIVE);
            arguments.add("yes");

            if (!keepAliveMillisecText.getText().equals("") && !keepAliveMillisecText.getText().equals("<default>")) {
                arguments.add(KEEP_ALIVE_TIMEOUT);
                arguments.add(keepAliveMillisecText.getText());
            }
        }

        //heap monitoring
        if (!heapSnapshotPeriodText.getText().equals("<default>")) {
            arguments.add("-heapSnapshotPeriod");
            arguments.add(heapSnapshotPeriodText.getText());
        }

        if (!heapSnapshotText.getText().equals("<no heap snapshot directory selected>")) {
            arguments.add("-heapSnapshotDir");
            arguments.add(heapSnapshotText.getText());
        }

        // The two checkbox options are flags that take no value.
        if (enableWebSocketsCheckButton.getSelection()) {
            arguments.add(ENABLE_WEB_SOCKETS);
        }
        
        if (enableBuiltinTopicsButton.getSelection()) {
            arguments.add(ENABLE_BUILTIN_TOPICS);
        }

        // Compares the mapped Integer with the default level, so level 1 adds nothing and level 6
        // adds "-verbosity 6".
        if (!getVerbosity().equals(DEFAULT_VERBOSITY_INDEX)) {
            arguments.add("-verbosity");
            arguments.add(String.valueOf(getVerbosity()));
        }


        return arguments;
    }

    /**
     * Lists the keys in the current access control file and refreshes the table; it is started by
     * access control validation.
     */
    private final class ListKeysAndUpdateUI implements Runnable {
        private final Display display;

        private ListKeysAndUpdateUI(Display display) {
            this.display = display;
            // Clearing happens in the constructor, on the UI thread and before the thread starts,
            // so the run appends to an empty buffer.
            apiKeyOutput.setLength(0);
        }

        @Override
        public void run() {
            // Reads the cached workingDirectory and command, so setupCommandStrings must have run
            // before this task was created.
            UtilsLaunch.executeCommand(
                    workingDirectory,
                    command,
                    getListCommandArguments().toArray(new String[getListCommandArguments().size()]),
                    apiKeyOutput,
                    null,
                    true
                    );

            // SWT widgets can only be updated on the UI thread, so the refresh is posted there; in
            // testing mode the task already runs on the UI thread, and syncExec runs it at once.
            if (!UtilsLaunch.testing) {
                display.asyncExec(updateTable);
            } else {
                display.syncExec(updateTable);
            }
        }
    }

    /**
     * Creates a key with the given description, then lists all keys again so the table shows the
     * file's full current contents.
     */
    private final class CreateKeyAndUpdateUI implements Runnable {
        private final String createDescription;
        private final Display display;

        private CreateKeyAndUpdateUI(String createDescription, Display display) {
            this.display = display;
            this.createDescription = createDescription;
            apiKeyOutput.setLength(0);
        }

        @Override
        public void run() {
            List<String> createArguments = getCreateCommandArguments();
            // The description is appended last, after -createAPIKey.
            createArguments.add(createDescription);
            // The create command's own output goes into this local buffer and is not shown; only
            // the list output below feeds the table.
            StringBuilder createKeyOutput = new StringBuilder();
            UtilsLaunch.executeCommand(
                    workingDirectory,
                    command,
                    createArguments.toArray(new String[createArguments.size()]),
                    createKeyOutput,
                    null,
                    true);

            // Runs only after the create command returns, so the listing includes the new key.
            UtilsLaunch.executeCommand(
                    workingDirectory,
                    command,
                    getListCommandArguments().toArray(new String[getListCommandArguments().size()]),
                    apiKeyOutput,
                    null,
                    true
                    );

            if (!UtilsLaunch.testing) {
                display.asyncExec(updateTable);
            } else {
                display.syncExec(updateTable);
            }
        }
    }

    /**
     * Deletes one key by its value, then lists the remaining keys and refreshes the table.
     */
    private final class DeleteKeyAndUpdateUI implements Runnable {
        private final String keyToDelete;
        private final Display display;

        private DeleteKeyAndUpdateUI(String keyToDelete, Display display){
            this.keyToDelete = keyToDelete;
            this.display = display;
            apiKeyOutput.setLength(0);
        }

        @Override
        public void run(){
            List<String> deleteArguments = getDeleteCommandArguments();
            // The key value taken from the table's Key column becomes the argument after
            // -deleteAPIKey.
            deleteArguments.add(keyToDelete);
            StringBuilder deleteKeyOutput = new StringBuilder();
            UtilsLaunch.executeCommand(
                    workingDirectory,
                    command,
                    deleteArguments.toArray(new String[deleteArguments.size()]),
                    deleteKeyOutput,
                    null,
                    true);

            // Runs only after the delete command returns, so the refreshed table no longer holds
            // the deleted key.
            UtilsLaunch.executeCommand(
                    workingDirectory,
                    command,
                    getListCommandArguments().toArray(new String[getListCommandArguments().size()]),
                    apiKeyOutput,
                    null,
                    true
                    );

            if (!UtilsLaunch.testing) {
                display.asyncExec(updateTable);
            } else {
                display.syncExec(updateTable);
            }
        }

    }
}
