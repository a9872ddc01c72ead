/*
 * Installs two appenders on the root logger of the current Log4j 2 context: one writing formatted
 * lines to the log file and one putting each event into a bounded MessageLog. The singleton
 * getInstance makes sure they are added once, since every construction would attach another pair.
 * getLogFile settles the file path from a system property or the home directory, and
 * setRootLoggerLevel changes the level that events reaching both appenders must meet.
 */
package com.lornevex.dds.tools.infrastructure.logging;

import java.io.File;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.Property;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * Sets up the tools' logging once per process: every event goes to the log file and to the
 * in-memory message log shown by the console's log view.
 */
public final class LoggingManager {

    /** System property naming the log file; by default tools.log in ~/.lornevex/logs. */
    public static final String LOG_FILE_PROPERTY = "com.lornevex.tools.logFile";

    /**
     * Once the 10001st event arrives, event number 1 is dropped from the in-memory log.
     */
    private static final int MESSAGE_LOG_CAPACITY = 10000;

    private static LoggingManager instance;

    private final MessageLog messageLog;

    private LoggingManager() {
        messageLog = new MessageLog(MESSAGE_LOG_CAPACITY);

        // The configuration of the existing context is changed in place rather than replaced, so
        // appenders already configured there stay.
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        Configuration config = context.getConfiguration();
        PatternLayout layout = PatternLayout.newBuilder().withConfiguration(config)
                .withPattern("%d{ISO8601} %-5p [%t] %c - %m%n").build();

        Appender file = FileAppender.newBuilder().setName("toolsLogFile")
                .withFileName(getLogFile().getPath()).setLayout(layout).setConfiguration(config).build();
        // A null filter lets every event that reaches the root logger through; the true flag makes
        // the appender ignore exceptions.
        Appender memory = new AbstractAppender("toolsMessageLog", null, layout, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Log4j may reuse mutable event objects after append returns, so an immutable copy
                // is what gets kept.
                messageLog.add(event.toImmutable());
            }
        };
        // Both appenders are started before they are attached, so no event reaches an appender
        // that is not running.
        file.start();
        memory.start();
        config.addAppender(file);
        config.addAppender(memory);
        config.getRootLogger().addAppender(file, null, null);
        config.getRootLogger().addAppender(memory, null, null);
        // Without this, loggers already created would not see the appenders newly added to the
        // root logger.
        context.updateLoggers();
    }

    /**
     * Synchronized so two threads calling first at once cannot both construct and attach duplicate
     * appenders.
     */
    public static synchronized LoggingManager getInstance() {
        if (instance == null) {
            instance = new LoggingManager();
        }
        return instance;
    }

    public static File getLogFile() {
        String path = System.getProperty(LOG_FILE_PROPERTY);
        if (path != null) {
            return new File(path);
        }
        // Without the property, for a home directory H the file is H/.lornevex/logs/tools.log.
        return new File(new File(System.getProperty("user.home"), ".lornevex" + File.separator + "logs"),
                "tools.log");
    }

    public MessageLog getMessageLog() {
        return messageLog;
    }

    public void setRootLoggerLevel(Level level) {
        Configurator.setRootLevel(level);
    }
}
