/*
 * Pairs a newly added entity with the parent it was added to, as recorded by
 * RSChangeEventListener.childAdded for a later graph update.
 */
package com.lornevex.tools.console.graph.routing3;

import com.lornevex.tools.console.entitymodel.EntityModel;

public class RSUpdateNodeInfo {

	private EntityModel parentEntity;

	private EntityModel createdEntity;

	public RSUpdateNodeInfo(EntityModel parent,EntityModel child)
	{
		parentEntity = parent;
		createdEntity = child;
	}

	public EntityModel getParentEntity() {
		return parentEntity;
	}
	public EntityModel getCreatedEntity() {
		return createdEntity;
	}


	public void setParentEntity(EntityModel parentEntity) {
		this.parentEntity = parentEntity;
	}


	public void setCreatedEntity(EntityModel createdEntity) {
		this.createdEntity = createdEntity;
	}
}
