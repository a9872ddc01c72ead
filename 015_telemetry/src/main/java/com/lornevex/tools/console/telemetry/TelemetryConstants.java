package com.lornevex.tools.console.telemetry;

/**
 * Short keys passed to the telemetry builder as metric names. They must stay distinct within each
 * of the reader and writer groups, or two QoS settings would share one counter.
 */
public class TelemetryConstants {

    public static final String IMPORT_DISCOVERY  = "import";
    public static final String EXPORT_DISCOVERY  = "export";
    public static final String SECURITY = "secu";

    // Paths to be used with TelemetryUtils.addViewMetric method
    public static final String XML_VIEW = "xml";

    // Qos keys to be used with AdminConsoleTelemetryBuilder.addReaderMetric method
    public static final String PARTITION = "parti";
    /**
     * PARTITION is shared by the reader and writer groups; each builder method keeps its own
     * count.
     */
    public static final String PRESENTATION = "pres";
    public static final String DEADLINE  = "dead";
    public static final String DURABILITY  = "dur";
    public static final String MULTICAST_LOCATORS  = "ml";
    public static final String OWNERSHIP  = "own";
    public static final String RELIABILITY  = "rel";
    public static final String TIME_BASED_FILTER  = "tbf";

    // Qos keys to be used with AdminConsoleTelemetryBuilder.addWriterMetric method
    public static final String DISABLE_POSITIVE_ACKS  = "dpa";
    public static final String LATENCY_BUDGET   = "lb";
    public static final String LIFESPAN   = "lif";
    public static final String LIVELINESS   = "liv";
    public static final String LOCATOR_FILTER = "lf";
    
}
