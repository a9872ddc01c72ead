/*
 * Turns a SampleInfo into XML with one child element per field, and back. marshal writes the plain
 * numeric and boolean fields as text and hands the timestamp, handle, sequence number and GUID
 * fields to whatever converters the context has for their types, such as
 * SequenceNumber_tConverter. unmarshal starts from a SampleInfo made by SampleInfoUtils.create and
 * fills it child by child by element name, so the element names in the two methods must stay equal
 * for a field to survive a round trip.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.apache.log4j.Logger;

/**
 * Writes the states, ranks, timestamps, handles, sequence numbers and GUIDs of a SampleInfo, one
 * element per field named as the field; reading gives a new SampleInfo.
 */
public class SampleInfoConverter implements Converter {

    private static final Logger logger = Logger.getLogger(SampleInfoConverter.class);

    public boolean canConvert(Class clazz) {
        return clazz.equals(SampleInfo.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        SampleInfo info = (SampleInfo) source;

        // Fields are written in a fixed order, but unmarshal looks each element up by name, so
        // reading does not depend on this order.
        writeValue(writer, "sample_state", info.sample_state);
        writeValue(writer, "view_state", info.view_state);
        writeValue(writer, "instance_state", info.instance_state);
        writeNode(writer, context, "source_timestamp", info.source_timestamp);
        writeNode(writer, context, "instance_handle", info.instance_handle);
        writeNode(writer, context, "publication_handle", info.publication_handle);
        writeValue(writer, "disposed_generation_count", info.disposed_generation_count);
        writeValue(writer, "no_writers_generation_count", info.no_writers_generation_count);
        writeValue(writer, "sample_rank", info.sample_rank);
        writeValue(writer, "generation_rank", info.generation_rank);
        writeValue(writer, "absolute_generation_rank", info.absolute_generation_rank);
        writeValue(writer, "valid_data", info.valid_data);
        writeNode(writer, context, "reception_timestamp", info.reception_timestamp);
        writeNode(writer, context, "publication_sequence_number", info.publication_sequence_number);
        writeNode(writer, context, "reception_sequence_number", info.reception_sequence_number);
        writeNode(writer, context, "original_publication_virtual_guid",
                info.original_publication_virtual_guid);
        writeNode(writer, context, "original_publication_virtual_sequence_number",
                info.original_publication_virtual_sequence_number);
        writeValue(writer, "flag", info.flag);
        writeNode(writer, context, "source_guid", info.source_guid);
    }

    /**
     * Used for the numeric and boolean fields; String.valueOf gives decimal digits or
     * "true"/"false", the forms Integer.parseInt and Boolean.parseBoolean read back.
     */
    private static void writeValue(HierarchicalStreamWriter writer, String name, Object value) {
        writer.startNode(name);
        writer.setValue(String.valueOf(value));
        writer.endNode();
    }

    /**
     * The nested value is written as children of the named element by the converter the context
     * picks for its class.
     */
    private static void writeNode(HierarchicalStreamWriter writer, MarshallingContext context,
            String name, Object value) {
        writer.startNode(name);
        context.convertAnother(value);
        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        // Nested members are filled in place with copy_from, which needs them already allocated;
        // elements missing from the XML leave the values create gave.
        SampleInfo info = SampleInfoUtils.create();

        while (reader.hasMoreChildren()) {
            reader.moveDown();
            String name = reader.getNodeName();
            // A value that is not a valid int makes Integer.parseInt throw NumberFormatException,
            // which propagates out of unmarshal.
            switch (name) {
            case "sample_state": info.sample_state = Integer.parseInt(reader.getValue()); break;
            case "view_state": info.view_state = Integer.parseInt(reader.getValue()); break;
            case "instance_state": info.instance_state = Integer.parseInt(reader.getValue()); break;
            case "source_timestamp":
                // convertAnother builds a new Time_t from the element's children, and its contents
                // are copied into the existing member instead of replacing the reference.
                info.source_timestamp.copy_from(context.convertAnother(info, Time_t.class));
                break;
            case "instance_handle":
                info.instance_handle.copy_from(context.convertAnother(info, InstanceHandle_t.class));
                break;
            case "publication_handle":
                info.publication_handle.copy_from(context.convertAnother(info, InstanceHandle_t.class));
                break;
            case "disposed_generation_count":
                info.disposed_generation_count = Integer.parseInt(reader.getValue());
                break;
            case "no_writers_generation_count":
                info.no_writers_generation_count = Integer.parseInt(reader.getValue());
                break;
            case "sample_rank": info.sample_rank = Integer.parseInt(reader.getValue()); break;
            case "generation_rank": info.generation_rank = Integer.parseInt(reader.getValue()); break;
            case "absolute_generation_rank":
                info.absolute_generation_rank = Integer.parseInt(reader.getValue());
                break;
            // parseBoolean gives true only for "true" in any letter case; any other text reads as
            // false.
            case "valid_data": info.valid_data = Boolean.parseBoolean(reader.getValue()); break;
            case "reception_timestamp":
                info.reception_timestamp.copy_from(context.convertAnother(info, Time_t.class));
                break;
            case "publication_sequence_number":
                info.publication_sequence_number.copy_from(
                        context.convertAnother(info, SequenceNumber_t.class));
                break;
            case "reception_sequence_number":
                info.reception_sequence_number.copy_from(
                        context.convertAnother(info, SequenceNumber_t.class));
                break;
            case "original_publication_virtual_guid":
                info.original_publication_virtual_guid.copy_from(
                        context.convertAnother(info, GUID_t.class));
                break;
            case "original_publication_virtual_sequence_number":
                info.original_publication_virtual_sequence_number.copy_from(
                        context.convertAnother(info, SequenceNumber_t.class));
                break;
            case "flag": info.flag = Integer.parseInt(reader.getValue()); break;
            case "source_guid":
                info.source_guid.copy_from(context.convertAnother(info, GUID_t.class));
                break;
            default:
                // Unknown elements are only logged; the moveUp after the switch still runs, so
                // reading goes on with the next sibling.
                logger.warn("Element not recognized : " + name);
            }
            // Each moveDown must be matched by a moveUp to return to the SampleInfo element before
            // hasMoreChildren is asked again.
            reader.moveUp();
        }
        return info;
    }
}
