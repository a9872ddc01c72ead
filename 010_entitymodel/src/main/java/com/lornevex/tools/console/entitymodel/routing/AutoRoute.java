/*
 * Models an auto route within a routing service session. It joins the shared entity, domain,
 * participant and routing-entity contracts and carries AutoRouteStatusSet status with
 * AutoRouteData. It reports its service, session and domain route names.
 */
package com.lornevex.tools.console.entitymodel.routing;

import RTI.RoutingService.Monitoring.AutoRouteData;
import RTI.RoutingService.Monitoring.AutoRouteStatusSet;

import ca.odell.glazedlists.EventList;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.StatusSetAndDataProvider;

public interface AutoRoute
    extends
    EntityModel,
    DdsDomainMember,
    StatusSetAndDataProvider<AutoRouteStatusSet, AutoRouteData>,
    RoutingServiceEntity,
    DomainParticipantMember
{
    String getServiceName();
    String getSessionName();
    String getDomainRouteName();
    
    /**
     * Returned as a Glazed Lists EventList, so views can listen for routes being added or removed;
     * getRoute looks one up by name.
     */
    EventList<Route> getRoutes();
    Route getRoute(String routeName);
}
