/*
 * Entity model for one automatic route inside a routing service session. It holds the latest
 * AutoRouteData and AutoRouteStatusSet samples and a paused or running state. Storing a data
 * sample fires a "data" property change and then sets routingServiceEntityState from the sample's
 * paused flag. Together with the routing service ancestor's CAN_PAUSE_RESUME capability, that
 * state decides getCanPause and getCanResume. Route children are mirrored into an observable event
 * list as they are added or removed. The service, domain route and session names are read by
 * walking the parent chain Session, DomainRoute, RoutingService.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.AutoRouteData;
import RTI.RoutingService.Monitoring.AutoRouteStatusSet;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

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

public class AutoRouteImpl_5_1_0_0 extends EntityModelImpl implements AutoRoute {

    private static final Logger logger = Logger.getLogger(AutoRouteImpl_5_1_0_0.class);

    /**
     * Starts as UNKNOWN and changes only through setRoutingServiceEntityState, which ignores null
     * and unchanged values.
     */
    private RoutingServiceEntityState routingServiceEntityState;

    /**
     * Latest samples of each kind; each stays null until its first setter call.
     */
    private Sample<AutoRouteData> data;
    private Sample<AutoRouteStatusSet> statusSet;
    private final DdsDomainParticipantWrapper ddsDomainWrapper;
    /**
     * Observable list of the Route children, kept in step with the child set by addChild and
     * removeChild; getRoute searches it by name.
     */
    private final EventList<Route> routes;

    public AutoRouteImpl_5_1_0_0(EntityId id, Session parent, String name, DdsDomainParticipantWrapper ddsDomainWrapper) {
        super(id, EntityKind.ROUTING_AUTO_ROUTE, name, parent, false);
        this.ddsDomainWrapper = ddsDomainWrapper;
        this.routingServiceEntityState = RoutingServiceEntityState.UNKNOWN;
        this.routes = new BasicEventList<Route>();
    }

    @Override
    public void addChild(EntityModel child) {
        // The base class records every child; only Route children also enter the routes list, so
        // other child kinds never appear in getRoutes.
        super.addChild(child);
        if (child instanceof Route) {
            this.routes.add((Route) child);
        }
    }

    @Override
    public void removeChild(EntityModel child) {
        // Mirrors addChild: the base class drops the child, and a Route is also taken out of the
        // routes list.
        super.removeChild(child);
        if (child instanceof Route) {
            this.routes.remove(child);
        }
    }


    @Override
    public String getRoutingServiceEntityName() {
        return RoutingServiceUtils.getRoutingServiceEntityName(this);
    }

    @Override
    public Sample<AutoRouteStatusSet> getStatusSet() {
        return this.statusSet;
    }

    @Override
    public void setStatusSet(Sample<AutoRouteStatusSet> statusSet) {
        // The old value is kept so the event can carry both values; the event fires only when a
        // "statusSet" listener is registered.
        Sample<AutoRouteStatusSet> oldStatusSet = this.statusSet;
        this.statusSet = statusSet;
        if (changeSupport.hasListeners("statusSet")) {
            changeSupport.firePropertyChange("statusSet", oldStatusSet, this.statusSet);
        }
    }

    @Override
    public Sample<AutoRouteData> getData() {
        return this.data;
    }

    @Override
    public void setData(Sample<AutoRouteData> data) {
        // The old value is kept for the "data" change event, which fires only when a listener for
        // that property exists.
        Sample<AutoRouteData> oldData = this.data;
        this.data = data;
        if (changeSupport.hasListeners("data")) {
            changeSupport.firePropertyChange("data", oldData, this.data);
        }
        // The state is set after the data event has fired, so "data" listeners still see the
        // previous state; a null data argument throws NullPointerException here, after the field
        // is already replaced.
        if (data.getData().paused) {
            this.setRoutingServiceEntityState(RoutingServiceEntityState.PAUSED);
        } else {
            this.setRoutingServiceEntityState(RoutingServiceEntityState.RUNNING);
        }
    }

    @Override
    public String getServiceName() {
        // Casts the parent to Session, its parent to DomainRoute and that one's parent to
        // RoutingService; any other parent type throws ClassCastException.
        return (((RoutingService) ((DomainRoute)((Session) this.parent).getParent()).getParent())).getName();
    }

    @Override
    public String getSessionName() {
        return ((Session) this.parent).getName();
    }

    @Override
    public String getDomainRouteName() {
        return ((DomainRoute)((Session) this.parent).getParent()).getName();
    }

    @Override
    public EventList<Route> getRoutes() {
        return this.routes;
    }

    public Route getRoute(String routeName) {
        return EntityModelUtils.getByName(this.routes, routeName);
    }

    @Override
    public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() {
        return this.ddsDomainWrapper;
    }

    @Override
    public DdsDomain getDdsDomain() {
        return this.ddsDomainWrapper.getDdsDomain();
    }

    @Override
    public String getEntityKindName() {
        return "Auto Route";
    }

    @Override
    public void setRoutingServiceEntityState(RoutingServiceEntityState newState) {
        // A null state is logged and ignored, so the field never becomes null after construction.
        if (newState == null) {
            logger.warn("state cannot be null");
            return;
        }
        // An equal state returns before any event fires; for example, two unpaused samples in a
        // row fire only one change, from UNKNOWN to RUNNING.
        if (newState.equals(this.routingServiceEntityState)) {
            return;
        }
        RoutingServiceEntityState oldState = this.routingServiceEntityState;
        this.routingServiceEntityState = newState;
        if (changeSupport.hasListeners("routingServiceEntityState")) {
            changeSupport.firePropertyChange("routingServiceEntityState", oldState, this.routingServiceEntityState);
        }
    }

    public RoutingServiceEntityState getRoutingServiceEntityState() {
        return this.routingServiceEntityState;
    }

    public boolean getCanPause() {
        // Pause is offered only when the routing service ancestor has CAN_PAUSE_RESUME and this
        // route is RUNNING; PAUSED or UNKNOWN gives false.
        if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME)) {
            if (this.routingServiceEntityState.equals(RoutingServiceEntityState.RUNNING)) {
                return true;
            }
        }
        return false;
    }

    public boolean getCanResume() {
        // Resume is the counterpart of pause: it needs the same capability and a PAUSED state.
        if (EntityModelUtils.getRoutingServiceAncestor(this).getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME)) {
            if (this.routingServiceEntityState.equals(RoutingServiceEntityState.PAUSED)) {
                return true;
            }
        }
        return false;
    }

    public boolean getCanDisable() {
        // Disable is offered regardless of state or capability.
        return true;
    }


    @Override
    public Host getHost() {
        // Host, process and participant are found by searching up the ancestor chain rather than
        // being stored on this model.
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



    @Override
    protected boolean isAggregatorOfDomainTopics() {
        return false;
    }

    @Override
    public Set<DomainTopic> calculateConnectedDomainTopics() {
        return Collections.emptySet();
    }
}
