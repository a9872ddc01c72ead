/*
 * Identifies the host operating system from the os.name property. current is fixed at class load,
 * while getCurrentOS reads the property again on each call.
 */
package com.lornevex.tools.common;

public enum OS {
    UNKNOWN, LINUX, WINDOWS, SOLARIS, AIX;

    public static final OS current = getCurrentOS();

    public static OS getCurrentOS() {
        String osName = System.getProperty("os.name");
        OS os;

        // Linux, SunOS and AIX must match the whole name, ignoring case. Windows matches any name
        // containing "windows", such as "Windows 10".
        if (osName.equalsIgnoreCase("Linux")) {
            os = LINUX;
        } else if (osName.equalsIgnoreCase("SunOS")) {
            os = SOLARIS;
        } else if (osName.equalsIgnoreCase("AIX")) {
            os = AIX;
        } else if (osName.toLowerCase().contains("windows")) {
            os = WINDOWS;
        } else {
            os = UNKNOWN;
        }

        return os;
    }
}
