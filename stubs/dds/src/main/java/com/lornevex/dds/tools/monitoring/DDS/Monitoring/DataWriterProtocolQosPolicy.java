// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DataWriterProtocolQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterProtocolQosPolicy implements Copyable, Serializable {

    public GUID_t virtual_guid = (GUID_t) GUID_t.create();
    public boolean disable_positive_acks = false;

    public DataWriterProtocolQosPolicy() {

    }

    public DataWriterProtocolQosPolicy(DataWriterProtocolQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterProtocolQosPolicy self;
        self = new DataWriterProtocolQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (virtual_guid != null) {
            virtual_guid.clear();
        }
        disable_positive_acks = false;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DataWriterProtocolQosPolicy otherObj = (DataWriterProtocolQosPolicy)o;
        if(!virtual_guid.equals(otherObj.virtual_guid)) {
            return false;
        }
        if(disable_positive_acks != otherObj.disable_positive_acks) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += virtual_guid.hashCode();
        __result += (disable_positive_acks == true) ? 1 : 0;
        return __result;
    }

    public Object copy_from(Object src) {

        DataWriterProtocolQosPolicy typedSrc = (DataWriterProtocolQosPolicy) src;
        DataWriterProtocolQosPolicy typedDst = this;

        typedDst.virtual_guid = (GUID_t) typedDst.virtual_guid.copy_from(typedSrc.virtual_guid);
        typedDst.disable_positive_acks = typedSrc.disable_positive_acks;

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

        strBuffer.append(virtual_guid.toString("virtual_guid ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("disable_positive_acks: ").append(disable_positive_acks).append("\n");

        return strBuffer.toString();
    }

}
