// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::UserDataQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class UserDataQosPolicy implements Copyable, Serializable {

    public com.lornevex.dds.infrastructure.ByteSeq value = new com.lornevex.dds.infrastructure.ByteSeq((65536));

    public UserDataQosPolicy() {

    }

    public UserDataQosPolicy(UserDataQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        UserDataQosPolicy self;
        self = new UserDataQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (value != null) {
            value.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        UserDataQosPolicy otherObj = (UserDataQosPolicy)o;
        if(!value.equals(otherObj.value)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += value.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        UserDataQosPolicy typedSrc = (UserDataQosPolicy) src;
        UserDataQosPolicy typedDst = this;

        typedDst.value.copy_from(typedSrc.value);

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
        strBuffer.append("value:\n");
        for (int i = 0; i < value.size(); i++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("[" + i + "]: ").append(value.get(i)).append("\n");
        }

        return strBuffer.toString();
    }

}
