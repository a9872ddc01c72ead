// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DestinationOrderQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DestinationOrderQosPolicy implements Copyable, Serializable {

    public DestinationOrderQosPolicyKind kind = DestinationOrderQosPolicyKind.create();
    public DestinationOrderQosPolicyScopeKind scope = DestinationOrderQosPolicyScopeKind.create();
    public Duration_t source_timestamp_tolerance = (Duration_t) Duration_t.create();

    public DestinationOrderQosPolicy() {

    }

    public DestinationOrderQosPolicy(DestinationOrderQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DestinationOrderQosPolicy self;
        self = new DestinationOrderQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        kind = DestinationOrderQosPolicyKind.create();
        scope = DestinationOrderQosPolicyScopeKind.create();
        if (source_timestamp_tolerance != null) {
            source_timestamp_tolerance.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DestinationOrderQosPolicy otherObj = (DestinationOrderQosPolicy)o;
        if(kind != otherObj.kind) {
            return false;
        }
        if(scope != otherObj.scope) {
            return false;
        }
        if(!source_timestamp_tolerance.equals(otherObj.source_timestamp_tolerance)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += kind.hashCode();
        __result += scope.hashCode();
        __result += source_timestamp_tolerance.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DestinationOrderQosPolicy typedSrc = (DestinationOrderQosPolicy) src;
        DestinationOrderQosPolicy typedDst = this;

        typedDst.kind = typedSrc.kind;
        typedDst.scope = typedSrc.scope;
        typedDst.source_timestamp_tolerance = (Duration_t) typedDst.source_timestamp_tolerance.copy_from(typedSrc.source_timestamp_tolerance);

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
        strBuffer.append(scope.toString("scope ", indent+1));
        strBuffer.append(source_timestamp_tolerance.toString("source_timestamp_tolerance ", indent+1));

        return strBuffer.toString();
    }

}
