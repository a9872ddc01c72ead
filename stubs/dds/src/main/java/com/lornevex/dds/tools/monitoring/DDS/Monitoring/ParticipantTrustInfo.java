// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantTrustInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ParticipantTrustInfo implements Copyable, Serializable {

    public ParticipantTrustAlgorithmInfo algorithm = (ParticipantTrustAlgorithmInfo) ParticipantTrustAlgorithmInfo.create();
    public ParticipantTrustProtectionInfo protection = (ParticipantTrustProtectionInfo) ParticipantTrustProtectionInfo.create();

    public ParticipantTrustInfo() {

    }

    public ParticipantTrustInfo(ParticipantTrustInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ParticipantTrustInfo self;
        self = new ParticipantTrustInfo();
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

        ParticipantTrustInfo otherObj = (ParticipantTrustInfo)o;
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

        ParticipantTrustInfo typedSrc = (ParticipantTrustInfo) src;
        ParticipantTrustInfo typedDst = this;

        typedDst.algorithm = (ParticipantTrustAlgorithmInfo) typedDst.algorithm.copy_from(typedSrc.algorithm);
        typedDst.protection = (ParticipantTrustProtectionInfo) typedDst.protection.copy_from(typedSrc.protection);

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
