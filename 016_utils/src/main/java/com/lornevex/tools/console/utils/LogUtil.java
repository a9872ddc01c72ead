/*
 * Routes logging calls to log4j 1.x loggers. Each call gets the logger named after the
 * caller-supplied class and passes this class's name as the wrapper class, so log4j reports the
 * calling code's location rather than this class's.
 */
package com.lornevex.tools.console.utils;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Provides easier no-preprocessed access to the log4j methods used to log
 * messages.
 */
public class LogUtil {

	/**
	 * The different levels of logging that are supported.
	 */
	public enum LogLevel {
		FATAL(Level.FATAL),
		ERROR(Level.ERROR), 
		WARN(Level.WARN), 
		INFO(Level.INFO), 
		DEBUG(Level.DEBUG), 
		TRACE(Level.TRACE);

		/**
		 * The log4j Level passed to Logger.log by the log(...) method.
		 */
		private Priority level;

		private LogLevel(Priority level) {
			this.level = level;
		}
	}

	/**
	 * The fully qualified class name that log4j uses to skip this wrapper's stack frames when it
	 * finds the caller.
	 */
	private static final String WRAPPER_CLASS_NAME = LogUtil.class.getName();

	public static void log(Class<?> clazz, LogLevel level, String errorMessage, Throwable exception) {
		Logger.getLogger(clazz).log(WRAPPER_CLASS_NAME, level.level, errorMessage, exception);
	}
	
	public static void logError(Class<?> clazz, String errorMessage, Throwable exception) {
		Logger.getLogger(clazz).log(WRAPPER_CLASS_NAME, Level.ERROR, errorMessage, exception);
	}
	
	public static void logWarning(Class<?> clazz, String warningMessage) {
		// A null Throwable means the entry is logged without a stack trace.
		Logger.getLogger(clazz).log(WRAPPER_CLASS_NAME, Level.WARN, warningMessage, null);
	}
	
	public static void logInfo(Class<?> clazz, String message) {
		Logger.getLogger(clazz).log(WRAPPER_CLASS_NAME, Level.INFO, message, null);
	}
	
	public static void logDebug(Class<?> clazz, String message) {
		Logger.getLogger(clazz).log(WRAPPER_CLASS_NAME, Level.DEBUG, message, null);
	}
}
