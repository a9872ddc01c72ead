/*
 * Converts a LifespanQosPolicy to and from XML as a single duration child, delegating that child's
 * content to the converter registered for Duration_t. Unmarshal does not create a policy. It
 * updates the one the caller put in the unmarshalling context under the LifespanQosPolicy class
 * key, copying the parsed duration into the policy's duration field and returning that same
 * object.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.LifespanQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>LifespanQosPolicyConverter</code> is a Converter to convert
 * <code>LifespanQosPolicy</code> to and from an xml stream.
 * 
 */
public class LifespanQosPolicyConverter implements
        Converter {

    public static final String LIFESPAN_ELEMENT = "lifespan";
    /**
     * Element name marshal gives the child; on read the name is not checked and the first child is
     * used.
     */
    public static final String DURATION_ELEMENT = "duration";


    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(LifespanQosPolicy.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {

        LifespanQosPolicy lifespan = (LifespanQosPolicy) source;

        writer.startNode(DURATION_ELEMENT);
        // The duration's fields are written by another converter nested inside this element, so
        // the startNode/endNode pair around it has to stay.
        context.convertAnother(lifespan.duration);
        writer.endNode();
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        // Fails to produce a usable policy unless one was stored in the context under this key
        // before conversion, since nothing here creates it.
        LifespanQosPolicy lifespan = (LifespanQosPolicy)context.get(LifespanQosPolicy.class);

        reader.moveDown();
        // lifespan is passed as the parent object for the nested conversion; copy_from then
        // overwrites the existing duration's values in place.
        lifespan.duration.copy_from(
                (Duration_t)context.convertAnother(lifespan,Duration_t.class));
        reader.moveUp();

        return lifespan;
    }
}
