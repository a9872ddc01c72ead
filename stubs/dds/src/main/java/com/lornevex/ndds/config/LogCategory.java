// Stand-in for the DDS middleware API: category of log messages.
package com.lornevex.ndds.config;

/** Category of log messages. */
public class LogCategory extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_PLATFORM = new LogCategory("NDDS_CONFIG_LOG_CATEGORY_PLATFORM", 0);
    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION = new LogCategory("NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION", 1);
    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_DATABASE = new LogCategory("NDDS_CONFIG_LOG_CATEGORY_DATABASE", 2);
    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_ENTITIES = new LogCategory("NDDS_CONFIG_LOG_CATEGORY_ENTITIES", 3);
    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_API = new LogCategory("NDDS_CONFIG_LOG_CATEGORY_API", 4);
    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_DISCOVERY = new LogCategory("NDDS_CONFIG_LOG_CATEGORY_DISCOVERY", 5);
    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_SECURITY = new LogCategory("NDDS_CONFIG_LOG_CATEGORY_SECURITY", 6);
    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_USER = new LogCategory("NDDS_CONFIG_LOG_CATEGORY_USER", 7);

    private LogCategory(String name, int ordinal) {
        super(name, ordinal);
    }

    private Object readResolve() {
        return findByOrdinal(LogCategory.class, ordinal());
    }
}
