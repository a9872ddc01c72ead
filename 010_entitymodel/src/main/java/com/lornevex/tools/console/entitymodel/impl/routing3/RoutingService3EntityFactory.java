/*
 * Creates the entity-model object for one routing monitoring sample. The sample's resource kind
 * decides which routing entity class to build. The id comes from the kind's name and the sample's
 * object GUID, and the sample itself is handed to the new entity. A sample of kind SERVICE or
 * UNKNOWN produces no entity and the method returns null.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.Service.Monitoring.KeyedResource;

import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

public class RoutingService3EntityFactory {

    public static RoutingServiceEntity createEntity(
            KeyedResource sample, 
            EntityModel parent, 
            DdsDomainParticipantWrapper ddsDomain) {
        
        RoutingServiceEntity entity = null;
        
        RoutingService3Kind kind = Routing3Utils.getRoutingService3Kind(sample);
        // kind.toString() and object_guid are the inputs to the id. The id is computed before the
        // switch, so it is built even for kinds that produce no entity.
        EntityId id = EntityIdGenerator.generateRoutingService3Id(kind.toString(), sample.object_guid);
        
        // Example: a Config sample whose value discriminator is _ROUTING_SESSION is classified as
        // SESSION and builds a Routing3SessionImpl_6_0_0_0 with that id, parent and domain.
        switch (kind) {
            case DOMAIN_ROUTE:
                entity = new Routing3DomainRouteImpl_6_0_0_0(
                    id, 
                    parent,
                    ddsDomain,
                    sample);
                break;
            case SESSION:
                entity = new Routing3SessionImpl_6_0_0_0(
                        id, 
                        parent,
                        ddsDomain,
                        sample);
                break;
            case AUTO_ROUTE:
                entity = new Routing3AutoRouteImpl_6_0_0_0(
                        id, 
                        parent,
                        ddsDomain,
                        sample);
                break;
            case ROUTE:
                entity = new Routing3RouteImpl_6_0_0_0(
                        id, 
                        parent,
                        ddsDomain,
                        sample);
                break;
            case ROUTE_INPUT:
                entity = new Routing3RouteInputImpl_6_0_0_0(
                        id, 
                        parent,
                        ddsDomain,
                        sample);
                break;
            case ROUTE_OUTPUT:
                entity = new Routing3RouteOutputImpl_6_0_0_0(
                        id, 
                        parent,
                        ddsDomain,
                        sample);
                break;
            // SERVICE and UNKNOWN reach this branch and leave entity null, so callers must handle
            // a null result.
            default:
                break;
        }
        return entity;
    }
}
