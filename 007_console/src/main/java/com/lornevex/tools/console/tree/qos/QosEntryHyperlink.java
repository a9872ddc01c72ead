/*
 * Makes QoS entries in a tree clickable, opening the Java API documentation page that matches the
 * selected field. Each documentation page is built once into a static URL. The constructor then
 * looks up fields of ParticipantBuiltinTopicData, PublicationBuiltinTopicData and
 * SubscriptionBuiltinTopicData by reflection and maps them to those URLs in a per-instance map.
 * When the tree reports a click, clicked resolves the cell's QosTreeNode to its Field through
 * getLink and opens the mapped URL in an Eclipse workbench browser. Elements with no mapping are
 * ignored.
 */
package com.lornevex.tools.console.tree.qos;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.tree.TreeCellHyperlinkListener;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

/**
 * Provides the QosPolicy field values which should be linked to their
 * documentation.
 * 
 * 
 */
public class QosEntryHyperlink implements TreeCellHyperlinkListener {

	private static final Logger logger = Logger.getLogger(QosEntryHyperlink.class);
	
	/**
	 * Joins the base address, the release folder, the fixed API path and the page name. If the
	 * result is malformed, the error is logged and null is returned. That constant then stays
	 * null, and any field mapped to it gets no link.
	 */
	private static URL makeURL(String page) {
		
		URL url = null;
		try {
		
			url = new URL(BASE_ADDRESS + CURRENT + "/doc/html/api_java/" + page);
			
		} catch (MalformedURLException mue) {

			logger.error("malformed URL", mue);
		}
		
		return url;
	}
	
	/**
	 * BASE_ADDRESS and CURRENT are compile-time constants, so makeURL can read them during static
	 * initialization. If they stopped being constants and moved below the URL fields, makeURL
	 * would see null and build its text from the word null.
	 */
	private static final String BASE_ADDRESS = "http://community.example/docs/";
	private static final String CURRENT = "current/ndds";
	
	// general policy
	public static final URL DEADLINE_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1DeadlineQosPolicy.html");
	public static final URL DESTINATION_ORDER_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1DestinationOrderQosPolicy.html");
	public static final URL DISABLE_POSITIVE_ACKS_URL = makeURL("classcom_1_1rti_1_1dds_1_1publication_1_1builtin_1_1PublicationBuiltinTopicData.html#a71e0cdcc4ac3f46ad463234f5200c214");
	public static final URL DURABILITY_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1DurabilityQosPolicy.html");
	public static final URL DURABILITY_SERVICE_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1DurabilityServiceQosPolicy.html");
	public static final URL GROUP_DATA_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1GroupDataQosPolicy.html");
	public static final URL LIFESPAN_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1LifespanQosPolicy.html");
	public static final URL LATENCY_BUDGET_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1LatencyBudgetQosPolicy.html");
	public static final URL LIVELINESS_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1LivelinessQosPolicy.html");
	public static final URL LOCATOR_FILTER_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1LocatorFilter__t.html");
	/**
	 * One locator page serves every locator list field, on the participant, publication and
	 * subscription classes alike.
	 */
	public static final URL LOCATOR_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1Locator__t.html");
	public static final URL OWNERSHIP_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1OwnershipQosPolicy.html");
	public static final URL OWNERSHIP_STRENGTH_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1OwnershipStrengthQosPolicy.html");
	public static final URL PARTITION_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1PartitionQosPolicy.html");
	public static final URL PRESENTATION_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1PresentationQosPolicy.html");
	public static final URL PROPERTY_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1PropertyQosPolicy.html");
	public static final URL RELIABILITY_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1ReliabilityQosPolicy.html");
	
	public static final URL PROTOCOL_VERSION_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1ProtocolVersion__t.html");
	public static final URL ENTITY_NAME_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1EntityNameQosPolicy.html");
	public static final URL TIME_BASED_FILTER_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1TimeBasedFilterQosPolicy.html");
	public static final URL TOPIC_DATA_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1TopicDataQosPolicy.html");
	public static final URL TRANSPORT_INFO_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1TransportInfo__t.html");
	public static final URL TYPE_CONSISTENCY_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1TypeConsistencyEnforcementQosPolicy.html");
	public static final URL USER_DATA_URL = makeURL("classcom_1_1rti_1_1dds_1_1infrastructure_1_1UserDataQosPolicy.html");

	/**
	 * Keys are reflective Field objects, and Field equality includes the declaring class. So the
	 * same field name on the publication and subscription classes gives two separate entries. Each
	 * instance fills its own map.
	 */
	private final Map<Field, URL> qosUrlMap = new HashMap<Field, URL>();
	
	public QosEntryHyperlink() {
		
		/*
		 * general 
		 */
		addUrl(ParticipantBuiltinTopicData.class, "default_unicast_locators", LOCATOR_URL);
		addUrl(ParticipantBuiltinTopicData.class, "metatraffic_multicast_locators", LOCATOR_URL);
		addUrl(ParticipantBuiltinTopicData.class, "metatraffic_unicast_locators", LOCATOR_URL);
		addUrl(ParticipantBuiltinTopicData.class, "participant_name", ENTITY_NAME_URL);
		addUrl(ParticipantBuiltinTopicData.class, "property", PROPERTY_URL);
		addUrl(ParticipantBuiltinTopicData.class, "rtps_protocol_version", PROTOCOL_VERSION_URL);
		addUrl(ParticipantBuiltinTopicData.class, "transport_info", TRANSPORT_INFO_URL);
		addUrl(ParticipantBuiltinTopicData.class, "user_data", USER_DATA_URL);

		/*
		 * publication / subscription
		 */
		addUrl(PublicationBuiltinTopicData.class, "deadline", DEADLINE_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "deadline", DEADLINE_URL);

		addUrl(PublicationBuiltinTopicData.class, "destination_order", DESTINATION_ORDER_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "destination_order", DESTINATION_ORDER_URL);

		addUrl(PublicationBuiltinTopicData.class, "disable_positive_acks", DISABLE_POSITIVE_ACKS_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "disable_positive_acks", DISABLE_POSITIVE_ACKS_URL);

		addUrl(PublicationBuiltinTopicData.class, "durability", DURABILITY_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "durability", DURABILITY_URL);

		// durability_service, lifespan, locator_filter and ownership_strength are mapped only for
		// publications. multicast_locators, time_based_filter and type_consistency are mapped only
		// for subscriptions.
		addUrl(PublicationBuiltinTopicData.class, "durability_service", DURABILITY_SERVICE_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "group_data", GROUP_DATA_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "group_data", GROUP_DATA_URL);

		addUrl(PublicationBuiltinTopicData.class, "latency_budget", LATENCY_BUDGET_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "latency_budget", LATENCY_BUDGET_URL);

		addUrl(PublicationBuiltinTopicData.class, "lifespan", LIFESPAN_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "liveliness", LIVELINESS_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "liveliness", LIVELINESS_URL);

		addUrl(PublicationBuiltinTopicData.class, "locator_filter", LOCATOR_FILTER_URL);
		
		addUrl(SubscriptionBuiltinTopicData.class, "multicast_locators", LOCATOR_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "ownership", OWNERSHIP_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "ownership", OWNERSHIP_URL);

		addUrl(PublicationBuiltinTopicData.class, "ownership_strength", OWNERSHIP_STRENGTH_URL);

		addUrl(PublicationBuiltinTopicData.class, "partition", PARTITION_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "partition", PARTITION_URL);

		addUrl(PublicationBuiltinTopicData.class, "presentation", PRESENTATION_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "presentation", PRESENTATION_URL);

		addUrl(PublicationBuiltinTopicData.class, "property", PROPERTY_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "property", PROPERTY_URL);

		addUrl(PublicationBuiltinTopicData.class, "reliability", RELIABILITY_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "reliability", RELIABILITY_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "rtps_protocol_version", PROTOCOL_VERSION_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "rtps_protocol_version", PROTOCOL_VERSION_URL);

		// The entity name field has a different name on each class, and both names point to the
		// same entity-name page.
		addUrl(PublicationBuiltinTopicData.class, "publication_name", ENTITY_NAME_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "subscription_name", ENTITY_NAME_URL);

		addUrl(SubscriptionBuiltinTopicData.class, "time_based_filter", TIME_BASED_FILTER_URL);
		
		addUrl(PublicationBuiltinTopicData.class, "topic_data", TOPIC_DATA_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "topic_data", TOPIC_DATA_URL);

		addUrl(SubscriptionBuiltinTopicData.class, "type_consistency", TYPE_CONSISTENCY_URL);

		addUrl(PublicationBuiltinTopicData.class, "unicast_locators", LOCATOR_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "unicast_locators", LOCATOR_URL);

		addUrl(PublicationBuiltinTopicData.class, "user_data", USER_DATA_URL);
		addUrl(SubscriptionBuiltinTopicData.class, "user_data", USER_DATA_URL);

	}
	
	/**
	 * getDeclaredField finds only fields declared on clazz itself, not inherited ones. A name that
	 * is missing or blocked by a SecurityException is logged and skipped, so the constructor does
	 * not stop and that field simply has no link.
	 */
	private void addUrl(Class<?> clazz, String fieldName, URL url) {
		
		try {
			qosUrlMap.put(clazz.getDeclaredField(fieldName), url);
			
		} catch (NoSuchFieldException | SecurityException e) {

			logger.error("trouble finding the field '" + fieldName + "'" +
					" for class : " + clazz.getName(), e);
		}
	}
	
	/**
	 * Anything other than a QosTreeNode, including null, has no link. Otherwise the node's field
	 * is looked up, and a field that was never mapped, or was mapped to a URL that failed to
	 * build, also yields null.
	 */
	public URL getLink(Object element) {
		
		if (!(element instanceof QosTreeNode)) {
			
			return null;
		}
		
		QosTreeNode treeNode = (QosTreeNode) element;
		return qosUrlMap.get(treeNode.getField());
	}
	
	/**
	 * The cookie is not used, and a click on a cell without a link does nothing.
	 */
	@Override
	public void clicked(TreeViewer treeViewer, Object cellElement, Object cookie) {

		URL url = getLink(cellElement);
		
		if (url != null) {
		
			try {
			
				// Opens a browser with a location bar, navigation bar and status line, passing QoS
				// as its id, name and tooltip. If the browser part cannot be created, the error is
				// only logged and the user sees nothing.
				PlatformUI.getWorkbench().getBrowserSupport()
					.createBrowser(IWorkbenchBrowserSupport.LOCATION_BAR
							| IWorkbenchBrowserSupport.NAVIGATION_BAR
							| IWorkbenchBrowserSupport.STATUS, "QoS", "QoS", "QoS")
					.openURL(url);
				
			} catch (PartInitException pie) {

				logger.error("couldn't open URl", pie);
			}
		}
	}
}
