/*
 * Collects child additions and removals of routing service entities, processors and connections
 * from the entity model, so that a graph update can apply them later in one batch. Both event
 * handlers append to their list while holding the shared lock object. A consumer checks
 * updateGraphRequired, reads the lists and then clears them. Events for any other child type are
 * ignored.
 */
package com.lornevex.tools.console.graph.routing3;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;

import java.util.ArrayList;

public class RSChangeEventListener implements ChildEventListener {

	private final ArrayList<RSUpdateNodeInfo> createdEntities = new ArrayList<RSUpdateNodeInfo>();
	private final ArrayList<EntityModel> removedEntities = new ArrayList<EntityModel>();

	public Object lock = new Object();

	@Override
	public void childRemoved(EntityModel parent, EntityModel child) {

		if(child instanceof RoutingService3Entity ||
				child instanceof Routing3Processor ||
				child instanceof Routing3Connection)
		{
			synchronized (this.lock) {

				// Stops listening to the removed child, so its own child events no longer arrive
				// here.
				child.removeChildEventListener(this);

				removedEntities.add(child);
			}
		}
	}

	@Override
	public void childAdded(EntityModel parent, EntityModel child) {

		if(child instanceof RoutingService3Entity ||
				child instanceof Routing3Processor ||
				child instanceof Routing3Connection)
		{
			synchronized (this.lock) {

				createdEntities.add(new RSUpdateNodeInfo(parent, child));
			}
		}
	}

	/**
	 * Returns the live list, not a copy. The handlers add to it only while holding lock, so
	 * reading and clearing under getLock() keeps those steps from running at the same time as the
	 * handlers.
	 */
	public ArrayList<RSUpdateNodeInfo> getNewEntities()
	{
		return this.createdEntities;
	}

	public void clearNewEntites()
	{
		this.createdEntities.clear();
	}

	public ArrayList<EntityModel> getEntitiesToRemove()
	{
		return this.removedEntities;
	}
	public void clearEntitiesToRemove()
	{
		this.removedEntities.clear();
	}

	public boolean updateGraphRequired()
	{
		if(this.createdEntities.size()>0 || this.removedEntities.size()>0)
		{
			return true;
		}
		return false;
	}

	public Object getLock()
	{
		return this.lock;
	}
}
