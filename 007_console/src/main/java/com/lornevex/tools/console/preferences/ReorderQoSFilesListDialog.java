/*
 * Modal, resizable dialog that lists the chosen QoS files in an editable list so the user can
 * check their load order and add more files before continuing. It works on its own copy of the
 * caller's list, and its add callback appends new files to that copy while skipping duplicates.
 * The only button is OK, and getFiles returns the edited list afterwards.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.utils.ui.EditableListViewer;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ReorderQoSFilesListDialog extends Dialog {

	private ArrayList<File> files;

	/**
	 * Copies the list, keeping its order, so the caller's list is never changed by edits made
	 * here.
	 */
	public ReorderQoSFilesListDialog(Shell parentShell, List<File> files) {
		super(parentShell);
		// Adds SWT.RESIZE to the default style so the user can enlarge the dialog for long paths.
		this.setShellStyle(this.getShellStyle() | SWT.RESIZE);
		this.files = new ArrayList<File>(files);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Review QoS Files Order");
		SWTUtils.centerShell(getParentShell(), newShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		Label label = new Label(composite, SWT.WRAP);
		label.setText("You have selected multiple QoS files. The order in which these are loaded may matter (due to inheritance). Please ensure that the order is correct before proceeding.");

		Composite listArea = new Composite(composite, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 200;
		listArea.setLayoutData(gridData);
		listArea.setLayout(new FillLayout());

		// The add callback opens a multi-select file dialog for xml and txt files and returns
		// early when it is cancelled, since open then returns null.
		EditableListViewer listViewer = new EditableListViewer(listArea,
				SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL,
				new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN | SWT.MULTI);
						fileDialog.setText("Open");
						String[] filterExt = { "*.xml", "*.txt" };
						fileDialog.setFilterExtensions(filterExt);
						String path = fileDialog.open();
						if (path == null) {
							return;
						}

						// getFileNames holds bare names relative to getFilterPath, so each one is
						// joined with that folder; contains uses File equality, which skips files
						// already listed.
						for (String name : fileDialog.getFileNames()) {
							File file = new File(fileDialog.getFilterPath(), name);
							if (!files.contains(file)) {
								files.add(file);
							}
						}
					}
				}, null, null, true, "File");

		listViewer.setContentProvider(new ArrayContentProvider());
		// The viewer's input is the files list itself, so its edits and the callback's additions
		// work on the list that getFiles returns.
		listViewer.setInput(files);

		// The wrapping label is as wide as the list's preferred width but at most 700 pixels, so
		// long paths do not stretch the intro text.
		gridData = new GridData(SWT.BEGINNING, SWT.TOP, false, false);
		gridData.widthHint = listViewer.getList().computeSize(-1, -1).x;

		if (gridData.widthHint > 700) {
			gridData.widthHint = 700;
		}

		label.setLayoutData(gridData);

		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only OK is created, so the dialog offers no Cancel button.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public ArrayList<File> getFiles() {
		return files;
	}

}
