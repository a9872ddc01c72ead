/*
 * Represents a routing service as a group node that holds its domain routes stacked in a vertical
 * layout. As routes are added, consecutive ones are chained by invisible edges in insertion order.
 * Removal splices the chain so the remaining neighbours stay connected. A single layout listener,
 * set by the node control, is asked to fix the group's size whenever the group has no children,
 * because the graph layout does not size an empty group.
 */
package com.lornevex.tools.console.graph.routing3.routingService;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.IRSGraphLayoutListener;
import com.lornevex.tools.console.graph.routing3.IRSLayoutResizableWrapper;
import com.lornevex.tools.console.graph.routing3.RSInvisibleRelation;
import com.lornevex.tools.console.graph.routing3.RSNodeStyleProvider;
import com.lornevex.tools.console.graph.routing3.groups.DomainRouteModelWrapper;
import com.lornevex.tools.console.graph.routing3.groups.RSLayoutProvider;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IMapper;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.VoidEdgeStyle;
import com.yworks.yfiles.layout.ILayoutAlgorithm;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Control;

/**
 * 
 * Model wrapper of a RoutingService
 * 
 */
public class RoutingServiceModelWrapper extends EntityModelWrapper implements IRSLayoutResizableWrapper {

	/** contains all domain routes */
	private final ArrayList<RSInvisibleRelation> domainRouteList;
	/**
	 * Only one listener is kept. A later call to addRSGraphLayoutListener replaces the earlier
	 * one.
	 */
	private IRSGraphLayoutListener layoutListener;
	/**
	 * Maps each group node to the layout algorithm used for its children.
	 */
	private IMapper<INode, ILayoutAlgorithm> mapper;

	/**
	 * Creates a new wrapper for a routing service model.
	 */
	public RoutingServiceModelWrapper(EntityModel model, IGraph graph, IMapper<INode, ILayoutAlgorithm> mapper, Control control) {
		super(model, graph, control);
		this.mapper = mapper;
		domainRouteList = new ArrayList<RSInvisibleRelation>();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.lornevex.tools.console.graph.routing3.EntityModelWrapper#setNode(com.yworks.yfiles.graph.INode)
	 */
	public void setNode(INode node) {
		super.setNode(node);
		// Every node attached through setNode, including the one made by createNode, gets the
		// vertical layout registered in the mapper.
		mapper.setValue(node, RSLayoutProvider.getVerticalLayout());
	}
	
	public INode createNode() {
		INode groupNode = graph.createGroupNode();
		graph.setStyle(groupNode, RSNodeStyleProvider.getRoutingRootStyle());
		groupNode.setTag(this);
		setNode(groupNode);
		return groupNode;		
	}
	
	/**
	 * The first route adds no edge and only marks this node as a group. Each later route gets an
	 * invisible edge from the previously added route's node, and that edge is recorded as the
	 * previous route's output edge. Adding A, B, C yields A→B and B→C.
	 */
	public void addDomainRoute(DomainRouteModelWrapper domainRouteWrapper) {
		IEdge relationEdge = null;
		if (domainRouteList.size() > 0) {
			// VoidEdgeStyle makes the chaining edge invisible, so it only affects the layout
			// order.
			relationEdge = graph.createEdge(domainRouteList.get(domainRouteList.size()-1).getNodeWrapper().getNode(), domainRouteWrapper.getNode(), VoidEdgeStyle.INSTANCE);
			domainRouteList.get(domainRouteList.size() - 1).setOutputEdge(relationEdge);
		} else {
			graph.setIsGroupNode(node, true);
		}
		
		// Re-parents the route's node into this group. It assumes the route wrapper's node already
		// exists in the graph.
		graph.setParent(domainRouteWrapper.getNode(), node);
		RSInvisibleRelation link = new RSInvisibleRelation(domainRouteWrapper, relationEdge);
		domainRouteList.add(link);
	}
	
	/**
	 * Unlinks a route from the chain and bridges the gap. With A→B→C, removing B clears B's edges
	 * from A and C, creates A→C, and deletes B's old edges. Removing an end route only detaches
	 * its single edge. If the wrapper is not in the list, nothing happens.
	 */
	public void removeDomainRoute(DomainRouteModelWrapper domainRouteWrapper) {
		RSInvisibleRelation relation = findRelation(domainRouteWrapper);
		if (relation != null) {
			RSInvisibleRelation prevRelation = null;
			RSInvisibleRelation nextRelation = null;
			
			if (relation.getInputEdgeNode() != null) {
				// Neighbours are located by matching node identity against each relation's wrapper
				// node.
				prevRelation = findRelation(relation.getInputEdgeNode());
			}
			
			if (relation.getOutputEdgeNode() != null) {
				nextRelation = findRelation(relation.getOutputEdgeNode());
			}
			
			if (prevRelation != null) {
				prevRelation.setOutputEdge(null);
			}
			if (nextRelation != null) {
				nextRelation.setInputEdge(null);
			}
			
			if (prevRelation != null  && nextRelation != null) {
				// The replacement edge is registered on both neighbours so that later removals can
				// still find and splice it.
				IEdge newLink = graph.createEdge(relation.getInputEdgeNode(), relation.getOutputEdgeNode(), VoidEdgeStyle.INSTANCE);
				prevRelation.setOutputEdge(newLink);
				nextRelation.setInputEdge(newLink);
			}
			
			if (relation.getInputEdge() != null) {
				graph.remove(relation.getInputEdge());
			}
			
			if (relation.getOutputEdge() != null) {
				graph.remove(relation.getOutputEdge());
				
			}
			// Only the relation bookkeeping is dropped here. The route's own node is not removed
			// from the graph.
			domainRouteList.remove(relation);
		}
	}

	
	/**
	 * Finds the relation whose node wrapper equals the given wrapper.
	 */
	private RSInvisibleRelation findRelation(EntityModelWrapper reference) {
		// Uses a linear search with equals. It returns the first match, or null when the wrapper
		// is absent.
		for (RSInvisibleRelation rel : domainRouteList)  {
			if (rel.getNodeWrapper().equals(reference)) {
				return rel;
			}
		}
		return null;
	}
	
	private RSInvisibleRelation findRelation(INode node) {
		for (RSInvisibleRelation rel : domainRouteList)  {
			if (rel.getNodeWrapper().getNode().equals(node)) {
				return rel;
			}
		}
		return null;
	}
	
	/**
	 * Removes the routing service node from the graph.
	 */
	public void removeNode() {
		graph.remove(node);
	}

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.graph.routing3.IRSLayoutResizableWrapper#addRSGraphLayoutListener(com.lornevex.tools.console.graph.routing3.IRSGraphLayoutListener)
     */
    @Override
    public void addRSGraphLayoutListener(IRSGraphLayoutListener listener) {
        layoutListener = listener;      
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.graph.routing3.IRSLayoutResizableWrapper#applyLayoutCalculation()
     */
    @Override
    public void applyLayoutCalculation() {
        if (shouldApplyPostLayout()) {
            layoutListener.fixNodeLayout();
        }      
    }

    /**
     * True only when a listener is registered and no domain routes have been added. A group with
     * children is sized by the graph layout instead.
     */
    public boolean shouldApplyPostLayout() {
        if (layoutListener != null && domainRouteList.size() == 0) { 
            //There is no children on this group node wrapper, therefore the graph layout will not take care
            //of its size.
            return true;
        }
        return false;
    }
    
    /**
     * Returns 0.0 when no listener is registered. Otherwise it returns the listener's current
     * minimum bounds size.
     */
    public double getMinNodeSize() {
        double size = 0.0;
        if (layoutListener != null) {
            size = layoutListener.getCurrentMinBoundsSize();
        }
        return size;
    }
}
