/*
 * Defines one monitoring event sample: the fields it inherits from EntityEvent (the type support
 * reads and writes its `state`) plus a list of connection event infos. It supplies the clear, deep
 * copy, equality, hash and text operations that the sequence and type support classes call on each
 * sample.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DomainRouteEvent extends RTI.Service.Monitoring.EntityEvent {

    /**
     * Created with an initial maximum of 64, the same bound the type code and serializer use for
     * this member.
     */
    public ConnectionEventInfoSeq connections = new ConnectionEventInfoSeq((64));

    public DomainRouteEvent() {

    }

    /**
     * Deep copy built by running the no-argument constructor and then copy_from on the source.
     */
    public DomainRouteEvent(DomainRouteEvent other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the sequence and the type support; the sample is cleared before it is
     * returned.
     */
    public static Object create() {
        DomainRouteEvent self;
        self = new DomainRouteEvent();
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        if (connections != null) {
            connections.clear();
        }
    }

    /**
     * Needs the exact same class, so an instance of a subclass never compares equal; the inherited
     * part is compared first, then the connection list.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DomainRouteEvent otherObj = (DomainRouteEvent)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!connections.equals(otherObj.connections)) {
            return false;
        }

        return true;
    }

    /**
     * Kept in step with equals: the inherited hash plus the hash of the connection list.
     */
    public int hashCode() {
        int __result = super.hashCode();
        __result += connections.hashCode();
        return __result;
    }

    /**
     * The source must be a DomainRouteEvent, or the cast throws ClassCastException; connections
     * are copied in place into the list this object already holds.
     */
    public Object copy_from(Object src) {

        DomainRouteEvent typedSrc = (DomainRouteEvent) src;
        DomainRouteEvent typedDst = this;
        super.copy_from(src);

        typedDst.connections.copy_from(typedSrc.connections);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * With desc "ev" and indent 1, this prints an indented "ev:" line, then the inherited fields,
     * then "connections:" at indent 2 and each element labelled "[i]" at indent 3; a null desc
     * prints no title line.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(super.toString(null, indent));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("connections:\n");
        for (int i = 0; i < connections.size(); i++) {
            strBuffer.append(((ConnectionEventInfo) connections.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
