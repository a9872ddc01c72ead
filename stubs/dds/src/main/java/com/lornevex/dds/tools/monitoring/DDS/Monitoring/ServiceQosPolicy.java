// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ServiceQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ServiceQosPolicy implements Copyable, Serializable {

    public ServiceQosPolicyKind kind = ServiceQosPolicyKind.create();

    public ServiceQosPolicy() {

    }

    public ServiceQosPolicy(ServiceQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ServiceQosPolicy self;
        self = new ServiceQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        kind = ServiceQosPolicyKind.create();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ServiceQosPolicy otherObj = (ServiceQosPolicy)o;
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

        ServiceQosPolicy typedSrc = (ServiceQosPolicy) src;
        ServiceQosPolicy typedDst = this;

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
