/*
 * Converts an OwnershipStrengthQosPolicy to and from XML as one value child holding the strength
 * as a decimal integer. Marshal writes the int with String.valueOf. Unmarshal parses it with
 * Integer.parseInt into the policy the caller stored in the unmarshalling context under the
 * OwnershipStrengthQosPolicy class key, and returns that same object.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.OwnershipStrengthQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>OwnershipStrengthQosPolicyConverter</code> is an Converter to convert
 * <code>OwnershipStrengthQosPolicy</code> to and from an xml stream.
 * 
 */
public class OwnershipStrengthQosPolicyConverter implements 
        Converter {

    public static final String OWNERSHIP_STRENGTH_ELEMENT = "ownership_strength";
    /**
     * Name of the only child marshal writes; on read the first child is used without comparing its
     * name.
     */
    public static final String VALUE_ELEMENT = "value";

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(OwnershipStrengthQosPolicy.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {

        OwnershipStrengthQosPolicy ownershipStrength = (OwnershipStrengthQosPolicy) source;

        writer.startNode(VALUE_ELEMENT);
        // Decimal text, e.g. a strength of -5 becomes "-5", which parseInt reads back as -5.
        writer.setValue(String.valueOf(ownershipStrength.value));
        writer.endNode();
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        // Nothing here constructs the policy, so one must be stored in the context under this key
        // before conversion.
        OwnershipStrengthQosPolicy ownershipStrength = (OwnershipStrengthQosPolicy)context.get(OwnershipStrengthQosPolicy.class);

        reader.moveDown();
        // parseInt throws NumberFormatException for text that is not an optionally signed decimal
        // int or is outside the int range, e.g. "2147483648".
        ownershipStrength.value = Integer.parseInt(reader.getValue());
        reader.moveUp();

        return ownershipStrength;
    }
}
