package com.lornevex.tools.console.entitymodel;

import java.util.Date;

/**
 * Tracks the state of "presence" of an entity in the system model.
 */
public interface Presence extends BoundPropertyContainer {

	public static final String STATE_PROPERTY_NAME = "state";

	public PresenceState getState();

	/**
	 * The change date comes from the caller, and getLastStateChangeDate returns it.
	 */
	public void setState(PresenceState newState, Date lastStateChangeDate);

	public Date getLastStateChangeDate();
}
