/*
 * Converts a publication's built-in topic data to and from an XStream element tree, with one child
 * element per field. Marshalling writes the fields in a fixed order. Nested values go to whatever
 * converters the context has registered, and plain counts and flags are written as text.
 * Unmarshalling starts from a freshly built data object, walks the children in whatever order they
 * appear and dispatches on each element's name. Policy-type fields are filled in place: the
 * existing field object is stored in the context under its class so the nested converter can fetch
 * and update it, and the entry is cleared afterwards.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityServiceQosPolicy;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LifespanQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilterQosPolicy;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipStrengthQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.TypeCode;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.apache.log4j.Logger;

/**
 * The Class PublicationBuiltinTopicDataConverter.
 */
public class PublicationBuiltinTopicDataConverter implements Converter {
	
	/** The logger. */
	private static final Logger logger = Logger.getLogger(PublicationBuiltinTopicDataConverter.class);
	
	// Elements name
	/** The Constant KEY_ELEMENT. */
	public static final String KEY_ELEMENT = "key";
	
	/** The Constant PARTICIPANT_KEY_ELEMENT. */
	public static final String PARTICIPANT_KEY_ELEMENT = "participant_key";
	
	/** The Constant TOPIC_NAME_ELEMENT. */
	public static final String TOPIC_NAME_ELEMENT = "topic_name";
	
	/** The Constant TYPE_NAME_ELEMENT. */
	public static final String TYPE_NAME_ELEMENT = "type_name";
	
	/** The Constant MAX_SAMPLE_SERIALIZED_SIZE_ELEMENT. */
	public static final String MAX_SAMPLE_SERIALIZED_SIZE_ELEMENT = "max_sample_serialized_size";

	/** The Constant PUBLISHER_KEY_ELEMENT. */
	public static final String PUBLISHER_KEY_ELEMENT = "publisher_key";
	
	/** The Constant VIRTUAL_GUID_ELEMENT. */
	public static final String VIRTUAL_GUID_ELEMENT = "virtual_guid";
	
	/** The Constant UNICAST_LOCATORS_ELEMENT. */
	public static final String UNICAST_LOCATORS_ELEMENT = "unicast_locators";
	
	/** The Constant DISABLE_POSITIVE_ACKS_ELEMENT. */
	public static final String DISABLE_POSITIVE_ACKS_ELEMENT = "disable_positive_acks";
	
	/** The Constant SEND_QUEUE_SIZE_ELEMENT. */
	public static final String SEND_QUEUE_SIZE_ELEMENT = "send_queue_size";
	
	/** The Constant IS_INCOMPATIBLE_ELEMENT. */
	public static final String IS_INCOMPATIBLE_ELEMENT = "is_incompatible";

	/** The Constant PUBLICATION_NAME_ELEMENT. */
	public static final String PUBLICATION_NAME_ELEMENT = "publication_name";

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
	 */
	public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
		// Matches only this exact class, so subclasses of the data type are not handled by this
		// converter.
		return clazz.equals(PublicationBuiltinTopicData.class);
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
	 */
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {

		// Each field becomes one child of the current element. These element names must match the
		// names tested in unmarshal, literally and including the ownership element's spelling, or
		// reading the output back logs a warning and leaves that field at its default.
		PublicationBuiltinTopicData data = (PublicationBuiltinTopicData) source;

		writer.startNode(KEY_ELEMENT);
		// Nested objects go through context.convertAnother, which picks the converter registered
		// for the value's runtime class. Key values are read back as new objects and copied into
		// the existing fields.
		context.convertAnother(data.key);
		writer.endNode();

		writer.startNode(PARTICIPANT_KEY_ELEMENT);
		context.convertAnother(data.participant_key);
		writer.endNode();

		writer.startNode(TOPIC_NAME_ELEMENT);
		context.convertAnother(data.topic_name);
		writer.endNode();

		writer.startNode(TYPE_NAME_ELEMENT);
		context.convertAnother(data.type_name);
		writer.endNode();

		writer.startNode(MAX_SAMPLE_SERIALIZED_SIZE_ELEMENT);
		// Counts are written straight as text with String.valueOf, so a size of 65536 becomes the
		// text 65536, which unmarshal parses back with Integer.parseInt.
		writer.setValue(String.valueOf(data.max_sample_serialized_size));
		writer.endNode();

		// Policy elements use literal names rather than constants, and unmarshal tests against the
		// same literals, so renaming one side alone breaks reading.
		writer.startNode("durability");
		context.convertAnother(data.durability);
		writer.endNode();

		writer.startNode("durability_service");
		context.convertAnother(data.durability_service);
		writer.endNode();

		writer.startNode("deadline");
		context.convertAnother(data.deadline);
		writer.endNode();

		writer.startNode("latency_budget");
		context.convertAnother(data.latency_budget);
		writer.endNode();

		writer.startNode("liveliness");
		context.convertAnother(data.liveliness);
		writer.endNode();

		writer.startNode("reliability");
		context.convertAnother(data.reliability);
		writer.endNode();

		writer.startNode("lifespan");
		context.convertAnother(data.lifespan);
		writer.endNode();

		writer.startNode("user_data");
		context.convertAnother(data.user_data);
		writer.endNode();

		writer.startNode("owernship");
		context.convertAnother(data.ownership);
		writer.endNode();

		writer.startNode("ownership_strength");
		context.convertAnother(data.ownership_strength);
		writer.endNode();

		writer.startNode("destination_order");
		context.convertAnother(data.destination_order);
		writer.endNode();

		writer.startNode("presentation");
		context.convertAnother(data.presentation);
		writer.endNode();

		writer.startNode("partition");
		context.convertAnother(data.partition);
		writer.endNode();

		writer.startNode("topic_data");
		context.convertAnother(data.topic_data);
		writer.endNode();

		writer.startNode("group_data");
		context.convertAnother(data.group_data);
		writer.endNode();

		// Type code
		writer.startNode("type_code");
		// A null type code still produces an empty type_code element, so the element is always
		// present in the output; only its content is skipped.
		if(data.type_code != null){
			context.convertAnother(data.type_code);
		}
		writer.endNode();

		writer.startNode(PUBLISHER_KEY_ELEMENT);
		context.convertAnother(data.publisher_key);
		writer.endNode();

		writer.startNode("property");
		context.convertAnother(data.property);
		writer.endNode();

		writer.startNode(UNICAST_LOCATORS_ELEMENT);
		// The locator sequence is written as a single element; unmarshal reads it back as a
		// LocatorSeq and replaces the field's contents with it.
		context.convertAnother(data.unicast_locators);
		writer.endNode();
		//data.multicast_locators is not written

		writer.startNode(VIRTUAL_GUID_ELEMENT);
		context.convertAnother(data.virtual_guid);
		writer.endNode();

		writer.startNode("service");
		context.convertAnother(data.service);
		writer.endNode();

		writer.startNode("rtps_protocol_version");
		context.convertAnother(data.rtps_protocol_version);
		writer.endNode();

		writer.startNode("rtps_vendor_id");
		context.convertAnother(data.rtps_vendor_id);
		writer.endNode();

		writer.startNode("product_version");
		context.convertAnother(data.product_version);
		writer.endNode();

		writer.startNode("locator_filter");
		context.convertAnother(data.locator_filter);
		writer.endNode();

		writer.startNode(DISABLE_POSITIVE_ACKS_ELEMENT);
		// Flags are written as the text true or false, which Boolean.parseBoolean reads back.
		writer.setValue(String.valueOf(data.disable_positive_acks));
		writer.endNode();

		writer.startNode(SEND_QUEUE_SIZE_ELEMENT);
		writer.setValue(String.valueOf(data.send_queue_size));
		writer.endNode();

		writer.startNode(IS_INCOMPATIBLE_ELEMENT);
		writer.setValue(String.valueOf(data.is_incompatible));
		writer.endNode();

		writer.startNode(PUBLICATION_NAME_ELEMENT);
		// publication_name is an object written through its own converter, unlike topic_name and
		// type_name, which are plain strings.
		context.convertAnother(data.publication_name);
		writer.endNode();

	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
	 */
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {

		// Fields with no element in the input keep whatever values the no-argument constructor
		// gives them, since only elements actually present overwrite anything.
		PublicationBuiltinTopicData data = new PublicationBuiltinTopicData();

		// Children are handled in document order, so elements may appear in any order; a repeated
		// element is handled again and the later one overwrites the earlier.
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			String elementName = reader.getNodeName();

			// Switching on hashCode lets names be matched as int case labels. Each label is meant
			// to equal String.hashCode of the name checked in its branch. The equals test rejects
			// any other name that shares that hash, and such a name is logged instead of being
			// read into the wrong field.
			switch (elementName.hashCode()) {

			case 106079:
				if (elementName.equals(KEY_ELEMENT)) {
					// The key is converted to a new value and copied into the existing key object,
					// so the field keeps its original reference.
					data.key.copy_from(context.convertAnother(data, BuiltinTopicKey_t.class));
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 841608019:
				if (elementName.equals(PARTICIPANT_KEY_ELEMENT)) {
					// Same copy-into-existing pattern as the key, so participant_key keeps its
					// original object.
					data.participant_key.copy_from(context.convertAnother(data, BuiltinTopicKey_t.class));
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -834450533:
				if (elementName.equals(TOPIC_NAME_ELEMENT)) {
					// Plain strings are read straight from the element text, matching the text
					// that convertAnother writes for a String value.
					data.topic_name = reader.getValue();
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 519182448:
				if (elementName.equals(TYPE_NAME_ELEMENT)) {
					data.type_name = reader.getValue();
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -10840446:
				if (elementName.equals(MAX_SAMPLE_SERIALIZED_SIZE_ELEMENT)) {
					// Text that is not a valid int, such as an empty element, makes
					// Integer.parseInt throw NumberFormatException, which ends the whole
					// unmarshal.
					data.max_sample_serialized_size = Integer.parseInt(reader.getValue());
				} else
					logger.warn("Element not recognized : " + elementName);
				break;

			case 716086281:
				if (elementName.equals("durability")) {
					// The nested converter is expected to look the target up by class and fill it
					// in place, as the reliability converter does. The value that convertAnother
					// returns is therefore discarded.
					context.put(DurabilityQosPolicy.class, data.durability);
					context.convertAnother(data, DurabilityQosPolicy.class);
					// Clearing the entry after the call stops a later lookup under the same class
					// from reaching this object, for example the same policy class read by another
					// converter during the same pass.
					context.put(DurabilityQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1987186561:
				if (elementName.equals("durability_service")) {
					context.put(DurabilityServiceQosPolicy.class, data.durability_service);
					context.convertAnother(data, DurabilityServiceQosPolicy.class);
					context.put(DurabilityServiceQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 503634520:
				if (elementName.equals("deadline")) {
					context.put(DeadlineQosPolicy.class, data.deadline);
					context.convertAnother(data, DeadlineQosPolicy.class);
					context.put(DeadlineQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1699846746:
				if (elementName.equals("latency_budget")) {
					context.put(LatencyBudgetQosPolicy.class, data.latency_budget);
					context.convertAnother(data, LatencyBudgetQosPolicy.class);
					context.put(LatencyBudgetQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 1576264000:
				if (elementName.equals("liveliness")) {
					context.put(LivelinessQosPolicy.class, data.liveliness);
					context.convertAnother(data, LivelinessQosPolicy.class);
					context.put(LivelinessQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1887622086:
				if (elementName.equals("reliability")) {
					// The reliability converter reads this entry with context.get, so without this
					// put it would be working on null.
					context.put(ReliabilityQosPolicy.class, data.reliability);
					context.convertAnother(data, ReliabilityQosPolicy.class);
					context.put(ReliabilityQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 960546886:
				if (elementName.equals("lifespan")) {
					context.put(LifespanQosPolicy.class, data.lifespan);
					context.convertAnother(data, LifespanQosPolicy.class);
					context.put(LifespanQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 339043230:
				if (elementName.equals("user_data")) {
					context.put(UserDataQosPolicy.class, data.user_data);
					context.convertAnother(data, UserDataQosPolicy.class);
					context.put(UserDataQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 989448245:
				// The name tested here is the same literal that marshal writes for the ownership
				// field, which keeps the round trip consistent.
				if (elementName.equals("owernship")) {
					context.put(OwnershipQosPolicy.class, data.ownership);
					context.convertAnother(data, OwnershipQosPolicy.class);
					context.put(OwnershipQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 1448719121:
				if (elementName.equals("ownership_strength")) {
					context.put(OwnershipStrengthQosPolicy.class, data.ownership_strength);
					context.convertAnother(data, OwnershipStrengthQosPolicy.class);
					context.put(OwnershipStrengthQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1291293731:
				if (elementName.equals("destination_order")) {
					context.put(DestinationOrderQosPolicy.class, data.destination_order);
					context.convertAnother(data, DestinationOrderQosPolicy.class);
					context.put(DestinationOrderQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 696975130:
				if (elementName.equals("presentation")) {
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
			case -834748230:
				if (elementName.equals("topic_data")) {
					context.put(TopicDataQosPolicy.class, data.topic_data);
					context.convertAnother(data, TopicDataQosPolicy.class);
					context.put(TopicDataQosPolicy.class, null);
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

				// Type code
			case 518867922:
				if (elementName.equals("type_code")) {
					// Unlike the policies, the type code is taken from the value convertAnother
					// returns and assigned directly, replacing whatever the field held.
					data.type_code = (TypeCode) context.convertAnother(data, TypeCode.class);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;

			case -1768353380:
				if (elementName.equals(PUBLISHER_KEY_ELEMENT)) {
					// The publisher key is copied into the existing object, like key and
					// participant_key.
					data.publisher_key.copy_from(context.convertAnother(data, BuiltinTopicKey_t.class));
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -993141291:
				if (elementName.equals("property")) {
					context.put(PropertyQosPolicy.class, data.property);
					context.convertAnother(data, PropertyQosPolicy.class);
					context.put(PropertyQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1986173779:
				if (elementName.equals(UNICAST_LOCATORS_ELEMENT)) {
					// The converted sequence replaces the current contents. Clearing first means
					// locators already in the field are not kept alongside the ones read, so a
					// sequence of two locators leaves exactly two in the field.
					LocatorSeq locators = (LocatorSeq) context.convertAnother(data, LocatorSeq.class);
					data.unicast_locators.clear();
					data.unicast_locators.addAll(locators);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -666706115:
				if (elementName.equals(VIRTUAL_GUID_ELEMENT)) {
					// The GUID is copied into the existing object, so the field reference stays
					// the same.
					data.virtual_guid.copy_from((GUID_t) context.convertAnother(data, GUID_t.class));
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 1984153269:
				if (elementName.equals("service")) {
					context.put(ServiceQosPolicy.class, data.service);
					context.convertAnother(data, ServiceQosPolicy.class);
					context.put(ServiceQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -2091750549:
				if (elementName.equals("rtps_protocol_version")) {
					// Version and vendor identifiers use the same fill-in-place pattern through
					// the context as the policies.
					context.put(ProtocolVersion_t.class, data.rtps_protocol_version);
					context.convertAnother(data, ProtocolVersion_t.class);
					context.put(ProtocolVersion_t.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case 1327350648:
				if (elementName.equals("rtps_vendor_id")) {
					context.put(VendorId_t.class, data.rtps_vendor_id);
					context.convertAnother(data, VendorId_t.class);
					context.put(VendorId_t.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1502989944:
				if (elementName.equals("product_version")) {
					context.put(ProductVersion_t.class, data.product_version);
					context.convertAnother(data, ProductVersion_t.class);
					context.put(ProductVersion_t.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1418873023:
				if (elementName.equals("locator_filter")) {
					context.put(LocatorFilterQosPolicy.class, data.locator_filter);
					context.convertAnother(data, LocatorFilterQosPolicy.class);
					context.put(LocatorFilterQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1110128007:
				if (elementName.equals(DISABLE_POSITIVE_ACKS_ELEMENT)) {
					// Boolean.parseBoolean gives true only for the text true in any letter case.
					// Any other text, including an empty element, reads as false without an error.
					data.disable_positive_acks = Boolean.parseBoolean(reader.getValue());
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1423146106:
				if (elementName.equals(SEND_QUEUE_SIZE_ELEMENT)) {
					// Parsed like max_sample_serialized_size; non-numeric text throws
					// NumberFormatException and aborts the unmarshal.
					data.send_queue_size = Integer.parseInt(reader.getValue());
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			case -1004007762:
				if (elementName.equals(IS_INCOMPATIBLE_ELEMENT)) {
					data.is_incompatible = Boolean.parseBoolean(reader.getValue());
				} else
					logger.warn("Element not recognized : " + elementName);
				break;

			case -1631777602:
				if (elementName.equals(PUBLICATION_NAME_ELEMENT)) {
					// publication_name is filled in place like the policies, whereas topic_name
					// and type_name are assigned from the raw element text.
					context.put(EntityNameQosPolicy.class, data.publication_name);
					context.convertAnother(data, EntityNameQosPolicy.class);
					context.put(EntityNameQosPolicy.class, null);
				} else
					logger.warn("Element not recognized : " + elementName);
				break;
			default:
				// Unrecognized elements are logged and skipped without reading their contents.
				logger.warn("Element not recognized : " + elementName);
			}
			// Runs whichever branch was taken, returning the reader from the child to this
			// element's level so that the moveDown at the top of the loop stays balanced.
			reader.moveUp();
		}

		// Returns the populated object; the nested policy fields were already updated in place
		// during the loop.
		return data;

	}

}
