package com.lornevex.tools.console.license;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class LicenseManager {

	public static final String LICENSE_FILE_NAME = "rti_license.dat";
	
	/**
	 * Result of the last validateLicense call. It stays null until that has run once.
	 */
	private static LicenseInfo licenseInfo = null;
	
	/**
	 * Reads LICENSE_FILE_NAME directly inside rtiWorkspace. The result is kept for getLicenseInfo
	 * whatever its validity. Any result other than VALID shows a blocking warning and returns
	 * false.
	 */
	public static boolean validateLicense(final String rtiWorkspace, final String productName, final Display display) {

		File licenseFile = new File(rtiWorkspace, LICENSE_FILE_NAME);
		licenseInfo = verifyLicense(licenseFile, productName);

		if(licenseInfo.getValidity() != LicenseAPI.LicenseResults.VALID) {
			
			Shell shell = new Shell(display);
			MessageBox messageBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
			messageBox.setMessage(
				"No valid license found for this product.\n" + 
				licenseInfo.getDescription() + "\n" + "\n" +
				"To configure your license location, open RTI Launcher"
				+ " and use the \"Configuration\" tab to specify the location "
				+ "of your license file. \n" +
				"\nAlternatively, you can use the RTI_LICENSE_FILE environment variable to "
				+ "set the location of the license file,"
				+ "or use an Activation Library."
			);
			messageBox.setText("License Not Found");
			messageBox.open();

			return false;

		}
		return true;
	}

	/**
	 * 
	 * @return information about the license - or null if there is not a checked license.
	 */
	public static LicenseInfo getLicenseInfo() {
		return licenseInfo;	
	}

	/**
	 * @return if License Management should be performed.
	 */
	public static boolean isLicenseManagementNeeded() {
		return true;
	}

	/**
	 * Verify and read the license file
	 * @param licenseFile the license file.
	 * @param productName the product the license is checked for.
	 * @return information about the license
	 */
	private static LicenseInfo verifyLicense(final File licenseFile, final String productName) {

		final LicenseAPI.VerifyResult verificationResults = LicenseAPI.verify(licenseFile.toString(), productName);
		// The verifier's response becomes the description and LicenseAPI.fillicense() the ascii
		// format. LicenseInfo turns either one into "" if it is null.
		final LicenseInfo licenseInfo = new LicenseInfo(verificationResults.getResult(), verificationResults.getResponse(), LicenseAPI.fillicense());
		return licenseInfo;
	}

}
