/*
 * Stand-in for the outside licensing library that the Analyzer calls to verify its licence file.
 * It verifies no licence: every check is refused (NOT_FOUND when the file is missing or unreadable,
 * otherwise a validation error), so the Analyzer's licence gate stays closed.
 */
package com.lornevex.tools.rdp.flexlm;

import java.io.File;

public class DeveloperLicense {

    public enum LicenseResults { VALID, ILLEGAL, EXPIRED, NOT_FOUND, ERROR }

    public static class verifyResult {
        private LicenseResults result = LicenseResults.NOT_FOUND;
        private String response;

        public verifyResult() {
        }

        verifyResult(LicenseResults result, String response) {
            this.result = result;
            this.response = response;
        }

        public LicenseResults getResult() {
            return result;
        }

        public boolean isResponse() {
            return response != null;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Refuses every licence file.
     */
    public static verifyResult verify(String licenseFile, String productName) {
        File f = licenseFile == null ? null : new File(licenseFile);
        if (f == null || !f.isFile() || !f.canRead()) {
            return new verifyResult(LicenseResults.NOT_FOUND, "No licence file for " + productName + " at " + licenseFile + ".");
        }
        return new verifyResult(LicenseResults.ERROR, "The licence in " + licenseFile + " cannot be verified for " + productName
                + ": the licensing library is not part of this build.");
    }
}
