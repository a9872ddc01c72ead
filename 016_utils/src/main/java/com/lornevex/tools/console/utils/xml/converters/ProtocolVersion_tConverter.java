/*
 * Writes a ProtocolVersion_t as major and minor child elements, and reads them back by position
 * into the instance the caller registered in the UnmarshallingContext under
 * ProtocolVersion_t.class.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class ProtocolVersion_tConverter implements Converter {

    public static final String RTPS_PROTOCOL_VERSION_ELEMENT = "rtps_protocol_version";

    public boolean canConvert(Class clazz) {
        return clazz.equals(ProtocolVersion_t.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        ProtocolVersion_t protocolVersion = (ProtocolVersion_t) source;

        writer.startNode("major");
        // String.valueOf writes the field as signed decimal text, which is the form parseByte
        // reads back.
        writer.setValue(String.valueOf(protocolVersion.major));
        writer.endNode();

        writer.startNode("minor");
        writer.setValue(String.valueOf(protocolVersion.minor));
        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // The caller must register the target under ProtocolVersion_t.class before converting.
        ProtocolVersion_t protocolVersion = (ProtocolVersion_t) context.get(ProtocolVersion_t.class);

        reader.moveDown();
        // Byte.parseByte accepts only -128 to 127, so text outside that range, such as "200",
        // throws NumberFormatException.
        protocolVersion.major = Byte.parseByte(reader.getValue());
        reader.moveUp();
        reader.moveDown();
        protocolVersion.minor = Byte.parseByte(reader.getValue());
        reader.moveUp();

        return protocolVersion;
    }

}
