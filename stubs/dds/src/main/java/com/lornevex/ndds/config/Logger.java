// Stand-in for the DDS middleware API: the logger.
package com.lornevex.ndds.config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The middleware's logger: a verbosity per category, a print format and an output device. */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private final Map<LogCategory, LogVerbosity> verbosity = new HashMap<>();
    private LogPrintFormat printFormat = LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT;
    private LoggerDevice device;

    private Logger() {
        set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR);
    }

    public static Logger get_instance() {
        return INSTANCE;
    }

    /** Sets the verbosity of every category. */
    public synchronized void set_verbosity(LogVerbosity v) {
        for (LogCategory c : categories()) {
            verbosity.put(c, v);
        }
    }

    /** The verbosity of the API category. */
    public synchronized LogVerbosity get_verbosity() {
        return verbosity.get(LogCategory.NDDS_CONFIG_LOG_CATEGORY_API);
    }

    public synchronized void set_verbosity_by_category(LogCategory category, LogVerbosity v) {
        verbosity.put(category, v);
    }

    public synchronized LogVerbosity get_verbosity_by_category(LogCategory category) {
        return verbosity.get(category);
    }

    public synchronized void set_print_format(LogPrintFormat format) {
        printFormat = format;
    }

    public synchronized LogPrintFormat get_print_format() {
        return printFormat;
    }

    /** Replaces the output device (null: standard error), closing the previous one. */
    public synchronized void set_output_device(LoggerDevice newDevice) throws IOException {
        if (device != null && device != newDevice) {
            device.close();
        }
        device = newDevice;
    }

    public synchronized LoggerDevice get_output_device() {
        return device;
    }

    /** Emits a message when the category's verbosity lets its level through. */
    public void log(LogCategory category, LogLevel level, String text) {
        LoggerDevice d;
        synchronized (this) {
            LogVerbosity v = verbosity.get(category);
            if (v == null || !passes(v, level)) {
                return;
            }
            d = device;
        }
        if (d != null) {
            d.write(new LogMessage(text, level, false));
        } else {
            System.err.println(text);
        }
    }

    /** Verbosity n (0 silent .. 5 all) lets through the n most severe levels and fatal errors. */
    private static boolean passes(LogVerbosity v, LogLevel level) {
        if (v == LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_SILENT) {
            return false;
        }
        return level.ordinal() <= Math.max(1, v.ordinal());
    }

    private static LogCategory[] categories() {
        return new LogCategory[] {LogCategory.NDDS_CONFIG_LOG_CATEGORY_PLATFORM, LogCategory.NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_DATABASE, LogCategory.NDDS_CONFIG_LOG_CATEGORY_ENTITIES,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_API, LogCategory.NDDS_CONFIG_LOG_CATEGORY_DISCOVERY,
            LogCategory.NDDS_CONFIG_LOG_CATEGORY_SECURITY, LogCategory.NDDS_CONFIG_LOG_CATEGORY_USER};
    }
}
