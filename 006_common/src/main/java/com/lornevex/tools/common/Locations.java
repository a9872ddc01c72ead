package com.lornevex.tools.common;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

/**
 * Resolves installation and workspace paths from environment variables and the Eclipse instance
 * location, and remembers them in a shared map. Only paths that exist are stored. A missing path
 * is still returned, but it is worked out again on the next call.
 */
public class Locations {

	private static final Logger logger = Logger.getLogger(Locations.class);

    // environment variables
    private static final String USER_WORKSPACE_PROPERTY = "USER_WORKSPACE";
    private static final String BIN_FOLDER_PROPERTY = "BIN_DIR";
    private static final String DOC_FOLDER_PROPERTY = "DOC_DIR";
    private static final String EXAMPLES_FOLDER_PROPERTY = "EXAMPLES_DIR";
    private static final String CONFIG_FILES_FOLDER_PROPERTY = "CONFIG_FILES";

    // default files/folders
    private static final String DDS_QOS_FILE_KEY = "dds.qos.file";
    private static final String SETTINGS_FILE_KEY = "settings.file";
    private static final String GSG_FILE_KEY = "gsg.file";
    private static final String USERS_MANUAL_FILE_KEY = "users.manual.file";

    // key/value store
    private static final SortedMap<String, File> locations = new TreeMap<String, File>();

    /**
     * Goes through and dump stored locations
     *
     * @return String containing a dump of all currently set locations
     */
    public static synchronized String dumpAllLocations() {
        // Writes one "key = path" line per stored entry, or returns an empty string when nothing
        // is stored yet.
        StringBuilder buffer = new StringBuilder();

        for (String key : locations.keySet()) {
            buffer.append(new StringBuilder(key).append(" = ").append(locations.get(key)).append("\n").toString());
        }

        return buffer.toString();
    }

    /**
     * Returns true if the file exists on the filesystem, false if not
     *
     * @param f file or directory to check
     * @param logMessage used for logging an error (if there is one)
     * @return whether the file exists
     */
    private static boolean validateExistence(File f, String logMessage) {

        if (!f.exists()) {
            // Logs, for example, "bin directory not found! : /opt/x/bin".
            logger.error(new StringBuilder(logMessage).append(" : ").append(f).toString());
            return false;
        }

        return true;
    }

    /**
     * Gets the user's workspace directory.  The location is taken from the environment variable
     * USER_WORKSPACE if it is set; otherwise it is taken from the Eclipse instance location, provided
     * that one exists and is not read-only.
     *
     * @return the user's workspace directory, or null if it can't be determined
     */
    public static File getUserWorkspaceDir() {
        File settingsFilePath = null;

        settingsFilePath = locations.get(USER_WORKSPACE_PROPERTY);

        if (settingsFilePath == null) {
            // When USER_WORKSPACE is set it always wins. If its directory does not exist, that
            // File is returned uncached and the instance location is not tried.
            String workspacePath = System.getenv(USER_WORKSPACE_PROPERTY);

            if (workspacePath != null) {
                settingsFilePath = new File(workspacePath);

                if (validateExistence(settingsFilePath, "User workspace directory not found")) {
                    locations.put(USER_WORKSPACE_PROPERTY, settingsFilePath);
                }
            } else {
                Location instanceLocation = Platform.getInstanceLocation();

                if (instanceLocation != null) {

                    // A read-only instance location leaves the result null.
                    if (!instanceLocation.isReadOnly()) {
                        String instanceArea = instanceLocation.getURL().getPath();

                        // On Windows the URL path may start with a slash before the drive letter,
                        // which is not valid in a file system path.
                        if (OS.current.equals(OS.WINDOWS) && instanceArea.startsWith("/")) {
                            // Turns, for example, "/C:/ws/" into "C:/ws/".
                            instanceArea = instanceArea.substring(1);
                        }

                        settingsFilePath = new File(instanceArea);

                        if (validateExistence(settingsFilePath, "user workspace dir not found!")) {
                            locations.put(USER_WORKSPACE_PROPERTY, settingsFilePath);
                        }
                    }

                }
            }
        }

        return settingsFilePath;
    }

    public static File getConfigFilesDir() {
        File configFilesDir = null;
        configFilesDir = locations.get(CONFIG_FILES_FOLDER_PROPERTY);
        if (configFilesDir == null) {
            String configFilesDirString = System.getenv(CONFIG_FILES_FOLDER_PROPERTY);
            // CONFIG_FILES must be set. getenv returns null when it is not, and new File(null)
            // throws NullPointerException.
            configFilesDir = new File(configFilesDirString);
            if (validateExistence(configFilesDir, "configuration files directory not found")) {
                locations.put(CONFIG_FILES_FOLDER_PROPERTY, configFilesDir);
            }
        }
        return configFilesDir;
    }
    /**
     * Gets the location of the bin directory in the RTI installation, as set in the
     * environment variable BIN_DIR.
     *
     * @return Location of the bin directory in the RTI installation
     */
    public static File getBinDir() {
        File binDir = null;

        binDir = locations.get(BIN_FOLDER_PROPERTY);
        if (binDir == null) {
            // BIN_DIR must be set, or new File(null) throws NullPointerException.
            binDir = new File(System.getenv(BIN_FOLDER_PROPERTY));
            if (validateExistence(binDir, "bin directory not found!")) {
                locations.put(BIN_FOLDER_PROPERTY, binDir);
            }
        }

        return binDir;
    }

    public static File getDdsQosFile() {
    	File ddsQosFile = null;

    	ddsQosFile = locations.get(DDS_QOS_FILE_KEY);
    	if (ddsQosFile == null) {
    		// If the workspace is unknown, a null parent makes this file name resolve against the
    		// working directory.
    		ddsQosFile = new File(getUserWorkspaceDir(), "dds_interface_qos_profiles.xml");
    		if (validateExistence(ddsQosFile, "DDS QoS file was not found!")) {
    			locations.put(DDS_QOS_FILE_KEY, ddsQosFile);
    		}
    	}
    	return ddsQosFile;
    }

    public static File getExamplesDir() {
        File examplesDir = null;

        examplesDir = locations.get(EXAMPLES_FOLDER_PROPERTY);
        if (examplesDir == null) {
            // EXAMPLES_DIR must be set, or new File(null) throws NullPointerException.
            examplesDir = new File(System.getenv(EXAMPLES_FOLDER_PROPERTY));
            if (validateExistence(examplesDir, "examples directory not found!")) {
                locations.put(EXAMPLES_FOLDER_PROPERTY, examplesDir);
            }
        }

        return examplesDir;
    }
    public static File getSettingsFile() {
        File settingsFile = null;

        settingsFile = locations.get(SETTINGS_FILE_KEY);
        if (settingsFile == null) {
            settingsFile = getSettingsFileLocation();
            // An unknown workspace and a missing file both log this error. In the second case the
            // non-existent File is still returned.
            if (settingsFile != null && validateExistence(settingsFile, "settings file not found!")) {
                locations.put(SETTINGS_FILE_KEY, settingsFile);
            } else {
                logger.error("settings file location is unknown");
            }
        }

        return settingsFile;
    }
    /**
     * Returns the expected location of the settings file inside the user's workspace directory,
     * or null if the workspace directory is unknown.
     */
    public static File getSettingsFileLocation() {
    	File settingsFile = null;
    	File userWorkspaceDir = getUserWorkspaceDir();

    	if (userWorkspaceDir != null) {
            settingsFile = new File(userWorkspaceDir, "settings.ini");
    	}

    	return settingsFile;
    }

    public static File getDocDir(){
        File docDir = null;

        docDir = locations.get(DOC_FOLDER_PROPERTY);
        if (docDir == null) {
            // DOC_DIR must be set, or new File(null) throws NullPointerException.
            docDir = new File(System.getenv(DOC_FOLDER_PROPERTY));
            if (validateExistence(docDir, "doc directory not found!")) {
                locations.put(DOC_FOLDER_PROPERTY, docDir);
            }
        }

        return docDir;
    }
    public static File getGsgFile() {
        File gsgFile = null;

        gsgFile = locations.get(GSG_FILE_KEY);
        if (gsgFile == null) {
             File docDir = getDocDir();

             if (docDir != null) {
                 // The guide has a fixed file name inside the doc directory.
                 gsgFile = new File(docDir, "RTI_Recording_Service_GettingStarted.pdf");

                 if (validateExistence(gsgFile, "getting started guide file not found!")) {
                 	locations.put(GSG_FILE_KEY, gsgFile);
                 }
             } else {
            	 logger.error("cannot location GSG file because of missing doc dir!");
             }
        }

        return gsgFile;
    }
    public static File getUsersManualFile() {
        File usersManualFile = null;

        usersManualFile = locations.get(USERS_MANUAL_FILE_KEY);
        if (usersManualFile == null) {
             File docDir = getDocDir();

             if (docDir != null) {
                 // The manual has a fixed file name inside the doc directory.
                 usersManualFile = new File(docDir, "RTI_Recording_Service_UsersManual.pdf");

                 if (validateExistence(usersManualFile, "user's manual file not found!")) {
                 	locations.put(USERS_MANUAL_FILE_KEY, usersManualFile);
                 }
             } else {
            	 logger.error("cannot location GSG file because of missing doc dir!");
             }
        }

        return usersManualFile;
    }
}
