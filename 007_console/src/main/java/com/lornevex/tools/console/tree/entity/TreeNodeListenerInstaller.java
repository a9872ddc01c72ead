package com.lornevex.tools.console.tree.entity;

import com.lornevex.tools.console.tree.TreeNode;

/**
 * Interface that allows implementations to register whatever listeners they
 * want on the given TreeNodes.
 */
public interface TreeNodeListenerInstaller {

    /**
     * Listeners added here are meant to be removed through removeListeners for the same node.
     */
    public void addListeners(TreeNode node);

    public void removeListeners(TreeNode node);
}
