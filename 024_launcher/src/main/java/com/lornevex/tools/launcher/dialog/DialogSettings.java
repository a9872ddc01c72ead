package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.menu.PanelButtonContextMenuFactory;
import com.lornevex.tools.launcher.util.CommandHistory;
import com.lornevex.tools.launcher.util.UtilsLaunch;

/**
 * 
 * A container for a number of associated objects persisted as settings for dialogs
 *
 */
public class DialogSettings {
	// Inner dialogs
	public Class<? extends BaseDialog> dialogClass = null;
	public Class<? extends BaseDialog> advancedDialogClass  = null;
	public Class<? extends org.eclipse.jface.dialogs.Dialog> jfaceDialogClass  = null;

	// Dialog title and icons
	public String title = null;
	public String iconResourcePath = null;
	public String iconResource32Path = null;

	// Menu factory for respective dialog's 'Help&docs' button
	public PanelButtonContextMenuFactory helpAndDocsMenuFactory;

	// Indicate if the dialog has advanced settings
	public boolean advancedDialog = false;
	
	// Service command to start service / tool via
	public String commandPath = null;
	// Service commands of the newer dialogs (one per executable they can run)
	public java.util.List<String> commandPaths = new java.util.ArrayList<String>();
	// Executable name (as in <executable_name>) and installation directory of the product
	public String executableName = null;
	public String installationDirectory = null;
	// The dialog built from these settings, kept under test (UtilsLaunch.testing)
	public Object dialogObject = null;
	
	// Indicates if a command needs elevation of privileges (e.g. run as Admin)
	public boolean elevateCommand = false;
	
	// Command history
	public CommandHistory commandHistory;

	public DialogSettings() {
		commandHistory = new CommandHistory();
	}

	/**
	 * Shallow copy: the same CommandHistory instance is shared with the source; with null input
	 * the fields keep their defaults and commandHistory stays null.
	 */
	public DialogSettings(DialogSettings dlgSettings) {
		if (dlgSettings != null) {
			this.dialogClass =  dlgSettings.dialogClass;
			this.advancedDialogClass =  dlgSettings.advancedDialogClass;
			this.jfaceDialogClass = dlgSettings.jfaceDialogClass;
			this.title = dlgSettings.title;
			this.iconResourcePath = dlgSettings.iconResourcePath;
			this.iconResource32Path = dlgSettings.iconResource32Path;
			this.commandPath = dlgSettings.commandPath;
			this.commandPaths = dlgSettings.commandPaths;
			this.executableName = dlgSettings.executableName;
			this.installationDirectory = dlgSettings.installationDirectory;
			this.elevateCommand = dlgSettings.elevateCommand;
			this.advancedDialog = dlgSettings.advancedDialog;
			this.commandHistory = dlgSettings.commandHistory;
		}
	}

	// ** Setters
	public void setDialogClass(Class<? extends BaseDialog> dialogClass) {
		this.dialogClass = dialogClass;
	}
	public void setAdvancedDialogClass(Class<? extends BaseDialog> advancedDialogClass) {
		this.advancedDialogClass = advancedDialogClass;
		// Setting an advanced dialog class always turns on advancedDialog, even for a null class.
		advancedDialog = true;
	}
	public void setJFaceDialogClass(Class<? extends org.eclipse.jface.dialogs.Dialog> jfaceDialogClass) {
		this.jfaceDialogClass = jfaceDialogClass;
	}

	public void setIconResource(String iconResourcePath) {
		this.iconResourcePath = iconResourcePath;
	}
	
	public void setIcon32Resource(String iconResource32Path) {
		this.iconResource32Path = iconResource32Path;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setServiceCommandPath(String servicePath) {
		this.commandPath = servicePath;
		// the newer dialogs read the list
		this.commandPaths = new java.util.ArrayList<String>();
		if (servicePath != null)
			this.commandPaths.add(servicePath);
		// A null path is only logged; title should be set first or the message shows "null".
		if (commandPath == null)
			UtilsLaunch.logText(title + ": service command not found");
	}
	
	public void setServiceCommandPath(java.util.List<String> servicePaths) {
		this.commandPaths = servicePaths;
		this.commandPath = servicePaths.isEmpty() ? null : servicePaths.get(0);
		if (commandPath == null)
			UtilsLaunch.logText(title + ": service command not found");
	}

	public void setInstallationDirectory(String installationDirectory) {
		this.installationDirectory = installationDirectory;
	}

	public void setDialogObject(Object dialogObject) {
		this.dialogObject = dialogObject;
	}

	public void setNeedsCommandElevation(boolean elevate) {
		this.elevateCommand = elevate;
	}
}
