package com.lornevex.dds.tools.infrastructure.logging;

/**
 * Told about each event added to the in-memory message log, on the thread that logged it.
 */
public interface MessageLogListener {

    void messageLogged(IndexedLoggingEvent loggingEvent);
}
