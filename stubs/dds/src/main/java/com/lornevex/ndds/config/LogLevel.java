// Stand-in for the DDS middleware API: level of one log message, most severe first.
package com.lornevex.ndds.config;

/** Level of one log message, most severe first. */
public class LogLevel extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_FATAL_ERROR = new LogLevel("NDDS_CONFIG_LOG_LEVEL_FATAL_ERROR", 0);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_ERROR = new LogLevel("NDDS_CONFIG_LOG_LEVEL_ERROR", 1);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_WARNING = new LogLevel("NDDS_CONFIG_LOG_LEVEL_WARNING", 2);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_STATUS_LOCAL = new LogLevel("NDDS_CONFIG_LOG_LEVEL_STATUS_LOCAL", 3);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_STATUS_REMOTE = new LogLevel("NDDS_CONFIG_LOG_LEVEL_STATUS_REMOTE", 4);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_DEBUG = new LogLevel("NDDS_CONFIG_LOG_LEVEL_DEBUG", 5);

    private LogLevel(String name, int ordinal) {
        super(name, ordinal);
    }

    private Object readResolve() {
        return findByOrdinal(LogLevel.class, ordinal());
    }
}
