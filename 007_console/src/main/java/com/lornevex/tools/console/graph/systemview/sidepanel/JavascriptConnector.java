package com.lornevex.tools.console.graph.systemview.sidepanel;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import netscape.javascript.JSObject;

import org.apache.log4j.Logger;

/**
 * Class serving as a bridge between the HTML engine and the viewers.
 *
 */
public class JavascriptConnector {
	
	/** Logger for the connector */
	static final Logger logger = Logger
			.getLogger(HtmlEntityInfoSidePanel.class);
	
	/**
	 * Exposed to page scripts as window.javascript; its public methods are called from JavaScript.
	 */
	private final HtmlSidePanel htmlLateralPanel;
	
	/**
	 * Initialize a javaScript connector
	 * @param htmlLateralPanel Lateral Panel with an embedded HTML panel.
	 */
	public JavascriptConnector(HtmlSidePanel htmlLateralPanel){
		this.htmlLateralPanel = htmlLateralPanel;
	}
	
	/**
	 * Method for components on the information panel to indicate being changed.
	 * 
	 * @param id Web section identifier
	 * @param active  Component visible or not
	 */
	public void componentActiveChanged(String id, boolean active){
		changeWebSectionComponentVisibility(id, active);
	}
	
	public void copyFilterContentToClipboard(String filterContent) {
		if (filterContent != null) {
			// Get system clipboard
	        Clipboard clipboard = Clipboard.getSystemClipboard();
	        // Store the copied filter section.
	        ClipboardContent clipboardContent = new ClipboardContent(); 
	        clipboardContent.putString(filterContent);
	        clipboard.setContent(clipboardContent);
		}
	}
	
	/**
	 * Maps the HTML identifier of a web section to its predefined reference
	 * and changes the visibility of that section.
	 * 
	 * @param id HTML identifier of the WebSection
	 * @param visibility Whether to show the section or not
	 */
	private void changeWebSectionComponentVisibility(String id, boolean visibility) {
		HtmlSectionIdReferences changedReference = null;
		
		// Ids that match no section are ignored.
		if (id.equals(HtmlSectionIdReferences.HOST_INFORMATION_SECTION.getWebId())) {
			changedReference = HtmlSectionIdReferences.HOST_INFORMATION_SECTION;
		} else if (id.equals(HtmlSectionIdReferences.PROCESS_INFORMATION_SECTION.getWebId())) {
			changedReference = HtmlSectionIdReferences.PROCESS_INFORMATION_SECTION;
		} else if (id.equals(HtmlSectionIdReferences.DDS_INFORMATION_SECTION.getWebId())) {
			changedReference = HtmlSectionIdReferences.DDS_INFORMATION_SECTION;
		} else if (id.equals(HtmlSectionIdReferences.ENTITY_METRICS_SECTION.getWebId())) {
			changedReference = HtmlSectionIdReferences.ENTITY_METRICS_SECTION;
		} else if (id.equals(HtmlSectionIdReferences.PRODUCT_VERSION_SECTION.getWebId())) {
			changedReference = HtmlSectionIdReferences.PRODUCT_VERSION_SECTION;
		} else if (id.equals(HtmlSectionIdReferences.CONTENT_FILTER_SECTION.getWebId())) {
			changedReference = HtmlSectionIdReferences.CONTENT_FILTER_SECTION;
		} else if (id.equals(HtmlSectionIdReferences.LOCATORS_SECTION.getWebId())) {
			changedReference = HtmlSectionIdReferences.LOCATORS_SECTION;
		} else if (id.equals(HtmlSectionIdReferences.WIRESHARK_FILTER_SECTION.getWebId())) {
			changedReference = HtmlSectionIdReferences.WIRESHARK_FILTER_SECTION;
		}
		
		if (changedReference != null) {
			changedReference.changeSectionVisibility(visibility);
		}
	}
	
	public void updateScrollSize(double width, double height) {
		htmlLateralPanel.updateScrollPanelSize(width, height);
	}
	
	public void shmemLocatorsInfoVisibilityChanged(boolean active) {
		htmlLateralPanel.updatePreferencesField("shmemLocatorsVisibility", active);
	}
	
	public void setFilterSearchText(String searchText) {
		if (htmlLateralPanel instanceof HtmlFilterSidePanel) {
			((HtmlFilterSidePanel)htmlLateralPanel).setSearchText(searchText);
		}
	}
	
	public void notifyFilterChange(String filterId, String filterItemName, boolean checked) {
		if (htmlLateralPanel instanceof HtmlFilterSidePanel) {
			((HtmlFilterSidePanel)htmlLateralPanel).changeSelectionState(filterId, filterItemName, checked);
		}
	}
	
	public void notifyRootFilterChange(String rootFilterId, boolean checked, JSObject changedItemIds) {
		List<String> changedFilterIds = new ArrayList<>();
		// The JavaScript array is read through its length and index members; each element is cast
		// to String.
		for (int i = 0; i < (int)changedItemIds.getMember("length"); i++) {
			changedFilterIds.add((String)changedItemIds.getMember(String.valueOf(i)));
		}
		
		if (htmlLateralPanel instanceof HtmlFilterSidePanel) {
			((HtmlFilterSidePanel)htmlLateralPanel).changeRootSelectionState(rootFilterId, checked, changedFilterIds);
		}
	}
	
	public void notifyHideNonConnectedNodesAction(boolean checked) {
		if (htmlLateralPanel instanceof HtmlFilterSidePanel) {
			((HtmlFilterSidePanel)htmlLateralPanel).setNonConnectedNodesfilter(checked);
		}
	}
	
	public void logMessage(String message) {
		// Writes to standard output rather than the logger.
		System.out.println(message);
	}
}
