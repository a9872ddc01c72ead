/*
 * Builds and shows a secondary window holding optional Queuing Service launch settings: a daemon
 * checkbox and a remote-configuration group with a timeout and an administration domain ID. The
 * owning QueuingServiceDialog must be set through setParentDialog before open(), because the text
 * and checkbox listeners call its validateInputs() whenever a value changes. Two validation rules
 * registered with the base dialog check the remote fields only while remote configuration is
 * ticked. Closing the window only hides it, so the widgets stay alive and the public getters can
 * still be read when the parent assembles command-line arguments.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * This dialog is used to specify optional arguments when running
 * Queuing Service.
 */
public class QueuingServiceAdvancedDialog extends BaseDialog {

    /**
     * Must be set through setShellIconPath before open(), since createContents reads it once when
     * building the shell.
     */
    private String iconResourcePath;
    protected Object result;
    /**
     * Created anew by createContents on each open(); getShell returns null before that.
     */
    protected Shell shell;
    private Text remoteConfigTimeoutText;
    private Text remoteAdminDomainIdText;
    
    /**
     * Target of validateInputs() calls from the listeners below; the timeout listener is handed
     * whatever value this field holds when createContents runs.
     */
    private QueuingServiceDialog parentDialog;

    private Button btnRunAsDaemon;

    private Button btnGetConfigurationRemotely;

    public QueuingServiceAdvancedDialog(Shell parentShell) {
        super(parentShell, SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
        setText("RTI Queuing Service (advanced options)");
    }
    
    public void setParentDialog(QueuingServiceDialog parentDialog) {
        this.parentDialog = parentDialog;
    }
    
    /**
     * Open the dialog.
     * @return the result
     */
    public Object open() {
        // Widgets are rebuilt on every open(); the loop then pumps the display's events and
        // returns only after the shell is disposed, while a user close merely hides it (see the
        // Close listener).
        createContents();
        shell.open();
        shell.layout();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }
 
    /**
     * Create contents of the dialog.
     */
    protected void createContents() {
        shell = new Shell(getParent(), getStyle());
        shell.setSize(524, 256);
        shell.setText(getText());
        shell.setLayout(new GridLayout(1, false));
        
        // Vetoing the close and hiding instead keeps the Text and Button widgets undisposed, so
        // getRunAsDaemon and the other getters keep returning the user's choices; reading a
        // disposed SWT widget throws.
        shell.addListener(SWT.Close, new Listener() {
            public void handleEvent(Event event) {
                event.doit = false;             // do not close the dialog
                shell.setVisible(false);    // hide the dialog
            }
        });
        
        // A missing icon just leaves the shell without an image.
        InputStream icon = UtilsInstallation.findIconImage(iconResourcePath);
        if (icon != null) {
            shell.setImage(new Image(Display.getCurrent(), icon));
        }
        
        btnRunAsDaemon = new Button(shell, SWT.CHECK);
        btnRunAsDaemon.setToolTipText("When this flag is present, Queuing Service will start in the background.\r\nNote that some systems may require special privileges to do this.");
        btnRunAsDaemon.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        btnRunAsDaemon.setText("Run as daemon / Windows Service");
        
        Group grpRemoteConfiguration = new Group(shell, SWT.NONE);
        GridLayout gl_grpRemoteConfiguration = new GridLayout(2, false);
        grpRemoteConfiguration.setLayout(gl_grpRemoteConfiguration);
        grpRemoteConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        grpRemoteConfiguration.setText("Remote Configuration");
        
        btnGetConfigurationRemotely = new Button(grpRemoteConfiguration, SWT.CHECK);
        btnGetConfigurationRemotely.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true, 2, 1));
        btnGetConfigurationRemotely.setToolTipText("Specifies that the initial configuration of the service must be obtained \r\n"
                + "remotely from other running instances of Queuing Service.\r\nUsing this option also requires defining the administration domain ID \r\n"
                + "to enable remote administration, because the initial configuration will\r\nbe received in that domain.");
        btnGetConfigurationRemotely.setText("Get initial configuration remotely (from other running instances)");
        
        // Toggling remote configuration enables or disables the two text fields and asks the
        // parent to revalidate, so the rules below are re-evaluated at once. Default selection is
        // handled the same way.
        btnGetConfigurationRemotely.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                Button button = (Button) e.widget;
                enableRemoteButtons(button.getSelection());
                parentDialog.validateInputs();
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        
        Label lblRemoteConfigTimeout = new Label(grpRemoteConfiguration, SWT.NONE);
        lblRemoteConfigTimeout.setToolTipText("Specifies the maximum amount of time, in seconds, that\r\n"
                + "Queuing Service will wait for an initial configuration when\r\nusing remote configuration.\r\nDefault: 20 seconds.");
        lblRemoteConfigTimeout.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        lblRemoteConfigTimeout.setText("Remote configuration timeout");
        
        remoteConfigTimeoutText = new Text(grpRemoteConfiguration, SWT.BORDER);
        remoteConfigTimeoutText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // The listener receives DEFAULT_TAG and the current parentDialog, which is why
        // setParentDialog must come first; the setText on the next line fires it once.
        remoteConfigTimeoutText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
        remoteConfigTimeoutText.setText("");
        
        Label lblRemoteAdministrationDomain = new Label(grpRemoteConfiguration, SWT.NONE);
        lblRemoteAdministrationDomain.setToolTipText("Enables remote administration and sets the domain ID for remote\r\n"
                + "communication.\r\nThis option overwrites the value of the tag <domain_id> within a\r\n<administration> tag.");
        lblRemoteAdministrationDomain.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
        lblRemoteAdministrationDomain.setText("Remote administration domain");
        
        remoteAdminDomainIdText = new Text(grpRemoteConfiguration, SWT.BORDER);
        remoteAdminDomainIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Set before the domain listener is attached, so this initial value triggers no colouring
        // or validation.
        remoteAdminDomainIdText.setText("0");
        
        // Gives per-keystroke feedback: non-numeric or negative text gets the invalid colour and a
        // tooltip, any other int is shown white with no tooltip. The 0..255 range is enforced only
        // by the validation rule below, so '300' looks fine here. Each change ends by asking the
        // parent to revalidate.
        remoteAdminDomainIdText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {            
                Text txtInput = (Text) e.widget;
                
                try {
                    int domainId = Integer.parseInt(txtInput.getText());
                    
                    if (domainId < 0) {
                        txtInput.setToolTipText("Negative values are invalid");
                        txtInput.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
                    } else {
                        txtInput.setToolTipText(null);
                        txtInput.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
                    }
                } catch (NumberFormatException ex) {
                    txtInput.setToolTipText("Invalid entry (not numeric)");
                    txtInput.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
                    parentDialog.validateInputs();
                }
                
                parentDialog.validateInputs();
            }
        });
        
        // Fields start disabled to match the unticked remote-configuration checkbox.
        this.enableRemoteButtons(false);
        
        // Domain ID rule, active only when remote configuration is ticked: empty, non-numeric,
        // negative or above 255 fails with its own message, e.g. '256' gives the 'greater than
        // 255' error and '-1' the 'negative' one. On success the message is cleared so no stale
        // error remains.
        this.addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean ret = true;
                
                if (getConfigurationRemotely()) {
                    String valStr = remoteAdminDomainIdText.getText();

                    if (valStr.isEmpty()) {
                        ret = false;
                        currentErrorMessage = "Error: domain ID cannot be empty";
                    } else {
                        try {
                            int domainId = Integer.parseInt(valStr);
                        
                            if (domainId < 0) {
                                currentErrorMessage = "Error: domain ID cannot be negative";
                                ret = false;
                            } else if (domainId > 255) {
                                currentErrorMessage = "Error: domain ID cannot be greater than 255";
                                ret = false;
                            }
                        } catch (NumberFormatException e) {
                            currentErrorMessage = "Error: invalid domain ID value";
                            ret = false;
                        }
                    }
                }
    
                if (ret) {
                    currentErrorMessage = "";
                }
                
                return ret;
            }
        });
        
        // Timeout rule, also active only with remote configuration: text equal to DEFAULT_TAG
        // passes, otherwise it must parse as a non-negative int, e.g. '-5' fails as negative and
        // '2.5' as invalid.
        this.addValidationRule(new AbstractValidationRule() {

            @Override
            public boolean validate() {
                boolean ret = true;
                
                if (getConfigurationRemotely()) {
                    String valStr = remoteConfigTimeoutText.getText();

                    if (!valStr.equals(DEFAULT_TAG)) {
                        try {
                            int timeout = Integer.parseInt(valStr);
                            
                            if (timeout < 0) {
                                currentErrorMessage = "Error: Negative values are invalid";
                                ret = false;
                            }
                        } catch (NumberFormatException e) {
                            currentErrorMessage = "Invalid remote configuration timeout";
                            ret = false;
                        }
                    }
                } 
                
                if (ret) {
                    currentErrorMessage = "";
                }
                
                return ret;
            }
        });
    }
    
    /**
     * Affects only the two text fields; both checkboxes stay enabled.
     */
    private void enableRemoteButtons(boolean enable) {
        remoteConfigTimeoutText.setEnabled(enable);
        remoteAdminDomainIdText.setEnabled(enable);
    }
    
    /**
     * Returns this dialog's own shell field, which is null until open() has run createContents.
     */
    @Override
    public Shell getShell() {
        return shell;
    }

    /**
     * This window has no nested advanced dialog, settings, working directory or launch action of
     * its own, so these overrides do nothing or return null.
     */
    @Override
    protected void createAdvancedDialog() {
        // do nothing
    }

    @Override
    protected BaseDialog getAdvancedDialog() {
        return null;
    }

    @Override
    protected DialogSettings getDialogSettings() {
        return null;
    }

    @Override
    protected ArrayList<String> getAdvancedDialogArgs() {
        return null;
    }

    @Override
    protected String getWorkingDirectory() {
        return null;
    }

    @Override
    protected void run() {
        // do nothing
    }

    public void setShellIconPath(String iconResourcePath) {
        this.iconResourcePath = iconResourcePath;
    }

    /**
     * These getters read live widget state and are what QueuingServiceDialog.getAdvancedDialogArgs
     * uses; the widgets are null until createContents has run.
     */
    public boolean getRunAsDaemon() {
        return btnRunAsDaemon.getSelection();
    }

    public boolean getConfigurationRemotely() {
        return btnGetConfigurationRemotely.getSelection();
    }

    public String getRemoteAdminDomainId() {
        return remoteAdminDomainIdText.getText();
    }

    public String getRemoteConfigTimeout() {
        return remoteConfigTimeoutText.getText();
    }
}
