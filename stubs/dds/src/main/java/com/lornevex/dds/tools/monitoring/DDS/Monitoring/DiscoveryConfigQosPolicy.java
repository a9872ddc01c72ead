// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DiscoveryConfigQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DiscoveryConfigQosPolicy implements Copyable, Serializable {

    public Duration_t participant_liveliness_lease_duration = (Duration_t) Duration_t.create();
    public Duration_t locator_reachability_lease_duration = (Duration_t) Duration_t.create();

    public DiscoveryConfigQosPolicy() {

    }

    public DiscoveryConfigQosPolicy(DiscoveryConfigQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DiscoveryConfigQosPolicy self;
        self = new DiscoveryConfigQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (participant_liveliness_lease_duration != null) {
            participant_liveliness_lease_duration.clear();
        }
        if (locator_reachability_lease_duration != null) {
            locator_reachability_lease_duration.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DiscoveryConfigQosPolicy otherObj = (DiscoveryConfigQosPolicy)o;
        if(!participant_liveliness_lease_duration.equals(otherObj.participant_liveliness_lease_duration)) {
            return false;
        }
        if(!locator_reachability_lease_duration.equals(otherObj.locator_reachability_lease_duration)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += participant_liveliness_lease_duration.hashCode();
        __result += locator_reachability_lease_duration.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DiscoveryConfigQosPolicy typedSrc = (DiscoveryConfigQosPolicy) src;
        DiscoveryConfigQosPolicy typedDst = this;

        typedDst.participant_liveliness_lease_duration = (Duration_t) typedDst.participant_liveliness_lease_duration.copy_from(typedSrc.participant_liveliness_lease_duration);
        typedDst.locator_reachability_lease_duration = (Duration_t) typedDst.locator_reachability_lease_duration.copy_from(typedSrc.locator_reachability_lease_duration);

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

        strBuffer.append(participant_liveliness_lease_duration.toString("participant_liveliness_lease_duration ", indent+1));
        strBuffer.append(locator_reachability_lease_duration.toString("locator_reachability_lease_duration ", indent+1));

        return strBuffer.toString();
    }

}
