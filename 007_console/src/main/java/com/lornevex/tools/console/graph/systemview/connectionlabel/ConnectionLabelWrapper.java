/*
 * Links a yFiles label to a connection node wrapper in both directions. The constructor registers
 * this object on the node wrapper, and createLabel adds the label with its own
 * ConnectionLabelStyle and tags it with this object. Style changes and highlight or selection
 * notifications pass through here.
 */
package com.lornevex.tools.console.graph.systemview.connectionlabel;

import com.lornevex.tools.console.graph.systemview.node.ConnectionModelWrapper;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;

/**Wrapper for the label of an connection node.*/
public class ConnectionLabelWrapper {

	private final ConnectionModelWrapper connectionNodeWrapper;
	private final IGraph graph;

	private ILabel label;

	public ConnectionLabelWrapper(IGraph graph, ConnectionModelWrapper connectionNodeWrapper) {
		// This check runs only when Java assertions are enabled.
		assert graph != null && connectionNodeWrapper != null;

		this.connectionNodeWrapper = connectionNodeWrapper;
		connectionNodeWrapper.setConnectionLabel(this);
		this.graph = graph;
	}

	public ILabel createLabel(INode node) {
		// Each call adds a new label and replaces the stored reference; the tag lets code holding
		// only the ILabel get back to this wrapper.
		label = graph.addLabel(node, connectionNodeWrapper.getLabelText());
		//style
		graph.setStyle(label, new ConnectionLabelStyle());
		//set tag to wrapper
		label.setTag(this);

		return label;

	}

	/**Set Label Style to selected or not*/
	public void setLabelSelectedStyle(boolean selection){
		// Before createLabel the label is null and the call does nothing; the cast relies on the
		// style that createLabel assigned.
		if(label != null) {
			((ConnectionLabelStyle)label.getStyle()).applySelectionStyle(selection);
		}
	}

	/**Set Label Style to highlighted or not*/
	public void setLabelHighlightedStyle(boolean highlight){
		if(label != null) {
			((ConnectionLabelStyle)label.getStyle()).applyHighlightStyle(highlight);
		}
	}


	/**Set's the label to used or not*/
	public void setMatchAnalysisRelevant(boolean relevant) {

		if(label != null) {
			((ConnectionLabelStyle)label.getStyle()).setUsedStyle(relevant);
		}
	}



	public ILabel getLabel(){
		return label;
	}

	public ConnectionModelWrapper getConnectionNodeWrapper() {
		return connectionNodeWrapper;
	}

	public void notifyHighlight() {
		connectionNodeWrapper.notifyNodeLabelHighlight();
	}

	public void notifySelection() {
		connectionNodeWrapper.notifyNodeLabelSelection();
	}

	public void notifyUnhighlight() {
		connectionNodeWrapper.notifyNodeLabelUnHighlight();
	}

}
