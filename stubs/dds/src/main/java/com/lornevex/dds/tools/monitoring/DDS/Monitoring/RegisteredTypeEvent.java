// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::RegisteredTypeEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RegisteredTypeEvent implements Copyable, Serializable {

    public TypeObjectSerializedV1 type_object_v1 = null;
    public TypeObjectSerializedV2 type_object_v2 = null;

    public RegisteredTypeEvent() {

    }

    public RegisteredTypeEvent(RegisteredTypeEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        RegisteredTypeEvent self;
        self = new RegisteredTypeEvent();
        self.clear();
        return self;
    }

    public void clear() {
        type_object_v1 = null;
        type_object_v2 = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RegisteredTypeEvent otherObj = (RegisteredTypeEvent)o;
        if(!java.util.Objects.equals(type_object_v1, otherObj.type_object_v1)) {
            return false;
        }
        if(!java.util.Objects.equals(type_object_v2, otherObj.type_object_v2)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(type_object_v1);
        __result += java.util.Objects.hashCode(type_object_v2);
        return __result;
    }

    public Object copy_from(Object src) {

        RegisteredTypeEvent typedSrc = (RegisteredTypeEvent) src;
        RegisteredTypeEvent typedDst = this;

        if (typedSrc.type_object_v1 == null) {
            typedDst.type_object_v1 = null;
        } else {
            if (typedDst.type_object_v1 == null) {
                typedDst.type_object_v1 = (TypeObjectSerializedV1) TypeObjectSerializedV1.create();
            }
            typedDst.type_object_v1.copy_from(typedSrc.type_object_v1);
        }
        if (typedSrc.type_object_v2 == null) {
            typedDst.type_object_v2 = null;
        } else {
            if (typedDst.type_object_v2 == null) {
                typedDst.type_object_v2 = (TypeObjectSerializedV2) TypeObjectSerializedV2.create();
            }
            typedDst.type_object_v2.copy_from(typedSrc.type_object_v2);
        }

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
        strBuffer.append("type_object_v1: ").append(type_object_v1).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("type_object_v2: ").append(type_object_v2).append("\n");

        return strBuffer.toString();
    }

}
