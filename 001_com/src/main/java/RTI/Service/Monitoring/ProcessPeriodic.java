/*
 * Holds one periodic process sample: an uptime counter plus three nested StatisticVariable values.
 * Each nested value is created through StatisticVariable.create(), so none starts null. clear,
 * copy_from, equals, hashCode and toString all walk the same four fields. A new field must
 * therefore be added to each of them, and also to the type code and the type support that encode
 * this class.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ProcessPeriodic implements Copyable, Serializable {

    public long uptime_sec = 0;
    public StatisticVariable cpu_usage_percentage = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable physical_memory_kb = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable total_memory_kb = (StatisticVariable) StatisticVariable.create();

    public ProcessPeriodic() {

    }

    /**
     * The field initializers build fresh nested objects first, and copy_from then overwrites them
     * from other. other must be a non-null ProcessPeriodic, or the cast or field access throws.
     */
    public ProcessPeriodic(ProcessPeriodic other) {
        this();
        copy_from(other);
    }

    /**
     * Returns a new instance after clear(), so the uptime is 0 and each nested variable is cleared
     * in place.
     */
    public static Object create() {
        ProcessPeriodic self;
        self = new ProcessPeriodic();
        self.clear();
        return self;
    }

    public void clear() {
        uptime_sec = 0;
        // The fields are public and can be reassigned, so each nested value is cleared only when
        // it is present.
        if (cpu_usage_percentage != null) {
            cpu_usage_percentage.clear();
        }
        if (physical_memory_kb != null) {
            physical_memory_kb.clear();
        }
        if (total_memory_kb != null) {
            total_memory_kb.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // An exact class match rather than instanceof, so an instance of a subclass never equals a
        // ProcessPeriodic.
        if(getClass() != o.getClass()) {
            return false;
        }

        ProcessPeriodic otherObj = (ProcessPeriodic)o;
        if(uptime_sec != otherObj.uptime_sec) {
            return false;
        }
        if(!cpu_usage_percentage.equals(otherObj.cpu_usage_percentage)) {
            return false;
        }
        if(!physical_memory_kb.equals(otherObj.physical_memory_kb)) {
            return false;
        }
        if(!total_memory_kb.equals(otherObj.total_memory_kb)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The cast keeps only the low 32 bits of the uptime, so 4294967297 adds 1. Equal objects
        // still give equal sums, because equal fields give equal parts.
        __result += (int) uptime_sec;
        __result += cpu_usage_percentage.hashCode();
        __result += physical_memory_kb.hashCode();
        __result += total_memory_kb.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ProcessPeriodic typedSrc = (ProcessPeriodic) src;
        ProcessPeriodic typedDst = this;

        typedDst.uptime_sec = typedSrc.uptime_sec;
        // Each nested value copies into the object already held, and the returned reference
        // replaces the field.
        typedDst.cpu_usage_percentage = (StatisticVariable) typedDst.cpu_usage_percentage.copy_from(typedSrc.cpu_usage_percentage);
        typedDst.physical_memory_kb = (StatisticVariable) typedDst.physical_memory_kb.copy_from(typedSrc.physical_memory_kb);
        typedDst.total_memory_kb = (StatisticVariable) typedDst.total_memory_kb.copy_from(typedSrc.total_memory_kb);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line. Field lines are indented one level deeper than indent,
     * and each nested value prints its own labelled block at that same level.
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
        strBuffer.append(physical_memory_kb.toString("physical_memory_kb ", indent+1));
        strBuffer.append(total_memory_kb.toString("total_memory_kb ", indent+1));

        return strBuffer.toString();
    }

}
