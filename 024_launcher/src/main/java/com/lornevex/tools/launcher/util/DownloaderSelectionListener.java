/*
 * Handles a click on a download button or menu item. It checks write access to the install root,
 * asks for confirmation, and runs a DownloadAndInstallRunnable inside a modal progress dialog.
 * Afterwards it either removes the control's download decoration and menu entry and checks the
 * tool executable, or shows an error built from the runnable's message.
 */
package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.dialog.LinkEnabledMessageDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.exec.OS;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class DownloaderSelectionListener implements SelectionListener {

	private PanelConfigurator.ButtonCreationInfo buttonInfo;
	private ControlDecoration decoration;
	private Shell parentShell;
	
	public DownloaderSelectionListener(PanelConfigurator.ButtonCreationInfo buttonCreationInfo, ControlDecoration decoration, Shell parentShell) {
		buttonInfo = buttonCreationInfo;
		this.decoration = decoration;
		this.parentShell = parentShell;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		// RTI packages on Windows are installed without checking write access to the install root
		if (buttonInfo.fileFormat != DownloadAndInstallRunnable.FileFormat.RTIPKG || (buttonInfo.fileFormat == DownloadAndInstallRunnable.FileFormat.RTIPKG && !OS.isFamilyWindows())) {
			if (!UtilsInstallation.checkInstallRootWrite()) {
				MessageBox messageBox = new MessageBox(parentShell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText("Privileges required");
				messageBox.setMessage("Launcher doesn't have write permissions in the RTI Connext installation directory." +
						"\n" +
						"Re-run Launcher as administrator (or with sufficient privileges to the RTI install directory) and try again.");
				messageBox.open();
				return;
			}
		}
		
		if (buttonInfo.thirdParty) {
			// A false result from the third-party agreement dialog aborts before anything is
			// downloaded.
			if (!UtilsLaunch.showConfirmDialogPersist(null, "Downloading third-party software",
			"IMPORTANT: By selecting 'Yes' below, you indicate that you understand and agree to the following:" + '\n' +
			"You are choosing to download and install licensed software from a third-party software provider. Installation and use of this software is " +
			"governed solely by the license agreement between you and the third-party software provider.", buttonInfo.clickLink, buttonInfo.iconPath,
			parentShell)) {
				return;
			}
		} else {
			// Get confirmation about downloading component from user
			MessageDialog dialog = new MessageDialog(
				parentShell,
				"Install selected component",
				null,
				"Launcher will now download and install the product." + '\n' + "The product will be extracted in its default location (\"" + buttonInfo.installLocation + "\"), relative to " +  
				"the RTI Connext installation directory." + '\n' + 
				"This will ensure that the product is detected by " +
				"Launcher in future executions." +
				'\n' + '\n' + "Would you like to proceed?", 
				MessageDialog.QUESTION, new String[] { "Yes", "Cancel" }, 0);

			// Index 0 is "Yes"; any other result, including closing the dialog, cancels.
			int result = dialog.open();
			if (result != 0) {
				return;
			}
		}
		
		DownloadAndInstallRunnable runnable = new DownloadAndInstallRunnable(buttonInfo, buttonInfo.fileFormat);
		ProgressMonitorDialog progressMonitor = new ProgressMonitorDialog(parentShell);
		try {
			// fork=true runs the download off the UI thread while the dialog blocks, and
			// cancelable=false hides the cancel button. The runnable reports failures through its
			// own fields, so these handlers only log.
			progressMonitor.run(true, false, runnable);
		} catch (InvocationTargetException e) {
			UtilsLaunch.logText(e.getMessage());
			e.printStackTrace();
		} catch (InterruptedException e) {
			UtilsLaunch.logText(e.getMessage());
			e.printStackTrace();
		}
		
		// On success the decoration is disposed and this listener detached, so the control no
		// longer offers the download.
		if (runnable.getSuccess()) {
			Control ctrl = null;
			
			if (decoration != null) {
    			decoration.removeSelectionListener(this);
    			ctrl = decoration.getControl();
    			decoration.dispose();
        		if (ctrl != null) {
        			// Remove decoration reference from control data
        			ctrl.setData("Decoration", null);
        			ctrl.getParent().redraw();
        			ctrl.redraw();
        		}
    		}
			
			// A menu-item trigger disposes that item directly; otherwise the control's context
			// menu is searched for the entry by its exact label.
			if (event.widget instanceof MenuItem) {
				((MenuItem)event.widget).dispose();
			} else if (ctrl != null) {
				Menu ctrlMenu = ctrl.getMenu();
    			
    			if (ctrlMenu != null) {
        			for (MenuItem menuItem : ctrlMenu.getItems()) {
        				if (menuItem.getText().equals("Download and install...")) {
        					menuItem.dispose();
        					break;
        				}
        			}
    			}
			}
			
			// Check tool executable exists
			String toolPath = UtilsInstallation.assertExecutable(buttonInfo.toolExecutable, null, true);
			if (toolPath == null) {
				// File was not found or does not have execution permissions
				MessageDialog.openError(parentShell, "Executable not found or no execution permissions",
    				"The executable for " + buttonInfo.legendText + " may not be present or may not have execution " +
    				"permissions for the current user: " + "<Connext Install Root>" + File.separator + buttonInfo.toolExecutable + "." + '\n' +
    				"Please set the appropriate permissions and restart " + "Launcher");	
			}
		} else {
			// getErrorMessage can be empty here, for example when unpack returned false without
			// throwing.
			new LinkEnabledMessageDialog(parentShell, "Error downloading or installing product",
					"An error happened while downloading or installing " + buttonInfo.legendText + '\n' +
					"Error: " + runnable.getErrorMessage(), MessageDialog.ERROR).open();
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}
}
