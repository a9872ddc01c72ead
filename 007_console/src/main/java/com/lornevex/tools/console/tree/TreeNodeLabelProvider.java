package com.lornevex.tools.console.tree;

import com.lornevex.tools.console.util.ToolTipColumnLabelProvider;

/**
 * Base label provider of the trees built from TreeNodes: the text is the node's name.
 */
public class TreeNodeLabelProvider extends ToolTipColumnLabelProvider {

    @Override
    public String getText(Object element) {
        if (element instanceof TreeNode) {
            return ((TreeNode) element).getName();
        }
        return super.getText(element);
    }
}
