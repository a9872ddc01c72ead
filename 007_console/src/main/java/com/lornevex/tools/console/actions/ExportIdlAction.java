/*
 * Saves the IDL shown in a text widget to a file the user picks. The constructor ties the action's
 * enabled state to the widget's contents through a modify listener, and removes that listener when
 * the widget is disposed. run asks for a save path, confirms before overwriting an existing file,
 * creates any missing parent directories, and writes the widget's text under a busy cursor. Write
 * errors are logged and shown in an error dialog.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.utils.ui.SharedIconsUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

//=========================================================================
public class 
ExportIdlAction
extends Action
{
    /**************************************************************************
     *                                  Constants                             *
     **************************************************************************/

    private static final Logger  logger = Logger.getLogger(ExportIdlAction.class);
    public static final String   ID = "com.lornevex.tools.console.treeview.treenode.actions.ExportIdlAction";
    public static final String   FILE_EXTENSION = "idl";



    /**************************************************************************
     *                                  Data Members                          *
     **************************************************************************/

    private final Text           idlText;
    /**
     * The text the widget shows when no IDL is available. When the widget holds exactly this text,
     * the action stays disabled.
     */
    private final String         notAvailableText;
    private final ModifyListener modifyListener;
    
    
    /**************************************************************************
     *                                  Constructor                           *
     **************************************************************************/

    public
    ExportIdlAction(
            final Text          idlTextParam,
            final String        notAvailableTextParam)
    {
        this.idlText = idlTextParam;
        this.notAvailableText = notAvailableTextParam;
        
        this.setId(ID);
        this.setText("&Export IDL");
        this.setToolTipText("Export IDL to a file");

        this.setImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/exportToFile.png"));

        // Each edit of the widget re-checks whether the action should be enabled, so the menu
        // entry follows the widget's contents.
        this.modifyListener = new ModifyListener() {
            @Override public void
            modifyText(ModifyEvent e) {
                ExportIdlAction.this.updateEnabled();
            }
        };
        
        this.idlText.addModifyListener(this.modifyListener);
        this.idlText.addDisposeListener(new DisposeListener() { @Override public void
            widgetDisposed(DisposeEvent e) {
            
            // When the widget is disposed, the modify listener is taken off it, so no further
            // enablement updates come from that widget.
            ExportIdlAction.this.idlText.removeModifyListener(ExportIdlAction.this.modifyListener);
        }});
        
        // Called once here so the starting state matches the widget's current text.
        updateEnabled();
    }

    
    
    /**************************************************************************
     *                                Private Methods                         *
     **************************************************************************/
    
    private void
    updateEnabled()
    {
        final String idlText = this.idlText.getText();
        // Enabled only for non-empty text that is not the not-available text. For example, ""
        // disables the action, the not-available text disables it, and any other text enables it.
        this.setEnabled((idlText != null && idlText.length() > 0 && !idlText.equals(this.notAvailableText)));
    }
    
    
    
    /**************************************************************************
     *                                Public Methods                          *
     **************************************************************************/
    
    @Override
    public void 
    run() 
    {
        // The dialog belongs to the display's active shell and uses SWT.SAVE, so the user can type
        // a file name that does not exist yet.
        final FileDialog fileDialog = new FileDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), SWT.SAVE);
        fileDialog.setFilterNames(new String[] { "Interface Definition Language Files (*." + FILE_EXTENSION + ")" });
        fileDialog.setFilterExtensions(new String[] { "*." + FILE_EXTENSION });
        fileDialog.setText("Save type to an IDL file...");
        final String filePath = fileDialog.open();

        // open returns null when the dialog is cancelled, and then nothing is written.
        if (filePath == null) {
            return;
        }

        final File file = new File(filePath);
        // An existing file is replaced only if the user confirms; answering no leaves it
        // untouched.
        if (file.exists()) {
            if (!MessageDialog.openQuestion(
                    PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
                    "Overwrite?",
                    "The file : " + file + " : already exists.\n\nOverwrite it?")) {
                return;
            }
        }

        // Missing parent directories are created so the FileWriter does not fail on a new folder
        // path.
        file.getParentFile().mkdirs();
        // With a null display, BusyIndicator uses the current thread's display; it shows a busy
        // cursor while the runnable runs on this thread and returns when the runnable finishes.
        BusyIndicator.showWhile(null, new Runnable() {
            @Override public void
            run()
            {
                // FileWriter writes in the platform's default charset. Try-with-resources closes,
                // and so flushes, the buffered writer even if write throws.
                try (final Writer fw = new BufferedWriter(new FileWriter(file))) {
                        fw.write(ExportIdlAction.this.idlText.getText());
                }
                catch (final IOException ioe) {
                    // The failure is logged with its stack trace, and the user sees the
                    // IOException's message in an error dialog.
                    logger.error("trouble exporting type data to IDL file", ioe);
                    final String message = "IOException : " + ioe.getMessage();
                    MessageDialog.openError(
                            PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                            "Failed to save type information",
                            message);
                }
            }
        });
    }
}
