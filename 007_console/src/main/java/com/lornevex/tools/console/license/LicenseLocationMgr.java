/*
 * Remembers the license file location and asks the user for it. The path is saved under one key in
 * an Eclipse instance-scope preferences node: getLicenseFilePath reads it back and
 * storeLicenseFilePath writes it. The static getLicenseLocationFromUser builds instruction text,
 * adds an OS-specific example folder from getOSDefaultLicenseLocation, and opens a FileLocator
 * dialog that returns the chosen path. LicenseManagement.updateLicense keeps showing that dialog
 * until the license verifies, then stores the accepted path through this class.
 */
package com.lornevex.tools.console.license;

import com.lornevex.tools.console.Application;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class LicenseLocationMgr {

	// Logging
	private static final Logger logger = Logger
			.getLogger(LicenseLocationMgr.class);

	/**
	 * This is the only key written to the node, and storeLicenseFilePath clears the node first, so
	 * no other key survives a store.
	 */
	private static final String PREFERNCES_KEY_LICENES_FILE_PATH = "license_file_path";

	private Preferences getPreferencesNode() {

		final IScopeContext instanceScope = InstanceScope.INSTANCE;
		// The node is named after this class's fully qualified name, so every instance reads and
		// writes the same stored path.
		final Preferences node = instanceScope.getNode(getClass().getName());
		return node;
	}

	public String getLicenseFilePath() {

		String error = "";
		final String licenseFilePath = getPreferencesNode().get(
				PREFERNCES_KEY_LICENES_FILE_PATH, error);

		if (!error.equals("")) {

			logger.error("Error getting the license file path");
			return "";
		}

		// Return the path
		return licenseFilePath;
	}

	/**
	 * clear, put and flush run in that order, and flush is what writes the value to the backing
	 * store. A BackingStoreException from clear or flush is logged and turns the result into
	 * false.
	 */
	public boolean storeLicenseFilePath(String licenseFilePath) {

		// Store the preferences
		final Preferences preferences = getPreferencesNode();
		boolean success = true;
		try {
			// Clear
			preferences.clear();

			// Set the new string
			preferences
					.put(PREFERNCES_KEY_LICENES_FILE_PATH, licenseFilePath);

			// Flush
			preferences.flush();

		} catch (BackingStoreException bse) {

			logger.error("error storing preferences", bse);
			success = false;

		}

		// returns true if sucessful
		return success;
	}

	public static String getLicenseLocationFromUser(Shell shell, String message) {

		if (message == null) {
			message = "";
		}

		String defaultLicenseFileLocation = getOSDefaultLicenseLocation();

		String instructions = "In the text box below, enter the full path of a valid "
				+ Application.getApplicationName() + " license file. ";

		// getOSDefaultLicenseLocation returns null for an operating system it does not recognize,
		// and then no example line is added.
		if (defaultLicenseFileLocation != null) {

			instructions = instructions + " \n \n  Example:"
					+ defaultLicenseFileLocation + File.separator
					+ "rti_license.dat ";

		}

		instructions = instructions
				+ "\n \nContact your system administrator for assistance, if necessary. "
				+ "\n\n ";

		// The browse dialog starts one level above NDDSHOME, or above the working directory when
		// that variable is not set. For a working directory of C:\work the start becomes
		// C:\work\..
		String browsingStartLocation = System.getenv("NDDSHOME");

		if (browsingStartLocation == null) {

			browsingStartLocation = System.getProperty("user.dir");
		}
		browsingStartLocation = browsingStartLocation + "\\..";

		String dialogTitle = "Valid license required";
		String fileFilterTitle = "RTI License Files";

		String[] fileExtensions = { "*.txt;*.dat" };
		FileLocator fileLocator = new FileLocator(shell, dialogTitle,
				instructions, message, browsingStartLocation, fileFilterTitle,
				fileExtensions);
		// LicenseManagement.updateLicense treats a null result from getFileLocation as the user
		// giving up.
		fileLocator.open();
		return fileLocator.getFileLocation();

	}

	/**
	 * Picks a folder by substring match on os.name. Windows gives C:\Program Files\RTI\ plus the
	 * application name, a space and the product version. Linux and SunOS give /opt/rti/ plus the
	 * name, an underscore and the version. Any other or missing os.name gives null.
	 */
	private static String getOSDefaultLicenseLocation() {

		String defaultLicenseLocation = null;
		String osName = System.getProperty("os.name");
		
		if (osName != null) {
			
			if (osName.indexOf("Windows") != -1) {
				
				defaultLicenseLocation = new String("C:\\Program Files\\RTI\\"
						+ Application.getApplicationName()
						+ " "
						+ Application.getProductVersion());
			
			} else if (osName.indexOf("Linux") != -1) {
				
				defaultLicenseLocation = new String("/opt/rti/"
						+ Application.getApplicationName()
						+ "_" + Application.getProductVersion());

			} else if (osName.indexOf("SunOS") != -1) {
				
				defaultLicenseLocation = new String("/opt/rti/"
						+ Application.getApplicationName()
						+ "_" + Application.getProductVersion());
			}
		}

		return defaultLicenseLocation;
	}

}
