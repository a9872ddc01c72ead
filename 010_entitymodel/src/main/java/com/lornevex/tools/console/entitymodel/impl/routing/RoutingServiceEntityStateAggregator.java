package com.lornevex.tools.console.entitymodel.impl.routing;

import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Aggregates the states of various RoutingServiceEntities in order
 * to calculate the state of an parent (RoutingServiceEntity composite).
 *
 * Uses the following logic to determine the state of the parent RoutingServiceEntity:
 * 
 * If one of its children is unknown, then the parent becomes unknown.
 * Else if one of its children is partially paused, or the children are in different states, then the parent is partially paused.
 * Else the parent takes the state shared by all its children.
 * If there are no children, the parent is unknown.
 * 
 * </pre>
 * 
 *
 */
public class RoutingServiceEntityStateAggregator implements PropertyChangeListener {
	
	
	/**
	 * The aggregator overwrites this parent's state on every recompute and never reads it back.
	 */
	private final RoutingServiceEntity rsEntity;
	private final List<RoutingServiceEntity> children;
	

	/**
	 * Constructor
	 * @param rsEntity The RoutingServiceEntity for which the state needs to be maintained.
	 */
	protected RoutingServiceEntityStateAggregator(RoutingServiceEntity rsEntity) {
		this.rsEntity = rsEntity;
		this.children = new ArrayList<RoutingServiceEntity>();
	}
	
	
	/**
	 * Add a child RoutingServiceEntity. 
	 * The method starts listening to the state change events.
	 * @param childRSEntity The RoutingServiceEntity being added as a child.
	 */
	public void addChildRoutingServiceEntity(RoutingServiceEntity childRSEntity) {
		synchronized(children) {
			children.add(childRSEntity);
		}
		// Listens only to the "routingServiceEntityState" property, so that name must match the
		// one the child fires. The child is added to the list first so the recompute below
		// includes it.
		childRSEntity.addPropertyChangeListener("routingServiceEntityState", this);
		updateState();
	}
	
	
	/**
	 * Remove a child RoutingServiceEntity.
	 * The method stops listening to the state change events.
	 * @param childRSEntity The RoutingServiceEntity being removed
	 */
	public void removeChildRoutingServiceEntity(RoutingServiceEntity childRSEntity) {
		synchronized(children) {
			children.remove(childRSEntity);
		}
		childRSEntity.removePropertyChangeListener("routingServiceEntityState", this);
		// The recompute also runs after removal, so removing the last child sets the parent to
		// UNKNOWN.
		updateState();
	}
	
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		updateState();
	}
	
	
	// Recomputes the parent state from the current states of all children
	private synchronized void updateState() {
		
		RoutingServiceEntityState state = null;
		boolean done = false;
		
		// The loop stops at the first UNKNOWN or PARTIALLY_PAUSED child, so child order decides.
		// For example, [PARTIALLY_PAUSED, UNKNOWN] gives PARTIALLY_PAUSED, while [UNKNOWN,
		// PARTIALLY_PAUSED] gives UNKNOWN.
		for (int i = 0; i < children.size() && !done; i++) {
			
			RoutingServiceEntity entity = children.get(i);
			
			if (entity.getRoutingServiceEntityState().equals(RoutingServiceEntityState.UNKNOWN)) {
				
				state = RoutingServiceEntityState.UNKNOWN;
				done = true;
				
			} else if (entity.getRoutingServiceEntityState().equals(RoutingServiceEntityState.PARTIALLY_PAUSED)) {
				
				state = RoutingServiceEntityState.PARTIALLY_PAUSED;
				done = true;
				
			} else if (state == null) {
				state = entity.getRoutingServiceEntityState();
				
			} else if (!state.equals(entity.getRoutingServiceEntityState())) {
				
				// Three children where the first two share a state and the third differs give
				// PARTIALLY_PAUSED at the third.
				state = RoutingServiceEntityState.PARTIALLY_PAUSED;
				done = true;
				
			}

		}
		
		// The state stays null only when there are no children.
		if (state != null) {
			rsEntity.setRoutingServiceEntityState(state);
		} else {
			rsEntity.setRoutingServiceEntityState(RoutingServiceEntityState.UNKNOWN);
		}
		
	}
	
}
