package com.lornevex.tools.console.entitymodel.license;

public class LicenseUtils {

    /**
     * Checks whether a given log message is license-related.
     *
     * Currently, it checks for the eye-catcher(s) used to flag log messages as license-related.
     *
     * @param logMessage the log message to be evaluated.
     * @return true if the log message is identified as license-related.
     */
    public static boolean isLogMessageLicenseRelated(String logMessage) {
        // This is a plain substring match, so a marker anywhere in the text counts. A null message
        // throws NullPointerException.
        return (logMessage.contains("[RTI LICENSE]") ||
                logMessage.contains("[RTI LICENSE ERROR]") ||
                logMessage.contains("{LICENSE}"));
    }
}
