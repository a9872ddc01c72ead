/*
 * Converts a TypeCode to XML by serializing it to CDR bytes and writing those bytes as text in one
 * serialized_data element. To rebuild it, the text is decoded back to bytes and the
 * TypeCodeFactory singleton parses them from a CdrInputStream. marshal writes no child for a null
 * type code, and unmarshal returns null when it finds no child, so the empty case round-trips.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class TypeCodeConverter implements Converter {
    public static final String TYPE_CODE_ELEMENT = "type_code";
    public static final String SERIALIZED_DATA_ELEMENT = "serialized_data";

    @Override
    public boolean canConvert(Class type) {
        return type.equals(TypeCode.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        TypeCode code = (TypeCode) source;
        if (code == null) {
            return;
        }
        // The buffer is sized from the type code's own serialized-size report, serialize fills it,
        // and the whole backing array is then written as text.
        CdrBuffer buffer = new CdrBuffer(code.get_serialized_size(0));
        CdrOutputStream outStream = new CdrOutputStream(buffer);
        code.serialize(outStream);
        outStream.close();
        writer.startNode(SERIALIZED_DATA_ELEMENT);
        writer.setValue(ConverterUtils.byteArrayToString(buffer.getBuffer()));
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        TypeCode code = null;
        // Only the first child is read, whatever its name; any later children are left unread.
        if (reader.hasMoreChildren()) {
            reader.moveDown();
            byte[] bytes = ConverterUtils.byteArrayFromString(reader.getValue());
            CdrInputStream inStream = new CdrInputStream(bytes, true);
            code = TypeCodeFactory.get_instance().create_tc_from_stream(inStream);
            reader.moveUp();
        }
        return code;
    }
    
}
