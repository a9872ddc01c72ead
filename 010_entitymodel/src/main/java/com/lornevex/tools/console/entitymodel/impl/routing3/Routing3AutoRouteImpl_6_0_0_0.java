/*
 * Represents an auto route in the routing3 model, built through Routing3EntityBase with config,
 * event and periodic monitoring types and an empty name. It computes its routes from its children
 * on every call and reports no connected domain topics. It also orders itself ahead of
 * Routing3Route siblings.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.RoutingService.Monitoring.AutoRouteConfig;
import RTI.RoutingService.Monitoring.AutoRouteEvent;
import RTI.RoutingService.Monitoring.AutoRoutePeriodic;
import RTI.Service.Monitoring.KeyedResource;

import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3AutoRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Routing3 version specific implementation of an AutoRoute.
 * 
 */
public class Routing3AutoRouteImpl_6_0_0_0 extends Routing3EntityBase<AutoRouteConfig, AutoRouteEvent, AutoRoutePeriodic> implements Routing3AutoRoute {

    /**
     * Constructor
     * @param id
     * @param parent
     * @param ddsDomain
     * @param guids
     */
    public Routing3AutoRouteImpl_6_0_0_0(EntityId id, EntityModel parent, DdsDomainParticipantWrapper ddsDomain, KeyedResource guids) {
        super(id, EntityKind.ROUTING_AUTO_ROUTE, "", parent, ddsDomain, guids);
    }

    @Override
    public String getEntityKindName() {
        return "Auto Route";
    }

    @Override
    public List<Routing3Route> getRoutes() {

        // Filters getChildren() to the Routing3Route type on each call, so children of other kinds
        // are left out of the result.
        return EntityModelUtils.getFilteredList(getChildren(), Routing3Route.class);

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
    public int compareTo(EntityModel t) {

        // A null argument returns 1, so this entity compares as greater than null. Any
        // Routing3Route returns -1, so auto routes sort before routes; every other entity falls
        // back to the superclass order.
        if (t == null) {
            return 1;
        } else if (t instanceof Routing3Route) {
            return -1;
        }

        return super.compareTo(t);
    }
}
