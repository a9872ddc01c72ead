/*
 * Static helpers for routing entities. One maps a builtin writer handle to the RoutingService3
 * that owns that writer's model. Others classify a monitoring sample into a RoutingService3Kind by
 * its resource-kind discriminator. The last folds EntityStateKind into the three-valued
 * RoutingServiceEntityState.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.Service.EntityStateKind;
import RTI.Service.Monitoring.Config;
import RTI.Service.Monitoring.Event;
import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.Periodic;
import RTI.Service.Monitoring.ResourceKind;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.log4j.Logger;

public class Routing3Utils {
    private static final Logger logger = Logger.getLogger(Routing3Utils.class);

    /**
     * The handle is turned into a builtin topic key, then into a writer EntityId, and looked up in
     * EntityModelManager. The method returns null when no model has that id, or when the model is
     * not a DataWriterModel, which also logs a warning. Otherwise it returns the physical ancestor
     * lookup's result as is.
     */
    public static RoutingService3 getParentRoutingService(InstanceHandle_t builtinWriterKeyAsHandle) {
        
        // Look up the writer's model and find the RoutingService it belongs to.
        BuiltinTopicKey_t writerKey = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(builtinWriterKeyAsHandle);

        EntityId writerId = EntityIdGenerator.generateDataWriterModelId(writerKey);
        EntityModel writerModel = EntityModelManager.getInstance().getById(writerId);
        if (writerModel == null) {
            return null;
        }

        if (writerModel instanceof DataWriterModel) {
            return (RoutingService3) EntityModelUtils.getPhysicalAncestorOfType(writerModel,
                    RoutingService3.class);
        }

        logger.warn("using id : " + 
                    writerId + 
                    " : resulted in getting an entity model of type : " + 
                    writerModel.getClass().getName() + 
                    " : instead of the DataWriterModel expected");
        
        return null;
    }

    /**
     * Reads the discriminator _d of the sample's value union. A sample that is not a Config, Event
     * or Periodic is classified as UNKNOWN.
     */
    public static RoutingService3Kind getRoutingService3Kind(KeyedResource sample) {
        
        if (sample instanceof Config) {
            return getRoutingService3Kind(((Config)sample).value._d);
        } else if (sample instanceof Event) {
            return getRoutingService3Kind(((Event)sample).value._d);
        } else if (sample instanceof Periodic) {
            return getRoutingService3Kind(((Periodic)sample).value._d);
        }
        
        return RoutingService3Kind.UNKNOWN;
    }
    
    public static RoutingService3Kind getRoutingService3Kind(ResourceKind configKind) {
        
        // Never returns null, because the default branch assigns UNKNOWN.
        RoutingService3Kind kind = null;
        
        // ResourceKind values of the routing service resources
        switch (configKind.ordinal()) {
            case ResourceKind._ROUTING_SERVICE : 
                kind = RoutingService3Kind.SERVICE;
                break;
            case ResourceKind._ROUTING_DOMAIN_ROUTE :
                kind = RoutingService3Kind.DOMAIN_ROUTE;
                break;
            case ResourceKind._ROUTING_SESSION :
                kind = RoutingService3Kind.SESSION;
                break;
            case ResourceKind._ROUTING_AUTO_ROUTE :
                kind = RoutingService3Kind.AUTO_ROUTE;
                break;
            case ResourceKind._ROUTING_ROUTE :
                kind = RoutingService3Kind.ROUTE;
                break;
            case ResourceKind._ROUTING_INPUT :
                kind = RoutingService3Kind.ROUTE_INPUT;
                break;
            case ResourceKind._ROUTING_OUTPUT :
                kind = RoutingService3Kind.ROUTE_OUTPUT;
                break;
            default:
                kind = RoutingService3Kind.UNKNOWN;
        }
    
        return kind;
    }

    /**
     * Groups state ordinals: 0 and 2 become UNKNOWN; 1, 3 and 5 become RUNNING; 4 and 6 become
     * PAUSED. Any other ordinal keeps the initial UNKNOWN. For example, ordinal 5 gives RUNNING
     * and ordinal 9 gives UNKNOWN.
     */
    public static RoutingServiceEntityState translateToRoutingState(EntityStateKind state) {
        RoutingServiceEntityState translatedState = RoutingServiceEntityState.UNKNOWN;
        switch (state.ordinal()) {
            case 0:
            case 2:
                translatedState = RoutingServiceEntityState.UNKNOWN;
                break;
            case 1:
            case 3:
            case 5:
                translatedState = RoutingServiceEntityState.RUNNING;
                break;
            case 4:
            case 6:
                translatedState = RoutingServiceEntityState.PAUSED;
                break;
            default:
                break;
        }
        return translatedState;
    }
}
