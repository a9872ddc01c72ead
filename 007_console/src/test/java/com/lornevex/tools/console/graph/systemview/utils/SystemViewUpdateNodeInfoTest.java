/*
 * Checks that SystemViewUpdateNodeInfo equality ignores the parent: one hundred creation updates
 * of one child, each under a different parent, leave one element in a HashSet.
 */
package com.lornevex.tools.console.graph.systemview.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewUpdateNodeInfo.UpdateType;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The graph updater queues updates in a HashSet: the same update of one child, queued under
 * several parents, is one update.
 */
class SystemViewUpdateNodeInfoTest {

    /**
     * Proxy entity that answers getId with the given id, uses identity for hashCode and equals,
     * and returns null for everything else, so two proxies are never equal.
     */
    private static EntityModel entity(EntityId id) {
        return (EntityModel) Proxy.newProxyInstance(EntityModel.class.getClassLoader(),
                new Class<?>[] {EntityModel.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "getId" -> id;
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    default -> null;
                });
    }

    @Test
    void sameUpdateOfOneChildUnderSeveralParentsIsQueuedOnce() {
        EntityModel child = entity(other -> 0);
        Set<SystemViewUpdateNodeInfo> queue = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            // Each iteration builds a new parent proxy, distinct from all the others, while the
            // child stays the same object.
            queue.add(new SystemViewUpdateNodeInfo(child, entity(other -> 0), UpdateType.CREATION));
        }
        assertEquals(1, queue.size());
    }
}
