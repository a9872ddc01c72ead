/*
 * Marks an identifier for an entity model that can be ordered against other identifiers.
 */
package com.lornevex.tools.console.entitymodel;

public interface EntityId extends Comparable<EntityId> {
}
