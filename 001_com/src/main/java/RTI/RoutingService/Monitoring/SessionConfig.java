/*
 * Holds a session's configuration sample whose members all come from the inherited entity
 * configuration, so construction, clearing, equality, hashing, copying and printing all delegate
 * to the superclass. The copy constructor runs the default constructor and then copy_from, and
 * create returns a cleared instance for the type plugin and the sequence to fill.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SessionConfig extends RTI.Service.Monitoring.EntityConfig {


    public SessionConfig() {

    }

    public SessionConfig(SessionConfig other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used where a fresh sample is needed, such as a copy target or a new sequence
     * element; it clears the object before returning it.
     */
    public static Object create() {
        SessionConfig self;
        self = new SessionConfig();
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

        if(getClass() != o.getClass()) {
            return false;
        }

        SessionConfig otherObj = (SessionConfig)o;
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

        SessionConfig typedSrc = (SessionConfig) src;
        SessionConfig typedDst = this;
        super.copy_from(src);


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

        strBuffer.append(super.toString(null, indent));

        return strBuffer.toString();
    }

}
