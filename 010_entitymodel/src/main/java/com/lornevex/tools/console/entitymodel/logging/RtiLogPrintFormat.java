/*
 * Pairs each print format offered in the logging preferences with a display name and the native
 * LogPrintFormat constant. LoggingPreferences stores one of these, defaulting to DEFAULT, and
 * apply passes its getLogPrintFormat result to the native logger.
 */
package com.lornevex.tools.console.entitymodel.logging;

import com.lornevex.ndds.config.LogPrintFormat;
import com.lornevex.tools.console.utils.NamedObject;

public enum RtiLogPrintFormat implements NamedObject {
    DEFAULT("Default", LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT),
    MAXIMAL("Maximal", LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL),
    VERBOSE_TIMESTAMPED("Verbose timestamped", LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED),
    VERBOSE("Verbose", LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE),
    TIMESTAMPED("Time stamped", LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED),
    DEBUG("Debug", LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG),
    MINIMAL("Minimal", LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL);

    private final String name;
    private final LogPrintFormat logPrintFormat;

    private RtiLogPrintFormat(String name, LogPrintFormat logPrintFormat) {
        this.name = name;
        this.logPrintFormat = logPrintFormat;
    }

    /**
     * Returns the display label, not the constant name; for example, "Time stamped" for
     * TIMESTAMPED.
     */
    public String getName() {
        return name;
    }

    public LogPrintFormat getLogPrintFormat() {
        return logPrintFormat;
    }
}
