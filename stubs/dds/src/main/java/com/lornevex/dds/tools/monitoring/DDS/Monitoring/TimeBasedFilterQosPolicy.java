// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TimeBasedFilterQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TimeBasedFilterQosPolicy implements Copyable, Serializable {

    public Duration_t minimum_separation = (Duration_t) Duration_t.create();

    public TimeBasedFilterQosPolicy() {

    }

    public TimeBasedFilterQosPolicy(TimeBasedFilterQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TimeBasedFilterQosPolicy self;
        self = new TimeBasedFilterQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (minimum_separation != null) {
            minimum_separation.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        TimeBasedFilterQosPolicy otherObj = (TimeBasedFilterQosPolicy)o;
        if(!minimum_separation.equals(otherObj.minimum_separation)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += minimum_separation.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        TimeBasedFilterQosPolicy typedSrc = (TimeBasedFilterQosPolicy) src;
        TimeBasedFilterQosPolicy typedDst = this;

        typedDst.minimum_separation = (Duration_t) typedDst.minimum_separation.copy_from(typedSrc.minimum_separation);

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

        strBuffer.append(minimum_separation.toString("minimum_separation ", indent+1));

        return strBuffer.toString();
    }

}
