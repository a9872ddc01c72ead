/*
 * Keeps one RoutingServiceDdsEntities container for each joined domain participant, creating it on
 * join and shutting it down before the domain is left. After any domain is left, it updates the
 * presence of every RoutingService model from the presence of that model's children.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.RoutingService;

import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class RoutingServiceDdsEntitiesManager implements DdsDomainManagerListener {
	
	private static final Logger logger = 
		Logger.getLogger(RoutingServiceDdsEntitiesManager.class);
	
	
	/**
	 * TreeMap without a comparator sorts keys by their natural ordering, so participant wrappers
	 * must be mutually comparable.
	 */
	private final SortedMap<DdsDomainParticipantWrapper, RoutingServiceDdsEntities> ddsEntities =
		new TreeMap<DdsDomainParticipantWrapper, RoutingServiceDdsEntities>();
	
	
	
	//
	// Domain Management Methods
	//
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void ddsDomainJoined(final DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
		
		try {

			// A failure while building the container is caught and logged below, so no map entry
			// is stored for that domain and no exception reaches the caller.
			RoutingServiceDdsEntities routingDdsEntities = new RoutingServiceDdsEntities(ddsDomainParticipantWrapper);
			ddsEntities.put(ddsDomainParticipantWrapper, routingDdsEntities);

		} catch (final Exception e) {
			logger.error("trouble creating DDS entities for RoutingService in domain : " + ddsDomainParticipantWrapper, e);
		}
						
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void beforeLeavingDdsDomain(final DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
		// Removing the entry first means a second call for the same domain finds null and does
		// nothing.
		final RoutingServiceDdsEntities routingDdsEntities = this.ddsEntities.remove(ddsDomainParticipantWrapper);
		if (routingDdsEntities != null) {
			routingDdsEntities.leaveDomain();
		}
	}
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void afterLeavingDdsDomain(final DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
		
		//
		// Check the state (possibly) of all RoutingService Entities
		//
		
		List<EntityModel> entityModels = EntityModelManager.getInstance().getEntityModels();
		
		// Every RoutingService in the model is checked, whatever domain was left; the parameter is
		// not read.
		for (EntityModel entityModel : entityModels) {
			
			if (entityModel instanceof RoutingService) {
				
				RoutingService rs = (RoutingService)entityModel;
				
				List<EntityModel> children = rs.getChildren();
				if (children.size() == 0) {
					// With no children, nothing can show the service is present, so it is marked
					// NOT_PRESENT.
					rs.getPresence().setState(PresenceState.NOT_PRESENT, new Date());
				} else {
					
					boolean allChildrenNotPresentOrUnknown = true;
					for (EntityModel child : children) {
						if (child.getPresence().getState() == PresenceState.PRESENT) {
							allChildrenNotPresentOrUnknown = false;
							break;
						}
					}
					// Example: children NOT_PRESENT and UNKNOWN give UNKNOWN; a single PRESENT
					// child leaves the state untouched.
					if (allChildrenNotPresentOrUnknown) {
						rs.getPresence().setState(PresenceState.UNKNOWN, new Date());
					}
					
				}
				
			}
			
		}
		
	}
	

	@Override
	public boolean restoreOnRestart() {
		// Always true, so this listener asks to be restored on restart.
		return true;
	}
	
}
