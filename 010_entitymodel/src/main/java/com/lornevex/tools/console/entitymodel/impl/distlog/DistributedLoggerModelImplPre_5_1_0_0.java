/*
 * Models a distributed logger in a process older than 5.1.0.0. It keeps a bounded history of log
 * messages, the latest state and command-response samples, and a set of health reasons, and
 * announces changes as property events. Command sending is unsupported: isAbleToSendCommands is
 * false, the three command setters throw, and the command writer is ignored. Setting the
 * log-message publication handle adds the parent process's log capability; clearing it removes the
 * capability and empties the history.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dl.LogMessage;
import com.lornevex.dl.admin.CommandRequestDataWriter;
import com.lornevex.dl.admin.RTILoggerCategoryAndVerbositySeq;
import com.lornevex.dl.admin.RTILoggerPrintFormat;
import com.lornevex.dl.admin.State;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
import com.lornevex.tools.console.utils.BoundArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DistributedLoggerModelImplPre_5_1_0_0 extends BoundPropertyContainerImpl
        implements DistributedLoggerModel {

    /**
     * Static, so every instance shares one depth, read from logging preferences once when the
     * class loads.
     */
    private static int historyDepth = new LoggingPreferences().getProcessLogLength().getValue();

    protected ProcessModel parentProcessModel;
    protected InstanceHandle_t logMessagePublicationInstanceHandle;
    private Sample<State> state;
    private Sample<com.lornevex.tools.console.entitymodel.CommandResponse> commandResponse;
    /**
     * Not final, because setLogMessageHistoryDepth replaces the list.
     */
    protected List<Sample<LogMessage>> logMessages;
    /**
     * Reasons are only ever added here; nothing in this class removes one.
     */
    private final Set<HealthReason> healthReasons;

    public DistributedLoggerModelImplPre_5_1_0_0(ProcessModel parentProcessModel) {
        this.parentProcessModel = parentProcessModel;
        this.logMessages = new ArrayList<Sample<LogMessage>>();
        this.healthReasons = new HashSet<HealthReason>();
    }

    // ========================================================================
    // Log messages
    // ========================================================================

    @Override
    public synchronized List<Sample<LogMessage>> getLogMessages() {
        // Returns a read-only view of the live list, not a copy, so later additions show through
        // it.
        return Collections.unmodifiableList(logMessages);
    }

    @Override
    public List<Sample<LogMessage>> getLicenseRelatedLogMessages() {
        // Always an empty list for this version.
        return List.of();
    }

    @Override
    public synchronized void addLogMessage(Sample<LogMessage> logMessage) {
        logMessages.add(logMessage);

        // At most one message is dropped per add. With depth 3 and three stored messages, a fourth
        // add makes the size 4, and index 0, the oldest, is removed.
        if (logMessages.size() > getLogMessageHistoryDepth()) {
            logMessages.remove(0);
        }

        // The old value is null, so every added message is reported.
        changeSupport.firePropertyChange("messageAdded", null, logMessage);

        // Lower levels are more severe: 300 or below adds an error reason, 301 to 400 adds a
        // warning, and anything higher adds nothing. Set.add is true only the first time, so
        // "healthReasons" fires once per reason, not once per message.
        if (logMessage.getData().level <= 300) {
            if (this.healthReasons.add(HealthReason.LOG_ENTRY_ERROR)) {
                changeSupport.firePropertyChange("healthReasons", null, this.healthReasons);
            }
        } else if (logMessage.getData().level <= 400) {
            if (this.healthReasons.add(HealthReason.LOG_ENTRY_WARNING)) {
                changeSupport.firePropertyChange("healthReasons", null, this.healthReasons);
            }
        }
    }

    // ========================================================================
    // Distributed Logger's State
    // ========================================================================

    @Override
    public Sample<State> getState() {
        return state;
    }

    @Override
    public void setState(Sample<State> state) {
        Sample<State> oldState = this.state;
        this.state = state;
        // An event is built only when someone listens on "state"; without listeners the value is
        // still stored.
        if (this.changeSupport.hasListeners("state")) {
            this.changeSupport.firePropertyChange("state", oldState, this.state);
        }
    }

    @Override
    public Set<HealthReason> getHealthReasons() {
        // Returns the live, modifiable set, not a copy.
        return this.healthReasons;
    }

    // ========================================================================
    // Commands
    // ========================================================================

    @Override
    public Sample<CommandResponse> getCommandResponse() {
        return commandResponse;
    }

    @Override
    public void setCommandResponse(Sample<CommandResponse> commandResponse) {
        Sample<CommandResponse> oldCommandResponse = this.commandResponse;
        this.commandResponse = commandResponse;
        // Null is accepted and reported as a change from the old value; CommandResponseWaiter
        // listens on this property.
        if (this.changeSupport.hasListeners("commandResponse")) {
            this.changeSupport.firePropertyChange("commandResponse", oldCommandResponse,
                    this.commandResponse);

        }
    }

    @Override
    public boolean isAbleToSendCommands() {
        return false;
    }

    @Override
    public CommandResponse setFilterLevel(int newLevel) throws Exception {
        throw new UnsupportedOperationException(
                "Sending commands to this version of Distributed Logger is not supported");
    }

    @Override
    public CommandResponse setRTILoggerLevels(RTILoggerCategoryAndVerbositySeq verbosities)
            throws Exception {
        throw new UnsupportedOperationException(
                "Sending commands to this version of Distributed Logger is not supported");
    }

    @Override
    public CommandResponse setRTILoggerPrintFormat(RTILoggerPrintFormat printFormat)
            throws Exception {
        throw new UnsupportedOperationException(
                "Sending commands to this version of Distributed Logger is not supported");
    }

    // ========================================================================
    // Other stuff
    // ========================================================================

    @Override
    public InstanceHandle_t getLogMessagePublicationInstanceHandle() {
        return null;
    }

    private synchronized void clearLogMessages() {
        logMessages.clear();
    }

    @Override
    public void setLogMessagePublicationInstanceHandle(InstanceHandle_t logMessagePublicationInstanceHandle) {

        // The comparison is by reference: passing the same handle object does nothing, while an
        // equal but distinct object is processed again.
        if (this.logMessagePublicationInstanceHandle == logMessagePublicationInstanceHandle) {
            return;
        }

        this.logMessagePublicationInstanceHandle = logMessagePublicationInstanceHandle;

        // A non-null handle adds the capability; null removes it and also drops the whole message
        // history.
        if (logMessagePublicationInstanceHandle != null) {
            parentProcessModel.getCapabilities().add(ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES);
        } else {
            parentProcessModel.getCapabilities().remove(ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES);
            this.clearLogMessages();
        }

    }

    @Override
    public CommandRequestDataWriter getCommandRequestDataWriter() {
        return null;
    }

    @Override
    public void setCommandRequestDataWriter(
            CommandRequestDataWriter commandRequestDataWriter, InstanceHandle_t publicationHandle) {
    }

    @Override
    public int getLogMessageHistoryDepth() {
        return historyDepth;
    }

    @Override
    public void setLogMessageHistoryDepth(int newDepth) {
        // The static depth is written under the lock of the runtime class. The new value governs
        // trimming in addLogMessage for every instance, but only this instance's list is copied.
        synchronized (this.getClass()) {
            historyDepth = newDepth;
        }

        // The list is created with newDepth as its argument, and all current messages are copied
        // into it before the field is switched.
        List<Sample<LogMessage>> newLogMessages = new BoundArrayList<Sample<LogMessage>>(newDepth);
        newLogMessages.addAll(this.logMessages);

        // the old List is not changed; it is swapped out entirely
        this.logMessages = newLogMessages;
    }

}
