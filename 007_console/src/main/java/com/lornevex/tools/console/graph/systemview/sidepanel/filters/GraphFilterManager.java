/*
 * Holds a set of entity predicates and a separate set of entities that were marked as filtered by
 * hand. passFilters runs the predicates in set order and stops at the first rejection.
 * getFilteredEntities merges the hand-marked set with the entities reported by any
 * EntityVisibilityFilter among the predicates. Both sets are TreeSets, so their elements are kept
 * sorted and without duplicates by natural ordering.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel.filters;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.impl.EntityVisibilityFilter;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

public class GraphFilterManager {

    private final Set<Predicate<EntityModel>> activeFilters = new TreeSet<>();
    private final Set<EntityModel> filteredEntities = new TreeSet<>();

    public GraphFilterManager() {
    }

    public void addGraphFilter(Predicate<EntityModel> filter) {
        activeFilters.add(filter);
    }

    public void removeGraphFilter(Predicate<EntityModel> filter) {
        activeFilters.remove(filter);
    }

    /**
     * With no active filters every model passes.
     */
    public boolean passFilters(EntityModel model) {
        for (Predicate<EntityModel> filter: activeFilters) {
            if (!filter.test(model)) {
                return false;
            }
        }
        return true;
    }

    public void addFilteredEntity(EntityModel entity) {
        filteredEntities.add(entity);
    }

    public void removeFilteredEntity(EntityModel entity) {
        filteredEntities.remove(entity);
    }

    /**
     * The result is a new set, so changing it does not touch the sets held here.
     */
    public Set<EntityModel> getFilteredEntities() {
        TreeSet<EntityModel> entities = new TreeSet<>(filteredEntities);
        for (Predicate<EntityModel> filter: activeFilters) {
            if (filter instanceof EntityVisibilityFilter) {
                entities.addAll(((EntityVisibilityFilter) filter).getFilteredEntities());
            }
        }
        entities.addAll(filteredEntities);
        return entities;
    }
}
