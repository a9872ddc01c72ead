/*
 * Holds one periodic monitoring record made of two statistic variables, one for incoming samples
 * per second and one for incoming bytes per second, plus a network performance record, and gives
 * that record value behavior. create builds an instance and clears all three members. copy_from
 * and the copy constructor pass each source member to the matching member's own copy_from. equals
 * and hashCode compare the three members, and toString prints them as an indented tree. The CDR
 * type plugin in this package creates, clears and fills these objects when reading samples.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TopicGroupPeriodic implements Copyable, Serializable {

    /**
     * equals, hashCode, copy_from and toString dereference these three fields directly, so they
     * depend on the fields staying non-null. Only clear checks for null.
     */
    public RTI.Service.Monitoring.StatisticVariable in_samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public RTI.Service.Monitoring.StatisticVariable in_bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) RTI.Service.Monitoring.StatisticVariable.create();
    public NetworkPerformance network_performance = (NetworkPerformance) NetworkPerformance.create();

    public TopicGroupPeriodic() {

    }

    public TopicGroupPeriodic(TopicGroupPeriodic other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TopicGroupPeriodic self;
        self = new TopicGroupPeriodic();
        // Resets all three freshly built members to their cleared values, so create returns a
        // zeroed record.
        self.clear();
        return self;
    }

    public void clear() {
        if (in_samples_per_sec != null) {
            in_samples_per_sec.clear();
        }
        if (in_bytes_per_sec != null) {
            in_bytes_per_sec.clear();
        }
        if (network_performance != null) {
            network_performance.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // An exact class match is required, so a subclass instance never equals a plain
        // TopicGroupPeriodic.
        if(getClass() != o.getClass()) {
            return false;
        }

        TopicGroupPeriodic otherObj = (TopicGroupPeriodic)o;
        if(!in_samples_per_sec.equals(otherObj.in_samples_per_sec)) {
            return false;
        }
        if(!in_bytes_per_sec.equals(otherObj.in_bytes_per_sec)) {
            return false;
        }
        if(!network_performance.equals(otherObj.network_performance)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // This is the sum of the member hash codes, so two records that are equal member by member
        // always get the same hash.
        int __result = 0;
        __result += in_samples_per_sec.hashCode();
        __result += in_bytes_per_sec.hashCode();
        __result += network_performance.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        TopicGroupPeriodic typedSrc = (TopicGroupPeriodic) src;
        TopicGroupPeriodic typedDst = this;

        // Each member's copy_from is given the source's matching member, and its return value
        // replaces the field. A null src fails on the cast dereference below.
        typedDst.in_samples_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.in_samples_per_sec.copy_from(typedSrc.in_samples_per_sec);
        typedDst.in_bytes_per_sec = (RTI.Service.Monitoring.StatisticVariable) typedDst.in_bytes_per_sec.copy_from(typedSrc.in_bytes_per_sec);
        typedDst.network_performance = (NetworkPerformance) typedDst.network_performance.copy_from(typedSrc.network_performance);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the heading line. The members are still printed one level deeper, at
        // indent+1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(in_samples_per_sec.toString("in_samples_per_sec ", indent+1));
        strBuffer.append(in_bytes_per_sec.toString("in_bytes_per_sec ", indent+1));
        strBuffer.append(network_performance.toString("network_performance ", indent+1));

        return strBuffer.toString();
    }

}
