/*
 * Converts a UserDataQosPolicy to and from XML as one value element that holds the policy's byte
 * sequence as text through ConverterUtils. Unmarshalling reuses the policy instance stored in the
 * UnmarshallingContext under UserDataQosPolicy.class. It copies the decoded bytes into that
 * policy's existing value sequence instead of assigning a new sequence.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class UserDataQosPolicyConverter implements Converter {
    public static final String USER_DATA_ELEMENT = "user_data";

    @Override
    public boolean canConvert(Class type) {
        return type.equals(UserDataQosPolicy.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        UserDataQosPolicy qos = (UserDataQosPolicy) source;
        writer.startNode("value");
        writer.setValue(ConverterUtils.byteSeqToString(qos.value));
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        UserDataQosPolicy qos = (UserDataQosPolicy) context.get(UserDataQosPolicy.class);
        // The first child is read as the value element, whatever its name.
        reader.moveDown();
        qos.value.copy_from(ConverterUtils.byteSeqFromString(reader.getValue()));
        reader.moveUp();
        return qos;
    }

}
