package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.dds.utils.LocatorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates JavaScript codes to add required locators HTML for the given built
 * structure
 **/
public class HtmlLocators
{
	private List<TableRow> locatorRows;
	private boolean showShmemLocators;
	private final EntityModel trackedEntity;

	public HtmlLocators(EntityModel trackedEntity, boolean filterShmem)
	{
		this.trackedEntity = trackedEntity;
		// A true value means shared-memory locators are shown; it is read by each GuidTableRow as
		// it is built.
		this.showShmemLocators = filterShmem;
		this.locatorRows = new ArrayList<>();
	}

	/**
	 * Adds a new locator entry into the main table
	 * 
	 * If a row with the given property name is already stored, then adds it into
	 * existing row
	 * 
	 * @param propertyName     name of the property that contains this information
	 * @param guid             GUID of the row element
	 * @param locators         location of the rows elements
	 * @param participantModel participant owning the locators
	 */
	public void addLocatorRow(String propertyName, BuiltinTopicKey_t guid, LocatorSeq locators, DomainParticipantModel participantModel)
	{
		boolean found = false;
		// Rows are matched by property name, so all locators for one property are grouped under a
		// single heading in insertion order.
		for (int i = 0; i < this.locatorRows.size(); i++)
		{
			if (this.locatorRows.get(i).getLocatorsProperty().equals(propertyName))
			{
				this.locatorRows.get(i).addLocator(guid, locators,
						this.trackedEntity, participantModel);
				found = true;
				break;
			}
		}
		if (!found)
		{
			TableRow row = new TableRow(propertyName);
			row.addLocator(guid, locators,
					this.trackedEntity, participantModel);
			this.locatorRows.add(row);
		}
	}

	/**
	 * Returns the HTML code to add the required locator elements into the HTML file
	 * 
	 * The HTML code includes the required checkbox to filter shared memory rows or
	 * not, followed by the list of locator entries
	 * 
	 * @return HTML code with the shared memory selector and the locator list
	 *         filtered as required
	 */
	public String getTableHtmlContent()
	{
		StringBuilder htmlTableBuilder = new StringBuilder();
		// The checkbox state mirrors the flag this object was built with. Toggling it on the page
		// needs a new HtmlLocators to change which rows exist.
		htmlTableBuilder.append(this.getShmemRadioButton(this.showShmemLocators));
		htmlTableBuilder.append("<ul class=\"informationTableClass(this)\">");
		for (int i = 0; i < this.locatorRows.size(); i++)
		{
			htmlTableBuilder.append(this.locatorRows.get(i).getHtmlCode());
		}
		htmlTableBuilder.append("</ul>");
		return htmlTableBuilder.toString();
	}

	/**
	 * Indicates the HTML code that should be included into the side panel when a
	 * locator is set to be shown or not
	 * 
	 * @param checkedStatus indicates if the checkbox to enable or disable the
	 *                      displaying shared memory is enabled or if it's disabled
	 * @return the preferred string to add in the HTML file
	 */
	private static String escapeHtml(String text)
	{
		// Escapes the five HTML-significant characters so names and locator text render as text,
		// not markup. A null input returns null.
		if (text == null)
		{
			return null;
		}
		StringBuilder escaped = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '"': escaped.append("&quot;"); break;
			case '\'': escaped.append("&#39;"); break;
			default: escaped.append(c); break;
			}
		}
		return escaped.toString();
	}

	/**
	 * The label and checkbox are fixed markup, with only the checked attribute varying.
	 */
	private String getShmemRadioButton(boolean checkedStatus)
	{
		return "<label class=\"p-1\" style=\"word-wrap:break-word\" ><input type=\"checkbox\" " + (checkedStatus ? "checked " : "") + "onClick=\"changeShmemVisibility(this)\" class=\"shmemInput\"> Show shared memory locators</input></label>";
	}

	/**
	 * Inner class to generate HTML entries for the table, provides the text and
	 * property name
	 */
	protected class TableRow
	{
		private String locatorsProperty;
		private List<GuidTableRow> propertyGuids;

		public TableRow(String title)
		{
			this.locatorsProperty = title;
			this.propertyGuids = new ArrayList<>();
		}

		/**
		 * Generates the new row entry, saves the GUID and updates if the row should be
		 * shown in the tables
		 * 
		 * @param guid             GUID of the row element
		 * @param locatorSeq       locators of the row element
		 * @param trackedEntity    entity whose locators are shown
		 * @param participantModel participant owning the locators
		 */
		public void addLocator(BuiltinTopicKey_t guid, LocatorSeq locatorSeq, EntityModel trackedEntity,
				DomainParticipantModel participantModel)
		{
			this.propertyGuids.add(new GuidTableRow(guid, locatorSeq, trackedEntity, participantModel));
		}

		/**
		 * Obtains the text content of the current row
		 * 
		 * @return Locator property that offers a title to a list of different elements
		 */
		public String getLocatorsProperty()
		{
			return this.locatorsProperty;
		}

		/**
		 * Generates the HTML code to store a series of Guid Table Row elements under a
		 * state element
		 * 
		 * @return HTML code to store a set of locator data
		 */
		public String getHtmlCode()
		{
			StringBuilder tableRowBuilder = new StringBuilder();
			tableRowBuilder.append("<li>" + this.locatorsProperty + "</li>");
			for (int i = 0; i < this.propertyGuids.size(); i++)
			{
				tableRowBuilder.append(this.propertyGuids.get(i).getHtmlGuidRow());
			}
			return tableRowBuilder.toString();
		}

	}

	/**
	 * Inner class to compute the list of locators into this table
	 */
	protected class GuidTableRow
	{
		private BuiltinTopicKey_t guid;
		private String tableEntryText;
		private List<LocatorRow> locatorRow;

		public GuidTableRow(BuiltinTopicKey_t guid, LocatorSeq locatorSeq, EntityModel trackedEntity,
				DomainParticipantModel participantModel)
		{
			this.guid = guid;
			this.tableEntryText = "";
			// Process name and id are only shown when the tracked entity is a host, because a host
			// lists participants from several processes. In that case participantModel and its
			// process must be non-null.
			if (trackedEntity.getKind().isHost())
			{
				this.tableEntryText += "Process: " + escapeHtml(participantModel.getProcess().getName()) + "<br/>Process Id: "
						+ String.valueOf(participantModel.getProcess().getProcessId()) + "<br/>";
			}
			this.tableEntryText += "DP GUID: " + BuiltinTopicKeyUtils.builtinKeyToString(guid);
			this.locatorRow = new ArrayList<>();
			// Locator filtering happens once, at construction, using the outer showShmemLocators
			// flag. A GUID whose locators are all filtered out still produces its heading row.
			for (int i = 0; i < locatorSeq.size(); i++)
			{
				// 16777216 is the shared memory locator kind
				if (showShmemLocators
						|| ((Locator_t) locatorSeq.get(i)).kind != 16777216)
				{
					this.locatorRow.add(new LocatorRow((Locator_t) locatorSeq.get(i)));
				}
			}
		}

		/**
		 * Returns the related Guid of the locators entries saved in the table
		 * 
		 * @return Guid related to the locators entries stored in it
		 */
		public BuiltinTopicKey_t getGuid()
		{
			return this.guid;
		}

		/**
		 * Builds up an HTML row entry string for enclosed data
		 * 
		 * @return HTML string to render in the Side Panel
		 */
		public String getHtmlGuidRow()
		{
			StringBuilder htmlStringBuilder = new StringBuilder();
			htmlStringBuilder.append("<li>" + this.tableEntryText + "</li>");
			for (int i = 0; i < this.locatorRow.size(); i++)
			{
				// Each locator gets its own nested list.
				htmlStringBuilder.append("<ul>");
				htmlStringBuilder.append(this.locatorRow.get(i).getHtmlRowEntryCode());
				htmlStringBuilder.append("</ul>");
			}
			return htmlStringBuilder.toString();
		}

		/**
		 * Returns the number of locators information related to the given GUID
		 * 
		 * @return count of locator information on this object
		 */
		public int getRowSpanSize()
		{
			// Counts only the locators that survived the shared-memory filter.
			return this.locatorRow.size();
		}

	}

	/**
	 * Inner class to partition the locator structure to be rendered
	 */
	protected class LocatorRow
	{
		private Locator_t locator;

		public LocatorRow(Locator_t locator)
		{
			this.locator = locator;
		}

		public String getLocatorText()
		{
			return LocatorUtils.locatorToString(this.locator);
		}

		public String getHtmlRowEntryCode()
		{
			return "<li>" + escapeHtml(this.getLocatorText()) + "</li>";
		}

	}
}
