package com.lornevex.tools.dds.utils;

import com.lornevex.ndds.config.LogCategory;
import com.lornevex.ndds.config.LogPrintFormat;
import com.lornevex.ndds.config.LogVerbosity;

/**
 * Names of the middleware logger categories, verbosities and print formats as stored in preferences
 * and shown to the user: the constant name without its NDDS_CONFIG_LOG_... prefix, e.g. "WARNING".
 */
public class RtiLoggerUtils {

    private static final String CATEGORY_PREFIX = "NDDS_CONFIG_LOG_CATEGORY_";
    private static final String VERBOSITY_PREFIX = "NDDS_CONFIG_LOG_VERBOSITY_";
    private static final String PRINT_FORMAT_PREFIX = "NDDS_CONFIG_LOG_PRINT_FORMAT_";

    public static final LogCategory[] logCategories = {
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_PLATFORM,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_DATABASE,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_ENTITIES,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_API };

    public static final LogVerbosity[] logVerbosities = {
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_SILENT,
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR,
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_WARNING,
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL,
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE,
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL };

    private RtiLoggerUtils() {
    }

    public static String categoryToString(LogCategory category) {
        return category.name().substring(CATEGORY_PREFIX.length());
    }

    public static String verbosityToString(LogVerbosity verbosity) {
        return verbosity.name().substring(VERBOSITY_PREFIX.length());
    }

    public static String printFormatToString(LogPrintFormat printFormat) {
        return printFormat.name().substring(PRINT_FORMAT_PREFIX.length());
    }

    /**
     * @return the verbosity of that name, or null if there is none
     */
    public static LogVerbosity verbosityFromString(String verbosity) {
        return fromString(LogVerbosity.class, VERBOSITY_PREFIX, verbosity);
    }

    /**
     * @return the print format of that name, or null if there is none
     */
    public static LogPrintFormat printFormatFromString(String printFormat) {
        return fromString(LogPrintFormat.class, PRINT_FORMAT_PREFIX, printFormat);
    }

    private static <T extends com.lornevex.dds.util.Enum> T fromString(Class<T> kind, String prefix, String name) {
        if (name == null) {
            return null;
        }
        try {
            return com.lornevex.dds.util.Enum.valueOf(kind, prefix + name.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
