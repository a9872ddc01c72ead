package com.lornevex.dds.tools.infrastructure.logging;

import org.apache.logging.log4j.core.LogEvent;

/**
 * A logging event with its position in the in-memory message log (1 for the first event).
 */
public class IndexedLoggingEvent {

    public final long index;
    public final LogEvent loggingEvent;

    public IndexedLoggingEvent(long index, LogEvent loggingEvent) {
        this.index = index;
        this.loggingEvent = loggingEvent;
    }
}
