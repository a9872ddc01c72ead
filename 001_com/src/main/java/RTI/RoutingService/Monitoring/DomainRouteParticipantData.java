/*
 * Holds one sample of a struct with an int domain_id and a participant_key, and gives it value
 * semantics. clear resets both fields, copy_from copies field by field into the existing key
 * object, and equals and hashCode compare the same two fields. create returns a cleared instance
 * and is the factory used by the sequence and type support code.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DomainRouteParticipantData implements Copyable, Serializable {

    public int domain_id = 0;
    /**
     * copy_from, equals, hashCode and toString all work through this existing key object, so it
     * must not be null when they run.
     */
    public RTI.Service.BuiltinTopicKey participant_key = (RTI.Service.BuiltinTopicKey) RTI.Service.BuiltinTopicKey.create();

    public DomainRouteParticipantData() {

    }

    /**
     * Builds the default key first, then copy_from overwrites both fields from other, so other
     * must be non-null.
     */
    public DomainRouteParticipantData(DomainRouteParticipantData other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DomainRouteParticipantData self;
        self = new DomainRouteParticipantData();
        self.clear();
        return self;
    }

    public void clear() {
        domain_id = 0;
        if (participant_key != null) {
            participant_key.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DomainRouteParticipantData otherObj = (DomainRouteParticipantData)o;
        if(domain_id != otherObj.domain_id) {
            return false;
        }
        if(!participant_key.equals(otherObj.participant_key)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) domain_id;
        // Adds the two fields' hashes, so objects that equals finds equal also hash alike.
        __result += participant_key.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DomainRouteParticipantData typedSrc = (DomainRouteParticipantData) src;
        DomainRouteParticipantData typedDst = this;

        typedDst.domain_id = typedSrc.domain_id;
        typedDst.participant_key = (RTI.Service.BuiltinTopicKey) typedDst.participant_key.copy_from(typedSrc.participant_key);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * The desc header line is printed only when desc is non-null. Fields sit one level deeper than
     * it, e.g. indent 0 puts domain_id at level 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_id: ").append(domain_id).append("\n");
        strBuffer.append(participant_key.toString("participant_key ", indent+1));

        return strBuffer.toString();
    }

}
