/*
 * Models a session inside a domain route with typed session monitoring data, listing its auto
 * routes and routes. Resource statistics come back as the service-admin session statistics type,
 * not as Routing3SessionResourceStatistics.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import RTI.RoutingService.Monitoring.SessionConfig;
import RTI.RoutingService.Monitoring.SessionEvent;
import RTI.RoutingService.Monitoring.SessionPeriodic;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminSessionResourceStatistics;

import java.util.List;

public interface Routing3Session extends 
	EntityModel, 
	DdsDomainMember, 
	RoutingServiceEntity,
	DomainParticipantMember,
	RoutingService3Entity<SessionConfig, SessionEvent, SessionPeriodic> {

	/**
	 * Property name for resource-statistics updates; whoever publishes and whoever listens must
	 * use this same string.
	 */
	static final String RESOURCE_STATISTICS_UPDATED_PROPERTY_NAME = "resourceStatistics";

	List<Routing3AutoRoute> getAutoRoutes();
	List<Routing3Route> getRoutes();
	ServiceAdminSessionResourceStatistics getResourceStatistics();
}
