/*
 * Tracks the data types seen for one topic, grouped by type name. Each name may map to several
 * DataTypeRepresentation objects, and getTypeNameForType gives the name for a representation.
 * Additions and removals of representations are reported under the two property names declared
 * here.
 */
package com.lornevex.tools.console.entitymodel;

import ca.odell.glazedlists.EventList;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.utils.Disposable;

import java.util.Set;

/**
 *
 * This interface describes the model that tracks the data types associated with a
 * Topic.
 *
 */
public interface DomainTopicTypeTracker extends BoundPropertyContainer, Disposable {
    public static final String DATA_TYPE_REPRESENTATION_ADDED_PROPERTY_NAME = "dataTypeRepresentationAdded";
    public static final String DATA_TYPE_REPRESENTATION_REMOVED_PROPERTY_NAME = "dataTypeRepresentationRemoved";

    public DomainTopic getDomainTopicModel();
    public EventList<String> getTypeNames();
    public Set<DataTypeRepresentation> getDataTypes(String typeName);
    public String getTypeNameForType(DataTypeRepresentation dataType);
    public Set<TypeCode> getAllTypeCodes();
}
