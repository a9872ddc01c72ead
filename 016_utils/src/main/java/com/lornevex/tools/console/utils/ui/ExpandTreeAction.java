/*
 * Workbench action that expands every node of the tree viewer it holds; setTreeViewer swaps the
 * viewer, and running with no viewer does nothing.
 */
package com.lornevex.tools.console.utils.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action that expands all nodes of a tree viewer
 */
public class ExpandTreeAction extends Action implements
		ActionFactory.IWorkbenchAction {
	public static final String ID = "com.lornevex.tools.console.treeview.treenode.actions.ExpandTreeAction";

	private TreeViewer treeViewer;

	public ExpandTreeAction(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		setId(ID);
		setText("&Expand Tree");
		setToolTipText("Expand the tree");
		setImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/tree_expand_all.gif"));
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	/**
	 * Left empty because the action owns no resources and does not dispose the viewer.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void run() {
		if (treeViewer != null) {
		  treeViewer.expandAll();
		}
	}

}
