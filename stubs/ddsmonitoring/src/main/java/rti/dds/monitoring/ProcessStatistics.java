// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::ProcessStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ProcessStatistics implements Copyable, Serializable {

    public CyneVo.Duration_t user_cpu_time = (CyneVo.Duration_t) CyneVo.Duration_t.create();
    public CyneVo.Duration_t kernel_cpu_time = (CyneVo.Duration_t) CyneVo.Duration_t.create();
    public long physical_memory_bytes = 0;
    public long total_memory_bytes = 0;

    public ProcessStatistics() {

    }

    public ProcessStatistics(ProcessStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ProcessStatistics self;
        self = new ProcessStatistics();
        self.clear();
        return self;
    }

    public void clear() {
        if (user_cpu_time != null) {
            user_cpu_time.clear();
        }
        if (kernel_cpu_time != null) {
            kernel_cpu_time.clear();
        }
        physical_memory_bytes = 0;
        total_memory_bytes = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ProcessStatistics otherObj = (ProcessStatistics)o;
        if(!user_cpu_time.equals(otherObj.user_cpu_time)) {
            return false;
        }
        if(!kernel_cpu_time.equals(otherObj.kernel_cpu_time)) {
            return false;
        }
        if(physical_memory_bytes != otherObj.physical_memory_bytes) {
            return false;
        }
        if(total_memory_bytes != otherObj.total_memory_bytes) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += user_cpu_time.hashCode();
        __result += kernel_cpu_time.hashCode();
        __result += (int) physical_memory_bytes;
        __result += (int) total_memory_bytes;
        return __result;
    }

    public Object copy_from(Object src) {

        ProcessStatistics typedSrc = (ProcessStatistics) src;
        ProcessStatistics typedDst = this;

        typedDst.user_cpu_time = (CyneVo.Duration_t) typedDst.user_cpu_time.copy_from(typedSrc.user_cpu_time);
        typedDst.kernel_cpu_time = (CyneVo.Duration_t) typedDst.kernel_cpu_time.copy_from(typedSrc.kernel_cpu_time);
        typedDst.physical_memory_bytes = typedSrc.physical_memory_bytes;
        typedDst.total_memory_bytes = typedSrc.total_memory_bytes;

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

        strBuffer.append(user_cpu_time.toString("user_cpu_time ", indent+1));
        strBuffer.append(kernel_cpu_time.toString("kernel_cpu_time ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("physical_memory_bytes: ").append(physical_memory_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_memory_bytes: ").append(total_memory_bytes).append("\n");

        return strBuffer.toString();
    }

}
