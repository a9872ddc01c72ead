package com.lornevex.eclipselib.console;

import java.util.logging.Logger;

/**
 * Access to the log console: plug-ins get a logger whose records the console view shows.
 */
public interface IEclipselibConsoleAccess {

	/**
	 * @return the logger named after the plug-in ID; its records go to the console
	 */
	public Logger mkLogger(String pluginId, String pluginName);

	/**
	 * @return the ID of the console view
	 */
	public String getConsoleViewID();
}
