/*
 * Holds a type name as the node name; getName prefixes it for display, while getTypeName returns
 * the bare name used for lookups.
 */
package com.lornevex.tools.console.tree.domaintopic;

import com.lornevex.tools.console.tree.TreeNode;

public class TypeNameTreeNode extends TreeNode {

    public TypeNameTreeNode(TreeNode parentNode, String name) {
        super(parentNode, name);
    }

    @Override
    public String getName() {
        return "Type name : " + super.getName();
    }

    public String getTypeName() {
        return super.getName();
    }
}
