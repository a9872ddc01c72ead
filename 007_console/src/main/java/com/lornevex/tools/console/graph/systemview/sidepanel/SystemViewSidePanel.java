/*
 * Builds a tab folder with an entity information panel and a filter panel, each created inside the
 * folder and set as its tab's control, with the information tab selected at start. Focus and
 * root-entity changes go to the information panel, and root changes also go to the filter panel.
 * Size changes set the information panel's text width, and update requests go to its graph-state
 * notification.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.AbstractSystemOverviewGraph;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab folder for the different kind of information to display at the system view.
 *
 */
public class SystemViewSidePanel extends Composite {

	private AbstractSystemOverviewGraph graphReference;
	
	private HtmlEntityInfoSidePanel informationHTMLComposite;
	
	private CTabItem informationHtmlTabItem;
	
	private CTabItem filterTabItem;

	private HtmlFilterSidePanel filterHtmlComponent;
	
	public SystemViewSidePanel(Composite parent, int style, EntityModel rootEntity, AbstractSystemOverviewGraph graph) {
		super(parent, style);
		graphReference = graph;
		
		setLayout(new GridLayout());
        setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Side information panel
		CTabFolder folder = new CTabFolder(this, SWT.NONE);
		folder.setLayout(new GridLayout());
		folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// graphReference is assigned before this point, so the filter panel receives the graph.
		// The information tab is added first, so it is the first tab in the folder.
		addInformationHtmlTab(folder);
		addDataFilteringTab(folder);
		folder.setSelection(informationHtmlTabItem);
		folder.update();
	}
	
	private void addInformationHtmlTab(CTabFolder folder){
		informationHtmlTabItem = new CTabItem(folder, SWT.NONE);
		informationHtmlTabItem.setText("Entity Info");	    

		informationHTMLComposite = new HtmlEntityInfoSidePanel(folder, SWT.NONE);
		informationHtmlTabItem.setControl(informationHTMLComposite);
	}
	
	private void addDataFilteringTab(CTabFolder folder) {
		filterTabItem = new CTabItem(folder, SWT.NONE);
		filterTabItem.setText("Filter graph info");	    
		
		filterHtmlComponent = new HtmlFilterSidePanel(folder, SWT.NONE, graphReference);
		filterTabItem.setControl(filterHtmlComponent);
		
	}
	
	public void setFocusEntity(EntityModel focusEntity) {
		informationHTMLComposite.setFocusEntity(focusEntity, true);
	}
	
	public void setRootEntity(EntityModel rootEntity){
		informationHTMLComposite.setFocusEntity(rootEntity, true);
		filterHtmlComponent.setRootEntity(rootEntity);
	}
	
	public boolean isFilteringData() {
		if (graphReference.getAmountOfFilteredOutEntities() > 0) {
			return true;
		} else{
			return false;
		}
	}
	
	/**
	 * Propagates the new width to the information side panel.
	 * @param width New width of the side panel
	 * @param height New height of the side panel
	 */
	public void notifySizeChange(float width, float height) {
		// Only the width is used. setMaxTextWidth subtracts a 50 px margin with an 80 px floor, so
		// 400 gives a 350 px div and 100 gives 80.
		informationHTMLComposite.setMaxTextWidth(width);
	}
	
	public void scheduleInformationPanelUpdate() {
		informationHTMLComposite.notifyGraphStateChange();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Each panel's own dispose also disposes its update scheduler, which stops that
		// scheduler's executor and removes its listeners.
		informationHTMLComposite.dispose();
		filterHtmlComponent.dispose();
	}

}
