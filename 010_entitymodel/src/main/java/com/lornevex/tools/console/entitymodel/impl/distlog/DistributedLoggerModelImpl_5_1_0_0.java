/*
 * Keeps the console's view of one remote Distributed Logger: a bounded history of received log
 * messages, a separate history of the license-related ones, the latest State and command response
 * samples, and the health reasons the messages raise. Reader listeners push samples in through
 * addLogMessage, setState and the publication handle setter, and each change is announced to
 * property listeners through changeSupport. Commands can be sent only after
 * setCommandRequestDataWriter has supplied a writer, and that call also fills in the originator
 * and target ids that every request carries. Both history depths are class-wide and are read once
 * from logging preferences when the class loads.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dl.LogMessage;
import com.lornevex.dl.admin.CommandKind;
import com.lornevex.dl.admin.CommandRequest;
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
import com.lornevex.tools.console.entitymodel.license.LicenseUtils;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
import com.lornevex.tools.console.utils.BoundArrayList;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class DistributedLoggerModelImpl_5_1_0_0 extends BoundPropertyContainerImpl implements DistributedLoggerModel {
    private static final Logger logger = Logger
            .getLogger(DistributedLoggerModelImpl_5_1_0_0.class);
    /**
     * Shared by every instance. The constructor uses it to bound logMessages, and
     * setLogMessageHistoryDepth changes it for the whole class.
     */
    private static int historyDepth;
    private static int licenseRelatedhistoryDepth;
    
    static {
    	// Read once when the class loads, so later preference changes reach instances only through
    	// setLogMessageHistoryDepth for the main history; the license history depth has no setter
    	// in this class.
    	LoggingPreferences loggingPrefs = new LoggingPreferences();
    	
    	historyDepth = loggingPrefs.getProcessLogLength().getValue();
    	licenseRelatedhistoryDepth = loggingPrefs.getProcessLicenseRelatedLogLength().getValue();
    }
    
    protected ProcessModel parentProcessModel;

    /**
     * Null before the first sample arrives and again after a sample without valid data.
     */
    protected Sample<State> state;
    protected Sample<CommandResponse> commandResponse;
    protected List<Sample<LogMessage>> logMessages;
    protected List<Sample<LogMessage>> licenseRelatedLogMessages;
    protected CommandRequestDataWriter commandRequestDataWriter;
    /**
     * Non-null while a log message publication is matched, and its presence decides the
     * PROVIDES_DISTRIBUTED_LOGGER_MESSAGES capability.
     */
    protected InstanceHandle_t logMessagePublicationInstanceHandle;

    // corresponds to the ID of the Distributed Logger Service to
    // which this entity model corresponds
    protected int targetHostId;
    /**
     * Both target ids come from the first two key words of the publication handle given to
     * setCommandRequestDataWriter.
     */
    protected int targetAppId;
    
    // corresponds to the ID of the application that is
    // using this entity model to control the Distributed Logger
    // Service
    protected int originatorHostId;
    /**
     * Taken from the wire protocol QoS of the participant that owns the command writer.
     */
    protected int originatorAppId;

    /**
     * No method of this class removes a reason, and clearing the messages leaves the reasons in
     * place.
     */
    private final Set<HealthReason> healthReasons;

	protected DistributedLoggerModelImpl_5_1_0_0(ProcessModel parentProcessModel) {
        this.parentProcessModel = parentProcessModel;
        
        // These are BoundArrayLists so that they stay within the history limit
        this.logMessages = new BoundArrayList<Sample<LogMessage>>(historyDepth);
        this.licenseRelatedLogMessages = new BoundArrayList<Sample<LogMessage>>(licenseRelatedhistoryDepth);
        this.healthReasons = new HashSet<HealthReason>();
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate over it while new messages keep
     * arriving.
     */
    public synchronized List<Sample<LogMessage>> getLogMessages() {
        return new ArrayList<Sample<LogMessage>>(this.logMessages);
    }

    public synchronized List<Sample<LogMessage>> getLicenseRelatedLogMessages() {
        return new ArrayList<Sample<LogMessage>>(this.licenseRelatedLogMessages);
    }

    private synchronized void clearLogMessages() {
        this.logMessages.clear();
        this.licenseRelatedLogMessages.clear();
    }
    
    /**
     * Every message goes into the main history, and messages that LicenseUtils marks as
     * license-related also go into the second history. Events fire in this order: messageAdded,
     * then licenseMessageAdded, then any healthReasons change.
     */
    public synchronized void addLogMessage(Sample<LogMessage> logMessage) {
        this.logMessages.add(logMessage);
        if (this.changeSupport.hasListeners("messageAdded")) {
            this.changeSupport.firePropertyChange("messageAdded", null, logMessage);
        }
        boolean isLicenseRelated = LicenseUtils.isLogMessageLicenseRelated(logMessage.getData().message);
		if (isLicenseRelated) {
        	this.licenseRelatedLogMessages.add(logMessage);
        	if (this.changeSupport.hasListeners("licenseMessageAdded")) {
        		this.changeSupport.firePropertyChange("licenseMessageAdded", null, logMessage);
            }
        }
        // levels up to 300 are errors, up to 400 warnings
        if (logMessage.getData().level <= 300) {
        	// Set.add returns true only the first time, so each reason fires one healthReasons
        	// event. For example, level 300 adds LOG_ENTRY_ERROR, level 350 adds LOG_ENTRY_WARNING
        	// and level 500 adds nothing. The event passes null as the old value and the live set
        	// as the new one.
        	if (this.healthReasons.add(HealthReason.LOG_ENTRY_ERROR)) {
        		this.changeSupport.firePropertyChange("healthReasons", null, this.healthReasons);
        	}
        	// A license-related message at error or warning level also adds LICENSE_LIMITS;
        	// messages above 400 never do.
        	if (isLicenseRelated && this.healthReasons.add(HealthReason.LICENSE_LIMITS)) {
        		this.changeSupport.firePropertyChange("healthReasons", null, this.healthReasons);
            }
        } else if (logMessage.getData().level <= 400) {
        	if (this.healthReasons.add(HealthReason.LOG_ENTRY_WARNING)) {
        		this.changeSupport.firePropertyChange("healthReasons", null, this.healthReasons);
        	}
        	if (isLicenseRelated && this.healthReasons.add(HealthReason.LICENSE_LIMITS)) {
        		this.changeSupport.firePropertyChange("healthReasons", null, this.healthReasons);
            }
        }
    }
    
    public Sample<State> getState() {
        return this.state;
    }

    /**
     * The old value is kept so listeners see both samples. Null is allowed here, and
     * StateDataReaderListener passes it for samples without valid data.
     */
    public void setState(Sample<State> state) {
        Sample<State> oldState = this.state;
        this.state = state;
        if (this.changeSupport.hasListeners("state")) {
            this.changeSupport.firePropertyChange("state", oldState, this.state);
        }
    }
    
    public Set<HealthReason> getHealthReasons() {
    	// Returns the live set rather than a copy, so callers see later additions.
    	return this.healthReasons;
    }
    
    public Sample<CommandResponse> getCommandResponse() {
        return this.commandResponse;
    }
    
    public void setCommandResponse(Sample<CommandResponse> commandResponse) {
        Sample<CommandResponse> oldCommandResponse = this.commandResponse;
        this.commandResponse = commandResponse;
        if (this.changeSupport.hasListeners("commandResponse")) {
            this.changeSupport.firePropertyChange("commandResponse", oldCommandResponse, this.commandResponse);
        }
    }

    /**
     * True exactly while a command writer is set.
     */
    public boolean isAbleToSendCommands() {
        if (this.commandRequestDataWriter != null) {
            return true;
        }
        return false;
    }

    /**
     * Throws IllegalStateException when there is no writer, because generateCommandRequest would
     * otherwise return null. The waiter is created before the write and keyed by the request's
     * originator id and invocation, and the method returns the data of the sample the waiter
     * yields.
     */
    public CommandResponse setFilterLevel(int newLevel) throws Exception {
        if (!isAbleToSendCommands()) {
            throw new IllegalStateException(
                    "currently unable to send commands to the remote Distributed Logger object represented by this entity model");
        }

        CommandRequest commandRequest = generateCommandRequest();
        CommandResponseWaiter responseWaiter = new CommandResponseWaiter(this,
                commandRequest.originatorHostAndAppId, commandRequest.invocation);

        commandRequest.command.filterLevel(newLevel);
        sendCommand(commandRequest);

        return responseWaiter.getValue().getData();
    }
    
    public CommandResponse setRTILoggerLevels(
            RTILoggerCategoryAndVerbositySeq verbosities) throws Exception {
        if (!isAbleToSendCommands()) {
            throw new IllegalStateException(
                    "currently unable to send commands to the remote Distributed Logger object represented by this entity model");
        }

        CommandRequest commandRequest = generateCommandRequest();
        CommandResponseWaiter responseWaiter = new CommandResponseWaiter(this,
                commandRequest.originatorHostAndAppId, commandRequest.invocation);
        // Unlike the other command methods, this one sets _d directly before reading the
        // categoryAndVerbosity bound.
        commandRequest.command._d = CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL;

        int maxSize = commandRequest.command.categoryAndVerbosity()
                .getMaximum();
        // Trims the caller's own sequence from the end. For example, with a maximum of 10 and 12
        // entries, the last two entries are removed and a warning is logged.
        if (verbosities.size() > maxSize) {
            logger.warn("too many items (" + verbosities.size()
                    + ") in verbosities : max " + maxSize);
            while (verbosities.size() > maxSize) {
                verbosities.remove(verbosities.size() - 1);
            }
        }
        commandRequest.command.categoryAndVerbosity(verbosities);

        sendCommand(commandRequest);

        return responseWaiter.getValue().getData();
    }
    
    /**
     * Follows the same request, wait and send steps as setFilterLevel, with the print format as
     * the command.
     */
    public CommandResponse setRTILoggerPrintFormat(RTILoggerPrintFormat printFormat) throws Exception {
        if (!isAbleToSendCommands()) {
            throw new IllegalStateException(
                    "currently unable to send commands to the remote Distributed Logger object represented by this entity model");
        }

        CommandRequest commandRequest = generateCommandRequest();
        CommandResponseWaiter responseWaiter = new CommandResponseWaiter(this,
                commandRequest.originatorHostAndAppId, commandRequest.invocation);
        commandRequest.command.printFormat(printFormat);
        sendCommand(commandRequest);

        return responseWaiter.getValue().getData();
    }
    
    /**
     * Returns null when there is no writer. Each request carries this model's target and
     * originator ids and a fresh invocation number from DistributedLoggerInvocation; the response
     * waiter is keyed on the originator id and that invocation.
     */
    protected CommandRequest generateCommandRequest() {
        if (this.commandRequestDataWriter == null) {
            return null;
        }

        CommandRequest commandRequest = new CommandRequest();
        commandRequest.targetHostAndAppId.rtps_host_id = this.targetHostId;
        commandRequest.targetHostAndAppId.rtps_app_id = this.targetAppId;
        commandRequest.originatorHostAndAppId.rtps_host_id = this.originatorHostId;
        commandRequest.originatorHostAndAppId.rtps_app_id = this.originatorAppId;
        commandRequest.invocation = DistributedLoggerInvocation
                .getNextInvocation();

        return commandRequest;
    }

    /**
     * Writes with HANDLE_NIL so the writer works out the instance from the request's key fields.
     */
    protected synchronized void sendCommand(CommandRequest commandRequest) throws Exception {
        if (this.commandRequestDataWriter == null) {
            throw new IllegalStateException("commandRequestDataWriter == null");
        }
        this.commandRequestDataWriter.write(commandRequest,
                InstanceHandle_t.HANDLE_NIL);
    }

    public InstanceHandle_t getLogMessagePublicationInstanceHandle() {
        return this.logMessagePublicationInstanceHandle;
    }

    public void setLogMessagePublicationInstanceHandle(
            InstanceHandle_t logMessagePublicationInstanceHandle) {
        // Compares references, so passing an equal but distinct handle still counts as a change.
        if (this.logMessagePublicationInstanceHandle == logMessagePublicationInstanceHandle) {
            return;
        }

        this.logMessagePublicationInstanceHandle = logMessagePublicationInstanceHandle;

        if (this.logMessagePublicationInstanceHandle != null) {
            this.parentProcessModel.getCapabilities().add(
                    ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES);
        } else {
            this.parentProcessModel.getCapabilities().remove(
                    ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES);
            // Losing the publication drops both histories but keeps the health reasons.
            this.clearLogMessages();
        }
    }

    public CommandRequestDataWriter getCommandRequestDataWriter() {
        return this.commandRequestDataWriter;
    }

    public void setCommandRequestDataWriter(
            CommandRequestDataWriter commandRequestDataWriter, InstanceHandle_t publicationHandle) {
        // The reference check makes repeated calls with the same writer no-ops, so the ids and
        // capabilities stay untouched.
        if (this.commandRequestDataWriter == commandRequestDataWriter) {
            return;
        }

        this.commandRequestDataWriter = commandRequestDataWriter;

        if (commandRequestDataWriter != null) {
        	// the PublicationHandle is only used when commandRequestDataWriter is not null
        	
            DomainParticipantQos participantQos = new DomainParticipantQos();
            // The originator is the local participant that owns the writer, and its RTPS host and
            // app ids go into every later request.
            commandRequestDataWriter.get_publisher().get_participant()
                    .get_qos(participantQos);
            this.originatorHostId = participantQos.wire_protocol.rtps_host_id;
            this.originatorAppId = participantQos.wire_protocol.rtps_app_id;
            
            BuiltinTopicKey_t publicationKey = 
            	InstanceHandleUtils.instanceHandleToBuiltinTopicKey(publicationHandle);
            // The first two words of the builtin key decoded from publicationHandle become the
            // target ids.
            this.targetHostId = publicationKey.value[0];
            this.targetAppId = publicationKey.value[1];
        }

        // Passing null clears only the writer and the capability; the previous ids remain in their
        // fields.
        if (commandRequestDataWriter != null) {
            this.parentProcessModel.getCapabilities().add(
                    ProcessCapability.DISTRIBUTED_LOGGER_ADMINISTRABLE);
        } else {
            this.parentProcessModel.getCapabilities().remove(
                    ProcessCapability.DISTRIBUTED_LOGGER_ADMINISTRABLE);
        }
    }

    /**
     * Returns the class-wide depth. This can differ from the bound of an instance whose list was
     * built before another instance changed the depth.
     */
    public int getLogMessageHistoryDepth() {
        return DistributedLoggerModelImpl_5_1_0_0.historyDepth;
    }

    /**
     * Takes the class lock for the static write and the instance lock for swapping the list. Only
     * this instance's list is rebuilt: existing messages are copied into a new BoundArrayList of
     * the new depth, and listeners receive no event.
     */
    public synchronized void setLogMessageHistoryDepth(int newDepth) {
    	synchronized (this.getClass()) {
    		DistributedLoggerModelImpl_5_1_0_0.historyDepth = newDepth;
        }

        List<Sample<LogMessage>> newLogMessages = 
            new BoundArrayList<Sample<LogMessage>>(newDepth);
        newLogMessages.addAll(this.logMessages);
        this.logMessages = newLogMessages;
    }
}
