/*
 * Contract for a named counter of matching entity models that tracks or stops tracking entities
 * and publishes its "count" property.
 */
package com.lornevex.tools.console.entitymodel;

public interface EntityModelSummaryMetric extends BoundPropertyContainer {

	String COUNT_PROPERTY_NAME = "count";

	public String getName();
	public boolean isMatch(EntityModel entityModel);
	public void trackEntityModel(EntityModel entityModel);
	public void stopTrackingEntityModel(EntityModel entityModel);
	public void dispose();
	public int getCount();
}
