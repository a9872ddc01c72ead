/*
 * Exposes an entity's current status, a way to clear it, and all statuses.
 */
package com.lornevex.tools.ddsinterface.status;

import java.util.Collection;

public interface EntityStatusHolder
{
    EntityStatus getEntityStatus();
    
    void clearEntityStatus();
    
    Collection<EntityStatus> getAllEntityStatuses();
}
