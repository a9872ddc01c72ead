/*
 * Maps the middleware logger's enum values to display labels and back through parallel arrays,
 * where the value at each index goes with the label at the same index. Each direction is a linear
 * scan in one generic helper. toString throws for a value that is not in the array. fromString
 * trims the text, ignores case and returns null when nothing matches. Categories convert only to
 * text, while verbosities and print formats convert both ways.
 */
package com.lornevex.tools.dds.utils;

import com.lornevex.ndds.config.LogCategory;
import com.lornevex.ndds.config.LogPrintFormat;
import com.lornevex.ndds.config.LogVerbosity;

/**
 * Display labels of the middleware logger's categories, verbosities and print formats, and back.
 * The labels equal the distributed logger's (DistributedLoggerEnumToStringConverter), so combos
 * filled here convert back there. The FromString methods ignore case and give null for null or
 * unknown text.
 */
public final class RtiLoggerUtils {

    /**
     * Parallel to CATEGORY_LABELS, so reordering or adding to one array without the other
     * mislabels values.
     */
    public static final LogCategory[] logCategories = { LogCategory.NDDS_CONFIG_LOG_CATEGORY_PLATFORM,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION, LogCategory.NDDS_CONFIG_LOG_CATEGORY_DATABASE,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_ENTITIES, LogCategory.NDDS_CONFIG_LOG_CATEGORY_API,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_DISCOVERY, LogCategory.NDDS_CONFIG_LOG_CATEGORY_SECURITY,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_USER };
    private static final String[] CATEGORY_LABELS = { "Platform", "Communication", "Database", "Entities",
            "API", "Discovery", "Security", "User" };

    /** In increasing verbosity. */
    public static final LogVerbosity[] logVerbosities = { LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_SILENT,
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR, LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_WARNING,
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL, LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE,
            LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL };
    /**
     * Six labels for six verbosities. The fifth label is "Remote", so
     * verbosityFromString("remote") returns the remote status verbosity, while "Status Remote"
     * returns null.
     */
    private static final String[] VERBOSITY_LABELS = { "Silent", "Error", "Warning", "Status Local", "Remote",
            "Status All" };

    /**
     * Parallel to PRINT_FORMAT_LABELS, with seven entries in each.
     */
    private static final LogPrintFormat[] PRINT_FORMATS = { LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT,
            LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED, LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE,
            LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED,
            LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG, LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL,
            LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL };
    private static final String[] PRINT_FORMAT_LABELS = { "Default", "Timestamped", "Verbose",
            "Verbose Timestamped", "Debug", "Minimal", "Maximal" };

    private RtiLoggerUtils() {
    }

    public static String categoryToString(LogCategory category) {
        return toString(logCategories, CATEGORY_LABELS, category);
    }

    public static String verbosityToString(LogVerbosity verbosity) {
        return toString(logVerbosities, VERBOSITY_LABELS, verbosity);
    }

    public static LogVerbosity verbosityFromString(String verbosity) {
        return fromString(logVerbosities, VERBOSITY_LABELS, verbosity);
    }

    public static String printFormatToString(LogPrintFormat printFormat) {
        return toString(PRINT_FORMATS, PRINT_FORMAT_LABELS, printFormat);
    }

    public static LogPrintFormat printFormatFromString(String printFormat) {
        return fromString(PRINT_FORMATS, PRINT_FORMAT_LABELS, printFormat);
    }

    private static <T> String toString(T[] values, String[] labels, T value) {
        for (int i = 0; i < values.length; i++) {
            // equals is called on the array element, so a null value never matches and ends in the
            // IllegalArgumentException rather than a NullPointerException.
            if (values[i].equals(value)) {
                return labels[i];
            }
        }
        throw new IllegalArgumentException("Unhandled value : " + value);
    }

    private static <T> T fromString(T[] values, String[] labels, String label) {
        // Because the null check is in the loop condition, null text skips the loop and returns
        // null. The trim lets " error " still match "Error".
        for (int i = 0; label != null && i < labels.length; i++) {
            if (labels[i].equalsIgnoreCase(label.trim())) {
                return values[i];
            }
        }
        return null;
    }
}
