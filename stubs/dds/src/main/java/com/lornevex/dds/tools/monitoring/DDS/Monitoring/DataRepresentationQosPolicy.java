// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DataRepresentationQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataRepresentationQosPolicy implements Copyable, Serializable {

    public com.lornevex.dds.infrastructure.ShortSeq value = new com.lornevex.dds.infrastructure.ShortSeq((8));
    public CompressionSettings_t compression_settings = (CompressionSettings_t) CompressionSettings_t.create();

    public DataRepresentationQosPolicy() {

    }

    public DataRepresentationQosPolicy(DataRepresentationQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataRepresentationQosPolicy self;
        self = new DataRepresentationQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (value != null) {
            value.clear();
        }
        if (compression_settings != null) {
            compression_settings.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DataRepresentationQosPolicy otherObj = (DataRepresentationQosPolicy)o;
        if(!value.equals(otherObj.value)) {
            return false;
        }
        if(!compression_settings.equals(otherObj.compression_settings)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += value.hashCode();
        __result += compression_settings.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DataRepresentationQosPolicy typedSrc = (DataRepresentationQosPolicy) src;
        DataRepresentationQosPolicy typedDst = this;

        typedDst.value.copy_from(typedSrc.value);
        typedDst.compression_settings = (CompressionSettings_t) typedDst.compression_settings.copy_from(typedSrc.compression_settings);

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
        strBuffer.append(compression_settings.toString("compression_settings ", indent+1));

        return strBuffer.toString();
    }

}
