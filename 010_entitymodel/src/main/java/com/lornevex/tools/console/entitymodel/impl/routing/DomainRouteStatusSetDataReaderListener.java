/*
 * Applies DomainRouteStatusSet samples to DomainRoute entities held in the RoutingServiceCache,
 * the status counterpart of the data listener. An alive sample finds or makes the route by
 * publication handle and name, stores the status sample and refreshes presence. A disposed or
 * writerless sample takes the route name from the last value cached for its instance handle and
 * removes that route from the EntityModelManager. Unlike the data listener, this removal takes
 * only the route itself; its children are not walked.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.DomainRouteStatusSet;
import RTI.RoutingService.Monitoring.DomainRouteStatusSetDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class DomainRouteStatusSetDataReaderListener
extends RoutingBaseDataReaderListener<DomainRouteStatusSet, DomainRouteStatusSetDataReader>
{
  private static final Logger logger = Logger.getLogger(DomainRouteStatusSetDataReaderListener.class);

  public DomainRouteStatusSetDataReaderListener(
    DomainRouteStatusSetDataReader dataReader,
    BaseDataReaderListener.ReadStrategy readStrategy,
    RoutingServiceCache routingServiceCache)
  {
    super(dataReader, readStrategy, routingServiceCache);
  }

  @Override
  protected DomainRouteStatusSet makeSample()
  {
    return new DomainRouteStatusSet();
  }

  @Override
  protected boolean doHandleSampleArrived(DomainRouteStatusSet message, SampleInfo sampleInfo)
  {
    // True only once the message has been wrapped and stored as the route's status set.
    boolean objectReferenceForwarded = false;

    if (logger.isTraceEnabled()) logger.trace(message.toString("received", 0));

    DomainRoute domainRoute = null;
    switch(sampleInfo.instance_state)
    {
      case InstanceStateKind.ALIVE_INSTANCE_STATE:
      {
        // An alive status sample may create the route, so status arriving before any data sample
        // still produces a route entity.
        domainRoute = routingServiceCache.findOrMakeDomainRoute(sampleInfo.publication_handle, message.name);
        if (domainRoute == null) {
          logger.error("unable to find a DomainRoute named : " + message.name + " : associated with RoutingService : " + message.routing_service_name);
          break;
        }

        domainRoute.setStatusSet(new ExternalizableSample<DomainRouteStatusSet>(message, sampleInfo));
        domainRoute.getPresence().setState(PresenceState.PRESENT, new Date());
        objectReferenceForwarded = true;
        break;
      }
      case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
      case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
      {
        // With no cached last value there is no name to search by, so the sample is ignored.
        Pair<DomainRouteStatusSet, SampleInfo> statusSet = lastValueCache.getLastValue(sampleInfo.instance_handle);
        if (statusSet != null) {
          domainRoute = routingServiceCache.findDomainRoute(sampleInfo.publication_handle, statusSet.getLeft().name);
          if (domainRoute != null) {
            // Removes only the route entity itself, without walking its sessions.
            EntityModelManager.getInstance().removeEntityModel(domainRoute);
          }
        }
        break;
      }
    }

    // Not-alive samples, and alive ones whose route could not be made, return false.
    return objectReferenceForwarded;
  }
}
