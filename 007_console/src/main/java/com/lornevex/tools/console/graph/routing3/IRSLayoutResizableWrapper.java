package com.lornevex.tools.console.graph.routing3;

/**
 * Node wrapper whose bounds may need recalculating after layout.
 */
public interface IRSLayoutResizableWrapper {

	/**
	 * True if the caling node should apply a post layout bounds calculation.
	 */
	public boolean shouldApplyPostLayout();

	/**
	 * Applies the layout calculation.
	 */
	public void applyLayoutCalculation();

	public void addRSGraphLayoutListener(IRSGraphLayoutListener layoutListener);
}
