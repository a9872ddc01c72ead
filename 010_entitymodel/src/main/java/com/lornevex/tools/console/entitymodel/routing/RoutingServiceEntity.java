/*
 * Shared contract for routing service entities. It joins bound properties with host and process
 * membership and adds a name, a kind label, a mutable running state, and flags that say whether
 * pause, resume or disable apply.
 */
package com.lornevex.tools.console.entitymodel.routing;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.HostMember;
import com.lornevex.tools.console.entitymodel.ProcessMember;

public interface RoutingServiceEntity extends BoundPropertyContainer, HostMember, ProcessMember
{
    /**
     * The property name under which changes to the routing service entity state are announced to
     * bound-property listeners.
     */
    String ROUTING_SERVICE_ENTITY_STATE_PROPERTY_NAME = "routingServiceEntityState";

    String NAME_SEPARATOR = "::";
    String getRoutingServiceEntityName();
    
    String getEntityKindName();

    RoutingServiceEntityState getRoutingServiceEntityState();

    void setRoutingServiceEntityState(RoutingServiceEntityState entityState);

    boolean getCanPause();
    
    boolean getCanResume();
    
    boolean getCanDisable();
}
