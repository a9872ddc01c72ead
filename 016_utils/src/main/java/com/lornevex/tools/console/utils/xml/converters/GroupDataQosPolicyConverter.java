/*
 * Converts a GroupDataQosPolicy to and from XML, keeping its byte sequence as the text of one
 * optional value child. An empty sequence writes no child at all, and on read a missing child
 * leaves the sequence untouched. Unmarshal creates no policy: it fills in the instance the caller
 * stored in the unmarshalling context under the GroupDataQosPolicy class key and returns that same
 * object.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>GroupDataQosPolicyConverter</code> is an Converter to convert
 * <code>GroupDataQosPolicy</code> to and from an xml stream.
 * 
 */
public class GroupDataQosPolicyConverter implements 
        Converter {

    public static final String GROUP_DATA_ELEMENT = "group_data";

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(GroupDataQosPolicy.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        GroupDataQosPolicy groupData = (GroupDataQosPolicy) source;

        // With size zero nothing is written, so the policy's element stays empty; the
        // hasMoreChildren check in unmarshal is the matching read side.
        if (groupData.value.size() > 0) {
            writer.startNode("value");
            writer.setValue(ConverterUtils.byteSeqToString(groupData.value));
            writer.endNode();
        }
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        // Precondition: the caller must have put a GroupDataQosPolicy into the context under this
        // key before conversion, because its fields are overwritten in place.
        GroupDataQosPolicy groupData = (GroupDataQosPolicy)context.get(GroupDataQosPolicy.class);

        // No child means the XML held no bytes, and the context's policy is returned with whatever
        // value it already had.
        if (reader.hasMoreChildren()) {

            reader.moveDown();
            // copy_from loads the decoded bytes into the existing sequence object instead of
            // replacing the field.
            groupData.value.copy_from(ConverterUtils.byteSeqFromString(reader.getValue()));
            reader.moveUp();
        }

        return groupData;
    }
}
