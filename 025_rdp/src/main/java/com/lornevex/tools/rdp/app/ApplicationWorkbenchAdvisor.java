/*
 * Sets up the workbench: every window gets an ApplicationWorkbenchWindowAdvisor, the first window
 * opens the fixed perspective id, and the layout is saved and restored between sessions. Before
 * shutdown, the "confirm_exit" flag from the exit preference store is read, and if it is true a
 * Yes/No dialog decides whether shutdown goes on. That dialog adds a checkbox that writes the
 * opposite of its state back under the same key, so ticking it turns off later prompts.
 */
package com.lornevex.tools.rdp.app;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

    private static final String PERSPECTIVE_ID = "com.lornevex.tools.rdp.app.perspective";//$NON-NLS-1$

    /* (non-Javadoc)
     * @see org.eclipse.ui.application.WorkbenchAdvisor#createWorkbenchWindowAdvisor(org.eclipse.ui.application.IWorkbenchWindowConfigurer)
     */
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
            IWorkbenchWindowConfigurer configurer) {
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.application.WorkbenchAdvisor#getInitialWindowPerspectiveId()
     */
    public String getInitialWindowPerspectiveId() {
        return PERSPECTIVE_ID;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.application.WorkbenchAdvisor#initialize(org.eclipse.ui.application.IWorkbenchConfigurer)
     */
    @Override
    public void initialize(IWorkbenchConfigurer configurer) {
        super.initialize(configurer);
        // The workbench saves its window and perspective state on exit and restores it at the next
        // start.
        configurer.setSaveAndRestore(true);
        // Make sure tradition style tabs are off
        IPreferenceStore prefs = PlatformUI.getPreferenceStore();
        // Because this is set on every start, a user's change to this preference lasts only until
        // the next launch.
        prefs.setValue(IWorkbenchPreferenceConstants.SHOW_TRADITIONAL_STYLE_TABS, false);
    }

    public boolean preShutdown() {
        // Ask the user to be sure he wants to exit this
        IDialogSettings exitPrefs = CorePlugin.getDefault().getExitPreferenceStore();
        boolean confirmExit = exitPrefs.getBoolean("confirm_exit");
        if (confirmExit) {
            // Yes is index 0 and No is index 1, and defaultIndex 1 makes No the default button.
            ExitConfirmationDialog eDialog =  new ExitConfirmationDialog(new Shell(), "Confirm Exit", null, "Exit RTI Developer?", MessageDialog.QUESTION, new String[] { "Yes", "No" }, 1);            
            int code = eDialog.open();
            // open returns the index of the pressed button, so only Yes (0) lets shutdown go on;
            // No (1) returns false and the workbench stays open.
            if (code != 0) return false;
        }
        return true;
    }
    
    class ExitConfirmationDialog extends MessageDialog {
        public ExitConfirmationDialog(Shell parentShell, String dialogTitle,
                Image dialogTitleImage, String dialogMessage, int dialogImageType,
                String[] dialogButtonLabels, int defaultIndex) {
            super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType,
                    dialogButtonLabels, defaultIndex);
        }
        
        /**
         * The settings are read when the dialog is constructed, before open builds the dialog area
         * that uses them.
         */
        private IDialogSettings settings = CorePlugin.getDefault()
        .getExitPreferenceStore();

        protected Control createDialogArea(Composite parent) {
            Composite composite = (Composite) super.createDialogArea(parent);
            // The checkbox is added to the composite built by the superclass, below the question.
            Button button = new Button(composite, SWT.CHECK);
            button.setText("Always exit without confirmation");
            button.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                    // The stored value is the negation of the tick, so ticked stores false (no
                    // more prompts) and unticked stores true.
                    settings.put("confirm_exit", !((Button)event.widget).getSelection());
                    // The save runs on each toggle, so unticking again restores true right away.
                    CorePlugin.getDefault().saveGeneralPreferenceStore();
                }
            });
            return composite;
        }
        
        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText("Confirm Exit");
        }
    }
}
