// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::Locator_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Locator_t implements Copyable, Serializable {

    public int kind = 0;
    public int _port = 0;
    public LocatorAddress_t address = (LocatorAddress_t) LocatorAddress_t.create();
    public com.lornevex.dds.infrastructure.ShortSeq encapsulations = new com.lornevex.dds.infrastructure.ShortSeq((8));

    public Locator_t() {

    }

    public Locator_t(Locator_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Locator_t self;
        self = new Locator_t();
        self.clear();
        return self;
    }

    public void clear() {
        kind = 0;
        _port = 0;
        if (address != null) {
            address.clear();
        }
        if (encapsulations != null) {
            encapsulations.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Locator_t otherObj = (Locator_t)o;
        if(kind != otherObj.kind) {
            return false;
        }
        if(_port != otherObj._port) {
            return false;
        }
        if(!address.equals(otherObj.address)) {
            return false;
        }
        if(!encapsulations.equals(otherObj.encapsulations)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) kind;
        __result += (int) _port;
        __result += address.hashCode();
        __result += encapsulations.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        Locator_t typedSrc = (Locator_t) src;
        Locator_t typedDst = this;

        typedDst.kind = typedSrc.kind;
        typedDst._port = typedSrc._port;
        typedDst.address = (LocatorAddress_t) typedDst.address.copy_from(typedSrc.address);
        typedDst.encapsulations.copy_from(typedSrc.encapsulations);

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
        strBuffer.append("kind: ").append(kind).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_port: ").append(_port).append("\n");
        strBuffer.append(address.toString("address ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("encapsulations:\n");
        for (int i = 0; i < encapsulations.size(); i++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("[" + i + "]: ").append(encapsulations.get(i)).append("\n");
        }

        return strBuffer.toString();
    }

}
