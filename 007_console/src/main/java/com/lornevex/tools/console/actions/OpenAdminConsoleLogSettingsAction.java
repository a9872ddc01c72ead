/*
 * A workbench action that opens the preferences dialog on the console's logging page, parented to
 * the given window's shell.
 */
package com.lornevex.tools.console.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class OpenAdminConsoleLogSettingsAction extends Action implements ActionFactory.IWorkbenchAction {
    /**
     * dispose() releases nothing, so this reference is held for as long as the action exists.
     */
    private final IWorkbenchWindow window;
    
    public final static String ID = "com.lornevex.tools.console.actions.openConsoleLogSettings";
    
    @SuppressWarnings("deprecation")
    public OpenAdminConsoleLogSettingsAction(IWorkbenchWindow window) {
        this.window = window;

        this.setId(ID);
        this.setText("Edit Log &Settings");
        this.setToolTipText("Edit the Administration Console Log Settings");        
        
        this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console", 
                "branding/icons/preferences.png"));
    }
    
    @Override
    public void dispose() {
    }

    @Override
    public void run() {
        // The dialog opens on the page registered under this id; the two null arguments pass no
        // list of other displayed page ids and no data for the page.
        PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(window.getShell(), 
            "com.lornevex.tools.console.preferences.logging", 
            null, null);
        // A PreferenceDialog blocks on open by default, so run() returns only after the dialog is
        // closed.
        dialog.open();
    }
}
