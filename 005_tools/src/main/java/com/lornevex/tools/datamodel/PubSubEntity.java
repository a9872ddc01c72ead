/*
 * Base for entities under a DomainParticipant. Without a usable guid, the key becomes the type
 * name followed by the parent's key.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.utils.XMLSerializable;

public abstract class PubSubEntity extends DDSEntity implements XMLSerializable{
	public final DomainParticipant theParent;
	public String thePartition;
	
	public PubSubEntity(EntityType type, Guid guid, DomainParticipant parent){
		super(type, guid);
		// Compares by reference with GUID_UNKNOWN, and needs parent non-null in that case.
		if(guid==null || guid == Guid.GUID_UNKNOWN)
			theKey = new StringBuffer(type.toString()).append(parent.theKey.toString()).toString();
		theParent = parent;
	}
}
