/*
 * A content provider that is itself a root TreeNode. It holds a single DomainTopicTypesTreeNode
 * built from the input domain topic. A new topic input rebuilds that subtree. It keeps its own
 * structure listener, plus an optional external listener, attached to each node it reaches:
 * existing descendants at build time, and later children through childAdded. The topic object
 * itself maps to this provider's children when the viewer asks for top-level elements.
 */
package com.lornevex.tools.console.tree.domaintopic;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.TreeNodeListener;
import com.lornevex.tools.console.tree.utils.TreeNodeUtils;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class DomainTopicTypesContentProvider extends TreeNode implements ITreeContentProvider {

	protected final StructureListener structureListener;
	protected DomainTopic inputDomainTopic;
	protected DomainTopicTypesTreeNode rootNode;
	protected final TreeNodeListener treeNodeListener;

	public DomainTopicTypesContentProvider(TreeNodeListener treeNodeListener) {
		super(null, "root");
		this.treeNodeListener = treeNodeListener;
		inputDomainTopic = null;
		structureListener = new StructureListener();
	}


	@Override public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// The same topic again causes no rebuild. Inputs that are not a DomainTopic, including
		// null, leave the current tree and topic as they are.
		if (inputDomainTopic != null && newInput != null && inputDomainTopic.equals(newInput)) {
			return;
		}

		if (newInput instanceof DomainTopic) {
			inputDomainTopic = (DomainTopic) newInput;
			buildTree();
		}
	}

	/**
	 * Listeners come off the old subtree before its children are removed, so the recursive removal
	 * below is not relayed through them.
	 */
	private void buildTree() {
		if (rootNode != null) {
			removeListeners(rootNode);
		}

		TreeNodeUtils.removeChildrenRecursively(this);

		// The new root is built with its children first. Listeners are then installed over the
		// whole subtree, and only then is the root added here.
		rootNode = new DomainTopicTypesTreeNode(this, inputDomainTopic);

		installListeners(rootNode);

		addChild(rootNode);
	}

	private void installListeners(TreeNode node) {
		node.addTreeNodeListener(structureListener);

		if (treeNodeListener != null) {
			node.addTreeNodeListener(treeNodeListener);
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
		for (TreeNode child : node.getChildren()) {
			removeListeners(child);
		}
	}

	private class StructureListener implements TreeNodeListener {
		/**
		 * Both listeners go onto the added node itself, so its own later additions and removals
		 * are tracked in the same way.
		 */
		@Override public void childAdded(TreeNode source, int index, TreeNode addedChild) {
			addedChild.addTreeNodeListener(structureListener);
			if (treeNodeListener != null) {
				addedChild.addTreeNodeListener(treeNodeListener);
			}
		}

		@Override public void updated(TreeNode source, List<String> updatedProperties) {
		}

		/**
		 * The mirror of childAdded: the removed node stops reporting to both listeners.
		 */
		@Override public void childRemoved(TreeNode source, int index, TreeNode removedChild) {
			removedChild.removeTreeNodeListener(structureListener);
			if (treeNodeListener != null) {
				removedChild.removeTreeNodeListener(treeNodeListener);
			}
		}
	}

	@Override public void dispose() {
		// Must first dispose our listeners off the top node.
		if (rootNode != null) {
			removeListeners(rootNode);
		}

		TreeNodeUtils.removeChildrenRecursively(this);

		super.dispose();
	}

	// ITreeContentProvider

	@Override public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override public Object[] getChildren(Object parentElement) {
		// The topic input is not a TreeNode, so its children are this provider's own children,
		// namely the single root node. Any other element must be a TreeNode or the cast fails with
		// a ClassCastException.
		if (inputDomainTopic != null && inputDomainTopic.equals(parentElement)) {
			return super.getChildren().toArray();
		}
		TreeNode node = (TreeNode) parentElement;
		return node.getChildren().toArray();

	}

	@Override public Object getParent(Object element) {
		TreeNode node = (TreeNode) element;
		return node.getParent();
	}

	@Override public boolean hasChildren(Object element) {
		TreeNode node = (TreeNode) element;
		return node.hasChildren();
	}

}
