/*
 * Periodic sample type: a KeyedResource whose only extra state is one union member, value, which
 * starts as a new PeriodicUnion. Each operation here (clear, equality, hashing, copying, printing)
 * handles the inherited part through super first and then value.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Periodic extends KeyedResource {

    /**
     * equals, hashCode, copy_from and toString call methods on value with no null check, so it has
     * to stay non-null.
     */
    public PeriodicUnion value = (PeriodicUnion) PeriodicUnion.create();

    public Periodic() {

    }

    public Periodic(Periodic other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Periodic self;
        self = new Periodic();
        // clear() resets the inherited members as well as value, so create() hands back a fully
        // reset sample.
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        if (value != null) {
            value.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Periodic otherObj = (Periodic)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!value.equals(otherObj.value)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = super.hashCode();
        __result += value.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        Periodic typedSrc = (Periodic) src;
        Periodic typedDst = this;
        super.copy_from(src);

        // The union's copy_from result is stored back, so value ends up as whatever object that
        // call returns.
        typedDst.value = (PeriodicUnion) typedDst.value.copy_from(typedSrc.value);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(super.toString(null, indent));
        strBuffer.append(value.toString("value ", indent+1));

        return strBuffer.toString();
    }

}
