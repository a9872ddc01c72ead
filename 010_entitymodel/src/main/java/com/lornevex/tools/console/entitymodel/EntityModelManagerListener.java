package com.lornevex.tools.console.entitymodel;

import java.util.EventListener;
import java.util.Set;

/**
 * This listener is notified when an entity model is added or removed from the
 * entity model manager, when the active filters change and when the connected
 * domain topics change
 */
public interface EntityModelManagerListener extends EventListener {
    /**
     * Called while the manager holds its lock, after filters are applied and before the entity is
     * linked to its parent.
     */
    default void entityAdded(EntityModel entityModel) {
        // Default implementation for convenience
    }

    default void entityRemoved(EntityModel entityModel) {
        // Default implementation for convenience
    }

    default void filtersChanged(Set<EntityModelFilter> activeFilters) {
        // Default implementation for convenience

    }

    /**
     * Called from the scheduler thread, not under the manager's lock.
     */
    default void connectedDomainTopicsChanged() {
        // Default implementation for convenience
    }
}
