// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TypeObjectSerializedV1, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TypeObjectSerializedV1 implements Copyable, Serializable {

    public com.lornevex.dds.infrastructure.ByteSeq userData = new com.lornevex.dds.infrastructure.ByteSeq((1048576));

    public TypeObjectSerializedV1() {

    }

    public TypeObjectSerializedV1(TypeObjectSerializedV1 other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TypeObjectSerializedV1 self;
        self = new TypeObjectSerializedV1();
        self.clear();
        return self;
    }

    public void clear() {
        if (userData != null) {
            userData.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        TypeObjectSerializedV1 otherObj = (TypeObjectSerializedV1)o;
        if(!userData.equals(otherObj.userData)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += userData.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        TypeObjectSerializedV1 typedSrc = (TypeObjectSerializedV1) src;
        TypeObjectSerializedV1 typedDst = this;

        typedDst.userData.copy_from(typedSrc.userData);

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
        strBuffer.append("userData:\n");
        for (int i = 0; i < userData.size(); i++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("[" + i + "]: ").append(userData.get(i)).append("\n");
        }

        return strBuffer.toString();
    }

}
