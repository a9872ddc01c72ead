package com.lornevex.tools.console.graph.routing3.groups;

import com.yworks.yfiles.layout.LayoutOrientation;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;

/**
 * Hands out two shared HierarchicLayout instances, one per orientation, created lazily on first
 * request.
 */
public class RSLayoutProvider {
	
	/**
	 * Shared by every caller, so changing a setting on a returned layout affects all nodes mapped
	 * to it.
	 */
	private static HierarchicLayout verticalLayout = null;
	private static HierarchicLayout horizontalLayout = null;
	
	/**
	 * Settings match the vertical layout except for the orientation.
	 */
	private static void initializeHorizontalLayout() {
		
		horizontalLayout = new HierarchicLayout();
		horizontalLayout.setLayoutOrientation(LayoutOrientation.LEFT_TO_RIGHT);
		horizontalLayout.setAutomaticEdgeGroupingEnabled(false);
		horizontalLayout.setEdgeToEdgeDistance(20);
		horizontalLayout.setLayerSeparationEnabled(true);
		horizontalLayout.setGroupCompactionEnabled(false);
		horizontalLayout.setIntegratedEdgeLabelingEnabled(true);
		horizontalLayout.setNodeToNodeDistance(50);
		horizontalLayout.setOrthogonalRoutingEnabled(true);
		horizontalLayout.setIntegratedEdgeLabelingEnabled(true);
		horizontalLayout.setMinimumLayerDistance(35d);
		
	}
	
	/**
	 * Settings match the horizontal layout except for the orientation.
	 */
	private static void initializeVerticalLayout() {
		
		verticalLayout = new HierarchicLayout();
		verticalLayout.setLayoutOrientation(LayoutOrientation.TOP_TO_BOTTOM);
		verticalLayout.setAutomaticEdgeGroupingEnabled(false);
		verticalLayout.setEdgeToEdgeDistance(20);
		verticalLayout.setLayerSeparationEnabled(true);
		verticalLayout.setGroupCompactionEnabled(false);
		verticalLayout.setIntegratedEdgeLabelingEnabled(true);
		verticalLayout.setNodeToNodeDistance(50);
		verticalLayout.setOrthogonalRoutingEnabled(true);
		verticalLayout.setIntegratedEdgeLabelingEnabled(true);
		verticalLayout.setMinimumLayerDistance(35d);
		
	}
	
	/**
	 * Returns the hierarchic layout that represents the <code>TB</code> direction.
	 * <p>
	 * TB: <b>T</b>op to <b>B</b>ottom
	 * </p>
	 * 
	 * @return the hierarchic layout that represents the <code>TB</code> direction.
	 */
	public static HierarchicLayout getVerticalLayout() {
		
		// Lazy creation has no synchronization, so two threads arriving together could each build
		// an instance.
		if (verticalLayout == null) {
			
			RSLayoutProvider.initializeVerticalLayout();
		}
		
		return verticalLayout;
	} 
	
	/**
	 * Returns the hierarchic layout that represents the <code>LR</code> direction.
	 * <p>
	 * LR: <b>L</b>eft to <b>R</b>ight
	 * </p>
	 * 
	 * @return the hierarchic layout that represents the <code>LR</code> direction.
	 */
	public static HierarchicLayout getHorizontalLayout() {
		
		if (horizontalLayout == null) {
			
			RSLayoutProvider.initializeHorizontalLayout();
		}
		
		return horizontalLayout;
	}
}
