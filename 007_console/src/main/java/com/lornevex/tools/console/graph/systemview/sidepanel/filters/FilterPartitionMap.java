/*
 * Keeps a map from partition name to a flag saying whether that partition is selected in the
 * side-panel filter, where true keeps it shown. Callers add partitions in bulk, change flags by
 * name, and query the hidden or shown sets. The empty partition is stored under the key "", and
 * most name-based lookups also accept the id "{empty}" and turn it into "". getPartitions and
 * getPartitionsAndVisibility return the live key-set view and the map itself, so changes made
 * through them reach this object.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel.filters;

import com.lornevex.dds.infrastructure.StringSeq;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterPartitionMap {

    // Map of currently existing partitions
    // true will indicate that the partition is selected and should remain visible
    // false will indicate that the partition is not selected and should not be visible
    private final Map<String, Boolean> partitionsMap = new HashMap<>();

    public FilterPartitionMap() {
    }

    /**
     * StringSeq is passed where a Collection<String> is expected. Every initial name starts
     * visible. An empty sequence gives a single "" entry.
     */
    public FilterPartitionMap(StringSeq initialPartitions) {
        this();
        addPartitions(initialPartitions, true);
    }

    public Set<String> getPartitions() {
        return partitionsMap.keySet();
    }

    public void clear() {
        partitionsMap.clear();
    }

    public boolean isEmpty() {
        return partitionsMap.isEmpty();
    }

    public void addPartition(String partition, boolean visibility) {
        partitionsMap.put(partition, visibility);
    }

    /**
     * An empty argument stands for the single empty partition "", which is added only if it is
     * missing. Otherwise only names not yet in the map are added, and existing entries keep their
     * flags. The method returns the names it newly created. For example, with map {a:true} and
     * input [a, b] with false, it adds b:false and returns {b}. If nothing is new, it returns an
     * empty set.
     */
    public Set<String> addPartitions(Collection<String> partitions, boolean visibility) {
        Set<String> partitionsToCreate;
        if (partitions.isEmpty()) {
            partitionsToCreate = new HashSet<>();
            if (!partitionsMap.containsKey("")) {
                partitionsToCreate.add("");
            }
        } else {
            partitionsToCreate = new HashSet<>(partitions);
            partitionsToCreate.removeAll(partitionsMap.keySet());
        }
        if (!partitionsToCreate.isEmpty()) {
            for (Object partition : partitionsToCreate) {
                if (!partitionsMap.containsKey(partition)) {
                    partitionsMap.put(((String) partition), visibility);
                }
            }
            return partitionsToCreate;
        }
        return partitionsToCreate;
    }

    public boolean removePartition(String partition) {
        return partitionsMap.remove(partition);
    }

    /**
     * replace changes only keys that already exist, so an unknown name leaves the map as it was.
     */
    public void changePartitionVisibility(String partition, boolean visibility) {
        if (partition.compareTo("{empty}") == 0) {
            partitionsMap.replace("", visibility);
        } else {
            partitionsMap.replace(partition, visibility);
        }
    }

    /**
     * The id "{empty}" is looked up as the key "".
     */
    public boolean getVisibilitOf(String partition) {
        if (partition.compareTo("{empty}") == 0) {
            return partitionsMap.get("");
        }
        return partitionsMap.get(partition);
    }

    /**
     * Names that are not present are ignored. The id "{empty}" removes the "" entry.
     */
    public void removePartitions(Collection<String> partitions) {
        for (String partition : partitions) {
            if (partition.compareTo("{empty}") == 0) {
                partition = "";
            }
            partitionsMap.remove(partition);
        }
    }

    /**
     * The stream collects into a new set of the names whose flag equals the argument. For example,
     * visibility false gives the partitions that are currently unchecked.
     */
    public Set<String> getPartitionsByVisibility(boolean visibility) {
        return partitionsMap.keySet().stream()
                .filter(entry -> partitionsMap.get(entry) == visibility)
                .collect(Collectors.toSet());
    }

    /**
     * Returns a new set of the known partitions that are not in the argument, with "{empty}" read
     * as "". An empty argument gets "" added to it in place, so the caller's collection must be
     * modifiable. For example, with map {"", a, b} and input ["{empty}", a], the result is {b}.
     */
    public Set<String> getPartitionsExcludingSet(Collection<String> partitions) {
        if (partitions.isEmpty()) {
            partitions.add("");
        }
        Set<String> partitionsToRemove = new HashSet<>();
        for (String partition : partitions) {
            if (partition.compareTo("{empty}") == 0) {
                partitionsToRemove.add("");
            } else {
                partitionsToRemove.add(partition);
            }
        }
        Set<String> currentPartitions = new HashSet<>(partitionsMap.keySet());
        currentPartitions.removeAll(partitionsToRemove);
        return currentPartitions;
    }

    /**
     * "{empty}" is checked again as "", which takes the other branch.
     */
    public boolean containPartition(String partition) {
        if (partition.compareTo("{empty}") == 0) {
            return containPartition("");
        } else {
            return partitionsMap.containsKey(partition);
        }
    }

    public Map<String, Boolean> getPartitionsAndVisibility() {
        return partitionsMap;
    }

    /**
     * Output looks like "[a:true, b:false]", in the map's iteration order.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        boolean isFirst = true;
        for (Map.Entry<String, Boolean> entry : partitionsMap.entrySet()) {
            if (!isFirst) {
                stringBuilder.append(", ");
            }
            isFirst = false;
            stringBuilder.append(entry.getKey() + ":" + entry.getValue());
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
