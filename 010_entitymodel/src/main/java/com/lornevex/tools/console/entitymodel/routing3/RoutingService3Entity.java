/*
 * Narrows ServiceAdminEntity for routing-service entities. CONFIG and EVENT must be monitoring
 * entity types, while PERIODIC has no bound. getResourceID is redeclared, and an accessor for the
 * routing-service entity state is added.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import RTI.Service.Monitoring.EntityConfig;
import RTI.Service.Monitoring.EntityEvent;

import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;

public interface RoutingService3Entity<CONFIG extends EntityConfig, EVENT extends EntityEvent, PERIODIC> 
extends ServiceAdminEntity<CONFIG, EVENT, PERIODIC> {
	
	@Override
	String getResourceID();
	RoutingServiceEntityState getRoutingServiceEntityState();

}
