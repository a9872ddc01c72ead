/*
 * Identifies an entity model by its entity kind plus DDS builtin topic key, giving equality,
 * hashing and ordering for those pairs. The string form and hash code are computed once in the
 * constructor, and sorting goes by kind first, then by key.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class BuiltinTopicKeyId implements EntityId {

    private final String asString;
    private final EntityKind kind;
    private final BuiltinTopicKey_t key;
    private final int hashCode;

    public BuiltinTopicKeyId(final EntityKind kind, final BuiltinTopicKey_t key) {
        // Keeps its own BuiltinTopicKey_t built from the argument instead of holding the caller's
        // object.
        this.key = new BuiltinTopicKey_t(key);
        this.kind = kind;
        asString = kind + " : " + BuiltinTopicKeyUtils.builtinKeyToString(key);

        // Computed once from kind and the key's value array, since neither field is reassigned
        // after construction.
        hashCode = new HashCodeBuilder()
                .append(kind)
                .append(key.value)
                .hashCode();
    }

    public BuiltinTopicKey_t getKey() {
        return key;
    }

    /*
     * These objects are for uniquely identifying instances of EntityModelImpl.
     * So they define the sort ordering - entity kind, then builtin topic key.
     */
    @Override
    public int compareTo(final EntityId other) {
        if (!(other instanceof BuiltinTopicKeyId)) {
            // Ids of another EntityId class sort by class name, so all BuiltinTopicKeyId instances
            // group together.
            return getClass().getName().compareTo(other.getClass().getName());
        }

        final BuiltinTopicKeyId otherKey = (BuiltinTopicKeyId) other;

        final int comparison = kind.compareTo(otherKey.kind);
        if (comparison != 0) {
            return comparison;
        }
        return BuiltinTopicKeyUtils.compareKeys(key, otherKey.key);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }

        if (!(other instanceof BuiltinTopicKeyId)) {
            return false;
        }

        final BuiltinTopicKeyId rhs = (BuiltinTopicKeyId) other;

        // Equal only when both kind and key match; the cached string plays no part.
        if (!kind.equals(rhs.kind)) {
            return false;
        }

        return key.equals(rhs.key);
    }

    @Override
    public String toString() {
        return asString;
    }
}
