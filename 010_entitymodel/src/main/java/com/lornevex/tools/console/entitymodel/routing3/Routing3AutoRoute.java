/*
 * Models an auto route. It combines the entity, domain, routing-service and participant views with
 * typed auto-route config, event and periodic data. It lists routes as the counterpart of
 * Routing3Route.getAutoRouteCreator.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import RTI.RoutingService.Monitoring.AutoRouteConfig;
import RTI.RoutingService.Monitoring.AutoRouteEvent;
import RTI.RoutingService.Monitoring.AutoRoutePeriodic;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

import java.util.List;

public interface Routing3AutoRoute extends 
	EntityModel, 
	DdsDomainMember,
	RoutingServiceEntity,
	DomainParticipantMember,
	RoutingService3Entity<AutoRouteConfig, AutoRouteEvent, AutoRoutePeriodic> {
	List<Routing3Route> getRoutes();
}
