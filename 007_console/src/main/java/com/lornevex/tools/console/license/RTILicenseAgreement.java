/*
 * Shows the license agreement on an installation page. The text comes from `Files.getFileContent`
 * for the console plugin. If that returns null, a fixed "not found" notice is shown instead. The
 * text goes into a multi-line scrollable `Text` that fills the page.
 */
package com.lornevex.tools.console.license;

import com.lornevex.tools.console.util.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.about.InstallationPage;

public class RTILicenseAgreement extends InstallationPage {
	
	public static final String LICENSE_FILE_NAME = "RTI_License_Agreement.txt";

	@Override
	public void createControl(Composite parent) {
		String licenseAgreementText = null;
		licenseAgreementText = Files.getFileContent("com.lornevex.tools.console", "RTI_License_Agreement.txt");
		
		if(licenseAgreementText == null) {
			licenseAgreementText = "License agreement not found.\nPlease locate this file as part of your distribution.";
		}

		Text content = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		// FillLayout makes the single `Text` child stretch over the whole parent.
		parent.setLayout(new FillLayout());
		content.setText(licenseAgreementText);
		content.pack();

	}

}
