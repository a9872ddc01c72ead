/*
 * Logs an error and shows it in a JFace error dialog whose form depends on the cause. Null titles
 * and messages are first replaced with defaults. With no cause, only the message is shown. With a
 * single-level cause, its localized message is the status text. With a chain, the root cause's
 * text heads a multi-status that has one child per nested cause, and these appear in the details
 * area.
 */
package com.lornevex.tools.console.dialogs;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Displays an error dialog with details.
 * 
 */
public class ErrorDialogWithDetails {

    private static final Logger logger = Logger
            .getLogger(ErrorDialogWithDetails.class);

    public static void displyDialog(String title, String message,
            Throwable cause) {

        if (title == null) {
            title = "Internal Error";
        }
        if (message == null) {
            message = "Sorry, encountered an internal error";
        }

        if (cause == null) {
            logger.error(title + " : " + message);

            Status status = new Status(IStatus.ERROR, "com.lornevex.tools.console",
                    0, message, cause);
            final String errorMessage = message;
            ErrorDialog errorDialog = new ErrorDialog(PlatformUI.getWorkbench()
                    .getDisplay().getActiveShell(), title, message, status,
                    IStatus.ERROR) {
                {
                    // Disable a transform of the message in ErrorDialog
                    this.message = errorMessage;
                }

                @Override
                protected boolean shouldShowDetailsButton() {
                    // With no cause there are no details, so the Details button is hidden.
                    return false;
                }
            };

            errorDialog.open();
        } else {
            // For a chained cause, the loop walks to the deepest cause and uses its toString as
            // the summary reason.
            if (cause.getCause() != null) {

                Throwable causeCause = cause;

                // For A caused by B caused by C, the loop stops at C, so the reason is
                // C.toString().
                while (causeCause.getCause() != null)
                    causeCause = causeCause.getCause();

                String reason = causeCause.toString();

                logger.error(title + " : " + message + " , " + reason + "\n",
                        cause);

                MultiStatus info = new MultiStatus("com.lornevex.tools.console",
                        IStatus.ERROR, reason, cause);

                // Children start at the first nested cause, so for A→B→C the details list B then
                // C; A is attached only as the multi-status exception.
                causeCause = cause.getCause();
                while (causeCause != null) {
                    info.add(new Status(IStatus.ERROR, "com.lornevex.tools.console",
                            causeCause.toString(), causeCause));
                    causeCause = causeCause.getCause();
                }

                ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay()
                        .getActiveShell(), title, message, info);
            } else {
                // For a single-level cause, the reason is its localized message, and it is logged
                // at info level.
                String reason = cause.getLocalizedMessage();
                logger.info(title + " : " + message + " , " + reason + "\n",
                        cause);
                Status status = new Status(IStatus.ERROR,
                        "com.lornevex.tools.console", 0, reason, cause);
                // Unlike the no-cause branch, this dialog keeps ErrorDialog's default handling of
                // the message.
                ErrorDialog errorDialog = new ErrorDialog(PlatformUI
                        .getWorkbench().getDisplay().getActiveShell(), title,
                        message, status, IStatus.ERROR) {

                    @Override
                    protected boolean shouldShowDetailsButton() {
                        return false;
                    }
                };
                errorDialog.open();
            }
        }
    }

}
