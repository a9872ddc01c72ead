// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::LatencyBudgetQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class LatencyBudgetQosPolicy implements Copyable, Serializable {

    public Duration_t duration = (Duration_t) Duration_t.create();

    public LatencyBudgetQosPolicy() {

    }

    public LatencyBudgetQosPolicy(LatencyBudgetQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        LatencyBudgetQosPolicy self;
        self = new LatencyBudgetQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (duration != null) {
            duration.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        LatencyBudgetQosPolicy otherObj = (LatencyBudgetQosPolicy)o;
        if(!duration.equals(otherObj.duration)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += duration.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        LatencyBudgetQosPolicy typedSrc = (LatencyBudgetQosPolicy) src;
        LatencyBudgetQosPolicy typedDst = this;

        typedDst.duration = (Duration_t) typedDst.duration.copy_from(typedSrc.duration);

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

        strBuffer.append(duration.toString("duration ", indent+1));

        return strBuffer.toString();
    }

}
