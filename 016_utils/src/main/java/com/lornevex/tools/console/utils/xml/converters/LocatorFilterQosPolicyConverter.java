/*
 * Converts a LocatorFilterQosPolicy to and from XML as a locator_filters child, handed to the
 * LocatorFilterSeq converter, followed by an optional filter_name child. The name element is
 * written only for a non-null filter_name, and when it is absent on read the field is set back to
 * null, so null survives a round trip. Unmarshal fills in the policy stored in the context under
 * the LocatorFilterQosPolicy class key.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.LocatorFilterQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilterSeq;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * This is the Converter to convert <code>LocatorFilterQosPolicy</code> to and
 * from an xml stream.
 * 
 */

public class LocatorFilterQosPolicyConverter implements
        Converter {

    public static final String LOCATOR_FILTER_ELEMENT = "locator_filter";
    public static final String LOCATOR_FILTERS_ELEMENT = "locator_filters";
    public static final String FILTER_NAME_ELEMENT = "filter_name";

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(LocatorFilterQosPolicy.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {

        LocatorFilterQosPolicy locatorFilter = (LocatorFilterQosPolicy) source;

        writer.startNode(LOCATOR_FILTERS_ELEMENT);
        // The sequence is always delegated, even when empty; LocatorFilterSeqConverter in this
        // package writes nothing inside the element for an empty sequence.
        context.convertAnother(locatorFilter.locator_filters);
        writer.endNode();

        if (locatorFilter.filter_name != null) {
            writer.startNode(FILTER_NAME_ELEMENT);
            writer.setValue(locatorFilter.filter_name);
            writer.endNode();
        }

    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        // The policy is taken from the context, so a caller must store one under this class key
        // first.
        LocatorFilterQosPolicy locatorFilter = (LocatorFilterQosPolicy) context
                .get(LocatorFilterQosPolicy.class);

        reader.moveDown();

        // Clearing before addAll makes the read replace, not append to, any filters already held
        // by the context's policy.
        locatorFilter.locator_filters.clear();
        locatorFilter.locator_filters.addAll((LocatorFilterSeq) context
                .convertAnother(locatorFilter, LocatorFilterSeq.class));

        reader.moveUp();

        // Any child after the filters is taken as the filter name; its element name is not
        // checked.
        if (reader.hasMoreChildren()) {
            reader.moveDown();
            locatorFilter.filter_name = reader.getValue();
            reader.moveUp();
        } else {
            // Reset explicitly, so a name left in the context's policy does not survive when the
            // XML has no filter_name element.
            locatorFilter.filter_name = null;
        }

        return locatorFilter;
    }
}
