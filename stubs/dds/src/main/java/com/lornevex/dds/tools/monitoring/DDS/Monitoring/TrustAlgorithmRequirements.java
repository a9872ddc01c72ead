// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TrustAlgorithmRequirements, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TrustAlgorithmRequirements implements Copyable, Serializable {

    public int supported_mask = 0;
    public int required_mask = 0;

    public TrustAlgorithmRequirements() {

    }

    public TrustAlgorithmRequirements(TrustAlgorithmRequirements other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TrustAlgorithmRequirements self;
        self = new TrustAlgorithmRequirements();
        self.clear();
        return self;
    }

    public void clear() {
        supported_mask = 0;
        required_mask = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        TrustAlgorithmRequirements otherObj = (TrustAlgorithmRequirements)o;
        if(supported_mask != otherObj.supported_mask) {
            return false;
        }
        if(required_mask != otherObj.required_mask) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) supported_mask;
        __result += (int) required_mask;
        return __result;
    }

    public Object copy_from(Object src) {

        TrustAlgorithmRequirements typedSrc = (TrustAlgorithmRequirements) src;
        TrustAlgorithmRequirements typedDst = this;

        typedDst.supported_mask = typedSrc.supported_mask;
        typedDst.required_mask = typedSrc.required_mask;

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
        strBuffer.append("required_mask: ").append(required_mask).append("\n");

        return strBuffer.toString();
    }

}
