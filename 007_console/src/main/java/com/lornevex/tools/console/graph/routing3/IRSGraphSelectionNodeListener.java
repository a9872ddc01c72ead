/*
 * Receives the wrapper whose node has been selected in the graph.
 */
package com.lornevex.tools.console.graph.routing3;

public interface IRSGraphSelectionNodeListener {

	public void notifyNodeSelection(EntityModelWrapper model);
}
