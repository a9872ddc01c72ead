/*
 * Loads the application's user settings from a properties file, creating that file on first run by
 * copying defaults from the install's configuration directory, and serves each setting through
 * typed getters and setters. All of the setup runs once, inside the private constructor of the
 * single shared instance, in a fixed order: copy the defaults if needed, load the file, fill in
 * missing keys, write the file back, swap the basic console logging for a rolling log file, then
 * dump system information into that log. Nearly every value is held as a string in one Properties
 * object. Setters turn their arguments into strings and getters parse them back, so the in-memory
 * state and the file format stay the same. A static helper searches a directory tree for a file by
 * name.
 */
package com.lornevex.tools.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class Settings {
	/**
	 * Shared by the instance methods and the static search helper; its level is set to the
	 * configured logging level while missing properties are filled in.
	 */
	private static final Logger logger = org.apache.log4j.Logger.getLogger(Settings.class);

	/**
	 * Created eagerly, so the constructor runs during class initialization: the first reference to
	 * Settings does all the copying, loading, saving and logger setup on that thread, and any
	 * unchecked exception there surfaces as a class initialization error.
	 */
	private static Settings instance = new Settings();
	
	/**
	 * Returns the same object on every call; check isInitialized first, because when no settings
	 * file was found or created the properties object is never built and the getters have nothing
	 * to read.
	 */
	public static Settings instance() {
		return instance;
	}
	/**
	 * Backing store for nearly every setting, as strings keyed by the name constants below; it is
	 * what gets loaded from the settings file and what store writes back.
	 */
	private Properties properties;

	/**
	 * Full name of the current rolling log file, filled in by initializeLogger and null before
	 * that.
	 */
	private String logFileName = null;
	/**
	 * Kept in a field rather than in properties: getAdminDomainId and setAdminDomainId use only
	 * this field, and the value from the file is read into it once during initialization.
	 */
	private int adminDomainId = 99;

	/**
	 * True only once the settings file exists on disk, either found there or copied from the
	 * defaults.
	 */
	private boolean initialized = false;

	// properties names
	private static final String showTipDnDConfigFileProperty = "showTipsAboutDnDConfigFiles";
	private static final String showTipDnDRecordingFileProperty = "showTipsAboutDnDRecordingFiles";

	/**
	 * These strings are the keys in the settings file. Renaming one hides any value already saved
	 * under the old key, and initialization then writes a default under the new key.
	 */
	private static final String isPlaybackConfiguredFromFileProperty = "isPlaybackConfiguredFromFile";
	private static final String isRecordingConfiguredFromFileProperty = "isRecordingConfiguredFromFile";

	private static final String playbackConfigurationFilePathProperty = "playbackConfigurationFilePath";
	private static final String playbackConfigurationNameProperty = "playbackConfigurationName";
	private static final String recordingConfigurationFilePathProperty = "recordingConfigurationFilePath";
	private static final String recordingConfigurationNameProperty = "recordingConfigurationName";
	private static final String DDSConfigurationFilePathProperty = "DDSConfigurationFilePath";
	private static final String workDirectoryPathProperty = "workDirectoryPath";
	private static final String recordingsDirectoryPathProperty = "recordingsDirectoryPath";
	private static final String recordingFileNameProperty = "recordingFileName";
	private static final String adminDomainIdProperty = "adminDomainId";
	private static final String minimizeToTrayProperty = "minimizeToTray";

	private static final String replayServiceBinaryPathProperty = "replayServiceBinaryPath";
	private static final String replayDomainIdProperty = "replayDomainId";
	private static final String playbackSpeedProperty = "playbackSpeed";
	private static final String playbackRepeateProperty = "playbackRepeate";

	private static final String recordingServiceBinaryPathProperty = "recordingServiceBinaryPath";
	private static final String recordingDomainIdProperty = "recordingDomainId";

	private static final String maxLogFileSizeProperty = "maxLogFileSize";
	private static final String maxLogBackupFileIndexProperty = "maxLogBackupFileIndex";
	private static final String loggingLevelProperty = "loggingLevel";
	/**
	 * Holds a file name prefix, not a complete file name; initializeLogger appends a timestamp and
	 * ".log" to it.
	 */
	private static final String logFilePathProperty = "logFilePath";

	private static final String baseQosLibraryProperty = "baseQosLibrary";
	private static final String baseQosProfileProperty = "baseQosProfile";
	private static final String baseQosFileProperty = "baseQosFile";

    private final String version;
    private final String rev;
    
    /**
     * Order matters: temporary console logging, then the file work, then a logger reset, then the
     * file appender. Each early return leaves initialized false and properties null.
     */
    private Settings() {

        // Attaches a console appender to the root logger, so messages from the setup steps below
        // have somewhere to go before the file appender exists.
        BasicConfigurator.configure();
        
        this.version = "5.3.0";
        this.rev = "";
        // Only warnings pass until the configured level is known.
        logger.setLevel(Level.WARN);

        // A null location skips all file work and leaves the object uninitialized.
        final File settingsFileLocation = Locations.getSettingsFileLocation();
        if (settingsFileLocation != null && !settingsFileLocation.exists()) {
            logger.warn("User settings file doesn't exist. Creating a default user settings file.");
            System.err.println("User settings file doesn't exist. Creating a default user settings file.");

            // If the defaults could not be copied, stop here without loading anything.
            if (!copySettingsFiles(settingsFileLocation))
                return;
        }
        
        // Checked again after copying, because the copy step places its files next to the expected
        // location rather than at it.
        initialized = settingsFileLocation != null && settingsFileLocation.exists();
        if (!initialized)
            return;

        
        //load properties from user settings file
        loadPropertiesFromUserSettingsFile();
        
        //initialize all properties we really expected to see
        initializeMissingProperties();

        // Drops the console appender added by configure, so from here on root logger output goes
        // to the rolling file attached next.
        BasicConfigurator.resetConfiguration();
        initializeLogger();
        
        // Runs after the file appender is attached so the dump lands in the new log file.
        logSystemInfo();
    }
    
    /**
     * Copies the QoS profiles XML file and settings.ini from the install's configuration directory
     * into the directory meant to hold the settings file. Returns false when the configuration
     * directory is missing or a copy fails, and true when the copy succeeds or the file already
     * existed.
     */
    private boolean copySettingsFiles(File settingsFileLocation) {

        if (!settingsFileLocation.exists()) {
            
            try {

                File parentDir = settingsFileLocation.getParentFile();
                // Creates the target directory first, because Files.copy does not create missing
                // parent directories.
                if (!parentDir.exists())
                    parentDir.mkdirs();
                
                File configFilesDir = Locations.getConfigFilesDir();
                // With no configuration directory there are no defaults to copy.
                if (!configFilesDir.exists())
                    return false;

                File qosFileOrigin = new File(configFilesDir, "dds_interface_qos_profiles.xml");
                Path qosFilePath   = qosFileOrigin.toPath();

                File settingsFileOrigin = new File(configFilesDir, "settings.ini");
                Path settingsFilePath   = settingsFileOrigin.toPath();

                // Without copy options, Files.copy throws FileAlreadyExistsException, an
                // IOException, when the target exists. So a QoS file left over without a settings
                // file sends this method to the catch below and it returns false.
                Files.copy(qosFilePath,      parentDir.toPath().resolve(qosFilePath.getFileName()));
                Files.copy(settingsFilePath, parentDir.toPath().resolve(settingsFilePath.getFileName()));
            }
            catch (IOException ioe) {
                logger.error("settings file not found and could not be created : " + settingsFileLocation, ioe);
                return false;
            }
        }
        
        // Only sets the flag; the constructor recomputes it from the file's existence anyway.
        initialized = true;
        return true;
    }
    
    /**
     * Builds a fresh Properties object on each call. A missing file quietly leaves it empty, so
     * every key then takes its default in initializeMissingProperties. Other read errors are
     * reported to the log and to stderr.
     */
    private void loadPropertiesFromUserSettingsFile() {
        properties = new Properties();
        File settingsFile = Locations.getSettingsFile();
        
        if (settingsFile != null) {
            try {
                // Reads key=value lines in the Properties text format, ISO-8859-1 with backslash
                // escapes.
                properties.load(new FileInputStream(settingsFile));
        	}
            catch (FileNotFoundException e) {
        	}
            catch (IOException e) {
                logger.error("Error while reading settings from: " + settingsFile);
                System.err.println("Error while reading settings from: " + settingsFile);
            } 
        }
    }    
    
    
    /**
     * Writes every property to the settings file. Failures are only logged, so callers are not
     * told when a save did not happen.
     */
    private void saveToUserSetingsFile() {
        File settingsFile = Locations.getSettingsFile();
        if (settingsFile != null) {      
            try{
                // With a null comment, store writes only a timestamp comment line before the
                // entries. Entries come out in hash table order, and comments from the original
                // file are not kept.
                properties.store(new FileOutputStream(settingsFile), null);
                logger.debug("Stored settings into settings file: " + settingsFile);
            } catch (Exception e){
                logger.error("Error storing setting into file:: " + settingsFile);
            }
        }
    }


	/**
	 * Public entry point to persist changes made through the setters; until it is called they live
	 * only in memory.
	 */
	public void saveToFile() {
		saveToUserSetingsFile();
	}

	/**
	 * For each key, keeps a usable stored value and otherwise writes a default, logs the result,
	 * and finally saves so the defaults appear in the file. It expects properties to be loaded
	 * already.
	 */
	private void initializeMissingProperties() {

        String levelProperty = properties.getProperty(loggingLevelProperty); 
        // A missing or empty level is stored as the text "WARN".
        if (levelProperty == null || levelProperty.equals(""))
            setLoggingLevel(Level.WARN);
        // Sets only this class's logger. The root logger gets the same level later in
        // initializeLogger. An unrecognized level string reads back as DEBUG.
        logger.setLevel(getLoggingLevel());
        logger.info("loggingLevel= " + getLoggingLevel());
        
        try {
            Boolean.valueOf(properties.getProperty(showTipDnDConfigFileProperty)).booleanValue();
        } 
        catch (Exception e) {
            setShowTipDnDConfigFile(true);
        }
        logger.info("show tip bout drag and drop of configuration files property = " + getShowTipDnDConfigFile());

        try {
            Boolean.valueOf(properties.getProperty(showTipDnDRecordingFileProperty)).booleanValue();
        } 
        catch (Exception e) {
            setShowTipDnDRecordingFile(true);
        }
        logger.info("show tip bout drag and drop of recording files property = " + getShowTipDnDRecordingFile());

        // is playback configured from file
        try {
            Boolean.valueOf(properties.getProperty(isPlaybackConfiguredFromFileProperty)).booleanValue();
        } 
        catch (Exception e) {
            setPlaybackConfiguredFromFile(false);
        } 
        logger.info("is playback confiured from file = " + isPlaybackConfiguredFromFile());

        // playback configuration name value
        String playbackConfigurationName = properties.getProperty(playbackConfigurationNameProperty); 
        // Turns a missing key into an empty string, so the getter returns "" rather than null; a
        // value that is already empty is simply rewritten unchanged.
        if (playbackConfigurationName == null || playbackConfigurationName.equals("")) {
            setPlaybackConfigurationName("");
        }
        logger.info("playbackConfigurationName: " + getPlaybackConfigurationName());

        // playback configuration file path value
        String playbackConfigurationFilePath = properties.getProperty(playbackConfigurationFilePathProperty);
        if (playbackConfigurationFilePath == null || playbackConfigurationFilePath.equals("")) {
            setPlaybackConfigurationFilePath("");
        }
        logger.info("PlaybackConfigurationFilePath: " + getPlaybackConfigurationFilePath());

        // is recording configured from file
        try {
            Boolean.valueOf(properties.getProperty(isRecordingConfiguredFromFileProperty)).booleanValue();
        } 
        catch (Exception e) {
            setRecordingConfiguredFromFile(false);
        }
        logger.info("is recording confiured from file = " + isRecordingConfiguredFromFile());

        // recording configuration name
        String recordingConfigurationName = properties.getProperty(recordingConfigurationNameProperty); 
        if (recordingConfigurationName == null || recordingConfigurationName.equals("")) {
            setRecordingConfigurationName("");
        }
        logger.info("Recording configuration name: " + getRecordingConfigurationName());

        // Recording configuration file path value
        String recordingConfigurationFilePath = properties.getProperty(recordingConfigurationFilePathProperty); 
        if (recordingConfigurationFilePath == null || recordingConfigurationFilePath.equals("")) {
            setRecordingConfigurationFilePath("");
        }
        logger.info("Recording configuration file path: " + getRecordingConfigurationFilePath());

        // dds configurations file path
        String DDSConfigurationFilePath = properties.getProperty(DDSConfigurationFilePathProperty); 
        // The default is the QoS file that Locations reports, when it exists; otherwise the path
        // is left empty and the helper logs an error.
        if (DDSConfigurationFilePath == null || DDSConfigurationFilePath.equals("")) {
            File defaultDDSConfigurationFilePath = getDefaultDdsQosFilePath();
            if (defaultDDSConfigurationFilePath != null) {
                setDDSConfigurationFilePath(defaultDDSConfigurationFilePath.toString());
            } 
            else {
                setDDSConfigurationFilePath("");
            }
        }
        logger.info("DDS Configurations are at: " + getDDSConfigurationFilePath());

        // work directory path
        String workDirectoryPath = properties.getProperty(workDirectoryPathProperty);
        if (workDirectoryPath == null || workDirectoryPath.equals("")) {
            // Defaults to the JVM temporary directory.
            setWorkDirectory(System.getProperty("java.io.tmpdir"));
        }
        logger.info("workDirectoryPath= " + getWorkDirectoryPath());

        // recordings path
        String recordingsDirectoryPath = properties.getProperty(recordingsDirectoryPathProperty); 
        if (recordingsDirectoryPath == null || recordingsDirectoryPath.equals("")) {
            // Defaults to the user's workspace directory.
            setRecordingsDirectoryPath(Locations.getUserWorkspaceDir().toString());
        }
        logger.info("recordingsDirectoryPath= " + getRecordingsDirectoryPath());

        // recording file name
        String recordingFileName = properties.getProperty(recordingFileNameProperty); 
        if (recordingFileName == null || recordingFileName.equals("")) {
            setRecordingFileName("my_first_recording.dat_0_0");
        }
        logger.info("recordingFileName= " + getRecordingFileName());

        // admin domain id
        try {
            // Integer.parseInt throws NumberFormatException for both a missing key and non-numeric
            // text. For example, a missing value or "abc" gives 99, while "12" gives 12.
            this.adminDomainId = Integer.parseInt(properties.getProperty(adminDomainIdProperty));
        } 
        catch (NumberFormatException e) {
            setAdminDomainId(99);
        }
        logger.info("adminDomainId= " + getAdminDomainId());

        // minimize to tray
        try {
            Boolean.valueOf(properties.getProperty(minimizeToTrayProperty)).booleanValue();
        } 
        catch (Exception e) {
            e.printStackTrace();
            setMinimizeToTray(false);
        }
        logger.info("minimizeToTray= " + isMinimizeToTray());

        // replay service binary
        String replayServiceBinaryPath = properties.getProperty(replayServiceBinaryPathProperty); 
        // The default is the replay launcher in the install's bin directory, named "rtireplay", or
        // "rtireplay.bat" when os.name contains "Windows". The path is stored even when the file
        // is missing, after an error is reported, so that the user can correct it in the settings
        // file.
        if (replayServiceBinaryPath == null || replayServiceBinaryPath.equals("")) {
            String replayPath = "";
            String osName = System.getProperty("os.name");
            String exeFile = "rtireplay";
            if (osName.contains("Windows")) {
                exeFile += ".bat";
            }

            File binary = new File(Locations.getBinDir(), exeFile);

            if (binary != null && !binary.exists()) {
                logger.error("Installation problem. Can't find replay service binary : " + replayPath + " \n Please update the settings.ini file");
                System.err.println("Installation problem. Can't find replay service binary : " + replayPath + " \n Please update the settings.ini file");
            }

            if (binary != null) {
                try {
                    // The canonical path resolves "." and ".." segments and symbolic links; if
                    // that fails with an IOException, the absolute path is used instead.
                    replayPath = binary.getCanonicalPath();
                }
                catch (IOException e) {
                    replayPath = binary.getAbsolutePath();
                }
            }
            if (replayPath != null) {
                setReplayServiceBinary(replayPath);
            }
        }
        logger.info("replayServiceBinaryPath= " + getReplayServiceBinaryPath());

        // replay domain id
        try {
            // Parsed only to validate it: a missing or non-numeric value is replaced with 0, so
            // getReplayDomainId, which parses the same string, has a number to read.
            Integer.parseInt(properties.getProperty(replayDomainIdProperty));
        } 
        catch (Exception e) {
            setReplayDomainId(0);
        }
        logger.info("replayDomainId= " + getReplayDomainId());

        // speed
        try {
            // Double.parseDouble(null) throws NullPointerException rather than
            // NumberFormatException, so catching Exception covers the missing key too. The default
            // 1 is stored as "1.0".
            Double.parseDouble(properties.getProperty(playbackSpeedProperty));
        } 
        catch (Exception e) {
            setPlaybackSpeed(1);
        }
        logger.info("playbackSpeed= " + getPlaybackSpeed());

        // repeate
        try {
            Boolean.valueOf(properties.getProperty(playbackRepeateProperty)).booleanValue();
        } 
        catch (Exception e) {
            setPlaybackRepeate(false);
        }
        logger.info("playbackRepeate= " + getPlaybackRepeatEnabled());

        // recording service binary
        String recordingServiceBinaryPath = properties.getProperty(recordingServiceBinaryPathProperty); 
        // Same lookup as for replay, using "rtirecord" or "rtirecord.bat".
        if (recordingServiceBinaryPath == null || recordingServiceBinaryPath.equals("")) {
            String recorderPath = "";
            String osName = System.getProperty("os.name");
            String exeName = "rtirecord";
            if (osName.contains("Windows")) {
                exeName += ".bat";
            }

            File binary = new File(Locations.getBinDir(), exeName);

            if (binary != null && !binary.exists()) {
                logger.error("Installation problem. Can't find recording service binary : " + recorderPath + " \n Please update the settings.ini file");
                System.err.println("Installation problem. Can't find recording service binary : " + recorderPath + " \n Please update the settings.ini file");
            }

            if (binary != null) {
                try {
                    recorderPath = binary.getCanonicalPath();
                }
                catch (IOException e) {
                    recorderPath = binary.getAbsolutePath();
                }
            }

            if (recorderPath != null) {
                setRecordingServiceBinaryPath(recorderPath);
            }
        }
        logger.info("recordingServiceBinaryPath= " + getRecordingServiceBinaryPath());

        // recording domain id
        try {
            // A missing or non-numeric recording domain becomes 0.
            Integer.parseInt(properties.getProperty(recordingDomainIdProperty));
        } 
        catch (Exception e) {
            setRecordingDomainId(0);
        }
        logger.info("recordingDomainId= " + getRecordingDomainId());

        // max log file size
        String maxLogFileSize = properties.getProperty(maxLogFileSizeProperty); 
        if (maxLogFileSize == null || maxLogFileSize.equals("")) {
            // The size keeps its unit suffix, because it is passed as text to RollingFileAppender.
            setMaxLogFileSize("200MB");
        }
        logger.info("maxLogFileSize= " + getMaxLogFileSize());

        // max log backup file index
        try {
            // The default 0 means RollingFileAppender keeps no backup files: the log is truncated
            // when it reaches the size limit.
            Integer.parseInt(properties.getProperty(maxLogBackupFileIndexProperty));
        } 
        catch (Exception e) {
            setMaxLogBackupFileIndex(0);
        }
        logger.info("maxLogBackupFileIndex= " + getMaxLogBackupFileIndex());

        // log file path
        String logFilePath = properties.getProperty(logFilePathProperty);
        if (logFilePath == null || logFilePath.equals("")) {
            // The default is a "logs" folder under the workspace directory, created if needed,
            // with the prefix "Console_". For a workspace W on a system that uses "/", that gives
            // "W/logs/Console_".
            String logDirPath = getUserSettingsDirectoryPath() + File.separator + "logs";
            File logFileDirectory = new File(logDirPath);
            // If the logs directory doesn't exists then create directory
            if (!logFileDirectory.exists()) {
                logFileDirectory.mkdirs(); // create logs directory if doesn't exist
            }
            logFilePath = logDirPath + File.separator + "Console_"; // file name will be up-to
            // seconds
            setLogFilePath(logFilePath);
        }
        logger.info("logFilePath= " + getLogFilePath());

        // base qos library
        if (getBaseQosLibrary() == null) {
            setBaseQosLibrary("");
        }

        // base qos profile
        if (getBaseQosProfile() == null) {
            setBaseQosProfile("");
        }

        // base qos file
        if (getBaseQosFile() == null) {
            setBaseQosFile("");
        }

        // Rewrites the whole file so the defaults filled in above are persisted.
        saveToUserSetingsFile();
    }

    /**
     * Writes a one-time report to the log: start time, version, install locations, OS and Java
     * details, environment variables and every current setting.
     */
    private void logSystemInfo() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        logger.info("Recording Console - Logging started. Local time: " + dateFormat.format(Calendar.getInstance().getTime()));

        String seperatorString = "=====================================================================";

        logger.info(seperatorString);
        logger.info("======================= Installation info ===========================");
        logger.info("Recording console version: " + getVersion() + "." + getRev());
        logger.info(Locations.dumpAllLocations());

        logger.info(seperatorString);
        logger.info("====================== Runtime Environment ==========================");
        logger.info("Running on operating system: " 
                    + System.getProperty("os.name") + " "
                    + System.getProperty("os.version") + " "
                    + System.getProperty("os.arch"));

        logger.info("Java version: " + System.getProperty("java.class.version"));
        logger.info("Classpath: " + System.getProperty("java.class.path"));
        logger.info("Region: " + System.getProperty("user.region"));
        logger.info("Locale: " + System.getProperty("user.language"));
        logger.info("User home dir: " + System.getProperty("user.home"));
        logger.info("Application launched from: " + System.getProperty("user.dir"));

        logger.info(seperatorString);
        logger.info("====================== Environment Variables ========================");

        Map<String, String> env = System.getenv();

        List<String> DDSRelatedEnvVars   = new ArrayList<String>();
        List<String> nonDDSRelatedEnvVars = new ArrayList<String>();

        // Any variable whose "NAME = value" text contains "dds" or "rti", ignoring case, is logged
        // first. For example, "NDDSHOME = x" lands in the first group, and so does PATH if its
        // value contains "rti".
        for (String envName : env.keySet()) {
            String envValue = env.get(envName);

            if (envValue == null) {
                continue;
            }

            String var = envName + " = " + envValue;

            if (var.toString().toLowerCase().contains("dds")
                    || var.toString().toLowerCase().contains("rti")) {
                DDSRelatedEnvVars.add(var);
            }
            else {
                nonDDSRelatedEnvVars.add(var);
            }
        }

        for (String var : DDSRelatedEnvVars) {
            logger.info(var);
        }
        for (String var : nonDDSRelatedEnvVars) {
            logger.info(var);
        }

        logger.info(seperatorString);
        logger.info("====================== Recording Console Settings ===================");

        // Lists every property, including the defaults added during initialization, in hash table
        // order.
        Enumeration<?> keys = this.properties.keys();

        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = (String) this.properties.get(key);
            logger.info(key + ": " + value);
        }

        logger.info(seperatorString);
    }

    // set values

    /**
     * @param showTip
     *            the showTipDnDConfigFile to set
     */
    public void setShowTipDnDConfigFile(boolean showTip) {
        // Like the other setters, this changes only the in-memory properties; nothing reaches disk
        // until saveToFile.
        properties.setProperty(showTipDnDConfigFileProperty, String.valueOf(showTip));
    }

    /**
     * @param showTip
     *            the showTipDnDRecordingFile to set
     */
    public void setShowTipDnDRecordingFile(boolean showTip) {
        properties.setProperty(showTipDnDRecordingFileProperty, String.valueOf(showTip));
    }

   

    /**
     * @param DDSConfigurationFilePath
     *            the DDSConfigurationFilePath to set
     */
    public void setDDSConfigurationFilePath(String DDSConfigurationFilePath) {
        // The string setters must not get null, because Properties rejects a null value with a
        // NullPointerException.
        properties.setProperty(DDSConfigurationFilePathProperty, DDSConfigurationFilePath);
    }

    
    /**
     * @param configuredFromfile
     *            the isPlaybackConfiguredFromFile to set
     */
    public void setPlaybackConfiguredFromFile(boolean configuredFromfile) {
        properties.setProperty(isPlaybackConfiguredFromFileProperty, String.valueOf(configuredFromfile));
    }

    /**
     * @param path
     *            the playbackConfigurationFilePath to set
     */
    public void setPlaybackConfigurationFilePath(String path) {
        properties.setProperty(playbackConfigurationFilePathProperty, path);
    }

    /**
     * @param playbackConfigurationName
     *            the playbackConfigurationName to set
     */
    public void setPlaybackConfigurationName(String playbackConfigurationName) {
        properties.setProperty(playbackConfigurationNameProperty, playbackConfigurationName);
    }

    /**
     * @param configuredFromfile
     *            the isRecordingConfiguredFromFile to set
     */
    public void setRecordingConfiguredFromFile(boolean configuredFromfile) {
        properties.setProperty(isRecordingConfiguredFromFileProperty, String.valueOf(configuredFromfile));
    }

    /**
     * @param path
     *            the recordingConfigurationFilePath to set
     */
    public void setRecordingConfigurationFilePath(String path) {
        properties.setProperty(recordingConfigurationFilePathProperty, path);
    }

    /**
     * @param recordingConfigurationName
     *            the recordingConfigurationName to set
     */
    public void setRecordingConfigurationName(String recordingConfigurationName) {
        properties.setProperty(recordingConfigurationNameProperty, recordingConfigurationName);
    }

    /**
     * @param workDirectoryPath
     *            the workDirectoryPath to set
     */
    public void setWorkDirectory(String workDirectoryPath) {
        properties.setProperty(workDirectoryPathProperty, workDirectoryPath);
    }

    /**
     * @param recordingsDirectoryPath
     *            the recordingsDirectoryPath to set
     */
    public void setRecordingsDirectoryPath(String recordingsDirectoryPath) {
        properties.setProperty(recordingsDirectoryPathProperty, recordingsDirectoryPath);
    }

    /**
     * @param recordingFileName
     *            the recordingFileName to set
     */
    public void setRecordingFileName(String recordingFileName) {
        properties.setProperty(recordingFileNameProperty, recordingFileName);
    }

    /**
     * @param adminDomainId
     *            the adminDomainId to set
     */
    public void setAdminDomainId(int adminDomainId) {
        // Changes only the field; the properties object is not touched.
        this.adminDomainId = adminDomainId;
    }

    /**
     * @param minimizeToTray
     *            the minimizeToTray to set
     */
    public void setMinimizeToTray(boolean minimizeToTray) {
        properties.setProperty(minimizeToTrayProperty, String.valueOf(minimizeToTray));
    }

    /**
     * @param replayServiceBinaryPath
     *            the replayServiceBinaryPath to set
     */
    public void setReplayServiceBinary(String replayServiceBinaryPath) {
        properties.setProperty(replayServiceBinaryPathProperty, replayServiceBinaryPath);
    }

    /**
     * @param replayDomainId
     *            the replayDomainId to set
     */
    public void setReplayDomainId(int replayDomainId) {
        properties.setProperty(replayDomainIdProperty, String.valueOf(replayDomainId));
    }

    /**
     * @param playbackSpeed
     */
    public void setPlaybackSpeed(double playbackSpeed) {
        // For example, 2 is stored as "2.0", which getPlaybackSpeed parses back.
        properties.setProperty(playbackSpeedProperty, String.valueOf(playbackSpeed));
    }

    /**
     * @param playbackRepeate
     */
    public void setPlaybackRepeate(boolean playbackRepeate) {
        properties.setProperty(playbackRepeateProperty, String.valueOf(playbackRepeate));
    }

    /**
     * @param recordingServiceBinaryPath
     *            the recordingServiceBinaryPath to set
     */
    public void setRecordingServiceBinaryPath(String recordingServiceBinaryPath) {
        properties.setProperty(recordingServiceBinaryPathProperty, recordingServiceBinaryPath);
    }

    /**
     * @param recordingDomainId
     *            the recordingDomainId to set
     */
    public void setRecordingDomainId(int recordingDomainId) {
        properties.setProperty(recordingDomainIdProperty, String.valueOf(recordingDomainId));
    }

    /**
     * @param maxLogFileSize
     *            the maxLogFileSize to set
     */
    public void setMaxLogFileSize(String maxLogFileSize) {
        properties.setProperty(maxLogFileSizeProperty, String.valueOf(maxLogFileSize));
    }

    /**
     * @param maxLogBackupFileIndex
     *            the maxLogBackupFileIndex to set
     */
    public void setMaxLogBackupFileIndex(int maxLogBackupFileIndex) {
        properties.setProperty(maxLogBackupFileIndexProperty, String.valueOf(maxLogBackupFileIndex));
    }

    /**
     * @param loggingLevel
     *            the loggingLevel to set
     */
    public void setLoggingLevel(Level loggingLevel) {
        // A Level's text form is its name, so Level.WARN is stored as "WARN" and getLoggingLevel
        // turns it back into the level.
        properties.setProperty(loggingLevelProperty, String.valueOf(loggingLevel));
    }

    /**
     * @param logFilePath
     *            the logFilePath to set
     */
    public void setLogFilePath(String logFilePath) {
        properties.setProperty(logFilePathProperty, logFilePath);
    }

    /**
     * @param baseQosLibrary
     *            the baseQosLibrary to set
     */
    public void setBaseQosLibrary(String baseQosLibrary) {
        properties.setProperty(baseQosLibraryProperty, baseQosLibrary);
    }

    /**
     * @param baseQosProfile
     *            the baseQosProfile to set
     */
    public void setBaseQosProfile(String baseQosProfile) {
        properties.setProperty(baseQosProfileProperty, baseQosProfile);
    }

    /**
     * @param baseQosFile
     *            the baseQosFile to set
     */
    public void setBaseQosFile(String baseQosFile) {
        properties.setProperty(baseQosFileProperty, baseQosFile);
    }


    // get values

    /**
     * @return the showTipDnDConfigFile
     */
    public boolean getShowTipDnDConfigFile() {
        // A missing key, or any text other than "true" ignoring case, reads as false.
        return Boolean.valueOf(properties.getProperty(showTipDnDConfigFileProperty));
    }

    /**
     * @return the showTipDnDRecordingFile
     */
    public boolean getShowTipDnDRecordingFile() {
        return Boolean.valueOf(properties.getProperty(showTipDnDRecordingFileProperty));
    }

  
    /**
     * @return the DDSConfigurationFilePath
     */
    public String getDDSConfigurationFilePath() {
        return properties.getProperty(DDSConfigurationFilePathProperty);
    }

  
    /**
     * @return the isPlaybackConfiguredFromFile
     */
    public boolean isPlaybackConfiguredFromFile() {
        return Boolean.valueOf(properties.getProperty(isPlaybackConfiguredFromFileProperty));
    }

    /**
     * @return the playbackConfigurationName
     */
    public String getPlaybackConfigurationName() {
        return properties.getProperty(playbackConfigurationNameProperty);
    }

    /**
     * @return the playbackConfigurationFilePath
     */
    public String getPlaybackConfigurationFilePath() {
        return properties.getProperty(playbackConfigurationFilePathProperty);
    }

    /**
     * @return the isRecordingConfiguredFromFile
     */
    public boolean isRecordingConfiguredFromFile() {
        return Boolean.valueOf(properties.getProperty(isRecordingConfiguredFromFileProperty));
    }

    /**
     * @return the recordingConfigurationName
     */
    public String getRecordingConfigurationName() {
        return properties.getProperty(recordingConfigurationNameProperty);
    }

    /**
     * @return the recordingConfigurationFilePath
     */
    public String getRecordingConfigurationFilePath() {
        return properties.getProperty(recordingConfigurationFilePathProperty);
    }

    /**
     * @return the workDirectoryPath
     */
    public String getWorkDirectoryPath() {
        return properties.getProperty(workDirectoryPathProperty);
    }

    /**
     * @return the recordingServiceBinaryPath
     */
    public String getRecordingServiceBinaryPath() {
        return properties.getProperty(recordingServiceBinaryPathProperty);
    }

    /**
     * @return the recordingsDirectoryPath
     */
    public String getRecordingsDirectoryPath() {
        return properties.getProperty(recordingsDirectoryPathProperty);
    }

    /**
     * @return the recordingFileName
     */
    public String getRecordingFileName() {
        return properties.getProperty(recordingFileNameProperty);
    }

    /**
     * @return the adminDomainId
     */
    public int getAdminDomainId() {
        return adminDomainId;
    }

    /**
     * @return the minimizeToTray
     */
    public boolean isMinimizeToTray() {
        return Boolean.valueOf(properties.getProperty(minimizeToTrayProperty));
    }

    /**
     * @return the replayServiceBinaryPath
     */
    public String getReplayServiceBinaryPath() {
        return properties.getProperty(replayServiceBinaryPathProperty);
    }

    /**
     * @return the replayDomainId
     */
    public int getReplayDomainId() {
        // Parses on every call. The text stays a number because initialization replaces bad values
        // and the setter stores only int strings.
        return Integer.parseInt(properties.getProperty(replayDomainIdProperty));
    }

    /**
     * @return the playback speed
     */
    public double getPlaybackSpeed() {
        return Double.parseDouble(properties.getProperty(playbackSpeedProperty));
    }

    /**
     * @return the playback repeate state.
     */
    public boolean getPlaybackRepeatEnabled() {
        return Boolean.valueOf(properties.getProperty(playbackRepeateProperty));
    }

    /**
     * @return the recordingDomainId
     */
    public int getRecordingDomainId() {
        return Integer.parseInt(properties.getProperty(recordingDomainIdProperty));
    }

    /**
     * @return the maxLogFileSize
     */
    public String getMaxLogFileSize() {
        return properties.getProperty(maxLogFileSizeProperty);
    }

    /**
     * @return the maxLogBackupFileIndex
     */
    public int getMaxLogBackupFileIndex() {
        return Integer.parseInt(properties.getProperty(maxLogBackupFileIndexProperty));
    }

    /**
     * @return the loggingLevel
     */
    public Level getLoggingLevel() {
        // Level.toLevel returns DEBUG when the text is null or not a known level name.
        return Level.toLevel(properties.getProperty(loggingLevelProperty));
    }

    /**
     * @return the logFilePath
     */
    public String getLogFilePath() {
        return properties.getProperty(logFilePathProperty);
    }

    /**
     * @return the baseQosLibrary
     */
    public String getBaseQosLibrary() {
        return properties.getProperty(baseQosLibraryProperty);
    }

    /**
     * @return the baseQosProfile
     */
    public String getBaseQosProfile() {
        return properties.getProperty(baseQosProfileProperty);
    }

    /**
     * @return the baseQosFile
     */
    public String getBaseQosFile() {
        return properties.getProperty(baseQosFileProperty);
    }

    /**
     * @return full path of recording
     */
    public String getRecordingFilePath() {
        // Joins the two stored parts. For example, directory "R" and name "x.dat" give "R", the
        // platform separator, then "x.dat".
        return getRecordingsDirectoryPath() + File.separator + getRecordingFileName();
    }

    /**
     * @param filePath
     *            set recordings directory path and recordings name
     */
    public void setRecordingFilePath(String filePath) {
        // Splits a path into directory and name. "/a/b/x.dat" gives "/a/b" and "x.dat". A bare
        // "x.dat" has no parent, so the directory becomes a literal "~", which java.io.File does
        // not expand.
        final File file = new File(filePath);

        if (file.getParent() == null) {
            setRecordingsDirectoryPath("~");
        } 
        else {
            setRecordingsDirectoryPath(file.getParent());
        }
        
        setRecordingFileName(file.getName());
    }

    /**
     * Returns the default DDS QoS file.
     * 
     * @return File if the ddsQosFile exists, null if it does not exist.
     */
    private File getDefaultDdsQosFilePath() {

        // Returns null after logging an error when the file is missing, so the caller can fall
        // back to an empty path.
        final File ddsQosFile = Locations.getDdsQosFile();

        if (!ddsQosFile.exists()) {
            logger.error("DDS QoS defaults file is missing: " + ddsQosFile);
            return null;
        }
        return ddsQosFile;
    }

    /**
     * @return workspace directory of the user, or null if there is none
     */
    private String getUserDirectoryPath() {
        // Returns null when Locations reports no workspace.
        File userWorkspace = Locations.getUserWorkspaceDir();

        if (userWorkspace != null) {
            return userWorkspace.toString();
        }
        
        return null;
    }

    /**
     * The settings directory is the workspace directory here; the default log folder is built from
     * it.
     */
    private String getUserSettingsDirectoryPath() {
        return getUserDirectoryPath();
    }

    /**
     * @return the Full log file
     */
    public String getLogFileName() {
        // Null until initializeLogger has run.
        return this.logFileName;
    }

    /**
     * @return the service discovery timeout in milliseconds
     */
    public long getServiceDiscoveryTimeoutMS() {
        // A fixed 35000 ms, that is 35 seconds.
        return 35000;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return the rev
     */
    public String getRev() {
        return rev;
    }

	/**
	 * Each call adds another rolling file appender to the root logger with a fresh timestamped
	 * file, so calling it again without shutdownRollingLogFileAppender writes to both files.
	 */
	public void initializeLogger() {

		// reset root level to configuration value
		Logger.getRootLogger().setLevel(getLoggingLevel());

		// create layout to be used for the rolling file appender
		PatternLayout layout = new PatternLayout();
		// Each line holds the level left-aligned in 5 columns, the message padded to 100, a
		// millisecond timestamp, the thread, the method padded to 30, the simple class name and
		// the line number. The method and line number are worked out from the call stack for each
		// event.
		layout.setConversionPattern("%-5p %-100m   %d{yyyy-MM-dd HH:mm:ss.SSS} [%t] \t %-30M %C{1}:%L   %n");

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		RollingFileAppender appender = null;

		// create appender with file name based on current date and time
		this.logFileName = getLogFilePath() + dateFormat.format(Calendar.getInstance().getTime()) + ".log";
		try {
			appender = new RollingFileAppender(layout, this.logFileName);
			// log4j parses the size text with a KB, MB or GB suffix, so "200MB" becomes 200 × 1024
			// × 1024 bytes.
			appender.setMaxFileSize(getMaxLogFileSize());
			appender.setMaxBackupIndex(getMaxLogBackupFileIndex());
		} catch (IOException e) {
			System.err.println("Error creating log file: " + this.logFileName);
		}

		// register the rolling file appender
		Logger.getRootLogger().addAppender(appender);
	}

	// Removes and closes the rolling file appenders of the root logger so they release the log file
	public void shutdownRollingLogFileAppender() {

		// Only RollingFileAppender instances are removed and closed; any other appenders stay
		// attached.
		Enumeration appenderList = Logger.getRootLogger().getAllAppenders();
		Appender appender;

		while (appenderList.hasMoreElements()) {
			appender = (Appender) appenderList.nextElement();
			if (appender instanceof RollingFileAppender) {
				RollingFileAppender rfa = (RollingFileAppender) appender;
				Logger.getRootLogger().removeAppender(rfa);
				// Closing flushes the file and releases its handle.
				rfa.close();
			}
		}
	}
	
	/**
	 * False when the settings file did not exist and could not be created; in that case properties
	 * was never created.
	 */
	public boolean isInitialized() { 
		return initialized; 
	}
	
	/**
	 * Holds shared message text; the field is public and not final, so any code can reassign it.
	 */
	public static class Constatns {		
		public static String NO_CONFIGS_MESSAGE = "No configurations found in file";
	}

	/**
	 * Depth-first search for an entry named fileName. It first looks in dir itself, then in each
	 * subdirectory in list order, and stops at the first match; it returns null when nothing
	 * matches. An existing directory with that name directly under dir is also returned, because
	 * the loop below runs only while f is null. For example, with root/a/settings.ini present,
	 * root/settings.ini is missing, so f becomes null, the loop reaches directory "a", and the
	 * recursive call returns the file.
	 */
	public static File findFileRecursive(File dir, String fileName) {

		// The search root must be a directory; a plain file yields null.
		if (dir.isFile())
			return null;

		File f = new File(dir, fileName);
		boolean exists = false;
		try {
			// A SecurityException is logged at INFO and treated as "does not exist".
			exists = f.exists();
		} catch (SecurityException se) {
			logger.log(Level.INFO, "could not check existence of : " + f, se);
		}

		boolean isDirectory = false;
		try {
			isDirectory = f.isDirectory();
		} catch (SecurityException se) {
			logger.log(Level.INFO, "could not check if directory : " + f, se);
		}

		// A missing candidate becomes null so the child loop below will run.
		if (!exists)
			f = null;

		if (!exists || isDirectory) {

			String[] childFiles = new String[0];
			try {
				// list() returns null on an I/O error, and a SecurityException leaves the empty
				// array; in both cases no subdirectories are searched.
				childFiles = dir.list();
			} catch (SecurityException se) {
				logger.log(Level.INFO, "could not list directory : " + dir, se);
			}
			if (childFiles != null) {
				// The f == null test ends the loop at the first hit, so later siblings are never
				// searched.
				for (int i = 0; i < childFiles.length && f == null; ++i) {
					File possibleChildDir = new File(dir, childFiles[i]);
					isDirectory = false;
					try {
						isDirectory = possibleChildDir.isDirectory();
					} catch (SecurityException se) {
						logger.log(Level.INFO, "could not check if directory : " + f, se);
					}
					if (isDirectory)
						f = findFileRecursive(possibleChildDir, fileName);
				}
			}
		}

		// Either the direct match, the first match found below, or null.
		return f;
	}
	
}
