// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DeadlineQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DeadlineQosPolicy implements Copyable, Serializable {

    public Duration_t period = (Duration_t) Duration_t.create();

    public DeadlineQosPolicy() {

    }

    public DeadlineQosPolicy(DeadlineQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DeadlineQosPolicy self;
        self = new DeadlineQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (period != null) {
            period.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DeadlineQosPolicy otherObj = (DeadlineQosPolicy)o;
        if(!period.equals(otherObj.period)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += period.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DeadlineQosPolicy typedSrc = (DeadlineQosPolicy) src;
        DeadlineQosPolicy typedDst = this;

        typedDst.period = (Duration_t) typedDst.period.copy_from(typedSrc.period);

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

        strBuffer.append(period.toString("period ", indent+1));

        return strBuffer.toString();
    }

}
