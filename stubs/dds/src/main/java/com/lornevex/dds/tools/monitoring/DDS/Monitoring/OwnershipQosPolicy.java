// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::OwnershipQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OwnershipQosPolicy implements Copyable, Serializable {

    public OwnershipQosPolicyKind kind = OwnershipQosPolicyKind.create();

    public OwnershipQosPolicy() {

    }

    public OwnershipQosPolicy(OwnershipQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        OwnershipQosPolicy self;
        self = new OwnershipQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        kind = OwnershipQosPolicyKind.create();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OwnershipQosPolicy otherObj = (OwnershipQosPolicy)o;
        if(kind != otherObj.kind) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += kind.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        OwnershipQosPolicy typedSrc = (OwnershipQosPolicy) src;
        OwnershipQosPolicy typedDst = this;

        typedDst.kind = typedSrc.kind;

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

        strBuffer.append(kind.toString("kind ", indent+1));

        return strBuffer.toString();
    }

}
