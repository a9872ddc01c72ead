/*
 * Models a route input with typed input monitoring data, linking to the connection it reads
 * through and to a data reader model. Unlike the route and session types, it does not extend
 * RoutingServiceEntity.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import RTI.RoutingService.Monitoring.InputConfig;
import RTI.RoutingService.Monitoring.InputEvent;
import RTI.RoutingService.Monitoring.InputPeriodic;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;

public interface Routing3RouteInput extends 
	EntityModel, 
	DdsDomainMember, 
	DomainParticipantMember,
	RoutingService3Entity<InputConfig, InputEvent, InputPeriodic> {
	Routing3Connection getConnection();
	DataReaderModel getDataReaderModel();
}
