/*
 * Holds one configuration sample for the monitored service. It carries the base entity fields plus
 * an application name, nested host and process configs, and a database config that is null when
 * absent. create() gives a cleared instance, and copy_from deep-copies into the nested objects
 * already held. equals, hashCode and toString all cover the same four members on top of the base
 * class.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ServiceConfig extends RTI.Service.Monitoring.EntityConfig {

    public String application_name = "";
    public RTI.Service.Monitoring.HostConfig host = (RTI.Service.Monitoring.HostConfig) RTI.Service.Monitoring.HostConfig.create();
    public RTI.Service.Monitoring.ProcessConfig process = (RTI.Service.Monitoring.ProcessConfig) RTI.Service.Monitoring.ProcessConfig.create();
    /**
     * Null means the member is absent; copy_from mirrors null from its source, and the serializer
     * writes nothing for it.
     */
    public SqliteDatabaseConfig builtin_sqlite = null;

    public ServiceConfig() {

    }

    /**
     * The host and process objects made by the field initializers are filled from other, not
     * shared with it.
     */
    public ServiceConfig(ServiceConfig other) {
        this();
        copy_from(other);
    }

    /**
     * Unlike a bare new ServiceConfig(), this runs clear() before returning the instance.
     */
    public static Object create() {
        ServiceConfig self;
        self = new ServiceConfig();
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        application_name = "";
        if (host != null) {
            host.clear();
        }
        if (process != null) {
            process.clear();
        }
        builtin_sqlite = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class match, so a subclass instance never equals a ServiceConfig even when every
        // field matches.
        if(getClass() != o.getClass()) {
            return false;
        }

        ServiceConfig otherObj = (ServiceConfig)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!application_name.equals(otherObj.application_name)) {
            return false;
        }
        if(!host.equals(otherObj.host)) {
            return false;
        }
        if(!process.equals(otherObj.process)) {
            return false;
        }
        if(!java.util.Objects.equals(builtin_sqlite, otherObj.builtin_sqlite)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = super.hashCode();
        // A plain sum of member hashes: equal objects give equal sums, which is all equals needs.
        __result += application_name.hashCode();
        __result += host.hashCode();
        __result += process.hashCode();
        __result += java.util.Objects.hashCode(builtin_sqlite);
        return __result;
    }

    public Object copy_from(Object src) {

        ServiceConfig typedSrc = (ServiceConfig) src;
        ServiceConfig typedDst = this;
        super.copy_from(src);

        typedDst.application_name = typedSrc.application_name;
        // copy_from fills the existing host in place and returns it, so the reassignment keeps the
        // same object.
        typedDst.host = (RTI.Service.Monitoring.HostConfig) typedDst.host.copy_from(typedSrc.host);
        typedDst.process = (RTI.Service.Monitoring.ProcessConfig) typedDst.process.copy_from(typedSrc.process);
        if (typedSrc.builtin_sqlite == null) {
            typedDst.builtin_sqlite = null;
        } else {
            // The destination gets a database config only when the source has one; when the source
            // has none, the destination's is dropped above.
            if (typedDst.builtin_sqlite == null) {
                typedDst.builtin_sqlite = (SqliteDatabaseConfig) SqliteDatabaseConfig.create();
            }
            typedDst.builtin_sqlite.copy_from(typedSrc.builtin_sqlite);
        }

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

        // Passes null as desc, which in this method's own scheme means no heading line.
        strBuffer.append(super.toString(null, indent));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("application_name: ").append(application_name).append("\n");
        strBuffer.append(host.toString("host ", indent+1));
        strBuffer.append(process.toString("process ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        // A null database config prints as the word null.
        strBuffer.append("builtin_sqlite: ").append(builtin_sqlite).append("\n");

        return strBuffer.toString();
    }

}
