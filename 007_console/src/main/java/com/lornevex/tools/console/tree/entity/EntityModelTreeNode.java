/*
 * Mirrors an EntityModel and its descendants as a read-only TreeNode subtree and keeps it current
 * through listeners on the model. The constructor registers one ChangeListener on the model, its
 * health and its presence. It then builds a node for each existing child that passes the filter,
 * and each child node repeats this for its own children. Last, it registers a ChildListener so
 * that later additions and removals add or drop nodes. Property changes are re-fired as node
 * updates that carry the property name, and dispose detaches the listeners and sets a flag that
 * turns late events into no-ops.
 */
package com.lornevex.tools.console.tree.entity;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.dds.utils.TypeCodeContainer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * TreeNode implementation that uses an underlying EntityModel object
 * to provide read-only tree capabilities.
 */
public class EntityModelTreeNode extends TreeNode implements
        EntityModelContainer, TypeCodeContainer {

    private static final Logger logger =
            Logger.getLogger(EntityModelTreeNode.class);

    // =========================================================================

    /**
     * The underlying model that this tree entityModel uses to display
     * information
     */
    protected final EntityModel entityModel;

    /**
     * The same instance is registered on the model, its health and its presence, so dispose can
     * remove it from all three.
     */
    protected final ChangeListener changeListener;

    protected final ChildListener childListener;

    protected final EntityModelFilter filter;

    /**
     * Set by dispose; ChangeListener checks it so that events delivered after the listeners are
     * removed produce no update.
     */
    protected boolean disposed;

    // =========================================================================

    public EntityModelTreeNode(TreeNode parentNode, EntityModel entityModel) {
        // Uses a filter that accepts every child, so the whole model hierarchy is mirrored.
        this(
                parentNode,
                entityModel,
                new EntityModelFilter() {

                    public boolean passes(EntityModel entityModel) {
                        return true;
                    }
                });
    }

    public EntityModelTreeNode(TreeNode parentNode,
            EntityModel entityModel,
            EntityModelFilter filter) {
        // The name handed to the base class is read once here, while getName below always returns
        // the model's current name.
        super(parentNode, entityModel.getName());
        this.entityModel = entityModel;
        this.filter = filter;

        this.changeListener = new ChangeListener();
        this.entityModel.addPropertyChangeListener(changeListener);
        this.entityModel.getHealth().addPropertyChangeListener("health",
                changeListener);
        this.entityModel.getPresence().addPropertyChangeListener(changeListener);

        this.childListener = new ChildListener();
        // Existing children are mirrored before the child listener is registered. Each new node
        // receives the same filter, so filtering applies at every depth and a rejected child hides
        // its whole subtree.
        for (EntityModel child : this.entityModel.getChildren()) {
            addChildEntity(child);
        }
        this.entityModel.addChildEventListener(childListener);

        this.disposed = false;
    }

    @Override
    public int compareTo(TreeNode other) {
        if (other instanceof EntityModelTreeNode) {
            // Two entity nodes are ordered by their models; any other pairing falls back to
            // TreeNode's ordering.
            return entityModel.compareTo(((EntityModelTreeNode) other).getEntityModel());
        }
        return super.compareTo(other);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lornevex.tools.console.tree.TreeNode#getName()
     */
    @Override
    public String getName() {
        return entityModel.getName();
    }

    public com.lornevex.tools.console.entitymodel.EntityModel getEntityModel() {
        return entityModel;
    }

    public TypeCode getTypeCode() {
        // Only endpoints carry a type code, so any other model kind yields null.
        TypeCode typeCode = null;
        if (entityModel instanceof Endpoint) {
            typeCode = ((Endpoint) entityModel).getTypeCode();
        }
        return typeCode;
    }

    @Override
    public void dispose() {
        if (logger.isDebugEnabled()) {
            logger.debug(this + " : removing listeners");
        }

        // Removes the listener from the same three sources it was added to in the constructor, and
        // also removes the child listener, before the base class disposes the node.
        entityModel.removePropertyChangeListener(changeListener);
        entityModel.getHealth().removePropertyChangeListener(changeListener);
        entityModel.getPresence().removePropertyChangeListener(changeListener);
        entityModel.removeChildEventListener(childListener);

        disposed = true;
        super.dispose();
    }

    // ==========================================================================

    protected class ChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent event) {
            if (disposed) {
                return;
            }
            // Copied into a final local so the anonymous runnable can capture it; the update
            // reports a one-element list holding this property name.
            final String propertyName = event.getPropertyName();
            new SwtThreadWidgetRunnable() {

                @Override
                protected void updateWidget() {
                    fireUpdated(Arrays.asList(new String[] { propertyName }));
                }
            };
        }

    }

    // ==========================================================================

    protected void addChildEntity(EntityModel child) {
        // A rejected child gets no node, so nothing below it is built or listened to.
        if (!filter.passes(child)) {
            return;
        }
        EntityModelTreeNode childNode =
                new EntityModelTreeNode(this, child, filter);
        this.addChild(childNode);
    }

    protected void removeChildEntity(EntityModel child) {
        // A child that the filter rejects never received a node, so there is nothing to look up.
        if (!filter.passes(child)) {
            return;
        }
        EntityModelTreeNode childNodeToRemove = null;

        // Matches the child by equals on the model and stops at the first hit. The cast relies on
        // every child of this node being an EntityModelTreeNode, which holds while children are
        // added only through addChildEntity.
        for (TreeNode treeNode : getChildren()) {
            EntityModelTreeNode childNode = (EntityModelTreeNode) treeNode;
            if (childNode.getEntityModel().equals(child)) {
                childNodeToRemove = childNode;
                break;
            }
        }

        if (childNodeToRemove != null) {
            this.removeChild(childNodeToRemove);
            // Disposing the removed node detaches its listeners from the child model, so it stops
            // reacting to that model's events.
            childNodeToRemove.dispose();
        } else {
            // A removal for a model with no matching node is only logged; the tree is left
            // unchanged.
            logger.debug("Unable to find child node to remove for entity : "
                    + child);
        }
    }

    public PropertyChangeListener getChangeListener() {
        return changeListener;
    }

    // ==========================================================================
    protected class ChildListener implements ChildEventListener {

        /**
         * Relays the model's child events into the add and remove paths, so the subtree follows
         * the model after construction.
         */
        public void childAdded(EntityModel parent, EntityModel child) {
            addChildEntity(child);
        }

        public void childRemoved(EntityModel parent, EntityModel child) {
            removeChildEntity(child);
        }
    }
}
