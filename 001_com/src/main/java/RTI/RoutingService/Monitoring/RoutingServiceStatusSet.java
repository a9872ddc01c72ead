/*
 * Holds one status snapshot of a routing service and its host: a name, uptimes, host memory totals
 * and six StatisticVariable samples. create() builds and clears an instance, and the copy
 * constructor fills a new one through copy_from. equals and hashCode work field by field over the
 * same eleven fields. toString renders an indented text block through CdrHelper.printIndent and
 * passes the indent down to each nested StatisticVariable.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RoutingServiceStatusSet implements Copyable, Serializable {

    public String routing_service_name = "";
    public long uptime = 0;
    public long host_uptime = 0;
    public long host_total_memory_kb = 0;
    public long host_total_swap_memory_kb = 0;
    /**
     * Each statistic is built when the object is, so copy_from, equals, hashCode and toString can
     * call methods on these fields without creating them first.
     */
    public StatisticVariable cpu_usage_percentage = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable physical_memory_kb = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable total_memory_kb = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable host_cpu_usage_percentage = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable host_free_memory_kb = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable host_free_swap_memory_kb = (StatisticVariable) StatisticVariable.create();

    public RoutingServiceStatusSet() {

    }

    /**
     * Every field, nested statistics included, comes from other through copy_from, so a null other
     * fails there with a NullPointerException.
     */
    public RoutingServiceStatusSet(RoutingServiceStatusSet other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object, so callers must cast. It clears the new instance after construction, so the
     * nested statistics are reset through their own clear as well.
     */
    public static Object create() {
        RoutingServiceStatusSet self;
        self = new RoutingServiceStatusSet();
        self.clear();
        return self;
    }

    /**
     * Nested statistics are cleared in place rather than replaced, so references already handed
     * out stay attached to this object. The null checks skip any statistic field that was set to
     * null.
     */
    public void clear() {
        routing_service_name = "";
        uptime = 0;
        host_uptime = 0;
        host_total_memory_kb = 0;
        host_total_swap_memory_kb = 0;
        if (cpu_usage_percentage != null) {
            cpu_usage_percentage.clear();
        }
        if (physical_memory_kb != null) {
            physical_memory_kb.clear();
        }
        if (total_memory_kb != null) {
            total_memory_kb.clear();
        }
        if (host_cpu_usage_percentage != null) {
            host_cpu_usage_percentage.clear();
        }
        if (host_free_memory_kb != null) {
            host_free_memory_kb.clear();
        }
        if (host_free_swap_memory_kb != null) {
            host_free_swap_memory_kb.clear();
        }
    }

    /**
     * The getClass test makes an instance of a subclass unequal to a plain RoutingServiceStatusSet
     * even when every field matches. Checks stop at the first field that differs.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RoutingServiceStatusSet otherObj = (RoutingServiceStatusSet)o;
        if(!routing_service_name.equals(otherObj.routing_service_name)) {
            return false;
        }
        if(uptime != otherObj.uptime) {
            return false;
        }
        if(host_uptime != otherObj.host_uptime) {
            return false;
        }
        if(host_total_memory_kb != otherObj.host_total_memory_kb) {
            return false;
        }
        if(host_total_swap_memory_kb != otherObj.host_total_swap_memory_kb) {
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
        if(!host_cpu_usage_percentage.equals(otherObj.host_cpu_usage_percentage)) {
            return false;
        }
        if(!host_free_memory_kb.equals(otherObj.host_free_memory_kb)) {
            return false;
        }
        if(!host_free_swap_memory_kb.equals(otherObj.host_free_swap_memory_kb)) {
            return false;
        }

        return true;
    }

    /**
     * Sums one term per field that equals compares, so equal objects give equal hashes. Casting a
     * long keeps only its low 32 bits: an uptime of 4294967297 (2^32 + 1) adds 1, the same as an
     * uptime of 1. The sum may overflow, and it wraps silently.
     */
    public int hashCode() {
        int __result = 0;
        __result += routing_service_name.hashCode();
        __result += (int) uptime;
        __result += (int) host_uptime;
        __result += (int) host_total_memory_kb;
        __result += (int) host_total_swap_memory_kb;
        __result += cpu_usage_percentage.hashCode();
        __result += physical_memory_kb.hashCode();
        __result += total_memory_kb.hashCode();
        __result += host_cpu_usage_percentage.hashCode();
        __result += host_free_memory_kb.hashCode();
        __result += host_free_swap_memory_kb.hashCode();
        return __result;
    }

    /**
     * The cast throws ClassCastException when src is not a RoutingServiceStatusSet. The name is
     * copied by reference, and a String cannot be changed, so the two objects can share it.
     * Returns this so the call can be chained.
     */
    public Object copy_from(Object src) {

        RoutingServiceStatusSet typedSrc = (RoutingServiceStatusSet) src;
        RoutingServiceStatusSet typedDst = this;

        typedDst.routing_service_name = typedSrc.routing_service_name;
        typedDst.uptime = typedSrc.uptime;
        typedDst.host_uptime = typedSrc.host_uptime;
        typedDst.host_total_memory_kb = typedSrc.host_total_memory_kb;
        typedDst.host_total_swap_memory_kb = typedSrc.host_total_swap_memory_kb;
        // Each nested field is replaced by whatever its own copy_from returns, so this object
        // holds the result of that call rather than the source's instance.
        typedDst.cpu_usage_percentage = (StatisticVariable) typedDst.cpu_usage_percentage.copy_from(typedSrc.cpu_usage_percentage);
        typedDst.physical_memory_kb = (StatisticVariable) typedDst.physical_memory_kb.copy_from(typedSrc.physical_memory_kb);
        typedDst.total_memory_kb = (StatisticVariable) typedDst.total_memory_kb.copy_from(typedSrc.total_memory_kb);
        typedDst.host_cpu_usage_percentage = (StatisticVariable) typedDst.host_cpu_usage_percentage.copy_from(typedSrc.host_cpu_usage_percentage);
        typedDst.host_free_memory_kb = (StatisticVariable) typedDst.host_free_memory_kb.copy_from(typedSrc.host_free_memory_kb);
        typedDst.host_free_swap_memory_kb = (StatisticVariable) typedDst.host_free_swap_memory_kb.copy_from(typedSrc.host_free_swap_memory_kb);

        return this;
    }

    /**
     * Passes an empty, non-null desc, so the output still begins with a header line holding only
     * ":", followed by the fields one indent level deeper.
     */
    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc drops the header line. The fields are still printed at indent+1, one level
        // below where the header would have been.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("routing_service_name: ").append(routing_service_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("uptime: ").append(uptime).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("host_uptime: ").append(host_uptime).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("host_total_memory_kb: ").append(host_total_memory_kb).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("host_total_swap_memory_kb: ").append(host_total_swap_memory_kb).append("\n");
        // Each nested statistic writes its own block, one level below this object's indent, with
        // its field name and a trailing space as the description.
        strBuffer.append(cpu_usage_percentage.toString("cpu_usage_percentage ", indent+1));
        strBuffer.append(physical_memory_kb.toString("physical_memory_kb ", indent+1));
        strBuffer.append(total_memory_kb.toString("total_memory_kb ", indent+1));
        strBuffer.append(host_cpu_usage_percentage.toString("host_cpu_usage_percentage ", indent+1));
        strBuffer.append(host_free_memory_kb.toString("host_free_memory_kb ", indent+1));
        strBuffer.append(host_free_swap_memory_kb.toString("host_free_swap_memory_kb ", indent+1));

        return strBuffer.toString();
    }

}
