/*
 * Holds the type consistency enforcement settings: a TypeConsistencyKind plus six boolean switches
 * that are all false by default. equals, hashCode, copy_from and an indented toString give the
 * class value semantics. create() returns a freshly cleared instance typed as Object.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TypeConsistencyEnforcementQosPolicy implements Copyable, Serializable {

    public TypeConsistencyKind kind = TypeConsistencyKind.create();
    public boolean ignore_sequence_bounds = false;
    public boolean ignore_string_bounds = false;
    public boolean ignore_member_names = false;
    public boolean prevent_type_widening = false;
    public boolean force_type_validation = false;
    public boolean ignore_enum_literal_names = false;

    public TypeConsistencyEnforcementQosPolicy() {

    }

    /**
     * Copy constructor; because copy_from assigns the kind reference itself, the copy shares that
     * object with other.
     */
    public TypeConsistencyEnforcementQosPolicy(TypeConsistencyEnforcementQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TypeConsistencyEnforcementQosPolicy self;
        self = new TypeConsistencyEnforcementQosPolicy();
        self.clear();
        return self;
    }

    /**
     * Resets every field to the field-initializer defaults and gives kind a new object from
     * TypeConsistencyKind.create().
     */
    public void clear() {
        kind = TypeConsistencyKind.create();
        ignore_sequence_bounds = false;
        ignore_string_bounds = false;
        ignore_member_names = false;
        prevent_type_widening = false;
        force_type_validation = false;
        ignore_enum_literal_names = false;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a base-class one.
        if(getClass() != o.getClass()) {
            return false;
        }

        TypeConsistencyEnforcementQosPolicy otherObj = (TypeConsistencyEnforcementQosPolicy)o;
        // kind is compared with !=, that is by reference and not through equals.
        if(kind != otherObj.kind) {
            return false;
        }
        if(ignore_sequence_bounds != otherObj.ignore_sequence_bounds) {
            return false;
        }
        if(ignore_string_bounds != otherObj.ignore_string_bounds) {
            return false;
        }
        if(ignore_member_names != otherObj.ignore_member_names) {
            return false;
        }
        if(prevent_type_widening != otherObj.prevent_type_widening) {
            return false;
        }
        if(force_type_validation != otherObj.force_type_validation) {
            return false;
        }
        if(ignore_enum_literal_names != otherObj.ignore_enum_literal_names) {
            return false;
        }

        return true;
    }

    /**
     * Sum of kind's hash and one for each true flag; for example, kind hash 10 with two flags set
     * gives 12. Equal policies share the same kind object, so their hashes match.
     */
    public int hashCode() {
        int __result = 0;
        __result += kind.hashCode();
        __result += (ignore_sequence_bounds == true) ? 1 : 0;
        __result += (ignore_string_bounds == true) ? 1 : 0;
        __result += (ignore_member_names == true) ? 1 : 0;
        __result += (prevent_type_widening == true) ? 1 : 0;
        __result += (force_type_validation == true) ? 1 : 0;
        __result += (ignore_enum_literal_names == true) ? 1 : 0;
        return __result;
    }

    /**
     * A null src fails with NullPointerException at the first field read, and any other type fails
     * with ClassCastException. kind is shared by reference and the flags are copied by value;
     * returns this.
     */
    public Object copy_from(Object src) {

        TypeConsistencyEnforcementQosPolicy typedSrc = (TypeConsistencyEnforcementQosPolicy) src;
        TypeConsistencyEnforcementQosPolicy typedDst = this;

        typedDst.kind = typedSrc.kind;
        typedDst.ignore_sequence_bounds = typedSrc.ignore_sequence_bounds;
        typedDst.ignore_string_bounds = typedSrc.ignore_string_bounds;
        typedDst.ignore_member_names = typedSrc.ignore_member_names;
        typedDst.prevent_type_widening = typedSrc.prevent_type_widening;
        typedDst.force_type_validation = typedSrc.force_type_validation;
        typedDst.ignore_enum_literal_names = typedSrc.ignore_enum_literal_names;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * Prints desc as a heading line when it is non-null, then each field on its own line at indent
     * + 1, with kind printing itself. toString() passes an empty desc, so its first line is just a
     * colon.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(kind.toString("kind ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("ignore_sequence_bounds: ").append(ignore_sequence_bounds).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("ignore_string_bounds: ").append(ignore_string_bounds).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("ignore_member_names: ").append(ignore_member_names).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("prevent_type_widening: ").append(prevent_type_widening).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("force_type_validation: ").append(force_type_validation).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("ignore_enum_literal_names: ").append(ignore_enum_literal_names).append("\n");

        return strBuffer.toString();
    }

}
