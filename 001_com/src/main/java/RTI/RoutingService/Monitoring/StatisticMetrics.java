/*
 * Holds one set of summary statistics as a mutable value with six public fields: two 64-bit
 * counters (period_ms and count) and four floats. create() builds an instance with every field
 * cleared, and copy_from duplicates one; the copy constructor and the sequence type both reuse
 * copy_from. Instances compare field by field and print as indented text. The type-support class
 * reads and writes these same six fields in this order.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class StatisticMetrics implements Copyable, Serializable {

    public long period_ms = 0;
    public long count = 0;
    public float mean = 0;
    public float minimum = 0;
    public float maximum = 0;
    public float std_dev = 0;

    public StatisticMetrics() {

    }

    /**
     * Starts from the all-zero defaults and then overwrites every field from other; a null other
     * throws NullPointerException inside copy_from.
     */
    public StatisticMetrics(StatisticMetrics other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object so it fits the generic create hooks of the sequence and type-support code;
     * clear() leaves every field at zero.
     */
    public static Object create() {
        StatisticMetrics self;
        self = new StatisticMetrics();
        self.clear();
        return self;
    }

    public void clear() {
        period_ms = 0;
        count = 0;
        mean = 0;
        minimum = 0;
        maximum = 0;
        std_dev = 0;
    }

    /**
     * Equal only when the runtime classes are identical and all six fields match; floats compare
     * with !=, so 0.0f and -0.0f count as equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        StatisticMetrics otherObj = (StatisticMetrics)o;
        if(period_ms != otherObj.period_ms) {
            return false;
        }
        if(count != otherObj.count) {
            return false;
        }
        if(mean != otherObj.mean) {
            return false;
        }
        if(minimum != otherObj.minimum) {
            return false;
        }
        if(maximum != otherObj.maximum) {
            return false;
        }
        if(std_dev != otherObj.std_dev) {
            return false;
        }

        return true;
    }

    /**
     * Sums each field cast to int, so floats are truncated and longs keep only their low 32 bits:
     * mean 2.9f adds 2, and period_ms 4294967301 (2^32 + 5) adds 5. Equal objects still hash alike
     * because equal fields truncate alike, and the sum wraps silently on overflow.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) period_ms;
        __result += (int) count;
        __result += (int) mean;
        __result += (int) minimum;
        __result += (int) maximum;
        __result += (int) std_dev;
        return __result;
    }

    /**
     * Overwrites all six fields of this from src and returns this, so callers can store the result
     * directly; an src that is not a StatisticMetrics throws ClassCastException.
     */
    public Object copy_from(Object src) {

        StatisticMetrics typedSrc = (StatisticMetrics) src;
        StatisticMetrics typedDst = this;

        typedDst.period_ms = typedSrc.period_ms;
        typedDst.count = typedSrc.count;
        typedDst.mean = typedSrc.mean;
        typedDst.minimum = typedSrc.minimum;
        typedDst.maximum = typedSrc.maximum;
        typedDst.std_dev = typedSrc.std_dev;

        return this;
    }

    /**
     * Passes an empty description rather than null, so the output still starts with a heading line
     * holding just a colon.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line, and each field goes on its own line one indent level
     * deeper than the heading; for example, toString("stats", 1) prints "stats:" at level 1 and
     * the fields at level 2.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("period_ms: ").append(period_ms).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("count: ").append(count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("mean: ").append(mean).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("minimum: ").append(minimum).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("maximum: ").append(maximum).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("std_dev: ").append(std_dev).append("\n");

        return strBuffer.toString();
    }

}
