/*
 * Converts an InstanceHandle_t to and from XML as one value child. Its text is either the
 * HANDLE_NIL marker or the handle's bytes in ConverterUtils string form. A nil handle is written
 * as the marker, and reading the marker back builds a handle with the no-argument constructor. Any
 * other text must decode to exactly 16 bytes, which go to the byte-array constructor.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>InstanceHandle_tConverter</code> is a Converter to convert
 * <code>InstanceHandle_t</code> to and from an xml stream.
 * 
 */
public class InstanceHandle_tConverter implements Converter {

    /**
     * Marker text written for nil handles; on read the text must equal this literal exactly to
     * take the nil path.
     */
    public static final String HANDLE_NIL_VALUE = "HANDLE_NIL";


    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(InstanceHandle_t.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {

        InstanceHandle_t instanceHandle = (InstanceHandle_t)source;

        writer.startNode("value");

        // Nil handles take the marker branch, so their byte values are never written.
        if (instanceHandle.is_nil()) {
            writer.setValue(HANDLE_NIL_VALUE);
        } else {
            writer.setValue(
                    ConverterUtils.byteArrayToString(
                            instanceHandle.get_values_as_byte_arrayI()));
        }

        writer.endNode();
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        InstanceHandle_t instanceHandle = null;

        reader.moveDown();
        String value = reader.getValue();

        // equals is case-sensitive, so text such as "handle_nil" is not the marker and is parsed
        // as bytes instead.
        if (value.equals(HANDLE_NIL_VALUE)) {
            instanceHandle = new InstanceHandle_t();
        } else {
            byte []bytes = ConverterUtils.byteArrayFromString(value);
            // Only a 16-byte array reaches the constructor. For example, text decoding to 12 bytes
            // throws "expected 16 values but got 12".
            if (bytes.length != 16) {
                throw new XStreamException(
                        "Error parsing, expected " + 
                        16 +
                        " values but got " + 
                        bytes.length);
            }            

            instanceHandle = new InstanceHandle_t(bytes);
        }

        // Runs after either branch and returns the reader to the handle's element; it is not
        // reached when the length check throws.
        reader.moveUp();
        return instanceHandle;
    }
}
