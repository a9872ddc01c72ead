/*
 * Forwards DDS logger messages into a fixed log4j logger. DDS error and warning levels map to
 * log4j ERROR and WARN, and every other level maps to INFO.
 */
package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.ndds.config.LogLevel;
import com.lornevex.ndds.config.LogMessage;
import com.lornevex.ndds.config.LoggerDevice;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Routes DDS log messages to log4j.
 */
public class Log4jLoggerDevice implements LoggerDevice
{
    private static final Logger log4jLogger = Logger.getLogger("RTILogger");
    public static final String PREFIX = "DDS Log Message (contact support@vendor.example for details) : \n";
    
    /**
     * Shared device that install registers.
     */
    public static final Log4jLoggerDevice instance = new Log4jLoggerDevice();
    
    /**
     * Points the DDS logger singleton at this device; an IOException is logged rather than thrown.
     */
    public static void install()
    {
        try
        {
            com.lornevex.ndds.config.Logger.get_instance().set_output_device(instance);
        }
        catch (IOException ioe)
        {
            log4jLogger.error("trouble installing RTI Logger device", ioe);
        }
    }
    
    /**
     * Nothing to release, since output goes through log4j.
     */
    public void close()
    {
        // do nothing
    }

    public void write(LogMessage message)
    {
        Level log4jLevel = Level.INFO;
        if (message.level.equals(LogLevel.NDDS_CONFIG_LOG_LEVEL_ERROR))
        {
            log4jLevel = Level.ERROR;
        }
        else if (message.level.equals(LogLevel.NDDS_CONFIG_LOG_LEVEL_WARNING))
        {
            log4jLevel = Level.WARN;
        }
        // Each message text is prefixed with PREFIX, which ends in a newline, so the DDS text
        // starts on its own line.
        log4jLogger.log(log4jLevel, PREFIX + message.text);
    }
}
