// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantTrustAlgorithmInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ParticipantTrustAlgorithmInfo implements Copyable, Serializable {

    public ParticipantTrustSignatureAlgorithmInfo signature = (ParticipantTrustSignatureAlgorithmInfo) ParticipantTrustSignatureAlgorithmInfo.create();
    public ParticipantTrustKeyEstablishmentAlgorithmInfo key_establishment = (ParticipantTrustKeyEstablishmentAlgorithmInfo) ParticipantTrustKeyEstablishmentAlgorithmInfo.create();
    public ParticipantTrustInterceptorAlgorithmInfo interceptor = (ParticipantTrustInterceptorAlgorithmInfo) ParticipantTrustInterceptorAlgorithmInfo.create();

    public ParticipantTrustAlgorithmInfo() {

    }

    public ParticipantTrustAlgorithmInfo(ParticipantTrustAlgorithmInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ParticipantTrustAlgorithmInfo self;
        self = new ParticipantTrustAlgorithmInfo();
        self.clear();
        return self;
    }

    public void clear() {
        if (signature != null) {
            signature.clear();
        }
        if (key_establishment != null) {
            key_establishment.clear();
        }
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

        ParticipantTrustAlgorithmInfo otherObj = (ParticipantTrustAlgorithmInfo)o;
        if(!signature.equals(otherObj.signature)) {
            return false;
        }
        if(!key_establishment.equals(otherObj.key_establishment)) {
            return false;
        }
        if(!interceptor.equals(otherObj.interceptor)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += signature.hashCode();
        __result += key_establishment.hashCode();
        __result += interceptor.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ParticipantTrustAlgorithmInfo typedSrc = (ParticipantTrustAlgorithmInfo) src;
        ParticipantTrustAlgorithmInfo typedDst = this;

        typedDst.signature = (ParticipantTrustSignatureAlgorithmInfo) typedDst.signature.copy_from(typedSrc.signature);
        typedDst.key_establishment = (ParticipantTrustKeyEstablishmentAlgorithmInfo) typedDst.key_establishment.copy_from(typedSrc.key_establishment);
        typedDst.interceptor = (ParticipantTrustInterceptorAlgorithmInfo) typedDst.interceptor.copy_from(typedSrc.interceptor);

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

        strBuffer.append(signature.toString("signature ", indent+1));
        strBuffer.append(key_establishment.toString("key_establishment ", indent+1));
        strBuffer.append(interceptor.toString("interceptor ", indent+1));

        return strBuffer.toString();
    }

}
