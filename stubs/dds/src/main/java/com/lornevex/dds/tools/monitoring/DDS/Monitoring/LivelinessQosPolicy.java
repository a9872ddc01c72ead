// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::LivelinessQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class LivelinessQosPolicy implements Copyable, Serializable {

    public LivelinessQosPolicyKind kind = LivelinessQosPolicyKind.create();
    public Duration_t lease_duration = (Duration_t) Duration_t.create();
    public int assertions_per_lease_duration = 0;

    public LivelinessQosPolicy() {

    }

    public LivelinessQosPolicy(LivelinessQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        LivelinessQosPolicy self;
        self = new LivelinessQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        kind = LivelinessQosPolicyKind.create();
        if (lease_duration != null) {
            lease_duration.clear();
        }
        assertions_per_lease_duration = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        LivelinessQosPolicy otherObj = (LivelinessQosPolicy)o;
        if(kind != otherObj.kind) {
            return false;
        }
        if(!lease_duration.equals(otherObj.lease_duration)) {
            return false;
        }
        if(assertions_per_lease_duration != otherObj.assertions_per_lease_duration) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += kind.hashCode();
        __result += lease_duration.hashCode();
        __result += (int) assertions_per_lease_duration;
        return __result;
    }

    public Object copy_from(Object src) {

        LivelinessQosPolicy typedSrc = (LivelinessQosPolicy) src;
        LivelinessQosPolicy typedDst = this;

        typedDst.kind = typedSrc.kind;
        typedDst.lease_duration = (Duration_t) typedDst.lease_duration.copy_from(typedSrc.lease_duration);
        typedDst.assertions_per_lease_duration = typedSrc.assertions_per_lease_duration;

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
        strBuffer.append(lease_duration.toString("lease_duration ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("assertions_per_lease_duration: ").append(assertions_per_lease_duration).append("\n");

        return strBuffer.toString();
    }

}
