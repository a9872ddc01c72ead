/*
 * Collects type definitions from XML files chosen in a LoadTypeNamesFromXmlFileDialog and
 * registers them with the SystemDataTypes singleton. run() gets a file descriptor, then builds a
 * TypeCode for each top-level type name in each existing file. Each build uses the descriptor's
 * include directories and maximum lengths for unbounded strings and sequences. All collected codes
 * are then added, and a summary with the found and added counts is shown. An error dialog appears
 * instead when no file is usable or no code was built.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.dialogs.LoadTypeNamesFromXmlFileDialog;
import com.lornevex.tools.console.entitymodel.types.SystemDataTypes;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.dds.utils.TypeFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Implements an Eclipse UI Action for loading data type files.
 * 
 * Triggers a modal dialog that prompts the user for data type XML files. The
 * top-level types found in the chosen files are read and added to the system
 * data types, so that they are available when subscribing or publishing to
 * Topics.
 */
public class LoadDataTypeFilesAction extends Action 
implements ActionFactory.IWorkbenchAction {
    private static final Logger logger
    = LogManager.getLogger(LoadDataTypeFilesAction.class);

    /**
     * Cleared by dispose(); every dialog in run() is parented to this window's shell.
     */
    private IWorkbenchWindow workbenchWindow;

    public final static String ID = "com.lornevex.tools.console.editor.openfile";

    /**
     * Constructor.
     * 
     * @param window the workbench window whose shell hosts the dialogs
     */
    public LoadDataTypeFilesAction(IWorkbenchWindow window) {
        workbenchWindow = window;

        setId(ID);
        setText("&Load Data Type Files");
        setToolTipText("Load data type files into Admin Console's workspace");        
        setEnabled(true);
        setImageDescriptor(Resources.INSTANCE.getImageDescriptor("file_open.png"));        
    }

    @Override
    public void dispose() {
        workbenchWindow = null;
    }

    private TypeFileDescriptor queryForFiles() {
        // The dialog receives null and an empty set as its second and third arguments; its
        // descriptor is read only when the dialog closes with OK.
        final LoadTypeNamesFromXmlFileDialog dialog =
            new LoadTypeNamesFromXmlFileDialog(
                workbenchWindow.getShell(), null, Set.of());

        // Returns null on cancel, which run() treats as a silent exit.
        return dialog.open() == Window.OK
            ? dialog.getTypeCodeXmlFileDescriptor()
            : null;
    }

    @Override
    public void run() {
        final TypeFileDescriptor typeFileDescriptor = queryForFiles();
        if (typeFileDescriptor == null) {
            return;
        }

        if (typeFileDescriptor.hasAnyValidXmlFile()) {
            List<TypeCode> typeCodesFromFile = new ArrayList<>(); 

            for (File file : typeFileDescriptor.getXmlFiles()) {
                // Missing files are skipped without a message; they add nothing to either count.
                if (!file.exists()) {
                    continue;
                }

                // The try covers one whole file. An exception skips that file's remaining types
                // but keeps those already collected from it, logs the error and moves on to the
                // next file.
                try {
                    for (String topLevelTypeName : TypeCodeUtils.getTopLevelTypeNames(file)) {
                        TypeCode typeCode = TypeCodeUtils.createTypeCodeFromXmlFile(
                            file, topLevelTypeName,
                            typeFileDescriptor.getIncludeDirectories(),
                            typeFileDescriptor.getUnboundedStringMaxLength(),
                            typeFileDescriptor.getUnboundedSequenceMaxLength());

                        // Null codes are dropped, so they do not count toward the found total.
                        if (typeCode != null) {
                            typeCodesFromFile.add(typeCode);
                        }
                    }
                } 
                catch (Exception e) {
                    logger.error("Failed to load type names", e);
                }
            }

            // Also reached when every file was missing or failed, since only non-null codes are
            // collected.
            if (typeCodesFromFile.isEmpty()) {
                MessageDialog.openError(workbenchWindow.getShell(),
                    "No TypeCodes Found",
                    "No TypeCodes were found in the specified files.");

                return;
            }

            int typesAddedCount = 0;
            
            for (TypeCode typeCode : typeCodesFromFile) {
                // A null return counts as not added, so the loaded count can be lower than the
                // found count. For example, 3 types from one file and 2 from another, with one add
                // returning null, report 5 found and 4 loaded.
                if (SystemDataTypes.INSTANCE.addDataType(typeCode, null) != null) {
                    typesAddedCount++;
                }
            }

            MessageDialog.openInformation(workbenchWindow.getShell(),
                "Types Loaded",
                "Found " + NumberUtils.format(typeCodesFromFile.size()) + " types " +
                "and loaded " + NumberUtils.format(typesAddedCount) + " types from the specified files.\n" +
                "These will now be available when subscribing or publishing to Topics.");

            return;
        }

        // Reached only when the descriptor reports no valid XML file.
        MessageDialog.openError(
            workbenchWindow.getShell(),
            "No XML Files", "Unable to find any XML files");

    }    
}
