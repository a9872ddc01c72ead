/*
 * Holds one monitored statistic: a current publication-period StatisticMetrics plus a history
 * sequence of StatisticMetrics with room for five entries. The copy constructor and the type
 * support's copy_data both go through copy_from, which copies member by member. equals, hashCode
 * and toString all walk the same two fields.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class StatisticVariable implements Copyable, Serializable {

    public StatisticMetrics publication_period_metrics = (StatisticMetrics) StatisticMetrics.create();
    /**
     * Built with an initial maximum of 5, the same bound the type code and the serializer use for
     * this member.
     */
    public StatisticMetricsSeq historical_metrics = new StatisticMetricsSeq((5));

    public StatisticVariable() {

    }

    public StatisticVariable(StatisticVariable other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        StatisticVariable self;
        self = new StatisticVariable();
        // clear() resets both members, so a fresh instance holds cleared metrics and an empty
        // history.
        self.clear();
        return self;
    }

    public void clear() {
        if (publication_period_metrics != null) {
            publication_period_metrics.clear();
        }
        if (historical_metrics != null) {
            historical_metrics.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        StatisticVariable otherObj = (StatisticVariable)o;
        if(!publication_period_metrics.equals(otherObj.publication_period_metrics)) {
            return false;
        }
        if(!historical_metrics.equals(otherObj.historical_metrics)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Summing the two member hashes keeps hashCode consistent with equals, which compares the
        // same two fields.
        __result += publication_period_metrics.hashCode();
        __result += historical_metrics.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        StatisticVariable typedSrc = (StatisticVariable) src;
        StatisticVariable typedDst = this;

        // The result of copy_from is stored back, so the field ends up as whatever object the
        // metrics copy returns.
        typedDst.publication_period_metrics = (StatisticMetrics) typedDst.publication_period_metrics.copy_from(typedSrc.publication_period_metrics);
        typedDst.historical_metrics.copy_from(typedSrc.historical_metrics);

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

        strBuffer.append(publication_period_metrics.toString("publication_period_metrics ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("historical_metrics:\n");
        // Each history entry prints one level below the member heading, labelled with its index,
        // e.g. "[0]".
        for (int i = 0; i < historical_metrics.size(); i++) {
            strBuffer.append(((StatisticMetrics) historical_metrics.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
