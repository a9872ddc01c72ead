// Stand-in for the DDS middleware API: a logger output device.
package com.lornevex.ndds.config;

/** Receives the middleware's log messages. */
public interface LoggerDevice {
    void write(LogMessage message);

    void close();
}
