/*
 * Holds one sample with a single EntityStateKind field, plus the copy, equality, hashing and text
 * support the DDS layer relies on. copy_from shares the source's kind constant rather than
 * duplicating it, and toString hands the field's line to the kind's own indented printer.
 */
package RTI.Service;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EntityState implements Copyable, Serializable {

    public EntityStateKind state = EntityStateKind.create();

    public EntityState() {

    }

    public EntityState(EntityState other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        EntityState self;
        self = new EntityState();
        self.clear();
        return self;
    }

    public void clear() {
        state = EntityStateKind.create();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        EntityState otherObj = (EntityState)o;
        // Reference comparison works because each kind value is a shared constant, and readResolve
        // in EntityStateKind maps deserialized values back to those same constants.
        if(state != otherObj.state) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += state.hashCode();
        return __result;
    }

    /**
     * src is cast without a check, so a non-EntityState argument throws ClassCastException; the
     * kind constant is assigned, not copied.
     */
    public Object copy_from(Object src) {

        EntityState typedSrc = (EntityState) src;
        EntityState typedDst = this;

        typedDst.state = typedSrc.state;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the heading line, but the field is still printed one level deeper than
        // indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(state.toString("state ", indent+1));

        return strBuffer.toString();
    }

}
