/*
 * Holds the settings for one launcher panel button and decides whether its product is installed.
 * Callers fill the public fields, then call detect(), which checks the tool executables or
 * folders, falls back to findExecutable, and then requires every detectionList path to resolve.
 * The executable path it finds is kept for getExecutable(). The installer, uninstaller and
 * download helpers read the same fields and do not depend on detect().
 */
package com.lornevex.tools.launcher.panel.util;

import com.lornevex.tools.launcher.dialog.ServiceDialogSettings;
import com.lornevex.tools.launcher.menu.PanelButtonContextMenuFactory;
import com.lornevex.tools.launcher.util.ToolTipInformation;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class ButtonCreationInfo {
	public ToolTipInformation tooltip = null;
	public String iconPath = "No icon";
	public String icon32Path;
	public String iconNotInstalledPath = null;

	public boolean disableOnClick;

	public String legendText;
	public String productName;
	public ServiceDialogSettings dialogSettings;
	public String findExecutable;
	public List<String> toolExecutables;
	public String installationDirectory;
	public String executableName;
	public String macAppExecutable;
	public boolean executeOnTerminal;
	public boolean alwaysEnabled;
	public boolean osEnabled;
	public boolean isDoc;
	public boolean lookForFolders;
	public String clickLink;
	public boolean download;
	public String location;
	public String installerLocation;
	public String uninstallerLocation;
	
	/**
	 * Reference to the right-click menu for the panel button
	 */
	public PanelButtonContextMenuFactory menuFactory;
	
	public List<String> detectionList;
	public List<String> missingDocs;
	
	/**
	 * Full path of the executable that was detected with detect() method
	 */
	private String detectedExecutable;
	
	/**
	 * Defaults leave the button enabled for the OS but not always enabled, with empty executable
	 * and missing-doc lists and no installer, link or dialog.
	 */
	public ButtonCreationInfo() {
		icon32Path = "No icon";
		legendText = "No legend";
		disableOnClick = false;
		dialogSettings = null;
		findExecutable = null;
		toolExecutables = new ArrayList<String>();
		missingDocs = new ArrayList<String>();
		executableName = null;
		macAppExecutable = null;
		executeOnTerminal = false;
		alwaysEnabled = false;
		isDoc = false;
		lookForFolders = false;
		osEnabled = true;
		installationDirectory = null;
		clickLink = null;
		location = null;
		this.download = false;
		installerLocation = null;
		uninstallerLocation = null;
	}
	
	/**
	 * Resolves installerLocation through assertPath and logs the installer path, with system
	 * separators, when the result is null; the null is still returned to the caller.
	 */
	public String getInstallableLocation() {
		String installableLocation = UtilsInstallation.assertPath(installerLocation);
		if (installableLocation == null) {
			UtilsLaunch.logText(
					"The installer " +
					FilenameUtils.separatorsToSystem(installerLocation) +
					" cannot be found under " + 
					UtilsInstallation.getNDDSHOME() + 
					File.separator);
		}
		return installableLocation;
	}
	
	/**
	 * Same pattern as getInstallableLocation, applied to uninstallerLocation.
	 */
	public String getUninstallableLocation() {
		String uninstallableLocation = UtilsInstallation.assertPath(uninstallerLocation);
		if (uninstallableLocation == null) {
			UtilsLaunch.logText(
					"The uninstaller " +
					FilenameUtils.separatorsToSystem(uninstallerLocation) +
					" cannot be found under " + 
					UtilsInstallation.getNDDSHOME() + 
					File.separator);
		}
		return uninstallableLocation;
	}

	/**
	 * A null link and an empty link both count as not downloadable.
	 */
	public boolean isDownloadable() {
		return clickLink != null && !clickLink.isEmpty();
	}
	
	public boolean isInstallable() {
		return installerLocation != null && !installerLocation.isEmpty();
	}
	
	/**
	 * True only when the sole tool executable is a non-empty string and assertExecutable
	 * resolves it; any other list, including an empty one, gives false.
	 */
	public boolean isDownloadableInstalled() {
		if (toolExecutables.size() == 1 &&
			!toolExecutables.get(0).isEmpty()) {
			
			String executablePath = UtilsInstallation.assertExecutable(toolExecutables.get(0), macAppExecutable);
			return executablePath != null;
		}
		return false;
	}
	
	/**
	 * Determine if this product is installed; checks toolExecutables if specified,
	 * otherwise searches for findExecutable
	 * @return true if installed
	 */
	public boolean detect() {
		
		// alwaysEnabled is checked before osEnabled and skips every check, leaving
		// detectedExecutable as it was.
		if (alwaysEnabled) {
			return true;
		}
		
		if (osEnabled == false) {
			return false;
		}
		
		boolean found = false;
		// A non-empty toolExecutables list takes precedence, so findExecutable is not consulted
		// even when no entry is found.
		if (!toolExecutables.isEmpty())
		{
			// Stops at the first entry that is found, so for [a, b] with only b present,
			// detectedExecutable ends up as the path resolved for b; null entries are skipped.
			for (String toolExecutable : toolExecutables) 
			{
				if (toolExecutable != null)
				{
					if (lookForFolders)
					{
						// Folder mode counts any matching folder as found but does not touch
						// detectedExecutable.
						List<String> detectedFolders = UtilsInstallation.lookForFolders(toolExecutable);
						found = detectedFolders.isEmpty()==false;
					}
					else
					{
						// Each miss overwrites detectedExecutable with null, so it holds only the
						// result of the last attempt.
						detectedExecutable = UtilsInstallation.assertExecutable(toolExecutable, macAppExecutable);
						found = detectedExecutable != null;
					}
				}
				if(found){
					break;
				}
			}
		}
		else if (findExecutable != null) {
			detectedExecutable = UtilsInstallation.findApplicationExecutable(findExecutable);
			found = detectedExecutable != null;
		}
		
		// Only a positive result is narrowed: every detectionList path must resolve from the
		// install root, and the first unresolved path makes detect() return false.
		if(found && detectionList != null && detectionList.size() > 0){
			boolean allDetected = true;
			for (String path : this.detectionList) {
				String detectedPath = UtilsInstallation.pathFromInstallRoot(path);
				if(detectedPath == null){
					allDetected = false;
					break;
				}
			}
			found = found && allDetected;
		}
		
		return found;
	}
	
	/**
	 * Returns null until detect() has resolved an executable, and the alwaysEnabled and osEnabled
	 * early returns leave it unchanged.
	 */
	public String getExecutable() {
		return detectedExecutable;
	}
	
	/**
	 * get(0) throws on an empty list, so callers need at least one entry.
	 */
	public String getFirstToolExecutable() {
		return this.toolExecutables.get(0);
	}
	
	public boolean isDialogBased() {
		return dialogSettings != null;
	}

	/**
	 * Falls back to the legend text when no product name is set.
	 */
	public String getProductName() {
		return productName != null ? productName : legendText;
	}
}
