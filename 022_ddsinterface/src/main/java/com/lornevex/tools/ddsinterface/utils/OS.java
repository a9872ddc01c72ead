/*
 * Maps the os.name system property to one of these constants.
 */
package com.lornevex.tools.ddsinterface.utils;

/**
 * Operating systems recognized from the "os.name" system property.
 */
public enum OS
{
    UNKNOWN,
    LINUX,
    WINDOWS,
    MAC,
    SOLARIS,
    AIX;
    
    public static OS getCurrentOS()
    {
        OS os = UNKNOWN;
        String osName = System.getProperty("os.name");
        // Linux, SunOS and AIX must match the whole name, ignoring case. Windows needs only the
        // case-sensitive substring, so "Windows 10" matches. Any name containing "mac" in any
        // case, such as "Mac OS X", gives MAC, and everything else is UNKNOWN.
        if (osName.equalsIgnoreCase("Linux"))
        {
            os = LINUX;
        }
        else if (osName.equalsIgnoreCase("SunOS"))
        {
            os = SOLARIS;
        }
        else if (osName.equalsIgnoreCase("AIX"))
        {
            os = AIX;
        }
        else if (osName.contains("Windows"))
        {
            os = WINDOWS;
        }
        else if (osName.toLowerCase().contains("mac"))
        {
            os = MAC;
        }
        else
        {
            os = UNKNOWN;
        }
        return os;
    }
}
