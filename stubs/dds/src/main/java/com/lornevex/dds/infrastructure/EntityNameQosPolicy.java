// Stand-in for the DDS middleware API: the data type EntityNameQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type EntityNameQosPolicy. */
public class EntityNameQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String role_name;

    public EntityNameQosPolicy() {
    }

    public EntityNameQosPolicy(EntityNameQosPolicy src) {
        copy_from(src);
    }

    public static EntityNameQosPolicy create() {
        return new EntityNameQosPolicy();
    }

    public Object copy_from(Object src) {
        EntityNameQosPolicy o = (EntityNameQosPolicy) src;
        name = o.name;
        role_name = o.role_name;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof EntityNameQosPolicy)) {
            return false;
        }
        EntityNameQosPolicy o = (EntityNameQosPolicy) other;
        return java.util.Objects.equals(name, o.name) && java.util.Objects.equals(role_name, o.role_name);
    }

    public int hashCode() {
        return java.util.Objects.hash(name, role_name);
    }

    public String toString() {
        return "EntityNameQosPolicy" + java.util.Arrays.asList(name, role_name);
    }
}
