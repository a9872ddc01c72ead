// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantTrustKeyEstablishmentAlgorithmInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ParticipantTrustKeyEstablishmentAlgorithmInfo implements Copyable, Serializable {

    public TrustAlgorithmRequirements shared_secret = (TrustAlgorithmRequirements) TrustAlgorithmRequirements.create();

    public ParticipantTrustKeyEstablishmentAlgorithmInfo() {

    }

    public ParticipantTrustKeyEstablishmentAlgorithmInfo(ParticipantTrustKeyEstablishmentAlgorithmInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ParticipantTrustKeyEstablishmentAlgorithmInfo self;
        self = new ParticipantTrustKeyEstablishmentAlgorithmInfo();
        self.clear();
        return self;
    }

    public void clear() {
        if (shared_secret != null) {
            shared_secret.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ParticipantTrustKeyEstablishmentAlgorithmInfo otherObj = (ParticipantTrustKeyEstablishmentAlgorithmInfo)o;
        if(!shared_secret.equals(otherObj.shared_secret)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += shared_secret.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ParticipantTrustKeyEstablishmentAlgorithmInfo typedSrc = (ParticipantTrustKeyEstablishmentAlgorithmInfo) src;
        ParticipantTrustKeyEstablishmentAlgorithmInfo typedDst = this;

        typedDst.shared_secret = (TrustAlgorithmRequirements) typedDst.shared_secret.copy_from(typedSrc.shared_secret);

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

        strBuffer.append(shared_secret.toString("shared_secret ", indent+1));

        return strBuffer.toString();
    }

}
