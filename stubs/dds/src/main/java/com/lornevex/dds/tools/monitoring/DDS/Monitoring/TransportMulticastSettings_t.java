// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TransportMulticastSettings_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TransportMulticastSettings_t implements Copyable, Serializable {

    public com.lornevex.dds.infrastructure.StringSeq transports = new com.lornevex.dds.infrastructure.StringSeq((16));
    public String receive_address = "";
    public int receive_port = 0;

    public TransportMulticastSettings_t() {

    }

    public TransportMulticastSettings_t(TransportMulticastSettings_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TransportMulticastSettings_t self;
        self = new TransportMulticastSettings_t();
        self.clear();
        return self;
    }

    public void clear() {
        if (transports != null) {
            transports.clear();
        }
        receive_address = "";
        receive_port = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        TransportMulticastSettings_t otherObj = (TransportMulticastSettings_t)o;
        if(!transports.equals(otherObj.transports)) {
            return false;
        }
        if(!receive_address.equals(otherObj.receive_address)) {
            return false;
        }
        if(receive_port != otherObj.receive_port) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += transports.hashCode();
        __result += receive_address.hashCode();
        __result += (int) receive_port;
        return __result;
    }

    public Object copy_from(Object src) {

        TransportMulticastSettings_t typedSrc = (TransportMulticastSettings_t) src;
        TransportMulticastSettings_t typedDst = this;

        typedDst.transports.copy_from(typedSrc.transports);
        typedDst.receive_address = typedSrc.receive_address;
        typedDst.receive_port = typedSrc.receive_port;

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
        strBuffer.append("transports:\n");
        for (int i = 0; i < transports.size(); i++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("[" + i + "]: ").append(transports.get(i)).append("\n");
        }
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("receive_address: ").append(receive_address).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("receive_port: ").append(receive_port).append("\n");

        return strBuffer.toString();
    }

}
