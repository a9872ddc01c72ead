/*
 * Stand-in for the outside licensing library that the Administration Console calls (LicenseAPI) to
 * verify its licence file. It verifies no licence: every check is refused (NOT_FOUND when the file is
 * missing or unreadable, otherwise ERROR), and there is no licence text to hand out. So the console's
 * licence gate stays closed.
 */
package com.lornevex.tools.console.license;

import java.io.File;

public class LicenseAPI {

    public enum LicenseResults { VALID, ILLEGAL, EXPIRED, NOT_FOUND, ERROR }

    public static class VerifyResult {
        private final LicenseResults result;
        private final String response;

        VerifyResult(LicenseResults result, String response) {
            this.result = result;
            this.response = response;
        }

        public LicenseResults getResult() {
            return result;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Refuses every licence file.
     */
    public static VerifyResult verify(String licenseFile, String productName) {
        File f = licenseFile == null ? null : new File(licenseFile);
        if (f == null || !f.isFile() || !f.canRead()) {
            return new VerifyResult(LicenseResults.NOT_FOUND, "No license file for " + String.valueOf(productName).trim() + " at " + licenseFile + ".");
        }
        return new VerifyResult(LicenseResults.ERROR, "The license in " + licenseFile + " cannot be verified for "
                + String.valueOf(productName).trim() + ": the licensing library is not part of this build.");
    }

    /**
     * @return the licence in its ASCII form: none, since no licence is ever verified.
     */
    public static String fillicense() {
        return null;
    }
}
