/*
 * Converts an OwnershipQosPolicy to and from XML as a single kind child carrying the kind's text.
 * Marshal writes the text from toString. Unmarshal turns it back with valueOf and stores it on the
 * policy the caller placed in the unmarshalling context under the OwnershipQosPolicy class key, so
 * no policy object is created here.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>OwnershipQosPolicyConverter</code> is an Converter to convert
 * <code>OwnershipQosPolicy</code> to and from an xml stream.
 * 
 */
public class OwnershipQosPolicyConverter implements 
        Converter {

    public static final String OWNERSHIP_ELEMENT = "owernship";
    public static final String KIND_ELEMENT = "kind";

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(OwnershipQosPolicy.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {

        OwnershipQosPolicy ownership = (OwnershipQosPolicy) source;

        writer.startNode(KIND_ELEMENT);
        // This string is what valueOf must recognise on read, so toString and valueOf have to
        // agree on the kind names.
        writer.setValue(ownership.kind.toString());
        writer.endNode();
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        // The context must already hold a policy under this key, and its kind is overwritten in
        // place.
        OwnershipQosPolicy ownership = (OwnershipQosPolicy)context.get(OwnershipQosPolicy.class);

        // The first child is read as the kind; its element name is not compared with KIND_ELEMENT.
        reader.moveDown();
        // valueOf looks up the kind by the exact text read, which must match a name that toString
        // produced.
        ownership.kind = (OwnershipQosPolicyKind) OwnershipQosPolicyKind.valueOf(
                OwnershipQosPolicyKind.class,reader.getValue());
        reader.moveUp();

        return ownership;
    }
}
