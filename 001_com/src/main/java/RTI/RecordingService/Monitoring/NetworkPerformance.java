/*
 * Holds three StatisticVariable members and gives them value semantics. create builds and clears
 * an instance, and copy_from copies into the member objects that already exist. equals and
 * hashCode compare member by member, and toString prints an indented tree. Every operation visits
 * the members in the same fixed order, which is also the order the type code and type support use
 * for member ids 0, 1 and 2.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class NetworkPerformance implements Copyable, Serializable {

    /**
     * Each member starts as a fresh object from the StatisticVariable factory, so a new instance
     * holds no null member unless a caller assigns one.
     */
    public RTI.Service.Monitoring.StatisticVariable samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public RTI.Service.Monitoring.StatisticVariable bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public RTI.Service.Monitoring.StatisticVariable latency_millisec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();

    public NetworkPerformance() {

    }

    /**
     * The field initialisers have already built the member objects, and copy_from fills them from
     * other, which must be a non-null NetworkPerformance.
     */
    public NetworkPerformance(NetworkPerformance other) {
        this();
        copy_from(other);
    }

    /**
     * The factory used by the sequence and the type support; clear resets the members that the
     * field initialisers created.
     */
    public static Object create() {
        NetworkPerformance self;
        self = new NetworkPerformance();
        self.clear();
        return self;
    }

    /**
     * The null checks let clear run even after a caller has set one of the public members to null.
     */
    public void clear() {
        if (samples_per_sec != null) {
            samples_per_sec.clear();
        }
        if (bytes_per_sec != null) {
            bytes_per_sec.clear();
        }
        if (latency_millisec != null) {
            latency_millisec.clear();
        }
    }

    /**
     * Returns true only for an object of exactly this class whose three members are equal in
     * order, so an instance of a subclass never compares equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        NetworkPerformance otherObj = (NetworkPerformance)o;
        if(!samples_per_sec.equals(otherObj.samples_per_sec)) {
            return false;
        }
        if(!bytes_per_sec.equals(otherObj.bytes_per_sec)) {
            return false;
        }
        if(!latency_millisec.equals(otherObj.latency_millisec)) {
            return false;
        }

        return true;
    }

    /**
     * Sums the three member hashes, so objects with equal members get equal hashes.
     */
    public int hashCode() {
        int __result = 0;
        __result += samples_per_sec.hashCode();
        __result += bytes_per_sec.hashCode();
        __result += latency_millisec.hashCode();
        return __result;
    }

    /**
     * Copies into the existing member objects and stores whatever each member's copy_from returns.
     * src must be a non-null NetworkPerformance, otherwise the cast or the member access throws.
     */
    public Object copy_from(Object src) {

        NetworkPerformance typedSrc = (NetworkPerformance) src;
        NetworkPerformance typedDst = this;

        typedDst.samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.samples_per_sec.copy_from(typedSrc.samples_per_sec);
        typedDst.bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.bytes_per_sec.copy_from(typedSrc.bytes_per_sec);
        typedDst.latency_millisec = (RTI.Service.Monitoring.StatisticVariable) typedDst.latency_millisec.copy_from(typedSrc.latency_millisec);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * With a null desc no header line is printed; otherwise desc and a colon appear at indent, and
     * each member prints one level deeper. For example, toString("perf", 1) prints perf: at level
     * 1 and the members at level 2. toString() passes an empty desc, so its first line is only a
     * colon.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(samples_per_sec.toString("samples_per_sec ", indent+1));
        strBuffer.append(bytes_per_sec.toString("bytes_per_sec ", indent+1));
        strBuffer.append(latency_millisec.toString("latency_millisec ", indent+1));

        return strBuffer.toString();
    }

}
