/*
 * Holds one peer update: a route name, a flag marking the first participant, and a peer list, with
 * value equality, hashing, field copying and indented text output. The sequence and type-support
 * classes in this document call create to get a cleared instance. The copy constructor is built on
 * copy_from.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PeerUpdateDescription implements Copyable, Serializable {

    /**
     * The strings start empty rather than null, which equals and hashCode rely on when they call
     * methods on them.
     */
    public String domain_route_name = "";
    public boolean is_first_participant = false;
    public String peer_list = "";

    public PeerUpdateDescription() {

    }

    public PeerUpdateDescription(PeerUpdateDescription other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        PeerUpdateDescription self;
        self = new PeerUpdateDescription();
        self.clear();
        return self;
    }

    public void clear() {
        domain_route_name = "";
        is_first_participant = false;
        peer_list = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class comparison, so an instance of a subclass never equals a base instance, even
        // with equal fields.
        if(getClass() != o.getClass()) {
            return false;
        }

        PeerUpdateDescription otherObj = (PeerUpdateDescription)o;
        if(!domain_route_name.equals(otherObj.domain_route_name)) {
            return false;
        }
        if(is_first_participant != otherObj.is_first_participant) {
            return false;
        }
        if(!peer_list.equals(otherObj.peer_list)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // The hash is a plain sum of member hashes. For example, name "a" (97), flag true (1) and
        // an empty list (0) give 98.
        int __result = 0;
        __result += domain_route_name.hashCode();
        __result += (is_first_participant == true) ? 1 : 0;
        __result += peer_list.hashCode();
        return __result;
    }

    /**
     * The cast throws ClassCastException for any other type. Strings are immutable, so copying the
     * references is a full copy. It returns this so callers such as the sequence can store the
     * result.
     */
    public Object copy_from(Object src) {

        PeerUpdateDescription typedSrc = (PeerUpdateDescription) src;
        PeerUpdateDescription typedDst = this;

        typedDst.domain_route_name = typedSrc.domain_route_name;
        typedDst.is_first_participant = typedSrc.is_first_participant;
        typedDst.peer_list = typedSrc.peer_list;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line. Fields are indented one level deeper than the header, so
     * toString() prints ":" at indent 0 and each field at indent 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_route_name: ").append(domain_route_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("is_first_participant: ").append(is_first_participant).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("peer_list: ").append(peer_list).append("\n");

        return strBuffer.toString();
    }

}
