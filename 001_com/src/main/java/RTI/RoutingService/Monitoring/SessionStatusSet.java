/*
 * Holds one monitoring sample with three text fields and five nested StatisticVariable values, and
 * gives it value behaviour for the DDS type plugin. clear resets it, copy_from fills it from
 * another instance, equals and hashCode use all eight fields, and toString prints them indented.
 * SessionStatusSetTypeSupport builds instances with create, copies them with copy_from, and fills
 * them member by member when reading. SessionStatusSetSeq reuses instances the same way. The five
 * nested values start out non-null, and copy_from copies into the nested objects already held
 * instead of assigning the source's references.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SessionStatusSet implements Copyable, Serializable {

    public String name = "";
    public String routing_service_name = "";
    public String domain_route_name = "";
    /**
     * Each statistic field is built at construction, so equals, hashCode, copy_from and toString
     * can call it without a null check, as long as no one assigns null to it.
     */
    public StatisticVariable input_samples_per_s = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable input_bytes_per_s = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable output_samples_per_s = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable output_bytes_per_s = (StatisticVariable) StatisticVariable.create();
    public StatisticVariable latency_s = (StatisticVariable) StatisticVariable.create();

    public SessionStatusSet() {

    }

    /**
     * Copy constructor: the statistics already created by the field initialisers are the targets
     * that copy_from fills, so the new object shares no nested object with other.
     */
    public SessionStatusSet(SessionStatusSet other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object so that generic factories, such as SessionStatusSetTypeSupport.create_data
     * and SessionStatusSetSeq.copy_from, can use it; clear runs on an object that is already at
     * its defaults.
     */
    public static Object create() {
        SessionStatusSet self;
        self = new SessionStatusSet();
        self.clear();
        return self;
    }

    /**
     * Only clear guards against null statistic fields; a nulled field is skipped here and keeps
     * the value null.
     */
    public void clear() {
        name = "";
        routing_service_name = "";
        domain_route_name = "";
        if (input_samples_per_s != null) {
            input_samples_per_s.clear();
        }
        if (input_bytes_per_s != null) {
            input_bytes_per_s.clear();
        }
        if (output_samples_per_s != null) {
            output_samples_per_s.clear();
        }
        if (output_bytes_per_s != null) {
            output_bytes_per_s.clear();
        }
        if (latency_s != null) {
            latency_s.clear();
        }
    }

    /**
     * Requires an exact class match, so an instance of a subclass never equals a plain
     * SessionStatusSet. The string fields are dereferenced directly, so a null field on this
     * object throws instead of returning false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        SessionStatusSet otherObj = (SessionStatusSet)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!routing_service_name.equals(otherObj.routing_service_name)) {
            return false;
        }
        if(!domain_route_name.equals(otherObj.domain_route_name)) {
            return false;
        }
        if(!input_samples_per_s.equals(otherObj.input_samples_per_s)) {
            return false;
        }
        if(!input_bytes_per_s.equals(otherObj.input_bytes_per_s)) {
            return false;
        }
        if(!output_samples_per_s.equals(otherObj.output_samples_per_s)) {
            return false;
        }
        if(!output_bytes_per_s.equals(otherObj.output_bytes_per_s)) {
            return false;
        }
        if(!latency_s.equals(otherObj.latency_s)) {
            return false;
        }

        return true;
    }

    /**
     * Sums the hash codes of the same eight fields that equals compares, so objects that are equal
     * always hash alike; a different order of the values can give the same sum.
     */
    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += routing_service_name.hashCode();
        __result += domain_route_name.hashCode();
        __result += input_samples_per_s.hashCode();
        __result += input_bytes_per_s.hashCode();
        __result += output_samples_per_s.hashCode();
        __result += output_bytes_per_s.hashCode();
        __result += latency_s.hashCode();
        return __result;
    }

    /**
     * The cast throws ClassCastException for a foreign type, and a null src throws on the first
     * field read. The strings are shared because they are immutable; each statistic is copied by
     * its own copy_from, and the returned object is stored back.
     */
    public Object copy_from(Object src) {

        SessionStatusSet typedSrc = (SessionStatusSet) src;
        SessionStatusSet typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst.routing_service_name = typedSrc.routing_service_name;
        typedDst.domain_route_name = typedSrc.domain_route_name;
        typedDst.input_samples_per_s = (StatisticVariable) typedDst.input_samples_per_s.copy_from(typedSrc.input_samples_per_s);
        typedDst.input_bytes_per_s = (StatisticVariable) typedDst.input_bytes_per_s.copy_from(typedSrc.input_bytes_per_s);
        typedDst.output_samples_per_s = (StatisticVariable) typedDst.output_samples_per_s.copy_from(typedSrc.output_samples_per_s);
        typedDst.output_bytes_per_s = (StatisticVariable) typedDst.output_bytes_per_s.copy_from(typedSrc.output_bytes_per_s);
        typedDst.latency_s = (StatisticVariable) typedDst.latency_s.copy_from(typedSrc.latency_s);

        return this;
    }

    public String toString(){
        // Passes an empty description, so the output starts with a line that holds only ":"
        // followed by the indented fields.
        return toString("", 0);
    }

    /**
     * A null desc leaves out the heading line. The fields are indented one level deeper than
     * indent, and each nested statistic prints its own block, using its field name as the heading.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("routing_service_name: ").append(routing_service_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_route_name: ").append(domain_route_name).append("\n");
        strBuffer.append(input_samples_per_s.toString("input_samples_per_s ", indent+1));
        strBuffer.append(input_bytes_per_s.toString("input_bytes_per_s ", indent+1));
        strBuffer.append(output_samples_per_s.toString("output_samples_per_s ", indent+1));
        strBuffer.append(output_bytes_per_s.toString("output_bytes_per_s ", indent+1));
        strBuffer.append(latency_s.toString("latency_s ", indent+1));

        return strBuffer.toString();
    }

}
