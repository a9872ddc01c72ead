/*
 * Writes a SequenceNumber_t as a high element followed by a low element, each holding the field's
 * decimal text, and reads the same two elements back into a new object.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Converts SequenceNumber_t to and from high and low child elements, written as decimal integers.
 */
public class SequenceNumber_tConverter implements Converter {

    public static final String HIGH_ELEMENT = "high";
    public static final String LOW_ELEMENT = "low";

    public boolean canConvert(Class clazz) {
        return clazz.equals(SequenceNumber_t.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        SequenceNumber_t sn = (SequenceNumber_t) source;

        writer.startNode(HIGH_ELEMENT);
        writer.setValue(String.valueOf(sn.high));
        writer.endNode();

        writer.startNode(LOW_ELEMENT);
        writer.setValue(String.valueOf(sn.low));
        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        // Children are read by position, not by name: the first child is taken as high and the
        // second as low, so the written order must not change.
        SequenceNumber_t sn = new SequenceNumber_t();
        reader.moveDown();
        sn.high = Integer.parseInt(reader.getValue());
        reader.moveUp();
        reader.moveDown();
        // low is parsed as a long, so a value such as 4294967295 reads back whole, while high must
        // fit an int.
        sn.low = Long.parseLong(reader.getValue());
        reader.moveUp();
        return sn;
    }
}
