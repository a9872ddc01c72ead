/*
 * Exports discovery data to a file chosen in a wizard. run opens the wizard in a dialog that is
 * sized to its content and centered, and stops if the user does not press Finish. It then builds
 * an exporter for the chosen file and writes XML using five boolean options read from the wizard,
 * with a wait cursor shown during the write. On success it shows a confirmation dialog unless a
 * saved preference hides it; on failure it logs the exception and shows an error dialog.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataExporterImporter;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.wizards.discoverydata.ExportDiscoveryDataWizard;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;


/** This action is for exporting DDS discovery data. */
@SuppressWarnings("deprecation")
public class ExportDiscoveryDataAction extends Action implements ActionFactory.IWorkbenchAction
{

    /***************************************************************************
     *                                 Constants                               *
     ***************************************************************************/

    private static final Logger logger = Logger.getLogger(ExportDiscoveryDataAction.class);

    /**
     * A key in the wizard's preference store. It holds the toggle from the success dialog as
     * "true" or "false", and getBoolean reads it back on the next export.
     */
    public final String         HIDE_SUCCESS_DIALOG = "hideSuccessDialog";

    private IWorkbenchWindow    workbenchWindow;
    public final static String  ID = "com.lornevex.tools.console.actions.ExportDiscoveryDataAction";



    /***************************************************************************
     *                                 Constructor                             *
     ***************************************************************************/
    /** Initializes the action for the given workbench window. */
    public ExportDiscoveryDataAction(final IWorkbenchWindow windowParam)
    {
        this.workbenchWindow = windowParam;
        this.setId(ID);
        this.setText("&Export Discovery Data");
        this.setToolTipText("Export discovery data to a file");
        this.setEnabled(true);
        this.setImageDescriptor(Resources.INSTANCE.getImageDescriptor("serviceadmin/export.png"));

    } // END ExportDiscoveryDataAction



    /***************************************************************************
     *                              Public Methods                             *
     ***************************************************************************/
    @Override
    public void dispose()
    {
        // Clearing the window ends this action's use; run reads workbenchWindow and needs it to be
        // set.
        this.workbenchWindow = null;
    }


    /** This method is called when the user clicks the item in the menu. */
    @Override
    public void run()
    {
        // show wizard to give the user some options for exporting
        final ExportDiscoveryDataWizard wizard = new ExportDiscoveryDataWizard();

        // open is overridden so the dialog fits its content rather than using a default size.
        WizardDialog wizardDialog = new WizardDialog(this.workbenchWindow.getShell(), wizard)
        {
            /** {@inheritDoc} */
            @Override
            public int open ()
            {
                Shell shell = this.getShell();

                // If the shell has not been created yet, or has been disposed, create builds it,
                // so the layout and sizing below always have a shell to work on.
                if (shell == null || shell.isDisposed()) {
                    shell = null;
                    create();
                    shell = this.getShell();
                }

                shell.layout(true, true);

                // Passing -1 twice (SWT.DEFAULT) asks for the shell's preferred width and height,
                // and the true flag makes the layout recompute sizes instead of using cached ones.
                Point newSize = shell.computeSize(-1, -1, true);

                shell.setSize(newSize);

                SWTUtils.centerShell(shell.getShell(), shell);

                // Only after sizing and centering is the dialog actually opened; its return code
                // tells run whether Finish was pressed.
                return super.open();
            }

        };

        // only finish the export if user clicks finish button
        if (wizardDialog.open() == Window.OK)
        {
            // finish clicked, create the exporter and write to file

            DiscoveryDataExporterImporter exporter =
                new DiscoveryDataExporterImporter(wizard.getFile());

            // The cursor is set back to the default both after a successful write and in the catch
            // block, so a failure does not leave the hourglass showing.
            try
            {

                // set the cursor to an hourglass while exporting
                this.workbenchWindow.getShell().setCursor(Resources.INSTANCE.getWaitCursor());

                // The five wizard choices are passed in a fixed order, which must match the
                // parameter order of storeXml.
                exporter.storeXml(
                                wizard.isObfuscatingNames(),
                                wizard.isObfuscatingProperties(),
                                wizard.isObfuscatingLocators(),
                                wizard.isObfuscatingTypes(),
                                wizard.isObfuscatingGuids()
                );

                // set the cursor back to normal
                this.workbenchWindow.getShell().setCursor(Resources.INSTANCE.getDefaultCursor());

                // tell the user we succeeded unless they checked the toggle
                if (!wizard.getPreferenceStore().getBoolean(HIDE_SUCCESS_DIALOG))
                {
                    // The question sets the toggle's initial state to false; null for both the
                    // preference store and the key means the dialog saves nothing itself, so the
                    // state is stored by hand below.
                    MessageDialogWithToggle dialog =
                        MessageDialogWithToggle.openInformation(
                            this.workbenchWindow.getShell(),
                            "Success",
                            "Successfully exported discovery data.",
                            "Hide this dialog next time?",
                            false,
                            null,
                            null
                        );

                    // The toggle is stored as a string and the store is saved right away, so the
                    // choice is kept for later exports.
                    wizard.getPreferenceStore().putValue(HIDE_SUCCESS_DIALOG,
                    String.valueOf(dialog.getToggleState()));
                    wizard.getPreferenceStore().save();
                }
            } // END try
            catch (Exception e)
            {
                // set the cursor back to normal
                this.workbenchWindow.getShell().setCursor(Resources.INSTANCE.getDefaultCursor());

                // Any exception from the export or from saving the preference ends up here, is
                // logged at warn level, and its message is shown to the user.
                logger.warn("Failed to export discovery data.", e);
                MessageDialog.openError(this.workbenchWindow.getShell(),
                                        "Export failed",
                                        "Failed to export discovery data.\n\nMessage:\n" + e.getMessage());
            }
        } // END if finish was clicked

    } // END run

} // END ExportDiscoveryDataAction
