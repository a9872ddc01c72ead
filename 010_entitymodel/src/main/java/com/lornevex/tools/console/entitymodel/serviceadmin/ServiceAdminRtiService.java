/*
 * Declares how a service model is wired to remote administration: a command request/reply
 * requester paired with an instance handle, a monitoring-capability flag, and the service's
 * resource GUID.
 */
package com.lornevex.tools.console.entitymodel.serviceadmin;

import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandRequest;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.connext.requestreply.Requester;
import com.lornevex.dds.infrastructure.InstanceHandle_t;

public interface ServiceAdminRtiService {

    public void setAdministrationRequester(
            Requester<CommandRequest, CommandReply> requester,
            InstanceHandle_t instanceHandle);

    public Requester<CommandRequest, CommandReply> getAdministrationRequester();

    public void setMonitoringCapability(boolean capability);

    public void setObjectGuid(ResourceGuid guid);
}
