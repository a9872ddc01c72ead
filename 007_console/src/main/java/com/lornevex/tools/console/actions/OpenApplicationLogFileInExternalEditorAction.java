/*
 * Opens the console's current log file with the program the operating system associates with it.
 * Unless the user has turned it off, an information dialog first explains that logs may span
 * several files and shows the path. The dialog's "don't show again" toggle is saved to an
 * instance-scope preference node named after this class. A missing file or a failed launch is
 * reported in an error dialog.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.dds.tools.infrastructure.logging.LoggingManager;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.program.Program;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class OpenApplicationLogFileInExternalEditorAction extends Action {
    private final static Logger logger = Logger.getLogger(OpenApplicationLogFileInExternalEditorAction.class);
    
    public static final String ID = OpenApplicationLogFileInExternalEditorAction.class.getName();
    
    /**
     * Boolean key for the saved toggle; a missing value reads as false, so the message keeps
     * appearing until the user opts out.
     */
    private static final String PREFERENCE_NAME = "hideMessage";
    
    private final Preferences preferences;
    
    public OpenApplicationLogFileInExternalEditorAction() 
    {
        super("&Open application log file", 
                AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console", 
                        "branding/icons/file.gif"));
        
        this.setId(ID);
        this.setToolTipText("Open the application log file in an editor");
        
        preferences = InstanceScope.INSTANCE.getNode(getClass().getName());
    }
    
    
    @Override
    public void run() {
        final boolean hideMessage = preferences.getBoolean(PREFERENCE_NAME, false);
        // The path is fetched before the dialog so the message can show it even when the file does
        // not exist.
        final File logFile = LoggingManager.getLogFile(); 
        if(!hideMessage) {
            // The toggle starts unticked, because this branch runs only when hideMessage is false.
            // The null store and empty key mean the dialog persists nothing itself.
            final MessageDialogWithToggle dialog = MessageDialogWithToggle.openInformation(
                    PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                    "Admin Console Log File",
                    "The Admin Console log information may be stored in more than one file.\n\n"
                    + "This is done to limit the total disk space consumed by this information "
                    + "and to provide an archive of previous log information.\n\n"
                    + "This action opens the most current of these log files but there may be "
                    + "pertinent information in other files as well "
                    + "(stored in the same folder as the file to be opened).\n\n"
                    + "The most recent log file is at:\n" + logFile,
                    "Don't show this message again", hideMessage, null, "");
                    // Written after every display, so closing with the box unticked stores false
                    // again.
                    preferences.putBoolean(PREFERENCE_NAME, dialog.getToggleState());
            try {
                // A flush failure is only logged; the value already put in the node still hides
                // the message for the rest of this session.
                preferences.flush();
            } 
            catch (BackingStoreException bse) {
                logger.error("trouble while saving preferences", bse);
            }
        }
        if(!logFile.exists()) {
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                    "Log file doesn't exist.",
                    "Couldn't find log file:\n\n" + logFile);
        }
        else {
            // Program.launch returns false when no program could be started for the file, which is
            // reported as a separate error from a missing file.
            if(!Program.launch(logFile.toString())) {
                MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                        "Failed to open log file.",
                        "An unknown error occurred while trying to open log file:\n\n" 
                        + logFile);
            }
        }
    }
}
