/*
 * Converts a StringSeq to a list of child elements, one per string in sequence order, and reads
 * them back into a new StringSeq in document order.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.StringSeq;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes each string of the sequence as an "element" child; reading gives a new sequence.
 */
public class StringSeqConverter implements Converter {

    public boolean canConvert(Class clazz) {
        return clazz.equals(StringSeq.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        StringSeq strings = (StringSeq) source;

        // An empty sequence writes no children and reads back as an empty sequence.
        for (int i = 0; i < strings.size(); i++) {
            writer.startNode(ConverterUtils.ELEMENT_ELEMENT);
            writer.setValue(strings.get(i));
            writer.endNode();
        }
    }

    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        StringSeq strings = new StringSeq();
        // Every child is taken as a string whatever its element name, so the name written in
        // marshal is not checked on reading.
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            strings.add(reader.getValue());
            reader.moveUp();
        }
        return strings;
    }
}
