// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::RtpsProtocolInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RtpsProtocolInfo implements Copyable, Serializable {

    public ProtocolVersion_t version = (ProtocolVersion_t) ProtocolVersion_t.create();
    public VendorId_t vendor_id = (VendorId_t) VendorId_t.create();

    public RtpsProtocolInfo() {

    }

    public RtpsProtocolInfo(RtpsProtocolInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        RtpsProtocolInfo self;
        self = new RtpsProtocolInfo();
        self.clear();
        return self;
    }

    public void clear() {
        if (version != null) {
            version.clear();
        }
        if (vendor_id != null) {
            vendor_id.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RtpsProtocolInfo otherObj = (RtpsProtocolInfo)o;
        if(!version.equals(otherObj.version)) {
            return false;
        }
        if(!vendor_id.equals(otherObj.vendor_id)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += version.hashCode();
        __result += vendor_id.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        RtpsProtocolInfo typedSrc = (RtpsProtocolInfo) src;
        RtpsProtocolInfo typedDst = this;

        typedDst.version = (ProtocolVersion_t) typedDst.version.copy_from(typedSrc.version);
        typedDst.vendor_id = (VendorId_t) typedDst.vendor_id.copy_from(typedSrc.vendor_id);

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

        strBuffer.append(version.toString("version ", indent+1));
        strBuffer.append(vendor_id.toString("vendor_id ", indent+1));

        return strBuffer.toString();
    }

}
