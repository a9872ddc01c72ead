/*
 * Holds one periodic monitoring sample: host and process readings, an optional builtin_sqlite
 * block and a timestamp, together with the value operations that the type plugin relies on.
 * create() and clear() give a reset sample, and copy_from makes a deep copy that reuses the nested
 * objects already held. equals, hashCode and toString walk the same four fields in declaration
 * order. builtin_sqlite is the only field set to null here, and every method in this class treats
 * null as absent.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ServicePeriodic implements Copyable, Serializable {

    public RTI.Service.Monitoring.HostPeriodic host = (RTI.Service.Monitoring.HostPeriodic) RTI.Service.Monitoring.HostPeriodic.create();
    public RTI.Service.Monitoring.ProcessPeriodic process = (RTI.Service.Monitoring.ProcessPeriodic) RTI.Service.Monitoring.ProcessPeriodic.create();
    /**
     * Optional: null means absent, and both clear() and copying from a sample without the block
     * set it back to null.
     */
    public SqliteDatabasePeriodic builtin_sqlite = null;
    public long current_timestamp_nanos = 0;

    public ServicePeriodic() {

    }

    public ServicePeriodic(ServicePeriodic other) {
        this();
        copy_from(other);
    }

    /**
     * Runs clear() after construction, so a sample made here starts with reset nested objects, no
     * builtin_sqlite and a zero timestamp.
     */
    public static Object create() {
        ServicePeriodic self;
        self = new ServicePeriodic();
        self.clear();
        return self;
    }

    /**
     * Keeps the host and process objects and resets them in place, but drops builtin_sqlite rather
     * than clearing it.
     */
    public void clear() {
        if (host != null) {
            host.clear();
        }
        if (process != null) {
            process.clear();
        }
        builtin_sqlite = null;
        current_timestamp_nanos = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ServicePeriodic otherObj = (ServicePeriodic)o;
        // host and process are compared with their own equals and dereferenced directly, so both
        // must be non-null on this side.
        if(!host.equals(otherObj.host)) {
            return false;
        }
        if(!process.equals(otherObj.process)) {
            return false;
        }
        if(!java.util.Objects.equals(builtin_sqlite, otherObj.builtin_sqlite)) {
            return false;
        }
        if(current_timestamp_nanos != otherObj.current_timestamp_nanos) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += host.hashCode();
        __result += process.hashCode();
        __result += java.util.Objects.hashCode(builtin_sqlite);
        // Only the low 32 bits of the timestamp count, so 0x1_0000_0005 and 5 add the same amount.
        __result += (int) current_timestamp_nanos;
        return __result;
    }

    /**
     * Casts src to ServicePeriodic, so a source of another type throws ClassCastException and a
     * null source throws NullPointerException at typedSrc.host. The nested copy_from results are
     * assigned back, and this is returned.
     */
    public Object copy_from(Object src) {

        ServicePeriodic typedSrc = (ServicePeriodic) src;
        ServicePeriodic typedDst = this;

        typedDst.host = (RTI.Service.Monitoring.HostPeriodic) typedDst.host.copy_from(typedSrc.host);
        typedDst.process = (RTI.Service.Monitoring.ProcessPeriodic) typedDst.process.copy_from(typedSrc.process);
        if (typedSrc.builtin_sqlite == null) {
            typedDst.builtin_sqlite = null;
        } else {
            // Allocates a target block only when this sample has none, so a block already held is
            // reused and overwritten.
            if (typedDst.builtin_sqlite == null) {
                typedDst.builtin_sqlite = (SqliteDatabasePeriodic) SqliteDatabasePeriodic.create();
            }
            typedDst.builtin_sqlite.copy_from(typedSrc.builtin_sqlite);
        }
        typedDst.current_timestamp_nanos = typedSrc.current_timestamp_nanos;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc prints no heading line; the nested members are indented one level deeper
        // than the heading.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(host.toString("host ", indent+1));
        strBuffer.append(process.toString("process ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        // builtin_sqlite goes through its own toString, or prints null when absent.
        strBuffer.append("builtin_sqlite: ").append(builtin_sqlite).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("current_timestamp_nanos: ").append(current_timestamp_nanos).append("\n");

        return strBuffer.toString();
    }

}
