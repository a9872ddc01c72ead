// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ProtocolVersion_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ProtocolVersion_t implements Copyable, Serializable {

    public byte major = (byte) 0;
    public byte minor = (byte) 0;

    public ProtocolVersion_t() {

    }

    public ProtocolVersion_t(ProtocolVersion_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ProtocolVersion_t self;
        self = new ProtocolVersion_t();
        self.clear();
        return self;
    }

    public void clear() {
        major = (byte) 0;
        minor = (byte) 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ProtocolVersion_t otherObj = (ProtocolVersion_t)o;
        if(major != otherObj.major) {
            return false;
        }
        if(minor != otherObj.minor) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) major;
        __result += (int) minor;
        return __result;
    }

    public Object copy_from(Object src) {

        ProtocolVersion_t typedSrc = (ProtocolVersion_t) src;
        ProtocolVersion_t typedDst = this;

        typedDst.major = typedSrc.major;
        typedDst.minor = typedSrc.minor;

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
        strBuffer.append("major: ").append(major).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("minor: ").append(minor).append("\n");

        return strBuffer.toString();
    }

}
