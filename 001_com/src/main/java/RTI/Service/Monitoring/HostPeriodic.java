/*
 * Holds one periodic host sample: uptime in seconds and three StatisticVariable members for CPU
 * use, free memory and free swap. The nested members are created along with the object. clear and
 * copy_from reuse them rather than replacing them, so both expect them to be non-null. equals,
 * hashCode and toString walk the four members in the same order as the type description and the
 * serializer.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class HostPeriodic implements Copyable, Serializable {

    /**
     * The type description maps this member to an unsigned 64-bit integer. A Java long holds the
     * same bits, so values above Long.MAX_VALUE show as negative here.
     */
    public long uptime_sec = 0;
    public StatisticVariable cpu_usage_percentage = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable free_memory_kb = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable free_swap_memory_kb = (StatisticVariable) StatisticVariable.create();

    public HostPeriodic() {

    }

    /**
     * this() runs first so that the three nested objects exist before copy_from copies into them.
     */
    public HostPeriodic(HostPeriodic other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        HostPeriodic self;
        self = new HostPeriodic();
        self.clear();
        return self;
    }

    public void clear() {
        uptime_sec = 0;
        if (cpu_usage_percentage != null) {
            cpu_usage_percentage.clear();
        }
        if (free_memory_kb != null) {
            free_memory_kb.clear();
        }
        if (free_swap_memory_kb != null) {
            free_swap_memory_kb.clear();
        }
    }

    /**
     * The class must match exactly, so a subclass instance never equals a HostPeriodic. Nested
     * members are compared with their own equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        HostPeriodic otherObj = (HostPeriodic)o;
        if(uptime_sec != otherObj.uptime_sec) {
            return false;
        }
        if(!cpu_usage_percentage.equals(otherObj.cpu_usage_percentage)) {
            return false;
        }
        if(!free_memory_kb.equals(otherObj.free_memory_kb)) {
            return false;
        }
        if(!free_swap_memory_kb.equals(otherObj.free_swap_memory_kb)) {
            return false;
        }

        return true;
    }

    /**
     * Sums the member hashes. The cast keeps only the low 32 bits of uptime_sec, so 4294967297
     * (2^32 + 1) adds 1. Equal objects give equal sums because equals checks the same four
     * members.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) uptime_sec;
        __result += cpu_usage_percentage.hashCode();
        __result += free_memory_kb.hashCode();
        __result += free_swap_memory_kb.hashCode();
        return __result;
    }

    /**
     * Copies into the existing nested objects and keeps whatever their copy_from returns. src must
     * be a HostPeriodic, or the cast throws ClassCastException.
     */
    public Object copy_from(Object src) {

        HostPeriodic typedSrc = (HostPeriodic) src;
        HostPeriodic typedDst = this;

        typedDst.uptime_sec = typedSrc.uptime_sec;
        typedDst.cpu_usage_percentage = (StatisticVariable) typedDst.cpu_usage_percentage.copy_from(typedSrc.cpu_usage_percentage);
        typedDst.free_memory_kb = (StatisticVariable) typedDst.free_memory_kb.copy_from(typedSrc.free_memory_kb);
        typedDst.free_swap_memory_kb = (StatisticVariable) typedDst.free_swap_memory_kb.copy_from(typedSrc.free_swap_memory_kb);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line. Members are printed one level deeper than indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("uptime_sec: ").append(uptime_sec).append("\n");
        strBuffer.append(cpu_usage_percentage.toString("cpu_usage_percentage ", indent+1));
        strBuffer.append(free_memory_kb.toString("free_memory_kb ", indent+1));
        strBuffer.append(free_swap_memory_kb.toString("free_swap_memory_kb ", indent+1));

        return strBuffer.toString();
    }

}
