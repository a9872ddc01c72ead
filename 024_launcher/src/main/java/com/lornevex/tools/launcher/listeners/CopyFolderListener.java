/*
 * Lets the user copy a named folder from the installation directory given by
 * UtilsInstallation.getNDDSHOME() to a directory picked in a dialog. Both selection callbacks run
 * the same copy, and a successful copy stores the new path under the preference key that
 * CopyToClipboardListener reads back.
 */
package com.lornevex.tools.launcher.listeners;

import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

public class CopyFolderListener implements SelectionListener {

	private Shell shell;
	private String folderName;
	private String icon;

	public CopyFolderListener(Shell shell, String folderName, String icon) {
		this.shell = shell;
		this.folderName = folderName;
		this.icon = icon;
	}

	public void widgetSelected(SelectionEvent e) {
		copyFolder();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		copyFolder();
	}

	/**
	 * Create a directory chooser and copy the folder from the installation
	 * directory to the chosen destination.
	 */
	private void copyFolder() {
		DirectoryDialog directorySelector = new DirectoryDialog(this.shell, SWT.OPEN);
		directorySelector.setMessage("Choose destination directory");
		// open() blocks until the dialog closes and returns null when the user cancels, in which
		// case nothing is copied or stored.
		String path = directorySelector.open();
		if (path != null) {
			// The folder keeps its name at the destination: choosing /tmp for a folderName of x
			// gives /tmp/x.
			File destination = new File(path + File.separator + this.folderName);
			File source = new File(UtilsInstallation.getNDDSHOME() + File.separator + this.folderName);
			// Remember the destination only if the copy succeeded
			if (UtilsLaunch.copyFolder(this.shell, this.icon, source, destination)) {
				LauncherApp.getPreferences().setPreference("Utilities.LastFolder.Micro." + this.folderName, destination.getPath());
			}
		}
	}
}
