// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TransportInfo_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TransportInfo_t implements Copyable, Serializable {

    public int class_id = 0;
    public int message_size_max = 0;

    public TransportInfo_t() {

    }

    public TransportInfo_t(TransportInfo_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TransportInfo_t self;
        self = new TransportInfo_t();
        self.clear();
        return self;
    }

    public void clear() {
        class_id = 0;
        message_size_max = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        TransportInfo_t otherObj = (TransportInfo_t)o;
        if(class_id != otherObj.class_id) {
            return false;
        }
        if(message_size_max != otherObj.message_size_max) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) class_id;
        __result += (int) message_size_max;
        return __result;
    }

    public Object copy_from(Object src) {

        TransportInfo_t typedSrc = (TransportInfo_t) src;
        TransportInfo_t typedDst = this;

        typedDst.class_id = typedSrc.class_id;
        typedDst.message_size_max = typedSrc.message_size_max;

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
        strBuffer.append("class_id: ").append(class_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("message_size_max: ").append(message_size_max).append("\n");

        return strBuffer.toString();
    }

}
