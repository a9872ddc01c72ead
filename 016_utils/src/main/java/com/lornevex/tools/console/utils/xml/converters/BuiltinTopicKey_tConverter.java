/*
 * Converts a BuiltinTopicKey_t to XML for XStream and back. The key's int array becomes text
 * inside a single "value" child element. Reading parses that text and insists on exactly the key's
 * own array length.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class BuiltinTopicKey_tConverter implements Converter {
    @Override
    public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
        // Exact class match, so subclasses are not handled by this converter.
        return clazz.equals(BuiltinTopicKey_t.class);
    }

    @Override
    public void marshal(Object source,
            HierarchicalStreamWriter writer,
            MarshallingContext context) {
        BuiltinTopicKey_t key = (BuiltinTopicKey_t) source;

        writer.startNode(VALUE_ELEMENT);
        // ConverterUtils renders the array as text, and unmarshal parses it back with the matching
        // ConverterUtils method.
        writer.setValue(ConverterUtils.intArrayToString(key.value));
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        BuiltinTopicKey_t key = new BuiltinTopicKey_t();

        // Enters the first child without checking its name, so that child's text is parsed
        // whatever the element is called.
        reader.moveDown();
        int[] values = ConverterUtils.intArrayFromString(reader.getValue());
        // A count mismatch throws before anything is copied, so a short or overlong list never
        // yields a partly filled key.
        if (values.length != key.value.length) {
            throw new XStreamException("Error parsing, expected " + key.value.length
                    + " values but got " + values.length);
        }
        System.arraycopy(values, 0, key.value, 0, key.value.length);
        reader.moveUp();

        return key;
    }

    private static final String VALUE_ELEMENT = "value";
}
