/*
 * Writes a DurabilityQosPolicy as kind and direct_communication elements. It reads them back by
 * position into the policy found in the unmarshalling context under its class.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicyKind;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * XStream DurabilityQosPolicy converter
 */
public class DurabilityQosPolicyConverter implements Converter {

	public static final String DURABILITY_ELEMENT = "durability";
	public static final String KIND_ELEMENT = "kind";
	public static final String DIRECT_COMMUNICATION_ELEMENT = "direct_communication";
	
	public boolean canConvert(Class clazz) {
		return clazz.equals(DurabilityQosPolicy.class);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		DurabilityQosPolicy durability = (DurabilityQosPolicy) source;
		// Kind
		writer.startNode(KIND_ELEMENT);
		// The kind is written as the enum constant's text, which the valueOf call below has to
		// match exactly.
		writer.setValue(durability.kind.toString());
		writer.endNode();
		// Direct Communication
		writer.startNode(DIRECT_COMMUNICATION_ELEMENT);
		// The boolean is written as "true" or "false".
		writer.setValue(String.valueOf(durability.direct_communication));
		writer.endNode();
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// The caller must have put a DurabilityQosPolicy into the context under this class key.
		DurabilityQosPolicy durability = (DurabilityQosPolicy) context.get(DurabilityQosPolicy.class);
		// Kind
		reader.moveDown();
		// The match is case-sensitive, and a name that is not a constant throws
		// IllegalArgumentException.
		durability.kind = DurabilityQosPolicyKind.valueOf(DurabilityQosPolicyKind.class, reader.getValue());
		reader.moveUp();
		// Direct Communication
		reader.moveDown();
		// Boolean.parseBoolean accepts "true" in any case. Any other text, including empty or
		// misspelled text, quietly becomes false instead of failing.
		durability.direct_communication = Boolean.parseBoolean(reader.getValue());
		reader.moveUp();
		
		return durability;
	}

}
