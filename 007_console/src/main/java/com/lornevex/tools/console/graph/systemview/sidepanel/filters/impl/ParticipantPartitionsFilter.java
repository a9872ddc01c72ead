/*
 * Hides entities whose participant partitions all lie in a configured set of partition names, and
 * shows every entity while that set is empty.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel.filters.impl;

import com.lornevex.tools.console.entitymodel.EntityModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public class ParticipantPartitionsFilter implements Predicate<EntityModel>, Comparable<Predicate<EntityModel>> {

    private Set<String> filteredPartition;

    public ParticipantPartitionsFilter() {
        filteredPartition = new HashSet<>();
    }

    public void addFilterPartition(String _partition) {
        this.filteredPartition.add(_partition);
    }

    public void removeFilterPartition(String _partition) {
        this.filteredPartition.remove(_partition);
    }

    /**
     * Replaces the whole set, so an empty collection turns the filter off.
     */
    public void setFilterPartition(Collection<String> _partitions) {
        this.filteredPartition.clear();
        this.filteredPartition.addAll(_partitions);
    }

    @Override
    public boolean test(EntityModel entity) {
        // An empty set filters nothing, so every entity passes before its partitions are read.
        if (filteredPartition.isEmpty()) {
            return true;
        }
        // Hides only when all of the entity's partitions are filtered; an entity with one
        // unfiltered partition stays visible, and one with no partitions is in the default
        // partition, stored as "".
        if (entity.getParticipantPartitions().getPartitions().isEmpty()) {
            return !filteredPartition.contains("");
        }
        // With {"A"} filtered, an entity in {"A", "B"} passes and an entity in {"A"} alone is
        // hidden.
        if (filteredPartition.containsAll(entity.getParticipantPartitions().getPartitions())) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 only for the same instance and -1 otherwise.
     */
    @Override
    public int compareTo(Predicate<EntityModel> o) {
        if (this == o) {
            return 0;
        }
        return -1;
    }

}
