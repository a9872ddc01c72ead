/*
 * Models a routing service through the service-admin contracts: RtiService,
 * ServiceAdminRtiService, RoutingServiceEntity and RoutingService3Entity typed with the routing
 * ServiceConfig, ServiceEvent and ServicePeriodic monitoring types. The administration requester
 * accessors are redeclared with @Override, so a supertype already declares them; the setter pairs
 * the requester with an instance handle.
 */
package com.lornevex.tools.console.entitymodel;

import RTI.RoutingService.Monitoring.ServiceConfig;
import RTI.RoutingService.Monitoring.ServiceEvent;
import RTI.RoutingService.Monitoring.ServicePeriodic;
import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandRequest;

import com.lornevex.connext.requestreply.Requester;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminRtiService;

import java.util.List;

public interface RoutingService3 extends RtiService, ServiceAdminRtiService, RoutingServiceEntity,
        RoutingService3Entity<ServiceConfig, ServiceEvent, ServicePeriodic> {
    
    /**
     * A plain List of Routing3DomainRoute, unlike the EventList of DomainRoute in RoutingService.
     */
    public List<Routing3DomainRoute> getDomainRoutes();

    /**
     * @return the service administration requester
     */
    @Override
    public Requester<CommandRequest, CommandReply> getAdministrationRequester();

    /**
     * @param administrationRequester the service administration requester to set
     */
    @Override
    public void setAdministrationRequester(Requester<CommandRequest, CommandReply> administrationRequester, 
            InstanceHandle_t key);

}
