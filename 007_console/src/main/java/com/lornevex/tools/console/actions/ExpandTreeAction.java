/*
 * Workbench action that opens every node of one JFace tree viewer when run, with its own label,
 * tooltip and icon for menus and toolbars.
 */
package com.lornevex.tools.console.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Action that expand the pointed widget
 *
 */

public class ExpandTreeAction extends Action implements ActionFactory.IWorkbenchAction {
	public static final String ID = "com.lornevex.tools.console.treeview.treenode.actions.ExpandTreeAction";
	private TreeViewer treeViewer;
	
	public ExpandTreeAction(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		setId(ID);
		setText("&Expand Tree");
		setToolTipText("Expand the tree");
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console", "branding/icons/tree_expand_all.gif"));
	}

	public void dispose() {
	}
	
	/**
	 * A null viewer is tolerated: the action then does nothing instead of throwing.
	 */
	public void run() {
		if (treeViewer != null) {
			treeViewer.expandAll();
		}
	}

}
