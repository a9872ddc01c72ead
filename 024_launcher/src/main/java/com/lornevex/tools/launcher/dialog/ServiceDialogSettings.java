/*
 * Holds per-service launch settings on top of the inherited DialogSettings: names, XML element
 * tags, config file names and paths, and whether a home config file must be specified. Fields are
 * public; the two path setters turn their arguments into full paths, while writing the fields
 * directly skips that joining.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.menu.PanelButtonContextMenuFactory;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.File;

/**
 * Data class containing the more specific settings of Service dialog
 * (beyond settings from DialogSettings)
 */
public class ServiceDialogSettings extends DialogSettings {
	public String         serviceName;
	public String         serviceDirname;

	public String         serviceXMLElementTag;
    public String         serviceXMLElementLibraryTag;
	public String         userConfigFilename;
	public String         serviceConfigFilepath;
	public String         initWorkingDirpath;
	public boolean        needToSpecifyHomeConfigFile;

	/**
	 * Prefixes the installation root and the platform separator, e.g. root R and 'resource/q.xml'
	 * give R/resource/q.xml on a '/' system; an already absolute argument is prefixed too.
	 */
	public void setServiceConfigFilepath(String serviceConfigPath) {
		serviceConfigFilepath = UtilsInstallation.getInstallRoot()
				+ File.separator + serviceConfigPath;
	}

	/**
	 * Same joining, but under the user config directory, so the working directory resolves per
	 * user.
	 */
	public void setInitWorkingDirpath(String initWorkingPath) {
		initWorkingDirpath = UtilsInstallation.getUserConfigDir()
				+ File.separator + initWorkingPath;
	}

	public void setServiceXMLElementTag(String serviceXMLElementTag) {
		this.serviceXMLElementTag = serviceXMLElementTag;
	}

    public void setServiceXMLElementLibraryTag(String serviceXMLElementLibraryTag) {
        this.serviceXMLElementLibraryTag = serviceXMLElementLibraryTag;
    }
	
	public void setUserConfigFilename(String userConfigFilename) {
		this.userConfigFilename = userConfigFilename;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	
	public void setServiceDirname(String serviceDirname) {
		this.serviceDirname = serviceDirname;
	}

	/**
	 * Stores the factory in the inherited helpAndDocsMenuFactory field.
	 */
	public void setContextMenuFactory(PanelButtonContextMenuFactory helpAndDocsMenuFactory) {
		this.helpAndDocsMenuFactory = helpAndDocsMenuFactory;
	}

	public void needToSpecifyHomeConfigFile(boolean b) {
		this.needToSpecifyHomeConfigFile = b;
	}

	public ServiceDialogSettings() {
		serviceName = null;
		serviceDirname = null;
		serviceXMLElementTag = null;
        serviceXMLElementLibraryTag = null;
		serviceConfigFilepath = null;
		userConfigFilename = null;
		initWorkingDirpath = null;
		needToSpecifyHomeConfigFile = false;
	}

	/**
	 * Copies every field of this class by reference after super(other); if other is null these
	 * fields are left unassigned and keep their Java defaults of null and false.
	 */
	public ServiceDialogSettings(ServiceDialogSettings other) {
		super(other);
		if (other != null) {
			serviceName = other.serviceName;
			serviceDirname = other.serviceDirname;
			serviceXMLElementTag = other.serviceXMLElementTag;
            serviceXMLElementLibraryTag = other.serviceXMLElementLibraryTag;
			serviceConfigFilepath = other.serviceConfigFilepath;
			userConfigFilename = other.userConfigFilename;
			initWorkingDirpath = other.initWorkingDirpath;
			needToSpecifyHomeConfigFile = other.needToSpecifyHomeConfigFile;
		}
	}
}
