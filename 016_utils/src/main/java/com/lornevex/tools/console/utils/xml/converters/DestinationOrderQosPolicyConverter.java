/*
 * Writes a DestinationOrderQosPolicy as a kind element followed by a source_timestamp_tolerance
 * element, and reads them back in that same fixed order. The kind round-trips through the enum
 * constant's text. The tolerance is handled by the Duration_t converter and copied into the policy
 * taken from the unmarshalling context.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicyKind;
import com.lornevex.dds.infrastructure.Duration_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * XStream DestinationOrderQosPolicy converter
 */
public class DestinationOrderQosPolicyConverter implements Converter {

	public static final String DESTINATION_ORDER_ELEMENT = "destination_order";
	public static final String KIND_ELEMENT = "kind";
	public static final String SOURCE_TIMESTAMP_TOLERANCE_ELEMENT = "source_timestamp_tolerance";
	
	
	public boolean canConvert(Class clazz) {
		return clazz.equals(DestinationOrderQosPolicy.class);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		DestinationOrderQosPolicy destinationOrder = (DestinationOrderQosPolicy) source;
		// Kind
		writer.startNode(KIND_ELEMENT);
		// Reading uses Enum.valueOf, which accepts only an exact constant name, so this text must
		// be the constant's name.
		writer.setValue(destinationOrder.kind.toString());
		writer.endNode();
		// Source Timestamp Tolerance
		writer.startNode(SOURCE_TIMESTAMP_TOLERANCE_ELEMENT);
            context.convertAnother(destinationOrder.source_timestamp_tolerance);
        writer.endNode();
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// The policy instance must already be stored in the context under
		// DestinationOrderQosPolicy.class.
		DestinationOrderQosPolicy destinationOrder = (DestinationOrderQosPolicy) context.get(DestinationOrderQosPolicy.class);
		// Kind
		reader.moveDown();
		// The match is case-sensitive, and an unknown name throws IllegalArgumentException.
		destinationOrder.kind = DestinationOrderQosPolicyKind.valueOf(DestinationOrderQosPolicyKind.class, reader.getValue());
		reader.moveUp();
		// Source Timestamp Tolerance
		reader.moveDown();
		destinationOrder.source_timestamp_tolerance.copy_from((Duration_t) context.convertAnother(destinationOrder, Duration_t.class));
		reader.moveUp();
		return destinationOrder;
	}

}
