// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::LifespanQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class LifespanQosPolicy implements Copyable, Serializable {

    public Duration_t duration = (Duration_t) Duration_t.create();

    public LifespanQosPolicy() {

    }

    public LifespanQosPolicy(LifespanQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        LifespanQosPolicy self;
        self = new LifespanQosPolicy();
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

        LifespanQosPolicy otherObj = (LifespanQosPolicy)o;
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

        LifespanQosPolicy typedSrc = (LifespanQosPolicy) src;
        LifespanQosPolicy typedDst = this;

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
