package com.lornevex.tools.telemetry.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lornevex.tools.telemetry.api.builder.AdminConsoleTelemetryBuilder;
import com.lornevex.tools.telemetry.api.builder.DDSgenTelemetryBuilder;
import com.lornevex.tools.telemetry.api.builder.TelemetryBuilder;
import com.lornevex.tools.telemetry.api.utils.JsonUtils;
import com.lornevex.tools.telemetry.api.utils.LockUtils;
import com.lornevex.tools.telemetry.utils.Versions;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.UUID;

/*
 * This class provides methods for reading and writing TELEMETRY_DATA.json files,
 * and updating/incrementing various common telemetry counters within them.
 * 
 * Note that this API is built on pure java, and does not depend on any native code.
 */
public class Telemetry {

    /*---------------------------------------------------------------------    
                            Telemetry Constants    
    ---------------------------------------------------------------------*/
    
    /**
     * Runtime metric field name
     * The metric represent the last run time of the corresponding run
     */
    private static final String TIME_RUN_METRIC = "tr";
    
    /**
     * Time average field name
     * The metric represent average run time of the corresponding run
     */
    private static final String AVG_SEC_FIELD = "avg_sec";
        
    /**
     * Run count metric field name
     * The metric represent number of runs of the corresponding run
     */
    public static final String COUNT_METRIC = "count";
    
    /**
     * Peak metric field name
     * The metric represent the peak number 
     */
    public static final String PEAK_METRIC = "peak";
    
    /**
     * Launch Count field name
     * The metric represent the number of times the corresponding launch called an exe or script
     */
    private static final String LAUNCH_COUNT_METRIC = "l_count";
    
    /* Run-time components related methods*/
    private static final String[] STD_METRICS = new String[]{
        /* total number of runs */ COUNT_METRIC, 
        /* average run time in seconds */ AVG_SEC_FIELD, 
        /* total number of times the corresponding launch called
         * an exe or script*/ LAUNCH_COUNT_METRIC
    };

     /**
     * Default TELEMETRY_DATA.json count sync timer period
     */
    private static final int TIMER = 60 * 60;
    
    /**
     * if not set via setTelemetryDir then one is created
     */
    private static String telemetryDir = null;
    private static String workspaceDir = null;
    private static final boolean isWindows = System.getProperty("os.name").toLowerCase().contains("win");

    private static String RTI_TELEMETRY_UUID = "RTI_TELEMETRY_UUID";
    private static String RTI_CONNEXT_USER_HOME = "RTI_CONNEXT_USER_HOME";

    public static final String URL_COMPONENT_NAME = "url";
    public static final String DOC_COMPONENT_NAME = "doc";
    public static final String DDSGENSERVER_COMPONENT_NAME = "rtiddsgen_server";
    public static final String DDSGEN_COMPONENT_NAME = "rtiddsgen";
    public static final String ADMINCONSOLE_COMPONENT_NAME = "rtiadminconsole";

    /**
     * JSON component names
     */
    public static final String[] COMPONENT_NAMES = new String[] {
        "rticlouddiscoveryservice",
        "rtilauncher",
        "rtishapesdemo",
        ADMINCONSOLE_COMPONENT_NAME,
        "rtimonitor",
        "rtisystemdesigner",
        "rtiddsping",
        "rtiddsspy", 
        "rtiroutingservice",
        "rtipersistenceservice",
        "rtirecordingservice",
        "rtireplayservice",
        "rtirssh",
        "rtipssh",
        "rticonverter",
        "rtixmlconverter",
        "rtipkginstall", 
        "rtiwebintegrationservice",
        "rtirtc_mysql",
        "rtirtc_postgresql",
        "rtirecordingindexer",
        DDSGENSERVER_COMPONENT_NAME,
        DDSGEN_COMPONENT_NAME
    };

    /* Telemetry file currently locked with Java RandomAccessfile, use FileChannel's global variables */
    private static FileChannel channel;
    private static FileLock lock;
    
    public static final String CONNEXT_VERSION = "Connext Version:        ";

    public static final String PLATFORM_NAME = "Platform Name:          ";

    public static final String TELEMETRY_DIR = "Telemetry Dir:  ";
    
    public static final String CONNEXT_WORKSPACE = "Connext Workspace Dir:  ";

    public static final String NDDSHOME = "NDDSHOME Dir:  ";

    public static final String LOCAL_TELEMETRY = "Local Telemetry Object: ";

    public static final String INSTALL_UUID = "Install UUID:           ";

    /**
     * Retrieve current time in seconds
     * @return Current time in seconds
     */
    public static long getTimestampSec() {
        return System.currentTimeMillis() / 1000;
    }

    
    /**
     * Retrieve auto generated connext version
     * @return connext version
     */
    public static String getConnextVersion() {
        return System.getProperty("CONNEXT_VERSION", Versions.CONNEXT_VERSION);
    }

    /**
     * Retrieve auto generated platform name
     * @return platform name
     */
    public static String getPlatformName() {
        return System.getProperty("CONNEXT_PLATFORM", "unknown");
    }
    
    public static void setTelemetryDirForTesting() throws Exception {
        // The directory is replaced by a fresh temporary directory, and a default file is written
        // there at once.
        telemetryDir = Files.createTempDirectory("rti_workspace").toFile().getAbsolutePath();
        initialize();
    }

    public static String getTelemetryDir() {
        // The path is built once and cached. A later change to the environment or to
        // setTelemetryDir before first use decides the result. RTI_CONNEXT_USER_HOME is used only
        // if it names an existing path.
        if (telemetryDir == null) {
            String userHome = System.getenv(RTI_CONNEXT_USER_HOME);
            if (userHome == null || !new File(userHome).exists()) {
                userHome = isWindows ? System.getenv("LOCALAPPDATA") : System.getProperty("user.home");
            }
            if (isWindows) {
                telemetryDir = userHome + File.separator + "Rti" + File.separator + "Connext" + File.separator + getConnextVersion() + File.separator + "Telemetry";
            } else {
                telemetryDir = userHome + File.separator + ".rti" + File.separator + getConnextVersion() + File.separator + "telemetry";
            }
        }
        return telemetryDir;
    }

    public static String getWorkspaceDir() {
        //Retrieve workspace from Java System Properties if set
        if (workspaceDir == null) {
        // The CONNEXT_WORKSPACE system property wins. Otherwise the path falls back to the
        // versioned rti_workspace directory under user.home. The result is cached after the first
        // call.
        workspaceDir = System.getProperty("CONNEXT_WORKSPACE", (System.getProperty("user.home") + File.separator + "rti_workspace" + File.separator + getConnextVersion()));
        }
        return workspaceDir;
    }
    
    public static void setTelemetryDir(String dir) {
        telemetryDir = dir;
    }
    
    public static String getNDDSHOME() {
        String nddshome = System.getenv("NDDSHOME");
        try {
            // An unset NDDSHOME makes new File throw, and that case, like any canonicalization
            // failure, returns null.
            return new File(nddshome).getCanonicalPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Retrieve a telemetry data file path
     * @return Telemetry data file path
     */
    public static String getTelemetryFile() {
        return getTelemetryDir() + File.separator + "TELEMETRY_DATA.json";
    }

    public static boolean checkTelemetryDir() {
        // The directory check runs under the lock. It returns false without checking when the lock
        // cannot be taken within the timeout.
        if (!lockFile())
        {
            return false;
        }
        boolean existsAndWritable = createTelemetryDir();
        unlockFile();
        return existsAndWritable;
    }

    public static boolean checkTelemetryFile() {
        String telemetryFile = getTelemetryFile();
        if (telemetryFile == null) {
            return false;
        }
        File file = new File(telemetryFile);
        return file.exists() && file.canWrite();
    }

    private static final String[] URL_BLACKLIST_SUBSTRINGS = new String[] {
    };
    private static final String[] DOC_BLACKLIST_SUBSTRINGS = new String[] {
    };

    /**
     * Given a metric name, returns the metric name to increment in the JSON, which
     * may be a "normalized" version of the input metric name. For example, a
     * metric name like "connextdds_cpp4_hello_world_subscriber.exe" might
     * normalize to "connextdds_cpp4_hello_world_subscriber".
     * 
     * Currently, normalization occurs by extracting the original metric's prefix
     * up to (but not including) the first dot; if the input metric name does
     * not contain a dot, it is unchanged.
     */
    public static String normalizeMetricName(String metricName) {
        // Only the part before the first dot is kept, so "a.b.exe" becomes "a".
        int index = metricName.indexOf('.');
        if (index == -1) {
            return metricName;
        }
        return metricName.substring(0, index);
    }
    
    /**
     * Creates and returns a new JSON object with each of the given metrics set to 0
     */
    public static JsonObject createMetricGroup(String[] metricNames) {
        JsonObject jsonObject = new JsonObject();
        if (metricNames != null) {
            for (String metric : metricNames) {
                jsonObject.addProperty(metric, 0);
            }
        }
        return jsonObject;
    }
    
    /**
     * 'count' and 'avg_sec', and 'l_count' - run count, duration and launch count
     * telementry, for example rtiddgen, rtilauncher
     * Note: 'count' field represents the number of runs of the run-time component
     * @return Created telemetry JSON object
     */
    private static JsonObject createStdComponent() {
        return createMetricGroup(STD_METRICS);
    }
    
    /**
     * Reading telemetry data from JSON string
     * @param telemetryJsonString JSON string
     * @return Telemetry JSON object
     */
    public static JsonObject telemetryFormJson(String telemetryJsonString) {
        return JsonParser.parseString(telemetryJsonString).getAsJsonObject();
    }

    /**
     * Reading telemetry data from JSON file
     * @param filename Telemetry data file
     * @return Telemetry JSON object
     * @throws Exception File exceptions
     */
    private static JsonObject loadData(String filename) throws Exception {
        JsonObject telemetryObject = null;
        try (Reader reader = new FileReader(filename)){
            telemetryObject = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            // Any read or parse failure, such as a missing file or malformed JSON, replaces the
            // data with a fresh default object. initialize also writes that default over the file
            // when the directory exists or can be created, so the old contents are discarded.
            telemetryObject = initialize();
        }
        return telemetryObject;
    }
    
    /**
     * Reading local system telemetry data in JSON format
     * @return Telemetry JSON object
     * @throws Exception File exceptions
     */
    public static JsonObject loadData() throws Exception {
        JsonObject telemetryObject = loadData(getTelemetryFile());
        // Fields missing from a file read from disk are added with defaults. "AUTO" means a new
        // random uuid is used only when the file lacks one.
        fillJsonInfoIfMissing(telemetryObject, "AUTO", getConnextVersion(), getPlatformName());
        return telemetryObject;
    }
    
    /**
     * Write Telemetry JSON object to JSON file
     * @param filename Telemetry data file
     * @param telemetryObject Telemetry JSON object
     * @throws Exception File exceptions
     */
    private static void saveData(String filename, JsonObject telemetryObject) throws Exception {
        try (FileWriter file = new FileWriter(filename)) {
            file.write(telemetryObject.toString());
        }
    }
    
    /**
     * Save Telemetry JSON object to JSON file on the local system
     * @param telemetryObject Telemetry JSON object
     * @throws Exception File exceptions
     */
    public static void saveData(JsonObject telemetryObject) throws Exception {
        saveData(getTelemetryFile(), telemetryObject);
    }

    public static String getInstallUUID() throws Exception {
        return loadData().getAsJsonPrimitive("uuid").getAsString();
    }
    
    /**
     * Here we will do missing Telemetry data check and then fill them with the default values.
     * If a property or component does not exist, it is added.
     *
     * {          <- root object 
     *      .uuid
     *      .platform
     *      .version
     *      .<component>  <- run-time component objects
     *      .url
     *      .doc
     * }
     * 
     */   
    public static void fillJsonInfoIfMissing(JsonObject jsonObject, String installUuid, String connextVersion, String platformName) {
        
        /* Telemetry device UUID */
        if (System.getenv(RTI_TELEMETRY_UUID) != null) {
            installUuid = "00000000-0000-0000-0000-000000000000";
        } else if (installUuid.equals("AUTO")) {   
            installUuid = UUID.randomUUID().toString();
        }
        
        addPropertyIfNotExists(jsonObject, "uuid", installUuid);
        addPropertyIfNotExists(jsonObject, "platform", platformName);
        addPropertyIfNotExists(jsonObject, "version", connextVersion);
        
        for (String component : COMPONENT_NAMES) {
            addStdComponentIfNotExists(jsonObject, component);
        }
        
        /* rtiddsgen specialized metric fields */
        DDSgenTelemetryBuilder ddsgenTelemetryBuilder = new DDSgenTelemetryBuilder(jsonObject.getAsJsonObject("rtiddsgen"));
        // The builder's getData result is always written back, so the rtiddsgen entry is replaced
        // by whatever the builder produces from the existing object, which may be null here.
        jsonObject.add("rtiddsgen", ddsgenTelemetryBuilder.getData());
            
        /* rtiadminconsole specialized metric fields */
        AdminConsoleTelemetryBuilder adminConsoleTelemetryBuilder = new AdminConsoleTelemetryBuilder(jsonObject.getAsJsonObject("rtiadminconsole"));
        jsonObject.add("rtiadminconsole", adminConsoleTelemetryBuilder.getData());
        
        /* url and doc counters */
        addJsonObjectIfNotExist(jsonObject, "url");
        addJsonObjectIfNotExist(jsonObject, "doc");           
    }
        
    /**
     * Create local system telemetry data in JSON format, fill missing Telemetry data 
     * with the default ones
     * @return Telemetry JSON object
     */
    public static JsonObject createData(String installUuid, String connextVersion, String platformName)
    {
        JsonObject jsonObject =  new JsonObject();
        fillJsonInfoIfMissing(jsonObject, installUuid, connextVersion, platformName);
        return jsonObject;
    }
    
    /**
     * Add Telemetry property if is not exists
     * @param jsonObject root telemetry object
     * @param propertyName property name
     * @param propertyValue property value
     */
    private static void addPropertyIfNotExists(JsonObject jsonObject, String propertyName, String propertyValue) {
        if (!jsonObject.has(propertyName)) {
            jsonObject.addProperty(propertyName, propertyValue);
        }
    }
    
    /**
     * Add Telemetry sub JsonObject if is not exists
     * @param jsonObject root telemetry object
     * @param objectName sub object name
     */
    private static void addJsonObjectIfNotExist(JsonObject jsonObject, String objectName) {
        if (!jsonObject.has(objectName)) {
            jsonObject.add(objectName, new JsonObject());
        }
    }

    /**
     * Add <Run-time component>: {
     *      "count": #, Run count
     *      "avg_sec": avg. run-time in sec. 
     *      "l_count": #, number of times the corresponding launch called an exe or script
     * }, if it is not exists.
     * 
     * @param jsonObject Telemetry JSON object
     * @param componentName Run-time component name
     */
    private static void addStdComponentIfNotExists(JsonObject jsonObject, String componentName) {
        if (!jsonObject.has(componentName)) {
            jsonObject.add(componentName, createStdComponent());
        }
    }

    /**
     * Create JSON file with default telemetry calues
     * @return
     * @throws Exception
     */
    public static JsonObject initialize() throws Exception {
        
        JsonObject telemetryObject = createData("AUTO", getConnextVersion(), getPlatformName());
        
        File directory = new File(getTelemetryDir());
        
        boolean directoryExist = directory.exists();
        
        // The file is written only when the directory exists or is created. Either way the default
        // object is returned.
        if (directoryExist || directory.mkdirs())
        {
            saveData(telemetryObject);
        }
        return telemetryObject;
    }

    /**
     * Assert that a component exists.
     * If the component is missing, it is added to the jsonObject with the standard metrics
     * @param jsonObject Telemetry JSON object
     * @param componentName Run-time component name
     */
    public static JsonObject assertStdComponent(JsonObject jsonObject, String componentName) {
        String normalizedComponentName = normalizeMetricName(componentName);
        // The cast throws if the entry is present but is not a JSON object. The name is normalized
        // first, so "x.exe" and "x" share one entry.
        JsonObject metricObject = (JsonObject)jsonObject.get(normalizedComponentName);
        if (metricObject == null) {
            metricObject = createStdComponent();
            jsonObject.add(normalizedComponentName, metricObject);
        }
        return metricObject;
    }
    
    /**
     * Set a metric in the given Json object to the passed value.
     */
    public static void setMetric(JsonObject containingObject, String metricName, long metricValue) {
        containingObject.addProperty(metricName, metricValue);
    }
    
    /**
     * Increments a counter in the given Json object with the given name.
     * 
     * @param containingObject
     * The Json object where the metric is stored.
     * 
     * @param metricName
     * The name of the metric to increment.
     * 
     * @param autoAddMetric
     * If true, the counter is reset to 1 regardless of its current value.
     */
    public static void incrementMetric(JsonObject containingObject, String metricName, boolean autoAddMetric) {
        String normalizedMetricName = normalizeMetricName(metricName);
        JsonPrimitive primitive = containingObject.getAsJsonPrimitive(normalizedMetricName);
        long count;
        // The autoAddMetric flag restarts the counter, so the stored value becomes 1 whether it
        // was missing or not.
        if (primitive == null || autoAddMetric) {
            count = 0;
        } else {
            count = JsonUtils.getAsLong(primitive);
        }
        // The pre-increment stores the new value, so a missing metric becomes 1 and a stored 4
        // becomes 5.
        containingObject.addProperty(normalizedMetricName, ++count);
    }
    
    public static void incrementMetric(JsonObject containingObject, String metricName) {
        incrementMetric(containingObject, metricName, false);
    }

    /**
     * Increments the "Launch Count" metric for the Run-time component (normalized) with the given name.
     * @param jsonObject Telemetry JSON object
     * @param componentName Run-time component name
     */
    public static void incrementLaunchCount(JsonObject jsonObject, String componentName)
    {
        JsonObject componentObject = assertStdComponent(jsonObject, componentName);
        incrementMetric(componentObject, LAUNCH_COUNT_METRIC);
    }
    
    public static void incrementLaunchCount(JsonObject jsonObject, String[] componentName)
    {
        for(String name: componentName)
            incrementLaunchCount(jsonObject, name);
    }
    
    public static void incrementLaunchCount(String componentName) throws Exception
    {
        if (!lockFile())
        {
            // The exception means the lock was not acquired. If load or save throws after a
            // successful lock, unlockFile is skipped and the lock stays held.
            throw new Exception("Telemetry file is locked, cannot increment launch count.");
        }
        JsonObject jsonObject = loadData();
        incrementLaunchCount(jsonObject, componentName);
        saveData(jsonObject);

        unlockFile();
    }

    public static void incrementLaunchCount(String[] componentName) throws Exception
    {
        if (!lockFile())
        {
            throw new Exception("Telemetry file is locked, cannot increment launch count.");
        }
        JsonObject jsonObject = loadData();
        incrementLaunchCount(jsonObject, componentName);
        saveData(jsonObject);

        unlockFile();
    }
    

    /*------------------------------------------------------------------
            Start-up time, duration, and run count telemetry
    -------------------------------------------------------------------*/
    
    /**
     * Update metrics for standard components (rtilauncher/rtiddsgen/...) 
     * @param componentObject component metric JSON object
     * @param startTimestamp component start time stamp
     */
    private static void updateComponentLastTime(JsonObject componentObject, long startTimestamp) {      
        final JsonArray jsonArray = componentObject.getAsJsonArray(TIME_RUN_METRIC);
        if (jsonArray == null) {
            final JsonArray newJsonArray = new JsonArray();
            // Both slots start as the same timestamp, so that later calls can replace only slot 1.
            newJsonArray.add(startTimestamp);
            newJsonArray.add(startTimestamp);
            componentObject.add(TIME_RUN_METRIC, newJsonArray);
        } else {
            // replace the last run timestamp, keeping the first one
            jsonArray.remove(1);
            jsonArray.add(startTimestamp);
        }
    }
    
    public static void updateComponentUsage(JsonObject componentObject, long startTimestamp, long endTimestamp) {
        final long count = JsonUtils.getAsLong(componentObject.getAsJsonPrimitive(COUNT_METRIC));
        final long currentAverage = JsonUtils.getAsLong(componentObject.getAsJsonPrimitive(AVG_SEC_FIELD));
        final long lastDuration = endTimestamp - startTimestamp;

        // This is an integer running mean. With count 2, average 10 and duration 13 it gives (20 +
        // 13) / 3 = 11, and the remainder is dropped. count times average can overflow long only
        // for very large stored values.
        final long newAverage = (count * currentAverage + lastDuration) / (count + 1);

        componentObject.addProperty(COUNT_METRIC, count + 1);
        componentObject.addProperty(AVG_SEC_FIELD, newAverage);

        updateComponentLastTime(componentObject, startTimestamp);
    }
    
    /**
     * Update run-time components (rtilauncher, rtiddsgen, etc) with start time, run time, and run count metrics 
     * in the local telemetry file
     * @param jsonObject Telemetry JSON object
     * @param componentName Run-time component name
     * @param startTimestamp Run-time component start time stamp
     * @param endTimestamp Run-time component end time stamp
     */
    public static void updateComponentUsage(JsonObject jsonObject, String componentName, long startTimestamp, long endTimestamp) {
        JsonObject componentObject = assertStdComponent(jsonObject, componentName);
        updateComponentUsage(componentObject, startTimestamp, endTimestamp);
    }

    /**
     * Update run-time component (rtilauncher, rtiddsgen, etc) with start time, run time, and run count metrics 
     * in the local telemetry file
     * @param componentName Run-time component name
     * @param startTimestamp run-time component strat time stamp
     * @param endTimestamp run-time component end time stamp
     * @throws Exception File exceptions
     */
    public static void updateComponentUsage(String componentName, long startTimestamp, long endTimestamp) throws Exception {
        JsonObject jsonObject = loadData();
        updateComponentUsage(jsonObject, componentName, startTimestamp, endTimestamp);
        saveData(jsonObject);
    }
    
    /**
     * Begin run-time component metric updates.  The component selects this function to assert
     * the standard metrics exist and update 'count' and 'tr' metrics.
     * @param jsonObject Telemetry JSON object
     * @param componentName Run-time component name
     * @throws Exception File excpetions
     */
    public static int beginComponentUsage(JsonObject jsonObject, String componentName) throws Exception {
        JsonObject componentObject = assertStdComponent(jsonObject, componentName);
        final long count = JsonUtils.getAsLong(componentObject.getAsJsonPrimitive(COUNT_METRIC));

        // Only the count is raised here. endComponentUsage later divides by the already raised
        // count, so these two calls are meant to be used as a pair, and neither of them takes the
        // file lock.
        componentObject.addProperty(COUNT_METRIC, count + 1);
        final long timestamp = getTimestampSec();
        updateComponentLastTime(componentObject, timestamp);

        saveData(jsonObject);

        // The timestamp in seconds is narrowed to int. Callers pass it back to endComponentUsage
        // as the start time.
        return (int)timestamp;
    }
    
    /**
     * Update run-time component (rtilauncher, rtiddsgen, etc) with the average run time metric
     * in the local telemetry file.
     * @param jsonObject Telemetry JSON object
     * @param componentName Run-time component name
     * @param startTimestamp Run-time component start time stamp
     * @throws Exception File exceptions
     */
    public static void endComponentUsage(JsonObject jsonObject, String componentName, long startTimestamp) throws Exception {

        JsonObject componentObject = assertStdComponent(jsonObject, componentName);
        final long count = JsonUtils.getAsLong(componentObject.getAsJsonPrimitive(COUNT_METRIC));
        final long currentAverage = JsonUtils.getAsLong(componentObject.getAsJsonPrimitive(AVG_SEC_FIELD));
        final long lastDuration = getTimestampSec() - startTimestamp;

        // beginComponentUsage has already counted this run, so the average so far covers runs - 1
        // runs (an end with no begin counts as the first run). For count 4, average 10 and
        // duration 14 this gives (30 + 14) / 4 = 11.
        final long runs = Math.max(count, 1);
        final long newAverage = ((runs - 1) * currentAverage + lastDuration) / runs;

        componentObject.addProperty(AVG_SEC_FIELD, newAverage);

        saveData(jsonObject);
    }
    
    /**
     * This methods will release JSON object for given telemetry Builder, updates Telemetry JSON object
     * with the builder data, and save updated telemetry JSON object
     * @param builder given tre-initialized telemetry Builder which contains the new data
     * @param product product name
     * @throws Exception File exceptions
     */
    private static void updatedBuilder(TelemetryBuilder builder, String product) throws Exception
    {   
        JsonObject jsonObject = loadData();
        // The cast assumes the product entry is an object. It is guaranteed to exist only because
        // loadData fills every name in COMPONENT_NAMES. Run count and average are folded in before
        // the builder's delta counters.
        JsonObject jsonProduct = (JsonObject) jsonObject.get(product);
        
        /* Start-up time, duration, and run count telemetry */
        updateComponentUsage(jsonProduct, builder.getStartTimestamp(), builder.getEndTimestamp());
        
        /* Specialized telemetry */
        JsonObject deltaMap = builder.getData();
        
        updateMetric(deltaMap, jsonProduct); 
        
        saveData(jsonObject);
    }
    
    /**
     * This methods will update rtiddgen_server metric data with new builder data
     * @param builder rtiddgen_server telemetry Builder which contains new data
     * @throws Exception File exceptions
     */
    public static void updateDDSgenServerUsage(TelemetryBuilder builder) throws Exception {
        updatedBuilder(builder, DDSGENSERVER_COMPONENT_NAME);
    }
    
    /**
     * This methods will update rtiddgen metric data with new builder data
     * @param builder rtiddgen telemetry Builder which contains new data
     * @throws Exception File exceptions
     */
    public static void updateDDSgenUsage(DDSgenTelemetryBuilder builder) throws Exception {
        updatedBuilder(builder, DDSGEN_COMPONENT_NAME);
    }
    
    /**
     * This methods will update rtiadminconsole metric data with new builder data
     * @param builder rtiadminconsole telemetry Builder which contains new data
     * @throws Exception File exceptions
     */
    public static void updateAdminUsage(AdminConsoleTelemetryBuilder builder) throws Exception {
        updatedBuilder(builder, ADMINCONSOLE_COMPONENT_NAME);
    }
    
    /**
     * This methods will update metric data with new builder data
     * @param categoryDelta given category telemetry Delta Map which contains new data
     * @param categoryCurrent category telemetry JSON object to store the new data
     */
    private static void updateMetric(JsonObject categoryDelta, JsonObject categoryCurrent) {
        categoryDelta.keySet().forEach((field) -> {
            
            if (categoryDelta.get(field) instanceof JsonPrimitive) {
                
                updateMetric(categoryDelta, categoryCurrent, field);

            } else {
                JsonObject argumentDelta = categoryDelta.getAsJsonObject(field);
                
                // getAsJsonObject throws ClassCastException if the current field exists but is not
                // an object. A field missing on the current side is created empty and then filled
                // recursively.
                if (categoryCurrent.getAsJsonObject(field) == null) 
                {
                    categoryCurrent.add(field, new JsonObject());
                }
                JsonObject argumentCurrent = categoryCurrent.getAsJsonObject(field);
                updateMetric(argumentDelta, argumentCurrent); 
            }
        });
    }
    
    /**
     * This methods will update metric data with new builder data
     * @param categoryDelta given category telemetry Delta Map which contains new data
     * @param categoryCurrent category telemetry JSON object to store the new data
     * @param field a particular metric to update in the categoryCurrent metric JSON object
     */
    private static void updateMetric(JsonObject categoryDelta, JsonObject categoryCurrent, String field) {
        JsonPrimitive delta = categoryDelta.getAsJsonPrimitive(field);
        JsonPrimitive current = categoryCurrent.getAsJsonPrimitive(field);
        long deltaCounter = JsonUtils.getAsLong(delta);
        long currentCounter;
        if (current == null) 
            currentCounter = 0;
        else 
            currentCounter = JsonUtils.getAsLong(current);
        
        // Any field whose name starts with "peak" holds a maximum and is never summed. All other
        // fields are added, so a delta of 3 on a current value of 5 stores 8, while a peak of 3
        // against a current 5 leaves 5.
        if (!field.startsWith(PEAK_METRIC)) {
            // sum up counter fields
            categoryCurrent.addProperty(field, currentCounter + deltaCounter);
        } else if (deltaCounter > currentCounter) {
            // keep whichever peak value is higher
            categoryCurrent.addProperty(field, deltaCounter);
        }       
    }

    
    public static void incrementNested3Metric(JsonObject jsonObject, 
        String componentName, String categoryName, String metricName) {
        
        JsonObject componentObject = jsonObject.getAsJsonObject(componentName);
        JsonObject categoryObject = componentObject.getAsJsonObject(categoryName);
        JsonPrimitive primitive = categoryObject.getAsJsonPrimitive(metricName);
        long count;
        if (primitive == null) {
            count = 0;
        } else {
            count = JsonUtils.getAsLong(primitive);
        }
        categoryObject.addProperty(metricName, ++count);
    }
    
    public static void incrementNested3Metric(
        String componentName, String categoryName, String metricName) throws Exception {
        JsonObject jsonObject = loadData();
        incrementNested3Metric(jsonObject, componentName, categoryName, metricName);
        saveData(jsonObject);
    }

    public static void incrementDDSgenMetric(JsonObject jsonObject,
        String categoryName, String metricName) {
        incrementNested3Metric(jsonObject, 
            "rtiddsgen", categoryName, metricName);
    }

    public static void incrementDDSgenMetric(
        String categoryName, String metricName) throws Exception {
        incrementNested3Metric("rtiddsgen", categoryName, metricName);
    }
    
    /* ----------------------------------------------------------------------
                                URL things
       ---------------------------------------------------------------------- */
       
    /**
     * Convert provided URL string to a Java URL object, determine a host for
     * a per-UR counter, and extract path info for it.
     * @param url
     * @return corresponding host:path string, which should be used 
     */
    public static String url2Fieldname(String url) throws Exception {

        URL parseURL = new URI(url).toURL();
        // host
        final String fullHost = parseURL.getHost();
        String repHost = fullHost;
        String repFile = "";
        
        final int hostIndex = fullHost.indexOf(".lornevex.com");
        // special case for rti sub-domains
        if (hostIndex > 0) {
            if (fullHost.startsWith("www.")) {
                // www maps to the url "rti"
                repHost = "rti";
            } else {
                repHost = fullHost.substring(0, hostIndex);
            }
        } else {
            // else use whatever host comes before last
            final String[] hostElem = fullHost.split("\\.");
            // A single-label host uses its only element, while for "a.b.com" the second-to-last
            // label "b" is used. An empty host yields an array of one empty string.
            repHost = hostElem[hostElem.length >= 2 ? hostElem.length - 2 : 0];
        }

        // path
        if (repHost.equals("community")
                && parseURL.getPath().startsWith("/static/documentation/")) {
            // special case for RTI Community documentation
            // /static/documentation/(pro|connector)/5x/api
            // /(cpp|cpp2|python|java|connector/)/index.html
            repHost = "docs";
            final String[] fileElem = parseURL.getPath().substring("/static/documentation/".length())
                    .split("/");
            if (fileElem.length >= 1) {
                repFile += fileElem[0];
            }
        } else if (repHost.equals("github")
                && parseURL.getPath().startsWith("/rticommunity/")) {
            // special case for RTI Community github repos
            // /community/tree/master/connext-cpp2-building/index.html
            repHost = "git-rti";
            final String[] fileElem = parseURL.getPath().substring("/rticommunity/".length())
                    .split("/");
            if (fileElem.length >= 1) {
                repFile += fileElem[0];
            }
        } else {
            final String[] fileElem = parseURL.getPath().split("/");
            repFile = fileElem.length > 0 ? fileElem[fileElem.length - 1] : "";
            // special case for index.html
            if (repFile.contains("index.htm")) {
                repFile = fileElem.length > 1 ? fileElem[fileElem.length - 2] : "";
            }

            // get rid of *.html
            final int index = repFile.lastIndexOf(".html");
            // The suffix is removed only when it appears after the first character, so a file
            // named exactly ".html" is left unchanged.
            if (index > 0) {
                repFile = repFile.substring(0, index);
            }
        }
        return repHost + ":" + repFile;
    }

    private static String incrementUrlCount(JsonObject jsonObject, 
        String url) throws Exception {

        // check black listed substrings
        for (String substring : URL_BLACKLIST_SUBSTRINGS) {
            if (url.contains(substring)) {
                return "(blacklisted)";
            }
        }
        
        final String urlFieldName = url2Fieldname(url);

        JsonObject urlsObject = (JsonObject)jsonObject.get(URL_COMPONENT_NAME);
        JsonPrimitive primitive = urlsObject.getAsJsonPrimitive(urlFieldName);
        long urlFieldCount;
        if (primitive == null) {
            urlFieldCount = 0;
            // Writing 0 first has no effect that lasts, since the incremented value overwrites it
            // two steps later.
            urlsObject.addProperty(urlFieldName, urlFieldCount);
        } else {
            urlFieldCount = JsonUtils.getAsLong(primitive);
        }
        ++urlFieldCount;
        urlsObject.addProperty(urlFieldName, urlFieldCount);
        
        return urlFieldName;
    }
    
    /**
     * For a given url, increment the appropriate metric in the "url" object of
     * the "telemetry" object.
     * 
     * @param url
     * @return the canonical name of the url, or "(blacklisted)" if blacklisted
     * @throws Exception
     */
    public static String incrementUrlCount(String url) throws Exception {

        if (!lockFile())
        {
            throw new Exception("Telemetry file is locked, cannot increment URL count.");
        }
        try {
            JsonObject jsonObject = loadData();
            String canonicalUrl = incrementUrlCount(jsonObject, url);
            saveData(jsonObject);
            return canonicalUrl;
        } finally {
            unlockFile();
        }
    }
    
    /* ----------------------------------------------------------------------
                                DOC things
       ---------------------------------------------------------------------- */

    private static String incrementDocCount(JsonObject jsonObject, String doc)
            throws Exception {

        // Backslashes are turned into forward slashes so Windows paths match the '/'-based
        // markers. The blacklist check, however, runs on the original string.
        String unixDoc = doc.replace("\\", "/");
        // check black listed substrings
        for (String substring : DOC_BLACKLIST_SUBSTRINGS) {
            if (doc.contains(substring)) {
                return null;
            }
        }

        // get part of file that comes after "manuals/connext_dds_professional"
        // or "doc/api"
        String[] split = unixDoc.split("manuals/connext_dds_professional");
        // A split that yields a single element means the marker was not found, so the second
        // marker is tried, and if neither is present no count is made.
        if (split.length == 1) {
            split = unixDoc.split("doc/api");
            if (split.length == 1) {
                return null;
            }
        }
        final StringBuilder toolAndDoc = new StringBuilder();
        for (int i = 1; i < split.length; ++i) {
            toolAndDoc.append(split[i]);
        }

        // split on '/' and get path elements after the validation dir and doc
        // version
        split = toolAndDoc.toString().split("/");
        // Fewer than three path elements after the marker means there is no product directory to
        // count.
        if (split.length < 3) {
            return null;
        }

        String productString;
        if (split.length == 3) {
            // for product level dirs (e.g. rtiddsgen), get the product
            productString = split[1];
        } else {
            // get the guide level dirs (e.g. connectors, ndds_java_api)
            productString = split[2];
        }

        JsonObject docObject = (JsonObject)jsonObject.get(DOC_COMPONENT_NAME);
        JsonPrimitive product = docObject.getAsJsonPrimitive(productString);
        long urlFieldCount;
        if (product == null) {
            urlFieldCount = 0;
            docObject.addProperty(productString, urlFieldCount);
        } else {
            urlFieldCount = JsonUtils.getAsLong(product);
        }
        ++urlFieldCount;
        docObject.addProperty(productString, urlFieldCount);
        
        return productString;
    }

    /**
     * For a given doc, increment the appropriate metric in the "doc" object of
     * the "telemetry" object.
     * 
     * @param doc
     * @return the canonical name of the doc, or null if not applicable
     * @throws Exception
     */
    public static String incrementDocCount(String doc) throws Exception {

        if (!lockFile())
        {
            throw new Exception("Telemetry file is locked, cannot increment DOC count.");
        }
        JsonObject jsonObject = loadData();
        String canonicalDoc = incrementDocCount(jsonObject, doc);
        saveData(jsonObject);

        unlockFile();
        return canonicalDoc;
    }
    
    /* ----------------------------------------------------------------------
                                Display 
       ---------------------------------------------------------------------- */
       
    /**
     * Show Json Object
     * 
     * @param jsonObject JSON Object to show
     * @param metricNames name of the JSON fields to show
     */
    public static void showTelemetry(JsonObject jsonObject, String[] metricNames){
        // An empty names array prints the whole object. A null array throws.
        if (metricNames.length == 0) {
            System.out.println(jsonObject);        
        }else {
            for (String metricName : metricNames) {
            System.out.println("\"" + metricName + "\" : " + jsonObject.get(metricName));
        }  
    }
    }

    /**
     * Show Telemetry Json Object with fields
     * @param telemetryObjectJson Telemetry JSON string to show
     * @param metricNames name of the JSON fields to show
     */
    public static void showTelemetry(String telemetryObjectJson, String[] metricNames){
        JsonObject jsonObject = telemetryFormJson(telemetryObjectJson);
        showTelemetry(jsonObject, metricNames); 
    }
        
    /* ----------------------------------------------------------------------
                                DynamoDB things 
     ---------------------------------------------------------------------- */

    public static void updateLastTimeFileWasPushedToDynamoDB() throws Exception {
        JsonObject jsonObject = loadData();
        jsonObject.addProperty("db_last", getTimestampSec());
        saveData(jsonObject);
    }
    
    public static void resetDbLast() throws Exception {
        JsonObject jsonObject = loadData();
        jsonObject.remove("db_last");
        saveData(jsonObject);
    }

    public static boolean checkIfDynamoDBWasUpdatedAnHourAgo() throws Exception {
        JsonObject jsonObject = loadData();
        JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive("db_last");
        if (jsonPrimitive == null) {
            return true;
        } else {
            // Elapsed seconds are compared with TIMER (3600), so with db_last at 1000 and now at
            // 4601 the result is true, while at 4600 it is false.
            return getTimestampSec() - JsonUtils.getAsLong(jsonPrimitive) > TIMER; 
        }
    }
    
    
    /*----------------------------------------------------------------------
                            Telemetry File operations
    ---------------------------------------------------------------------*/

    /**
     * @return milliseconds elapsed since the telemetry file was last modified
     */
    public static int checkIfTelemetryFileWasModifiedAWeekAgo() {
        // The result is in milliseconds and is capped at Integer.MAX_VALUE, so any age beyond
        // about 24.8 days reads as that maximum.
        return (int) Math.min(System.currentTimeMillis() - new File(getTelemetryFile()).lastModified(), Integer.MAX_VALUE);
    }

    
    /* ----------------------------------------------------------------------
                                Lock operations 
     ---------------------------------------------------------------------- */

    /**
     * Lock local telemetry file
     * @return true, if success
     */
    public static boolean lockFile() {
        String lockPath = getTelemetryLockFile();
        File lockFile = new File(lockPath);
        // createTelemetryDir is called only when the lock file is missing. The RandomAccessFile in
        // "rw" mode then creates the lock file inside that directory.
        if (!lockFile.exists() && !createTelemetryDir()) {
            return false;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(lockPath, "rw");
            channel = raf.getChannel();
            // The wait for the lock is bounded at 5000 ms. The channel and lock live in static
            // fields, so only one lock per class loader can be tracked at a time, and a second
            // lockFile call overwrites the first one's references.
            lock = LockUtils.tryLockWithTimeout(channel, 5000);
            if (lock != null)
            {
                return true;
            }
            else 
            {
                return false;
            } 
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // closing the file also closes the channel and releases the lock,
                // so keep it open while the lock is held (unlockFile closes it)
                if (raf != null && (lock == null || !lock.isValid())) {
                    raf.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Unlock local telemetry file
     */
    public static void unlockFile() {
        try {
            if (lock != null && lock.isValid()) {
                lock.release();
            }
            if (channel != null && channel.isOpen()) {
                channel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Return full path + extensionn to the telemetry lock file
     * @return full path to local telemetry lock file
     */
    private static String getTelemetryLockFile() {
        return getTelemetryFile() + ".lock";
    }

    /**
     * Create Telemetry dir
     * @return directory is exist and ccessable
     */
    private static boolean createTelemetryDir() 
    {
        String telemetryDir = getTelemetryDir();
        if (telemetryDir == null) 
        {
            return false;
        }

        File file = new File(telemetryDir);
        // An existing directory that cannot be written to also falls through to mkdirs, which
        // changes nothing, so the method returns false.
        boolean existsAndWritable = file.exists() && file.canWrite();

        // Only create the directory if it did not exist already
        if (!existsAndWritable) {
            try {
                file.mkdirs();
                existsAndWritable = file.exists() && file.canWrite();
            } catch (SecurityException e) {
                existsAndWritable = false;
            }
        }

        return existsAndWritable;
    }
}
