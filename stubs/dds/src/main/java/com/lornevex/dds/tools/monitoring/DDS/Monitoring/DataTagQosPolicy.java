// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DataTagQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataTagQosPolicy implements Copyable, Serializable {

    public TagSeq tags = new TagSeq((64));

    public DataTagQosPolicy() {

    }

    public DataTagQosPolicy(DataTagQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataTagQosPolicy self;
        self = new DataTagQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (tags != null) {
            tags.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DataTagQosPolicy otherObj = (DataTagQosPolicy)o;
        if(!tags.equals(otherObj.tags)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += tags.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DataTagQosPolicy typedSrc = (DataTagQosPolicy) src;
        DataTagQosPolicy typedDst = this;

        typedDst.tags.copy_from(typedSrc.tags);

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
        strBuffer.append("tags:\n");
        for (int i = 0; i < tags.size(); i++) {
            strBuffer.append(((Tag) tags.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
