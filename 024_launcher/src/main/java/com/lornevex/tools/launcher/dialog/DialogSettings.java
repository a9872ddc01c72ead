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
		// A null path is only logged; title should be set first or the message shows "null".
		if (commandPath == null)
			UtilsLaunch.logText(title + ": service command not found");
	}
	
	public void setNeedsCommandElevation(boolean elevate) {
		this.elevateCommand = elevate;
	}
}
