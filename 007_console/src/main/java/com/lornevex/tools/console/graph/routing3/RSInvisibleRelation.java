/*
 * Links a node wrapper with an incoming edge, which is given at construction, and an outgoing
 * edge, which is set later.
 */
package com.lornevex.tools.console.graph.routing3;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.INode;

public class RSInvisibleRelation {

	private EntityModelWrapper nodeWrapper;

	private IEdge outputEdge;

	private IEdge inputEdge;

	public RSInvisibleRelation(EntityModelWrapper nodeWrapper,IEdge inputEdge)
	{
		this.nodeWrapper = nodeWrapper;

		this.inputEdge = inputEdge;
	}

	public EntityModelWrapper getNodeWrapper() {
		return nodeWrapper;
	}

	public IEdge getOutputEdge() {
		return outputEdge;
	}

	public void setOutputEdge(IEdge outputEdge) {
		this.outputEdge = outputEdge;
	}

	public IEdge getInputEdge() {
		return inputEdge;
	}

	public void setInputEdge(IEdge inputEdge) {
		this.inputEdge = inputEdge;
	}

	/**
	 * Returns the source node of the input edge, the node upstream of the wrapper, or null while
	 * no input edge is set.
	 */
	public INode getInputEdgeNode()
	{
		if(this.inputEdge!=null)
		{
			return inputEdge.getSourceNode();
		}

		return null;
	}

	/**
	 * Returns the target node of the output edge, or null until an output edge has been set.
	 */
	public INode getOutputEdgeNode()
	{
		if(this.outputEdge!=null)
		{
			return outputEdge.getTargetNode();
		}

		return null;
	}

}
