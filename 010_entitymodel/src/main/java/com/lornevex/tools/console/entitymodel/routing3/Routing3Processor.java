/*
 * Marks a route's processor: it declares no members of its own and only joins the entity, domain,
 * participant and routing-service views, with no typed monitoring data.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

public interface Routing3Processor extends
	EntityModel,
	DdsDomainMember, 
	DomainParticipantMember,
	RoutingServiceEntity {}
