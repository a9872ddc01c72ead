/*
 * Loads a discovery data XML file picked by the user and takes the application offline with it.
 * run() asks for a file, shows a wait cursor while ApplicationStateManager goes offline on that
 * file, and then removes dead nodes from the entity model before restoring the cursor. A success
 * message follows unless the user has chosen to hide it. Any exception restores the cursor, is
 * logged, and is reported in an error dialog.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.util.Resources;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class ImportDiscoveryDataAction extends Action implements ActionFactory.IWorkbenchAction {
    private final Logger logger = Logger.getLogger(ImportDiscoveryDataAction.class);
    
    /**
     * Key of the boolean that suppresses the success dialog; it is kept in a preference store
     * scoped to this class's name.
     */
    public final String HIDE_SUCCESS_DIALOG = "hideSuccessDialog";
    
    private IWorkbenchWindow workbenchWindow;    
    
    public final static String ID = "com.lornevex.tools.console.actions.ImportDiscoveryDataAction";
    
    public ImportDiscoveryDataAction(IWorkbenchWindow window){
        this.workbenchWindow = window;
        this.setId(ID);
        this.setText("&Import a Discovery Data File");
        this.setToolTipText("Import a file containing discovery data");        
        this.setEnabled(true);

        this.setImageDescriptor(Resources.INSTANCE.getImageDescriptor("serviceadmin/import.png"));
    }
    
    @Override
    public void dispose()
    {
        // The file dialog and every dialog in run() need this window, so the action must not run
        // after dispose.
        workbenchWindow = null;
    }
    
    private File showFileDialog() {
        //Create OpenDialog
        FileDialog dialog = new FileDialog(workbenchWindow.getShell(), SWT.OPEN);

        dialog.setText("Open a discovery data file");

        //Add File Types And Wildcards
        dialog.setFilterExtensions(new String[] {"*.xml"});        
        // Names pair with extensions by position, so this single entry labels the *.xml filter.
        dialog.setFilterNames (new String[] {"XML File"});
        
        //Open Dialog
        String path = dialog.open();
     
        // open() returns null when the dialog is cancelled. An empty path is treated the same way,
        // and in both cases run() returns without doing anything.
        if( path != null && path.length() > 0 ) {  
            return new File(path);
        }
        else 
        {
            return null;
        }
    }
      
    public void run() {           
        File file = showFileDialog();
        if(file == null)
        {
            return;
        }
            
        if (file != null)
        {
            try 
            {
                workbenchWindow.getShell().setCursor(Resources.INSTANCE.getWaitCursor());
                // The cursor is reset only after both the import and the dead-node removal finish;
                // a failure in either goes to the catch block, which resets it there.
                ApplicationStateManager.INSTANCE.goOffline(file);
                
                //Remove any dead nodes from the Entity Model
                RemoveAllDeadNodesAction.INSTANCE.run();
                
                workbenchWindow.getShell().setCursor(Resources.INSTANCE.getDefaultCursor());
                
                ScopedPreferenceStore preferenceStore = new ScopedPreferenceStore(
                    InstanceScope.INSTANCE, getClass().getName());
                
                // A missing key reads as false, so the dialog keeps appearing until the user ticks
                // the box once.
                if (!preferenceStore.getBoolean(HIDE_SUCCESS_DIALOG))
                {
                    // A null store and key mean the dialog saves nothing itself. Its toggle is
                    // read back and stored as "true" or "false", which getBoolean parses on the
                    // next import.
                    MessageDialogWithToggle dialog = MessageDialogWithToggle.openInformation(
                        workbenchWindow.getShell(), 
                        "Success", 
                        "Successfully imported discovery data.", 
                        "Hide this dialog next time?", 
                        false, null, null);
                    
                    preferenceStore.putValue(HIDE_SUCCESS_DIALOG, String.valueOf(dialog.getToggleState()));
                    preferenceStore.save();                 
                }                
            }
            catch(Exception e)
            {
                //Set Back Default Cursor
                workbenchWindow.getShell().setCursor(Resources.INSTANCE.getDefaultCursor());

                logger.error("trouble importing discovery data file", e);
                // If the exception has no message, string concatenation puts the word "null" at
                // the end of the dialog text.
                MessageDialog.openError(workbenchWindow.getShell(), 
                    "Import failed", 
                    "Failed to import discovery data.\nWill revert back to online state.\n\nMessage:\n" + e.getMessage());               
            }
                        
        }
    }
}
