// Stand-in for the DDS middleware API: the data type EntityFactoryQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type EntityFactoryQosPolicy. */
public class EntityFactoryQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public boolean autoenable_created_entities = true;

    public EntityFactoryQosPolicy() {
    }

    public EntityFactoryQosPolicy(EntityFactoryQosPolicy src) {
        copy_from(src);
    }

    public static EntityFactoryQosPolicy create() {
        return new EntityFactoryQosPolicy();
    }

    public Object copy_from(Object src) {
        EntityFactoryQosPolicy o = (EntityFactoryQosPolicy) src;
        autoenable_created_entities = o.autoenable_created_entities;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof EntityFactoryQosPolicy)) {
            return false;
        }
        EntityFactoryQosPolicy o = (EntityFactoryQosPolicy) other;
        return java.util.Objects.equals(autoenable_created_entities, o.autoenable_created_entities);
    }

    public int hashCode() {
        return java.util.Objects.hash(autoenable_created_entities);
    }

    public String toString() {
        return "EntityFactoryQosPolicy" + java.util.Arrays.asList(autoenable_created_entities);
    }
}
