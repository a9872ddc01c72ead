/*
 * Models a domain route of a routing service. It combines the shared entity, domain, participant
 * and routing-entity contracts with DomainRouteStatusSet status and DomainRouteData, and groups
 * its sessions into an observable EventList that can also be searched by session name.
 */
package com.lornevex.tools.console.entitymodel.routing;

import RTI.RoutingService.Monitoring.DomainRouteData;
import RTI.RoutingService.Monitoring.DomainRouteStatusSet;

import ca.odell.glazedlists.EventList;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.StatusSetAndDataProvider;

public interface DomainRoute 
    extends 
    EntityModel, 
    DdsDomainMember,
    StatusSetAndDataProvider<DomainRouteStatusSet, DomainRouteData>,
    RoutingServiceEntity,
    DomainParticipantMember
{
    String getServiceName();
    
    EventList<Session> getSessions();
    Session getSession(String sessionName);
}
