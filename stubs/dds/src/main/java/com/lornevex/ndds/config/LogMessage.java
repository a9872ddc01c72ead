// Stand-in for the DDS middleware API: a log message.
package com.lornevex.ndds.config;

/** One message handed to a LoggerDevice. */
public class LogMessage {
    public String text;
    public LogLevel level;
    public boolean is_license_message;

    public LogMessage() {
    }

    public LogMessage(String text, LogLevel level, boolean is_license_message) {
        this.text = text;
        this.level = level;
        this.is_license_message = is_license_message;
    }
}
