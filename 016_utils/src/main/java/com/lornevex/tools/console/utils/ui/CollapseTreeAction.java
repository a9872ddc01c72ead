/*
 * Wraps a tree viewer in a workbench action whose run collapses all of its nodes. The viewer can
 * be swapped later or left null, and running with a null viewer does nothing.
 */
package com.lornevex.tools.console.utils.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.actions.ActionFactory;

public class CollapseTreeAction extends Action implements ActionFactory.IWorkbenchAction {

	public final static String ID = "com.lornevex.tools.console.treeview.treenode.actions.CollapseTreeAction";
	private TreeViewer treeViewer;

	public CollapseTreeAction(TreeViewer treeViewer) {
		super();
		this.treeViewer = treeViewer;
		setId(ID);				
		setText("&Collapse Tree");					
		setToolTipText("Collapse the tree");
		setImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/tree_collapse_all.gif"));
	}

	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}
	
	/**
	 * The action holds no resources of its own, so there is nothing to release.
	 */
	@Override
	public void dispose() {
		
	}
	@Override
	public void run() {
		if (treeViewer != null) {
			treeViewer.collapseAll();
		}
	}


}
