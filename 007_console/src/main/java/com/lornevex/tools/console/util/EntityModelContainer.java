package com.lornevex.tools.console.util;

import com.lornevex.tools.console.entitymodel.EntityModel;

/**
 * Implemented by tree nodes, table rows and graph wrappers that stand for an entity of the model.
 */
public interface EntityModelContainer {

    EntityModel getEntityModel();

}
