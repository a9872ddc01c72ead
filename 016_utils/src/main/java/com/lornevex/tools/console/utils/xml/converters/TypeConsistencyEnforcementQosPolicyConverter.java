/*
 * Converts a TypeConsistencyEnforcementQosPolicy to and from XML as a single kind element that
 * carries the kind's text form. Unmarshalling does not create a policy. It fills in the instance
 * stored in the UnmarshallingContext under the policy class, so that instance must be put there
 * before reading.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.TypeConsistencyEnforcementQosPolicy;
import com.lornevex.dds.infrastructure.TypeConsistencyKind;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class TypeConsistencyEnforcementQosPolicyConverter implements Converter {
    public static final String TYPE_CONSISTENCY_ELEMENT = "type_consistency";
    public static final String KIND_ELEMENT = "kind";

    @Override
    public boolean canConvert(Class type) {
        return type.equals(TypeConsistencyEnforcementQosPolicy.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        TypeConsistencyEnforcementQosPolicy policy = (TypeConsistencyEnforcementQosPolicy) source;
        writer.startNode(KIND_ELEMENT);
        // unmarshal parses this same text back with TypeConsistencyKind.valueOf, so whatever
        // toString produces here must be a name that valueOf accepts.
        writer.setValue(policy.kind.toString());
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        TypeConsistencyEnforcementQosPolicy policy = (TypeConsistencyEnforcementQosPolicy) context.get(TypeConsistencyEnforcementQosPolicy.class);
        // The first child is taken as the kind element and its name is not checked.
        reader.moveDown();
        policy.kind = (TypeConsistencyKind) TypeConsistencyKind.valueOf((TypeConsistencyKind.class), (reader.getValue()));
        reader.moveUp();
        return policy;
    }

}
