/*
 * Models a domain route, the top of the connection and session tree. It carries typed domain-route
 * monitoring data through RoutingService3Entity. It exposes its connections both as a list and by
 * name, and lists its sessions.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import RTI.RoutingService.Monitoring.DomainRouteConfig;
import RTI.RoutingService.Monitoring.DomainRouteEvent;
import RTI.RoutingService.Monitoring.DomainRoutePeriodic;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

import java.util.List;

public interface Routing3DomainRoute extends
	EntityModel,
	DdsDomainMember,
	RoutingServiceEntity,
	DomainParticipantMember,
	RoutingService3Entity<DomainRouteConfig, DomainRouteEvent, DomainRoutePeriodic> {
	List<Routing3Connection> getConnections();
	Routing3Connection getConnection(String connectionName);
	List<Routing3Session> getSessions();
}
