/*
 * Models the processor of a route, an entity that receives no monitoring samples of its own. Its
 * name is fixed as "Processor", its routing state is a field set from outside (the route model
 * pushes its own state into it on every change), and its entity name is taken from its parent. It
 * accepts no pause, resume or disable command, and its ordering places it after route inputs and
 * before route outputs.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.impl.routing.RoutingServiceUtils;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.Set;

public class Routing3ProcessorImpl_6_0_0_0 extends EntityModelImpl 
	implements DdsDomainMember,
				RoutingServiceEntity,
				DomainParticipantMember,
				Routing3Processor {

	private final DdsDomainParticipantWrapper ddsDomainWrapper;
	/**
	 * Starts as UNKNOWN and changes only through setRoutingServiceEntityState, since no sample
	 * updates it here.
	 */
	private RoutingServiceEntityState entityState;

	public Routing3ProcessorImpl_6_0_0_0(EntityId id, EntityModel parent,
			DdsDomainParticipantWrapper ddsDomainWrapper) {
		super(id, EntityKind.ROUTING_PROCESSOR, "Processor", parent, false);
		
		this.ddsDomainWrapper = ddsDomainWrapper;
		this.entityState = RoutingServiceEntityState.UNKNOWN;
	}

	@Override
	public String getEntityKindName() {
		return "Processor";
	}

	/**
	 * Pause, resume and disable are all refused, unlike the base defaults of the sampled entities,
	 * which return true.
	 */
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
	public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() {
		return ddsDomainWrapper;
	}

	@Override
	public DdsDomain getDdsDomain() {
		return ddsDomainWrapper.getDdsDomain();
	}

	@Override
	public String getRoutingServiceEntityName() {
		// The processor has no resource id of its own, so the name is derived from its parent
		// route.
		return RoutingServiceUtils.getRoutingServiceEntityName(getParent());
	}

	@Override
	public synchronized RoutingServiceEntityState getRoutingServiceEntityState() {
		return this.entityState;
	}

	@Override
	public synchronized void setRoutingServiceEntityState(
			RoutingServiceEntityState newState) {
		RoutingServiceEntityState oldState = this.entityState;
		this.entityState = newState;
		// The change event is fired only when someone listens on "routingServiceEntityState".
		if (changeSupport.hasListeners("routingServiceEntityState")) {
			changeSupport.firePropertyChange("routingServiceEntityState", oldState, this.entityState);
		}
	}

	@Override
	public Host getHost() {
		return EntityModelUtils.getHostAncestor(this);
	}

	@Override
	public ProcessModel getProcess() {
		return EntityModelUtils.getProcessModelAncestor(this);
	}
	
	@Override
	public DomainParticipantModel getDomainParticipant() {
		return EntityModelUtils.getDomainParticipantAncestor(this);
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
		// Any non-null entity compares greater than null.
		if (o == null) {
			return 1;
		}
		
		// Route inputs sort before the processor and route outputs after it; with the input
		// model's ordering returning -1 against a processor, a route's children list reads inputs,
		// processor, outputs.
		if (o instanceof Routing3RouteInput) {
			return 1;
		} else if (o instanceof Routing3RouteOutput) {
			return -1;
		} else {
			return super.compareTo(o);
		}
	}

}
