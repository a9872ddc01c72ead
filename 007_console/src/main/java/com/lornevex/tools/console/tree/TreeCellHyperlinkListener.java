/*
 * Callback receiving the tree viewer, clicked element and registered cookie.
 */
package com.lornevex.tools.console.tree;

import org.eclipse.jface.viewers.TreeViewer;

public interface TreeCellHyperlinkListener
{
	void clicked( TreeViewer treeViewer, Object element, Object cookie );
}
