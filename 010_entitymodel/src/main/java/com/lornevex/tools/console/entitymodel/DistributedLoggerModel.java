/*
 * Describes a distributed logger model with several parts: a list of log messages with a settable
 * history depth, a separate list of license-related messages, and the latest state and command
 * response samples. It also holds a set of health reasons. Each part has a property name for
 * change events. The filter level, logger verbosity and print format calls each return a
 * CommandResponse or throw. They work with the command request writer supplied, together with an
 * instance handle, through setCommandRequestDataWriter.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dl.LogMessage;
import com.lornevex.dl.admin.CommandRequestDataWriter;
import com.lornevex.dl.admin.RTILoggerCategoryAndVerbositySeq;
import com.lornevex.dl.admin.RTILoggerPrintFormat;
import com.lornevex.dl.admin.State;
import com.lornevex.tools.console.entitymodel.health.HealthReason;

import java.util.List;
import java.util.Set;

public interface DistributedLoggerModel extends BoundPropertyContainer {
    public static final int DEFAULT_LOG_MESSAGE_HISTORY = 2048;
    public static final int DEFAULT_LICENSE_RELATED_LOG_MESSAGE_HISTORY = 128;

    /**
     * Names used when firing change events; listeners registered for a single property must pass
     * these exact strings.
     */
    public static final String STATE_PROPERTY_NAME = "state";
    public static final String COMMAND_RESPONSE_PROPERTY_NAME = "commandResponse";
    public static final String HEALTH_REASONS_PROPERTY_NAME = "healthReasons";
    public static final String MESSAGE_ADDED_PROPERTY_NAME = "messageAdded";
    public static final String LICENSE_MESSAGE_ADDED_PROPERTY_NAME = "licenseMessageAdded";

    public List<Sample<LogMessage>> getLogMessages();
    public List<Sample<LogMessage>> getLicenseRelatedLogMessages();

    public void addLogMessage(Sample<LogMessage> logMessage);

    public int getLogMessageHistoryDepth();
    public void setLogMessageHistoryDepth(int historyDepth);

    public Sample<State> getState();
    public void setState(Sample<State> state);

    public Set<HealthReason> getHealthReasons();

    public Sample<CommandResponse> getCommandResponse();
    public void setCommandResponse(Sample<CommandResponse> response);

    public boolean isAbleToSendCommands();

    /**
     * Takes a numeric level; DistributedLoggerLevel.enumForLevel maps such numbers to names, for
     * example 400 to Warning.
     */
    public CommandResponse setFilterLevel(int logLevel) throws Exception;

    public CommandResponse setRTILoggerLevels(RTILoggerCategoryAndVerbositySeq categoryAndVerbositySeq) throws Exception;

    public CommandResponse setRTILoggerPrintFormat(RTILoggerPrintFormat printFormat) throws Exception;

    public CommandRequestDataWriter getCommandRequestDataWriter();
    public void setCommandRequestDataWriter(CommandRequestDataWriter writer, InstanceHandle_t instanceHandle);

    public InstanceHandle_t getLogMessagePublicationInstanceHandle();

    public void setLogMessagePublicationInstanceHandle(InstanceHandle_t instanceHandle);
}
