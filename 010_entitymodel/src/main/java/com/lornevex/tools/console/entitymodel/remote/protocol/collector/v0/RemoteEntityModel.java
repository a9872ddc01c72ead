package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0;

import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.BuiltInTopicField;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class RemoteEntityModel extends ResourceRegistryItem {
	private static final Map<ClassId, ClassId> ACCEPTED_PARENT_CLASSID;

	/**
	 * Initialize a map of accepted parent DDS entities for the child.
	 * null means the entity does not need a parent.
	 */
	static {
		ACCEPTED_PARENT_CLASSID = new HashMap<>();
		ACCEPTED_PARENT_CLASSID.put(ClassId.APPLICATION_RESOURCE_CLASS_ID, null);
		ACCEPTED_PARENT_CLASSID.put(ClassId.TYPE_RESOURCE_CLASS_ID, ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID);
		ACCEPTED_PARENT_CLASSID.put(ClassId.TOPIC_RESOURCE_CLASS_ID, ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID);
		ACCEPTED_PARENT_CLASSID.put(ClassId.DATA_WRITER_RESOURCE_CLASS_ID, ClassId.PUBLISHER_RESOURCE_CLASS_ID);
		ACCEPTED_PARENT_CLASSID.put(ClassId.PUBLISHER_RESOURCE_CLASS_ID, ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID);
		ACCEPTED_PARENT_CLASSID.put(ClassId.DATA_READER_RESOURCE_CLASS_ID, ClassId.SUBSCRIBER_RESOURCE_CLASS_ID);
		ACCEPTED_PARENT_CLASSID.put(ClassId.SUBSCRIBER_RESOURCE_CLASS_ID, ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID);
		ACCEPTED_PARENT_CLASSID.put(ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID, ClassId.APPLICATION_RESOURCE_CLASS_ID);
	}

	private RemoteEntityModel parent;

	/**
	 * Contains the DDS QoS values and other entity-related data.
	 *
	 * @see BuiltInTopicField
	 */
	private final Map<BuiltInTopicField, Object> fields;

	public RemoteEntityModel(ResourceRegistryItem item) {
		super(item);
		// Deletion items carry no class id or owner, so a model is only built from added or
		// updated items.
		assert(!item.isResourceDelete());
		parent = null;
		fields = new HashMap<>();
	}

	/**
	 * @return The parent or null if this entity does not have a parent entity.
	 */
	public RemoteEntityModel getParent() {
		return parent;
	}

	/**
	 * Merge a RemoteEntityModel in this one
	 *
	 * @param model the RemoteEntityModel to merge
	 */
	public boolean mergeModel(RemoteEntityModel model) {
		// The first known parent wins; a later model never replaces a parent already set.
		if (parent == null) {
			parent = model.parent;
		}
		// merge guids, name and child/requires
		super.mergeItem(model);

		return true;
	}

	/**
	 * Set the parent for this entity.
	 * @param parent the RemoteEntityModel that is used as parent
	 * @throws InvalidParameterException if the parent's kind is not accepted for this entity
	 */
	public void setParent(RemoteEntityModel parent) throws InvalidParameterException {

		// Applications map to null, so an application only accepts a parent whose class id is also
		// null; any real parent throws.
		final ClassId acceptedKind = ACCEPTED_PARENT_CLASSID.get(getClassId());
		// Reference comparison is enough because enum constants are singletons. Calling this with
		// a null parent throws NullPointerException before the check.
		if (acceptedKind == parent.getClassId()) {
			this.parent = parent;
		} else {
			throw new InvalidParameterException("Kind " + parent.getClassId() + " not accepted for "+ getClassId() + ". Expected " + acceptedKind);
		}
	}

	/**
	 * Returns an Optional of the first DomainParticipant in the direct or indirect
	 * parent hierarchy of this entity or Optional.empty() if no such participant exists.
	 *
	 * @return the first DomainParticipant in the parent hierarchy.
	 */
	public Optional<RemoteEntityModel> getDomainParticipantParent() {
		// Applications are the root of the hierarchy, so they never have a participant above them.
		ClassId kind = getClassId();
		if (kind == ClassId.APPLICATION_RESOURCE_CLASS_ID) {
			return Optional.empty();
		}

		RemoteEntityModel participant = getParent();
		// Walks up until a participant is found, e.g. writer -> publisher -> participant takes two
		// steps. Reaching a null parent means none is linked yet.
		while (participant != null && participant.getClassId() != ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID) {
			participant = participant.getParent();
		}
		if (participant == null) {
			return Optional.empty();
		}
		return Optional.of(participant);
	}

	/**
	 * Add all fields
	 * @param bitData fields to be added
	 */
	public void putAll(Map<BuiltInTopicField, Object> bitData) {
		fields.putAll(bitData);
	}

	/**
	 * @return the fields of this instance
	 */
	public Map<BuiltInTopicField, Object> getFields() {
		// Returns the live map, so callers' changes affect this model directly.
		return fields;
	}
}
