package com.lornevex.tools.rdp.ddsmodel;

/**
 * Listener used to get notification if the ViewTreeStructure has changed
 */

public interface ViewTreeModelChangeListener {


	/**
	 * Called after each refresh of the source data model, whether incremental or full.
	 */
	public void viewTreeModelChanged(ViewTreeModel model);
}
