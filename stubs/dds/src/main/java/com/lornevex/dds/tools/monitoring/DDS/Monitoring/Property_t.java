// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::Property_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Property_t implements Copyable, Serializable {

    public String name = "";
    public String value = "";
    public boolean propagate = false;

    public Property_t() {

    }

    public Property_t(Property_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Property_t self;
        self = new Property_t();
        self.clear();
        return self;
    }

    public void clear() {
        name = "";
        value = "";
        propagate = false;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Property_t otherObj = (Property_t)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!value.equals(otherObj.value)) {
            return false;
        }
        if(propagate != otherObj.propagate) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += value.hashCode();
        __result += (propagate == true) ? 1 : 0;
        return __result;
    }

    public Object copy_from(Object src) {

        Property_t typedSrc = (Property_t) src;
        Property_t typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst.value = typedSrc.value;
        typedDst.propagate = typedSrc.propagate;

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
        strBuffer.append("name: ").append(name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("value: ").append(value).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("propagate: ").append(propagate).append("\n");

        return strBuffer.toString();
    }

}
