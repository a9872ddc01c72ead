/*
 * Converts a reliability policy to and from three child elements: the kind, the maximum blocking
 * time and the acknowledgment kind. The two kinds are written as text with toString and read back
 * with valueOf, while the duration goes through the converter registered for its type.
 * Unmarshalling does not create a policy: it takes the object the caller stored in the context
 * under the policy class, overwrites its fields and returns that same object.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyAcknowledgmentModeKind;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * The Class ReliabilityQosPolicyConverter.
 */
public class ReliabilityQosPolicyConverter implements Converter {

	/** The Constant RELIABILITY_ELEMENT. */
	public static final String RELIABILITY_ELEMENT = "reliability";
	
	/** The Constant KIND_ELEMENT. */
	public static final String KIND_ELEMENT = "kind";
	
	/** The Constant MAX_BLOCKING_TIME_ELEMENT. */
	public static final String MAX_BLOCKING_TIME_ELEMENT = "max_blocking_time";
	
	/** The Constant ACKNOWLEDGMENT_KIND_ELEMENT. */
	public static final String ACKNOWLEDGMENT_KIND_ELEMENT = "acknowledgment_kind";

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
	 */
	public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
		return clazz.equals(ReliabilityQosPolicy.class);
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
	 */
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {

		ReliabilityQosPolicy data = (ReliabilityQosPolicy) source;

		writer.startNode(KIND_ELEMENT);
		// The text written here must be a name that valueOf accepts in unmarshal, or the value
		// cannot be read back.
		writer.setValue(data.kind.toString());
		writer.endNode();

		writer.startNode(MAX_BLOCKING_TIME_ELEMENT);
		context.convertAnother(data.max_blocking_time);
		writer.endNode();

		writer.startNode(ACKNOWLEDGMENT_KIND_ELEMENT);
		writer.setValue(data.acknowledgment_kind.toString());
		writer.endNode();
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
	 */
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {

		// Precondition: the caller must first store the target policy in the context under this
		// class, as the publication data converter does. If nothing is stored, data is null and
		// the first field assignment fails.
		ReliabilityQosPolicy data = (ReliabilityQosPolicy) context.get(ReliabilityQosPolicy.class);

		// NODE KIND
		reader.moveDown();
		// Children are read by position, not by name. The first child is taken as the kind
		// whatever its element name, so the input must list the three elements in the order that
		// marshal writes them.
		data.kind = (ReliabilityQosPolicyKind) ReliabilityQosPolicyKind.valueOf(ReliabilityQosPolicyKind.class, reader.getValue());
		reader.moveUp();

		// NODE MAX_BLOCKING_TIME_ELEMENT
		reader.moveDown();
		// The duration is converted to a new value and copied into the existing max_blocking_time
		// object.
		data.max_blocking_time.copy_from((Duration_t) context.convertAnother(data, Duration_t.class));
		reader.moveUp();

		//NODE ACKNOWLEDGMENT_KIND_ELEMENT
		reader.moveDown();
		// Read like the kind, from the element text through valueOf; this must be the third child.
		data.acknowledgment_kind = (ReliabilityQosPolicyAcknowledgmentModeKind) ReliabilityQosPolicyAcknowledgmentModeKind.valueOf(ReliabilityQosPolicyAcknowledgmentModeKind.class, reader.getValue());
		reader.moveUp();


		// Returns the same object taken from the context; the publication data converter discards
		// this return value because the field has already been updated.
		return data;

	}
}
