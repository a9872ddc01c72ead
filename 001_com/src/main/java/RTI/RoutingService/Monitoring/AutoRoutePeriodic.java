/*
 * Holds five StatisticVariable fields and gives them value semantics: clearing, field-by-field
 * equality and hashing, deep copying into the existing field objects, and indented text output.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class AutoRoutePeriodic implements Copyable, Serializable {

    /**
     * Each field is created eagerly, so a new object never starts with nulls; equals, hashCode,
     * copy_from and toString dereference every field without a null check.
     */
    public RTI.Service.Monitoring.StatisticVariable in_samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public RTI.Service.Monitoring.StatisticVariable in_bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public RTI.Service.Monitoring.StatisticVariable out_samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public RTI.Service.Monitoring.StatisticVariable out_bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public RTI.Service.Monitoring.StatisticVariable latency_millisec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();

    public AutoRoutePeriodic() {

    }

    public AutoRoutePeriodic(AutoRoutePeriodic other) {
        this();
        copy_from(other);
    }

    /**
     * create also clears each field after construction, which the plain constructor does not do.
     */
    public static Object create() {
        AutoRoutePeriodic self;
        self = new AutoRoutePeriodic();
        self.clear();
        return self;
    }

    /**
     * Only clear tolerates a null field, skipping it.
     */
    public void clear() {
        if (in_samples_per_sec != null) {
            in_samples_per_sec.clear();
        }
        if (in_bytes_per_sec != null) {
            in_bytes_per_sec.clear();
        }
        if (out_samples_per_sec != null) {
            out_samples_per_sec.clear();
        }
        if (out_bytes_per_sec != null) {
            out_bytes_per_sec.clear();
        }
        if (latency_millisec != null) {
            latency_millisec.clear();
        }
    }

    /**
     * Comparing getClass makes a subclass instance unequal even when all its fields match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        AutoRoutePeriodic otherObj = (AutoRoutePeriodic)o;
        if(!in_samples_per_sec.equals(otherObj.in_samples_per_sec)) {
            return false;
        }
        if(!in_bytes_per_sec.equals(otherObj.in_bytes_per_sec)) {
            return false;
        }
        if(!out_samples_per_sec.equals(otherObj.out_samples_per_sec)) {
            return false;
        }
        if(!out_bytes_per_sec.equals(otherObj.out_bytes_per_sec)) {
            return false;
        }
        if(!latency_millisec.equals(otherObj.latency_millisec)) {
            return false;
        }

        return true;
    }

    /**
     * Summing the field hashes keeps equal objects hashing alike; values swapped between two
     * fields give the same sum.
     */
    public int hashCode() {
        int __result = 0;
        __result += in_samples_per_sec.hashCode();
        __result += in_bytes_per_sec.hashCode();
        __result += out_samples_per_sec.hashCode();
        __result += out_bytes_per_sec.hashCode();
        __result += latency_millisec.hashCode();
        return __result;
    }

    /**
     * Copies into this object's own field objects and keeps what each copy_from returns; src must
     * be an AutoRoutePeriodic or the cast throws.
     */
    public Object copy_from(Object src) {

        AutoRoutePeriodic typedSrc = (AutoRoutePeriodic) src;
        AutoRoutePeriodic typedDst = this;

        typedDst.in_samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.in_samples_per_sec.copy_from(typedSrc.in_samples_per_sec);
        typedDst.in_bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.in_bytes_per_sec.copy_from(typedSrc.in_bytes_per_sec);
        typedDst.out_samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.out_samples_per_sec.copy_from(typedSrc.out_samples_per_sec);
        typedDst.out_bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.out_bytes_per_sec.copy_from(typedSrc.out_bytes_per_sec);
        typedDst.latency_millisec = (RTI.Service.Monitoring.StatisticVariable) typedDst.latency_millisec.copy_from(typedSrc.latency_millisec);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line, and each field prints one level deeper, so toString()
     * starts with a bare ":" line at indent 0.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(in_samples_per_sec.toString("in_samples_per_sec ", indent+1));
        strBuffer.append(in_bytes_per_sec.toString("in_bytes_per_sec ", indent+1));
        strBuffer.append(out_samples_per_sec.toString("out_samples_per_sec ", indent+1));
        strBuffer.append(out_bytes_per_sec.toString("out_bytes_per_sec ", indent+1));
        strBuffer.append(latency_millisec.toString("latency_millisec ", indent+1));

        return strBuffer.toString();
    }

}
