/*
 * Builds the launcher dialog for the web integration service by extending the shared service
 * dialog with a document root row and a listening ports row. The constructor prepares a directory
 * validator for the default manuals folder, and createContents adds two validation rules that
 * check these fields and set currentErrorMessage. addListeners re-runs validateInputs whenever
 * either field changes and wires the browse and open-browser buttons. getServiceSpecificSettings
 * turns the fields into command-line arguments. The port rule reads the advanced dialog made by
 * createAdvancedDialog, so a secure port can pass only once that dialog exists and reports a
 * certificate.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

public class WebServiceDialog extends AbstractServiceDialog
{
    public static final String DOCUMENT_ROOT = "-documentRoot";
    public static final String LISTENING_PORTS = "-listeningPorts";

    /**
     * Computed once when the class loads, by joining the installation root with doc, manuals and
     * web_integration_service. It serves as both the starting text of the document root field and
     * the validator's default.
     */
    public static final String DEFAULT_DOC_DIR = UtilsLaunch.createPathFromStrings(new String[] {UtilsInstallation
            .getInstallRoot(), "doc", "manuals", "web_integration_service"});
    private static final String INVALID_PORTS = "Error: Invalid Listening Ports";

    /**
     * Default for the ports field, and the value getServiceSpecificSettings compares against to
     * decide whether the ports argument is left out.
     */
    public static final String DEFAULT_LISTENING_PORT = "8080";
    /**
     * Upper bound checked by the port rule; a parsed value outside 0..65535 makes the field
     * invalid.
     */
    public static final int PORT_LIMIT = 65535;

    private Text listeningPortsText;
    private FilePathValidator docDirectoryValidator;
    private Text docDirectoryText;
    private Button openBrowserButton;
    private Button docDirectoryOpenButton;


    public WebServiceDialog(Shell parent, DialogSettings settings)
    {
        super(parent, settings);

        // Clears the inherited flag before any widgets exist, so this dialog runs without the
        // target choice that the base dialog can offer.
        enableTargetCombo = false;
        // One validator instance is shared by the directory rule and by the browse button, which
        // uses it to decide whether to seed the chooser.
        docDirectoryValidator = new FilePathValidator(DEFAULT_DOC_DIR, "Directory is OK");
    }

    @Override
    protected void createContents()
    {
        super.createContents();

        // The base class builds an application name row that has no use here; both widgets are
        // disposed after super.createContents() has made them.
        applicationNameText.dispose();
        applicationNameLabel.dispose();

        shell.setMinimumSize(new Point(650, 500));
        shell.setSize(650, 500);

        // Directory rule: the message reuses whatever tooltip the text field carries once
        // validateInputDirectory has run, so the user sees the reason the folder was rejected.
        addValidationRule(new AbstractValidationRule()
        {
            @Override
            public boolean validate()
            {
                boolean valid = docDirectoryValidator.validateInputDirectory(docDirectoryText);

                if (!valid)
                {
                    currentErrorMessage =
                            "Working directory error: " + docDirectoryText.getToolTipText();
                }
                else
                {
                    currentErrorMessage = "";
                }

                return valid;
            }
        });

        addValidationRule(new AbstractValidationRule()
        {
            @Override
            public boolean validate()
            {
                // The regex takes in spaces around each comma, so "8080 , 443s" yields "8080" and
                // "443s". An empty field yields one empty entry, which fails parseInt and, having
                // no "s", stays invalid.
                List<String> ports =
                        Arrays.asList(listeningPortsText.getText().split("\\s*,\\s*"));
                boolean valid = true;
                boolean secure = false;

                for (String port : ports)
                {
                    try
                    {
                        // Values such as "-1" or "70000" parse but fall outside the range check,
                        // while "abc" lands in the catch; both paths mark the field invalid.
                        int intPort = Integer.parseInt(port);

                        if (intPort < 0 || intPort > PORT_LIMIT)
                        {
                            valid = false;
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        valid = false;
                    }

                    // A trailing "s" marks a secure port, which needs an SSL certificate
                    if (!valid)
                    {
                        if (port.length() > 0)
                        {
                            if (port.substring(port.length() - 1, port.length()).equals("s"))
                            {
                                try
                                {
                                    // Only the part before the "s" must parse; for "443s" that is
                                    // "443". Acceptance then depends on the advanced dialog
                                    // reporting a certificate.
                                    Integer.parseInt(port.substring(0, port.length() - 1));
                                    if (null != advancedDialog)
                                    {
                                        WebServiceAdvancedDialog dialog =
                                                (WebServiceAdvancedDialog) advancedDialog;

                                        if (dialog.isSSLCertificateSpecified())
                                        {
                                            valid = true;
                                        }
                                        else
                                        {
                                            secure = false;
                                        }
                                    }
                                    else
                                    {
                                        secure = false;
                                    }
                                }
                                catch (NumberFormatException ex)
                                {
                                    valid = false;
                                }
                            }
                        }
                    }

                    // The loop stops at the first bad entry, so later entries are not examined and
                    // valid reflects that entry alone.
                    if (!valid)
                    {
                        break;
                    }
                }

                // An invalid field is tinted with the validation colour and the certificate text
                // is added to the shared message.
                if (!valid)
                {
                    currentErrorMessage = INVALID_PORTS;
                    SWTUtils.setBackground(listeningPortsText,
                            SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));

                    if (!secure)
                    {
                        String certificateError = "SSL Certificate is not provided";
                        currentErrorMessage += ". " + certificateError;
                        listeningPortsText.setToolTipText(certificateError);
                    }
                }
                else
                {
                    // On success the message is cleared, the field turns white again and its
                    // tooltip is removed, undoing any earlier error state.
                    currentErrorMessage = "";
                    SWTUtils.setBackground(listeningPortsText,
                            SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
                    listeningPortsText.setToolTipText(null);
                }

                return valid;
            }
        });
    }

    @Override
    protected void extendedContent()
    {
        // Each row below adds a label, a field and a narrow button. The label tooltip tells the
        // user what the default root is.
        Label docDirectoryLabel = new Label(shell, SWT.NONE);
        docDirectoryLabel.setToolTipText("Specify the document root directory. \r\n"
                + "Default: \"install_dir/doc/manuals/web_integration_service.\"");
        GridData docDirectoryLabelGridData = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        docDirectoryLabelGridData.minimumWidth = 120;
        docDirectoryLabelGridData.widthHint = 120;
        docDirectoryLabel.setLayoutData(docDirectoryLabelGridData);
        docDirectoryLabel.setText("Document Root");

        docDirectoryText = new Text(shell, SWT.BORDER);
        // Goes through setDocDir so that startup text and browse results fill the field the same
        // way.
        setDocDir(DEFAULT_DOC_DIR);
        docDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        docDirectoryText.setBackground(SWTResourceManager
                .getColor(AppLookAndFeel.Validation.VALID_COLOR));
        // Lets a dropped item fill the field; the base class's addDropTarget does the handling.
        addDropTarget(docDirectoryText);

        docDirectoryOpenButton = new Button(shell, SWT.NONE);
        GridData gd_button = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_button.widthHint = 40;
        docDirectoryOpenButton.setLayoutData(gd_button);
        docDirectoryOpenButton.setText("...");

        Label listeningPortsLabel = new Label(shell, SWT.NONE);
        listeningPortsLabel.setToolTipText("Specify the comma-separated list of ports that "
                + "Web Integration Service will listen on");
        listeningPortsLabel
                .setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        listeningPortsLabel.setText("Listening Ports");

        listeningPortsText = new Text(shell, SWT.BORDER);
        listeningPortsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        listeningPortsText.setText(DEFAULT_LISTENING_PORT);

        openBrowserButton = new Button(shell, SWT.NONE);
        GridData browserButtonGD = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        browserButtonGD.widthHint = 120;
        openBrowserButton.setLayoutData(browserButtonGD);
        openBrowserButton.setText("Open Browser");

    }

    @Override
    protected void addListeners()
    {
        super.addListeners();

        // Each edit re-runs every registered rule through validateInputs, so the error message and
        // colours follow the current text.
        docDirectoryText.addModifyListener(new ModifyListener()
        {

            @Override
            public void modifyText(ModifyEvent e)
            {
                validateInputs();
            }
        });

        docDirectoryOpenButton.addSelectionListener(new SelectionListener()
        {

            @Override
            public void widgetSelected(SelectionEvent e)
            {
                Shell buttonShell = ((Button) e.widget).getShell();
                DirectoryDialog directorySelector =
                        new DirectoryDialog(buttonShell, SWT.OPEN);
                directorySelector.setMessage("Choose new document root directory");
                // The chooser starts in the current folder only when the field passes
                // validateOutputDirectory; otherwise it opens with no filter path.
                if (docDirectoryValidator.validateOutputDirectory(docDirectoryText))
                {
                    directorySelector.setFilterPath(docDirectoryText.getText());
                }

                String path = directorySelector.open();

                // open() returns null when the user cancels, and the field is then left unchanged.
                if (path != null)
                {
                    setDocDir(path);
                    validateInputs();
                }

            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });

        listeningPortsText.addModifyListener(new ModifyListener()
        {
            @Override
            public void modifyText(ModifyEvent e)
            {
                validateInputs();
            }
        });

        openBrowserButton.addSelectionListener(new SelectionListener()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // Uses the same comma split as the port rule, but does not check validity first;
                // each entry opens its own browser page.
                List<String> ports =
                        Arrays.asList(listeningPortsText.getText().split("\\s*,\\s*"));
                for (String port : ports)
                {
                    String url = "";

                    if (port.length() > 0
                            && port.substring(port.length() - 1, port.length()).equals("s"))
                    {
                        url = "https://localhost:" + port.substring(0, port.length() - 1);
                    }
                    else
                    {
                        url = "http://localhost:" + port;
                    }

                    Program.launch(url);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });

    }

    @Override
    protected void createAdvancedDialog()
    {
        // The port rule casts this object to WebServiceAdvancedDialog. Until this method runs the
        // field is null, and any port ending in "s" fails.
        advancedDialog = new WebServiceAdvancedDialog(getShell());
        advancedDialog.setShellIconPath(getDialogSettings().iconResource32Path);
        advancedDialog.setParentDialog(this);
    }

    @Override
    protected boolean hasServiceSpecificSettings()
    {
        // Returning true tells the base dialog to take in the arguments built by
        // getServiceSpecificSettings.
        return true;
    }

    @Override
    protected List<String> getServiceSpecificSettings()
    {
        // The document root pair is always added. The ports pair is added only when the text
        // differs from "8080" exactly, so "8080, 443s" gives -listeningPorts with that raw text,
        // and "8080 " with a space is also passed on.
        List<String> specificArgs = new ArrayList<String>();
        specificArgs.add(DOCUMENT_ROOT);
        specificArgs.add(docDirectoryText.getText());
        if (!listeningPortsText.getText().equals(DEFAULT_LISTENING_PORT))
        {
            specificArgs.add(LISTENING_PORTS);
            specificArgs.add(listeningPortsText.getText());
        }
        return specificArgs;
    }

    /**
     * Single place where the document root text is set. Because setText fires the modify listener,
     * the field is validated again after each call.
     */
    protected void setDocDir(String absolutePath)
    {
        docDirectoryText.setText(absolutePath);
    }

}
