/*
 * Converts a DeadlineQosPolicy to and from a single period child element. The duration itself is
 * handed to whatever converter XStream holds for Duration_t. Reading fills an existing policy
 * object instead of creating a new one.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.Duration_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * XStream DeadlineQosPolicy converter
 */
public class DeadlineQosPolicyConverter implements Converter {
	
	public static final String DEADLINE_ELEMENT = "deadline";
	public static final String PERIOD_ELEMENT = "period";

	public boolean canConvert(Class clazz) {
		return clazz.equals(DeadlineQosPolicy.class);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		DeadlineQosPolicy deadline = (DeadlineQosPolicy) source;
		writer.startNode(PERIOD_ELEMENT); 
            context.convertAnother(deadline.period);
        writer.endNode();
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// The policy comes from the unmarshalling context under its class as the key, so the
		// caller must have put one there before reading.
		DeadlineQosPolicy deadline = (DeadlineQosPolicy) context.get(DeadlineQosPolicy.class);
		// Enters the first child by position without checking its name, then copies the parsed
		// Duration_t into the policy's existing period.
		reader.moveDown();
		deadline.period.copy_from((Duration_t)context.convertAnother(deadline, Duration_t.class));
		reader.moveUp();
		return deadline;
	}

}
