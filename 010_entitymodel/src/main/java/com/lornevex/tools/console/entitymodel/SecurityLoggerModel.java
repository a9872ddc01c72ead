/*
 * Models a security log: recent BuiltinLoggingTypeV2 log message samples with a settable history
 * depth, a set of health reasons and an instance handle for the log message publication.
 * DEFAULT_LOG_MESSAGE_HISTORY holds 2048, and property names identify health reason changes and
 * message additions.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.health.HealthReason;

import java.util.List;
import java.util.Set;

public interface SecurityLoggerModel extends BoundPropertyContainer {
    
    public static final int DEFAULT_LOG_MESSAGE_HISTORY = 2048;
    
    public static final String HEALTH_REASONS_PROPERTY_NAME = "healthReasons";
    public static final String MESSAGE_ADDED_PROPERTY_NAME = "messageAdded";


    /**
     * @return the log messages
     */
    public List<Sample<BuiltinLoggingTypeV2>> getLogMessages();

    /**
     * @param logMessageSample the log message to add
     */
    public void addLogMessage(Sample<BuiltinLoggingTypeV2> logMessageSample);
 
    public int getLogMessageHistoryDepth();
    
    public void setLogMessageHistoryDepth(int depth);

    /**
     * @return the health reason set
     */
    public Set<HealthReason> getHealthReasons();

    public void setLogMessagePublicationInstanceHandle(InstanceHandle_t key);

}
