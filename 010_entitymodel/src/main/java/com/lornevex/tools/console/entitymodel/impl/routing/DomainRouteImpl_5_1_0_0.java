/*
 * Model entity for one domain route under a routing service. It holds the latest data and status
 * samples and mirrors its Session children into a thread-safe event list beside the generic child
 * list. It also tracks a running state, which the pause and resume checks read. Changes to data,
 * statusSet and routingServiceEntityState are published to listeners through changeSupport. Every
 * child added or removed is also passed to a RoutingServiceEntityStateAggregator, which is built
 * on first use and is given this route.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.DomainRouteData;
import RTI.RoutingService.Monitoring.DomainRouteStatusSet;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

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
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing.Session;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.Set;

import org.apache.log4j.Logger;

public class DomainRouteImpl_5_1_0_0
  extends EntityModelImpl
  implements DomainRoute
{
  private static final Logger logger = Logger.getLogger(DomainRouteImpl_5_1_0_0.class);

  /**
   * Starts as UNKNOWN, so getCanPause and getCanResume return false until some other state is set.
   */
  private RoutingServiceEntityState routingServiceEntityState = RoutingServiceEntityState.UNKNOWN;
  /**
   * Null until the first addChild or removeChild, which creates it. Both methods create it if it
   * is missing, so either can be called first.
   */
  private RoutingServiceEntityStateAggregator routingServiceEntityStateAggregator;

  private final String serviceName;
  private final DdsDomainParticipantWrapper ddsDomainWrapper;
  private Sample<DomainRouteData> data;
  private Sample<DomainRouteStatusSet> statusSet;
  private final EventList<Session> sessions;

  public DomainRouteImpl_5_1_0_0(EntityId id, RoutingService parent, String name, DdsDomainParticipantWrapper ddsDomainWrapper)
  {
    super(id, EntityKind.ROUTING_DOMAIN_ROUTE, name, parent, false);
    // The parent's name is read once here and kept; getServiceName does not look at the parent
    // again.
    this.serviceName = parent.getName();
    this.ddsDomainWrapper = ddsDomainWrapper;
    // Wrapped by GlazedLists.threadSafeList so sessions can be added, removed and read from
    // different threads.
    sessions = GlazedLists.threadSafeList(new BasicEventList<Session>());
  }

  @Override
  public String getRoutingServiceEntityName()
  {
    return RoutingServiceUtils.getRoutingServiceEntityName(this);
  }

  @Override
  public Sample<DomainRouteStatusSet> getStatusSet()
  {
    return statusSet;
  }


  @Override
  public void setStatusSet(Sample<DomainRouteStatusSet> statusSet)
  {
    Sample<DomainRouteStatusSet> oldStatusSet = this.statusSet;
    this.statusSet = statusSet;
    // The event is built and fired only when someone listens for statusSet. The old value is
    // captured before the assignment, so listeners see both values.
    if (changeSupport.hasListeners("statusSet"))
    {
      changeSupport.firePropertyChange("statusSet", oldStatusSet, this.statusSet);
    }
  }

  @Override
  public Sample<DomainRouteData> getData()
  {
    return data;
  }

  @Override
  public void setData(Sample<DomainRouteData> data) {
    Sample<DomainRouteData> oldData = this.data;
    this.data = data;
    if (changeSupport.hasListeners("data")) {
      changeSupport.firePropertyChange("data", oldData, this.data);
    }
  }

  @Override
  public String getServiceName() { return serviceName; }

  @Override
  public EventList<Session> getSessions() { return sessions; }

  @Override
  public Session getSession(String sessionName) { return EntityModelUtils.getByName(sessions, sessionName); }

  @Override
  public void addChild(EntityModel child)
  {
    // The child joins the generic tree first. Sessions are also added to the sessions list, and
    // removeChild undoes both steps, which keeps the two in step.
    super.addChild(child);
    if (child instanceof Session) {
      sessions.add((Session)child);
    }

    if (routingServiceEntityStateAggregator == null) {
      routingServiceEntityStateAggregator = new RoutingServiceEntityStateAggregator(this);
    }
    // Every child, whether a Session or not, is cast to RoutingServiceEntity here. A child of any
    // other type throws ClassCastException after it has already been added to the tree.
    routingServiceEntityStateAggregator.addChildRoutingServiceEntity((RoutingServiceEntity) child);
  }

  @Override
  public void removeChild(EntityModel child) {
    super.removeChild(child);
    if (child instanceof Session) {
      sessions.remove(child);
    }

    if (routingServiceEntityStateAggregator == null) {
      routingServiceEntityStateAggregator = new RoutingServiceEntityStateAggregator(this);
    }
    // Same cast as in addChild. The aggregator is created here as well, so a removal that comes
    // before any addition still has one.
    routingServiceEntityStateAggregator.removeChildRoutingServiceEntity((RoutingServiceEntity)child);
  }

  @Override
  public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() { return ddsDomainWrapper; }

  /**
   * Delegates to the wrapper given at construction, which must be non-null for this call to
   * succeed.
   */
  @Override
  public DdsDomain getDdsDomain() { return ddsDomainWrapper.getDdsDomain(); }

  @Override
  public String getEntityKindName() { return "Domain Route"; }

  @Override
  public void setRoutingServiceEntityState(RoutingServiceEntityState newState)
  {
    if (newState == null) {
      logger.warn("state cannot be null");
      return;
    }

    // Setting the current state again does nothing and fires no event; a null state is logged and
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
    // Pause is offered only when the routing service ancestor reports CAN_PAUSE_RESUME and the
    // state is RUNNING or PARTIALLY_PAUSED. For example, PARTIALLY_PAUSED allows both pause and
    // resume, while UNKNOWN allows neither.
    if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME))
    {
      if (routingServiceEntityState.equals(RoutingServiceEntityState.RUNNING) ||
        routingServiceEntityState.equals(RoutingServiceEntityState.PARTIALLY_PAUSED)
        )
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean getCanResume()
  {
    // Mirror of getCanPause, except the accepted states are PAUSED or PARTIALLY_PAUSED.
    if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME))
    {
      if (routingServiceEntityState.equals(RoutingServiceEntityState.PAUSED) ||
        routingServiceEntityState.equals(RoutingServiceEntityState.PARTIALLY_PAUSED)
        )
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean getCanDisable()
  {
    // Disable is offered whatever the capabilities or state. Route, by contrast, requires
    // CAN_ENABLE_DISABLE.
    return true;
  }

  @Override
  public Host getHost() { return EntityModelUtils.getHostAncestor(this); }

  @Override
  public ProcessModel getProcess() { return EntityModelUtils.getProcessModelAncestor(this); }

  @Override
  public DomainParticipantModel getDomainParticipant() { return EntityModelUtils.getDomainParticipantAncestor(this); }

  /**
   * The domain route aggregates no domain topics, and calculateConnectedDomainTopics reports an
   * empty set to match.
   */
  @Override
  protected boolean isAggregatorOfDomainTopics() { return false; }

  @Override
  public Set<DomainTopic> calculateConnectedDomainTopics() { return Collections.emptySet(); }

}
