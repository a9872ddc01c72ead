package com.lornevex.tools.console.utils;

/**
 * Enumeration to represent the different operating systems that the 
 * Admin Console can recognize.
 *
 */
public enum OS {
	UNKNOWN,
	LINUX,
	WINDOWS,
	MAC,
	SOLARIS,
	AIX;
	
	public static OS getCurrentOS() {
		String osName = System.getProperty("os.name");
		OS os;
		// The first three checks are exact and case-insensitive. "Windows" is a case-sensitive
		// substring, so "Windows 10" matches, and "mac" is matched in any case, as in "Mac OS X".
		if (osName.equalsIgnoreCase("Linux")) {
			os = OS.LINUX;
		} else if (osName.equalsIgnoreCase("SunOS")) {
			os = OS.SOLARIS;
		} else if (osName.equalsIgnoreCase("AIX")) {
			os = OS.AIX;
		} else if (osName.contains("Windows")) {
			os = OS.WINDOWS;
		} else if (osName.toLowerCase().contains("mac")) {
			os = OS.MAC;
		} else {
			os = OS.UNKNOWN;
		}
		return os;
	}
}
