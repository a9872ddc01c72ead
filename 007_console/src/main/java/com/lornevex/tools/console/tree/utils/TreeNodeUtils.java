package com.lornevex.tools.console.tree.utils;

import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.TreeNodeListener;

/**
 * Operations on a whole sub-tree of TreeNodes.
 */
public class TreeNodeUtils {

    /**
     * Removes (deepest first) and disposes every descendant of the node; the node itself stays.
     */
    public static void removeChildrenRecursively(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            removeChildrenRecursively(child);
            node.removeChild(child);
            child.dispose();
        }
    }

    public static void installListenerRecursively(TreeNode node, TreeNodeListener listener) {
        node.addTreeNodeListener(listener);
        for (TreeNode child : node.getChildren()) {
            installListenerRecursively(child, listener);
        }
    }

    public static void removeListenerRecursively(TreeNode node, TreeNodeListener listener) {
        node.removeTreeNodeListener(listener);
        for (TreeNode child : node.getChildren()) {
            removeListenerRecursively(child, listener);
        }
    }
}
