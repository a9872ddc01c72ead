/*
 * Builds a lookup from reflected fields of the participant, publication and subscription builtin
 * topic data classes, and of the publisher and subscriber QoS holders, to documentation URLs taken
 * from ConnextProductUrls. The constructor fills the map once through addUrl. After that the map
 * is only read. Tree nodes pass their Field to getEntryLink to get a link for the field name.
 * getValueLink supplies a link for a displayed value instead, and only for vendor IDs.
 */
package com.lornevex.tools.console.tree.qos;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.dds.utils.ConnextProductUrls;
import com.lornevex.tools.console.utils.PublisherQosHolder;
import com.lornevex.tools.dds.utils.RtpsUtils;
import com.lornevex.tools.console.utils.SubscriberQosHolder;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A single-constant enum used as a process-wide singleton. The JVM runs the constructor once, when
 * the enum class is initialized, so the map is complete before any caller can reach INSTANCE.
 */
public enum QosFieldHyperlinkFactory {

	INSTANCE;
	/**
	 * Instance field initializers run before the constructor body, and this one is declared ahead
	 * of the map, so the logger already exists when addUrl reports a missing field.
	 */
	private final Logger logger = Logger.getLogger(QosFieldHyperlinkFactory.class);
	/**
	 * Keys are Field objects. Field.equals compares the declaring class, name and type, so a Field
	 * fetched elsewhere with getDeclaredField on the same class matches, while a same-named field
	 * declared in another class does not.
	 */
	private final Map<Field, URL> qosUrlMap = new HashMap<Field, URL>();
	

	/**
	 * Each entry is registered per declaring class, so the deadline entries for the publication
	 * and subscription classes are two separate keys even though the name and URL match. Putting
	 * the same field again replaces the earlier URL, so the last call for a field wins.
	 */
	QosFieldHyperlinkFactory() {
		
		addUrl(ParticipantBuiltinTopicData.class, "default_unicast_locators", ConnextProductUrls.LOCATOR_URL);
		addUrl(ParticipantBuiltinTopicData.class, "metatraffic_multicast_locators", ConnextProductUrls.LOCATOR_URL);
		addUrl(ParticipantBuiltinTopicData.class, "metatraffic_unicast_locators", ConnextProductUrls.LOCATOR_URL);
		addUrl(ParticipantBuiltinTopicData.class, "participant_name", ConnextProductUrls.ENTITY_NAME_URL);
		addUrl(ParticipantBuiltinTopicData.class, "property", ConnextProductUrls.PROPERTY_URL);
		addUrl(ParticipantBuiltinTopicData.class, "rtps_protocol_version", ConnextProductUrls.PROTOCOL_VERSION_URL);
		addUrl(ParticipantBuiltinTopicData.class, "transport_info", ConnextProductUrls.TRANSPORT_INFO_URL);
		addUrl(ParticipantBuiltinTopicData.class, "user_data", ConnextProductUrls.USER_DATA_URL);
		addUrl(ParticipantBuiltinTopicData.class, "partition", ConnextProductUrls.PARTITION_URL);
		addUrl(ParticipantBuiltinTopicData.class, "rtps_vendor_id", ConnextProductUrls.VENDOR_ID_URL);
		addUrl(ParticipantBuiltinTopicData.class, "service", ConnextProductUrls.SERVICE_URL);
		addUrl(ParticipantBuiltinTopicData.class, "trust_protection_info", ConnextProductUrls.PARTICIPANT_TRUST_PROTECTION_URL);
		addUrl(ParticipantBuiltinTopicData.class, "trust_algorithm_info", ConnextProductUrls.PARTICIPANT_TRUST_ALGORITHM_URL);
		addUrl(ParticipantBuiltinTopicData.class, "dds_builtin_endpoints", ConnextProductUrls.BUILTIN_ENDPOINTS_URL);
		addUrl(ParticipantBuiltinTopicData.class, "available_builtin_endpoints_ext", ConnextProductUrls.AVAILABLE_BUILTIN_ENDPOINTS_EXT_URL);
		addUrl(ParticipantBuiltinTopicData.class, "trust_protection_info", ConnextProductUrls.PARTICIPANT_TRUST_PROTECTION_URL);
		addUrl(ParticipantBuiltinTopicData.class, "trust_algorithm_info", ConnextProductUrls.PARTICIPANT_TRUST_ALGORITHM_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "deadline", ConnextProductUrls.DEADLINE_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "deadline", ConnextProductUrls.DEADLINE_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "destination_order", ConnextProductUrls.DESTINATION_ORDER_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "destination_order", ConnextProductUrls.DESTINATION_ORDER_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "disable_positive_acks", ConnextProductUrls.DISABLE_POSITIVE_ACKS_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "disable_positive_acks", ConnextProductUrls.DISABLE_POSITIVE_ACKS_URL);

		addUrl(PublicationBuiltinTopicData.class, "durability", ConnextProductUrls.DURABILITY_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "durability", ConnextProductUrls.DURABILITY_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "durability_service", ConnextProductUrls.DURABILITY_SERVICE_URL);

		// For these entries, group_data, partition and presentation are keyed on the publisher and
		// subscriber holder classes, so only nodes built from those holders' fields get these
		// links.
		addUrl(PublisherQosHolder.class, "group_data", ConnextProductUrls.GROUP_DATA_URL);
		addUrl(SubscriberQosHolder.class, "group_data", ConnextProductUrls.GROUP_DATA_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "latency_budget", ConnextProductUrls.LATENCY_BUDGET_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "latency_budget", ConnextProductUrls.LATENCY_BUDGET_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "lifespan", ConnextProductUrls.LIFESPAN_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "liveliness", ConnextProductUrls.LIVELINESS_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "liveliness", ConnextProductUrls.LIVELINESS_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "locator_filter", ConnextProductUrls.LOCATOR_FILTER_URL);
		// The two endpoint classes differ here: the publication class maps locator_filter and the
		// subscription class maps multicast_locators, each to its own URL constant.
		addUrl(SubscriptionBuiltinTopicData.class, "multicast_locators", ConnextProductUrls.LOCATOR_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "ownership", ConnextProductUrls.OWNERSHIP_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "ownership", ConnextProductUrls.OWNERSHIP_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "ownership_strength", ConnextProductUrls.OWNERSHIP_STRENGTH_URL);
		
		addUrl(PublisherQosHolder.class, "partition", ConnextProductUrls.PARTITION_URL);
		addUrl(SubscriberQosHolder.class, "partition", ConnextProductUrls.PARTITION_URL);
		
		addUrl(PublisherQosHolder.class, "presentation", ConnextProductUrls.PRESENTATION_URL);
		addUrl(SubscriberQosHolder.class, "presentation", ConnextProductUrls.PRESENTATION_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "property", ConnextProductUrls.PROPERTY_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "property", ConnextProductUrls.PROPERTY_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "reliability", ConnextProductUrls.RELIABILITY_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "reliability", ConnextProductUrls.RELIABILITY_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "rtps_protocol_version", ConnextProductUrls.PROTOCOL_VERSION_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "rtps_protocol_version", ConnextProductUrls.PROTOCOL_VERSION_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "publication_name", ConnextProductUrls.ENTITY_NAME_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "subscription_name", ConnextProductUrls.ENTITY_NAME_URL);

		addUrl(SubscriptionBuiltinTopicData.class, "time_based_filter", ConnextProductUrls.TIME_BASED_FILTER_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "topic_data", ConnextProductUrls.TOPIC_DATA_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "topic_data", ConnextProductUrls.TOPIC_DATA_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "representation", ConnextProductUrls.DATA_REPRESENTATION_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "representation", ConnextProductUrls.DATA_REPRESENTATION_URL);
		
		addUrl(SubscriptionBuiltinTopicData.class, "type_consistency", ConnextProductUrls.TYPE_CONSISTENCY_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "unicast_locators", ConnextProductUrls.LOCATOR_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "unicast_locators", ConnextProductUrls.LOCATOR_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "user_data", ConnextProductUrls.USER_DATA_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "user_data", ConnextProductUrls.USER_DATA_URL);

		// Endpoint trust fields use the ENDPOINT_ URL constants, while the participant entries
		// above use the PARTICIPANT_ ones.
		addUrl(PublicationBuiltinTopicData.class, "trust_protection_info", ConnextProductUrls.ENDPOINT_TRUST_PROTECTION_URL);
		addUrl(PublicationBuiltinTopicData.class, "trust_algorithm_info", ConnextProductUrls.ENDPOINT_TRUST_ALGORITHM_URL);	
		addUrl(SubscriptionBuiltinTopicData.class, "trust_protection_info", ConnextProductUrls.ENDPOINT_TRUST_PROTECTION_URL);	
		addUrl(SubscriptionBuiltinTopicData.class, "trust_algorithm_info", ConnextProductUrls.ENDPOINT_TRUST_ALGORITHM_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "data_tags", ConnextProductUrls.DATA_TAG_URL); 
		addUrl(SubscriptionBuiltinTopicData.class, "data_tags", ConnextProductUrls.DATA_TAG_URL); 
		
		addUrl(PublicationBuiltinTopicData.class, "rtps_vendor_id", ConnextProductUrls.VENDOR_ID_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "rtps_vendor_id", ConnextProductUrls.VENDOR_ID_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "service", ConnextProductUrls.SERVICE_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "service", ConnextProductUrls.SERVICE_URL);
	}
	
	/**
	 * getDeclaredField finds fields of any visibility, but only those declared directly on clazz,
	 * not inherited ones. A missing name or a SecurityException is logged and skipped, so one bad
	 * entry never stops the singleton from being built; that field just has no link.
	 */
	private void addUrl(final Class<?> clazz, final String fieldName, final URL url) {
		
		try {
			qosUrlMap.put(clazz.getDeclaredField(fieldName), url);
		} catch (NoSuchFieldException | SecurityException e) {
			logger.error("trouble finding the field '" + fieldName + "' for class : " + clazz.getName(), e);
		}
		
	}
	
	/**
	 * Returns null for any field with no registered URL, including a null argument, because addUrl
	 * never stores a null key.
	 */
	public URL getEntryLink(final Field field) {
		return qosUrlMap.get(field);
	}
	
	/**
	 * Only VendorId_t instances get a URL, which RtpsUtils builds from their vendorId member. Any
	 * other object, including null, yields null because instanceof is false.
	 */
	public URL getValueLink(final Object instance) {
		
		if (instance instanceof VendorId_t) {
			return RtpsUtils.getVendorUrl(((VendorId_t)instance).vendorId);
		} 
		
		return null;
	}
	
}
