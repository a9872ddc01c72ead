package com.lornevex.tools.console.graph.routing3;

/**
 * Callback used by resizable wrappers to ask for a relayout.
 */
public interface IRSGraphLayoutListener {

	/**
	 * Updates the node layout.
	 */
	void fixNodeLayout();

	/**
	 * Current minimum bounds size.
	 */
	double getCurrentMinBoundsSize();
}
