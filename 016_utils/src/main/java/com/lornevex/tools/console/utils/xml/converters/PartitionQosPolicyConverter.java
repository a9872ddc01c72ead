/*
 * Converts a PartitionQosPolicy's name list to a name element holding one element child per entry,
 * and reads such a list back into a PartitionQosPolicy that the caller has registered in the
 * UnmarshallingContext.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class PartitionQosPolicyConverter implements Converter {

    public static final String PARTITION_ELEMENT = "partition";
    public static final String NAME_ELEMENT = "name";

    @Override
    public boolean canConvert(Class clazz) {
        return clazz.equals(PartitionQosPolicy.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        PartitionQosPolicy partition = (PartitionQosPolicy) source;

        // An empty list writes no child at all; unmarshal then sees no children and returns the
        // registered object unchanged.
        if (partition.name.size() > 0) {
            writer.startNode(NAME_ELEMENT);

            for (int i = 0; i < partition.name.size(); i++) {
                writer.startNode("element");
                writer.setValue(partition.name.get(i).toString());
                writer.endNode();
            }

            writer.endNode();
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // The target comes from the context, not from a new instance, so the caller must put it
        // there first.
        PartitionQosPolicy partition = (PartitionQosPolicy) context.get(PartitionQosPolicy.class);
        if (reader.hasMoreChildren()) {

            reader.moveDown();

            while (reader.hasMoreChildren()) {

                reader.moveDown();

                // Appends each value without clearing, so the names add to any already present in
                // the registered object.
                partition.name.add(reader.getValue());

                reader.moveUp();
            }

            reader.moveUp();
        }
        return partition;
    }
}
