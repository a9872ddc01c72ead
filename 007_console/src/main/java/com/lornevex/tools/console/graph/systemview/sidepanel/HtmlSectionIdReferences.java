package com.lornevex.tools.console.graph.systemview.sidepanel;

import org.osgi.service.prefs.BackingStoreException;

/**
 * References enumerated data to be used in the HTML based side panel and check
 * the web equivalences and header of each element
 */
public enum HtmlSectionIdReferences
{
	HOST_INFORMATION_SECTION("Host information", "hostInfo"),
	PROCESS_INFORMATION_SECTION("Child Processes", "processesInfo"),
	DDS_INFORMATION_SECTION("Entity info", "ddsEntityInfo"),
	ENTITY_METRICS_SECTION("Entity metrics", "entityMetrics"),
	PRODUCT_VERSION_SECTION("Product version", "productVersion"),
	CONTENT_FILTER_SECTION("Content filter", "contentFilter"),
	/**
	 * Passing false makes these sections hidden by default until a stored preference says
	 * otherwise.
	 */
	WIRESHARK_FILTER_SECTION("Wireshark filter", "wiresharkFilter", false),
	LOCATORS_SECTION("Locators data", "locators", false),
	SEARCH_FILTER_SECTION("Search", "searchFilterSection"),
	CONNECTION_FILTER_SECTION("Connection filter", "connectionFilter"),
	PARTICIPANT_PARTITION_FILTER_SECTION("DomainParticipant partition filter", "domainParticipantPartitionFilter"),
	NON_CONNECTED_NODES_FILTER_SECTION("Hide unconnected endpoints", "hideUnconnectedEndpoints");

	private final String header;
	private final String webId;
	private boolean sectionVisibility;

	/**
	 * Creation of a reference section for HTML tab
	 * 
	 * @param header header text of the section
	 * @param webId  HTML identifier of the section
	 */
	private HtmlSectionIdReferences(String header, String webId)
	{
		this(header, webId, true);
	}

	/**
	 * Creation of a reference section for HTML tab, reading its stored visibility
	 * 
	 * @param header            header text of the section
	 * @param webId             HTML identifier of the section
	 * @param defaultVisibility visibility used when none is stored
	 */
	private HtmlSectionIdReferences(String header, String webId, boolean defaultVisibility)
	{
		this.header = header;
		this.webId = webId;
		// Visibility is read from preferences when the enum constants are initialised, so the
		// preferences node must be reachable the first time this enum is touched. If no value is
		// stored, the default is used.
		this.sectionVisibility = HtmlEntityInfoSidePanel.getPreferencesNode().getBoolean(webId, defaultVisibility);
	}

	/**
	 * Returns the header text of the section
	 * 
	 * @return header text
	 */
	String getHeader()
	{
		return this.header;
	}

	/**
	 * Returns the HTML identifier of the section
	 * 
	 * @return HTML identifier
	 */
	String getWebId()
	{
		return this.webId;
	}
	
	/**
	 * Changes the visibility state of this section to be rendered or hided in the HTML file
	 * @param visible new visibility of the section
	 */
	void changeSectionVisibility(boolean visible)
	{
		this.sectionVisibility = visible;
		// The in-memory value changes first, so even if the flush below fails, the new visibility
		// applies for this session.
		HtmlEntityInfoSidePanel.getPreferencesNode().putBoolean(webId, visible);
		try
		{
			HtmlEntityInfoSidePanel.getPreferencesNode().flush();
		}
		catch (BackingStoreException e)
		{
			// A failed flush is only logged. The section still toggles, but the choice may not
			// persist across restarts.
			HtmlEntityInfoSidePanel.logger.error("Error storing lateral panel visualization preferences");
		}
	}
	
	/**
	 * Returns if the section should be rendered or not
	 * @return True if the section should be rendered, false otherwise
	 */
	boolean getVisibility()
	{
		return this.sectionVisibility;
	}
}
