package com.lornevex.tools.launcher.util;

/**
 * Version numbers of the Launcher and of the workspace it uses.
 */
public class Versions {
	public static final String LAUNCHER_VERSION = "7.7.0";
	public static final String WORKSPACE_VERSION = "7.7.0";
	public static final String DRIVE_VERSION = "7.7.0";
}
