/*
 * A sample type made of the inherited entity event members plus builtin_sqlite, which may stay
 * null to mean the member is absent. create() builds and clears an instance, and copy_from copies
 * the members into this object. equals, hashCode and toString each handle the base class part
 * first and then builtin_sqlite.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ServiceEvent extends RTI.Service.Monitoring.EntityEvent {

    /**
     * Null means absent: ServiceEventTypeSupport then writes no member 1 for this sample.
     */
    public SqliteDatabaseEvent builtin_sqlite = null;

    public ServiceEvent() {

    }

    public ServiceEvent(ServiceEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ServiceEvent self;
        self = new ServiceEvent();
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        builtin_sqlite = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class comparison, so an instance of a subclass never equals a ServiceEvent, even
        // when every member matches.
        if(getClass() != o.getClass()) {
            return false;
        }

        ServiceEvent otherObj = (ServiceEvent)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!java.util.Objects.equals(builtin_sqlite, otherObj.builtin_sqlite)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = super.hashCode();
        // Adding onto the base hash keeps equal objects hashing alike, since equals compares the
        // same members; a null builtin_sqlite adds 0.
        __result += java.util.Objects.hashCode(builtin_sqlite);
        return __result;
    }

    public Object copy_from(Object src) {

        // The cast throws ClassCastException for any other type. A builtin_sqlite already held
        // here is reused and overwritten through its copy_from rather than replaced.
        ServiceEvent typedSrc = (ServiceEvent) src;
        ServiceEvent typedDst = this;
        super.copy_from(src);

        if (typedSrc.builtin_sqlite == null) {
            typedDst.builtin_sqlite = null;
        } else {
            if (typedDst.builtin_sqlite == null) {
                typedDst.builtin_sqlite = (SqliteDatabaseEvent) SqliteDatabaseEvent.create();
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

        // A null desc skips the heading line. The base part is requested with a null desc, and
        // this class's own member line is indented one level deeper.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(super.toString(null, indent));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("builtin_sqlite: ").append(builtin_sqlite).append("\n");

        return strBuffer.toString();
    }

}
