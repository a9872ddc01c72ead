package com.lornevex.tools.console.graph.routing3.processor;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.RSNodeStyleProvider;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import org.eclipse.swt.widgets.Control;

/**
 * 
 * Model wrapper of a RoutingService processor
 * 
 */
public class ProcessorModelWrapper extends EntityModelWrapper{
	
	/**
	 * Every processor node starts as a 100 by 100 square at the origin; the layout moves it later.
	 */
	private static double nodeWidth = 100;
	private static double nodeHeight = 100;
	
	/**
	 * Creates a new wrapper for a processor model.
	 */
	public ProcessorModelWrapper(EntityModel model, IGraph graph, Control control) {
		super(model, graph, control);
	}
	
	/**
	 * Creates the processor node in the graph and attaches it to this wrapper.
	 */
	public INode createNode() {
		// The wrapper is passed as the node tag so graph code can get back from the node to its
		// model.
		INode processorNode = graph.createNode(new RectD(0,0, nodeWidth, nodeHeight), RSNodeStyleProvider.getProcessorStyle(), this);
		setNode(processorNode);
		return processorNode;
	}
	
	/**
	 * Removes the processor node from the graph.
	 */
	public void removeNode() {
		// Uses the node set by createNode; calling this before createNode passes a null node to
		// the graph.
		graph.remove(node);
	}
	
}
