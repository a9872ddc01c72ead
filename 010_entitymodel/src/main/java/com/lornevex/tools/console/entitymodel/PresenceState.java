package com.lornevex.tools.console.entitymodel;

/**
 * An enumeration to indicate whether an entity is present, not present, or the
 * state is unknown yet.
 */
public enum PresenceState {
	/**
	 * The entity is present.
	 */
	PRESENT,
	/**
	 * The entity is not present.
	 */
	NOT_PRESENT,
	/**
	 * The state of the entity is not known.
	 */
	UNKNOWN
}
