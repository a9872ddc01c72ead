/*
 * Runs Replay Service with only the base service dialog's contents; no advanced window is ever
 * built, so getAdvancedDialog and getAdvancedDialogArgs return null and it adds no extra
 * arguments.
 */
package com.lornevex.tools.launcher.dialog;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

public class ReplayServiceDialog extends AbstractServiceDialog {

    public ReplayServiceDialog(Shell parentShell, DialogSettings settings) {
        super(parentShell, settings);
    }

    @Override
    protected void createContents() {
        super.createContents();
    }

    @Override
    protected void createAdvancedDialog() {
        // unused in this dialog
    }

    @Override
    protected BaseDialog getAdvancedDialog() {
        // unused in this dialog
        return null;
    }

    @Override
    protected ArrayList<String> getAdvancedDialogArgs() {
        // unused in this dialog
        return null;
    }
}
