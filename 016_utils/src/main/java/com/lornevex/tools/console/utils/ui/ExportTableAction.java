/*
 * Writes the visible contents of an SWT table to a CSV file the user chooses. run asks for a
 * target path, confirms before overwriting an existing file and stores the chosen folder in
 * instance-scope preferences. It then writes a header row of column titles followed by one row per
 * table item, all in the columns' current display order. Write failures are logged and shown in an
 * error dialog.
 */
package com.lornevex.tools.console.utils.ui;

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
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Export table data to CSV file
 */
public class ExportTableAction extends Action {

	private static final Logger logger = Logger
			.getLogger(ExportTableAction.class);

	public static final String ID = ExportTableAction.class.getName();

	private static final String PREFERENCE_NAME = "lastFolder";

	public static final String FILE_EXTENSION = "csv";

	private Table table;

	private final String name;

	private final Preferences preferences;

	public ExportTableAction(Table table, String name) {
		super("&Export table", SharedIconsUtil.getSharedIconDescriptor("icons/exportToFile.png"));
		this.table = table;
		this.name = name;
		// Preferences are keyed by this class's name, so every table export shares one stored
		// folder.
		preferences = InstanceScope.INSTANCE.getNode(getClass().getName());
		setId(ID);
		setDisabledImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/exportToFile_gray.png"));
		setToolTipText("Export table contents to CSV file...");
	}

	public void setTable(Table table) {
		this.table = table;
	}
	
	@Override
	public void run() {
    
	//	export into comma-separated value file format

		FileDialog fileDialog = new FileDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
				SWT.SAVE);
		fileDialog.setFilterNames(new String[] { "Comma-Separated Value Files (*."
				+ FILE_EXTENSION + ")" });

		// TODO does not yet remember the last location used

		fileDialog.setFilterExtensions(new String[] { "*." + FILE_EXTENSION });

		fileDialog.setText("Save " + name + " table data to file...");

		final String filePath = fileDialog.open();
		// A null path means the user cancelled the dialog.
		if (filePath == null) {
			return;
		}

		final File file = new File(filePath);
		if (file.exists()) {
			if (!MessageDialog
					.openQuestion(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
							"Overwrite?", "The file : " + file
									+ " : already exists.\n\n" +
									"Overwrite it?")) {
				return;
			}
		}

		// Creates the target directory if it does not exist yet, before anything is written.
		file.getParentFile().mkdirs();
		preferences.put(PREFERENCE_NAME, file.getParent());
		try {
			// A failure to persist the folder is only logged; the export still goes ahead.
			preferences.flush();
		} catch (BackingStoreException e2) {
			logger.error("Failed to update preferences for table export folder");
		}

		/**
		 * This SWT class provides a thin wrapping around the operating system
		 * functionality used to display the busy state of an application.
		 */
		BusyIndicator.showWhile(null, new Runnable() {
			public void run() {
				// The try-with-resources closes the writer, and with it the file, even when an
				// exception ends the loop early.
				try (CSVWriter csvWriter = new CSVWriter(new BufferedWriter(
							new FileWriter(file)))) {

						// getColumnOrder gives creation indices in on-screen order, so with
						// columns created as A, B, C and C dragged to the front it returns [2, 0,
						// 1] and every row is written as C, A, B.
						int[] columnOrder = table.getColumnOrder();
						// One array is reused for the header and every row; each writeNext call
						// writes the current contents before they are overwritten.
						String values[] = new String[columnOrder.length];

						for (int j = 0; j < columnOrder.length; j++) {

							int column = columnOrder[j];
							TableColumn col = table.getColumn(column);
							values[j] = col.getText().trim();
						}

						csvWriter.writeNext(values);
						int itemCount = table.getItemCount();

						// TODO won't save cell background color or fonts

						for (int rowNbr = 0; rowNbr < itemCount; rowNbr++) {

							TableItem item = table.getItem(rowNbr);

							for (int j = 0; j < columnOrder.length; j++) {

								int column = columnOrder[j];
								values[j] = item.getText(column).trim();
							}

							csvWriter.writeNext(values);
						}

				} catch (IOException ioe) {
					// The log entry gets the full exception and the dialog its message; the file
					// written so far stays on disk.
					logger.error("trouble exporting table data to CSV file",
							ioe);
					MessageDialog
							.openError(
									PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Failed to save table data",
									"IOException : " + ioe.getMessage());
				}
			}
		});
	}
}
