/*
 * Converts a TimeBasedFilterQosPolicy to and from a single minimum_separation child element, whose
 * duration is handled by the converter registered for Duration_t. unmarshal does not create a
 * policy. It takes the instance its caller placed in the unmarshalling context under
 * TimeBasedFilterQosPolicy.class, fills that instance and returns it.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.TimeBasedFilterQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class TimeBasedFilterQosPolicyConverter implements Converter {

	public static final String TIME_BASED_FILTER_ELEMENT = "time_based_filter";
	public static final String MINIMUM_SEPARATION_ELEMENT = "minimum_separation";
	
	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
	 */
	@Override
	public boolean canConvert(Class clazz) {
		return clazz.equals (TimeBasedFilterQosPolicy.class);
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
	 */
	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		TimeBasedFilterQosPolicy timeBasedFilter = (TimeBasedFilterQosPolicy) source;
		
		// This is the only child written, and the converter registered for its runtime type writes
		// the duration inside it.
		writer.startNode (MINIMUM_SEPARATION_ELEMENT);
		context.convertAnother (timeBasedFilter.minimum_separation);
		writer.endNode ();
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
	 */
	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		// This depends on the caller having put the target policy into the context first, as
		// SubscriptionBuiltinTopicDataConverter does. Calling it without that entry leaves nothing
		// to fill.
		TimeBasedFilterQosPolicy timeBasedFilter = (TimeBasedFilterQosPolicy) context.get (TimeBasedFilterQosPolicy.class);
		// It steps into the first child without checking its name, so the first child is always
		// treated as minimum_separation.
		reader.moveDown ();
		// The duration is copied into the policy's existing minimum_separation object instead of
		// replacing the field.
		timeBasedFilter.minimum_separation.copy_from ((Duration_t) context.convertAnother (timeBasedFilter, Duration_t.class));
		reader.moveUp ();
		return timeBasedFilter;
	}

}
