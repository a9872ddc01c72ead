/*
 * Holds the last capacity events in a deque under the object's lock and numbers them from 1
 * upward, so an index keeps increasing after old events are dropped. add is package-private, so
 * events enter only from this package; listeners are called after the lock is released, on the
 * logging thread.
 */
package com.lornevex.dds.tools.infrastructure.logging;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.core.LogEvent;

/**
 * The most recent logging events in memory, numbered in arrival order, with listeners told of
 * each new event.
 */
public class MessageLog {

    private final int capacity;
    private final Deque<IndexedLoggingEvent> messages = new ArrayDeque<IndexedLoggingEvent>();
    private final List<MessageLogListener> listeners = new CopyOnWriteArrayList<MessageLogListener>();
    /**
     * Never reset: after 10005 events with capacity 10000, the oldest kept event has index 6.
     */
    private long nextIndex = 1;

    public MessageLog(int capacity) {
        this.capacity = capacity;
    }

    void add(LogEvent event) {
        IndexedLoggingEvent indexed;
        synchronized (this) {
            indexed = new IndexedLoggingEvent(nextIndex++, event);
            messages.addLast(indexed);
            // A while loop rather than a single removal, so a capacity of 0 keeps nothing;
            // listeners are still told.
            while (messages.size() > capacity) {
                messages.removeFirst();
            }
        }
        // The copy-on-write list lets a listener add or remove listeners during this loop without
        // a ConcurrentModificationException.
        for (MessageLogListener listener : listeners) {
            listener.messageLogged(indexed);
        }
    }

    /** A copy of the kept events, oldest first. */
    public synchronized List<IndexedLoggingEvent> getLogMessages() {
        return new ArrayList<IndexedLoggingEvent>(messages);
    }

    public void addListener(MessageLogListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageLogListener listener) {
        listeners.remove(listener);
    }
}
