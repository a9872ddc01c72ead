/*
 * Converts SubscriptionBuiltinTopicData to and from XML through XStream, with one child element
 * for each field. marshal writes every field in a fixed order. It hands keys, QoS policies,
 * locators, version data and strings to whatever converters the XStream context has registered for
 * their types, and it writes the four primitive flags and sizes directly as text. unmarshal starts
 * from a newly constructed record and fills it as child elements arrive, matched by name and in
 * any order. Most nested objects are filled in place: the existing sub-object is put into the
 * unmarshalling context under its class so that its converter can fetch it, and the entry is
 * cleared afterwards.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.ContentFilterProperty_t;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.TimeBasedFilterQosPolicy;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.TypeConsistencyEnforcementQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.TypeCode;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.apache.log4j.Logger;

/**
 * SubscriptionBuiltinTopicData Converter class
 * 
 */
public class SubscriptionBuiltinTopicDataConverter implements Converter {
	
	/**
	 * Used only in unmarshal, to warn about child elements that no case matches.
	 */
	private final static Logger logger = Logger.getLogger (SubscriptionBuiltinTopicDataConverter.class);
	
	/**
	 * Tag names shared by marshal and unmarshal. A tag written by marshal must equal a case label
	 * in unmarshal, or that field is skipped with a warning when read back.
	 */
	public static final String KEY_ELEMENT = "key";
	public static final String PARTICIPANT_KEY_ELEMENT = "participant_key";
	public static final String TOPIC_NAME_ELEMENT = "topic_name";
	public static final String TYPE_NAME_ELEMENT = "type_name";
	public static final String SUBSCRIBER_KEY_ELEMENT = "subscriber_key";
	public static final String UNICAST_LOCATORS_ELEMENT = "unicast_locators";
	public static final String MULTICAST_LOCATORS_ELEMENT = "multicast_locators";
	public static final String CONTENT_FILTER_PROPERTY_ELEMENT = "content_filter_property";
	public static final String VIRTUAL_GUID_ELEMENT = "virtual_guid";
	public static final String DISABLE_POSITIVE_ACKS_ELEMENT = "disable_positive_acks";
	public static final String EXPECTS_INLINE_QOS_ELEMENT = "expects_inline_qos";
	public static final String RECEIVE_QUEUE_SIZE_ELEMENT = "receive_queue_size";
	public static final String IS_INCOMPATIBLE_ELEMENT = "is_incompatible";
	public static final String SUBSCRIPTION_NAME_ELEMENT = "subscription_name";

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
	 */
	@Override
	public boolean canConvert(Class clazz) {
		// Matches the exact class only, so a subclass of SubscriptionBuiltinTopicData is not
		// picked up by this converter.
		return clazz.equals (SubscriptionBuiltinTopicData.class);
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
	 */
	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		// Each field goes into its own start/end node pair, so the nested converter writes its
		// children inside the element named here.
		SubscriptionBuiltinTopicData data = (SubscriptionBuiltinTopicData) source;

		writer.startNode (KEY_ELEMENT);
		context.convertAnother (data.key);
		writer.endNode ();

		writer.startNode (PARTICIPANT_KEY_ELEMENT);
		context.convertAnother (data.participant_key);
		writer.endNode ();

		writer.startNode (TOPIC_NAME_ELEMENT);
		context.convertAnother (data.topic_name);
		writer.endNode ();

		writer.startNode (TYPE_NAME_ELEMENT);
		context.convertAnother (data.type_name);
		writer.endNode ();

		// These QoS tags are literals rather than constants, so each one must be kept identical to
		// its case label in unmarshal.
		writer.startNode ("durability");
		context.convertAnother (data.durability);
		writer.endNode ();

		writer.startNode ("deadline");
		context.convertAnother (data.deadline);
		writer.endNode ();

		writer.startNode ("latency_budget");
		context.convertAnother (data.latency_budget);
		writer.endNode ();

		writer.startNode ("liveliness");
		context.convertAnother (data.liveliness);
		writer.endNode ();

		writer.startNode ("reliability");
		context.convertAnother (data.reliability);
		writer.endNode ();

		// This tag is read back only by the identically spelled case in unmarshal, so both
		// spellings must change together or ownership data is skipped on read.
		writer.startNode ("owernship");
		context.convertAnother (data.ownership);
		writer.endNode ();

		writer.startNode ("destination_order");
		context.convertAnother (data.destination_order);
		writer.endNode ();

		writer.startNode ("user_data");
		context.convertAnother (data.user_data);
		writer.endNode ();

		// The tag comes from the policy's own converter class, so writer, reader and that
		// converter all share one name.
		writer.startNode (TimeBasedFilterQosPolicyConverter.TIME_BASED_FILTER_ELEMENT);
		context.convertAnother (data.time_based_filter);
		writer.endNode ();

		writer.startNode ("presentation");
		context.convertAnother (data.presentation);
		writer.endNode ();

		writer.startNode ("partition");
		context.convertAnother (data.partition);
		writer.endNode ();

		writer.startNode ("type_consistency");
		context.convertAnother (data.type_consistency);
		writer.endNode ();

		writer.startNode (TopicDataQosPolicyConverter.TOPIC_DATA_ELEMENT);
		context.convertAnother (data.topic_data);
		writer.endNode ();
		
		writer.startNode ("group_data");
		context.convertAnother (data.group_data);
		writer.endNode ();

		writer.startNode ("type_code");
		// A null type_code still produces an empty type_code element, so the element is always
		// present in the output.
		if (data.type_code != null) {
			context.convertAnother (data.type_code);
		}
		writer.endNode ();

		writer.startNode (SUBSCRIBER_KEY_ELEMENT);
		context.convertAnother (data.subscriber_key);
		writer.endNode ();

		writer.startNode ("property");
		context.convertAnother (data.property);
		writer.endNode ();

		writer.startNode (UNICAST_LOCATORS_ELEMENT);
		context.convertAnother (data.unicast_locators);
		writer.endNode ();

		writer.startNode (MULTICAST_LOCATORS_ELEMENT);
		context.convertAnother (data.multicast_locators);
		writer.endNode ();

		writer.startNode (CONTENT_FILTER_PROPERTY_ELEMENT);
		context.convertAnother (data.content_filter_property);
		writer.endNode ();

		writer.startNode (VIRTUAL_GUID_ELEMENT);
		context.convertAnother (data.virtual_guid);
		writer.endNode ();
		
		writer.startNode ("service");
		context.convertAnother (data.service);
		writer.endNode ();

		writer.startNode ("rtps_protocol_version");
		context.convertAnother (data.rtps_protocol_version);
		writer.endNode ();

		writer.startNode ("rtps_vendor_id");
		context.convertAnother (data.rtps_vendor_id);
		writer.endNode ();

		writer.startNode ("product_version");
		context.convertAnother (data.product_version);
		writer.endNode ();
		
		writer.startNode (DISABLE_POSITIVE_ACKS_ELEMENT);
		// Primitives are written as their decimal or boolean text, for example receive_queue_size
		// 64 becomes "64" and a true flag becomes "true".
		writer.setValue (String.valueOf(data.disable_positive_acks));
		writer.endNode ();
		
		writer.startNode (EXPECTS_INLINE_QOS_ELEMENT);
		writer.setValue (String.valueOf(data.expects_inline_qos));
		writer.endNode ();
		
		writer.startNode (RECEIVE_QUEUE_SIZE_ELEMENT);
		writer.setValue (String.valueOf(data.receive_queue_size));
		writer.endNode ();

		writer.startNode (IS_INCOMPATIBLE_ELEMENT);
		writer.setValue (String.valueOf(data.is_incompatible));
		writer.endNode ();
		
		writer.startNode (SUBSCRIPTION_NAME_ELEMENT);
		context.convertAnother (data.subscription_name);
		writer.endNode ();
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
	 */
	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		// Any field whose element is absent from the XML keeps the value set by this no-argument
		// constructor.
		SubscriptionBuiltinTopicData data = new SubscriptionBuiltinTopicData();
		while (reader.hasMoreChildren ()) {
			// Each pass steps into one child element, and the moveUp at the end of the loop body
			// returns to the parent before the next hasMoreChildren check.
			reader.moveDown ();
			String name = reader.getNodeName ();
			switch (name) {
			case KEY_ELEMENT:
				// The converted key is copied into the existing key object rather than replacing
				// the field. The same pattern is used for participant_key, subscriber_key and
				// virtual_guid.
				data.key.copy_from (context.convertAnother (data, BuiltinTopicKey_t.class));
				break;
			case PARTICIPANT_KEY_ELEMENT:
				data.participant_key.copy_from (context.convertAnother (data, BuiltinTopicKey_t.class));
				break;
			case TOPIC_NAME_ELEMENT:
				// marshal wrote topic_name through convertAnother, but here the element's text is
				// read directly as the string value.
				data.topic_name = reader.getValue ();
				break;
			case TYPE_NAME_ELEMENT:
				data.type_name = reader.getValue ();
				break;
			case "durability":
				// The target policy is published in the context so its converter can fetch it with
				// context.get and fill it. TimeBasedFilterQosPolicyConverter, for example, casts
				// that entry and writes into it. If the entry were missing, that converter would
				// have no object to fill.
				context.put (DurabilityQosPolicy.class, data.durability);
				context.convertAnother (data, DurabilityQosPolicy.class);
				// Clearing the entry after conversion keeps this record's policy from staying
				// visible in the context for later conversions.
				context.put (DurabilityQosPolicy.class, null);
				break;
			case "deadline":
				context.put (DeadlineQosPolicy.class, data.deadline);
				context.convertAnother (data, DeadlineQosPolicy.class);
				context.put (DeadlineQosPolicy.class, null);
				break;
			case "latency_budget":
				context.put (LatencyBudgetQosPolicy.class, data.latency_budget);
				context.convertAnother (data, LatencyBudgetQosPolicy.class);
				context.put (LatencyBudgetQosPolicy.class, null);
				break;
			case "liveliness":
				context.put (LivelinessQosPolicy.class, data.liveliness);
				context.convertAnother (data, LivelinessQosPolicy.class);
				context.put (LivelinessQosPolicy.class, null);
				break;
			case "reliability":
				context.put (ReliabilityQosPolicy.class, data.reliability);
				context.convertAnother (data, ReliabilityQosPolicy.class);
				context.put (ReliabilityQosPolicy.class, null);
				break;
			case "owernship":
				context.put (OwnershipQosPolicy.class, data.ownership);
				context.convertAnother (data, OwnershipQosPolicy.class);
				context.put (OwnershipQosPolicy.class, null);
				break;
			case "destination_order":
				context.put (DestinationOrderQosPolicy.class, data.destination_order);
				context.convertAnother (data, DestinationOrderQosPolicy.class);
				context.put (DestinationOrderQosPolicy.class, null);
				break;
			case "user_data":
				context.put (UserDataQosPolicy.class, data.user_data);
				context.convertAnother (data, UserDataQosPolicy.class);
				context.put (UserDataQosPolicy.class, null);
				break;
			case TimeBasedFilterQosPolicyConverter.TIME_BASED_FILTER_ELEMENT:
				context.put (TimeBasedFilterQosPolicy.class, data.time_based_filter);
				context.convertAnother (data, TimeBasedFilterQosPolicy.class);
				context.put (TimeBasedFilterQosPolicy.class, null);
				break;
			case "presentation":
				context.put (PresentationQosPolicy.class, data.presentation);
				context.convertAnother (data, PresentationQosPolicy.class);
				context.put (PresentationQosPolicy.class, null);
				break;
			case "partition":
				context.put (PartitionQosPolicy.class, data.partition);
				context.convertAnother (data, PartitionQosPolicy.class);
				context.put (PartitionQosPolicy.class, null);
				break;
			case "type_consistency":
				context.put (TypeConsistencyEnforcementQosPolicy.class, data.type_consistency);
				context.convertAnother (data, TypeConsistencyEnforcementQosPolicy.class);
				context.put (TypeConsistencyEnforcementQosPolicy.class, null);
				break;
			case "type_code":
				// Unlike the policies, type_code is replaced outright with whatever object the
				// TypeCode conversion returns.
				data.type_code = (TypeCode) context.convertAnother (data, TypeCode.class);
				break;
			case TopicDataQosPolicyConverter.TOPIC_DATA_ELEMENT:
				context.put (TopicDataQosPolicy.class, data.topic_data);
				context.convertAnother (data, TopicDataQosPolicy.class);
				context.put (TopicDataQosPolicy.class, null);
				break;
			case "group_data":
				context.put (GroupDataQosPolicy.class, data.group_data);
				context.convertAnother (data, GroupDataQosPolicy.class);
				context.put (GroupDataQosPolicy.class, null);
				break;
			case SUBSCRIBER_KEY_ELEMENT:
				data.subscriber_key.copy_from (context.convertAnother (data, BuiltinTopicKey_t.class));
				break;
			case "property":
				context.put (PropertyQosPolicy.class, data.property);
				context.convertAnother (data, PropertyQosPolicy.class);
				context.put (PropertyQosPolicy.class, null);
				break;
			case UNICAST_LOCATORS_ELEMENT:
				// The converted sequence replaces the current contents through clear then addAll.
				// If the element appears twice, the last one wins instead of both being appended.
				LocatorSeq locators = (LocatorSeq) context.convertAnother (data, LocatorSeq.class);
				data.unicast_locators.clear ();
				data.unicast_locators.addAll (locators);
				break;
			case MULTICAST_LOCATORS_ELEMENT:
				LocatorSeq mLocators = (LocatorSeq) context.convertAnother (data, LocatorSeq.class);
				data.multicast_locators.clear ();
				data.multicast_locators.addAll (mLocators);
				break;
			case CONTENT_FILTER_PROPERTY_ELEMENT:
				context.put (ContentFilterProperty_t.class, data.content_filter_property);
				context.convertAnother (data, ContentFilterProperty_t.class);
				context.put (ContentFilterProperty_t.class, null);
				break;
			case VIRTUAL_GUID_ELEMENT:
				data.virtual_guid.copy_from ((GUID_t) context.convertAnother (data, GUID_t.class));
				break;
			case "service":
				context.put (ServiceQosPolicy.class, data.service);
				context.convertAnother (data, ServiceQosPolicy.class);
				context.put (ServiceQosPolicy.class, null);
				break;
			case "rtps_protocol_version":
				context.put (ProtocolVersion_t.class, data.rtps_protocol_version);
				context.convertAnother (data, ProtocolVersion_t.class);
				context.put (ProtocolVersion_t.class, null);
				break;
			case "rtps_vendor_id":
				context.put (VendorId_t.class, data.rtps_vendor_id);
				context.convertAnother (data, VendorId_t.class);
				context.put (VendorId_t.class, null);
				break;
			case "product_version":
				context.put (ProductVersion_t.class, data.product_version);
				context.convertAnother (data, ProductVersion_t.class);
				context.put (ProductVersion_t.class, null);
				break;
			case DISABLE_POSITIVE_ACKS_ELEMENT:
				// Boolean.parseBoolean returns true only for "true", ignoring case. Any other
				// text, such as "yes" or "1", gives false.
				data.disable_positive_acks = Boolean.parseBoolean(reader.getValue());
				break;
			case EXPECTS_INLINE_QOS_ELEMENT:
				data.expects_inline_qos = Boolean.parseBoolean(reader.getValue());
				break;
			case RECEIVE_QUEUE_SIZE_ELEMENT:
				// Non-numeric text or a value outside the int range makes Integer.parseInt throw
				// NumberFormatException, which ends the whole unmarshal.
				data.receive_queue_size = Integer.parseInt(reader.getValue());
				break;
			case IS_INCOMPATIBLE_ELEMENT:
				data.is_incompatible = Boolean.parseBoolean(reader.getValue());
				break;
			case SUBSCRIPTION_NAME_ELEMENT:
				context.put (EntityNameQosPolicy.class, data.subscription_name);
				context.convertAnother (data, EntityNameQosPolicy.class);
				context.put (EntityNameQosPolicy.class, null);
				break;
			default:
				// An unknown element is logged and skipped. The loop still moves up and goes on
				// with the next sibling, so unknown tags do not stop the read.
				logger.warn("Element not recognized : " + name);
			}
			reader.moveUp ();
		}
		// The returned object is always the instance created at the start, filled with whatever
		// elements were recognized.
		return data;
	}

}
