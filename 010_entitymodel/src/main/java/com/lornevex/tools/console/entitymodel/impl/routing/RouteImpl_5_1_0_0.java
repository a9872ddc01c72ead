/*
 * Model entity for one route below a session, holding the latest data and status samples and a
 * running state derived from the data. Each setData fires a data change, then sets the state to
 * PAUSED or RUNNING from the sample's paused flag, and that state drives getCanPause and
 * getCanResume. The service, domain route and session names are not stored; they are found by
 * walking up to the nearest Session ancestor and its parents. Pause, resume and disable are never
 * offered when the direct parent is an AutoRoute.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.RouteData;
import RTI.RoutingService.Monitoring.RouteStatusSet;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing.Session;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.Set;

import org.apache.log4j.Logger;

public class RouteImpl_5_1_0_0
  extends EntityModelImpl
  implements Route
{
  private static final Logger logger = Logger.getLogger(RouteImpl_5_1_0_0.class);

  /**
   * UNKNOWN until the first setData; while UNKNOWN, both getCanPause and getCanResume return
   * false.
   */
  private RoutingServiceEntityState routingServiceEntityState;

  private final DdsDomainParticipantWrapper ddsDomainWrapper;
  private Sample<RouteData> data;
  private Sample<RouteStatusSet> statusSet;

  public RouteImpl_5_1_0_0(EntityId id, EntityModel parent, String name, DdsDomainParticipantWrapper ddsDomainWrapper)
  {
    super(id, EntityKind.ROUTING_ROUTE, name, parent, false);
    this.ddsDomainWrapper = ddsDomainWrapper;
    this.routingServiceEntityState = RoutingServiceEntityState.UNKNOWN;
  }

  @Override
  public String getRoutingServiceEntityName()
  {
    return RoutingServiceUtils.getRoutingServiceEntityName(this);
  }

  @Override
  public Sample<RouteStatusSet> getStatusSet()
  {
    return statusSet;
  }

  @Override
  public void setStatusSet(Sample<RouteStatusSet> statusSet)
  {
    Sample<RouteStatusSet> oldStatusSet = this.statusSet;
    this.statusSet = statusSet;
    if (changeSupport.hasListeners("statusSet"))
    {
      changeSupport.firePropertyChange("statusSet", oldStatusSet, this.statusSet);
    }
  }

  @Override
  public Sample<RouteData> getData()
  {
    return data;
  }

  @Override
  public void setData(Sample<RouteData> data)
  {
    Sample<RouteData> oldData = this.data;
    this.data = data;
    if (changeSupport.hasListeners("data"))
    {
      changeSupport.firePropertyChange("data", oldData, this.data);
    }

    // The sample must be non-null, since its paused flag is read here. The state event follows the
    // data event: for example, a paused sample on a RUNNING route fires a data change, then a
    // RUNNING to PAUSED change.
    if (data.getData().paused) {
      setRoutingServiceEntityState(RoutingServiceEntityState.PAUSED);
    } else {
      setRoutingServiceEntityState(RoutingServiceEntityState.RUNNING);
    }
  }

  /**
   * Requires the session's parent to be a DomainRoute whose own parent is a RoutingService;
   * otherwise the casts throw.
   */
  @Override
  public String getServiceName() { return ((RoutingService)((DomainRoute)getSessionAncestor().getParent()).getParent()).getName(); }

  @Override
  public String getSessionName() { return getSessionAncestor().getName(); }

  @Override
  public String getDomainRouteName() { return ((DomainRoute)getSessionAncestor().getParent()).getName(); }

  /**
   * Takes the nearest Session among the physical ancestors rather than the direct parent, which
   * may be an AutoRoute.
   */
  private Session getSessionAncestor() { return EntityModelUtils.getPhysicalAncestorOfType(this, Session.class); }

  @Override
  public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() { return ddsDomainWrapper; }

  @Override
  public DdsDomain getDdsDomain() { return ddsDomainWrapper.getDdsDomain(); }

  @Override
  public String getEntityKindName() { return "Route"; }

  @Override
  public void setRoutingServiceEntityState(RoutingServiceEntityState newState)
  {
    if (newState == null) {
      logger.warn("state cannot be null");
      return;
    }

    // Setting the current state again is a no-op with no event; a null state is logged and
    // ignored.
    if (newState.equals(routingServiceEntityState)) {
      return;
    }

    RoutingServiceEntityState oldState = routingServiceEntityState;
    routingServiceEntityState = newState;

    if (changeSupport.hasListeners("routingServiceEntityState")) {
      changeSupport.firePropertyChange("routingServiceEntityState", oldState, routingServiceEntityState);
    }
  }

  @Override
  public RoutingServiceEntityState getRoutingServiceEntityState()
  {
    return routingServiceEntityState;
  }

  @Override
  public boolean getCanPause()
  {
    // A route under an AutoRoute is never offered pause. Other routes need CAN_PAUSE_RESUME and
    // RUNNING; unlike DomainRoute, PARTIALLY_PAUSED is not accepted.
    if ((getParent() instanceof AutoRoute) == false)
    {
      if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME))
      {
        if (routingServiceEntityState.equals(RoutingServiceEntityState.RUNNING))
        {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public boolean getCanResume()
  {
    // Same checks as getCanPause, but the state must be PAUSED. For example, a RUNNING route can
    // pause but not resume.
    if ((getParent() instanceof AutoRoute) == false)
    {
      if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME))
      {
        if (routingServiceEntityState.equals(RoutingServiceEntityState.PAUSED))
        {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public boolean getCanDisable()
  {
    if ((getParent() instanceof AutoRoute) == false)
    {
      // Disable depends on CAN_ENABLE_DISABLE, not on the pause and resume capability, and ignores
      // the current state.
      if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_ENABLE_DISABLE))
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public Host getHost() { return EntityModelUtils.getHostAncestor(this); }

  @Override
  public ProcessModel getProcess() { return EntityModelUtils.getProcessModelAncestor(this); }

  @Override
  public DomainParticipantModel getDomainParticipant() { return EntityModelUtils.getDomainParticipantAncestor(this); }

  /**
   * Like DomainRoute, a route aggregates no domain topics, and calculateConnectedDomainTopics
   * reports an empty set.
   */
  @Override
  protected boolean isAggregatorOfDomainTopics() { return false; }

  @Override
  public Set<DomainTopic> calculateConnectedDomainTopics() { return Collections.emptySet(); }
}
