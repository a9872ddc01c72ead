package com.lornevex.tools.telemetry.utils;

import com.lornevex.tools.telemetry.Main;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * Creates a logger.
 */
public class LoggerCreator {
  /** Root logger name. */
  private static final String ROOT_LOGGER_NAME = Main.class.getName();
  /**
   * The root logger gets this one console appender. Additivity is off, so its messages do not also
   * reach log4j's own root logger.
   */
  private static final String CONSOLE_APPENDER_NAME = "ConsoleAppender";
  private static final String PATTERN = 
      "%d{HH:mm:ss.SSS} [%t] %-5level %logger{36} - %msg%n";
  private static boolean isCreated = false;

  /**
   * Creates root app logger.
   */
  public static synchronized void createRootLogger() {
    // Set only after the configuration is installed, so repeated calls are no-ops. The method is
    // synchronized so that concurrent first calls cannot build two appenders.
    if (isCreated) {
      return;
    }
    
    // The true argument asks for the current context rather than one chosen by the caller's class
    // loader, so every method here works on the same configuration.
    final LoggerContext context = (LoggerContext)LogManager.getContext(true);
    final Configuration config = context.getConfiguration();

    final ConsoleAppender consoleAppender = ConsoleAppender.newBuilder()
        .setLayout(PatternLayout.newBuilder().withPattern(PATTERN).build())
        .setName(CONSOLE_APPENDER_NAME).setFollow(true).build();
    // An appender that is added programmatically must be started by hand before it will write
    // anything.
    consoleAppender.start();

    AppenderRef ref = AppenderRef.createAppenderRef(
        CONSOLE_APPENDER_NAME, null, null);      
    final AppenderRef[] refs = {ref};
    
    LoggerConfig loggerConfig = LoggerConfig.newBuilder()
        .withAdditivity(false)
        .withLevel(Level.INFO)
        .withLoggerName(ROOT_LOGGER_NAME)
        .withConfig(config).withRefs(refs).build();
    loggerConfig.addAppender(consoleAppender, null, null);
    
    config.addAppender(consoleAppender);
    config.addLogger(ROOT_LOGGER_NAME, loggerConfig);
    context.updateLoggers(config);
    isCreated = true;
  }

  /**
   * Sets level of root logger.
   * @param level logging level to be set.
   */
  public static void setLevel(Level level) {
    createRootLogger();
    final LoggerContext context = (LoggerContext)LogManager.getContext(true);
    final Configuration config = context.getConfiguration();
    // The root logger is created above if needed, so this returns its own config.
    LoggerConfig loggerConfig = config.getLoggerConfig(ROOT_LOGGER_NAME);
    loggerConfig.setLevel(level);
    context.updateLoggers();
  }
  
  /**
   * Creates sub-logger.
   * @param loggerName name of the sub-logger to create.
   * @return created sub-logger.
   */
  public static synchronized Logger createLogger(String loggerName) {
    if (!isCreated) {
      createRootLogger();
    }
    
    // Create new sub-logger that shares the root logger's configuration.
    final LoggerContext context = (LoggerContext)LogManager.getContext(true);
    final Configuration config = context.getConfiguration();
    LoggerConfig loggerConfig = context.getConfiguration().getLoggerConfig(ROOT_LOGGER_NAME);
    // The sub-logger is registered with the root's LoggerConfig object itself, so level changes
    // made through setLevel also apply to it.
    config.addLogger(loggerName, loggerConfig);
    context.updateLoggers(config);
    
    return context.getLogger(loggerName);
  }
  
  /**
   * Get main logger of application.
   * @return logger.
   */
  public static synchronized Logger getLogger() {
    if (!isCreated) {
      createRootLogger();
    }
    // Loggers are looked up under Main's class name, which matches the name that createRootLogger
    // configured.
    return LogManager.getContext(true).getLogger(ROOT_LOGGER_NAME);
  }
}
