/*
 * Converts a VendorId_t to and from XML as one value element that holds its vendorId bytes as
 * text. Unmarshalling fills the VendorId_t instance stored in the UnmarshallingContext under its
 * class. The decoded bytes are copied into that instance's existing array, and the array's length
 * fixes how many bytes the text must decode to.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.VendorId_t;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class VendorId_tConverter implements Converter {
    public static final String RTPS_VENDOR_ID_ELEMENT = "rtps_vendor_id";

    @Override
    public boolean canConvert(Class type) {
        return type.equals(VendorId_t.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        VendorId_t vendorId = (VendorId_t) source;
        writer.startNode("value");
        writer.setValue(ConverterUtils.byteArrayToString(vendorId.vendorId));
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        VendorId_t vendorId = (VendorId_t) context.get(VendorId_t.class);
        reader.moveDown();
        byte[] bytes = ConverterUtils.byteArrayFromString(reader.getValue());
        // The decoded length must match the existing array exactly. For a 2-byte array, text that
        // decodes to 3 bytes throws "expected 2 bytes but got 3" and the array is left unchanged.
        if (bytes.length != vendorId.vendorId.length) {
            throw new XStreamException("Error parsing, expected " + vendorId.vendorId.length + " bytes but got " + bytes.length);
        }
        System.arraycopy(bytes, 0, vendorId.vendorId, 0, vendorId.vendorId.length);
        reader.moveUp();
        return vendorId;
    }

}
