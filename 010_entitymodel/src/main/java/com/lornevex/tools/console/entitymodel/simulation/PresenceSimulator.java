/*
 * Each run moves the presence of every filtered RtiService model. A model stays present most of
 * the time and only rarely steps along a present, not present, unknown cycle.
 */
package com.lornevex.tools.console.entitymodel.simulation;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.RtiService;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class PresenceSimulator extends AbstractSimulator implements Runnable {
	
	private static final Logger logger = Logger.getLogger(PresenceSimulator.class);
	
	public PresenceSimulator() {
		// Sets the inherited period to 1; AbstractSimulator decides how it is used.
		period = 1;
	}
	
	public void run() {
		updatePresence();
	}
	
	
	public void updatePresence() {

		List<EntityModel> models = getFilteredEntityModels();
		
		for( int i = 0; i < models.size(); i++ ) {
			EntityModel model = models.get(i);
			
			if ( model instanceof RtiService) {
			
				PresenceState currentState = model.getPresence().getState();
				
				// The cycled state survives only when Math.random() is at least 0.99, about 1% of
				// draws. For example, a PRESENT model becomes NOT_PRESENT on such a draw. On the
				// next run it returns to PRESENT unless another such draw moves it to UNKNOWN.
				PresenceState newState = getNextState(currentState);
				
				double chanceOfBeingPresent = 0.99;
				
				// prob that a random number is less than chanceOfBeingPresent
				boolean stayPresent = (Math.random() < chanceOfBeingPresent);
				
				if ( stayPresent ) {
					newState = PresenceState.PRESENT;
				}
				
				logger.trace("about to update : " + model.getName() + " : to state : " + newState );
				model.getPresence().setState(newState, new Date() );
			}
		}
	}

	/**
	 * Cycles PRESENT to NOT_PRESENT to UNKNOWN and back. Any other state throws
	 * IllegalArgumentException, and a null state throws NullPointerException at the switch.
	 */
	private PresenceState getNextState( PresenceState currentState ) {
		PresenceState newState = PresenceState.PRESENT;
		
		switch ( currentState ) {
			
			case PRESENT:
				newState = PresenceState.NOT_PRESENT;
				break;
				
			case NOT_PRESENT:
				newState = PresenceState.UNKNOWN;
				break;
				
			case UNKNOWN:
				newState = PresenceState.PRESENT;
				break;
				
			default:
				throw new IllegalArgumentException("Unhandled PresenceState : " + currentState );
		}
		
		return newState;
	}
	
}
