package com.lornevex.tools.telemetry.api;

import com.lornevex.tools.telemetry.api.utils.LicenseFileParser;

import java.io.File;
import java.net.SocketTimeoutException;

/**
 * The TelemetryDBCommon class loads the license file and declares the operations to push and pull 
 * <b><i>com.lornevex.tools.telemetry</i></b> data to/from the database.
 * 
 *
 */
public abstract class TelemetryDBCommon {
	/**
	 * One parser is shared by every caller. The static block and loadLicenseFile both feed it, so
	 * parsing a second file acts on the same instance the static block used.
	 */
	protected static final LicenseFileParser licenseFileParser = new LicenseFileParser();
	
	public static String TEL_API_HTTP_SERVER; 

	// Parses the first existing and readable license file from the candidate locations
	static {
		// Candidates are tried in this order: the environment variable, the versioned workspace
		// file, the plain workspace file, then NDDSHOME. Null or empty paths are skipped.
		String[] pathsToTry = new String[] {
			System.getenv("RTI_LICENSE_FILE"),
			Telemetry.getWorkspaceDir() + File.separator + Telemetry.getConnextVersion() + 
					File.separator + "rti_license.dat",
			Telemetry.getWorkspaceDir() +  File.separator + "rti_license.dat",
			Telemetry.getNDDSHOME() + File.separator + "rti_license.dat"
		};
		for (String licenseTestPath : pathsToTry) {
			if (licenseTestPath != null && !licenseTestPath.isEmpty()) {
				File licenseFile = new File(licenseTestPath);
				if (licenseFile.exists() && licenseFile.canRead()) {
					licenseFileParser.parseFile(licenseTestPath);
					// Only the first existing, readable file is parsed, so a later candidate never
					// overrides an earlier one.
					break;
				}
			}
		}
	}
  
	/**
	 * Does nothing in this implementation
	 */
	public static void pushTelemetryToDBAsync() {}

	/**
	 * Does nothing in this implementation
	 * @return  always false
	 * @throws SocketTimeoutException  If a socket timeout is encountered
	 */
	public static boolean pushTelemetryToDBSync() throws SocketTimeoutException {
		return false;
	}
	
	/**
	 * Does nothing in this implementation
	 * @return   always null
	 * @throws Exception {@link Exception} thrown when an error occurred
	 */
	public static String getItemFromDB() throws Exception {
		return null;
	}

	/**
	 * Does nothing in this implementation
	 * @throws Exception  {@link Exception} thrown when an error occurred
	 */
	public static void deleteItemFromDB() throws Exception {}
	
	/**
	 * Returns if the push to the database has been made or not
	 * @return always false
	 */
	public static boolean isTelemetryPushedToDB() {
		return false;
	}

	/**
	 * Parses the indicated license file if it exists and is readable
	 * @param licenseFile  The file to parse
	 */
	public static void loadLicenseFile(String licenseFile) {
		// Null, empty, missing or unreadable paths are ignored silently, and the parser keeps
		// whatever state it already had.
		if (licenseFile != null && !licenseFile.isEmpty()) {
			File file = new File(licenseFile);
			if (file.exists() && file.canRead()) {
				licenseFileParser.parseFile(licenseFile);
			}
		}
	}
	
	/**
	 * Checks if telemetry is enabled by the parsed license file
	 * @return  true if telemetry should be sent
	 */
	public static boolean checkIfPushFileToDatabase() {
		// This reflects only files that have been parsed. If no license file was found, the result
		// depends on the parser's default state.
		return licenseFileParser.isTelemetryOn();
	}
	
	public static LicenseFileParser getLicenseFileParser() {
		return licenseFileParser;
	}
	
}
