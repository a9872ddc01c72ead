// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantTrustSignatureAlgorithmInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ParticipantTrustSignatureAlgorithmInfo implements Copyable, Serializable {

    public TrustAlgorithmRequirements trust_chain = (TrustAlgorithmRequirements) TrustAlgorithmRequirements.create();
    public TrustAlgorithmRequirements message_auth = (TrustAlgorithmRequirements) TrustAlgorithmRequirements.create();

    public ParticipantTrustSignatureAlgorithmInfo() {

    }

    public ParticipantTrustSignatureAlgorithmInfo(ParticipantTrustSignatureAlgorithmInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ParticipantTrustSignatureAlgorithmInfo self;
        self = new ParticipantTrustSignatureAlgorithmInfo();
        self.clear();
        return self;
    }

    public void clear() {
        if (trust_chain != null) {
            trust_chain.clear();
        }
        if (message_auth != null) {
            message_auth.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ParticipantTrustSignatureAlgorithmInfo otherObj = (ParticipantTrustSignatureAlgorithmInfo)o;
        if(!trust_chain.equals(otherObj.trust_chain)) {
            return false;
        }
        if(!message_auth.equals(otherObj.message_auth)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += trust_chain.hashCode();
        __result += message_auth.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ParticipantTrustSignatureAlgorithmInfo typedSrc = (ParticipantTrustSignatureAlgorithmInfo) src;
        ParticipantTrustSignatureAlgorithmInfo typedDst = this;

        typedDst.trust_chain = (TrustAlgorithmRequirements) typedDst.trust_chain.copy_from(typedSrc.trust_chain);
        typedDst.message_auth = (TrustAlgorithmRequirements) typedDst.message_auth.copy_from(typedSrc.message_auth);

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

        strBuffer.append(trust_chain.toString("trust_chain ", indent+1));
        strBuffer.append(message_auth.toString("message_auth ", indent+1));

        return strBuffer.toString();
    }

}
