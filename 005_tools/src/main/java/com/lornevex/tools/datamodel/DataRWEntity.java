/*
 * Base for model entities that belong to a publisher or subscriber and are bound to one topic.
 * Each also carries the type code and type object given at construction. Creating one adds it to
 * its topic's reader/writer collection, so the topic must be non-null.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.utils.XMLSerializable;

public abstract class DataRWEntity extends DDSEntity implements XMLSerializable  {

    public final Topic theTopic;
    public final PubSubEntity theParent; // owning publisher or subscriber
    public final TypeCode theTypeCode;
    public final TypeObject theTypeObject;

    public DataRWEntity(
	    EntityType entityType, Guid guid,
	    PubSubEntity parent, Topic topic,
            TypeCode typeCode, TypeObject typeObject)
    {
    
        super(entityType, guid);
        theParent = parent;
        theTopic = topic;
        // This registration happens inside the constructor, before the type fields are set.
        theTopic.theDataRWs.add(this);
        this.theTypeCode = typeCode;
        this.theTypeObject = typeObject;
    }
    
    /**
     * Only a Topic can be contained, matched by key against this entity's own topic. Every other
     * type returns false whatever inDepth is.
     */
    public boolean contains(ModelEntity entity, boolean inDepth){
        switch (entity.theType) {
        case Topic:
            return (theTopic.theKey.equals(entity.theKey));
        default: return false;
        }
        
    }
    
}
