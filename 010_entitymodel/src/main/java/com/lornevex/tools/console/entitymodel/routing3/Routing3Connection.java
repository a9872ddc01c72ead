/*
 * Models a routing connection as an entity and domain member, with a flag for whether it is a DDS
 * connection and an accessor for its domain participant model.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

public interface Routing3Connection extends 
	EntityModel,
	DdsDomainMember,
	RoutingServiceEntity{
	boolean isDdsConnection();
	DomainParticipantModel getDomainParticipantModel();
}
