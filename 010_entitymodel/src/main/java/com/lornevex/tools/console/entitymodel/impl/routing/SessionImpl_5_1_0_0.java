/*
 * Represents a routing session whose parent is a DomainRoute. It holds the latest SessionData and
 * SessionStatusSet samples that outside code sets, such as SessionStatusSetDataReaderListener for
 * the status set, and fires property changes when they or the session's state change. Children
 * added or removed are sorted into separate AutoRoute and Route lists. Each child is also
 * forwarded to a RoutingServiceEntityStateAggregator, which the first addChild or removeChild
 * creates and which is given this session. Whether pause or resume is offered combines the
 * routing-service ancestor's capabilities with the current state.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.SessionData;
import RTI.RoutingService.Monitoring.SessionStatusSet;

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
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing.Session;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Version specific implementation of a Session.
 *
 **/
public class SessionImpl_5_1_0_0 extends EntityModelImpl implements Session {

    /**
     * Log4j logger reference.
     */
    private static final Logger logger = Logger.getLogger(SessionImpl_5_1_0_0.class);

    /**
     * Starts as UNKNOWN and is only ever replaced by non-null values, so getCanPause and
     * getCanResume can call equals on it without a null check.
     */
    private RoutingServiceEntityState routingServiceEntityState = RoutingServiceEntityState.UNKNOWN;
    /**
     * Null until the first addChild or removeChild, each of which creates it before forwarding the
     * child.
     */
    private RoutingServiceEntityStateAggregator routingServiceEntityStateAggregator;
    /**
     * Both lists are BasicEventLists wrapped by GlazedLists.threadSafeList, and addChild and
     * removeChild keep them in step with the superclass children.
     */
    private final EventList<AutoRoute> autoRoutes;
    private final EventList<Route> routes;
    private final DdsDomainParticipantWrapper ddsDomainWrapper;
    private Sample<SessionData> data;
    private Sample<SessionStatusSet> statusSet; 

    /**
     * The parent is typed as a DomainRoute; getServiceName and getDomainRouteName rely on this
     * parent chain.
     */
    public SessionImpl_5_1_0_0(EntityId id, DomainRoute parent, String name, DdsDomainParticipantWrapper ddsDomainWrapper) {
        super(id, EntityKind.ROUTING_SESSION, name, parent, false);
        this.ddsDomainWrapper = ddsDomainWrapper;
        autoRoutes  = GlazedLists.threadSafeList(new BasicEventList<AutoRoute>());
        routes      = GlazedLists.threadSafeList(new BasicEventList<Route>());
    }

    public String getRoutingServiceEntityName() {
        return RoutingServiceUtils.getRoutingServiceEntityName(this);
    }

    public Sample<SessionStatusSet> getStatusSet() {
        return statusSet;
    }

    @Override
    public void setStatusSet(Sample<SessionStatusSet> statusSet) {
        final Sample<SessionStatusSet> oldStatusSet = this.statusSet;
        this.statusSet = statusSet;
        // The hasListeners guard skips firing when nobody listens; listeners registered for
        // "statusSet" receive the previous and the new sample.
        if (this.changeSupport.hasListeners("statusSet")) {
            this.changeSupport.firePropertyChange("statusSet", oldStatusSet, this.statusSet);
        }
    }

    public Sample<SessionData> getData() {
        return data;
    }

    public void setData(Sample<SessionData> data) {
        final Sample<SessionData> oldData = this.data;
        this.data = data;
        if (this.changeSupport.hasListeners("data")) {
            this.changeSupport.firePropertyChange("data", oldData, this.data);
        }
    }

    public String getServiceName() {
        // Walks two levels up, to the DomainRoute parent and then to its parent, and reports that
        // grandparent's name as the service name.
        return parent.getParent().getName();
    }

    public String getDomainRouteName() {
        return parent.getName();
    }

    public EventList<AutoRoute> getAutoRoutes() {
        return autoRoutes;
    }

    public AutoRoute getAutoRoute(String autoRouteName) {
        return EntityModelUtils.getByName(autoRoutes, autoRouteName);
    }

    public EventList<Route> getRoutes() {
        return routes;
    }

    public Route getRoute(String routeName) {
        return EntityModelUtils.getByName(routes, routeName);
    }

    @Override
    public void addChild(EntityModel child) {
        // The superclass records the child first, then it is added to the matching typed list. A
        // child that is neither an AutoRoute nor a Route goes into neither list but is still cast
        // below.
        super.addChild(child);
        if(child instanceof AutoRoute) {
            autoRoutes.add((AutoRoute)child);
        } else if(child instanceof Route) {
            routes.add((Route)child);
        }

        if (routingServiceEntityStateAggregator == null) {
            routingServiceEntityStateAggregator =
                new RoutingServiceEntityStateAggregator(this);
        }

        // Every child added must be a RoutingServiceEntity; any other EntityModel raises
        // ClassCastException after the superclass and the typed lists have already been updated.
        routingServiceEntityStateAggregator.
            addChildRoutingServiceEntity((RoutingServiceEntity)child);
    }

    @Override
    public void removeChild(EntityModel child) {
        // Mirrors addChild, removing the child from the superclass, then the typed list, then the
        // aggregator, with the same RoutingServiceEntity cast.
        super.removeChild(child);
        if(child instanceof AutoRoute) {
            autoRoutes.remove(child);
        } else if(child instanceof Route) {
            routes.remove(child);
        }

        if (routingServiceEntityStateAggregator == null) {
            routingServiceEntityStateAggregator =
                new RoutingServiceEntityStateAggregator(this);
        }

        routingServiceEntityStateAggregator.
            removeChildRoutingServiceEntity((RoutingServiceEntity)child);
    }

    @Override
    public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() {
        return ddsDomainWrapper;
    }

    @Override
    public DdsDomain getDdsDomain() {
        return ddsDomainWrapper.getDdsDomain();
    }

    @Override
    public String getEntityKindName() {
        return "Session";
    }

    @Override
    protected boolean isAggregatorOfDomainTopics() {
        return false;
    }

    @Override
    public Set<DomainTopic> calculateConnectedDomainTopics() {
        return Collections.emptySet();
    }

    @Override
    public void setRoutingServiceEntityState(RoutingServiceEntityState state) {

        // Null is rejected with a warning and leaves the current state unchanged, which keeps the
        // non-null rule that getCanPause and getCanResume depend on.
        if (state == null) {
            logger.warn("state cannot be null");
            return;
        }

        // Setting the state it already has returns early, so no property change fires for repeats.
        if (state.equals(this.routingServiceEntityState)) {
            return;
        }

        final RoutingServiceEntityState oldState = this.routingServiceEntityState;
        this.routingServiceEntityState = state;

        if (this.changeSupport.hasListeners("routingServiceEntityState")) {
            this.changeSupport.firePropertyChange(
                "routingServiceEntityState", oldState, this.routingServiceEntityState);
        }
    }

    @Override
    public RoutingServiceEntityState getRoutingServiceEntityState() {
        return this.routingServiceEntityState;
    }

    @Override
    public boolean getCanPause() {
        // True only when the routing-service ancestor advertises CAN_PAUSE_RESUME and the state is
        // RUNNING or PARTIALLY_PAUSED. For example, PARTIALLY_PAUSED with the capability makes
        // both getCanPause and getCanResume true, while UNKNOWN makes both false.
        if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME)
            && (this.routingServiceEntityState.equals(RoutingServiceEntityState.RUNNING)
            || this.routingServiceEntityState.equals(RoutingServiceEntityState.PARTIALLY_PAUSED))) {
            return true;
        }

        return false;
    }

    @Override
    public boolean getCanResume() {
        // Uses the same capability test as getCanPause, but accepts the PAUSED or PARTIALLY_PAUSED
        // states.
        if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME)
            && (this.routingServiceEntityState.equals(RoutingServiceEntityState.PAUSED)
            || this.routingServiceEntityState.equals(RoutingServiceEntityState.PARTIALLY_PAUSED))) {
            return true;
        }

        return false;
    }

    @Override
    public boolean getCanDisable() {
        return false;
    }

    @Override
    public Host getHost() {
        return EntityModelUtils.getHostAncestor(this);
    }

    @Override
    public ProcessModel getProcess() {
        return EntityModelUtils.getProcessModelAncestor(this);
    }

    @Override
    public DomainParticipantModel getDomainParticipant() {
        return EntityModelUtils.getDomainParticipantAncestor(this);
    }
}
