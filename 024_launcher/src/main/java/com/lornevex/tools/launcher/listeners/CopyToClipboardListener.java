/*
 * Puts a folder path on the system clipboard when the widget is selected. The path is the one last
 * saved by CopyFolderListener for the property, or the folder's place under the installation
 * directory if none was saved. The AWT system clipboard is used from SWT callbacks, and the
 * listener registers itself as the clipboard owner.
 */
package com.lornevex.tools.launcher.listeners;

import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class CopyToClipboardListener implements SelectionListener,
		ClipboardOwner {

	private String microProperty;
	private Clipboard clipboard;

	public CopyToClipboardListener(String microProperty) {
		this.microProperty = microProperty;
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	public void widgetSelected(SelectionEvent e) {
		copyClipboard(microProperty);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		copyClipboard(microProperty);
	}

	/**
	 * Copy the last folder stored for the given property
	 * (Utilities.LastFolder.Micro.string), or its default location under
	 * NDDSHOME, to the clipboard
	 */
	private void copyClipboard(String string) {

		String pathName = LauncherApp.getPreferences()
				.getPreference("Utilities.LastFolder.Micro."
						+ string);
		// With no stored preference, as before any successful copy, the path falls back to
		// getNDDSHOME() plus a separator plus the property name.
		if (pathName == null) {
			pathName = UtilsInstallation.getNDDSHOME()
					+ File.separator + string;
		}

		StringSelection stringSelection = new StringSelection(pathName);
		clipboard.setContents(stringSelection, this);
	}

	/**
	 * Required by ClipboardOwner; losing ownership needs no action here.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
