/*
 * Converts a SubscriberQosHolder to and from XML for XStream as three child elements,
 * presentation, partition and group_data, each written by handing the policy object to the
 * marshalling context. Reading builds a holder around new builtin topic data, takes the children
 * in any order, and fills the matching policy for each known name; other names are logged as
 * warnings and skipped. An element that is absent leaves that policy as the new data built it.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.utils.SubscriberQosHolder;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.apache.log4j.Logger;

/**
 * The Class SubscriberQosHolderConverter.
 */
public class SubscriberQosHolderConverter implements Converter {
	
	/** The logger. */
	private static final Logger logger = Logger.getLogger(SubscriberQosHolderConverter.class);

	/** The Constant SUBSCRIBER_QOS_NAME. */
	public static final String SUBSCRIBER_QOS_NAME = "subscriber_qos";

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
	 */
	public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
		// Matches SubscriberQosHolder exactly; subclasses are not handled by this converter.
		return clazz.equals(SubscriberQosHolder.class);
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
	 */
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {

		// The cast throws ClassCastException for anything else, which canConvert keeps out.
		SubscriberQosHolder data = (SubscriberQosHolder) source;

		// Elements are written in a fixed order, but unmarshal accepts them in any order.
		writer.startNode("presentation");
		context.convertAnother(data.presentation);
		writer.endNode();

		writer.startNode("partition");
		context.convertAnother(data.partition);
		writer.endNode();

		writer.startNode("group_data");
		context.convertAnother(data.group_data);
		writer.endNode();
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
	 */
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {

		// The holder is built around a fresh SubscriptionBuiltinTopicData, whose policy members
		// serve as the targets the nested converters fill.
		SubscriberQosHolder data = new SubscriberQosHolder(new SubscriptionBuiltinTopicData());

		// A repeated element fills the same policy object again, so the last one read wins.
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			String elementName = reader.getNodeName();

			// Each case checks the name again with equals, because different names can share a
			// hash code; a name whose hash matches but whose text differs is warned about like an
			// unknown one.
			switch (elementName.hashCode()) {
			case 696975130:
				if (elementName.equals("presentation")) {
					// The holder's own policy object is put under its class key for the nested
					// conversion only, then set back to null so the entry does not carry over to a
					// later element.
					context.put(PresentationQosPolicy.class, data.presentation);
					context.convertAnother(data, PresentationQosPolicy.class);
					context.put(PresentationQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1799810326:
				if (elementName.equals("partition")) {
					context.put(PartitionQosPolicy.class, data.partition);
					context.convertAnother(data, PartitionQosPolicy.class);
					context.put(PartitionQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 1282009450:
				if (elementName.equals("group_data")) {
					context.put(GroupDataQosPolicy.class, data.group_data);
					context.convertAnother(data, GroupDataQosPolicy.class);
					context.put(GroupDataQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			default:
				logger.warn("Element not recognized : " + elementName);
			}
			// Runs for every child, known or not, so the reader returns to the holder's level
			// before the next hasMoreChildren; without it the loop would walk the child's own
			// children.
			reader.moveUp();
		}

		return data;

	}
}
