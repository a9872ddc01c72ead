/*
 * Regroups the DDS entity tree by topic. run asks the core plugin's data model manager for a tree
 * model with the predefined topic structure, then sets that model's current tree as the input of
 * the entity tree view, which replaces what the view showed before. The delegate keeps no state,
 * and its other callbacks do nothing.
 */
package com.lornevex.tools.rdp.surfview.actions;

import com.lornevex.tools.rdp.ddsmodel.ViewTreeModel;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeStructure;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelManager;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * 在 DDS 实体树视图里按照 Topic 组织显示所有节点。
 */
public class SortTreeByTopicAction implements IWorkbenchWindowActionDelegate {
	public void dispose() {
	}
	
	public void init(IWorkbenchWindow window) {
	}
	
	public void run(IAction action) {
        DataModelManager dataModelManager = CorePlugin.getDefault().getDataModelManager();
        ViewTreeModel model = dataModelManager.createViewTreeModel(ViewTreeStructure.PREDEFINED_TOPIC);
        IWorkbench workbench = PlatformUI.getWorkbench();
        // findView finds the view only while it is open in the active page, and the id string must
        // match the id the view is registered under.
        IViewPart view = workbench.getActiveWorkbenchWindow().getActivePage().findView("com.lornevex.tools.rdp.surfview.views.DDSEntityTreeView");
        // The cast to TreeViewer holds only if the view registers its tree viewer as the site's
        // selection provider. setInput then rebuilds the tree from the new root.
        ISelectionProvider sp = view.getViewSite().getSelectionProvider();
        ((TreeViewer)sp).setInput(model.getCurrentTree());
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
	}
}
