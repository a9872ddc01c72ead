/*
 * Models a single route of a routing service. It combines the shared entity, domain, participant
 * and routing-entity contracts with RouteStatusSet status and RouteData, and reports the names of
 * its service, session and domain route.
 */
package com.lornevex.tools.console.entitymodel.routing;

import RTI.RoutingService.Monitoring.RouteData;
import RTI.RoutingService.Monitoring.RouteStatusSet;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.StatusSetAndDataProvider;

public interface Route 
    extends 
    EntityModel,
    DdsDomainMember,
    StatusSetAndDataProvider<RouteStatusSet, RouteData>,
    RoutingServiceEntity,
    DomainParticipantMember
{
    String getServiceName();
    String getSessionName();
    String getDomainRouteName();
}
