// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::OwnershipStrengthQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OwnershipStrengthQosPolicy implements Copyable, Serializable {

    public int value = 0;

    public OwnershipStrengthQosPolicy() {

    }

    public OwnershipStrengthQosPolicy(OwnershipStrengthQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        OwnershipStrengthQosPolicy self;
        self = new OwnershipStrengthQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        value = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OwnershipStrengthQosPolicy otherObj = (OwnershipStrengthQosPolicy)o;
        if(value != otherObj.value) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) value;
        return __result;
    }

    public Object copy_from(Object src) {

        OwnershipStrengthQosPolicy typedSrc = (OwnershipStrengthQosPolicy) src;
        OwnershipStrengthQosPolicy typedDst = this;

        typedDst.value = typedSrc.value;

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

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("value: ").append(value).append("\n");

        return strBuffer.toString();
    }

}
