/*
 * Forwards messages from the ndds.config Logger singleton into a named log4j 2 logger. install
 * registers the single instance as that logger's output device. write then maps each message's
 * level to a log4j Level and logs the trimmed text. disableOutput and enableOutput flip an
 * AtomicBoolean, so a switch made on one thread is seen by the writing thread.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.ndds.config.LogLevel;
import com.lornevex.ndds.config.LogMessage;
import com.lornevex.ndds.config.LoggerDevice;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Log4jLoggerDevice implements LoggerDevice {
	
	private static final Logger log4jLogger = 
			LogManager.getLogger("Connext Core Library");
	
	private static final Log4jLoggerDevice instance = new Log4jLoggerDevice();
	
	private AtomicBoolean disableOutput = new AtomicBoolean(false);
	
	
	public static void install() {
		try {
			// An IOException from registration is logged rather than thrown to the caller.
			com.lornevex.ndds.config.Logger.get_instance().set_output_device(instance);
		} catch (IOException ioe) {
			log4jLogger.error("Trouble installing RTI Logger device", ioe);
		}
	}
		
	
	private Log4jLoggerDevice() {}
	
	public static Log4jLoggerDevice getInstance() {
		return instance;
	}
	
	public void disableOutput() {
		disableOutput.set(true);
	}
	
	public void enableOutput() {
		disableOutput.set(false);
	}

	public void close() {}

	public void write(LogMessage message) {
		
		Level log4jLevel = Level.INFO;
		
		// License messages with a level ordinal above WARNING's are logged as WARN. This branch is
		// checked first, so it takes precedence over the level mapping below. Levels not listed
		// stay at INFO.
		if (message.is_license_message && 
				message.level.ordinal() > LogLevel.NDDS_CONFIG_LOG_LEVEL_WARNING.ordinal()) {
			log4jLevel = Level.WARN;
		} else if (message.level.equals(LogLevel.NDDS_CONFIG_LOG_LEVEL_FATAL_ERROR)) {
			log4jLevel = Level.FATAL;
		} else if (message.level.equals(LogLevel.NDDS_CONFIG_LOG_LEVEL_ERROR)) {
			log4jLevel = Level.ERROR;
		} else if (message.level.equals(LogLevel.NDDS_CONFIG_LOG_LEVEL_WARNING)) {
			log4jLevel = Level.WARN;
		} else if (message.level.equals(LogLevel.NDDS_CONFIG_LOG_LEVEL_DEBUG)) {
			log4jLevel = Level.DEBUG;
		}
		
		String trimmedMessage = message.text.trim();
		
		// Empty or whitespace-only text is dropped, and the level is still computed while output
		// is disabled.
		if ((trimmedMessage.length() > 0) && !disableOutput.get()) {
			log4jLogger.log(log4jLevel, trimmedMessage);
		}

	}
}
