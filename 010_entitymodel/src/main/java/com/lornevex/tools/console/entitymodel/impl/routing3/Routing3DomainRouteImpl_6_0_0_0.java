/*
 * Keeps the model of a domain route in step with its monitoring samples. The base class stores
 * each config or event sample, and this class then uses it to create child connection models by
 * name or, once the route is disabled or stopped, to remove all of them. A connection is looked up
 * by name among this route's children before one is created, so a name already present is not
 * added twice. Connection ids draw on a counter shared by every instance of this class, and
 * sessions and connections are read from the children list rather than kept in fields.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.RoutingService.Monitoring.ConnectionConfigInfo;
import RTI.RoutingService.Monitoring.ConnectionEventInfo;
import RTI.RoutingService.Monitoring.DomainRouteConfig;
import RTI.RoutingService.Monitoring.DomainRouteEvent;
import RTI.RoutingService.Monitoring.DomainRoutePeriodic;
import RTI.Service.EntityStateKind;
import RTI.Service.Monitoring.KeyedResource;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class Routing3DomainRouteImpl_6_0_0_0 extends
		Routing3EntityBase<DomainRouteConfig, DomainRouteEvent, DomainRoutePeriodic> implements
		Routing3DomainRoute {

	/**
	 * Shared by every domain route, so getAndIncrement hands out 0, 1, 2, ... in call order across
	 * all of them, and two routes that report the same connection name still get different GUID
	 * parts in their ids.
	 */
	private static AtomicInteger nextConnectionId = new AtomicInteger();
	
	public Routing3DomainRouteImpl_6_0_0_0(EntityId id,
			 EntityModel parent,
			 DdsDomainParticipantWrapper ddsDomainWrapper,
			 KeyedResource guids) {
		// The empty name is replaced when setConfig extracts one from the config's resource id.
		super(id, EntityKind.ROUTING_DOMAIN_ROUTE, "", parent, ddsDomainWrapper, guids);
	}

	@Override
	public synchronized void setConfig(Sample<DomainRouteConfig> config) {
		// The sample is stored and its listeners notified before the valid_data check, so a sample
		// without data still replaces the previous config.
		super.setConfig(config);
		
		if (!config.getInfo().valid_data) {
			// nothing to do -- no actual data.
			return;
		}
		
		// Connections are only ever added from config samples, never removed; each entry is cast,
		// so the list is expected to hold only connection config entries.
		for (Object o : config.getData().connections) {
			ConnectionConfigInfo connection = (ConnectionConfigInfo) o;
			assertConnection(connection.name);
		}
	}

	@Override
	public void setEvent(Sample<DomainRouteEvent> event) {
		// The base stores the event and updates the routing state from its state field before the
		// checks below.
		super.setEvent(event);
		
		if (!event.getInfo().valid_data) {
			// nothing to do -- no actual data.
			return;
		}
		
		// Both reads go to the event just stored, which is non-null here, so the INVALID fallback
		// of getServiceAdminState does not apply. For example, an event with state STOPPED drops
		// every connection model, while any other state only adds connections that are missing.
		if (getServiceAdminState() == EntityStateKind.DISABLED ||
			getServiceAdminState() == EntityStateKind.STOPPED) {
			
			// if the domain route has been disabled or stopped, 
			// then remove all the connections
			
			for (Routing3Connection connection : getConnections()) {
				// Removal goes through the shared manager rather than editing this route's
				// children directly.
				EntityModelManager.getInstance().removeEntityModel(connection);
			}
		} else {
			
			// otherwise create models for the connections reported in the event
			// that don't have one yet
			
			for (Object o : event.getData().connections) {
				ConnectionEventInfo connectionEvent = (ConnectionEventInfo) o;
				assertConnection(connectionEvent.name);
			}
		}
	}
	
	/**
	 * Creates a connection model only when no child connection has this name. The id key is the
	 * connection type's class string, a colon and the name, paired with a GUID built from the
	 * shared counter; the new model gets this route as its parent and is registered with the
	 * manager.
	 */
	private void assertConnection(String name) {
		Routing3Connection r3Connection = getConnection(name);
		
		if (r3Connection == null) {
			EntityId id = 
				EntityIdGenerator.generateRoutingService3Id(
					Routing3Connection.class.toString() + ":" + name,
					GuidUtils.fromInt(nextConnectionId.getAndIncrement()));
			r3Connection = 
				new Routing3ConnectionImpl_6_0_0_0(id,
														this,
														name,
														getDdsDomainParticipantWrapper());
			EntityModelManager.getInstance().addEntityModel(r3Connection);
		}
	}
	
	@Override
	public String getEntityKindName() {
		return "Domain Route";
	}

	@Override
	public List<Routing3Session> getSessions() {
		return EntityModelUtils.getFilteredList(getChildren(), Routing3Session.class);
	}

	@Override
	public List<Routing3Connection> getConnections() {
		return EntityModelUtils.getFilteredList(getChildren(), Routing3Connection.class);
	}

	@Override
	public Routing3Connection getConnection(String name) {
		for (Routing3Connection connection : getConnections()) {
			if (connection.getName().equals(name)) {
				return connection;
			}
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
	
}
