// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::CompressionSettings_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CompressionSettings_t implements Copyable, Serializable {

    public int compression_ids = 0;
    public int writer_compression_level = 0;
    public int writer_compression_threshold = 0;

    public CompressionSettings_t() {

    }

    public CompressionSettings_t(CompressionSettings_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        CompressionSettings_t self;
        self = new CompressionSettings_t();
        self.clear();
        return self;
    }

    public void clear() {
        compression_ids = 0;
        writer_compression_level = 0;
        writer_compression_threshold = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        CompressionSettings_t otherObj = (CompressionSettings_t)o;
        if(compression_ids != otherObj.compression_ids) {
            return false;
        }
        if(writer_compression_level != otherObj.writer_compression_level) {
            return false;
        }
        if(writer_compression_threshold != otherObj.writer_compression_threshold) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) compression_ids;
        __result += (int) writer_compression_level;
        __result += (int) writer_compression_threshold;
        return __result;
    }

    public Object copy_from(Object src) {

        CompressionSettings_t typedSrc = (CompressionSettings_t) src;
        CompressionSettings_t typedDst = this;

        typedDst.compression_ids = typedSrc.compression_ids;
        typedDst.writer_compression_level = typedSrc.writer_compression_level;
        typedDst.writer_compression_threshold = typedSrc.writer_compression_threshold;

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
        strBuffer.append("compression_ids: ").append(compression_ids).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("writer_compression_level: ").append(writer_compression_level).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("writer_compression_threshold: ").append(writer_compression_threshold).append("\n");

        return strBuffer.toString();
    }

}
