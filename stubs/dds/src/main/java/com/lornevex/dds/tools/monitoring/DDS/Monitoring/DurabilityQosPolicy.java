// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DurabilityQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DurabilityQosPolicy implements Copyable, Serializable {

    public DurabilityQosPolicyKind kind = DurabilityQosPolicyKind.create();
    public boolean direct_communication = false;
    public int writer_depth = 0;

    public DurabilityQosPolicy() {

    }

    public DurabilityQosPolicy(DurabilityQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DurabilityQosPolicy self;
        self = new DurabilityQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        kind = DurabilityQosPolicyKind.create();
        direct_communication = false;
        writer_depth = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DurabilityQosPolicy otherObj = (DurabilityQosPolicy)o;
        if(kind != otherObj.kind) {
            return false;
        }
        if(direct_communication != otherObj.direct_communication) {
            return false;
        }
        if(writer_depth != otherObj.writer_depth) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += kind.hashCode();
        __result += (direct_communication == true) ? 1 : 0;
        __result += (int) writer_depth;
        return __result;
    }

    public Object copy_from(Object src) {

        DurabilityQosPolicy typedSrc = (DurabilityQosPolicy) src;
        DurabilityQosPolicy typedDst = this;

        typedDst.kind = typedSrc.kind;
        typedDst.direct_communication = typedSrc.direct_communication;
        typedDst.writer_depth = typedSrc.writer_depth;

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
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("direct_communication: ").append(direct_communication).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("writer_depth: ").append(writer_depth).append("\n");

        return strBuffer.toString();
    }

}
