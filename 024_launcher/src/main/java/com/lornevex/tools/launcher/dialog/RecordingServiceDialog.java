package com.lornevex.tools.launcher.dialog;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

/**
 * Dialog to run Recording Service. It has no advanced options.
 */
public class RecordingServiceDialog extends AbstractServiceDialog {

    /**
     * No advanced options; the advanced-dialog hooks below return null or do nothing.
     */
    public RecordingServiceDialog(Shell parentShell, DialogSettings settings) {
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
