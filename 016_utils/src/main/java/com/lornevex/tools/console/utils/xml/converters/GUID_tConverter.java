/*
 * Converts a GUID_t to and from XML as one child element named value, whose text is the GUID's
 * byte array turned into a string by ConverterUtils. Marshal writes exactly one child and
 * unmarshal steps into exactly one, so the two layouts must change together. Unmarshal always
 * builds a new GUID_t and copies the parsed bytes into the array that GUID_t already holds.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.GUID_t;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>GUID_tConverter</code> is a Converter to convert
 * <code>GUID_t</code> to and from an xml stream.
 * 
 */
public class GUID_tConverter implements Converter {

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        // Uses equals on the class, so only GUID_t itself matches; a subclass would be left to
        // another registered converter.
        return clazz.equals(GUID_t.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {

        GUID_t guid = (GUID_t)source;

        writer.startNode("value");
        writer.setValue(ConverterUtils.byteArrayToString(guid.value));
        writer.endNode();
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        GUID_t guid = new GUID_t();

        // Enters the value child; its name is not checked, so the first child is read whatever it
        // is called.
        reader.moveDown();
        byte []bytes = ConverterUtils.byteArrayFromString(reader.getValue());

        // The decoded array must be exactly as long as the array the new GUID_t was created with.
        // For example, if that array held 16 bytes and the text decoded to 12, this throws an
        // XStreamException reading "expected 16 bytes but got 12".
        if (bytes.length != guid.value.length) {
            throw new XStreamException(
                    "Error parsing, expected " + 
                    guid.value.length +
                    " bytes but got " + 
                    bytes.length);
        }

        // Copies into the GUID's own array rather than assigning a new one, so the array instance
        // built by the GUID_t constructor is kept.
        System.arraycopy(bytes,0,guid.value,0 ,guid.value.length);

        // Reached only when the length check passes; it returns the reader to the GUID's own
        // element before the result is handed back.
        reader.moveUp();

        return guid;
    }
}
