/*
 * Keeps the chosen package files in a duplicate-free list that outlives the widgets, mirrors it
 * into an SWT list once the dialog area exists, and serves it as one installer command per file.
 * Add and Remove keep the list and the widget in step and refresh the Install button, which is
 * enabled only when the list is not empty. Command i is the executable given to
 * setInstallerExecutable, with the arguments "-u" and file i.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The package installer: the user lists .rtipkg files, and on Install each one becomes a command
 * "&lt;installer&gt; -u &lt;file&gt;" run by UtilsLaunch.runCommandsProvider.
 */
public class PackageManagerDialog extends Dialog implements ICommandsProvider {

	/**
	 * Source of the commands; files added before the dialog opens reach the widget in
	 * createDialogArea.
	 */
	private final List<String> files = new ArrayList<String>();
	private String installerExecutable;
	private org.eclipse.swt.widgets.List fileList;

	public PackageManagerDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	public void addFile(String file) {
		// Duplicates are ignored. The widget is touched only while it exists and is not disposed,
		// since addFile may run before the dialog opens or after it closes.
		if (!files.contains(file)) {
			files.add(file);
			if (fileList != null && !fileList.isDisposed()) {
				fileList.add(file);
			}
		}
	}

	public void setInstallerExecutable(String installerExecutable) {
		this.installerExecutable = installerExecutable;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("RTI Package Installer");
		InputStream icon = UtilsInstallation.findIconImage("RTIPackageInstall.png");
		if (icon != null) {
			shell.setImage(new Image(shell.getDisplay(), icon));
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		Label label = new Label(container, SWT.NONE);
		label.setText("Packages (.rtipkg) to install:");
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		fileList = new org.eclipse.swt.widgets.List(container, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		// Spans two rows so that Add and Remove stack in the second column beside it.
		fileList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
		fileList.setItems(files.toArray(new String[0]));
		Button add = new Button(container, SWT.PUSH);
		add.setText("Add...");
		add.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		add.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN | SWT.MULTI);
				fileDialog.setFilterExtensions(new String[] { "*.rtipkg" });
				// open returns null on cancel. Otherwise each chosen name is joined to the chosen
				// folder, so "/pkgs" and "a.rtipkg" give "/pkgs/a.rtipkg" where the separator is
				// "/".
				if (fileDialog.open() != null) {
					for (String name : fileDialog.getFileNames()) {
						addFile(fileDialog.getFilterPath() + java.io.File.separator + name);
					}
				}
				updateButtons();
			}
		});
		Button remove = new Button(container, SWT.PUSH);
		remove.setText("Remove");
		remove.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		remove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Names are unique, so each selected entry leaves both the list and the widget
				// once.
				for (String file : fileList.getSelection()) {
					files.remove(file);
					fileList.remove(file);
				}
				updateButtons();
			}
		});
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "Install", true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		// Install starts disabled when no file was added before opening.
		updateButtons();
	}

	private void updateButtons() {
		Button install = getButton(IDialogConstants.OK_ID);
		// getButton gives null until the button bar exists.
		if (install != null) {
			install.setEnabled(!files.isEmpty());
		}
	}

	@Override
	protected Point getInitialSize() {
		return new Point(600, 320);
	}

	@Override
	public int getCommandCount() {
		return files.size();
	}

	/** null: the command is the installer executable given to runCommandsProvider */
	@Override
	public String getCommand(int index) throws IndexOutOfBoundsException {
		// Read only so that an index outside the file list throws IndexOutOfBoundsException, as
		// getCommandArguments does.
		files.get(index);
		return installerExecutable;
	}

	@Override
	public List<String> getCommandArguments(int index) throws IndexOutOfBoundsException {
		// A fresh list on each call; for example, file "/pkgs/a.rtipkg" gives ["-u",
		// "/pkgs/a.rtipkg"].
		return new ArrayList<String>(Arrays.asList("-u", files.get(index)));
	}

	@Override
	public Map<String, String> getEnvironment(int index) throws IndexOutOfBoundsException {
		// Same index check; each command gets a new, empty environment map.
		files.get(index);
		return new HashMap<String, String>();
	}
}
