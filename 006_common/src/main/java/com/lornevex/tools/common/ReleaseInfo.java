package com.lornevex.tools.common;

/**
 * Constants describing the current version of this Tool.
 */
public class ReleaseInfo {
    /**
     * Dotted major.minor.patch release number of this tool.
     */
    public static final String VERSION = "5.3.0";
    public static final String REVISION = "";
}
