/*
 * Holds two per-period statistics, a sample rate and a byte rate, each a StatisticVariable built
 * during field initialization, and provides the value operations the type plugin and the sequence
 * call. create() and the copy constructor start from the no-argument constructor, then reset or
 * overwrite the two members in place. copy_from, equals, hashCode and toString all walk the same
 * two fields in the same order. That order matches member IDs 0 and 1 in the type code and the
 * serializer.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OutputPeriodic implements Copyable, Serializable {

    public RTI.Service.Monitoring.StatisticVariable samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public RTI.Service.Monitoring.StatisticVariable bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();

    public OutputPeriodic() {

    }

    public OutputPeriodic(OutputPeriodic other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the type plugin and the sequence; clear() resets both statistics right after
     * construction.
     */
    public static Object create() {
        OutputPeriodic self;
        self = new OutputPeriodic();
        self.clear();
        return self;
    }

    public void clear() {
        if (samples_per_sec != null) {
            samples_per_sec.clear();
        }
        if (bytes_per_sec != null) {
            bytes_per_sec.clear();
        }
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * OutputPeriodic, even with matching statistics.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OutputPeriodic otherObj = (OutputPeriodic)o;
        if(!samples_per_sec.equals(otherObj.samples_per_sec)) {
            return false;
        }
        if(!bytes_per_sec.equals(otherObj.bytes_per_sec)) {
            return false;
        }

        return true;
    }

    /**
     * Sum of the two member hashes, so two objects that are equal under equals above get the same
     * hash.
     */
    public int hashCode() {
        int __result = 0;
        __result += samples_per_sec.hashCode();
        __result += bytes_per_sec.hashCode();
        return __result;
    }

    /**
     * Copies into this object's existing statistic instances and stores whatever their copy_from
     * returns; src must be an OutputPeriodic or the cast throws ClassCastException.
     */
    public Object copy_from(Object src) {

        OutputPeriodic typedSrc = (OutputPeriodic) src;
        OutputPeriodic typedDst = this;

        typedDst.samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.samples_per_sec.copy_from(typedSrc.samples_per_sec);
        typedDst.bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.bytes_per_sec.copy_from(typedSrc.bytes_per_sec);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc leaves out the heading line; each member is printed one indent level deeper than
     * the heading.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(samples_per_sec.toString("samples_per_sec ", indent+1));
        strBuffer.append(bytes_per_sec.toString("bytes_per_sec ", indent+1));

        return strBuffer.toString();
    }

}
