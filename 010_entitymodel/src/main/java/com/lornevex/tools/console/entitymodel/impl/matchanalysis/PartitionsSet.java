/*
 * Gathers distinct Partitions values in a HashSet, so entries that are equal by equals and
 * hashCode are kept once.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.dds.utils.Partitions;

import java.util.HashSet;
import java.util.Set;

public class PartitionsSet {
    private final Set<Partitions> partitionsSet;

    public PartitionsSet() {
        this.partitionsSet = new HashSet<Partitions>();
    }

    public void addPartitions(Partitions partitions) {
        this.partitionsSet.add(partitions);
    }

    public Set<Partitions> getPartitionsSet() {
        // Returns the backing set itself, so changes a caller makes through it change this object.
        return this.partitionsSet;
    }
}
