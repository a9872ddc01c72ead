// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantTrustInterceptorAlgorithmInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ParticipantTrustInterceptorAlgorithmInfo implements Copyable, Serializable {

    public int supported_mask = 0;
    public int builtin_endpoints_required_mask = 0;
    public int builtin_kx_endpoints_required_mask = 0;
    public int user_endpoints_default_required_mask = 0;

    public ParticipantTrustInterceptorAlgorithmInfo() {

    }

    public ParticipantTrustInterceptorAlgorithmInfo(ParticipantTrustInterceptorAlgorithmInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ParticipantTrustInterceptorAlgorithmInfo self;
        self = new ParticipantTrustInterceptorAlgorithmInfo();
        self.clear();
        return self;
    }

    public void clear() {
        supported_mask = 0;
        builtin_endpoints_required_mask = 0;
        builtin_kx_endpoints_required_mask = 0;
        user_endpoints_default_required_mask = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ParticipantTrustInterceptorAlgorithmInfo otherObj = (ParticipantTrustInterceptorAlgorithmInfo)o;
        if(supported_mask != otherObj.supported_mask) {
            return false;
        }
        if(builtin_endpoints_required_mask != otherObj.builtin_endpoints_required_mask) {
            return false;
        }
        if(builtin_kx_endpoints_required_mask != otherObj.builtin_kx_endpoints_required_mask) {
            return false;
        }
        if(user_endpoints_default_required_mask != otherObj.user_endpoints_default_required_mask) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) supported_mask;
        __result += (int) builtin_endpoints_required_mask;
        __result += (int) builtin_kx_endpoints_required_mask;
        __result += (int) user_endpoints_default_required_mask;
        return __result;
    }

    public Object copy_from(Object src) {

        ParticipantTrustInterceptorAlgorithmInfo typedSrc = (ParticipantTrustInterceptorAlgorithmInfo) src;
        ParticipantTrustInterceptorAlgorithmInfo typedDst = this;

        typedDst.supported_mask = typedSrc.supported_mask;
        typedDst.builtin_endpoints_required_mask = typedSrc.builtin_endpoints_required_mask;
        typedDst.builtin_kx_endpoints_required_mask = typedSrc.builtin_kx_endpoints_required_mask;
        typedDst.user_endpoints_default_required_mask = typedSrc.user_endpoints_default_required_mask;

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
        strBuffer.append("supported_mask: ").append(supported_mask).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("builtin_endpoints_required_mask: ").append(builtin_endpoints_required_mask).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("builtin_kx_endpoints_required_mask: ").append(builtin_kx_endpoints_required_mask).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("user_endpoints_default_required_mask: ").append(user_endpoints_default_required_mask).append("\n");

        return strBuffer.toString();
    }

}
