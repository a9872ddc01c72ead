package com.lornevex.tools.console.util;

import com.lornevex.tools.console.entitymodel.EntityModel;

/**
 * An object (tree node, table row...) that stands for an entity of the entity model.
 */
public interface EntityModelContainer {
	public EntityModel getEntityModel();
}
