package com.lornevex.tools.console.graph.systemview.sidepanel.filters.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.dds.utils.Partitions;

import java.lang.reflect.Proxy;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * An entity in the default partition (no partition names, shown as "{empty}" and stored as "")
 * is hidden only when that partition is unchecked.
 */
class ParticipantPartitionsFilterTest {

    @Test
    void defaultPartitionEntityFollowsTheDefaultPartitionCheck() {
        EntityModel entity = (EntityModel) Proxy.newProxyInstance(EntityModel.class.getClassLoader(),
                new Class<?>[] {EntityModel.class}, (proxy, method, args) -> method.getName()
                        .equals("getParticipantPartitions") ? Partitions.EMPTY_PARTICIPANT_PARTITIONS : null);
        ParticipantPartitionsFilter filter = new ParticipantPartitionsFilter();
        filter.setFilterPartition(Set.of("A"));
        assertTrue(filter.test(entity));
        filter.setFilterPartition(Set.of("A", ""));
        assertFalse(filter.test(entity));
    }
}
