/*
 * A tree-view action that collapses the selected TreeNode branches, or the whole tree when there
 * is nothing to collapse selectively. It listens to the window's selection service:
 * selectionChanged stores the latest structured selection and sets whether the action is enabled,
 * and run later reads that stored selection. The listener is added in the constructor and removed
 * in dispose, so dispose must be called when the action is no longer needed.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.tree.TreeNode;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class
CollapseNodeAction
extends Action
implements ISelectionListener, ActionFactory.IWorkbenchAction
{
    /**************************************************************************
     *                                Constants                               *
     **************************************************************************/
    
    public  static final String        ID = "com.lornevex.tools.console.treeview.treenode.actions.CollapseNodeAction";
    
    
    
    /**************************************************************************
     *                              Data Members                              *
     **************************************************************************/
    
    private final IWorkbenchWindow     window;
    /**
     * Holds the last structured selection the window reported. It stays null until the first such
     * event arrives, and run treats null the same as an empty selection.
     */
    private IStructuredSelection       selection;
    private final TreeViewer           treeViewer;
    
    
    
    /**************************************************************************
     *                                  Constructor                           *
     **************************************************************************/
    
    public 
    CollapseNodeAction(
            final IWorkbenchWindow      windowParam, 
            final TreeViewer           tree) 
    {
        this.window = windowParam;
        this.treeViewer = tree;
        
        this.setId(ID);
        this.setText("&Collapse");
        this.setToolTipText("Collpase");
        this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
                "com.lornevex.tools.console", "branding/icons/tree_collapse.gif"));
        
        // Registering here means selectionChanged receives selections from every part in the
        // window, not only from treeViewer.
        this.window.getSelectionService().addSelectionListener(this);
    }
    
    
    
    /**************************************************************************
     *                              Public Methods                            *
     **************************************************************************/
    
    @Override
    public void 
    dispose() 
    {
        this.window.getSelectionService().removeSelectionListener(this);
    }
    
    
    @Override
    public void 
    selectionChanged(
            final IWorkbenchPart        part, 
            final ISelection            incomingSelection) 
    {
        // enable collapse node menu, only if one of the selected items is expandable
        if (incomingSelection instanceof IStructuredSelection) {
            this.selection = (IStructuredSelection)incomingSelection;

            // Enablement starts as true and then the TreeNodes are checked in order. The first
            // expandable node leaves the action enabled and ends the loop; a non-expandable node
            // disables it, but the loop keeps going. Result: enabled if any TreeNode is expandable
            // or if there are no TreeNodes at all, and disabled only if there are TreeNodes and
            // none of them can expand.
            this.setEnabled(true);
            
            for (Object entity : this.selection.toArray()) {
                if (entity  instanceof TreeNode) {
                    TreeNode    node = (TreeNode)entity;
                    
                    if (this.treeViewer.isExpandable(node)){
                        this.setEnabled(true);
                        return;     
                    } else {
                        this.setEnabled(false);
                    }
                    
                }
            }
        } else {
            // A selection that is not structured, such as a text selection, disables the action.
            this.setEnabled(false);
        }
    }
    
    
    @Override
    public void 
    run() 
    {
        // An empty or missing selection collapses the whole tree.
        if (this.selection == null || this.selection.toArray().length == 0) {
            collapse(null);
        } else {
            boolean collapsed = false;
            for (Object entity : this.selection.toArray()) {
                // Selected elements that are not TreeNodes are skipped; if there are none,
                // the whole tree is collapsed.
                if (entity instanceof TreeNode) {
                    final TreeNode treeNode=(TreeNode)entity;
                    collapse(treeNode);
                    collapsed = true;
                }
            }
            // If the selection held only non-TreeNode elements, nothing was collapsed in the loop,
            // so the whole tree is collapsed instead.
            if (!collapsed) {
                collapse(null);
            }
        }
    }
    
    
    public void 
    collapse(TreeNode entity)
    {
        if (entity == null) {
            this.treeViewer.collapseAll ();
        } else {
            // ALL_LEVELS closes the node together with every expanded descendant, so reopening it
            // later does not bring back the nested expansions.
            this.treeViewer.collapseToLevel (entity, TreeViewer.ALL_LEVELS);
        }
    }
}
