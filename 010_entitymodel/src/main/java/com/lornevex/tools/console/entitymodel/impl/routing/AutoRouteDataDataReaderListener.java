/*
 * Turns AutoRouteData samples from a routing service's monitoring topic into AutoRoute entity
 * models. An alive sample finds or creates the matching AutoRoute in the RoutingServiceCache and
 * stores the sample on it. The lookup uses the writer's publication handle plus the domain route,
 * session and route names, and the route is then marked present. When the instance becomes
 * not-alive (no writers or disposed), the names come from the last value cached for that instance
 * handle, and the AutoRoute found with them is removed from the EntityModelManager. The returned
 * flag reports whether the message object itself was stored on a model.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.AutoRouteData;
import RTI.RoutingService.Monitoring.AutoRouteDataDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class AutoRouteDataDataReaderListener extends RoutingBaseDataReaderListener<AutoRouteData, AutoRouteDataDataReader> {

    private static final Logger logger = Logger.getLogger(AutoRouteDataDataReaderListener.class);

    public AutoRouteDataDataReaderListener(AutoRouteDataDataReader dataReader, BaseDataReaderListener.ReadStrategy readStrategy, RoutingServiceCache routingServiceCache) {
        super(dataReader, readStrategy, routingServiceCache);
    }

    @Override
    protected AutoRouteData makeSample() {
        return new AutoRouteData();
    }

    @Override
    protected boolean doHandleSampleArrived(AutoRouteData message, SampleInfo sampleInfo) {

        // Becomes true only when the message is wrapped and stored on an AutoRoute through
        // setData; every other path returns false.
        boolean objectReferenceForwarded = false;
        if (logger.isTraceEnabled()) {
            logger.trace(message.toString("received", 0));
        }
        AutoRoute autoRoute = null;
        switch(sampleInfo.instance_state) {

        case InstanceStateKind.ALIVE_INSTANCE_STATE :
            if (logger.isTraceEnabled()) {
                logger.trace("got alive instance state for : " + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));
            }
            // A null result means no AutoRoute could be found or made for this writer and these
            // names, so the sample is only logged and not stored.
            autoRoute = routingServiceCache.findOrMakeAutoRoute(sampleInfo.publication_handle, message.domain_route_name, message.session_name, message.name);
            if (autoRoute == null) {
                logger.error("unable to find an AutoRoute named : " + message.name
                           + " : associated with RoutingService : " + message.routing_service_name
                           + " : and DomainRoute : " + message.domain_route_name
                           + " : and Session : " + message.session_name);

            } else {
                // setData also reads the sample's paused flag and moves the route to PAUSED or
                // RUNNING, so storing the sample updates the entity state too.
                autoRoute.setData(new ExternalizableSample<AutoRouteData>(message, sampleInfo));
                autoRoute.getPresence().setState(PresenceState.PRESENT, new Date());
                objectReferenceForwarded = true;
            }
            break;

        case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
        case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
            if (logger.isTraceEnabled()) {
                logger.trace("got instance state : " + (sampleInfo.instance_state == InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE?"not_alive_no_writers":"disposed") + " : for instance : " + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));
            }
            // The not-alive sample's own fields are not used for the lookup; the names come from
            // the last cached value for this instance handle, and an instance with nothing cached
            // is ignored.
            Pair<AutoRouteData, SampleInfo> autoRouteData = this.lastValueCache.getLastValue(sampleInfo.instance_handle);
            if (autoRouteData != null) {
                // This is a lookup only, not findOrMake, because the goal here is removal.
                autoRoute = routingServiceCache.findAutoRoute(sampleInfo.publication_handle, autoRouteData.getLeft().domain_route_name, autoRouteData.getLeft().session_name, autoRouteData.getLeft().name);
                if (autoRoute != null) {
                    logger.debug("AutoRoute : " + autoRoute + " is no longer present");
                    EntityModelManager.getInstance().removeEntityModel(autoRoute);
                }
            }
            break;
        }
        return objectReferenceForwarded;
    }

}
