// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::PartitionQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PartitionQosPolicy implements Copyable, Serializable {

    public com.lornevex.dds.infrastructure.StringSeq name = new com.lornevex.dds.infrastructure.StringSeq((64));

    public PartitionQosPolicy() {

    }

    public PartitionQosPolicy(PartitionQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        PartitionQosPolicy self;
        self = new PartitionQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (name != null) {
            name.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        PartitionQosPolicy otherObj = (PartitionQosPolicy)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        PartitionQosPolicy typedSrc = (PartitionQosPolicy) src;
        PartitionQosPolicy typedDst = this;

        typedDst.name.copy_from(typedSrc.name);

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
        strBuffer.append("name:\n");
        for (int i = 0; i < name.size(); i++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("[" + i + "]: ").append(name.get(i)).append("\n");
        }

        return strBuffer.toString();
    }

}
