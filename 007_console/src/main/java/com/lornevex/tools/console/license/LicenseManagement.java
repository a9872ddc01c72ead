package com.lornevex.tools.console.license;

import com.lornevex.tools.console.Application;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Provides methods for handling license management
 * 
 * 
 */
public class LicenseManagement {

	// Logging
	private static final Logger logger = Logger
			.getLogger(LicenseManagement.class);

	
	/**
	 * Verifies the license
	 * 
	 * @param licenseFilePath
	 *            - The file path
	 * @return - A LicenseInfo instance with all the informaton
	 */
	public static LicenseInfo verifyLicense(String licenseFilePath) {

		// Treat a missing license file path as empty
		if (licenseFilePath == null) {

			licenseFilePath = "";
		}

		// Collect all the information
		LicenseAPI.VerifyResult verificationResults = LicenseAPI.verify(
				licenseFilePath, 
					Application.getApplicationName() + " \n");

		// The third argument comes from LicenseAPI.fillicense(), called after verify; keep that
		// order if the calls are reworked.
		LicenseInfo licenseInfo = new LicenseInfo(
				verificationResults.getResult(),
				verificationResults.getResponse(), LicenseAPI.fillicense());
		return licenseInfo;
	}

	/**
	 * 
	 * Prompt the user for a license file location, and keep prompting them until
	 * a valid license is provided.
	 * 
	 * 
	 * @return - A LicenseInfo instance with all the information
	 */
	public static LicenseInfo updateLicense(Display display, String licenseFilePath) {

		// Treat a missing license file path as empty
		if (licenseFilePath == null) {

			licenseFilePath = "";
		}

		// Collect all the information
		LicenseAPI.VerifyResult verificationResults = LicenseAPI.verify(
				licenseFilePath, Application.getApplicationName() + " \n");

		// If the first check is already VALID, no dialog is shown, but the path is still written
		// to preferences below.
		while (verificationResults.getResult() != LicenseAPI.LicenseResults.VALID) {

			// Get location of license from user
			Shell shell = new Shell(display);
			// The message from the previous verification is shown in the dialog, so the user sees
			// why the last path was rejected.
			licenseFilePath = LicenseLocationMgr.getLicenseLocationFromUser(
					shell, verificationResults.getResponse());

			// If the user bails, then bail!
			if (licenseFilePath == null) {

				return null;
			}

			String canonicalFilePath = null;
			
			try {
				
				// Resolves relative paths and ".." parts before verifying and storing; if
				// resolution fails, the path is used exactly as typed.
				canonicalFilePath = new File(licenseFilePath).getCanonicalPath();
			
			} catch (IOException e) {

				canonicalFilePath = null;
			}
			
			if (canonicalFilePath != null) {
			
				licenseFilePath = canonicalFilePath;
			}

			// Verify
			verificationResults = LicenseAPI.verify(licenseFilePath,
					Application.getApplicationName() + " \n");

			// If the license was not successful, report it and try again
			if (verificationResults.getResult() != LicenseAPI.LicenseResults.VALID) {

				// Construct a message box that we can use
				shell = new Shell(display);
				final MessageBox messageBox = new MessageBox(shell,
						SWT.ICON_WARNING | SWT.OK);

				messageBox.setMessage(verificationResults.getResponse());
				messageBox.setText("License Validation Failed");
				messageBox.open();

			} else {

				// A valid result may still carry a response text; it is shown only when it is
				// non-empty.
				String validLicenseMessage = verificationResults.getResponse();

				if ((validLicenseMessage != null)
						&& (!validLicenseMessage.equals(""))) {

					// Construct a message box that we can use
					shell = new Shell(display);
					final MessageBox messageBox = new MessageBox(shell,
							SWT.ICON_INFORMATION | SWT.OK);

					messageBox.setMessage(validLicenseMessage);
					messageBox.setText("License Validation Successful");
					messageBox.open();

				}
			}
		}

		LicenseInfo licenseInfo = new LicenseInfo(
				verificationResults.getResult(),
				verificationResults.getResponse(), LicenseAPI.fillicense());

		// Only a path that verified as VALID reaches this point. A store failure is logged but
		// ignored, so the returned info is still valid.
		LicenseLocationMgr licenseLocationMgr = new LicenseLocationMgr();
		licenseLocationMgr.storeLicenseFilePath(licenseFilePath);

		return licenseInfo;
	}

	/**
	 * License checks are skipped when the class NonLicenseManaged can be loaded; its presence on
	 * the classpath acts as the switch.
	 */
	public static boolean isLicenseManagementNeeded() {

		boolean needed = true;
		try {

			Class.forName("com.lornevex.tools.console.license.NonLicenseManaged");
			needed = false;

		} catch (ClassNotFoundException cnfe) {

			needed = true;
		}

		return needed;
	}
	
}
