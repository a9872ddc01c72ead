// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::EndpointTrustAlgorithmInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EndpointTrustAlgorithmInfo implements Copyable, Serializable {

    public EndpointTrustInterceptorAlgorithmInfo interceptor = (EndpointTrustInterceptorAlgorithmInfo) EndpointTrustInterceptorAlgorithmInfo.create();

    public EndpointTrustAlgorithmInfo() {

    }

    public EndpointTrustAlgorithmInfo(EndpointTrustAlgorithmInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        EndpointTrustAlgorithmInfo self;
        self = new EndpointTrustAlgorithmInfo();
        self.clear();
        return self;
    }

    public void clear() {
        if (interceptor != null) {
            interceptor.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        EndpointTrustAlgorithmInfo otherObj = (EndpointTrustAlgorithmInfo)o;
        if(!interceptor.equals(otherObj.interceptor)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += interceptor.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        EndpointTrustAlgorithmInfo typedSrc = (EndpointTrustAlgorithmInfo) src;
        EndpointTrustAlgorithmInfo typedDst = this;

        typedDst.interceptor = (EndpointTrustInterceptorAlgorithmInfo) typedDst.interceptor.copy_from(typedSrc.interceptor);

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

        strBuffer.append(interceptor.toString("interceptor ", indent+1));

        return strBuffer.toString();
    }

}
