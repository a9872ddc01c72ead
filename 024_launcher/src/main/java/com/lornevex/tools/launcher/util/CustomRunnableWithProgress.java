/*
 * Base state for progress tasks: the parent shell, the progress dialog that a caller must set
 * before a subclass uses it, and a success flag that starts true until a subclass clears it.
 */
package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.dialog.CustomProgressDialog;

import org.eclipse.swt.widgets.Shell;

public class CustomRunnableWithProgress {
    protected CustomProgressDialog dialog;
    protected boolean success = true;
    protected Shell parentShell;

    public CustomRunnableWithProgress(Shell parentShell) {
        this.parentShell = parentShell;
    }

    public boolean wasSuccessful() {
        return success;
    }

    public Shell getParentShell() {
        return parentShell;
    }

    public void setProgressDialog(CustomProgressDialog dialog) {
        this.dialog = dialog;
    }

    public CustomProgressDialog getProgressDialog() {
        return dialog;
    }
}
