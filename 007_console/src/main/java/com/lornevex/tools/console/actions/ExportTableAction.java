/*
 * Writes the current rows of an SWT table to a CSV file chosen in a save dialog. run asks for a
 * target, starting in the folder remembered from the previous export, confirms before overwriting
 * an existing file, and stores the chosen folder back into instance-scope preferences. It then
 * writes one header line of column titles followed by one line per table item. Columns are emitted
 * in the table's on-screen order, and every cell is trimmed.
 */
package com.lornevex.tools.console.actions;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * An action to export what ever is in the Table to a file
 * 
 *
 */
public class ExportTableAction extends Action {
    private final static Logger logger = 
        Logger.getLogger(ExportTableAction.class);
    public final static String ID = ExportTableAction.class.getName();
    private final static String PREFERENCE_NAME = "lastFolder";
    public final static String FILE_EXTENSION = "csv";

    private final Table table;
    private final String name;
    /**
     * Instance-scope node named after this class; it holds only the last export folder under
     * PREFERENCE_NAME.
     */
    private final Preferences preferences;

    public ExportTableAction(Table table, String name) {
        super ("&Export table",  AbstractUIPlugin.imageDescriptorFromPlugin(
                "com.lornevex.tools.console", "branding/icons/file.gif"));

        this.table = table;
        this.name = name;
        preferences = 
            InstanceScope.INSTANCE.getNode(getClass().getName());
        setId(ID);
        setToolTipText("Export the contents of the table to a file");

    }
    @Override
    public void run() {

        FileDialog fileDialog = 
            new FileDialog (PlatformUI.getWorkbench().getDisplay().getActiveShell(), SWT.SAVE);

        fileDialog.setFilterNames(new String [] {"Comma-Separated Value Files (*."+FILE_EXTENSION+")"});
        fileDialog.setFilterExtensions(new String [] {"*."+FILE_EXTENSION});
        fileDialog.setText("Save "+ name + " table data to file...");
        // Falls back to the process working directory until a first export has stored a folder.
        String folderName = 
            preferences.get(PREFERENCE_NAME, System.getProperty("user.dir"));

        fileDialog.setFilterPath(folderName);
        String outputFileName = fileDialog.open();
        // A null result means the dialog was cancelled, so nothing is written or remembered.
        if (outputFileName == null) {
            return;
        }
        File file = new File(outputFileName);
        if (file.exists()) {
            boolean overwrite = MessageDialog.openQuestion
                    (PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                            "Overwrite?",
                    "The file : " + file + " : already exists.\n\nOverwrite it?");
            if (!overwrite) {
                return;
            }
        }
        // if the parent directory of the new file does not exists
        // create it
        file.getParentFile().mkdirs();
        preferences.put(PREFERENCE_NAME, file.getParent());
        try {
            // A failed sync is only logged; the export still goes ahead.
            preferences.sync();
        }
        catch (BackingStoreException e) {
            logger.error("Failed to update preferences for table export folder");
        }
        
        // try-with-resources closes the CSVWriter even when writing fails, which flushes the
        // buffered output into the file.
        try (CSVWriter writer = new CSVWriter(new BufferedWriter(new FileWriter(file)))) {
			// getColumnOrder lists creation indices in display order, so if the user dragged the
			// third column to the front the order is [2, 0, 1] and the header reads third, first,
			// second.
			int[] columnOrder = table.getColumnOrder();
			String[] line = new String[columnOrder.length];
			for (int i = 0; i < columnOrder.length; i++) {
				int columnIndex = columnOrder[i];
				TableColumn tableColumn = table.getColumn(columnIndex);
				line[i] = tableColumn.getText().trim();
			}
			writer.writeNext(line);
				
			int itemCount = table.getItemCount();
			for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
				TableItem item = table.getItem(itemIndex);
				for (int i = 0; i < columnOrder.length; i++) {
					int columnIndex = columnOrder[i];
					line[i] = item.getText(columnIndex).trim();
				}
				// The same line array is refilled for each item, since each writeNext call has
				// already written out the previous contents.
				writer.writeNext(line);
			}

		}
		catch (IOException ioe) {
			// Any IOException, whether opening the file or writing a row, is logged and also shown
			// to the user in an error dialog.
			logger.error("trouble exporting table data to file", ioe);
			MessageDialog.openError
				(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
					"Failed to save table data",
					"IOException : " + ioe.getMessage());
		}

    }

}
