package com.lornevex.tools.console.visualization.util;

/**
 * Context Help ID for DataViz Plugin.
 */
public class ContextHelpConstants {
    /**
     * Each ID is this prefix plus a suffix, so TOPIC_DATA_CONTEXT_ID is
     * "com.lornevex.tools.console.visualization.topic_data". Changing the prefix changes every ID
     * below.
     */
    private static final String PREFIX = "com.lornevex.tools.console.visualization.";

    public static final String TOPIC_DATA_CONTEXT_ID = PREFIX + "topic_data";
    
    public static final String SAMPLE_LOG_CONTEXT_ID = PREFIX + "sample_log";
    
    public static final String SUBSCRIBE_CONTEXT_ID = PREFIX + "subscribe_to_topic";
    
    public static final String SUBSCRIPTION_PROPERTIES_CONTEXT_ID = PREFIX + "subscription_properties_dialog";
    
    public static final String SAMPLE_LOG_CONFIG_DIALOG_CONTEXT_ID = PREFIX + "sample_log_configuration_dialog";
    
    public static final String TIME_CHART_CONTEXT_ID = PREFIX + "time_chart";
    
    public static final String TIME_CHART_CONFIG_DIALOG_CONTEXT_ID = PREFIX + "time_chart_configuration_dialog";
    
    public static final String SELECT_SIGNALS_DIALOG_CONTEXT_ID = PREFIX + "select_signals_dialog";
    
    public static final String SAMPLE_INSPECTOR_CONTEXT_ID = PREFIX + "sample_inspector";
}
