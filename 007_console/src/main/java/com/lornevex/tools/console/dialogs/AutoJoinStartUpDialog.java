/*
 * Shows a first-run choice between auto-joining active DDS domains, joining manually, or
 * connecting to a remote server by URL, and applies the choice on OK. Opening the dialog stores a
 * persistent flag in instance-scope preferences, which isStartupApplied reads back so callers can
 * tell the dialog has been shown. The remote-server radio button enables the URL row and makes the
 * OK button depend on the URL field being non-empty. Cancel is disabled, and closing the window
 * turns auto-join on.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Manages the Connection type to the domain: local connections
 * vs remote connection (by server)
 * 
 */
public class AutoJoinStartUpDialog extends Dialog
{
    private Button manualJoinRB;
    private Button autoJoinRB;
    private Button remoteServerRB;
    private Text remoteServerText;
    
    /**
     * Preference key under which the "dialog already shown" flag is stored.
     */
    private static final String AUTOJOIN_STARTUP_NODE_NAME = "startupAutoJoin";

    private final static Logger logger = Logger
            .getLogger(AutoJoinStartUpDialog.class);
   
    public AutoJoinStartUpDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    public void create() {
        super.create();
        getShell().setText("Auto-join active domains");
        // With Cancel disabled, the user has to choose with OK or close the window, which falls
        // back to auto-join.
        getButton(IDialogConstants.CANCEL_ID).setEnabled(false);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        
        final Label questionLabel = new Label(container, SWT.NONE);
        questionLabel.setText("Do you want to enable auto-join for active DDS Domains?");
        
        autoJoinRB = new Button(container, SWT.RADIO);
        autoJoinRB.setText("Automatically discover and join domains (recommended)");
        // Auto-join is preselected, so pressing OK without changing anything enables auto-join.
        autoJoinRB.setSelection(true);
        manualJoinRB = new Button(container, SWT.RADIO);
        manualJoinRB.setText("Manually join and leave domains");

        remoteServerRB = new Button(container, SWT.RADIO);
        remoteServerRB.setText("Connect to a server");
        final Composite remoteComposite = new Composite(container, SWT.NONE);
        remoteComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
                true, true));
        GridLayout layout = new GridLayout(2, false);
        // The negative top margin pulls the URL row up under its radio button, and the left margin
        // indents it past the button.
        layout.marginTop = -8;
        layout.marginLeft = 24;
        remoteComposite.setLayout(layout);

        Label remoteServerLabel = new Label(remoteComposite, SWT.READ_ONLY);
        remoteServerLabel.setText("Server URL:");

        remoteServerText = new Text(remoteComposite, SWT.BORDER);
        // Prefilled with the most recent server URI held by the application state manager.
        remoteServerText.setText(ApplicationStateManager.INSTANCE
                .getMostRecentServerUri().toString());
        remoteServerText.setLayoutData(new GridData(GridData.FILL,
                GridData.CENTER, true, false));

        remoteServerText.addModifyListener(new ModifyListener()
        {

            public void modifyText(ModifyEvent e) {
                // Reacts only while the field is enabled, so text changes made while another
                // option is selected leave the OK button alone.
                if (remoteServerText.isEnabled())
                    setOkButton(!remoteServerText.getText().isEmpty());
            }
        });

        remoteServerRB.addSelectionListener(new SelectionListener()
        {

            public void widgetSelected(SelectionEvent e) {
				selected(remoteServerRB.getSelection());
            }

            public void widgetDefaultSelected(SelectionEvent e) {
				selected(remoteServerRB.getSelection());
            }

            // Deselecting the remote option disables the URL row and re-enables OK. Selecting it
            // enables OK only if the URL field holds text.
            private void selected(boolean selected) {
			    SWTUtils.setCompositeEnable(remoteComposite, selected);
			    if (!selected) {
			        setOkButton(true);
			    } else {
			        setOkButton(!remoteServerText.getText()
			                .isEmpty());
			    }
            }
        });
        
        
        // Applies the initial enabled state; the remote option is not preselected, so the URL row
        // starts disabled.
        SWTUtils.setCompositeEnable(remoteComposite, remoteServerRB
                .getSelection());

        final Label tipText = new Label(container, SWT.NONE);
        tipText.setText("This configuration can be changed at any time in the Preferences window");
        tipText.setFont(Resources.INSTANCE.getSmallFont());
        
        getShell().addListener(SWT.Close, new Listener()
        {
            public void handleEvent(Event event) {
                // Closing the window instead of pressing OK still turns auto-join on, matching the
                // recommended default.
                DdsDomainManager.getInstance().setAutoJoiningActiveDomains(true);
            }
        });
        
        return container;
    }

    private void setOkButton(boolean enabled) {
        Button button = getButton(IDialogConstants.OK_ID);
        // getButton returns null until the button bar exists, and JFace builds the bar after the
        // dialog area, so calls made that early are ignored.
        if (button != null && !button.isDisposed()) {
            button.setEnabled(enabled);
        }
    }

    @Override
    protected void okPressed() {
        // Manual join opens the connection preference page so the user can configure domains
        // there.
        if (manualJoinRB.getSelection())
        {
            PreferencesUtil.createPreferenceDialogOn(getShell(),
                    "com.lornevex.tools.console.preferences.connection", null, null).open();
        }
        else if (autoJoinRB.getSelection())
        {
            // Auto-join is switched on in a new thread, so the dialog closes without waiting for
            // it.
            new Thread(new Runnable()
            {
                public void run() 
                {
                    DdsDomainManager.getInstance().setAutoJoiningActiveDomains(true);
                }
            }).start();
        }
        else
        {
            try
            {
                // A malformed URL is only logged; the dialog still closes without going remote.
                URI uri = new URI(remoteServerText.getText());
                ApplicationStateManager.INSTANCE.goRemote(uri);
            } catch (URISyntaxException e)
            {
                logger.error("Error in the uri:" + e);
            }
        }
        super.okPressed();
    }
   
    @Override
    public int open(){
        // The flag is written before the dialog is shown, so it is set even if the user closes the
        // window without choosing.
        startUpApplied();
        return super.open();
    }

    private static Preferences getPreferencesNode() {
        return InstanceScope.INSTANCE.getNode(AutoJoinStartUpDialog.class.getName());
    }

    public synchronized static boolean isStartupApplied() {
       // Returns false when the flag has never been stored.
       return getPreferencesNode().getBoolean(AUTOJOIN_STARTUP_NODE_NAME,false);
        
    }

    private synchronized void startUpApplied() {
        getPreferencesNode().putBoolean(AUTOJOIN_STARTUP_NODE_NAME, true);
        // flush writes the node to its backing store; on failure the error is logged and the value
        // is held only in memory.
        try {
            getPreferencesNode().flush();
        } catch (BackingStoreException e) {
            logger.error("Autojoin preferences error: Error storing autojoin user preferences");
        }
        
    }

}
