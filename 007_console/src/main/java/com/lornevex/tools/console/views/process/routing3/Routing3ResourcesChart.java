/*
 * Keeps the inherited resources chart in step with the sessions of a Routing Service 3 by
 * following the entity tree two levels deep. addStructureListeners attaches one listener to the
 * service, which reacts to domain routes being added or removed. It also attaches one shared
 * listener to each domain route, which reacts to that route's sessions. Every session found or
 * added hands its resource statistics to the base chart, and removeStructureListeners undoes these
 * registrations in reverse order.
 */
package com.lornevex.tools.console.views.process.routing3;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminRtiService;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.views.process.serviceadmin.ServiceAdminResourcesChart;

import java.util.List;

import org.eclipse.swt.widgets.Canvas;

/**
 * Represents a chart of the resources of a Routing Service, including the
 * resource statistics of each session of its domain routes.
 */
public class Routing3ResourcesChart extends ServiceAdminResourcesChart {


    /**
     * Held in fields so that removeStructureListeners detaches the same instances that were
     * attached; both are created in addStructureListeners, which must run first.
     */
    private ChildEventListener domainRouteChildListener;
    private ChildEventListener routingChildListener;

    
    public Routing3ResourcesChart(ProcessModel processModel, Canvas canvas) {
        super(processModel,canvas);
        // Checked only when assertions are enabled; otherwise the casts in the structure methods
        // throw ClassCastException for another process type.
        assert (processModel instanceof RoutingService3) : "This class only works with Routing Service version 6.0.0 and later";
    }
    
    
    @Override
    protected void addStructureListeners(ServiceAdminRtiService service) {
        final RoutingService3 routingService = (RoutingService3) service;
        domainRouteChildListener = new ChildEventListener() {
            
            @Override
            public void childAdded(EntityModel parent, EntityModel child) {
                // Only sessions are tracked; other children of a domain route are ignored.
                if (child instanceof Routing3Session){
                    addSession((Routing3Session) child);
                }
            }
            
            @Override
            public void childRemoved(EntityModel parent, EntityModel child) {
                if (child instanceof Routing3Session){
                    removeSession((Routing3Session) child);
                }
            }
        };
        routingChildListener = new ChildEventListener() {
            
            @Override
            public void childAdded(EntityModel parent, EntityModel child) {
                if (child instanceof Routing3DomainRoute){
                    addDomainRoute((Routing3DomainRoute) child);
                }
            }
            
            @Override
            public void childRemoved(EntityModel parent, EntityModel child) {
                if (child instanceof Routing3DomainRoute){
                    removeDomainRoute((Routing3DomainRoute) child);
                }
            }
        };
        // Domain routes that already exist are registered before the service listener is attached,
        // so existing routes come from this scan and later ones arrive through childAdded.
        List<EntityModel> domainRoutes = EntityModelUtils.getFilteredDescendantList(routingService, new EntityModelFilter(){
            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof Routing3DomainRoute; }
        });
        for(EntityModel domainRoute : domainRoutes) {
            addDomainRoute((Routing3DomainRoute) domainRoute);
        }
        routingService.addChildEventListener(routingChildListener);
    }    

    @Override
    protected void removeStructureListeners(ServiceAdminRtiService service) {
        RoutingService3 routingService = (RoutingService3) service;
        // The service listener is removed first, so domain routes added during teardown no longer
        // reach addDomainRoute.
        routingService.removeChildEventListener(routingChildListener);
        // Domain routes are looked up again rather than remembered, so only routes still in the
        // tree at this point are detached.
        List<EntityModel> domainRoutes = EntityModelUtils.getFilteredDescendantList(routingService, new EntityModelFilter(){
            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof Routing3DomainRoute; }
        });
        for(EntityModel domainRoute : domainRoutes) {
            removeDomainRoute((Routing3DomainRoute) domainRoute);
        }
    }

    /**
     * Attaches the shared session listener and then adds the sessions the route already has, so
     * existing sessions are not missed.
     */
    private void addDomainRoute(Routing3DomainRoute domainRoute) {
        domainRoute.addChildEventListener(domainRouteChildListener);
        for (Routing3Session session : domainRoute.getSessions()) {
            addSession(session);
        }

    }
    
    private void removeDomainRoute(Routing3DomainRoute domainRoute) {
        domainRoute.removeChildEventListener(domainRouteChildListener);
        for (Routing3Session session : domainRoute.getSessions()) {
            removeSession(session);
        }
    }    
            
    private void addSession(Routing3Session session) {
        addSessionResourceStatistics((session.getResourceStatistics()));
    }
    
    private void removeSession(Routing3Session session) {
        // Removal passes the session's resource statistics to the inherited removeSessionCpuData,
        // while addition uses addSessionResourceStatistics.
        removeSessionCpuData((session.getResourceStatistics()));
    }

}
