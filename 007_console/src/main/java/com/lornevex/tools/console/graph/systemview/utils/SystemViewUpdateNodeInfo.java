/*
 * Describes one pending update of a graph node: the child entity, its parent and the kind of
 * update. Equality, hashing and ordering all ignore the parent. Two updates of the same child with
 * the same type therefore count as duplicates even when their parents differ.
 */
package com.lornevex.tools.console.graph.systemview.utils;

import com.lornevex.tools.console.entitymodel.EntityModel;

import java.util.Objects;

public class SystemViewUpdateNodeInfo implements Comparable<SystemViewUpdateNodeInfo> {

    private EntityModel child;
    private EntityModel parent;
    private UpdateType updateType;

    /**
     * This declaration order (CREATION, DELETION, SHOW_COMPONENT, HIDE_COMPONENT) is the tie-break
     * order used in compareTo.
     */
    public enum UpdateType {
        CREATION, DELETION, SHOW_COMPONENT, HIDE_COMPONENT
    };

    public SystemViewUpdateNodeInfo(EntityModel _child, EntityModel _parent, UpdateType _mode) {
        this.child = _child;
        this.parent = _parent;
        this.updateType = _mode;
    }

    public EntityModel getChildEntity() {
        return this.child;
    }

    public EntityModel getParentEntity() {
        return this.parent;
    }

    public UpdateType getUpdateType() {
        return this.updateType;
    }

    /**
     * Hashes the child id and update type, the same fields that equals uses.
     */
    @Override
    public int hashCode() {
        return Objects.hash(child.getId(), updateType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemViewUpdateNodeInfo)) {
            return false;
        }
        SystemViewUpdateNodeInfo other = (SystemViewUpdateNodeInfo) obj;
        // Compares ids rather than entity references. The Object cast boxes the id, so equals
        // works whether getId returns a primitive or an object.
        if (((Object) other.getChildEntity().getId()).equals(this.getChildEntity().getId())) {
            if (other.updateType.equals(this.updateType)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(SystemViewUpdateNodeInfo other) {
        // Equal items give 0; otherwise the child order decides, and the update type breaks ties.
        if (this.equals(other)) {
            return 0;
        } else {
            // When the child comparison gives 0, a CREATION sorts before a DELETION.
            int result = this.child.compareTo(other.getChildEntity());
            if (result == 0) {
                result = this.updateType.compareTo(other.updateType);
            }
            return result;
        }
    }

    @Override
    public String toString() {
        // Leaves the parent part empty when there is no parent.
        return "[" + "Update entity: " + this.child.getName() + ":" + this.child.getId() + ", " + "kind: "
                + this.child.getKind().toString() + ", " + "Parent entity: "
                + (this.parent != null ? (this.parent.getName() + ":" + this.parent.getKind().toString()) : "") + ", "
                + "Update mode: " + this.updateType.name() + "]";
    }
}
