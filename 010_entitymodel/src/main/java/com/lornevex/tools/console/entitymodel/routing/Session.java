/*
 * Models a session of a routing service. It combines the shared entity, domain, participant and
 * routing-entity contracts with SessionStatusSet status and SessionData, and reports its service
 * and domain route names.
 */
package com.lornevex.tools.console.entitymodel.routing;

import RTI.RoutingService.Monitoring.SessionData;
import RTI.RoutingService.Monitoring.SessionStatusSet;

import ca.odell.glazedlists.EventList;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.StatusSetAndDataProvider;

public interface Session 
    extends 
    EntityModel, 
    DdsDomainMember,
    StatusSetAndDataProvider<SessionStatusSet, SessionData>,
    RoutingServiceEntity,
    DomainParticipantMember
{
    String getServiceName(); 
    String getDomainRouteName();
    
    /**
     * Auto routes and plain routes are kept in separate observable EventLists, each with its own
     * lookup by name.
     */
    EventList<AutoRoute> getAutoRoutes();
    AutoRoute getAutoRoute(String autoRouteName);
    
    EventList<Route> getRoutes();
    Route getRoute(String routeName);
}
