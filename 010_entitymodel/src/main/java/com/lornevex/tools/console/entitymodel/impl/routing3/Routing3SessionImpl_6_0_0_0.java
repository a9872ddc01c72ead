/*
 * Represents one routing session in the entity model, with its config, event and periodic samples
 * held by Routing3EntityBase. Its auto-routes and routes are whichever children have the matching
 * type, filtered again on each call. Each periodic sample is stored by the base first. Then, when
 * the sample carries thread-pool thread data, that data updates the per-thread CPU figures in a
 * resource-statistics object created once in the constructor. Sessions add no domain topics and
 * sort after connections.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.RoutingService.Monitoring.SessionConfig;
import RTI.RoutingService.Monitoring.SessionEvent;
import RTI.RoutingService.Monitoring.SessionPeriodic;
import RTI.Service.Monitoring.KeyedResource;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminSessionResourceStatisticsImpl;
import com.lornevex.tools.console.entitymodel.routing3.Routing3AutoRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminSessionResourceStatistics;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Routing3SessionImpl_6_0_0_0 
extends Routing3EntityBase<SessionConfig, SessionEvent, SessionPeriodic>
implements Routing3Session {

    /**
     * Created once per session and returned unchanged by getResourceStatistics; setPeriodic
     * updates this same object instead of replacing it.
     */
    private final ServiceAdminSessionResourceStatistics resourceStatistics;
    
    // ----------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------
    
    public Routing3SessionImpl_6_0_0_0(
            EntityId id, 
            EntityModel parent, 
            DdsDomainParticipantWrapper ddsDomain,
            KeyedResource keyedResource) {
        
        // The kind is fixed as ROUTING_SESSION and an empty string is passed as the base's third
        // argument.
        super(id, EntityKind.ROUTING_SESSION, "", parent, ddsDomain, keyedResource);
        this.resourceStatistics = new ServiceAdminSessionResourceStatisticsImpl(this);
    }
    
    @Override
    public String getEntityKindName() {
        return "Session";
    }

    // ----------------------------------------------------------------------
    // Public Methods
    // ----------------------------------------------------------------------
    
    @Override
    public List<Routing3AutoRoute> getAutoRoutes() {
        // Filters getChildren() by type on every call, so the result follows the current children;
        // getRoutes does the same with Routing3Route.
        return 
            EntityModelUtils.getFilteredList(
                getChildren(),
                Routing3AutoRoute.class);
    }
    
    @Override
    public List<Routing3Route> getRoutes() {
        return 
            EntityModelUtils.getFilteredList(
                getChildren(),
                Routing3Route.class);
    }

    @Override
    public void setPeriodic(Sample<SessionPeriodic> periodic) {
        // Calling super first keeps the base's copy of the periodic sample current, even when the
        // checks below skip the statistics update.
        super.setPeriodic(periodic);
                // Both thread_pool and its threads sequence may be null, and statistics change
                // only when both are set. The update is stamped with the sample's reception
                // timestamp.
                if (periodic.getData().thread_pool != null) {
            if (periodic.getData().thread_pool.threads != null) {
                this.resourceStatistics.updateFromThreadPeiodic(
                        periodic.getInfo().reception_timestamp, 
                        periodic.getData().thread_pool.threads);
            }
        }
    }
    
    @Override
    public ServiceAdminSessionResourceStatistics getResourceStatistics() {
        return this.resourceStatistics;
    }
    
    // ----------------------------------------------------------------------
    // Override Methods
    // ----------------------------------------------------------------------
    @Override
    protected boolean isAggregatorOfDomainTopics() {
        return false;
    }

    @Override
    public Set<DomainTopic> calculateConnectedDomainTopics() {
        return Collections.emptySet();
    }
    
    @Override
    public int compareTo(EntityModel other) {
        if (other == null) {
            return 1;
        }
        
        // Returning 1 sorts sessions after connections and after null; other kinds use the base
        // ordering.
        if (other instanceof Routing3Connection) {
            return 1;
        }
        
        return super.compareTo(other);
    }
}
