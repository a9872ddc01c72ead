/*
 * Writes the contents of a tree viewer's SWT tree to a CSV file the user chooses, with the same
 * steps as the table export: pick a path, confirm any overwrite, remember the folder in
 * instance-scope preferences, then write a header of column titles and one row per item.
 * getAllItems flattens the tree in depth-first order, so each node comes right after its parent
 * and before its next sibling. No indentation or level marker records the hierarchy. Errors while
 * writing are logged and shown to the user.
 */
package com.lornevex.tools.console.utils.ui;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Export tree data to CSV file
 */
public class ExportTreeAction extends Action {

	private static final Logger logger = Logger
			.getLogger(ExportTreeAction.class);

	public static final String ID = ExportTreeAction.class.getName();

	private static final String PREFERENCE_NAME = "lastFolder";

	public static final String FILE_EXTENSION = "csv";

	private TreeViewer treeViewer;

	private final String name;

	private final Preferences preferences;

	public ExportTreeAction(TreeViewer treeViewer, String name) {
		super("&Export tree", SharedIconsUtil.getSharedIconDescriptor("icons/exportToFile.png"));
		this.treeViewer = treeViewer;
		this.name = name;
		// Preferences are keyed by this class's name, so tree exports store their folder apart
		// from table exports.
		preferences = InstanceScope.INSTANCE.getNode(getClass().getName());
		setId(ID);
		setDisabledImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/exportToFile_gray.png"));
		setToolTipText("Export tree contents to CSV file...");
	}

	public void setTree(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}
	
	@Override
	public void run() {

		// Stops before any dialog opens if the viewer's tree control has already been disposed.
		if (treeViewer.getTree().isDisposed()) {
			return;
		}
    
	//	export into comma-separated value file format

		FileDialog fileDialog = new FileDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
				SWT.SAVE);
		fileDialog.setFilterNames(new String[] { "Comma-Separated Value Files (*."
				+ FILE_EXTENSION + ")" });

		// TODO does not yet remember the last location used

		fileDialog.setFilterExtensions(new String[] { "*." + FILE_EXTENSION });

		fileDialog.setText("Save " + name + " tree data to file...");

		final String filePath = fileDialog.open();
		// A null path means the dialog was cancelled.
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

		// Makes sure the chosen directory exists before the file is opened for writing.
		file.getParentFile().mkdirs();
		preferences.put(PREFERENCE_NAME, file.getParent());
		try {
			// A failure to persist the folder is only logged; the export continues.
			preferences.flush();
		} catch (BackingStoreException e2) {
			logger.error("Failed to update preferences for tree export folder");
		}

		/**
		 * This SWT class provides a thin wrapping around the operating system
		 * functionality used to display the busy state of an application.
		 */
		BusyIndicator.showWhile(null, new Runnable() {
			public void run() {
				
				// The tree is read from the viewer inside the runnable, so a viewer set through
				// setTree before run is the one exported.
				Tree tree = treeViewer.getTree();
				try (CSVWriter csvWriter = new CSVWriter(new BufferedWriter(
							new FileWriter(file)))) {

						// Column creation indices in on-screen order; for columns created A, B, C
						// with C moved first, [2, 0, 1] writes each row as C, A, B.
						int[] columnOrder = tree.getColumnOrder();
						String values[] = new String[columnOrder.length];

						for (int j = 0; j < columnOrder.length; j++) {

							int column = columnOrder[j];
							TreeColumn col = tree.getColumn(column);
							values[j] = col.getText().trim();
						}

						csvWriter.writeNext(values);

						// TODO won't save cell background color or fonts

						List<TreeItem> treeItems = getAllItems(tree);
						// For roots r1 (with child c1, which has child g, then child c2) and r2,
						// the rows come out as r1, c1, g, c2, r2.
						for (TreeItem item: treeItems) {

							for (int j = 0; j < columnOrder.length; j++) {

								int column = columnOrder[j];
								values[j] = item.getText(column).trim();
							}

							csvWriter.writeNext(values);
						}

				} catch (IOException ioe) {
					// The log gets the full exception and the dialog shows only its message.
					logger.error("trouble exporting tree data to CSV file",
							ioe);
					MessageDialog
							.openError(
									PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Failed to save tree data",
									"IOException : " + ioe.getMessage());
				}
			}
		});
	}
	
	/**
	 * Builds the flat list by adding each top-level item and then, through the overload below, all
	 * of its descendants, so the list holds every TreeItem the tree currently contains.
	 */
	private static List<TreeItem> getAllItems(final Tree tree) {

		final List<TreeItem> items = new ArrayList<TreeItem>();

		for (TreeItem item : tree.getItems()) { // getItems() returns only top-level items
			items.add(item);
			getAllItems(item, items);
		}

		return items;
	}
	   
	// collects all descendants of the given item, depth first
	private static void getAllItems(final TreeItem item, final List<TreeItem> items) {

		// A leaf returns at once because its array is empty; the recursion goes as deep as the
		// tree does.
		TreeItem[] subItems = item.getItems();

		for (int i=0; i<subItems.length; i++) {
			items.add(subItems[i]);
			getAllItems(subItems[i], items);
		}
	}
}
