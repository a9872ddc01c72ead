/*
 * Converts a TopicDataQosPolicy's byte sequence to and from one optional value child. The bytes
 * are turned into text with ConverterUtils.byteSeqToString and read back with byteSeqFromString.
 * unmarshal fills the policy instance that its caller placed in the context rather than creating
 * one.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class TopicDataQosPolicyConverter implements Converter {

	public static final String TOPIC_DATA_ELEMENT = "topic_data";

	@Override
	public boolean canConvert(Class clazz) {
		return clazz.equals (TopicDataQosPolicy.class);
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		TopicDataQosPolicy topicData = (TopicDataQosPolicy) source;
		// An empty sequence writes no child at all, so the topic_data element is left empty.
		if (topicData.value.size () > 0) {
			writer.startNode ("value");
			writer.setValue (ConverterUtils.byteSeqToString (topicData.value));
			writer.endNode ();
		}
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		// This needs the caller to have put the target policy into the context under this class
		// beforehand.
		TopicDataQosPolicy topicData =  (TopicDataQosPolicy) context.get (TopicDataQosPolicy.class);
		// With no child, the policy's value is left exactly as it was in the context object. An
		// empty element therefore does not clear existing bytes.
		if (reader.hasMoreChildren ()) {
			reader.moveDown ();
			topicData.value.copy_from (ConverterUtils.byteSeqFromString (reader.getValue()));
			reader.moveUp ();
		}
		return topicData;
	}
}
