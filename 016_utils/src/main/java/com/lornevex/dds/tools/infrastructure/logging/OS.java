package com.lornevex.dds.tools.infrastructure.logging;

/**
 * The operating system the tools run on, read once from the "os.name" system property.
 */
public enum OS {
    UNKNOWN,
    LINUX,
    WINDOWS,
    MACOS;

    public static final OS current = getCurrentOS();

    public static OS getCurrentOS() {
        String osName = System.getProperty("os.name", "").toLowerCase();
        if (osName.contains("linux")) {
            return LINUX;
        } else if (osName.contains("windows")) {
            return WINDOWS;
        } else if (osName.contains("mac")) {
            return MACOS;
        }
        return UNKNOWN;
    }
}
