/*
 * Base for a tool's advanced options window: open builds the window through the parent class, runs
 * the subclass's addListeners, registers a Close handler and then shows the shell. The Close
 * handler sets a flag, and setVisible(true) clears it, so the owner can ask whether the user
 * closed the window. setShellIconPath and setParentDialog only store values that subclasses can
 * read when they build widgets and wire listeners.
 */
package com.lornevex.tools.launcher.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * This class is the base class for the advanced options dialog for each of the
 * tools.
 * 
 */
public abstract class AdvancedDialog extends BaseDialog {

    protected String         iconResourcePath;
    protected MainDialog     parentDialog;

    /**
     * Stays true after a Close event until setVisible(true) shows the window again.
     */
    private boolean dialogClosed = false;

    public AdvancedDialog(final Shell parent) {
        super(parent, SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
    }

    /**
     * Open the dialog.
     * 
     * @return the result
     */
    @Override
    public Object open() {
        super.open();

        addListeners();


        shell.addListener(SWT.Close, new Listener() {
            @Override
            public void handleEvent(Event event) {
                dialogClosed = true;
            }
        });

        shell.open();
        shell.layout();
        return result;
    }


    public void setShellIconPath(String resourcePath) {
        this.iconResourcePath = resourcePath;
    }
    
    public void setParentDialog(MainDialog parent) {
        this.parentDialog = parent;
    }
    
    public void setVisible(boolean visible) {
        if (visible) {
            this.dialogClosed = false;
        }
        this.shell.setVisible(visible);
    }
    
    public boolean isDialogClosed() {
        return this.dialogClosed;
    }
}
