package com.lornevex.tools.console.utils;

import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Convenience methods for handling errors.
 *
 */
public class ErrorHandler {

	/**
	 * Passing this name as the wrapper class lets log4j report the caller's location rather than a
	 * line in ErrorHandler.
	 */
	private static final String WRAPPER_CLASS_NAME = ErrorHandler.class.getName();
	
	/**
	 * Handles an error in a consistent way throughout the Admin Console. An
	 * error dialog can be popped up and a message in a log file made.
	 * 
	 * @param popErrorDialog
	 *            Whether to popup an error dialog.
	 * @param errorMessage
	 *            The error message to log and display in a dialog.
	 * @param reason
	 *            Optionally, a reason to be displayed. Can be null.
	 * @param exception
	 *            The exception to use in the message. Can be null.
	 * @param clazz
	 *            The class that logged the error.
	 */
	public static void handleError(boolean popErrorDialog, String errorMessage, String reason,
			Throwable exception, Class<?> clazz) {
		// The dialog is queued with asyncExec, so this returns before it shows and logging
		// proceeds at once.
		if (popErrorDialog) {
			openErrorDialog(errorMessage, reason, exception);
		}
		// Logging happens whether or not a dialog was requested, under a logger named for clazz.
		Logger.getLogger(clazz).log(WRAPPER_CLASS_NAME, Level.ERROR, errorMessage, exception);
	}
	
	/**
	 * Pops up an error dialog with the specified message, containing the
	 * exception stack trace.
	 * 
	 * @param errorMsg
	 *            The message to be displayed in the dialog.
	 * @param reason
	 *            Can be null, the reason to display in the error dialog.
	 * @param t
	 *            Optionally the exception to display.
	 */
	public static void openErrorDialog(final String errorMsg, String reason, final Throwable t) {
		// if exception is null, just pop up an error dialog....
		Display display = SWTUtils.getDisplay();
		// With no display, the dialog is skipped silently; handleError still logs.
		if (display == null) {
			// no display available
			return;
		}
		if (t == null) {
			// asyncExec runs the dialog later on the UI thread, so this method may be called from
			// any thread.
			display.asyncExec(new Runnable() {
				public void run() {
					MessageDialog.openError(SWTUtils.getShell(), "Error", errorMsg);
				}
			});
			return;
		}
		// if there is an exception...
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		final String trace = sw.toString(); // stack trace as a string


		// Make a status for each line of the stack trace
		final List<Status> childStatuses = new ArrayList<Status>();
		// Splitting on the platform line separator makes each stack frame its own child status in
		// the Details area.
		for (String line : trace.split(System.getProperty("line.separator"))) {
			Status status = new Status(Status.ERROR, Activator.PLUGIN_ID, line);
			childStatuses.add(status);
		}

		// The reason becomes the MultiStatus message shown above the details.
		if (reason == null) {
			reason = "See details.";
		}

		// Display the stack trace in the MultiStatus dialog
		final MultiStatus ms = new MultiStatus(Activator.PLUGIN_ID, Status.ERROR,
				childStatuses.toArray(new Status[0]), reason, t);
		display.asyncExec(new Runnable() {
			public void run() {
				ErrorDialog.openError(SWTUtils.getShell(), "Error", errorMsg, ms);
			}
		});
	}
}
