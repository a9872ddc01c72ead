/*
 * Unwraps a tree or table cell element into the entity model behind it. The element can be a
 * container holding a model or a model itself. A second step narrows the result to a service-admin
 * entity.
 */
package com.lornevex.tools.console.tree.entity.serviceadmin;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.util.EntityModelContainer;

public class ServiceAdminUtils {

    /**
     * A container is checked before a plain model. Any other element, including null, gives null.
     */
    public static EntityModel getEntityModel(Object cellElement) {
        EntityModel entityModel = null;
        if (cellElement instanceof EntityModelContainer) {
            entityModel = ((EntityModelContainer)cellElement).getEntityModel();
        } else if (cellElement instanceof EntityModel) {
            entityModel = (EntityModel)cellElement;
        }
        return entityModel;
    }
    
    /**
     * Returns null when the element is not a model, or is a model that is not a
     * ServiceAdminEntity.
     */
    public static ServiceAdminEntity<?,?,?> getServiceAdminEntity(Object cellElement) {
        EntityModel entity = getEntityModel(cellElement);
        if (entity instanceof ServiceAdminEntity<?, ?, ?>) {
            return (ServiceAdminEntity<?,?,?>)entity;
        }
        return null;
    }
    
}
