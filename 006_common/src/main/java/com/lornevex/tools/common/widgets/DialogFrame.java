package com.lornevex.tools.common.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A modal dialog window whose content is built by a subclass in initialize(). open() returns when the window is
 * closed or disposed.
 */
public abstract class DialogFrame extends Dialog {

    protected Shell shell;

    public DialogFrame(Shell parent) {
        super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
    }

    /**
     * Fills the shell and places it.
     */
    protected abstract void initialize();

    public Shell getShell() {
        return shell;
    }

    public void open() {
        shell = new Shell(getParent(), getStyle());
        shell.setLayout(new FillLayout());
        initialize();
        shell.setText(getText());
        shell.open();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }
}
