package com.lornevex.tools.console.tree;

import java.util.List;

/**
 * The interface implemented by classes that are interested in changes to 
 * TreeNode objects.
 */
public interface TreeNodeListener 
{
	/**
	 * Called when a child node is added.
	 * 
	 * @param node the parent node.
	 * @param index the index of the added child.
	 * @param childNode the child node that was added.
	 */
	public void childAdded( TreeNode node, int index, TreeNode childNode );
	
	/**
	 * Called when a child node is removed.
	 * 
	 * @param node the parent node.
	 * @param index the index the removed child had.
	 * @param childNode the child node that was removed.
	 */
	public void childRemoved( TreeNode node, int index, TreeNode childNode );
	
	/**
	 * Called when a TreeNode's data changes.
	 * 
	 * @param node the node that was updated.
	 * @param propertyNames the names of the properties that were updated.
	 */
	public void updated( TreeNode node, List< String > propertyNames );
}
