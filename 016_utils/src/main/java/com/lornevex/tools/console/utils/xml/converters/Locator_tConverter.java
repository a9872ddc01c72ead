/*
 * Converts a Locator_t to and from XML as three children in fixed order: kind and port as decimal
 * text, and address as the ConverterUtils string form of its byte array. Unmarshal builds a new
 * Locator_t, reads the children by position, and copies the parsed address into the locator's
 * existing address array. The parsed address must be exactly as long as that array.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.Locator_t;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>Locator_tConverter</code> is a Converter to convert
 * <code>Locator_t</code> to and from an xml stream.
 * 
 */
public class Locator_tConverter implements
        Converter {

    public static final String KIND_ELEMENT = "kind";
    public static final String PORT_ELEMENT = "port";
    public static final String ADDRESS_ELEMENT = "address";

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(Locator_t.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        Locator_t locator = (Locator_t) source;

        writer.startNode(KIND_ELEMENT);
        // String.valueOf writes kind and port in decimal, and unmarshal reads them back with
        // Integer.valueOf.
        writer.setValue(String.valueOf(locator.kind));
        writer.endNode();

        writer.startNode(PORT_ELEMENT);
        writer.setValue(String.valueOf(locator.port));
        writer.endNode();

        writer.startNode(ADDRESS_ELEMENT);
        writer.setValue(ConverterUtils.byteArrayToString(locator.address));
        writer.endNode();
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        Locator_t locator = new Locator_t();

        reader.moveDown();
        // Integer.valueOf accepts an optionally signed decimal number, e.g. "7400" gives 7400; any
        // other text throws NumberFormatException.
        locator.kind = Integer.valueOf(reader.getValue());
        reader.moveUp();

        reader.moveDown();
        locator.port = Integer.valueOf(reader.getValue());
        reader.moveUp();

        reader.moveDown();
        byte[] bytes = ConverterUtils.byteArrayFromString(reader
                .getValue());

        // The decoded address must match the length of the array the new locator already holds.
        // For example, if that array held 16 bytes and the text decoded to 4, an XStreamException
        // reports "expected 16 bytes but got 4".
        if (bytes.length != locator.address.length) {
            throw new XStreamException(
                    "Error parsing, expected " + locator.address.length
                            + " bytes but got " + bytes.length);
        }

        // Copies into the locator's own address array instead of replacing it, keeping the array
        // made by the constructor.
        System.arraycopy(bytes, 0, locator.address, 0, locator.address.length);

        // Only reached after a valid address; it leaves the address child before the locator is
        // returned.
        reader.moveUp();

        return locator;
    }
}
