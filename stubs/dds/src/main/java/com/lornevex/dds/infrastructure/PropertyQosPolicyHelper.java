// Stand-in for the DDS middleware API: helpers on the property QoS policy.
package com.lornevex.dds.infrastructure;

/** Lookups in a PropertyQosPolicy. */
public final class PropertyQosPolicyHelper {
    private PropertyQosPolicyHelper() {
    }

    /** The property with this name, or null. */
    public static Property_t lookup_property(PropertyQosPolicy policy, String name) {
        for (int i = 0; i < policy.value.size(); i++) {
            Property_t p = policy.value.get(i);
            if (p.name != null && p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** Adds a property (RETCODE_BAD_PARAMETER when the name is already there). */
    public static void add_property(PropertyQosPolicy policy, String name, String value, boolean propagate) {
        if (lookup_property(policy, name) != null) {
            throw new RETCODE_BAD_PARAMETER("property " + name + " already exists");
        }
        policy.value.add(new Property_t(name, value, propagate));
    }

    /** Sets the value of the property with this name, adding it when absent. */
    public static void assert_property(PropertyQosPolicy policy, String name, String value, boolean propagate) {
        Property_t p = lookup_property(policy, name);
        if (p == null) {
            policy.value.add(new Property_t(name, value, propagate));
        } else {
            p.value = value;
            p.propagate = propagate;
        }
    }

    /** Removes the property with this name (RETCODE_PRECONDITION_NOT_MET when absent). */
    public static void remove_property(PropertyQosPolicy policy, String name) {
        Property_t p = lookup_property(policy, name);
        if (p == null) {
            throw new RETCODE_PRECONDITION_NOT_MET("no property " + name);
        }
        policy.value.remove(p);
    }

    /**
     * Whether a property may change after the entity is enabled: the "dds.*" settings the
     * middleware reads at creation are immutable, properties it does not know are mutable.
     */
    public static PropertyQosPolicyMutability get_property_mutability(String name, PropertyQosPolicy policy) {
        if (name == null) {
            return PropertyQosPolicyMutability.PROPERTY_QOS_UNKNOWN_MUTABILITY;
        }
        return name.startsWith("dds.") ? PropertyQosPolicyMutability.PROPERTY_QOS_IMMUTABLE
                : PropertyQosPolicyMutability.PROPERTY_QOS_MUTABLE;
    }
}
