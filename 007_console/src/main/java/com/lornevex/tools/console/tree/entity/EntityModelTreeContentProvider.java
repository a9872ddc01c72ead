/*
 * Supplies a JFace tree viewer from a tree of EntityModelTreeNode objects and is itself the hidden
 * top node of that tree. When the viewer's input changes to an entity model that passes the
 * filter, buildTree replaces the single child with a new root node for that model and installs
 * listeners over the whole subtree. StructureListener then keeps the listeners in step as nodes
 * are added or removed later. The viewer's getChildren, getParent and hasChildren calls are
 * answered from the TreeNode child and parent links.
 */
package com.lornevex.tools.console.tree.entity;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.TreeNodeListener;
import com.lornevex.tools.console.tree.utils.TreeNodeUtils;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.TreeItem;

public class EntityModelTreeContentProvider extends TreeNode implements ITreeContentProvider {

    protected EntityModel inputEntityModel;
    protected EntityModelTreeNode rootNode;

    protected final EntityModelFilter filter;
    protected final StructureListener structureListener;
    protected final TreeNodeListener treeNodeListener;
    protected final TreeNodeListenerInstaller listenerInstaller;

    /**
     * The filter is required and asserted non-null, while treeNodeListener and listenerInstaller
     * may be null and are then skipped.
     */
    public EntityModelTreeContentProvider(EntityModelFilter filter,
            TreeNodeListener treeNodeListener, TreeNodeListenerInstaller listenerInstaller) {
        super(null, "root");
        assert filter != null;
        this.filter = filter;
        this.treeNodeListener = treeNodeListener;
        this.structureListener = new StructureListener();
        this.listenerInstaller = listenerInstaller;

        this.inputEntityModel = null;
    }

    /**
     * Returns null until an input has been accepted, since rootNode is only set by buildTree.
     */
    public Object getElementForEntityModel(EntityModel entityModel) {
        if (this.inputEntityModel == null) {
            return null;
        }

        return findNode(rootNode, entityModel);
    }

    /**
     * Depth-first search that returns the first node, parent before children, whose entity model
     * equals the argument; every child is cast to EntityModelTreeNode.
     */
    private Object findNode(EntityModelTreeNode node, EntityModel entityModel) {
        if (node.getEntityModel().equals(entityModel)) {
            return node;
        }
        for (Iterator iterator = node.getChildren().iterator(); iterator.hasNext();) {
            TreeNode childNode = (TreeNode)iterator.next();
            Object associatedNode = findNode((EntityModelTreeNode) childNode, entityModel);
            if (associatedNode != null) {
                return associatedNode;
            }
        }
        return null;
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Setting the same model again keeps the current tree. A new input that is not an
        // EntityModel, or that the filter rejects, is ignored, and the previous tree and input
        // stay in place.
        if (this.inputEntityModel != null && newInput != null &&
            this.inputEntityModel.equals(newInput)) {
            return;
        }

        if (newInput instanceof EntityModel && this.filter.passes((EntityModel) newInput)) {
            this.inputEntityModel = (EntityModel) newInput;
            this.buildTree();
        }
    }

    /**
     * Listeners come off the old root before its subtree is cleared. The new root and every child
     * it already holds receive listeners before the root is added as this node's child.
     */
    private void buildTree() {
        if (rootNode != null) {
            this.removeListeners(rootNode);
        }
        TreeNodeUtils.removeChildrenRecursively(this);
        rootNode = new EntityModelTreeNode(this, inputEntityModel, filter);
        installListeners(rootNode);
        this.addChild(rootNode);
    }

    private void installListeners(TreeNode node) {
        node.addTreeNodeListener(structureListener);
        if (treeNodeListener != null) {
            node.addTreeNodeListener(treeNodeListener);
        }
        if (listenerInstaller != null) {
            listenerInstaller.addListeners(node);
        }
        for (TreeNode child : node.getChildren()) {
            installListeners(child);
        }
    }

    private void removeListeners(TreeNode node) {
        node.removeTreeNodeListener(structureListener);
        if (treeNodeListener != null) {
            node.removeTreeNodeListener(treeNodeListener);
        }
        if (listenerInstaller != null) {
            listenerInstaller.removeListeners(node);
        }

        for (TreeNode child : node.getChildren()) {
            removeListeners(child);
        }
    }

    private class StructureListener implements TreeNodeListener {

        @Override
        public void updated(TreeNode source, List<String> updatedProperties) {
            // Ignored
        }

        @Override
        public void childAdded(TreeNode source, int index, TreeNode addedChild) {
            // The added node and its existing children get listeners here; listenerInstaller is
            // not called for them.
            addedChild.addTreeNodeListener(structureListener);
            if (treeNodeListener != null) {
                addedChild.addTreeNodeListener(treeNodeListener);
            }
            int childIndex = 0;
            for (TreeNode child : addedChild.getChildren()) {
                childAdded(addedChild, childIndex++, child);
            }
        }

        @Override
        public void childRemoved(TreeNode source, int index, TreeNode removedChild) {
            // Only the removed node itself is detached here; its descendants are not visited.
            removedChild.removeTreeNodeListener(structureListener);
            if (treeNodeListener != null) {
                removedChild.removeTreeNodeListener(treeNodeListener);
            }
        }
    }

    @Override
    public void dispose() {
        if (rootNode != null) {
            this.removeListeners(rootNode);
        }
        super.dispose();
    }

    @Override
    public Object[] getElements(Object inputElement) {
        return this.getChildren(inputElement);
    }

    @Override
    public Object[] getChildren(Object parentElement) {

        // The input model is not a node itself, so asking for its children yields this provider's
        // own child, the current root node, and getElements takes the same path. Any other element
        // is cast to TreeNode.
        if (this.inputEntityModel != null && this.inputEntityModel.equals(parentElement)) {
            return super.getChildren().toArray();
        }

        TreeNode node = (TreeNode) parentElement;
        return node.getChildren().toArray();
    }

    @Override
    public Object getParent(Object element) {
        // Accepts both tree nodes and SWT tree items whose data is a tree node; anything else has
        // no parent.
        if (element instanceof TreeNode) {
            return ((TreeNode) element).getParent();
        } else if (element instanceof TreeItem) {
            TreeItem item = (TreeItem) element;
            if (item.getData() instanceof TreeNode) {
                return ((TreeNode) item.getData()).getParent();
            }
        }

        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        TreeNode node = (TreeNode) element;
        return node.hasChildren();
    }
}
