/*
 * Each DomainRouteData sample handed over by the base listener is acted on according to its
 * instance state. An alive sample looks up or creates the route in the RoutingServiceCache by
 * publication handle and route name, then stores the sample and marks the route present. A
 * disposed or writerless sample takes the route name from the last value cached for that instance
 * handle. The route found with that name is removed from the EntityModelManager together with all
 * its descendants. The boolean returned tells the caller whether the message object was wrapped
 * and kept by the model.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.DomainRouteData;
import RTI.RoutingService.Monitoring.DomainRouteDataDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/**
 * Maps DomainRouteData samples onto DomainRoute entities: an alive sample creates or updates the
 * route, a disposed or writerless instance removes it with what it holds.
 */
public class DomainRouteDataDataReaderListener
extends RoutingBaseDataReaderListener<DomainRouteData, DomainRouteDataDataReader>
{
  private static final Logger logger = Logger.getLogger(DomainRouteDataDataReaderListener.class);

  public DomainRouteDataDataReaderListener(
    DomainRouteDataDataReader dataReader,
    BaseDataReaderListener.ReadStrategy readStrategy,
    RoutingServiceCache routingServiceCache)
  {
    super(dataReader, readStrategy, routingServiceCache);
  }

  /**
   * Gives the base listener a new, empty DomainRouteData on each call for it to fill from the
   * reader.
   */
  @Override
  protected DomainRouteData makeSample()
  {
    return new DomainRouteData();
  }

  @Override
  protected boolean doHandleSampleArrived(DomainRouteData message, SampleInfo sampleInfo)
  {
    // Stays false unless the message is wrapped in an ExternalizableSample and stored on a route;
    // a caller can read true as "this message object is now referenced by the model".
    boolean objectReferenceForwarded = false;
    if (logger.isTraceEnabled()) logger.trace(message.toString("received", 0));

    DomainRoute domainRoute = null;
    switch(sampleInfo.instance_state)
    {
      case InstanceStateKind.ALIVE_INSTANCE_STATE:
      {
        if (logger.isTraceEnabled()) logger.trace("got alive instance state for : " + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));

        // A null result means no route could be found or made for this publication handle and
        // name. That case is logged, the sample is dropped and the result stays false.
        domainRoute = routingServiceCache.findOrMakeDomainRoute(sampleInfo.publication_handle, message.name);
        if (domainRoute == null) {
          logger.error("unable to find a DomainRoute named : " + message.name + " : associated with RoutingService : " + message.routing_service_name);
          break;
        }

        domainRoute.setData(new ExternalizableSample<DomainRouteData>(message, sampleInfo));
        // Every alive sample refreshes presence with the current time, including for a route that
        // already existed.
        domainRoute.getPresence().setState(PresenceState.PRESENT, new Date());
        objectReferenceForwarded = true;
        break;
      }
      case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
      case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
      {
        if (logger.isTraceEnabled()) logger.trace(
          "got instance state : " +
            ((sampleInfo.instance_state == InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE) ?
              "not_alive_no_writers" : "disposed") +
            " : for instance : " + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle)
        );

        // The disposal path reads the route name from the last cached value for this instance
        // handle, not from the message. If nothing was cached, no route is looked up and nothing
        // is removed.
        Pair<DomainRouteData, SampleInfo> domainRouteData = lastValueCache.getLastValue(sampleInfo.instance_handle);
        if (domainRouteData != null) {
            // Plain lookup, not findOrMakeDomainRoute, so a disposal for a route the cache does
            // not hold removes nothing and creates nothing.
            domainRoute = routingServiceCache.findDomainRoute(sampleInfo.publication_handle, domainRouteData.getLeft().name);
            if (domainRoute != null) {
                logger.debug("DomainRoute : " + domainRoute + " is no longer present");
                removeTree(domainRoute);
            }
        }
        break;
      }
    }

    // Disposed and writerless samples always return false, because their message is never stored.
    return objectReferenceForwarded;
  }

  // A domain route goes with what it holds: its sessions' disposals, read after its own, no longer
  // find them through it, and a session left in the model would refuse the one made again on Enable.
  private static void removeTree(EntityModel entity)
  {
    // Depth first: each child's whole subtree is removed before the entity itself, so a parent
    // always goes last.
    for (EntityModel child : entity.getAllChildren()) {
      removeTree(child);
    }
    EntityModelManager.getInstance().removeEntityModel(entity);
  }
}
