/*
 * Applies RouteData samples to Route entities. Each route is found in the RoutingServiceCache by
 * the writer's publication handle plus the domain route, session, auto route and route names in
 * the sample. An alive sample finds or makes the route, stores the data and marks it present; in
 * RouteImpl_5_1_0_0, storing data also sets the paused or running state. A disposed or writerless
 * sample rebuilds the same five-part key from the last value cached for its instance handle. It
 * then removes the matching route from the EntityModelManager and calls removeRoute on the cache
 * with that key.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.RouteData;
import RTI.RoutingService.Monitoring.RouteDataDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class RouteDataDataReaderListener
extends RoutingBaseDataReaderListener<RouteData, RouteDataDataReader>
{
  private static final Logger logger = Logger.getLogger(RouteDataDataReaderListener.class);

  public RouteDataDataReaderListener(
    RouteDataDataReader dataReader,
    BaseDataReaderListener.ReadStrategy readStrategy,
    RoutingServiceCache routingServiceCache)
  {
    super(dataReader, readStrategy, routingServiceCache);
  }

  @Override
  protected RouteData makeSample()
  {
    return new RouteData();
  }

  @Override
  protected boolean doHandleSampleArrived(RouteData message, SampleInfo sampleInfo)
  {
    // Becomes true only after the message is wrapped into the route's data.
    boolean objectReferenceForwarded = false;
    if (logger.isTraceEnabled()) logger.trace(message.toString("received", 0));

    Route route = null;
    switch(sampleInfo.instance_state)
    {
      case InstanceStateKind.ALIVE_INSTANCE_STATE:
      {
        if (logger.isTraceEnabled()) logger.trace("got alive instance state for : " + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));

        // All five parts of the key come from this sample. A null result is logged with the names
        // searched, and the sample is dropped with the result still false.
        route = routingServiceCache.findOrMakeRoute(sampleInfo.publication_handle,
          message.domain_route_name, message.session_name, message.auto_route_name, message.name);
        if (route == null) {
          logger.error(
            "unable to find a Route named : " + message.name +
            " : associated with RoutingService : " + message.routing_service_name +
            " : and DomainRoute : " + message.domain_route_name +
            " : and Session : " + message.session_name
          );
          break;
        }

        route.setData(new ExternalizableSample<RouteData>(message, sampleInfo));
        route.getPresence().setState(PresenceState.PRESENT, new Date());
        objectReferenceForwarded = true;
        break;
      }
      case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
      case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
      {
        if (logger.isTraceEnabled()) logger.warn(
          "got instance state : " +
            ((sampleInfo.instance_state == InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE) ?
              "not_alive_no_writers" : "disposed") +
            " : for instance : " + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle)
        );

        // On disposal, the key is taken from the last cached value for this instance handle, not
        // from the incoming message.
        Pair<RouteData, SampleInfo> routeData = lastValueCache.getLastValue(sampleInfo.instance_handle);
        if (routeData != null) {
          // Lookup without creation, so a disposal for a route the cache does not hold removes no
          // entity.
          route = routingServiceCache.findRoute(
            sampleInfo.publication_handle,
            routeData.getLeft().domain_route_name,
            routeData.getLeft().session_name,
            routeData.getLeft().auto_route_name,
            routeData.getLeft().name);

          if (route != null) {
            EntityModelManager.getInstance().removeEntityModel(route);
          }

          // Called whether or not a route entity was found, using the same five-part key as the
          // lookup above.
          routingServiceCache.removeRoute(sampleInfo.publication_handle,
            routeData.getLeft().domain_route_name, routeData.getLeft().session_name,
            routeData.getLeft().auto_route_name, routeData.getLeft().name);
        }
        break;
      }
    }

    // False for every not-alive sample.
    return objectReferenceForwarded;
  }
}
