package com.lornevex.tools.launcher.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.commons.exec.OS;

/**
 * Reads values from the Windows registry with the reg.exe tool. On other systems there is no
 * registry: the methods do nothing and return null.
 */
public class ReadWindowsRegistry {

	/**
	 * Java keeps its preferences under HKCU\Software\JavaSoft\Prefs; make sure the key exists so
	 * the preferences API does not warn at start-up.
	 */
	public static void assertJavaPrefsKeys() {
		if (!OS.isFamilyWindows()) {
			return;
		}
		try {
			new ProcessBuilder("reg", "add", "HKCU\\Software\\JavaSoft\\Prefs", "/f").start().waitFor();
		} catch (Exception e) {
			UtilsLaunch.logText("Could not create the Java preferences registry key: " + e.getMessage());
		}
	}

	/**
	 * @return the value's data, or null when it cannot be read
	 */
	public static String readStringFromRegistry(String hive, String key, String value) {
		if (!OS.isFamilyWindows()) {
			return null;
		}
		try {
			Process process = new ProcessBuilder("reg", "query", hive + "\\" + key, "/v", value).start();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					int typeIndex = line.indexOf("REG_");
					if (line.startsWith(value) && typeIndex > 0) {
						String rest = line.substring(typeIndex);
						int space = rest.indexOf(' ');
						return space < 0 ? "" : rest.substring(space).trim();
					}
				}
			}
		} catch (Exception e) {
			UtilsLaunch.logText("Could not read registry value " + key + "\\" + value + ": " + e.getMessage());
		}
		return null;
	}

	/**
	 * @return the path registered for an application under App Paths, or null
	 */
	public static String getApplicationPath(String applicationName) {
		String path = readStringFromRegistry("HKEY_LOCAL_MACHINE",
				"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\" + applicationName, "");
		return path;
	}
}
