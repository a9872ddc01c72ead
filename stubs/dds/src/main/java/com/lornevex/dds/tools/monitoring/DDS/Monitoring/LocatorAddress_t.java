// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::LocatorAddress_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class LocatorAddress_t implements Copyable, Serializable {

    public byte[] userData = new byte[16];

    public LocatorAddress_t() {

    }

    public LocatorAddress_t(LocatorAddress_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        LocatorAddress_t self;
        self = new LocatorAddress_t();
        self.clear();
        return self;
    }

    public void clear() {
        for (int i = 0; i < 16; i++) {
            userData[i] = (byte) 0;
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        LocatorAddress_t otherObj = (LocatorAddress_t)o;
        if(!java.util.Arrays.equals(userData, otherObj.userData)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Arrays.hashCode(userData);
        return __result;
    }

    public Object copy_from(Object src) {

        LocatorAddress_t typedSrc = (LocatorAddress_t) src;
        LocatorAddress_t typedDst = this;

        System.arraycopy(typedSrc.userData, 0, typedDst.userData, 0, 16);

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
        strBuffer.append("userData: ").append(java.util.Arrays.toString(userData)).append("\n");

        return strBuffer.toString();
    }

}
