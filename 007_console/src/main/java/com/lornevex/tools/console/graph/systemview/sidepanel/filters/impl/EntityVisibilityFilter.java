/*
 * Hides entities held in a set: test passes any entity the set lacks, and the add and remove
 * methods change that set between evaluations.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel.filters.impl;

import com.lornevex.tools.console.entitymodel.EntityModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public class EntityVisibilityFilter implements Predicate<EntityModel>, Comparable<Predicate<EntityModel>> {

    private Set<EntityModel> filteredEntities;

    public EntityVisibilityFilter() {
        filteredEntities = new HashSet<>();
    }

    public void addFilterEntity(EntityModel _entity) {
        filteredEntities.add(_entity);
    }

    public void removeFilteredEntity(EntityModel _entity) {
        filteredEntities.remove(_entity);
    }

    public void removeSetOfFilteredEntities(Collection<EntityModel> _entities) {
        filteredEntities.removeAll(_entities);
    }

    /**
     * Returns the live set, not a copy, so changes made through it alter what test hides.
     */
    public Set<EntityModel> getFilteredEntities() {
        return this.filteredEntities;
    }

    @Override
    public boolean test(EntityModel entity) {
        return (!filteredEntities.contains(entity));
    }

    /**
     * Gives 0 only for this same instance and -1 for any other predicate.
     */
    @Override
    public int compareTo(Predicate<EntityModel> o) {
        if (this == o) {
            return 0;
        }
        return -1;
    }

}
