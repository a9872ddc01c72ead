package com.lornevex.tools.console.entitymodel.impl.seclog;

/**
 * 
 * SecurityLoggerModel contants.
 *
 */
public interface SecurityLoggerConstants {
    /**
     * DDS Security BuiltinLoggingType topic name.
     */
    public static final String LEGACY_TOPIC_NAME = "DDS:Security:LogTopic";
    /**
     * DDS Security BuiltinLoggingTypeV2 topic name.
     */
    public static final String TOPIC_NAME = "DDS:Security:LogTopicV2";
}
