/*
 * Collects the launcher's shared constants: dialog message fragments, a product description text,
 * web addresses with tracking query strings, relative paths to bundled manuals and API pages,
 * command-line flag names, and lookup tables for log formats, discovery plugins, image extensions
 * and service verbosity. Java initializes static fields and static blocks in the order they
 * appear. A value built by concatenation may therefore only use fields declared above it, and each
 * map must be declared before the block that fills it. Several fields are public but not final, so
 * any class can reassign them at run time.
 */
package com.lornevex.tools.launcher.util;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Constants {
    /**
     * The three error strings form one message: the command text goes between MESSAGE_START and
     * MESSAGE_END, and TITLE labels the window that shows it.
     */
    public static final String ERROR_LAUNCHING_COMMAND_TITLE = "Error launching command on terminal";
    public static final String ERROR_LAUNCHING_COMMAND_MESSAGE_START = "An error happened while launching command: ";
    public static final String ERROR_LAUNCHING_COMMAND_MESSAGE_END = ". Check the log to know more information about "
                + "what could be the cause of this error";
    /**
     * Built once at class load from the launcher version in Versions, so the text carries the
     * version of the running build. Lines are split with "\n", and a blank line separates the
     * sections.
     */
    public static final String COPYRIGHT = "RTI Launcher\nApplication version: " + Versions.LAUNCHER_VERSION
            + "\n\nCentralized application to access RTI applications,\n"
            + "services, utilities and documentation. RTI Launcher\n"
            + "also allows to access experimental contents and to\n"
            + "add user-defined buttons using XML, to launch user\n"
            + "applications.\n\n(c) Copyright 2014 Real-Time Innovations, Inc.\n"
            + "All Rights Reserved";

    // RTI URLs
    public static final String CONNEXT_CHATBOT = "https://chatbot.lornevex.com/";
    public static final String SUPPORT_WEBPAGE = "https://support.lornevex.com";
    public static final String DOWNLOAD_WEBPAGE = "https://support.lornevex.com/s/downloads";
    public static final String RTI_WEBPAGE = "https://www.lornevex.com";
    // Tracking parameters written out here because APPEND_URL_TRACKING is initialized further down
    public static final String RTI_WEBPAGE_PARTNERS = RTI_WEBPAGE + "/partners" + "?utm_campaign=Launcher"
            + "&utm_source=" + Versions.LAUNCHER_VERSION;
    public static final String DDS_SPECS = "https://www.omg.org/spec/category/omg-data-distribution-service/";
    public static final String COMMUNITY_WEBPAGE = "https://community.lornevex.com";
    public static final String COMMUNITY_DOC_WEBPAGE = COMMUNITY_WEBPAGE + "/documentation";

    public static final String COMMUNITY_STATIC_DOC_WEBPAGE = COMMUNITY_WEBPAGE + "/static/documentation";
    /**
     * Versioned documentation root built from the workspace version. The API page below hangs off
     * this root, while the migration guide hangs off the "current" root instead.
     */
    public static final String CONNEXTDDS_STATIC_DOC_WEBPAGE = COMMUNITY_STATIC_DOC_WEBPAGE
                    + "/connext-dds/" + Versions.WORKSPACE_VERSION;

    public static final String CURRENT_CONNEXTDDS_STATIC_DOC_WEBPAGE = COMMUNITY_STATIC_DOC_WEBPAGE
                    + "/connext-dds/current";
    public static final String CONNEXTDDS_MIGRATION_GUIDE_STATIC_DOC_WEBPAGE = CURRENT_CONNEXTDDS_STATIC_DOC_WEBPAGE
                    + "/doc/manuals/migration_guide";
    public static final String CONNEXTDDS_API_STATIC_DOC_WEBPAGE = CONNEXTDDS_STATIC_DOC_WEBPAGE
                            + "/doc/api/connext_dds";

    // README
    public static final String README_PRO = "README_pro.html";
    public static final String README_LM = "README_eval.html";
    public static final String README_EVAL = "README_eval.html";

    /**
     * Directory constants are relative paths joined with forward slashes. Each deeper directory is
     * formed by appending to its parent constant, so renaming a parent moves all of its children.
     */
    public static final String MANUALS_DIRECTORY        = "manuals";

    public static final String CONNEXT_MANUAL_DIRECTORY = MANUALS_DIRECTORY + "/connext_dds_professional";
    public static final String DRIVE_MANUAL_DIRECTORY   = MANUALS_DIRECTORY + "/connext_drive";
    public static final String CONNEXT_INSTALLATION_GUIDE = CONNEXT_MANUAL_DIRECTORY + "/installation_guide";
    public static final String GSG_MANUAL_DIRECTORY     = CONNEXT_MANUAL_DIRECTORY  + "/getting_started_guide";
    public static final String DRIVE_GSG_MANUAL_DIRECTORY     = DRIVE_MANUAL_DIRECTORY  + "/getting_started_guide";
    public static final String WHATS_NEW_DIRECTORY      = CONNEXT_MANUAL_DIRECTORY  + "/whats_new";
    public static final String RELEASE_NOTES_DIRECTORY  = CONNEXT_MANUAL_DIRECTORY  + "/release_notes";
    public static final String PLATFORM_NOTES_DIRECTORY = CONNEXT_MANUAL_DIRECTORY  + "/platform_notes";
    public static final String XML_APP_CREATION_DIRECTORY = CONNEXT_MANUAL_DIRECTORY + "/xml_application_creation";
    public static final String SERVICES_DIRECTORY       = CONNEXT_MANUAL_DIRECTORY + "/services";

    public static final String CONNEXT_SECURE_MANUAL_DIRECTORY = MANUALS_DIRECTORY + "/connext_dds_secure";
    public static final String USERS_MANUAL_DIRECTORY   = CONNEXT_MANUAL_DIRECTORY  +"/users_manual";
    public static final String CODEGEN_DIRECTORY        = CONNEXT_MANUAL_DIRECTORY  +"/code_generator";
    public static final String QOS_REFERENCE_DIRECTORY  = CONNEXT_MANUAL_DIRECTORY  +"/qos_reference";

    /**
     * These page paths are written out as literal strings rather than built from the directory
     * constants above, so they do not follow a change to those constants.
     */
    public static final String INSTALLATION_GUIDE_MANUAL = "manuals/connext_dds_professional/installation_guide/index.html";
    public static final String CORE_GSG_MANUAL           = "manuals/connext_dds_professional/getting_started_guide/index.html";
    public static final String INSTALLATION_GUIDE_DRIVE_MANUAL           = "manuals/connext_drive/getting_started_guide/getting_started/install.html";
    public static final String CORE_GSG_DRIVE_MANUAL           = "manuals/connext_drive/getting_started_guide/index.html";

    public static final String CORE_USERS_MANUAL = "manuals/connext_dds_professional/users_manual/index.htm";
    public static final String DIST_LOGGER_USERS_MANUAL = "manuals/connext_dds_professional/users_manual/users_manual/PartDistributedLogger.htm";
    public static final String WHATS_NEW_MANUAL = "manuals/connext_dds_professional/whats_new/index.html";
    public static final String RELEASE_NOTES_MANUAL = "manuals/connext_dds_professional/release_notes/index.html";
    public static final String PLATFORM_NOTES_MANUAL = "manuals/connext_dds_professional/platform_notes/index.htm";
    /**
     * Holds the same address that CONNEXTDDS_MIGRATION_GUIDE_STATIC_DOC_WEBPAGE plus "/index.html"
     * would give, spelled out in full.
     */
    public static final String MIGRATION_GUIDE = "https://community.lornevex.com/static/documentation/connext-dds/current/doc/manuals/migration_guide/index.html";
    public static final String MICRO_MANUAL = "rti_connext_dds_micro-2.4.14.3/ReadMe.html";

    public static final String SECURE_GSG_MANUAL = "manuals/connext_dds_secure/users_manual/index.html";

    public static final String API_DIRECTORY              = "api";
    public static final String CONNEXT_API_DIRECTORY      = API_DIRECTORY       +"/connext_dds";
    public static final String API_README                 = "README.html";

    /**
     * Relative paths to the HTML index pages of the distributed logger API for four language
     * bindings, all under the "api" folder that API_DIRECTORY names.
     */
    public static final String DISTRIBUTED_LOGGER_C_API = "api/connext_dds/distributed_logger/api_c/index.html";
    public static final String DISTRIBUTED_LOGGER_CPP_API = "api/connext_dds/distributed_logger/api_cpp/index.html";
    public static final String DISTRIBUTED_LOGGER_MODERN_CPP_API = "api/connext_dds/distributed_logger/api_cpp2/index.html";
    public static final String DISTRIBUTED_LOGGER_JAVA_API = "api/connext_dds/distributed_logger/api_java/index.html";

    public static final String TCP_TRANSPORT = "api/connext_dds/tcp_transport/index.html";

    public static final String LAUNCHER_DIRECTORY           = MANUALS_DIRECTORY + "/launcher";

    /**
     * The tracking pieces are public and not final. APPEND_URL_TRACKING and TRACKED_URL are
     * concatenated once during class loading, so reassigning a piece later does not change them.
     * APPEND_URL_TRACKING starts with "?", so it fits only a URL that has no query yet.
     */
    public static String UTM_CAMPAING = "?utm_campaign=Launcher";
    public static String UTM_SOURCE = "&utm_source=" + Versions.LAUNCHER_VERSION;
    public static String UTM_CONTENT = "&utm_medium=startup";
    public static String APPEND_URL_TRACKING = UTM_CAMPAING + UTM_SOURCE;
    /**
     * The main web page followed by all three parameters: campaign, then source, then medium.
     */
    public static String TRACKED_URL = Constants.RTI_WEBPAGE + UTM_CAMPAING + UTM_SOURCE + UTM_CONTENT;

    /**
     * Bounds for the heap snapshot period; the maximum works out to 60 * 60 * 24 = 86400.
     */
    public static int HEAP_SNAPSHOT_PERIOD_MIN = 1;
    public static int HEAP_SNAPSHOT_PERIOD_MAX = 60 * 60 * 24;

    // Other quantities
    public static String UNIVERSAL_ARCH = "universal";

    public static String CONNECTOR_PYTHON = "Connector for Python\u00ae";
    public static String CONNECTOR_JS     = "Connector for JavaScript\u00ae";
    public static String DATA_TYPE_CONVERT = "Data Type Convert";

    public static String PRO_TERMINAL   = "Connext Professional Terminal";
    public static String MICRO_TERMINAL = "Connext Micro Terminal";

    /**
     * Also used below as the first key of LOG_FORMAT_MAP.
     */
    public static final String DEFAULT = "DEFAULT";

    // Heap Snapshot
    public static final String DEFAULT_HEAP_SNAPSHOT_DIR = "<no heap snapshot directory selected>";

    public static final String DEFAULT_OUTPUT_DIRECTORY = "<same as input directory>";
    public static final String AUTO_DETECT = "<auto-detect>";
    public static final String DEFAULT_LOG_FILE = "<no log file selected>";
    /**
     * A LinkedHashMap keeps insertion order, so iteration yields DEFAULT, VERBOSE, TIMESTAMPED,
     * MINIMAL and MAXIMAL with values 0 to 4, and each entry's value equals its position in that
     * order. The reference is final, but the entries can still be changed.
     */
    public static final Map<String, Integer> LOG_FORMAT_MAP = new LinkedHashMap<String, Integer>();
    public static final String VIEW_COMMAND_HISTORY = "View command history...";

    static {
        // This block must stay after the LOG_FORMAT_MAP declaration; placed before it, the map
        // would still be null when put runs and class loading would fail.
        LOG_FORMAT_MAP.put(DEFAULT, 0);
        LOG_FORMAT_MAP.put("VERBOSE", 1);
        LOG_FORMAT_MAP.put("TIMESTAMPED", 2);
        LOG_FORMAT_MAP.put("MINIMAL", 3);
        LOG_FORMAT_MAP.put("MAXIMAL", 4);
    }
    /**
     * Command-line flag names that already include their leading dash, so each can go into an
     * argument list as it is.
     */
    public static final String OUTPUT_DIR = "-d";
    public static final String PP_DISABLE = "-ppDisable";
    public static final String DOMAIN_ID = "-domainId";
    public static final String QOS_FILE = "-qosFile";
    public static final String QOS_PROFILE = "-qosProfile";
    public static final String VERBOSITY = "-verbosity";
    public static final String PEER = "-peer";
    public static final String TC_MAX_SIZE = "-tcMaxSize";
    public static final String MSG_MAX_SIZE = "-msgMaxSize";
    public static final String SHM_RCV_SIZE = "-shmRcvSize";

    // Discovery plugins
    public static final String DEFAULT_DISCOVERY_PLUGIN = "SDP";
    // Available discovery plugin options
    public static Map<String, Integer> DISCOVERY_MAP = new LinkedHashMap<String, Integer>();
    static {
        DISCOVERY_MAP.put(DEFAULT_DISCOVERY_PLUGIN, 0);
        DISCOVERY_MAP.put("SDP2", 1);
    }
    public static final String DISCOVERY = "-discoveryPlugins";
    public static final String DISCOVERY_TTL = "-discoveryTTL";
    public static final String LOG_FILE = "-logFile";
    public static final String LOG_FORMAT = "-logFormat";
    public static final String IDENTIFY_EXECUTION = "-identifyExecution";
    public static final String MAX_OBJECTS_PER_THREAD = "-maxObjectsPerThread";
    public static final String REMOTE_MONITORING_DOMAIN_ID = "-remoteMonitoringDomainId";
    public static final String HEAP_SNAPSHOT_PERIOD = "-heapSnapshotPeriod";
    public static final String HEAP_SNAPSHOT_DIR = "-heapSnapshotDir";
    public static final String DOMAIN_ID_BASE = "-domainIdBase";
    public static final String REMOTE_ADMIN_ID = "-remoteAdministrationDomainId";

    // Launcher configuration and xml files...
    public static final String LAUNCHER_CONFIG_FILE = "launcher.properties";
    public static final String LAUNCHER_XML_FILE    = "launcher.xml";

    public static final String LOADING_MSG = "Loading platforms...";

    /**
     * DRIVE_LM_MODE and DRIVE_MODE share the prefix "Drive", and LM_MODE is also a suffix of
     * DRIVE_LM_MODE, so tell modes apart with equals rather than with prefix or suffix tests.
     */
    public static final String DRIVE_LM_MODE = "Drive LM";
    public static final String DRIVE_MODE = "Drive";
    public static final String PRO_MODE = "Pro";
    public static final String LM_MODE = "LM";

    /**
     * Extensions are stored in lower case without a dot, and HashSet lookups are case-sensitive.
     * So "png" matches while "PNG" and ".png" do not, and iteration order is not defined.
     */
    public static final Set<String> SUPPORTED_IMAGE_FORMATS = new HashSet<String>();

    static {
        SUPPORTED_IMAGE_FORMATS.add("wimp");
        SUPPORTED_IMAGE_FORMATS.add("gif");
        SUPPORTED_IMAGE_FORMATS.add("ico");
        SUPPORTED_IMAGE_FORMATS.add("jpeg");
        SUPPORTED_IMAGE_FORMATS.add("png");
        SUPPORTED_IMAGE_FORMATS.add("tiff");
        SUPPORTED_IMAGE_FORMATS.add("bmp");
    }

    // Service verbosity levels
    public static final String[] SERVICE_VERBOSITY_LEVELS = {"SILENT", "ERROR", "WARN", "LOCAL", "REMOTE", "ALL"};
    public static final String DEFAULT_SERVICE_VERBOSITY_LEVEL = "ERROR";
}
