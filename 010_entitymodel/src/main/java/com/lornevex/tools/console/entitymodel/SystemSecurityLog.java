/*
 * Gathers security log samples from each discovered process into one depth-limited history and
 * re-announces each new entry to its own listeners. The ProcessListener from
 * getEntityModelManagerListener must be registered with an entity-model manager; its entityAdded
 * and entityRemoved callbacks attach or detach a per-process LogListener on that process's
 * security logger model, tracked in logListeners. Each LogListener wraps an incoming sample as a
 * ProcessSecurityLogMessage, appends it to messages and fires messageAdded. The instance monitor
 * guards messages and logListeners on all these paths.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.connext.infrastructure.Sample;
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

public class SystemSecurityLog implements BoundPropertyContainer {
    private static final Logger logger = Logger.getLogger(SystemSecurityLog.class);
    public static final int DEFAULT_LOG_MESSAGE_HISTORY = 4096;
    /**
     * Static, so one depth is shared by every instance; read from logging preferences once, when
     * the class loads.
     */
    private static int historyDepth = new LoggingPreferences().getSystemSecurityLogLength().getValue();
    public static final String MESSAGE_ADDED_PROPERTY_NAME = "messageAdded";
    protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Replaced wholesale by setHistoryDepth, so it is read only under the instance lock and never
     * cached.
     */
    private List<ProcessSecurityLogMessage> messages = new BoundArrayList<ProcessSecurityLogMessage>(historyDepth);

    private final ProcessListener processListener;
    /**
     * A TreeMap without a comparator, so ProcessModel keys rely on their natural ordering; keeps
     * the exact listener attached to each process so removeProcess can detach that same instance.
     */
    private final SortedMap<ProcessModel, LogListener> logListeners;

    public EntityModelManagerListener getEntityModelManagerListener() {
        return processListener;
    }

    public SystemSecurityLog() {
        processListener = new ProcessListener();
        logListeners = new TreeMap<ProcessModel, LogListener>();
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while new messages keep
     * arriving.
     */
    public synchronized List<ProcessSecurityLogMessage> getSystemSecurityMessages() {
        return new ArrayList<ProcessSecurityLogMessage>(messages);
    }

    /*
     * Registers interest on the process' log messages.
     */
    private synchronized void addProcess(ProcessModel process) {
        LogListener logListener = new LogListener(process);

        logListeners.put(process, logListener);

        process.getSecurityLoggerModel().addPropertyChangeListener(MESSAGE_ADDED_PROPERTY_NAME, logListener);
    }

    public int getHistoryDepth() {
        return historyDepth;
    }

    /**
     * Changes the shared static depth for all instances but rebuilds only this instance's list;
     * other instances keep their current lists until they call this too.
     */
    public synchronized void setHistoryDepth(int newHistoryDepth) {
        // The class lock is used because historyDepth is static and the instance lock would not
        // exclude another instance.
        synchronized (getClass()) {
            historyDepth = newHistoryDepth;
        }
        /*
         * Make a new bounded list with the new depth and add all the messages
         * from the prior history.
         */
        BoundArrayList<ProcessSecurityLogMessage> newMessages = new BoundArrayList<ProcessSecurityLogMessage>(historyDepth);
        // Copies the existing messages, oldest first, into the list built with the new depth.
        newMessages.addAll(messages);
        messages = newMessages;
    }

    /**
     * Unregisters interest on the process' log messages.
     * 
     * @param process
     *            the process to stop listening to
     */
    private synchronized void removeProcess(ProcessModel process) {
        // Removing first means the process is forgotten even if detaching below fails; a null
        // result means it was never added or is already gone, and nothing more happens.
        LogListener logListener = logListeners.remove(process);

        if (logListener != null) {
            try {
                process.getSecurityLoggerModel().removePropertyChangeListener(MESSAGE_ADDED_PROPERTY_NAME, logListener);
            } catch (IllegalArgumentException iae) {
                // The failure is logged at info level and not rethrown, so entity removal carries
                // on.
                logger.info("failed to remove log listener from process : " + process, iae);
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

        public void connectedDomainTopicsChanged() {
        }

        public void entityAdded(EntityModel entityModel) {
            // Only ProcessModel entities get a security log listener; other entity types are
            // ignored.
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
            Sample<BuiltinLoggingTypeV2> logMessage = (Sample<BuiltinLoggingTypeV2>) event.getNewValue();
            // The unchecked cast throws ClassCastException here for any other payload type, before
            // the lock is taken.
            ProcessSecurityLogMessage message = new ProcessSecurityLogMessage(process, logMessage);
            // Locks SystemSecurityLog.this, the same lock the synchronized methods use.
            synchronized (SystemSecurityLog.this) {
                messages.add(message);
                // Fires while still holding the lock, so listeners run under it and see messages
                // in append order; with a null old value the event is always delivered.
                changeSupport.firePropertyChange(MESSAGE_ADDED_PROPERTY_NAME, null, message);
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
        // The returned array includes proxies for name-specific registrations, and removing each
        // proxy clears those too; listeners attached to processes through logListeners stay in
        // place.
        for (PropertyChangeListener listener : changeSupport.getPropertyChangeListeners()) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

}
