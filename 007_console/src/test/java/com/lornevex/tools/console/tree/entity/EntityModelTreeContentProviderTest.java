/*
 * Builds small host entity trees by hand and drives the entity tree content provider over them,
 * recording through its node listener which child nodes get added. One test attaches an already
 * populated subtree and then grows it; the other detaches an entity and then grows that.
 */
package com.lornevex.tools.console.tree.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.impl.StringArrayId;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.TreeNodeListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The entity tree follows its models: entities discovered below a newly added subtree reach the
 * viewer, and a removed entity's node stops following its model.
 */
class EntityModelTreeContentProviderTest {

    /**
     * Test entity whose constructor also registers it with its parent, so creating one is enough
     * to grow the model.
     */
    private static class Entity extends EntityModelImpl {
        Entity(String name, EntityModel parent) {
            super(new StringArrayId(name), EntityKind.HOST, name, parent, false);
            if (parent != null) {
                parent.addChild(this);
            }
        }
    }

    /**
     * Names of the child nodes the listener hears of, in the order it hears of them.
     */
    private final List<String> added = new ArrayList<String>();

    private EntityModelTreeContentProvider provider(Entity root) {
        EntityModelTreeContentProvider provider = new EntityModelTreeContentProvider(entity -> true, new TreeNodeListener() {
            public void childAdded(TreeNode node, int index, TreeNode childNode) {
                added.add(childNode.getName());
            }

            public void childRemoved(TreeNode node, int index, TreeNode childNode) {
            }

            public void updated(TreeNode node, List<String> propertyNames) {
            }
        }, null);
        // Setting the root as input builds the node tree that the listener then follows.
        provider.inputChanged(null, null, root);
        return provider;
    }

    @Test
    void entityAddedBelowANewSubtreeReachesTheViewer() {
        Entity root = new Entity("root", null);
        provider(root);
        Entity process = new Entity("process", null);
        Entity participant = new Entity("participant", process);
        // The process arrives with its participant already below it, and only the process is
        // reported, as the expected list shows.
        root.addChild(process);

        new Entity("writer", participant);

        assertEquals(List.of("process", "writer"), added);
    }

    @Test
    void removedEntityNodeStopsFollowingItsModel() {
        Entity root = new Entity("root", null);
        Entity process = new Entity("process", root);
        EntityModelTreeContentProvider provider = provider(root);
        TreeNode processNode = (TreeNode) provider.getElementForEntityModel(process);
        root.removeChild(process);

        // Grows the detached model; the old node must not pick this up.
        new Entity("participant", process);

        assertTrue(processNode.getChildren().isEmpty());
    }
}
