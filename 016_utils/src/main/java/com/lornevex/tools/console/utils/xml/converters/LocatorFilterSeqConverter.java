/*
 * Converts a LocatorFilterSeq to and from XML as an optional value wrapper that holds one element
 * child per LocatorFilter_t. Each entry is delegated through the context to the converter for that
 * type. An empty sequence writes no wrapper, and unmarshal returns a new empty sequence when the
 * current node has no children, so emptiness round-trips. Unmarshal always builds a fresh sequence
 * rather than reading one from the context.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.LocatorFilterSeq;
import com.lornevex.dds.infrastructure.LocatorFilter_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>LocatorFilterSeqConverter</code> is a Converter to convert
 * <code>LocatorFilterSeq</code> to and from an xml stream.
 * 
 */
public class LocatorFilterSeqConverter implements
        Converter {

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(LocatorFilterSeq.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        LocatorFilterSeq locatorFilters = (LocatorFilterSeq) source;

        // Skipping the wrapper for size zero is what the hasMoreChildren test in unmarshal
        // detects.
        if (locatorFilters.size() > 0) {
            writer.startNode("value");
            // Entries are written in index order. For example, filters at indexes 0 and 1 become
            // two element children in that order, and unmarshal appends them back in document
            // order.
            for (int i = 0; i < locatorFilters.size(); i++) {
                writer.startNode("element");
                context.convertAnother(locatorFilters.get(i));
                writer.endNode();
            }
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

        LocatorFilterSeq locatorFilters = new LocatorFilterSeq();

        // Only the first child is treated as the wrapper, and its name is not compared with
        // "value".
        if (reader.hasMoreChildren()) {

            // move down because we are pointing to value
            reader.moveDown();

            // Every child of the wrapper becomes one LocatorFilter_t appended to the sequence,
            // whatever its element name.
            while (reader.hasMoreChildren()) {

                reader.moveDown();
                locatorFilters.add((LocatorFilter_t) context.convertAnother(
                        locatorFilters, LocatorFilter_t.class));
                reader.moveUp();
            }
            // Leaves the wrapper so the caller's own moveUp returns to the right level.
            reader.moveUp();
        }

        return locatorFilters;
    }
}
