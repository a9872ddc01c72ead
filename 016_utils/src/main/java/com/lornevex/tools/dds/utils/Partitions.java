package com.lornevex.tools.dds.utils;

import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.tools.console.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The partition names of a participant or of a publisher/subscriber. An empty set stands for the
 * default partition, the empty name.
 */
public class Partitions implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Kind {
        DOMAIN_PARTICIPANT,
        PUBLISHER_SUBSCRIBER
    }

    /** The participant partitions the console joins with unless told otherwise: all of them. */
    public static final Partitions ADMINCONSOLE_DEFAULT_PARTICIPANT_PARTITIONS =
            new Partitions(Kind.DOMAIN_PARTICIPANT, List.of("*", ""));

    public static final Partitions EMPTY_PARTICIPANT_PARTITIONS = new Partitions(Kind.DOMAIN_PARTICIPANT);

    private final Kind kind;
    private final Set<String> partitions = new LinkedHashSet<String>();

    public Partitions(Kind kind) {
        this.kind = kind;
    }

    public Partitions(Kind kind, Collection<?> partitions) {
        this.kind = kind;
        if (partitions != null) {
            for (Object partition : partitions) {
                this.partitions.add(String.valueOf(partition));
            }
        }
    }

    public Partitions(Kind kind, PartitionQosPolicy policy) {
        this(kind, policy.name);
    }

    public Partitions(Partitions other) {
        this(other.kind, other.partitions);
    }

    public Kind getKind() {
        return kind;
    }

    /** A copy of the names in the order they were added, without duplicates (callers may change it). */
    public Set<String> getPartitions() {
        return new LinkedHashSet<String>(partitions);
    }

    public void addPartitions(Partitions other) {
        partitions.addAll(other.partitions);
    }

    public void clear() {
        partitions.clear();
    }

    /** Replaces the content of the sequence with these names. */
    public void writeTo(StringSeq names) {
        names.clear();
        names.addAll(partitions);
    }

    /**
     * DDS partition matching: true when some name of one side equals a name of the other, or one
     * is a wildcard pattern (* ? [...]) matching a plain name of the other. No names at all means
     * the default (empty) partition.
     */
    public boolean matches(Partitions other) {
        for (String mine : namesOrDefault()) {
            for (String theirs : other.namesOrDefault()) {
                if (StringUtils.matchPattern(mine, theirs)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Collection<String> namesOrDefault() {
        return partitions.isEmpty() ? List.of("") : partitions;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Partitions)) {
            return false;
        }
        Partitions other = (Partitions) obj;
        return kind == other.kind && partitions.equals(other.partitions);
    }

    @Override
    public int hashCode() {
        return 31 * kind.hashCode() + partitions.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.partitionsToString(this);
    }
}
