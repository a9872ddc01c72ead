/*
 * Converts a LivelinessQosPolicy to and from XML as three children in a fixed order: kind as text,
 * lease_duration delegated to the Duration_t converter, and assertions_per_lease_duration as a
 * decimal integer. Unmarshal reads the children by position, not by name, so marshal's order is
 * part of the format. It fills in the policy stored in the unmarshalling context under the
 * LivelinessQosPolicy class key rather than building a new one.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicyKind;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>LivelinessQosPolicyConverter</code> is an Converter to convert
 * <code>LivelinessQosPolicy</code> to and from an xml stream.
 * 
 */
public class LivelinessQosPolicyConverter implements 
        Converter {

    public static final String LIVELINESS_ELEMENT = "liveliness";
    public static final String KIND_ELEMENT = "kind";
    public static final String LEASE_DURATION_ELEMENT = "lease_duration";
    public static final String ASSERTIONS_PER_LEASE_DURATION_ELEMENT =
        "assertions_per_lease_duration";

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(LivelinessQosPolicy.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {

        LivelinessQosPolicy liveliness = (LivelinessQosPolicy) source;

        writer.startNode(KIND_ELEMENT);
        // The text produced by toString is what valueOf must accept on read, so the two must agree
        // on the kind's name.
        writer.setValue(liveliness.kind.toString());
        writer.endNode();

        writer.startNode(LEASE_DURATION_ELEMENT);
        // The lease duration's content is written by the converter for its type inside this
        // element.
        context.convertAnother(liveliness.lease_duration);
        writer.endNode();

        writer.startNode(ASSERTIONS_PER_LEASE_DURATION_ELEMENT);
        // Writes the int in decimal, e.g. 3 becomes "3", which Integer.parseInt turns back into 3
        // on read.
        writer.setValue(String.valueOf(liveliness.assertions_per_lease_duration));
        writer.endNode();
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        // The policy must already be in the context under this key, and its three fields are
        // overwritten in place.
        LivelinessQosPolicy liveliness = (LivelinessQosPolicy)context.get(LivelinessQosPolicy.class);

        // First child is taken as the kind whatever its element name; each moveDown/moveUp pair
        // moves on to the next sibling.
        reader.moveDown();
        liveliness.kind = (LivelinessQosPolicyKind) LivelinessQosPolicyKind.valueOf(
                LivelinessQosPolicyKind.class,reader.getValue());
        reader.moveUp();

        reader.moveDown();
        // copy_from keeps the existing lease_duration object and overwrites its values with the
        // converted ones.
        liveliness.lease_duration.copy_from(
                (Duration_t)context.convertAnother(liveliness,Duration_t.class));
        reader.moveUp();

        reader.moveDown();
        // parseInt accepts only an optionally signed decimal integer; text such as "3.5" throws
        // NumberFormatException and ends the read.
        liveliness.assertions_per_lease_duration = Integer.parseInt(reader.getValue());
        reader.moveUp();

        return liveliness;
    }
}
