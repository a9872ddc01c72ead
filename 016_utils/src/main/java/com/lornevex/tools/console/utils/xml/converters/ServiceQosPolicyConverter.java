/*
 * Writes a ServiceQosPolicy as a single kind element holding the kind's text. Reading does not
 * create a policy: it sets the kind of the one the caller put into the unmarshalling context under
 * the key ServiceQosPolicy.class and returns that same object.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes the service kind by name; on reading fills the policy placed in the context under
 * ServiceQosPolicy.class.
 */
public class ServiceQosPolicyConverter implements Converter {

    public static final String KIND_ELEMENT = "kind";

    public boolean canConvert(Class clazz) {
        return clazz.equals(ServiceQosPolicy.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        ServiceQosPolicy service = (ServiceQosPolicy) source;

        writer.startNode(KIND_ELEMENT);
        writer.setValue(service.kind.toString());
        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        // The caller must put that policy into the context before unmarshalling starts; any kind
        // already in it is overwritten.
        ServiceQosPolicy service = (ServiceQosPolicy) context.get(ServiceQosPolicy.class);

        reader.moveDown();
        // The element text is looked up among the kind names through valueOf, so reading back
        // works only for text that valueOf recognizes as a kind name.
        service.kind = (ServiceQosPolicyKind) ServiceQosPolicyKind.valueOf(
                ServiceQosPolicyKind.class, reader.getValue());
        reader.moveUp();

        return service;
    }
}
