/*
 * Models a route output with typed output monitoring data, linking to its connection and to a data
 * writer model. It reports whether a type transformation applies, and it does not extend
 * RoutingServiceEntity.
 */
package com.lornevex.tools.console.entitymodel.routing3;

import RTI.RoutingService.Monitoring.OutputConfig;
import RTI.RoutingService.Monitoring.OutputEvent;
import RTI.RoutingService.Monitoring.OutputPeriodic;

import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.EntityModel;

public interface Routing3RouteOutput extends 
	EntityModel, 
	DdsDomainMember, 
	DomainParticipantMember,
	RoutingService3Entity<OutputConfig, OutputEvent, OutputPeriodic> {
	Routing3Connection getConnection();
	boolean hasTypeTransformation();
	DataWriterModel getDataWriterModel();
}
