// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ReliabilityQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ReliabilityQosPolicy implements Copyable, Serializable {

    public ReliabilityQosPolicyKind kind = ReliabilityQosPolicyKind.create();
    public Duration_t max_blocking_time = (Duration_t) Duration_t.create();
    public ReliabilityQosPolicyAcknowledgmentModeKind acknowledgementKind = ReliabilityQosPolicyAcknowledgmentModeKind.create();
    public InstanceStateConsistencyKind instance_state_consistency_kind = InstanceStateConsistencyKind.create();
    public boolean exact_reliability_kind_match = false;

    public ReliabilityQosPolicy() {

    }

    public ReliabilityQosPolicy(ReliabilityQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ReliabilityQosPolicy self;
        self = new ReliabilityQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        kind = ReliabilityQosPolicyKind.create();
        if (max_blocking_time != null) {
            max_blocking_time.clear();
        }
        acknowledgementKind = ReliabilityQosPolicyAcknowledgmentModeKind.create();
        instance_state_consistency_kind = InstanceStateConsistencyKind.create();
        exact_reliability_kind_match = false;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ReliabilityQosPolicy otherObj = (ReliabilityQosPolicy)o;
        if(kind != otherObj.kind) {
            return false;
        }
        if(!max_blocking_time.equals(otherObj.max_blocking_time)) {
            return false;
        }
        if(acknowledgementKind != otherObj.acknowledgementKind) {
            return false;
        }
        if(instance_state_consistency_kind != otherObj.instance_state_consistency_kind) {
            return false;
        }
        if(exact_reliability_kind_match != otherObj.exact_reliability_kind_match) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += kind.hashCode();
        __result += max_blocking_time.hashCode();
        __result += acknowledgementKind.hashCode();
        __result += instance_state_consistency_kind.hashCode();
        __result += (exact_reliability_kind_match == true) ? 1 : 0;
        return __result;
    }

    public Object copy_from(Object src) {

        ReliabilityQosPolicy typedSrc = (ReliabilityQosPolicy) src;
        ReliabilityQosPolicy typedDst = this;

        typedDst.kind = typedSrc.kind;
        typedDst.max_blocking_time = (Duration_t) typedDst.max_blocking_time.copy_from(typedSrc.max_blocking_time);
        typedDst.acknowledgementKind = typedSrc.acknowledgementKind;
        typedDst.instance_state_consistency_kind = typedSrc.instance_state_consistency_kind;
        typedDst.exact_reliability_kind_match = typedSrc.exact_reliability_kind_match;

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
        strBuffer.append(max_blocking_time.toString("max_blocking_time ", indent+1));
        strBuffer.append(acknowledgementKind.toString("acknowledgementKind ", indent+1));
        strBuffer.append(instance_state_consistency_kind.toString("instance_state_consistency_kind ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("exact_reliability_kind_match: ").append(exact_reliability_kind_match).append("\n");

        return strBuffer.toString();
    }

}
