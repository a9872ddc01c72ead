/*
 * Callbacks that switch a node view between highlighted, selected and plain looks.
 */
package com.lornevex.tools.console.graph.routing3;

public interface IRSNodeSelectionListener {

	void setUnselectedHighlight();

	void setUnselectedUnhighlihgt();

	void setSelected();

	void setUnselected();

	void nonSelectionHighlight();

	void nonSelectionUnhighlight();
}
