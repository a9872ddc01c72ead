package com.lornevex.tools.console.entitymodel.logging;

import org.apache.logging.log4j.Level;

/**
 * The console's own log verbosity choices, each naming the log4j level it sets on the root logger.
 */
public enum Log4jLevel {
    OFF(Level.OFF),
    FATAL(Level.FATAL),
    ERROR(Level.ERROR),
    WARN(Level.WARN),
    INFO(Level.INFO),
    DEBUG(Level.DEBUG),
    TRACE(Level.TRACE),
    ALL(Level.ALL);

    private final Level log4jLevel;

    Log4jLevel(Level log4jLevel) {
        this.log4jLevel = log4jLevel;
    }

    public Level getLog4jLevel() {
        return log4jLevel;
    }
}
