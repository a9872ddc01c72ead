package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.AbstractSystemOverviewGraph;
import com.lornevex.tools.console.graph.systemview.ProcessViewGraph;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.HtmlFilterContentProvider;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.HtmlSidePanelConnectionFilter;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.HtmlSidePanelParticipantPartitionFilter;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

import org.eclipse.swt.widgets.Composite;

/**
 * Extension of the HtmlSidePanel to apply filters to the visualized data or the
 * nodes
 **/
public class HtmlFilterSidePanel extends HtmlSidePanel
{
	/**
	 * Placeholders are filled by plain text replacement. Only $6 is unquoted, because it receives
	 * a JavaScript array literal rather than a string.
	 */
	private static final String CREATE_FILTER_SECTION = "createFilterSection('$1', '$2', '$3', '$4', '$5', $6, '$7', '$8')";
	public static final String CREATE_SEARCH_SECTION = "createFilterSearchSection('$1', '$2', '$3', '$4', '$5')";
	/**
	 * $4 is unquoted because it receives a JavaScript boolean literal.
	 */
	public static final String CREATE_FILTER_NON_CONNECTED_NODES_SECTION = "createHideNonConnectedNodesFilter('$1', '$2', '$3', $4)";
	private final List<HtmlFilterContentProvider> filterProviders;
	private AbstractSystemOverviewGraph graph;
	private String searchText = "";
	private HtmlSidePanelParticipantPartitionFilter partitionFilter;
	private boolean filterNonConnectedNodes;

	/**
	 * Class constructor.
	 * 
	 * @param parent Composite parent where the component will be added
	 * @param style  style SWT style to be applied to the base component
	 * @param graph  Graph references to connect the filter to the affected graph
	 */
	public HtmlFilterSidePanel(Composite parent, int style, AbstractSystemOverviewGraph graph)
	{
		super(parent, style);
		filterProviders = new ArrayList<>();
		this.graph = graph;
		this.filterNonConnectedNodes = false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void loadWebEngineResource()
	{
		webEngine.load(this.getClass().getResource("filterView.html").toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateSidePanel()
	{
		// Updates requested before the web page finishes initialising are dropped; the scheduler
		// set up in addFilterSection triggers a later rebuild.
		if (this.initializationCompleted)
		{
			// Rebuilds the panel on the JavaFX application thread
			Platform.runLater(() ->
			{
				// Scroll offsets are read before the container is cleared and restored afterwards,
				// so rebuilding the panel does not jump the view back to the top.
				int xScroll = this.getHorizontalScrollValue();
				int yScroll = this.getVerticalScrollValue();
				this.cleanSidePanel();
				this.configureJavascriptSession();
				// The unconnected-endpoint toggle only exists for the process view, matching
				// setNonConnectedNodesfilter, which ignores other graphs.
				if (this.graph instanceof ProcessViewGraph)
				{
					this.createNonConnectedFilterSection();
				}
				this.createSearchSection();
				// Filter sections depend on the tracked entity; without one, only the search box
				// is drawn.
				if (this.trackedEntity != null)
				{
					this.updateFilterVisualisation();
				}
				this.scrollToPosition(xScroll, yScroll);
				// The size is measured after all sections are recreated, so the scroll area
				// matches the new content.
				this.updateScrollPanelSize(this.getHtmlWidth(), this.getHtmlHeight());
			});
		}
	}
	
    /*
     * Sends the Search field section with its replacement values to the JavaScript call
     */
	private void createSearchSection()
	{
		// The header is passed twice, as both $3 and $4. The search text is substituted last, so
		// any "$n" it contains is not rewritten by a later replacement.
		webEngine.executeScript(CREATE_SEARCH_SECTION
				.replace("$1", "filterContainer")
				.replace("$2", HtmlSectionIdReferences.SEARCH_FILTER_SECTION.getWebId())
				.replace("$3", HtmlSectionIdReferences.SEARCH_FILTER_SECTION.getHeader())
				.replace("$4", HtmlSectionIdReferences.SEARCH_FILTER_SECTION.getHeader())
				.replace("$5", escapeJavascriptString(this.searchText)));
	}

	/*
	 * Escapes the given text so it can be placed inside a quoted JavaScript string
	 */
	private static String escapeJavascriptString(String text)
	{
		// A null input stays null and is passed on unchanged to the caller.
		if (text == null)
		{
			return null;
		}
		// Backslash is escaped along with both quote kinds, so text with quotes or backslashes
		// cannot end the quoted literal early. Line and paragraph separators are escaped because
		// JavaScript string literals cannot contain raw line terminators.
		StringBuilder escaped = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
			case '\\': escaped.append("\\\\"); break;
			case '\'': escaped.append("\\'"); break;
			case '"': escaped.append("\\\""); break;
			case '\n': escaped.append("\\n"); break;
			case '\r': escaped.append("\\r"); break;
			case '\u2028': escaped.append("\\u2028"); break;
			case '\u2029': escaped.append("\\u2029"); break;
			default: escaped.append(c); break;
			}
		}
		return escaped.toString();
	}

    /*
     * Sends the check element to hide/show the non connected nodes with the given
     * checked state to the JavaScript call
     */
	private void createNonConnectedFilterSection()
	{
		webEngine.executeScript(CREATE_FILTER_NON_CONNECTED_NODES_SECTION
				.replace("$1", "filterContainer")
				.replace("$2", HtmlSectionIdReferences.NON_CONNECTED_NODES_FILTER_SECTION.getWebId())
				.replace("$3", HtmlSectionIdReferences.NON_CONNECTED_NODES_FILTER_SECTION.getHeader())
				.replace("$4", this.filterNonConnectedNodes ? "true" : "false"));
	}

	/**
	 * This panel stores no preferences, so nothing is done
	 *
	 * @param field field name to save
	 * @param value value of the field to be set
	 */
	@Override
	public void updatePreferencesField(String field, Object value)
	{
		// No functionality required
	}

	/**
	 * Indicates if the connection filter must be included or not for the given
	 * Entity
	 * 
	 * @return true if should be included, false otherwise
	 */
	private boolean mustIncludeConnectionFilter()
	{
		// Requires trackedEntity to be non-null; setRootEntity assigns it just before calling
		// this.
		if (this.trackedEntity.getKind().isDdsDomain() || this.trackedEntity.getKind().isProcess()
				|| this.trackedEntity.getKind().isSystem())
		{
			return true;
		}
		return false;
	}

	/**
	 * Show the filter section provided in the Side Panel
	 * 
	 * @param provider filter to be added
	 */
	public void addFilterSection(HtmlFilterContentProvider provider)
	{
		this.filterProviders.add(provider);
		// Each added provider initialises the scheduler and queues a full panel rebuild, not just
		// its own section.
		this.initializeHtmlSidePanelScheduler();
		this.scheduleSidePanelUpdate();
	}

	/**
	 * Updates the HTML filter elements visualized in the current side panel
	 */
	private void updateFilterVisualisation()
	{
		for (HtmlFilterContentProvider provider : this.filterProviders)
		{
			webEngine.executeScript(CREATE_FILTER_SECTION
					.replace("$1", "filterContainer")
					.replace("$2", provider.getHtmlSectionReference().getWebId())
					.replace("$3", escapeJavascriptString(provider.getFilterTitle()))
					.replace("$4", escapeJavascriptString(provider.getFilterId()))
					.replace("$5", escapeJavascriptString(provider.getRootElementText()))
					.replace("$6", provider.getJavascriptFilterElements().toString())
					.replace("$7", "true")
					.replace("$8", "false"));
		}
	}

	/**
	 * Set the supplied entity model as the one whose content should be rendered.
	 * 
	 * @param rootEntity the entity to be rendered
	 **/
	public void setRootEntity(EntityModel rootEntity)
	{
		this.trackedEntity = rootEntity;
		// The connection filter is only offered for DDS domains, processes and the system entity.
		// The partition filter below is added for every entity.
		if (this.mustIncludeConnectionFilter())
		{
			this.addFilterSection(new HtmlSidePanelConnectionFilter(this.graph, this));
		}
		// The reference is kept so dispose can release this filter; the connection filter is not
		// kept.
		this.partitionFilter = new HtmlSidePanelParticipantPartitionFilter(this.graph, this);
		this.addFilterSection(partitionFilter);
	}

	/**
	 * Changes the state of the given check element
	 * 
	 * @param filterId   filter element tied to the changed checkbox
	 * @param itemLabel  label of the changed item
	 * @param checkState new checked state of the item
	 */
	public void changeSelectionState(String filterId, String itemLabel, boolean checkState)
	{
		for (HtmlFilterContentProvider provider : this.filterProviders)
		{
			// Every provider whose id matches is notified, so duplicate ids all receive the
			// change. A null filterId throws from compareTo.
			if (provider.getFilterId().compareTo(filterId) == 0)
			{
				provider.notifyFilterCheckChange(itemLabel, checkState);
			}
		}
	}

	/**
	 * Changes the check status of the given filter set
	 * 
	 * @param filterId       filter element tied to the changed set
	 * @param checkedState   new checked state of the set
	 * @param changedItemIds identifiers of the changed items
	 */
	public void changeRootSelectionState(String filterId, boolean checkedState, List<String> changedItemIds)
	{
		for (HtmlFilterContentProvider provider : this.filterProviders)
		{
			if (provider.getFilterId().compareTo(filterId) == 0)
			{
				provider.notifyFilterSetCheckChange(checkedState, changedItemIds);
			}
		}
	}

	/**
	 * Saves the new searchText into the local variable
	 * 
	 * @param currentSearchText search string extracted from the Search element
	 *                          (saved for later comparison)
	 */
	public void setSearchText(String currentSearchText)
	{
		// This only stores the text. The value is written back into the search box on the next
		// updateSidePanel.
		this.searchText = currentSearchText;
	}

	/**
	 * Updates the given value as the filter to apply to the entities in the current
	 * set
	 * 
	 * @param hideUnconnected Indicates if the graph should show the non connected
	 *                        nodes or not
	 */
	public void setNonConnectedNodesfilter(boolean hideUnconnected)
	{
		// For graphs other than ProcessViewGraph the request is ignored, and the stored flag stays
		// false.
		if (this.graph instanceof ProcessViewGraph)
		{
			this.filterNonConnectedNodes = hideUnconnected;
			((ProcessViewGraph) this.graph).setHideUnconnectedEndpoints(hideUnconnected);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void cleanSidePanel()
	{
		webEngine.executeScript("clearHtmlComponentById('$1')".replace("$1", "filterContainer"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		// Null when setRootEntity was never called.
		if (this.partitionFilter != null)
		{
			this.partitionFilter.dispose();
		}
	}
}
