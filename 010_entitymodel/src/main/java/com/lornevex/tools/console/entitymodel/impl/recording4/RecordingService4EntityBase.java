package com.lornevex.tools.console.entitymodel.impl.recording4;

import RTI.Service.EntityStateKind;
import RTI.Service.Monitoring.EntityConfig;
import RTI.Service.Monitoring.EntityEvent;
import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RecordingService4Entity;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;

import java.util.StringTokenizer;

/**
 * Base class for the Recording Service EntityModels
 * 
 * Holds the most recent config, event and periodic samples of a Monitoring entity
 */
public abstract class RecordingService4EntityBase<CONFIG extends EntityConfig, EVENT extends EntityEvent, PERIODIC> extends EntityModelImpl
		implements RecordingService4Entity<CONFIG, EVENT, PERIODIC>, DdsDomainMember {

	/**
	 * Guids identifying this entity and its owner
	 */
	protected final KeyedResource guids;
	
	/**
	 * Wrapped DomainParticipant of the DDS Domain for this Entity
	 */
	protected final DdsDomainParticipantWrapper ddsDomainWrapper;

	/** Sample of my most recent Configuration */
	protected Sample<CONFIG> config;

	/** Sample of my most recent Event */
	protected Sample<EVENT> event;

	/** Sample of my most recent Periodic data */
	protected Sample<PERIODIC> periodic;

	// -----------------------------------------------------------------------
	// Construction
	// -----------------------------------------------------------------------

	public RecordingService4EntityBase(final EntityId id, final EntityKind kind, final String name, final EntityModel parent,
			final DdsDomainParticipantWrapper ddsDomainWrapper, final KeyedResource guids) {
		// The name argument is not passed up here. The entity gets its name only when setConfig
		// extracts it from the config's resource_id.
		super(id, kind, parent, false);
		this.ddsDomainWrapper = ddsDomainWrapper;
		this.guids = guids;
	}


	@Override
	public String getResourceID() {
		String resourceId = null;
		
		// Returns null until the first config sample has been set.
		final Sample<CONFIG> config = getConfig();
		if(config != null) {
			resourceId = config.getData().resource_id;
		}
		
		return resourceId;
	}
	
	// -----------------------------------------------------------------------
	// Basic DdsDomainMember interface 
	// -----------------------------------------------------------------------
	@Override
	public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() {
		return ddsDomainWrapper;
	}

	@Override
	public DdsDomain getDdsDomain() {
		// The wrapper must be non-null here, because the constructor stores it without checking.
		return ddsDomainWrapper.getDdsDomain();
	}

	@Override
	public ResourceGuid getGuid() {
		return guids.object_guid;
	}

	@Override
	public ResourceGuid getOwnerGuid() {
		return guids.owner_guid;
	}
	
	// -----------------------------------------------------------------------
	// Basic interface
	// -----------------------------------------------------------------------

	public Sample<CONFIG> getConfig() {
		return config;
	}

	@SuppressWarnings("unchecked")
	public void setConfig(final Sample<CONFIG> config) {

		// The config sample must not be null, because its data is read below to derive the name.
		// Listeners are notified before the name changes.
		final Object old = this.config;
		this.config = config;

		// Make sure the UI gets notified if it has registered as a listener
		if (changeSupport.hasListeners("config")) {
			changeSupport.firePropertyChange("config", old, config);
		}

		// Set name based on resourceid in config
		setName(extractName((CONFIG) config.getData()));
	}

	/**
	 * Extract name from resource name (path): the last '/'-separated token
	 */
	protected String extractName(final CONFIG config) {
		// Empty tokens are skipped, so "/a/b/c" gives "c" and a trailing slash gives "b" for
		// "a/b/". An empty or slash-only id gives "".
		final StringTokenizer tokenizer = new StringTokenizer(config.resource_id, "/");
		String name = "";
		while (tokenizer.hasMoreTokens()) {
			name = tokenizer.nextToken();
		}
		return name;
	}

	public Sample<EVENT> getEvent() {
		return event;
	}

	public EntityStateKind getServiceAdminState() {
		// The state stays INVALID until the first event sample arrives.
		EntityStateKind state = EntityStateKind.INVALID;

		final Sample<EVENT> event = getEvent();
		if (event != null) {
			state = event.getData().state;
		}

		return state;
	}

	public void setEvent(final Sample<EVENT> event) {
		// The old value is kept so that listeners receive both the old and the new sample.
		final Object old = this.event;
		this.event = event;

		// Make sure the UI gets notified if it has registered as a listener
		if (changeSupport.hasListeners("event")) {
			changeSupport.firePropertyChange("event", old, event);
		}
	}

	public Sample<PERIODIC> getPeriodic() {
		return periodic;
	}

	public void setPeriodic(final Sample<PERIODIC> periodic) {
		final Object old = this.periodic;
		this.periodic = periodic;

		// Make sure the UI gets notified if it has registered as a listener
		if (changeSupport.hasListeners("periodic")) {
			changeSupport.firePropertyChange("periodic", old, periodic);
		}
	}

	// -----------------------------------------------------------------------
	// Object methods
	// -----------------------------------------------------------------------

	public int compareTo(final EntityModel o) {
		// Null compares as smaller, so a non-null entity sorts after it.
		if (o == null) {
			return 1;
		}
		// The class check is an exact match, not instanceof. Only entities of the same concrete
		// class are ordered by name, and all others use the ordering from EntityModelImpl.
		if (getClass().equals(o.getClass())) {
			return getName().compareTo(o.getName());
		}

		return super.compareTo(o);
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("RecordingService4EntityBase [guids=");
		builder.append(guids);
		builder.append(", ddsDomain=");
		builder.append(ddsDomainWrapper);
		builder.append(", config=");
		builder.append(config);
		builder.append(", event=");
		builder.append(event);
		builder.append(", periodic=");
		builder.append(periodic);
		builder.append("]");
		return builder.toString();
	}
}
