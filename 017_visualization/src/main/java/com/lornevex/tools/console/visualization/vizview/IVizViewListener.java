package com.lornevex.tools.console.visualization.vizview;

/**
 * Life cycle listener of IVizViews 
 */
public interface IVizViewListener {
	/**
	 * Will be called when the IVizView is disposed
	 */
	void vizViewDisposed(IVizView vizView);
}
