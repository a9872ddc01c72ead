// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::VendorId_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class VendorId_t implements Copyable, Serializable {

    public byte[] vendorId = new byte[2];

    public VendorId_t() {

    }

    public VendorId_t(VendorId_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        VendorId_t self;
        self = new VendorId_t();
        self.clear();
        return self;
    }

    public void clear() {
        for (int i = 0; i < 2; i++) {
            vendorId[i] = (byte) 0;
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        VendorId_t otherObj = (VendorId_t)o;
        if(!java.util.Arrays.equals(vendorId, otherObj.vendorId)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Arrays.hashCode(vendorId);
        return __result;
    }

    public Object copy_from(Object src) {

        VendorId_t typedSrc = (VendorId_t) src;
        VendorId_t typedDst = this;

        System.arraycopy(typedSrc.vendorId, 0, typedDst.vendorId, 0, 2);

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
        strBuffer.append("vendorId: ").append(java.util.Arrays.toString(vendorId)).append("\n");

        return strBuffer.toString();
    }

}
