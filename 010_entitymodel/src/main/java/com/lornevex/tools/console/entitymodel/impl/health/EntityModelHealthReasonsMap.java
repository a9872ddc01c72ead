package com.lornevex.tools.console.entitymodel.impl.health;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map to track which {@linkplain HealthReason}s apply to a given {@linkplain EntityModel}.
 */
public class EntityModelHealthReasonsMap {
    /** Map of all EntityModels that need analysis and their associated health reasons. */
    private final Map<EntityModel, Set<HealthReason>> healthReasons = new HashMap<>();

    /**
     * Returns a Set of {@linkplain EntityModel}s.
     * @return Set of {@linkplain EntityModel}s.
     */
    public Set<EntityModel> getEntityModels() {
        // This is the live key view of the internal map, so a later clear() also empties any set
        // already handed out.
        return healthReasons.keySet();
    }

    /**
     * Returns a Set of {@linkplain HealthReason}s for a given {@linkplain EntityModel}.
     * @param entityModel the {@linkplain EntityModel} whose {@linkplain HealthReason}s are desired.
     * @return a Set of {@linkplain HealthReason}s for the specified {@linkplain EntityModel}.
     */
    public Set<HealthReason> getHealthReasons(EntityModel entityModel) {
        // An entity with no recorded reasons gets an immutable empty set, so callers must not try
        // to add to the result.
        return healthReasons.getOrDefault(entityModel, Collections.emptySet());
    }

    /**
     * Adds a {@linkplain HealthReason} for a given {@linkplain EntityModel}.
     * @param entityModel The {@linkplain EntityModel} to attribute the {@linkplain HealthReason} to.
     * @param healthReason The {@linkplain HealthReason} to add.
     * @return true if the {@linkplain HealthReason} was successfully added.
     */
    public boolean addHealthReason(EntityModel entityModel, HealthReason healthReason) {
        // The reason set for an entity is created on first use, so adding a reason also registers
        // the entity in getEntityModels().
        return healthReasons.computeIfAbsent(entityModel, v -> new HashSet<>())
                            .add(healthReason);
    }

    /**
     * Adds a Collection of {@linkplain HealthReason}s to a given {@linkplain EntityModel}.
     * @param entityModel The {@linkplain EntityModel} to attribute the {@linkplain HealthReason}s to.
     * @param healthReasonsToAdd The {@linkplain HealthReason}s to add.
     * @return true if the {@linkplain HealthReason}s was successfully added.
     */
    public boolean addHealthReasons(EntityModel entityModel, Set<HealthReason> healthReasonsToAdd) {
        // This registers the entity even when healthReasonsToAdd is empty. The result is false
        // when nothing new was added, because the reasons are held in a set.
        return healthReasons.computeIfAbsent(entityModel, v -> new HashSet<>())
                            .addAll(healthReasonsToAdd);
    }

    /**
     * Returns the number of entries in the internal map.
     * @return size of healthReasons
     */
    public int size() { return healthReasons.size(); }

    /**
     * Clears out the internal map.
     */
    public void clear() { healthReasons.clear(); }

    @Override
    public String toString() {
        // The text includes every entity and reason in the map, so it can be long for a large
        // system.
        return "EntityModelHealthReasonsMap [healthReasons=" + healthReasons + "]";
    }
}
