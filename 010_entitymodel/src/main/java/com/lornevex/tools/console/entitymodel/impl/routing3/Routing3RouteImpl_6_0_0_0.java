/*
 * Models a route on top of the shared sample handling. It remembers the first processor child
 * added and forwards every routing state change to it, so the processor's state follows the
 * route's. The auto route that created this route is found lazily through the config's
 * auto_route_guid and cached once found. After any child removal, a processor left as the only
 * child is removed too.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.RoutingService.Monitoring.RouteConfig;
import RTI.RoutingService.Monitoring.RouteEvent;
import RTI.RoutingService.Monitoring.RoutePeriodic;
import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing3.Routing3AutoRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Routing3RouteImpl_6_0_0_0 
		extends Routing3EntityBase<RouteConfig, RouteEvent, RoutePeriodic> 
		implements Routing3Route {

	/**
	 * Cached once found; while still null, each call tries the lookup again.
	 */
	private Routing3AutoRoute autoRouteCreator;
	/**
	 * Set to the first processor child added and not cleared or replaced here.
	 */
	private Routing3Processor processor;

	public Routing3RouteImpl_6_0_0_0(EntityId id, EntityModel parent,
			DdsDomainParticipantWrapper ddsDomain, KeyedResource guids) {
		super(id, EntityKind.ROUTING_ROUTE, "", parent, ddsDomain, guids);
	}

	@Override
	public Routing3AutoRoute getAutoRouteCreator() {
		// A cached creator is returned even if a later config names a different auto_route_guid.
		if (autoRouteCreator != null) {
			return autoRouteCreator;
		}
		
		if (config != null) {
			ResourceGuid autoRouteCreatorGuid = config.getData().auto_route_guid;
			if (autoRouteCreatorGuid != null) {
				ServiceAdminEntity<?, ?, ?> possibleAutoRouteCreator =
					EntityModelManager.getInstance().findServiceAdminEntity(autoRouteCreatorGuid);
				// instanceof is false for a null result, so a failed lookup leaves the field null
				// and the next call retries it.
				if (possibleAutoRouteCreator instanceof Routing3AutoRoute) {
					autoRouteCreator = (Routing3AutoRoute) possibleAutoRouteCreator;
				}
			}
		}
		
		return autoRouteCreator;
	}

	@Override
	public void removeChild(EntityModel child) {
		super.removeChild(child);
		
		// remove the processor once it is the only child left
		
		List<EntityModel> allChildren = getAllChildren();
		// For example, with a processor and one input as children, removing the input leaves only
		// the processor, which is then removed through the manager as well.
		if (allChildren.size() == 1 && allChildren.get(0) instanceof Routing3Processor) {
			EntityModelManager.getInstance().removeEntityModel(allChildren.get(0));
		}
	}
	
	@Override
	public String getEntityKindName() {
		return "Route";
	}

	@Override
	public synchronized List<Routing3RouteInput> getInputs() {
		return EntityModelUtils.getFilteredList(getChildren(), Routing3RouteInput.class);
	}

	@Override
	public void addChild(EntityModel child) {
		super.addChild(child);
		
		// Later processor children are still added as children but are not remembered here.
		if (child instanceof Routing3Processor &&
				processor == null) {
			this.processor = (Routing3Processor) child;
		}
	}
	
	@Override
	public synchronized void setRoutingServiceEntityState(
			RoutingServiceEntityState newState) {
		// The route's own change fires first, then the same state goes to the processor. A
		// processor added after the last change keeps its own state until the next one.
		super.setRoutingServiceEntityState(newState);
		if (getProcessor() != null) {
			getProcessor().setRoutingServiceEntityState(newState);
		}
	}

	@Override
	public synchronized Routing3Processor getProcessor() {
		return this.processor;
	}

	@Override
	public synchronized List<Routing3RouteOutput> getOutputs() {
		return EntityModelUtils.getFilteredList(getChildren(), Routing3RouteOutput.class);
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
		
		// Auto routes sort before routes; other kinds fall back to the base ordering.
		if (o instanceof Routing3AutoRoute) {
			return 1;
		} else {
			return super.compareTo(o);
		}
	}
	
}
