// Stand-in for the DDS middleware API: the data type TypeConsistencyEnforcementQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type TypeConsistencyEnforcementQosPolicy. */
public class TypeConsistencyEnforcementQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public TypeConsistencyKind kind = TypeConsistencyKind.ALLOW_TYPE_COERCION;
    public boolean ignore_sequence_bounds = true;
    public boolean ignore_string_bounds = true;
    public boolean ignore_member_names;
    public boolean prevent_type_widening;
    public boolean force_type_validation;
    public boolean ignore_enum_literal_names;

    public TypeConsistencyEnforcementQosPolicy() {
    }

    public TypeConsistencyEnforcementQosPolicy(TypeConsistencyEnforcementQosPolicy src) {
        copy_from(src);
    }

    public static TypeConsistencyEnforcementQosPolicy create() {
        return new TypeConsistencyEnforcementQosPolicy();
    }

    public Object copy_from(Object src) {
        TypeConsistencyEnforcementQosPolicy o = (TypeConsistencyEnforcementQosPolicy) src;
        kind = o.kind;
        ignore_sequence_bounds = o.ignore_sequence_bounds;
        ignore_string_bounds = o.ignore_string_bounds;
        ignore_member_names = o.ignore_member_names;
        prevent_type_widening = o.prevent_type_widening;
        force_type_validation = o.force_type_validation;
        ignore_enum_literal_names = o.ignore_enum_literal_names;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof TypeConsistencyEnforcementQosPolicy)) {
            return false;
        }
        TypeConsistencyEnforcementQosPolicy o = (TypeConsistencyEnforcementQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind) && java.util.Objects.equals(ignore_sequence_bounds, o.ignore_sequence_bounds) && java.util.Objects.equals(ignore_string_bounds, o.ignore_string_bounds) && java.util.Objects.equals(ignore_member_names, o.ignore_member_names) && java.util.Objects.equals(prevent_type_widening, o.prevent_type_widening) && java.util.Objects.equals(force_type_validation, o.force_type_validation) && java.util.Objects.equals(ignore_enum_literal_names, o.ignore_enum_literal_names);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind, ignore_sequence_bounds, ignore_string_bounds, ignore_member_names, prevent_type_widening, force_type_validation, ignore_enum_literal_names);
    }

    public String toString() {
        return "TypeConsistencyEnforcementQosPolicy" + java.util.Arrays.asList(kind, ignore_sequence_bounds, ignore_string_bounds, ignore_member_names, prevent_type_widening, force_type_validation, ignore_enum_literal_names);
    }

    /** Back to the defaults. */
    public void clear() {
        copy_from(new TypeConsistencyEnforcementQosPolicy());
    }
}
