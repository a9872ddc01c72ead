/*
 * Maps each side-panel field, count cell, content-filter field and locator list to the HTML
 * element id string it is known by in the page. getId returns that string unchanged, so callers
 * pass a constant wherever a document id is needed.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel;

public enum HtmlSidePanelIdentifiers {

	// Identifiers
	ENTITY_DATA_TYPE("entityType"),
	
	ENTITY_DATA_NAME("entityName"),
	
	ENTITY_HEALTH_STATUS("healthStatus"),
	
	MATCHING_STATUS("matchingStatus"),
	
	ENDPOINT_KEYED("endpointKeyed"),
	
	CONNECTED_TOPICS_ID("connectedTopicsId"),
	
	TYPE_NAME_ID("typeName"),
	
	CONNECTED_DOMAINS_ID("connectedDomainsId"),
	
	PROCESS_INFORMATION_ID("processInformationId"),
	
	PARTICIPANT_PARTITION("participantPartitionId"),
	
	HOST_NAME_ID("hostNameId"),
	
	IP_ADDRESS_ID("ipAddressId"),
	
	ENTITY_GUID_ID("guidId"),
	
	VIRTUAL_GUID_ID("virtualGuidId"),
	
	CHILD_ENTITY_COUNT_ID("childEntityCountId"),
	// Count identifiers
	COUNT_HOSTS_ID("tableCountHosts"),
	
	COUNT_RTI_SERCICES_ID("tableCountRtiServices"),
	
	COUNT_PROCESSES_ID("tableCountProcesses"),
	
	COUNT_DOMAIN_PARTICIPANTS_ID("tableCountDomainParticipants"),
	
	COUNT_PUBLISHERS_ID("tableCountPublishers"),
	
	COUNT_SUBSCRIBERS_ID("tableCountSubscribers"),
	
	COUNT_DATA_WRITERS_ID("tableCountDataWriters"),
	
	COUNT_DATA_READERS_ID("tableCountDataReaders"),
	
	COUNT_TOPICS_ID("tableCountTopics"),
	
	/**
	 * This id reads "tableDomainsCount" and does not follow the "tableCount" prefix of the other
	 * count entries, so it must be written exactly as shown to match the page.
	 */
	COUNT_DOMAINS_ID("tableDomainsCount"),
	
	PRODUCT_VERSION_ID("productVersionId"),
	
	PROTOCOL_VERSION_ID("protocolVersionId"),
	
	VENDOR_ID("vendorId"),
	
	CREATION_TIME_ID("creationTime"),
	
	// Filter identifiers
	CONTENT_FILTER_TOPIC_NAME("contentFilterTopicNameId"),
	
	CONTENT_FILTER_RELATED_TOPIC_NAME("contentFilterRelatedTopicNameId"),
	
	CONTENT_FILTER_CLASS_NAME("contentFilterClassName"),
	
	CONTENT_FILTER_EXPRESSION("contentFilterExpression"),
	
	CONTENT_FILTER_PARAMETERS("contentFilterParameters"),
	
	// Network Locators identifiers
	UNICAST_ENDPOINT_LOCATORS("unicastEndpointLocators"),

	MULTICAST_ENDPOINT_LOCATORS("multicastEndpointLocators"),

	DEFAULT_UNICAST_LOCATORS("defaultUnicastLocators"),

	DEFAULT_METATRAFFIC_UNICAST_LOCATORS("defaultMetaUnicastLocators"),

	DEFAULT_METATRAFFIC_MULTICAST_LOCATORS("defaultMetaMulticastLocators");
	
	/**
	 * Assigned only by the constructor, so each constant always reports the same id.
	 */
	private String idName;
	
	private HtmlSidePanelIdentifiers(String idName) {
		this.idName = idName;
	}
	
	public String getId() {
		return idName;
	}
}
