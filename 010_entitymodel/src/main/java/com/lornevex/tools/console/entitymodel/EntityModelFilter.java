package com.lornevex.tools.console.entitymodel;

/**
 * Implement this interface to define what entities should be hidden
 * 
 */
public interface EntityModelFilter {

	/**
	 * 
	 * If the given entity is to be hidden then return false
	 * 
	 * @param entityModel
	 * 		EntityModel to check
	 * 
	 * @return
	 * 		true if entityModel should be shown
	 */
	public boolean passes(EntityModel entityModel);
}
