/*
 * Finds and creates the routing model objects beneath a RoutingService: domain routes, sessions,
 * auto routes and routes. Every lookup first resolves the RoutingService from the writer's
 * publication handle through the inherited process model cache. Domain routes, sessions and auto
 * routes are then found by walking down from that service, while routes are kept in a private map
 * keyed by their joined names. Each findOrMake method looks first, makes any missing ancestor
 * through the method one level up, builds the new object with an id from EntityIdGenerator and
 * registers it with the entity model manager. The findOrMake methods and getProcessModel are
 * synchronized on the cache, and Java's reentrant monitors let their nested calls share the lock.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.routing.Session;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class RoutingServiceCache extends ProcessModelCache {

	private static final Logger logger = Logger
			.getLogger(RoutingServiceCache.class);

	/**
	 * separator used by the internal map of routes
	 */
	private static final String ROUTE_MAP_NAME_SEPARATOR = "000000000000000000000000000000000000000000000"; 

	/**
	 * Passed to every domain route, session, auto route and route this cache creates.
	 */
	private final DdsDomainParticipantWrapper ddsDomain;

	/**
	 * Holds routes only; in this class entries are added by findOrMakeRoute and removed by
	 * removeRoute.
	 */
	private final Map<String, Route> routeMap;
	
	public RoutingServiceCache(final DdsDomainParticipantWrapper ddsDomain) {
		this.ddsDomain = ddsDomain;
		this.routeMap = new HashMap<String, Route>();
	}
	
	// -----------------------------------------------------------------------
	// Convenience methods to find/cache ancestor RoutingService objects
	// -----------------------------------------------------------------------

	@Override
	public synchronized RoutingService getProcessModel(final InstanceHandle_t publicationHandle) {
		final ProcessModel processModel = super.getProcessModel(publicationHandle);
		if (processModel == null) {
			logger.warn("unable to find corresponding RoutingService for instance handle : " + InstanceHandleUtils.instanceHandleToString(publicationHandle));
			return null;
		}

		RoutingService routingService = null;
		// A process model that is not a RoutingService yields null without a warning, unlike the
		// not-found case above.
		if (processModel instanceof RoutingService) {
			routingService = (RoutingService) processModel;
		}
		return routingService;
	}

	// ---------------------------------------------------------------------------------------------
	// DomainRoute
	// ---------------------------------------------------------------------------------------------

	public DomainRoute findDomainRoute(
			final InstanceHandle_t publicationHandle,
			final String domainRouteName) {
		final RoutingService routingService = this.getProcessModel(publicationHandle);
		if (routingService == null) {
			return null;
		}

		// Found by name within the RoutingService; null when that service has no domain route of
		// this name.
		return routingService.getDomainRoute(domainRouteName);
	}

	public synchronized DomainRoute findOrMakeDomainRoute(
			final InstanceHandle_t publicationHandle,
			final String domainRouteName) {
		// Looking first means a second sample for the same name returns the object made for the
		// first.
		DomainRoute domainRoute = findDomainRoute(publicationHandle, domainRouteName);
		if (domainRoute != null) {
			return domainRoute;
		}

		// Resolved again because a null from findDomainRoute may mean either no service or no
		// domain route; only the first case stops creation.
		final RoutingService routingService = this.getProcessModel(publicationHandle);
		if (routingService == null) {
			return null;
		}

		if (logger.isTraceEnabled()) {
			logger.trace("creating new DomainRoute for RoutingService : " + routingService.getName() + " : with name : " + domainRouteName);
		}

		// The id comes from the publication handle and domain route name, not from the
		// RoutingService object.
		domainRoute = new DomainRouteImpl_5_1_0_0(
				EntityIdGenerator
						.generateRoutingServiceDomainRouteId(
								publicationHandle, domainRouteName),
				routingService, domainRouteName, ddsDomain);

		EntityModelManager.getInstance().addEntityModel(domainRoute);

		return domainRoute;
	}

	// ---------------------------------------------------------------------------------------------
	// Session
	// ---------------------------------------------------------------------------------------------

	public Session findSession(final InstanceHandle_t publicationHandle,
			final String domainRouteName, final String sessionName) {
		final RoutingService routingService = this.getProcessModel(publicationHandle);
		if (routingService == null) {
			return null;
		}

		final DomainRoute domainRoute = routingService.getDomainRoute(domainRouteName);
		if (domainRoute == null) {
			return null;
		}

		return domainRoute.getSession(sessionName);
	}

	public synchronized Session findOrMakeSession(final InstanceHandle_t publicationHandle,
			final String domainRouteName, final String sessionName) {
		Session session = this.findSession(publicationHandle, domainRouteName, sessionName);
		if (session != null) {
			return session;
		}

		// Makes the parent domain route when absent, so a session sample arriving before its
		// domain route's own data still gets a place in the tree.
		final DomainRoute domainRoute = findOrMakeDomainRoute(publicationHandle, domainRouteName);
		if (domainRoute == null) {
			return null;
		}

		if (logger.isTraceEnabled()) {
			logger.trace("creating new Session for DomainRoute : " + domainRouteName + " : with name : " + sessionName);
		}

		session = new SessionImpl_5_1_0_0(
				EntityIdGenerator
						.generateRoutingServiceSessionId(
								publicationHandle, domainRouteName, sessionName),
						domainRoute, sessionName, ddsDomain);

		EntityModelManager.getInstance().addEntityModel(session);

		return session;
	}

	// ---------------------------------------------------------------------------------------------
	// AutoRoute
	// ---------------------------------------------------------------------------------------------

	public AutoRoute findAutoRoute(final InstanceHandle_t publicationHandle,
			final String domainRouteName, final String sessionName, final String autoRouteName) {
		final RoutingService routingService = this.getProcessModel(publicationHandle);
		if (routingService == null) {
			return null;
		}

		final DomainRoute domainRoute = routingService.getDomainRoute(domainRouteName);
		if (domainRoute == null) {
			return null;
		}

		final Session session = domainRoute.getSession(sessionName);
		if (session == null) {
			return null;
		}

		return session.getAutoRoute(autoRouteName);
	}

	public synchronized AutoRoute findOrMakeAutoRoute(final InstanceHandle_t publicationHandle,
			final String domainRouteName, final String sessionName, final String autoRouteName) {
		AutoRoute autoRoute = this.findAutoRoute(publicationHandle, domainRouteName, sessionName, autoRouteName);
		if (autoRoute != null) {
			return autoRoute;
		}

		// Auto routes hang from a session, which is made together with its domain route if either
		// is missing.
		final Session session = this.findOrMakeSession(publicationHandle, domainRouteName, sessionName);
		if (session == null) {
			return null;
		}

		if (logger.isTraceEnabled()) {
			logger.trace("creating new AutoRoute for DomainRoute : " + domainRouteName + " : Session : " + sessionName + " : with name : " + autoRouteName);
		}

		autoRoute = new AutoRouteImpl_5_1_0_0(EntityIdGenerator.generateRoutingServiceAutoRouteId(publicationHandle, domainRouteName, sessionName, autoRouteName), session, autoRouteName, this.ddsDomain);
		EntityModelManager.getInstance().addEntityModel(autoRoute);

		return autoRoute;
	}

	// ---------------------------------------------------------------------------------------------
	// Route
	// ---------------------------------------------------------------------------------------------

	public Route findRoute(final InstanceHandle_t publicationHandle,
			final String domainRouteName,
			final String sessionName,
			final String autoRouteName, final String routeName) {
		// Unlike the other finders this does not walk the model tree; it only consults routeMap,
		// so it finds a route only if this cache made it.
		final RoutingService routingService = this.getProcessModel(publicationHandle);
		if (routingService == null) {
			return null;
		}

		// create a key for the route in the cache based on routing service,
		// domain route, session and name
		final String key = makeRouteMapKey(routingService.getName(), domainRouteName, sessionName, routeName);

		// The auto route name takes no part in the key: two routes with equal service, domain
		// route, session and route names map to one entry whatever auto route they belong to.
		return this.routeMap.get(key);
	}

	public void removeRoute(final InstanceHandle_t publicationHandle,
			final String domainRouteName, final String sessionName,
			final String autoRouteName, final String routeName) {
		final RoutingService routingService = this.getProcessModel(publicationHandle);
		if (routingService != null) {
			// create a key for the route in the cache based on routing service,
			// domain route, session and name
			final String key = makeRouteMapKey(routingService.getName(), domainRouteName, sessionName, routeName);

			// Only the map entry goes; the Route object is not unregistered from the entity model
			// manager here.
			this.routeMap.remove(key);
		}
	}

	public synchronized Route findOrMakeRoute(final InstanceHandle_t publicationHandle,
			final String domainRouteName, final String sessionName,
			final String autoRouteName, final String routeName) {
		final RoutingService routingService = this.getProcessModel(publicationHandle);
		if (routingService == null) {
			return null;
		}

		Route route = this.findRoute(publicationHandle, domainRouteName, sessionName, autoRouteName, routeName);
		if (route != null) {
			return route;
		}

		final Session session = this.findOrMakeSession(publicationHandle, domainRouteName, sessionName);
		if (session == null) {
			return null;
		}

		if (logger.isTraceEnabled()) {
			logger.trace("creating new Route for DomainRoute : " + domainRouteName + " : Session : " + sessionName + " : with name : " + routeName);

		}
		AutoRoute autoRoute = null;
		// A null or empty auto route name attaches the route directly to the session; for example,
		// autoRouteName "" gives the session as parent.
		if ((autoRouteName != null) && (autoRouteName.length() > 0)) {
			autoRoute = this.findOrMakeAutoRoute(publicationHandle, domainRouteName, sessionName, autoRouteName);
		}


		// If findOrMakeAutoRoute returned null, the route also falls back to the session as
		// parent.
		final EntityModel parent = (autoRoute == null) ? session : autoRoute;
		route = new RouteImpl_5_1_0_0(EntityIdGenerator.generateRoutingServiceRouteId(publicationHandle, domainRouteName, sessionName, routeName), parent, routeName, this.ddsDomain);

		// create a key for the route in the cache based on routing service,
		// domain route, session and name
		final String key = makeRouteMapKey(routingService.getName(), domainRouteName, sessionName, routeName);
		// Stored under the same key findRoute builds, so a later findRoute with these names
		// returns this object.
		this.routeMap.put(key, route);

		EntityModelManager.getInstance().addEntityModel(route);

		return route;
	}

	// ---------------------------------------------------------------------------------------------
	// Utility Methods
	// ---------------------------------------------------------------------------------------------

	private String makeRouteMapKey(final String routingServiceName, final String domainRouteName, final String sessionName, final String routeName ) {
		// For service rs1, domain route dr, session s and route r, the key is rs1, separator, dr,
		// separator, s, separator, r, concatenated; a null name becomes the text null.
		return routingServiceName + ROUTE_MAP_NAME_SEPARATOR + domainRouteName + ROUTE_MAP_NAME_SEPARATOR + sessionName + ROUTE_MAP_NAME_SEPARATOR + routeName;
	}
}
