/*
 * Applies route status samples to Route objects already held in the routing cache. For a live
 * instance it looks up the Route by the sample's domain route, session and route names under the
 * RoutingService that published it. It then stores the sample with its SampleInfo on that Route
 * and marks the Route present. For a disposed or writerless instance it recovers those names from
 * the last value cached for the instance handle and removes the matching Route from the entity
 * model manager. It never creates a Route, so a status sample whose Route has not been made yet is
 * dropped.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.RouteStatusSet;
import RTI.RoutingService.Monitoring.RouteStatusSetDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class RouteStatusSetDataReaderListener extends
        RoutingBaseDataReaderListener<RouteStatusSet, RouteStatusSetDataReader> {

    private static final Logger logger = Logger
            .getLogger(RouteStatusSetDataReaderListener.class);

    public RouteStatusSetDataReaderListener(
            final RouteStatusSetDataReader dataReader,
            final BaseDataReaderListener.ReadStrategy readStrategy,
            final RoutingServiceCache routingServiceCache) {
        super(dataReader, readStrategy, routingServiceCache);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RouteStatusSet makeSample() {
        // Each call returns a new, empty RouteStatusSet rather than a shared one.
        return new RouteStatusSet();
    }

    @Override
    protected boolean doHandleSampleArrived(final RouteStatusSet message,
            final SampleInfo sampleInfo) {
        // Stays false unless the message is handed to a Route, so the caller learns whether this
        // message object is now referenced by the model.
        boolean objectReferenceForwarded = false;
        if (logger.isTraceEnabled()) {
            logger.trace(message.toString("received", 0));
        }

        Route route;
        switch (sampleInfo.instance_state) {
        case InstanceStateKind.ALIVE_INSTANCE_STATE:
            // The auto route name is passed as null; the cache builds its route key from service,
            // domain route, session and route names only, so the lookup does not need it.
            route = this.routingServiceCache.findRoute(
                    sampleInfo.publication_handle, message.domain_route_name,
                    message.session_name, null, message.name);
            if (route == null) {
                logger.trace(
                        "unable to find a Route named : "
                                + message.name
                                + " : associated with RoutingService : "
                                + message.routing_service_name
                                + " : and DomainRoute : "
                                + message.domain_route_name
                                + " : and Session : "
                                + message.session_name
                                + " (this is generally the case until until the Route is created by discovering its 'data' topic.");
            } else {
                route.setStatusSet(new ExternalizableSample<>(message, sampleInfo));
                // The presence timestamp is the local time of processing, not the sample's source
                // timestamp.
                route.getPresence().setState(PresenceState.PRESENT,
                        new Date());
                objectReferenceForwarded = true;
            }
            break;
        case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
        case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
            // find the cached object as the key fields may no longer
            // be valid
            final Pair<RouteStatusSet, SampleInfo> statusSet = this.lastValueCache
                    .getLastValue(sampleInfo.instance_handle);
            // Null when no earlier sample for this instance was cached; then the route cannot be
            // identified and the sample is ignored.
            if (statusSet != null) {
                route = this.routingServiceCache.findRoute(
                        sampleInfo.publication_handle,
                        statusSet.getLeft().domain_route_name,
                        statusSet.getLeft().session_name, null,
                        statusSet.getLeft().name);
                if (route != null) {
                    EntityModelManager.getInstance().removeEntityModel(route);
                }
            }
            break;
        default:
            // can never happen
            break;
        }

        // True only from the ALIVE branch when a Route was found.
        return objectReferenceForwarded;
    }
}
