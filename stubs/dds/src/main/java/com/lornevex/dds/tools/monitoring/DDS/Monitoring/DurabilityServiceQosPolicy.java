// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DurabilityServiceQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DurabilityServiceQosPolicy implements Copyable, Serializable {

    public Duration_t service_cleanup_delay = (Duration_t) Duration_t.create();
    public HistoryQosPolicyKind history_kind = HistoryQosPolicyKind.create();
    public int history_depth = 0;
    public int max_samples = 0;
    public int max_instances = 0;
    public int max_samples_per_instance = 0;

    public DurabilityServiceQosPolicy() {

    }

    public DurabilityServiceQosPolicy(DurabilityServiceQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DurabilityServiceQosPolicy self;
        self = new DurabilityServiceQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (service_cleanup_delay != null) {
            service_cleanup_delay.clear();
        }
        history_kind = HistoryQosPolicyKind.create();
        history_depth = 0;
        max_samples = 0;
        max_instances = 0;
        max_samples_per_instance = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DurabilityServiceQosPolicy otherObj = (DurabilityServiceQosPolicy)o;
        if(!service_cleanup_delay.equals(otherObj.service_cleanup_delay)) {
            return false;
        }
        if(history_kind != otherObj.history_kind) {
            return false;
        }
        if(history_depth != otherObj.history_depth) {
            return false;
        }
        if(max_samples != otherObj.max_samples) {
            return false;
        }
        if(max_instances != otherObj.max_instances) {
            return false;
        }
        if(max_samples_per_instance != otherObj.max_samples_per_instance) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += service_cleanup_delay.hashCode();
        __result += history_kind.hashCode();
        __result += (int) history_depth;
        __result += (int) max_samples;
        __result += (int) max_instances;
        __result += (int) max_samples_per_instance;
        return __result;
    }

    public Object copy_from(Object src) {

        DurabilityServiceQosPolicy typedSrc = (DurabilityServiceQosPolicy) src;
        DurabilityServiceQosPolicy typedDst = this;

        typedDst.service_cleanup_delay = (Duration_t) typedDst.service_cleanup_delay.copy_from(typedSrc.service_cleanup_delay);
        typedDst.history_kind = typedSrc.history_kind;
        typedDst.history_depth = typedSrc.history_depth;
        typedDst.max_samples = typedSrc.max_samples;
        typedDst.max_instances = typedSrc.max_instances;
        typedDst.max_samples_per_instance = typedSrc.max_samples_per_instance;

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

        strBuffer.append(service_cleanup_delay.toString("service_cleanup_delay ", indent+1));
        strBuffer.append(history_kind.toString("history_kind ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("history_depth: ").append(history_depth).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("max_samples: ").append(max_samples).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("max_instances: ").append(max_instances).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("max_samples_per_instance: ").append(max_samples_per_instance).append("\n");

        return strBuffer.toString();
    }

}
