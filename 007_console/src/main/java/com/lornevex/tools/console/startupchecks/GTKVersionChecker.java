/*
 * Runs its check in the constructor, and only on Linux. It reads the GTK version that SWT records
 * in a system property, and if that version is below 3.20 it stores a StartUpIssue whose
 * description names the required and detected versions. getStartUpIssue returns that issue, or
 * null when the version is new enough, the property is absent, or the OS is not Linux.
 */
package com.lornevex.tools.console.startupchecks;

import com.lornevex.tools.console.utils.OS;

public class GTKVersionChecker implements IStartUpCheck
{

    private static final int GTK_MAJOR_VERSION = 3;
    private static final int GTK_MINOR_VERSION = 20;

    private static final String TITLE_ISSUE = "Problem detected with GTK Version";

    /**
     * $1 and $2 are placeholders that the constructor fills in with String.replace.
     */
    private static final String DESCRIPTION_ISSUE = "RTI Admin Console requires at least GTK+ 3 version $1.\n"
            + "Your current GTK version is $2 .\n"
            + "As a result, RTI Admin Console might not be able to run correctly with the detected configuration.";
    /**
     * Stays null unless the constructor finds an old version.
     */
    private StartUpIssue startUpIssue = null;


    public GTKVersionChecker()
    {
        if (OS.getCurrentOS().equals(OS.LINUX))
        {
            // Check GTK version
            String gtkVersion =
                    System.getProperty("org.eclipse.swt.internal.gtk.version", null);
            if (gtkVersion != null)
            {
                boolean issueDetected = false;

                // Only the first two dot-separated parts are read, so "3.18.9" gives major 3 and
                // minor 18.
                int majorVersion = Integer.parseInt(gtkVersion.split("\\.")[0]);
                int minorVersion = Integer.parseInt(gtkVersion.split("\\.")[1]);

                // Any major version below 3 is flagged. With major 3, the minor version must be at
                // least 20: 3.18 is flagged, while 3.22 and 4.0 are not.
                if (majorVersion < GTK_MAJOR_VERSION)
                {
                    issueDetected = true;
                }
                else if (majorVersion == GTK_MAJOR_VERSION && minorVersion < GTK_MINOR_VERSION)
                {
                    issueDetected = true;
                }

                if (issueDetected)
                {
                    // For "3.18.9", $1 becomes "3.20" and $2 becomes the full string "3.18.9".
                    startUpIssue =
                            new StartUpIssue(TITLE_ISSUE,
                                    DESCRIPTION_ISSUE
                                            .replace("$1",
                                                    GTK_MAJOR_VERSION + "." + GTK_MINOR_VERSION)
                                            .replace("$2", gtkVersion));
                }
            }
        }

    }

    @Override
    public StartUpIssue getStartUpIssue()
    {
        return startUpIssue;
    }

}
