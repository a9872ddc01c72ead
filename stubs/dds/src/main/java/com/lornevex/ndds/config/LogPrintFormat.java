// Stand-in for the DDS middleware API: how log messages are printed.
package com.lornevex.ndds.config;

/** How log messages are printed. */
public class LogPrintFormat extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT = new LogPrintFormat("NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT", 0);
    public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED = new LogPrintFormat("NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED", 1);
    public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE = new LogPrintFormat("NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE", 2);
    public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED = new LogPrintFormat("NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED", 3);
    public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG = new LogPrintFormat("NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG", 4);
    public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL = new LogPrintFormat("NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL", 5);
    public static final LogPrintFormat NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL = new LogPrintFormat("NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL", 6);

    private LogPrintFormat(String name, int ordinal) {
        super(name, ordinal);
    }

    private Object readResolve() {
        return findByOrdinal(LogPrintFormat.class, ordinal());
    }
}
