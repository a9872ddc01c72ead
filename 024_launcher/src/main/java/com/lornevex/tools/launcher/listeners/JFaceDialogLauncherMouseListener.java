/*
 * Opens a JFace dialog on a button-1 release over a launcher canvas, reading the button's
 * ButtonCreationInfo and license flag from the canvas data. The dialog class comes from the
 * button's ServiceDialogSettings and is built by reflection through a Shell-only constructor. Once
 * the dialog is confirmed, its commands are handed, with the settings and installer executable, to
 * UtilsLaunch.runCommandsProvider. That work runs later on the UI thread through the Display
 * captured at construction, and dialogPending covers both the scheduling and the open dialog.
 */
package com.lornevex.tools.launcher.listeners;

import com.lornevex.tools.launcher.dialog.ICommandsProvider;
import com.lornevex.tools.launcher.dialog.PackageManagerDialog;
import com.lornevex.tools.launcher.dialog.ServiceDialogSettings;
import com.lornevex.tools.launcher.panel.util.ButtonCreationInfo;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.lang.reflect.Constructor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class JFaceDialogLauncherMouseListener implements MouseListener {
	
	private Shell parentShell;
    private final Display display;
    // Set while a dialog is scheduled or open, so repeated clicks open it only once.
    private boolean dialogPending;
	
	public JFaceDialogLauncherMouseListener(
			Shell parentShell) {
		this.parentShell = parentShell;
        // Display.getCurrent() returns a display only on the UI thread, so the listener must be
        // built on that thread or display stays null.
        this.display = Display.getCurrent();
	}

	public void mouseDoubleClick(org.eclipse.swt.events.MouseEvent e) {
	    // A double click is treated as a release; the dialogPending check keeps this extra call
	    // from opening a second dialog.
	    mouseUp(e);
	}

	public void mouseDown(org.eclipse.swt.events.MouseEvent e) {
		// nothing
	}

	public void mouseUp(org.eclipse.swt.events.MouseEvent e) {
		        final Canvas canvas = (Canvas) e.widget;

		        final ButtonCreationInfo buttonInfo = (ButtonCreationInfo) canvas.getData("ButtonInfo");
		        // Ignore clicks on buttons without a valid license
		        // or whose product was not detected
		        Boolean license = (Boolean) canvas.getData("ValidLicense");
		        // A missing ValidLicense value counts as valid; only an explicit false blocks the
		        // click.
		        if (license != null && !license) {
		            return;
		        }
		        if (buttonInfo != null && !buttonInfo.detect()) return;
		        
				// Only SWT button 1 opens a dialog; releases of other buttons are ignored.
				if (e.button == 1) {
				    if (dialogPending) {
				        return;
				    }
				    dialogPending = true;
				    // asyncExec returns at once, so the blocking dialog.open() runs after this
				    // mouse handler has finished rather than inside it.
				    display.asyncExec(new Runnable() {
				        @Override
				        public void run() {

            				Dialog dialog = null;
            				ServiceDialogSettings dialogSettings = buttonInfo.dialogSettings;
            				try {
            					/* Create a new JFace dialog. */
            					Class<? extends Dialog> dialogClass = dialogSettings.jfaceDialogClass;
            					// The dialog class must declare a public constructor taking only a
            					// Shell; otherwise getConstructor throws and the catch block logs
            					// the failure.
            					Constructor<? extends Dialog> constructor = dialogClass
            							.getConstructor(Shell.class);
            					dialog = constructor
            							.newInstance(parentShell);

            					String installerExecutable = buttonInfo.getExecutable();

            					if ((dialog instanceof ICommandsProvider) == false) {
            						UtilsLaunch.logText("Error creating dialog class for "
            								+ dialogSettings.title
            								+ "; dialog class must implement ICommandsProvider interface");
            					} else if (dialog instanceof PackageManagerDialog) {
            						((PackageManagerDialog) dialog)
            								.setInstallerExecutable(installerExecutable);
            					}

            					/* Open the dialog. */
            					int result = dialog.open();
            					/* Run the dialog's commands if it was confirmed, *
            					 * otherwise close it. */
            					if (result != -1 && result == Window.OK
            							&& !parentShell.isDisposed()) {

            						// Commands run only for a dialog closed with OK while the
            						// parent shell is still alive.
            						ICommandsProvider commandsProvider = (ICommandsProvider) dialog;
            						UtilsLaunch.runCommandsProvider(commandsProvider,
            								dialogSettings, installerExecutable, parentShell);
            					}
             					else {
            						dialog.close();
             					}
            				} catch (Exception e) {
            					e.printStackTrace();
            					UtilsLaunch.logText("Error launching dialog class for "
            							+ dialogSettings.title);
            					UtilsLaunch.logText(e.getMessage());
            				} finally {
            					// Cleared in finally so that a failed creation or open does not
            					// lock the button out of later clicks.
            					dialogPending = false;
            				}
                        }
            		});
			}
	}

}
