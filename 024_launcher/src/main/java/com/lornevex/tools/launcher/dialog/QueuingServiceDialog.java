/*
 * Runs Queuing Service through the shared service dialog and adds an advanced-options window whose
 * choices become extra command-line arguments.
 */
package com.lornevex.tools.launcher.dialog;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

/**
 * Creates a dialog to run RTI Queuing Service.
 */
public class QueuingServiceDialog extends AbstractServiceDialog {

    QueuingServiceAdvancedDialog advancedDialog;
    
    public QueuingServiceDialog(Shell parentShell, DialogSettings settings) {
        super(parentShell, settings);
    }

    @Override
    protected void createContents() {
        super.createContents();
    }

    @Override
    protected void createAdvancedDialog() {
        // Parented to this dialog's shell and wired back to this dialog so its field listeners can
        // trigger validateInputs().
        advancedDialog = new QueuingServiceAdvancedDialog(this.getShell());
        advancedDialog.setShellIconPath(this.getDialogSettings().iconResource32Path);
        advancedDialog.setParentDialog(this);
    }

    @Override
    protected BaseDialog getAdvancedDialog() {
        return advancedDialog;
    }

    /**
     * Returns null until createAdvancedDialog has run. Example: daemon and remote ticked, domain
     * '5', timeout '30' give -daemon -cfgRemote -remoteAdministrationDomainId 5 -cfgRemoteTimeout
     * 30; a DEFAULT_TAG timeout drops the last pair.
     */
    @Override
    protected ArrayList<String> getAdvancedDialogArgs() {
        ArrayList<String> ret = new ArrayList<String>();
        
        if (advancedDialog == null) {
            return null;
        }
        
        if (advancedDialog.getRunAsDaemon()) {
            ret.add("-daemon");
        }
        
        if (advancedDialog.getConfigurationRemotely()) {
            ret.add("-cfgRemote");
            
            ret.add("-remoteAdministrationDomainId");
            ret.add(advancedDialog.getRemoteAdminDomainId());
            
            String timeout = advancedDialog.getRemoteConfigTimeout();
            
            if (!timeout.equals(DEFAULT_TAG)) {
                ret.add("-cfgRemoteTimeout");
                ret.add(timeout);
            }
        }
        
        return ret;
    }
}
