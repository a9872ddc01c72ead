/*
 * Holds the state shared by routing service entity models, each fed by three kinds of monitoring
 * samples: config, event and periodic. Each setter stores its sample and fires a property change
 * named after it, but only if someone listens on that property. Setting a config also sets the
 * display name from the resource id, and setting an event also updates the routing state from the
 * event's state. Resource id and admin state are read through the stored samples, falling back to
 * null or INVALID before any sample arrives, while host, process and participant are found by
 * walking up the ancestors.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.Service.EntityStateKind;
import RTI.Service.Monitoring.EntityConfig;
import RTI.Service.Monitoring.EntityEvent;
import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainParticipantMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.StringTokenizer;

public abstract class Routing3EntityBase<CONFIG extends EntityConfig, EVENT extends EntityEvent, PERIODIC> 
	extends EntityModelImpl 
	implements DdsDomainMember, 
				RoutingServiceEntity,
				DomainParticipantMember,
				RoutingService3Entity<CONFIG, EVENT, PERIODIC> {

	/**
	 * Carries the object GUID and owner GUID returned by getGuid and getOwnerGuid; fixed at
	 * construction.
	 */
	protected final KeyedResource guids;
	protected final DdsDomainParticipantWrapper ddsDomainWrapper;
	/**
	 * Each of the three sample fields stays null until its first setter call, which the null
	 * checks in getResourceID and getServiceAdminState rely on.
	 */
	protected Sample<CONFIG> config;
	protected Sample<EVENT> event;
	protected Sample<PERIODIC> periodic;
	/**
	 * Read and written only through the synchronized getter and setter; starts as UNKNOWN.
	 */
	protected RoutingServiceEntityState entityState;
	
	/**
	 * Base constructor for Routing Service 3.0 entities.
	 */
	public Routing3EntityBase(EntityId id, EntityKind kind, String name,
			 EntityModel parent, DdsDomainParticipantWrapper ddsDomainWrapper, KeyedResource guids) {
		// The name argument is not passed on; the display name comes later from setConfig.
		super(id, kind, parent, false);
		this.ddsDomainWrapper = ddsDomainWrapper;
		this.guids = guids;
		this.entityState = RoutingServiceEntityState.UNKNOWN;
	}
	
	/**
	 * For additional logic on determining pause state, override this method
	 * 
	 * @return true if a pause command can be sent
	 */
	@Override
	public boolean getCanPause() {
		return true;
	}

	/**
	 * For additional logic on determining resume state, override this method
	 * 
	 * @return true if a resume command can be sent
	 */
	@Override
	public boolean getCanResume() {
		return true;
	}

	/**
	 * For additional logic on determining disable state, override this method
	 * 
	 * @return true if a disable command can be sent
	 */
	@Override
	public boolean getCanDisable() {
		return true;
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
	public String getResourceID() {
		// Returns null until a config sample is stored, then the resource_id of its data.
		String resourceId = null;
		Sample<CONFIG> config = getConfig();
		if (config != null) {
			resourceId = config.getData().resource_id;
		}
		return resourceId;
	}

	@Override
	public String getRoutingServiceEntityName() {
		return getResourceID();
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
		// Listeners of "routingServiceEntityState" see the old and new values; with none
		// registered the event is skipped.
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
	public ResourceGuid getGuid() {
		return guids.object_guid;
	}
	
	@Override
	public ResourceGuid getOwnerGuid() {
		return guids.owner_guid;
	}

	@Override
	public Sample<CONFIG> getConfig() {
		return config;
	}

	@Override
	public void setConfig(Sample<CONFIG> config) {
		Sample<CONFIG> oldConfig = this.config;
		this.config = config;
		if (changeSupport.hasListeners("config")) {
			changeSupport.firePropertyChange("config", oldConfig, this.config);
		}
		// The name is set after the "config" listeners have run, so they still see the old name.
		setName(extractName(config.getData()));
	}
	
	/**
	 * Extracts a name from an EntityConfig: the last "/"-separated part of its
	 * resource id, where a quoted part may itself contain "/" and loses its quotes.
	 */
	protected String extractName(CONFIG config) {
		// StringTokenizer never returns empty tokens, so leading, doubled or trailing slashes add
		// no empty parts.
		final StringTokenizer tokenizer = new StringTokenizer(config.resource_id, "/");
		String name = "";
		while (tokenizer.hasMoreTokens()) {
			// While the name built so far opens a quote but has not closed it, the next token is
			// joined back with its slash. For "/routes/"a/b"" the tokens are routes, "a and b";
			// name becomes routes, then "a, then "a/b", and the quotes are stripped below to give
			// a/b. An empty resource id leaves the name empty.
			if (name.startsWith("\"") && !name.endsWith("\"")) {
				name = name.concat("/").concat(tokenizer.nextToken());
			} else {
				name = tokenizer.nextToken();
			}
		}
		
		if (name.startsWith("\"") && name.endsWith("\"")) {
			name = name.substring(1, name.length() - 1);
		}
		
		return name;
	}

	@Override
	public Sample<EVENT> getEvent() {
		return event;
	}
	
	@Override
	public EntityStateKind getServiceAdminState() {
		Sample<EVENT> event = getEvent();
		if (event != null) {
			// The state comes straight from the event data, whether or not that sample's
			// valid_data flag is set.
			return event.getData().state;
		} else {
			return EntityStateKind.INVALID;
		}
	}
	
	@Override
	public void setEvent(Sample<EVENT> event) {
		Sample<EVENT> oldEvent = this.event;
		this.event = event;
		if (changeSupport.hasListeners("event")) {
			changeSupport.firePropertyChange("event", oldEvent, this.event);
		}
		// Listeners of "event" run first; the translated routing state is set afterwards, which
		// also fires its own property change.
		setRoutingServiceEntityState(Routing3Utils.translateToRoutingState(event.getData().state));
	}

	@Override
	public Sample<PERIODIC> getPeriodic() {
		return periodic;
	}

	@Override
	public void setPeriodic(Sample<PERIODIC> periodic) {
		Sample<PERIODIC> oldPeriodic = this.periodic;
		this.periodic = periodic;
		if (changeSupport.hasListeners("periodic")) {
			changeSupport.firePropertyChange("periodic", oldPeriodic, this.periodic);
		}
	}
	
	@Override
	public int compareTo(EntityModel o) {
		if (o == null) {
			return 1;
		}
		
		// Two entities of the same concrete class sort by name, for example "r1" before "r2";
		// entities of different classes fall back to the base ordering.
		if (getClass().equals(o.getClass())) {
			return getName().compareTo(o.getName());
		} else {
			return super.compareTo(o);
		}
	}

}
