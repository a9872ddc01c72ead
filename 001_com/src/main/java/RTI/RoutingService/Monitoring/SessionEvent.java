/*
 * SessionEvent adds no fields of its own to EntityEvent: clear, equals, hashCode, copy_from and
 * toString all hand off to the base class, so all of its state lives there. create() returns a
 * freshly cleared instance, and the copy constructor runs the no-argument constructor before
 * copy_from.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SessionEvent extends RTI.Service.Monitoring.EntityEvent {


    public SessionEvent() {

    }

    public SessionEvent(SessionEvent other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object, so callers such as the sequence and the type plugin cast the result; the new
     * instance is cleared before it is handed out.
     */
    public static Object create() {
        SessionEvent self;
        self = new SessionEvent();
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // An exact class match is required, so a plain EntityEvent with the same base fields never
        // equals a SessionEvent.
        if(getClass() != o.getClass()) {
            return false;
        }

        SessionEvent otherObj = (SessionEvent)o;
        if(!super.equals(o)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = super.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        SessionEvent typedSrc = (SessionEvent) src;
        SessionEvent typedDst = this;
        super.copy_from(src);


        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc leaves out the heading line; the base fields follow at the same indent and are
     * passed a null desc.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(super.toString(null, indent));

        return strBuffer.toString();
    }

}
