/*
 * Describes an entity's health as a bound property: an overall state, a replaceable set of reasons
 * read back in sorted order, and a text summary.
 */
package com.lornevex.tools.console.entitymodel.health;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;

import java.util.Set;
import java.util.SortedSet;

public interface Health extends BoundPropertyContainer {

    public static final String HEALTH_PROPERTY_NAME = "health";

    public HealthState getState();

    public void setReasons(Set<HealthReason> reasons);

    public SortedSet<HealthReason> getReasons();

    public String getSummary();
}
