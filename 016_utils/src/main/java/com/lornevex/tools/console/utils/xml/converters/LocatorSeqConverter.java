/*
 * Converts a LocatorSeq to and from XML as an optional value wrapper holding one element child per
 * Locator_t, with each locator delegated through the context to the Locator_t converter. An empty
 * sequence writes no wrapper, and with no children to read, unmarshal returns a new empty
 * LocatorSeq. Unmarshal always creates the sequence itself instead of taking one from the context.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>LocatorSeqConverter</code> is a Converter to convert
 * <code>LocatorSeq</code> to and from an xml stream.
 * 
 */
public class LocatorSeqConverter implements
        Converter {

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(LocatorSeq.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        LocatorSeq locators = (LocatorSeq) source;

        // For size zero nothing is written, leaving the enclosing element empty; unmarshal's
        // hasMoreChildren check relies on that.
        if (locators.size() > 0) {
            writer.startNode("value");
            // Index order is kept. For example, three locators become three element children, and
            // reading appends them back as entries 0, 1 and 2.
            for (int i = 0; i < locators.size(); i++) {
                writer.startNode("element");
                context.convertAnother(locators.get(i));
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

        LocatorSeq locators = new LocatorSeq();

        // The first child, if any, is assumed to be the value wrapper; its name is not checked.
        if (reader.hasMoreChildren()) {

            // move down because we are pointing to value
            reader.moveDown();

            // Each child under the wrapper is converted as a Locator_t and appended, regardless of
            // its element name.
            while (reader.hasMoreChildren()) {

                reader.moveDown();
                locators.add((Locator_t) context.convertAnother(locators,
                        Locator_t.class));
                reader.moveUp();
            }
            // Steps back out of the wrapper so the caller's moveUp lands on its own parent.
            reader.moveUp();
        }

        return locators;
    }
}
