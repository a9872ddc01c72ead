/*
 * Pairs each verbosity choice with a display name and the native LogVerbosity constant.
 * LoggingPreferences keeps five of these, one per native log category, each defaulting to WARNING,
 * and apply hands their getLogVerbosity results to the native logger.
 */
package com.lornevex.tools.console.entitymodel.logging;

import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.tools.console.utils.NamedObject;

public enum RtiLogVerbosity implements NamedObject {
    ALL("All", LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL),
    REMOTE("Remote", LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE), 
    LOCAL("Local", LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL), 
    WARNING("Warning", LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_WARNING),
    ERROR("Error", LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR), 
    SILENT("Silent", LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_SILENT);

    private final String name;
    private final LogVerbosity logVerbosity;

    private RtiLogVerbosity(String name, LogVerbosity logVerbosity) {
        this.name = name;
        this.logVerbosity = logVerbosity;
    }

    /**
     * Gives the label, for example "Warning" for WARNING.
     */
    public String getName() {
        return name;
    }

    public LogVerbosity getLogVerbosity() {
        return logVerbosity;
    }
}
