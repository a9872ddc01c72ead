package com.lornevex.tools.console.entitymodel.impl.seclog;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.DDSSecurity.LoggingLevel;
import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.SecurityLoggerModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
import com.lornevex.tools.console.utils.BoundArrayList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * Implementation of SecurityLoggerModel for Connext DDS version 5.2.5.0.
 *
 */
public class SecurityLoggerModelImpl_5_2_5_0 extends BoundPropertyContainerImpl implements SecurityLoggerModel {

    /**
     * The depth is static, read once from the preferences when the class loads, and shared by
     * every instance.
     */
    private static int historyDepth = new LoggingPreferences().getSecurityLogLength().getValue();

    /**
     * Parent process model.
     */
    protected ProcessModel parentProcessModel;

    /**
     * List of log messages received.
     */
    protected List<Sample<BuiltinLoggingTypeV2>> logMessages;

    /**
     * The set of current health reasons that this container is contributing to the SecurityLogger. This container
     * contributes a health reason when it receives a LogMessage with a severity of warning level or more severe.
     */
    private final Set<HealthReason> healthReasons;

    /**
     * Creates a new SecurityLoggerModel for a process running in Connext DDS version 5.2.5.0
     * 
     * @param parentProcessModel
     *            parent process model
     */
    protected SecurityLoggerModelImpl_5_2_5_0(ProcessModel parentProcessModel) {
        this.parentProcessModel = parentProcessModel;
        // The bound list is given historyDepth as its limit, so the history it keeps is capped at
        // that many messages.
        logMessages = new BoundArrayList<Sample<BuiltinLoggingTypeV2>>(historyDepth);
        this.healthReasons = new HashSet<HealthReason>();
    }

    /**
     * Returns a snapshot of the current log message history.
     * 
     * @return current log message history
     */
    @Override
    public synchronized List<Sample<BuiltinLoggingTypeV2>> getLogMessages() {
        // A copy is returned so callers can iterate while new messages arrive.
        return new ArrayList<Sample<BuiltinLoggingTypeV2>>(logMessages);
    }

    private synchronized void clearLogMessages() {
        logMessages.clear();
    }

    /**
     * Adds the BuiltinLoggingTypeV2 sample.
     * 
     * @param logMessage message to add
     */
    @Override
    public void addLogMessage(Sample<BuiltinLoggingTypeV2> logMessage) {
        // This locks on the model itself, as getLogMessages, clearLogMessages and
        // setLogMessageHistoryDepth do, so they exclude each other. messageAdded fires after the
        // lock: its listener, the table viewer, takes its own lock, under which it reads the model.
        synchronized (this) {
            logMessages.add(logMessage);
            // Lower ordinals are more severe: at or below ERROR_LEVEL adds the error reason,
            // otherwise at or below WARNING_LEVEL adds the warning reason.
            if (logMessage.getData().severity.ordinal() <= LoggingLevel.ERROR_LEVEL
                    .ordinal()) {
                // The change event fires only when the reason is new, so repeated errors send no
                // further health events.
                if (healthReasons.add(HealthReason.SECURITY_LOG_ENTRY_ERROR)) {
                    changeSupport.firePropertyChange("healthReasons", null, healthReasons);
                }
            } else if (logMessage.getData().severity.ordinal() <= LoggingLevel.WARNING_LEVEL.ordinal()) {
                if (healthReasons.add(HealthReason.SECURITY_LOG_ENTRY_WARNING)) {
                    changeSupport.firePropertyChange("healthReasons", null, healthReasons);
                }
            }
        }
        changeSupport.firePropertyChange("messageAdded", null, logMessage);
    }

    /**
     * The set of current health reasons that this container is contributing to the Interface.
     * 
     * @return the current health reasons for this subcontainer.
     */
    @Override
    public Set<HealthReason> getHealthReasons() {
        return healthReasons;
    }

    /**
     * The maximum number of logMessages to exist in the LogMessage history
     * 
     * @return the number of LogMessages to retain in the history
     */
    @Override
    public int getLogMessageHistoryDepth() {
        return historyDepth;
    }

    /**
     * Set the history depth for log messages
     * 
     * @param newDepth is the new history depth, must be greater than 0
     */
    @Override
    public synchronized void setLogMessageHistoryDepth(int newDepth) {
        // The static depth is written under the class lock because every instance shares it.
        synchronized (this.getClass()) {
            historyDepth = newDepth;
        }
        // create a new ArrayList of the desired capacity and copy over any necessary LogMessages
        List<Sample<BuiltinLoggingTypeV2>> newLogMessages = new BoundArrayList<Sample<BuiltinLoggingTypeV2>>(newDepth);
        newLogMessages.addAll(logMessages);
        logMessages = newLogMessages;
    }

    @Override
    public void setLogMessagePublicationInstanceHandle(InstanceHandle_t logMessagePublicationInstanceHandle) {

        // A non-null handle adds the capability; null removes it and also clears the stored
        // history.
        if (logMessagePublicationInstanceHandle != null) {
            parentProcessModel.getCapabilities().add(ProcessCapability.PROVIDES_SECURITY_LOGGER_MESSAGES);
        } else {
            parentProcessModel.getCapabilities().remove(ProcessCapability.PROVIDES_SECURITY_LOGGER_MESSAGES);
            clearLogMessages();
        }
    }
}
