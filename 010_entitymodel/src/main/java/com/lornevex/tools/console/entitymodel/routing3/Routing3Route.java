/*
 * Models one route with typed route monitoring data. Its accessors trace the data path from a list
 * of inputs, through a single processor, to a list of outputs. It also links back to the auto
 * route returned by getAutoRouteCreator.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import RTI.RoutingService.Monitoring.RouteConfig;
import RTI.RoutingService.Monitoring.RouteEvent;
import RTI.RoutingService.Monitoring.RoutePeriodic;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

import java.util.List;

public interface Routing3Route extends 
	EntityModel,
	DdsDomainMember,
	RoutingServiceEntity,
	DomainParticipantMember,
	RoutingService3Entity<RouteConfig, RouteEvent, RoutePeriodic> {
	Routing3AutoRoute getAutoRouteCreator();
	List<Routing3RouteInput> getInputs();
	Routing3Processor getProcessor();
	List<Routing3RouteOutput> getOutputs();
}
