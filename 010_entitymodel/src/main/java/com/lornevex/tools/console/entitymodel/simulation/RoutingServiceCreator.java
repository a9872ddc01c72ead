/*
 * Builds a simulated routing-service tree in the entity model. Each call creates one routing
 * service, then its domain routes, then sessions under each domain route, then auto routes and
 * routes under each session. The four counts come from fields that the setters can change between
 * calls. Each create method builds its entity, registers it with the EntityModelManager singleton,
 * builds its children and adds each to the matching collection of the parent. Ids chain downward:
 * each child's StringArrayId pairs its parent's id text with its own name.
 */
package com.lornevex.tools.console.entitymodel.simulation;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.impl.StringArrayId;
import com.lornevex.tools.console.entitymodel.impl.routing.AutoRouteImpl_5_1_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing.DomainRouteImpl_5_1_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing.RouteImpl_5_1_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing.RoutingServiceFactory;
import com.lornevex.tools.console.entitymodel.impl.routing.SessionImpl_5_1_0_0;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.routing.Session;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.math.BigInteger;

/**
 *	Create routing services, domain routes, sessions, etc. for simulation.
 *
 */
public class RoutingServiceCreator {

	/*
	 * ROUTING SERVICE CONFIGURATION PARAMETERS
	 * 
	 */
	private int domainRoutesPerRoutingService;
	/**
	 * Counts of children built per parent. The countdown loops treat zero or a negative value as
	 * none, and a change only affects later createRoutingService calls.
	 */
	private int sessionsPerDomainRoute;
	private int autoRoutesPerSession;
	private int routesPerSession;

	
	/*
	 * Constructor
	 * 
	 */
	public RoutingServiceCreator()
	{
		// With these defaults each routing service gets 1 domain route, 2 sessions, 20 auto routes
		// (2 × 10) and 30 routes (2 × 15). One call therefore registers 54 entities, including the
		// service itself.
		this.domainRoutesPerRoutingService = 1;
		this.sessionsPerDomainRoute = 2;
		this.autoRoutesPerSession = 10;
		this.routesPerSession = 15;
	}
	
	
	/**
	 * Create Routing Service.
	 */
	public void createRoutingService(Host parent, String name, BigInteger processId) {
		
		StringArrayId id = 
				new StringArrayId(parent.getId().toString(), name);
		// The factory builds the service with the host as parent and the caller's process id. The
		// result is cast, so the factory must return a RoutingService for this version constant.
		RoutingService rs = 
				(RoutingService)RoutingServiceFactory.createService(
						id,
						name,
						processId,
						parent, 	
						ProductVersionUtils.CONNEXT_DDS_VERSION_5000);
		
		EntityModelManager.getInstance().addEntityModel(rs);
		
		rs.getCapabilities().addAll(rs.getAllPossibleCapabilities());
		
		// Counts down, so with 2 domain routes they are built and added as "Domain Route 2" and
		// then "Domain Route 1". Every level below names its children the same way.
		for (int i = domainRoutesPerRoutingService; i > 0; i--) {
			String domainRouteName = "Domain Route " + i;
			DomainRoute domainRoute = createDomainRoute(rs, domainRouteName);
			rs.getDomainRoutes().add(domainRoute);
		}
	}
	
	
	/**
	 * Create domain route.
	 */
	private DomainRoute createDomainRoute(RoutingService parent, String name) {
	
		StringArrayId id = 
				new StringArrayId(parent.getId().toString(), name);

		DomainRoute domainRoute =
				new DomainRouteImpl_5_1_0_0(id, parent, name, null);
				
		// The domain route is registered before any of its sessions are built, so registration
		// runs from the top of the tree down.
		EntityModelManager.getInstance().addEntityModel(domainRoute);
		
		for (int i = sessionsPerDomainRoute; i > 0; i--) {
			String sessionName = "Session " + i;
			Session session = createSession(domainRoute, sessionName);
			domainRoute.getSessions().add(session);
		}
		
		return domainRoute;
		
	}
	
	
	/**
	 * Create session.
	 */
	private Session createSession(DomainRoute parent, String name) {
		
		StringArrayId id = 
				new StringArrayId(parent.getId().toString(), name);
		Session session = 
				new SessionImpl_5_1_0_0(id, parent, name, null);
		EntityModelManager.getInstance().addEntityModel(session);
		
		// All auto routes are built before any routes. With the defaults a session ends up holding
		// 10 auto routes and 15 routes.
		for (int i = autoRoutesPerSession; i > 0; i--) {
			String autoRouteName = "Auto Route " + i;
			AutoRoute autoRoute = createAutoRoute(session, autoRouteName);
			session.getAutoRoutes().add(autoRoute);
		}
		
		for (int i = routesPerSession; i > 0; i--) {
			String routeName = "Route " + i;
			Route route = createRoute(session, routeName);
			session.getRoutes().add(route);
		}
		
		return session;
		
	}
	
	
	/**
	 * Create auto route.
	 */
	private AutoRoute createAutoRoute(Session parent, String name) {
		
		StringArrayId id = 
				new StringArrayId(parent.getId().toString(), name);
				
		AutoRoute autoRoute = 
				new AutoRouteImpl_5_1_0_0(id, parent, name, null);
		EntityModelManager.getInstance().addEntityModel(autoRoute);
		
		return autoRoute;
		
	}
	
	
	/**
	 * Create route.
	 */
	private Route createRoute(Session parent, String name) {
		
		StringArrayId id = 
				new StringArrayId(parent.getId().toString(), name);
				
		Route route = 
				new RouteImpl_5_1_0_0(id, parent, name, null);
		EntityModelManager.getInstance().addEntityModel(route);
		
		return route;
		
	}
	
	
	/*
	 * PROPERTY ACCESSORS/MUTATORS
	 * 
	 */
	public int getDomainRoutesPerRoutingService() {
		
		return domainRoutesPerRoutingService;
	}
	
	
	/**
	 * No range check here: zero or below makes createRoutingService register a service with no
	 * domain routes.
	 */
	public void setDomainRoutesPerRoutingService(
			int domainRoutesPerRoutingService) {
				
		this.domainRoutesPerRoutingService = domainRoutesPerRoutingService;
	}
	
	
	public int getSessionsPerDomainRoute() {
		
		return sessionsPerDomainRoute;
	}
	
	
	public void setSessionsPerDomainRoute(int sessionsPerDomainRoute) {
		
		this.sessionsPerDomainRoute = sessionsPerDomainRoute;
	}
	
	
	public int getAutoRoutesPerSession() {
		
		return autoRoutesPerSession;
	}
	
	
	public void setAutoRoutesPerSession(int autoRoutesPerSession) {
		
		this.autoRoutesPerSession = autoRoutesPerSession;
	}
	
	
	public int getRoutesPerSession() {
		
		return routesPerSession;
	}
	
	
	public void setRoutesPerSession(int routesPerSession) {
		
		this.routesPerSession = routesPerSession;
	}
}
