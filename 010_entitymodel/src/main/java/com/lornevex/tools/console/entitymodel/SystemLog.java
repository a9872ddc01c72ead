package com.lornevex.tools.console.entitymodel;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dl.LogMessage;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
import com.lornevex.tools.console.utils.BoundArrayList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * A log of log messages collected throughout the application.
 * 
 */
public class SystemLog implements BoundPropertyContainer {
    private static final Logger logger = Logger.getLogger(SystemLog.class);
    public static final int DEFAULT_LOG_MESSAGE_HISTORY = 4096;
    /**
     * Static and read once from the logging preferences when the class loads, so every SystemLog
     * shares one depth; a depth set on one instance is what every instance's getHistoryDepth
     * returns.
     */
    private static int historyDepth = new LoggingPreferences().getSystemLogLength().getValue();
    public static final String MESSAGE_ADDED_PROPERTY_NAME = "messageAdded";
    protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Bounded to the depth in effect when this instance is created; setHistoryDepth replaces it
     * with a list bounded to the new depth.
     */
    private List<ProcessLogMessage> messages = new BoundArrayList<ProcessLogMessage>(historyDepth);

    private final ProcessListener processListener;
    /**
     * A TreeMap without a comparator uses natural ordering, so ProcessModel must be Comparable,
     * and keys match by compareTo rather than equals.
     */
    private final SortedMap<ProcessModel, LogListener> logListeners;

    public EntityModelManagerListener getEntityModelManagerListener() {
        return processListener;
    }

    public SystemLog() {
        processListener = new ProcessListener();
        logListeners = new TreeMap<ProcessModel, LogListener>();
    }

    /**
     * Returns a list of process log messages from the {@link SystemLog}.
     * 
     * @return the list of process log messages
     */
    public synchronized List<ProcessLogMessage> getSystemMessages() {
        // Returns a copy made under the instance lock, so callers can iterate while listener
        // threads keep adding messages.
        return new ArrayList<ProcessLogMessage>(messages);
    }

    public int getHistoryDepth() {
        return historyDepth;
    }

    /**
     * Sets the history depth for the {@link SystemLog}. If the new depth is
     * less than the prior length, then the oldest messages are dropped.
     * 
     * @param newHistoryDepth
     *            the new depth to set
     * 
     */
    public synchronized void setHistoryDepth(int newHistoryDepth) {

        // The depth is static, so it is guarded by the class lock; the instance lock alone would
        // not cover other instances.
        synchronized (getClass()) {
            historyDepth = newHistoryDepth;
        }
        /*
         * Make a new bounded list with the new depth and add all the messages
         * from the prior history.
         */
        BoundArrayList<ProcessLogMessage> newMessages = new BoundArrayList<ProcessLogMessage>(historyDepth);
        // Copies the old messages in order into the new list, which is bounded to the new depth.
        newMessages.addAll(messages);
        messages = newMessages;
    }

    /**
     * Registers interest on the process' log messages.
     * 
     * @param process
     *            the process to listen to
     */
    private synchronized void addProcess(ProcessModel process) {
        LogListener logListener = new LogListener(process);

        // The listener is kept so removeProcess can unregister the same instance that was added.
        logListeners.put(process, logListener);
        process.getDistributedLoggerModel().addPropertyChangeListener(MESSAGE_ADDED_PROPERTY_NAME, logListener);
    }

    /**
     * Unregisters interest on the process' log messages.
     * 
     * @param process
     *            the process to stop listening to
     */
    private synchronized void removeProcess(ProcessModel process) {
        LogListener logListener = logListeners.remove(process);

        // Null when the process was never added or was already removed.
        if (logListener != null) {
            try {
                process.getDistributedLoggerModel().removePropertyChangeListener(MESSAGE_ADDED_PROPERTY_NAME,
                        logListener);
            } catch (IllegalArgumentException iae) {
                // Logged at info level and swallowed, so losing a process never fails the
                // manager's removal callback.
                logger.info("Failed to remove log listener from process : " + process, iae);
            }
        }

    }

    /**
     * A {@link EntityModelManagerListener} that registers (and unregisters)
     * interest on process log messages as the processes are discovered (and
     * lost).
     * 
     */
    private class ProcessListener implements EntityModelManagerListener {
        /**
         * Only entity add and remove events matter here; the other callbacks do nothing.
         */
        public void connectedDomainTopicsChanged() {
        }

        public void entityAdded(EntityModel entityModel) {
            if (entityModel instanceof ProcessModel) {
                addProcess((ProcessModel) entityModel);
            }
        }

        public void entityRemoved(EntityModel entityModel) {
            if (entityModel instanceof ProcessModel) {
                removeProcess((ProcessModel) entityModel);
            }
        }

        public void filtersChanged(Set<EntityModelFilter> activeFilters) {
        }
    }

    /**
     * A {@link PropertyChangeListener} that notifies any listeners interested
     * on log messages of the whole application as collected from each process.
     * 
     */
    private class LogListener implements PropertyChangeListener {

        private final ProcessModel process;

        public LogListener(ProcessModel process) {
            this.process = process;
        }

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            @SuppressWarnings("unchecked")
            Sample<LogMessage> logMessage = (Sample<LogMessage>) event.getNewValue();
            // Built outside the lock so only the list update and the notification are serialized.
            ProcessLogMessage message = new ProcessLogMessage(process, logMessage);
            // Uses the same monitor as getSystemMessages and setHistoryDepth, so an add never
            // overlaps the copy or the swap of the list.
            synchronized (SystemLog.this) {
                messages.add(message);
                // Skips building the event when nobody listens. The old value is null, so
                // PropertyChangeSupport never suppresses it as unchanged. Listeners run while this
                // lock is held.
                if (changeSupport.hasListeners(MESSAGE_ADDED_PROPERTY_NAME)) {
                    changeSupport.firePropertyChange(MESSAGE_ADDED_PROPERTY_NAME, null, message);
                }
            }
        }

    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public void dispose() {
        // getPropertyChangeListeners returns an array, so removing entries inside the loop does
        // not disturb the iteration. Named listeners come back as proxies, and the single-argument
        // remove also accepts those.
        for (PropertyChangeListener listener : changeSupport.getPropertyChangeListeners()) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

}
