/*
 * Feeds AutoRouteStatusSet samples into the AutoRoute entity models through the same flow as the
 * AutoRouteData listener. An alive sample finds or creates the AutoRoute by publication handle and
 * the domain route, session and route names, stores the status sample on it and marks it present.
 * A no-writers or disposed instance is resolved through the last value cached for its instance
 * handle, and the route found that way is removed from the EntityModelManager. The boolean result
 * is true only when the message object was stored on an AutoRoute.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.AutoRouteStatusSet;
import RTI.RoutingService.Monitoring.AutoRouteStatusSetDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class AutoRouteStatusSetDataReaderListener extends RoutingBaseDataReaderListener<AutoRouteStatusSet, AutoRouteStatusSetDataReader> {

    private static final Logger logger = Logger.getLogger(AutoRouteStatusSetDataReaderListener.class);

    public AutoRouteStatusSetDataReaderListener(AutoRouteStatusSetDataReader dataReader, BaseDataReaderListener.ReadStrategy readStrategy, RoutingServiceCache routingServiceCache) {
        super(dataReader, readStrategy, routingServiceCache);

    }

    @Override
    protected AutoRouteStatusSet makeSample() {
        return new AutoRouteStatusSet();
    }

    @Override
    protected boolean doHandleSampleArrived(AutoRouteStatusSet message, SampleInfo sampleInfo) {

        // Stays false unless the message is wrapped into the AutoRoute below.
        boolean objectReferenceForwarded = false;
        if (logger.isTraceEnabled()) {
            logger.trace(message.toString("received", 0));
        }
        AutoRoute autoRoute = null;
        switch(sampleInfo.instance_state) {
        case InstanceStateKind.ALIVE_INSTANCE_STATE :
            // A null result means no AutoRoute matched or could be made for these names, so the
            // sample is only logged.
            autoRoute = routingServiceCache.findOrMakeAutoRoute(sampleInfo.publication_handle, message.domain_route_name, message.session_name, message.name);
            if (autoRoute == null) {
                logger.error("unable to find an AutoRoute named : " + message.name
                           + " : associated with RoutingService : " + message.routing_service_name
                           + " : and DomainRoute : " + message.domain_route_name
                           + " : and Session : " + message.session_name);

            } else {
                // Unlike setData, setStatusSet leaves the paused or running state unchanged.
                autoRoute.setStatusSet(new ExternalizableSample<AutoRouteStatusSet>(message, sampleInfo));
                autoRoute.getPresence().setState(PresenceState.PRESENT, new Date());
                objectReferenceForwarded = true;
            }
            break;
        case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
        case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
            // get instance data
            Pair<AutoRouteStatusSet, SampleInfo> statusSet = this.lastValueCache.getLastValue(sampleInfo.instance_handle);
            // An instance that was never cached cannot be mapped back to names and is skipped.
            if (statusSet != null) {
                // This is a lookup only, so a removal for a route that is already gone creates
                // nothing.
                autoRoute = routingServiceCache.findAutoRoute(sampleInfo.publication_handle, statusSet.getLeft().domain_route_name, statusSet.getLeft().session_name, statusSet.getLeft().name);
                if (autoRoute != null) {
                    EntityModelManager.getInstance().removeEntityModel(autoRoute);
                }
            }
            break;
        }
        return objectReferenceForwarded;
    }

}
