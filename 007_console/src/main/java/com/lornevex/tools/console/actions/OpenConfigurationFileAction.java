/*
 * Lets the user pick an XML or XSD file from the file system and opens it in the EnhancedXMLEditor
 * of the active workbench page. The file is wrapped in an EFS file store and a
 * FileStoreEditorInput, so the editor can open a file outside the workspace. Cancelling the dialog
 * does nothing, and a CoreException while opening is only printed to standard error.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.editors.EnhancedXMLEditor;
import com.lornevex.tools.console.util.Resources;

import java.io.File;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.ide.FileStoreEditorInput;

public class OpenConfigurationFileAction extends Action implements ActionFactory.IWorkbenchAction {
    /**
     * Cleared by dispose(); both the dialog's shell and the active page come from this window, so
     * the action must not run afterwards.
     */
    private IWorkbenchWindow workbenchWindow;

    public final static String ID = "com.lornevex.tools.console.editor.openfile";

    public OpenConfigurationFileAction(IWorkbenchWindow window){
        workbenchWindow = window;

        this.setId(ID);
        this.setText("&Open a Configuration File");
        this.setToolTipText("Open a configuration file");        
        this.setEnabled(true);

        this.setImageDescriptor(Resources.INSTANCE.getImageDescriptor("file_open.png"));
    }

    @Override
    public void dispose()
    {
        workbenchWindow = null;
    }

    private File queryFile() {
        //Create OpenDialog
        FileDialog dialog = new FileDialog(workbenchWindow.getShell(), SWT.OPEN);

        dialog.setText("Open a configuration file");

        //Add File Types And Wildcards
        dialog.setFilterExtensions(new String[] {"*.xml", "*.xsd"});        
        // Names are paired with extensions by index, so both arrays must list the types in the
        // same order.
        dialog.setFilterNames (new String[] {"XML File", "XSD File"});

        //Open Dialog
        String path = dialog.open();

        // A null path means the dialog was cancelled. An empty path is handled the same way, and
        // run() then returns without opening anything.
        if( path != null && path.length() > 0 ) {  
            return new File(path);
        }
        else {
            return null;
        }
    }    

    public void run() {           
        File file = queryFile();
        if(file == null) {
            return;
        }

        if (file != null) {
            IWorkbenchPage page = workbenchWindow.getActivePage();
            try {
                // file.toURI() gives a file: URI, for which EFS returns a store on the local file
                // system.
                IFileStore fileStore = EFS.getStore(file.toURI());
                //Open File in the EnhancedXMLEditor
                page.openEditor(new FileStoreEditorInput(fileStore), EnhancedXMLEditor.ID);
            }
            catch(CoreException e) {
                e.printStackTrace();
            }
        }                
    }
}
