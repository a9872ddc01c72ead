/*
 * Holds the result of one license check: the validity, a description and an ASCII form. A null
 * description or ASCII form becomes an empty string, so those two getters never return null.
 * `toString` joins them as "validity - description", then a newline and the ASCII form.
 */
package com.lornevex.tools.console.license;

public class LicenseInfo {

	private String asciiFormat = "";
	private String description = "";
	private LicenseAPI.LicenseResults validity = LicenseAPI.LicenseResults.NOT_FOUND;

	public LicenseInfo(LicenseAPI.LicenseResults validity, final String description, final String asciiFormat) {
		super();
		this.validity = validity;
		if(description == null) {
			this.description = "";
		} else {
			this.description = description;
		}
		if(asciiFormat == null) {
			this.asciiFormat = "";
		} else {
			this.asciiFormat = asciiFormat;
		}
	}

	public String getAsciiFormat() {
		return asciiFormat;
	}

	public String getDescription() {
		return description;
	}

	public LicenseAPI.LicenseResults getValidity() {
		return validity;
	}

	@Override
	public String toString() {
		return getValidity() + " - " + getDescription() + " \n " + getAsciiFormat();
	}
}
