/*
 * Converts a TransportInfo_t to and from XML for XStream as two child elements, class_id then
 * message_size_max. Each element holds the decimal text of its integer field. marshal and
 * unmarshal must keep the same order, because reading goes by position.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class TransportInfo_tConverter implements Converter {
    public static final String CLASS_ID_ELEMENT = "class_id";
    public static final String MESSAGE_SIZE_MAX_ELEMENT = "message_size_max";

    @Override
    public boolean canConvert(Class type) {
        return type.equals(TransportInfo_t.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        TransportInfo_t info = (TransportInfo_t) source;
        writer.startNode(CLASS_ID_ELEMENT);
        writer.setValue(String.valueOf(info.class_id));
        writer.endNode();
        writer.startNode(MESSAGE_SIZE_MAX_ELEMENT);
        writer.setValue(String.valueOf(info.message_size_max));
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        TransportInfo_t info = new TransportInfo_t();
        // Children are read in document order and their names are not checked, so the first child
        // fills class_id and the second fills message_size_max. Integer.valueOf throws
        // NumberFormatException on text that is not a decimal integer: "12" gives 12, but "0x0C"
        // fails.
        reader.moveDown();
        info.class_id = Integer.valueOf(reader.getValue());
        reader.moveUp();
        reader.moveDown();
        info.message_size_max = Integer.valueOf(reader.getValue());
        reader.moveUp();
        return info;
    }
}
