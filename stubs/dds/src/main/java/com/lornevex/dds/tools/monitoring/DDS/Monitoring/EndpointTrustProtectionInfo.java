// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::EndpointTrustProtectionInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EndpointTrustProtectionInfo implements Copyable, Serializable {

    public int bitmask = 0;
    public int plugin_bitmask = 0;

    public EndpointTrustProtectionInfo() {

    }

    public EndpointTrustProtectionInfo(EndpointTrustProtectionInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        EndpointTrustProtectionInfo self;
        self = new EndpointTrustProtectionInfo();
        self.clear();
        return self;
    }

    public void clear() {
        bitmask = 0;
        plugin_bitmask = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        EndpointTrustProtectionInfo otherObj = (EndpointTrustProtectionInfo)o;
        if(bitmask != otherObj.bitmask) {
            return false;
        }
        if(plugin_bitmask != otherObj.plugin_bitmask) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) bitmask;
        __result += (int) plugin_bitmask;
        return __result;
    }

    public Object copy_from(Object src) {

        EndpointTrustProtectionInfo typedSrc = (EndpointTrustProtectionInfo) src;
        EndpointTrustProtectionInfo typedDst = this;

        typedDst.bitmask = typedSrc.bitmask;
        typedDst.plugin_bitmask = typedSrc.plugin_bitmask;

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

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("bitmask: ").append(bitmask).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("plugin_bitmask: ").append(plugin_bitmask).append("\n");

        return strBuffer.toString();
    }

}
