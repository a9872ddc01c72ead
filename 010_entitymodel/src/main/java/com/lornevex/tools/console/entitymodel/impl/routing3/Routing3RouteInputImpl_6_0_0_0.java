/*
 * Models a route input on top of the shared sample handling. Its connection is resolved lazily by
 * the config's connection_name against the nearest domain route ancestor and cached once found.
 * When that connection is a DDS connection, the endpoint key of the latest event is turned into a
 * data reader model id and looked up in the manager. An input accepts no pause, resume or disable
 * command, and it sorts before the processor and outputs.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.RoutingService.Monitoring.InputConfig;
import RTI.RoutingService.Monitoring.InputEvent;
import RTI.RoutingService.Monitoring.InputPeriodic;
import RTI.Service.BuiltinTopicKey;
import RTI.Service.Monitoring.KeyedResource;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminUtils;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.Set;

public class Routing3RouteInputImpl_6_0_0_0 
		extends Routing3EntityBase<InputConfig, InputEvent, InputPeriodic> 
		implements Routing3RouteInput {

	/**
	 * Cached once resolved; while null, each getConnection call searches again.
	 */
	private Routing3Connection connection;

	public Routing3RouteInputImpl_6_0_0_0(EntityId id, EntityModel parent,
			DdsDomainParticipantWrapper ddsDomain, KeyedResource guids) {
		super(id, EntityKind.ROUTING_ROUTE_INPUT, "", parent, ddsDomain, guids);
	}

	@Override
	public String getEntityKindName() {
		return "Route Input";
	}

	@Override
	public boolean getCanPause() {
		return false;
	}

	@Override
	public boolean getCanResume() {
		return false;
	}

	@Override
	public boolean getCanDisable() {
		return false;
	}

	@Override
	public Routing3Connection getConnection() {
		if (connection == null) {
			Routing3DomainRoute domainRoute = 
				(Routing3DomainRoute)EntityModelUtils.getPhysicalAncestorOfType(this, Routing3DomainRoute.class);
			// Needs a domain route ancestor and a stored config with data; otherwise the result
			// stays null and is retried on the next call.
			if (domainRoute != null && config != null &&
				config.getData() != null) {
				// If the domain route has no connection of that name yet, connection stays null
				// until a later call finds it.
				connection = domainRoute.getConnection(config.getData().connection_name);
			}
		}
		return connection;
	}

	@Override
	public DataReaderModel getDataReaderModel() {
		// Readers are only looked up for DDS connections; any other connection, or none, gives
		// null.
		if (getConnection() != null && getConnection().isDdsConnection()) {
			
			DataReaderModel reader = null;
			Sample<InputEvent> event = getEvent();
			if (event != null) {
				// The key comes from the latest event sample, so before any event the result is
				// null.
				BuiltinTopicKey readerBtk = event.getData().endpoint_key;
				if (readerBtk != null) {
					// The key is converted, turned into a data reader model id and looked up by
					// id; the cast expects that id to map to a data reader model.
					reader = 
						(DataReaderModel) EntityModelManager.getInstance().getById(
													EntityIdGenerator.generateDataReaderModelId(
														ServiceAdminUtils.convertServiceAdminBTK(readerBtk)));
				}
				
			}
			
			return reader;
		}
		
		return null;
	}

	@Override
	protected boolean isAggregatorOfDomainTopics() {
		return false;
	}

	@Override
	public Set<DomainTopic> calculateConnectedDomainTopics() {
		return Collections.emptySet();
	}

	@Override
	public int compareTo(EntityModel o) {
		if (o == null) {
			return 1;
		}
		
		// Inputs sort before both the processor and outputs, matching the processor's ordering,
		// which puts inputs first.
		if (o instanceof Routing3Processor) {
			return -1;
		} else if (o instanceof Routing3RouteOutput) {
			return -1;
		} else {
			return super.compareTo(o);
		}
	}
	
}
