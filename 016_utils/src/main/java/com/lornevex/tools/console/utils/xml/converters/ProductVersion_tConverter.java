/*
 * Writes a ProductVersion_t as four numeric children: major, minor, release and revision. Reading
 * fills, in place, the instance the caller registered in the UnmarshallingContext under
 * ProductVersion_t.class, taking the children by position.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class ProductVersion_tConverter implements Converter {

    public static final String PRODUCT_VERSION_ELEMENT = "product_version";

    public boolean canConvert(Class clazz) {
        return clazz.equals(ProductVersion_t.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        ProductVersion_t productVersion = (ProductVersion_t) source;

        writer.startNode("major");
        // The char field is cast to int so its numeric code is written; a version part of 5
        // becomes "5" rather than the control character with code 5.
        writer.setValue(String.valueOf((int) productVersion.major));
        writer.endNode();

        writer.startNode("minor");
        writer.setValue(String.valueOf((int) productVersion.minor));
        writer.endNode();

        writer.startNode("release");
        writer.setValue(String.valueOf((int) productVersion.release));
        writer.endNode();

        writer.startNode("revision");
        writer.setValue(String.valueOf((int) productVersion.revision));
        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // There is no fallback instance; the caller must register one before converting.
        ProductVersion_t productVersion = (ProductVersion_t) context.get(ProductVersion_t.class);

        reader.moveDown();
        // The cast to char keeps only the low 16 bits of the parsed number, so 65536 reads back as
        // 0 and -1 as 65535; non-numeric text throws NumberFormatException.
        productVersion.major = (char) Integer.parseInt(reader.getValue());
        reader.moveUp();
        reader.moveDown();
        productVersion.minor = (char) Integer.parseInt(reader.getValue());
        reader.moveUp();
        reader.moveDown();
        productVersion.release = (char) Integer.parseInt(reader.getValue());
        reader.moveUp();
        reader.moveDown();
        productVersion.revision = (char) Integer.parseInt(reader.getValue());
        reader.moveUp();

        return productVersion;
    }

}
