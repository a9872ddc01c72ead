// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::EndpointTrustInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EndpointTrustInfo implements Copyable, Serializable {

    public EndpointTrustAlgorithmInfo algorithm = (EndpointTrustAlgorithmInfo) EndpointTrustAlgorithmInfo.create();
    public EndpointTrustProtectionInfo protection = (EndpointTrustProtectionInfo) EndpointTrustProtectionInfo.create();

    public EndpointTrustInfo() {

    }

    public EndpointTrustInfo(EndpointTrustInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        EndpointTrustInfo self;
        self = new EndpointTrustInfo();
        self.clear();
        return self;
    }

    public void clear() {
        if (algorithm != null) {
            algorithm.clear();
        }
        if (protection != null) {
            protection.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        EndpointTrustInfo otherObj = (EndpointTrustInfo)o;
        if(!algorithm.equals(otherObj.algorithm)) {
            return false;
        }
        if(!protection.equals(otherObj.protection)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += algorithm.hashCode();
        __result += protection.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        EndpointTrustInfo typedSrc = (EndpointTrustInfo) src;
        EndpointTrustInfo typedDst = this;

        typedDst.algorithm = (EndpointTrustAlgorithmInfo) typedDst.algorithm.copy_from(typedSrc.algorithm);
        typedDst.protection = (EndpointTrustProtectionInfo) typedDst.protection.copy_from(typedSrc.protection);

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

        strBuffer.append(algorithm.toString("algorithm ", indent+1));
        strBuffer.append(protection.toString("protection ", indent+1));

        return strBuffer.toString();
    }

}
