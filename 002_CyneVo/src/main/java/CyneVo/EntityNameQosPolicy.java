/*
 * A plain value object with two string members, name and role_name, which the sequence and
 * type-support classes create, copy, compare and print; both start as "" and clear restores that.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EntityNameQosPolicy implements Copyable, Serializable {

    public String name = "";
    public String role_name = "";

    public EntityNameQosPolicy() {

    }

    public EntityNameQosPolicy(EntityNameQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        EntityNameQosPolicy self;
        self = new EntityNameQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        name = "";
        role_name = "";
    }

    /**
     * Equal only to an object of exactly this class whose two strings match; it expects both
     * fields to be non-null, as the initialisers and clear leave them.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        EntityNameQosPolicy otherObj = (EntityNameQosPolicy)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!role_name.equals(otherObj.role_name)) {
            return false;
        }

        return true;
    }

    /**
     * The sum ignores member order and lets int overflow wrap, so name "a" with role_name "b"
     * hashes the same as name "b" with role_name "a".
     */
    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += role_name.hashCode();
        return __result;
    }

    /**
     * A source of another type throws ClassCastException; returning this lets the sequence copy
     * store the result directly.
     */
    public Object copy_from(Object src) {

        EntityNameQosPolicy typedSrc = (EntityNameQosPolicy) src;
        EntityNameQosPolicy typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst.role_name = typedSrc.role_name;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line; for desc "p" and indent 0 the output is "p:" followed by
     * each member one indent deeper.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("role_name: ").append(role_name).append("\n");

        return strBuffer.toString();
    }

}
