package com.lornevex.tools.launcher.dialog;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

/**
 * Dialog to run Routing Service. It has no advanced options.
 */
public class RoutingServiceDialog extends AbstractServiceDialog {

    /**
     * Settings are passed through to AbstractServiceDialog unchanged.
     */
    public RoutingServiceDialog(Shell parentShell, DialogSettings settings) {
        super(parentShell, settings);
    }

    @Override
    protected void createContents() {
        super.createContents();
    }

    @Override
    protected void createAdvancedDialog() {
        // unused for this dialog
    }

    @Override
    protected BaseDialog getAdvancedDialog() {
        // unused for this dialog
        return null;
    }

    @Override
    protected ArrayList<String> getAdvancedDialogArgs() {
        // unused for this dialog
        return null;
    }
}
