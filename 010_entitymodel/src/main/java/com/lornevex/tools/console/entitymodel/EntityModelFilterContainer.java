package com.lornevex.tools.console.entitymodel;

import java.util.Set;

/**
 * Callers change the filter set only through addFilter and removeFilter. getFilters hands back a
 * copy, so editing it leaves the container unchanged.
 */
public interface EntityModelFilterContainer {

	/**
	 * @return
	 * 		Some copy of the whole set of filters stored in this container
	 */
	public Set<EntityModelFilter> getFilters();

	/**
	 * 
	 * @param filter
	 * 		A new EntityModelFilter to add to the set of existing filters
	 * @return
	 * 		true if filter was not already stored in this container and is a non-null value.
	 */
	public boolean addFilter(EntityModelFilter filter);

	/**
	 * 
	 * @param filter
	 * 		The EntityModelFilter to remove from the set of existing filters
	 * @return
	 * 		true if filter was a non-null value <b>and</b> filter was already stored in this container
	 */
	public boolean removeFilter(EntityModelFilter filter);

}
