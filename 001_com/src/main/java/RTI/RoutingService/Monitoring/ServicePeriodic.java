/*
 * Holds one periodic monitoring sample made of two nested parts, host and process, and gives it
 * value behaviour. create and clear reset both parts, and copy_from copies each part into the
 * object already held. equals and hashCode compare and combine the two parts, and toString prints
 * them indented under an optional heading. Both fields start out filled by the nested types'
 * create factories. equals, hashCode, copy_from and toString then use them without a null check.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ServicePeriodic implements Copyable, Serializable {

    /**
     * Built eagerly by each nested type's create factory, so a new instance starts with both parts
     * present.
     */
    public RTI.Service.Monitoring.HostPeriodic host = (RTI.Service.Monitoring.HostPeriodic) RTI.Service.Monitoring.HostPeriodic.create();
    public RTI.Service.Monitoring.ProcessPeriodic process = (RTI.Service.Monitoring.ProcessPeriodic) RTI.Service.Monitoring.ProcessPeriodic.create();

    public ServicePeriodic() {

    }

    /**
     * The default constructor has already filled both fields, so copy_from can copy into them;
     * other must be a ServicePeriodic with both parts set.
     */
    public ServicePeriodic(ServicePeriodic other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the sequence and the type plugin; the clear call after construction resets
     * both nested parts.
     */
    public static Object create() {
        ServicePeriodic self;
        self = new ServicePeriodic();
        self.clear();
        return self;
    }

    public void clear() {
        if (host != null) {
            host.clear();
        }
        if (process != null) {
            process.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class match, so an instance of a subclass is never equal to a plain
        // ServicePeriodic.
        if(getClass() != o.getClass()) {
            return false;
        }

        ServicePeriodic otherObj = (ServicePeriodic)o;
        if(!host.equals(otherObj.host)) {
            return false;
        }
        if(!process.equals(otherObj.process)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Plain sum of the two part hashes; objects that are equal give the same sum because
        // equals compares the same two parts.
        int __result = 0;
        __result += host.hashCode();
        __result += process.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ServicePeriodic typedSrc = (ServicePeriodic) src;
        ServicePeriodic typedDst = this;

        // Each part copies into itself and returns itself, and the result is stored back, so the
        // existing nested objects are reused; a src of another class fails the cast.
        typedDst.host = (RTI.Service.Monitoring.HostPeriodic) typedDst.host.copy_from(typedSrc.host);
        typedDst.process = (RTI.Service.Monitoring.ProcessPeriodic) typedDst.process.copy_from(typedSrc.process);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc leaves out the heading line, but the parts are still printed one indent
        // level deeper.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(host.toString("host ", indent+1));
        strBuffer.append(process.toString("process ", indent+1));

        return strBuffer.toString();
    }

}
