package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The base class of entities exchanged with the collector.
 */
@JsonDeserialize(using = ResourceRegistryItemDeserializer.class)
public class ResourceRegistryItem {

	/** This guid uniquely identifies this resource */
	private final GUID_t guid;
	/** An identifier that describes the type of resource this is (e.g., TopicResource) */
	private final ClassId classId;

	/**
	 * An identifier for the resource this resource implements (e.g., DataWriter implements
	 * this Topic, Topic implements this Type, etc). The 'user_resource_guid' combined with
	 * the QoS effectively defines the resource.
	 */
	private GUID_t userResourceGuid;

	/**
	 * The creator/owner of this resource. The 'owner_guid' represents the parent/owning
	 * entity (e.g., DomainParticipants owns Publishers, Publishers own DataWriters,
	 * DataWriters own Topics, Topics own Types, etc).
	 */
	private GUID_t ownerGuid;

	/** The common name of the resource, if any */
	private String name;

	/**
	 * The list of resources that this resource has identified as dependencies.
	 */
	private final Set<GUID_t> childGuids;

	/**
	 * Contains all the GUIDs that must be received for an object to be completely
	 * defined.
	 */
	private final Set<GUID_t> requiresGuids;

	/**
	 * Indicate if this is an update message
	 *
	 * An update does not necessary mean that the item is being added. For some models
	 * (i.e. Application) the item can be already present.
	 */
	private final boolean addedOrUpdated;

	/**
	 * Create a new ResourceRegistryItem for this resource deletion
	 * @param guid the guid of the resource that is deleted
	 * @return a new ResourceRegistryItem
	 */
	public static ResourceRegistryItem resourceDeleted(GUID_t guid) {
		// Only the GUID is kept. A null classId marks a deletion, so callers must check
		// isResourceDelete before using classId.
		ResourceRegistryItem result = new ResourceRegistryItem(guid, null, null, null, null, null, false);
		return result;
	}

	public static ResourceRegistryItem resourceAdded(GUID_t guid, GUID_t userResourceGuid, GUID_t ownerGuid, ClassId classId, String name, List<GUID_t> requiresGuids) {
		ResourceRegistryItem result = new ResourceRegistryItem(guid, userResourceGuid, ownerGuid, classId, name, requiresGuids, true);
		return result;
	}

	private ResourceRegistryItem(GUID_t guid, GUID_t userResourceGuid, GUID_t ownerGuid, ClassId classId, String name, List<GUID_t> requiresGuids, boolean addedOrUpdated) {
		this.guid = guid;
		this.userResourceGuid = userResourceGuid;
		this.ownerGuid = ownerGuid;
		this.classId = classId;
		this.name = name;
		this.childGuids = new HashSet<>();
		this.requiresGuids = new HashSet<>();
		if (requiresGuids != null) {
			this.requiresGuids.addAll(requiresGuids);
		}
		this.addedOrUpdated = addedOrUpdated;
	}

	public ResourceRegistryItem(ResourceRegistryItem other) {
		// Copying a deletion item throws here, because userResourceGuid and ownerGuid are null for
		// it.
		this.guid = new GUID_t(other.guid);
		this.userResourceGuid = new GUID_t(other.userResourceGuid);
		this.ownerGuid = new GUID_t(other.ownerGuid);
		this.classId = other.classId;
		this.name = other.name;
		this.childGuids = new HashSet<>(other.childGuids);
		this.requiresGuids = new HashSet<>(other.requiresGuids);
		this.addedOrUpdated = other.addedOrUpdated;
	}

	/**
	 * Merge another item into this
	 * @param other the item to merge into this one. mergeItem assumes other will be discarded.
	 * @return always true
	 */
	public boolean mergeItem(ResourceRegistryItem other) {
		// Assertions run only when the JVM enables them. Otherwise mismatched items are merged
		// silently.
		assert(this.guid.equals(other.guid));
		assert(this.classId.equals(other.classId));

		// Scalar fields are filled only when still unset, so the first value received is kept.
		// Sets are combined as a union.
		if (userResourceGuid == null) {
			userResourceGuid = other.userResourceGuid;
		}

		if (ownerGuid == null) {
			ownerGuid = other.ownerGuid;
		}

		if (name == null) {
			name = other.name;
		}

		childGuids.addAll(other.childGuids);
		requiresGuids.addAll(other.requiresGuids);

		return true;
	}

	/**
	 * Never returns null; an unnamed resource yields an empty string.
	 */
	public String getName() {
		if (name != null) {
			return name;
		}
		return "";
	}

	public GUID_t getGuid() {
		return guid;
	}

	public GUID_t getUserResourceGuid() {
		return userResourceGuid;
	}

	public GUID_t getOwnerGuid() {
		return ownerGuid;
	}

	public ClassId getClassId() {
		return classId;
	}

	public boolean addChildGuid(GUID_t child) {
		return childGuids.add(child);
	}

	public boolean removeChildGuid(GUID_t child) {
		return childGuids.remove(child);
	}

	public Set<GUID_t> getChildGuids() {
		// Returns the live set, so changes by callers alter this item.
		return childGuids;
	}

	public Set<GUID_t> getRequiresGuids() {
		return requiresGuids;
	}

	public boolean isResourceDelete() {
		return !addedOrUpdated;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		if (name != null) {
			str.append("'"+name+"' ");
		}
		str.append("GUID: "+GuidUtils.guidToStringArray(guid));
		// A deletion item has no classId, so the class id is printed only for additions.
		if (isResourceDelete()) {
			str.append(" DELETE_RESOURCE");
		} else {
			str.append(" classId: "+classId);
		}
		if (ownerGuid != null) {
			str.append(" parent: "+GuidUtils.guidToStringArray(ownerGuid));
		}

		return str.toString();
	}
}
