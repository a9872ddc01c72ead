/*
 * Converts one LocatorFilter_t to and from XML as two children in fixed order: locators, delegated
 * to the LocatorSeq converter, then filter_expression as plain text. Unmarshal builds a new
 * LocatorFilter_t and reads the two children by position, not name. Because of that, the order
 * written by marshal must be kept for the XML to read back.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.LocatorFilter_t;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * This is the Converter to convert <code>LocatorFilter_t</code> to and
 * from an xml stream.
 * 
 */

public class LocatorFilter_tConverter implements
        Converter {

    public static final String LOCATORS_ELEMENT = "locators";
    public static final String FILTER_EXPRESSION_ELEMENT = "filter_expression";

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(LocatorFilter_t.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {

        LocatorFilter_t locatorFilter = (LocatorFilter_t) source;

        writer.startNode(LOCATORS_ELEMENT);
        // The locators are written inside this element by the converter for LocatorSeq; with
        // LocatorSeqConverter an empty sequence leaves the element empty.
        context.convertAnother(locatorFilter.locators);
        writer.endNode();

        writer.startNode(FILTER_EXPRESSION_ELEMENT);
        // Marshal writes the expression element every time, and unmarshal always expects it as the
        // second child.
        writer.setValue(locatorFilter.filter_expression);
        writer.endNode();

    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        // A new object for each entry, so filters read into a sequence never share locator lists.
        LocatorFilter_t locatorFilter = new LocatorFilter_t();

        reader.moveDown();

        // Clearing first means the entries added next are exactly the locators read from the XML.
        locatorFilter.locators.clear();
        locatorFilter.locators.addAll((LocatorSeq) context.convertAnother(
                locatorFilter, LocatorSeq.class));

        reader.moveUp();

        // Second child is taken as the expression whatever its element name.
        reader.moveDown();
        locatorFilter.filter_expression = reader.getValue();
        reader.moveUp();

        return locatorFilter;
    }
}
