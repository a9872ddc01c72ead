/*
 * Holds a participant's QoS as two policy objects, the participant name and the builtin transport,
 * and gives them value behaviour. clear resets both, equals and hashCode compare and combine them,
 * copy_from copies into the existing member objects, and toString prints them as an indented tree.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DomainParticipantQos implements Copyable, Serializable {

    /**
     * Members start out from each policy's create() factory, so a new instance is ready to copy
     * into.
     */
    public EntityNameQosPolicy participant_name = (EntityNameQosPolicy) EntityNameQosPolicy.create();
    public TransportBuiltinQosPolicy transport_builtin = (TransportBuiltinQosPolicy) TransportBuiltinQosPolicy.create();

    public DomainParticipantQos() {

    }

    public DomainParticipantQos(DomainParticipantQos other) {
        // this() runs first so that both members exist before copy_from writes into them.
        this();
        copy_from(other);
    }

    public static Object create() {
        DomainParticipantQos self;
        self = new DomainParticipantQos();
        // The new object is cleared before it is returned; clear skips any member that is null.
        self.clear();
        return self;
    }

    public void clear() {
        if (participant_name != null) {
            participant_name.clear();
        }
        if (transport_builtin != null) {
            transport_builtin.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Only the exact same class counts as equal, so a subclass instance never equals a
        // base-class instance.
        if(getClass() != o.getClass()) {
            return false;
        }

        DomainParticipantQos otherObj = (DomainParticipantQos)o;
        if(!participant_name.equals(otherObj.participant_name)) {
            return false;
        }
        if(!transport_builtin.equals(otherObj.transport_builtin)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // The sum of the member hashes keeps equal objects' hashes equal, because equals compares
        // the same two members.
        int __result = 0;
        __result += participant_name.hashCode();
        __result += transport_builtin.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DomainParticipantQos typedSrc = (DomainParticipantQos) src;
        DomainParticipantQos typedDst = this;

        // Each member copies in place and the result of copy_from is assigned back; src must be a
        // DomainParticipantQos.
        typedDst.participant_name = (EntityNameQosPolicy) typedDst.participant_name.copy_from(typedSrc.participant_name);
        typedDst.transport_builtin = (TransportBuiltinQosPolicy) typedDst.transport_builtin.copy_from(typedSrc.transport_builtin);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc leaves out the heading line; the members are indented one level deeper than
        // indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(participant_name.toString("participant_name ", indent+1));
        strBuffer.append(transport_builtin.toString("transport_builtin ", indent+1));

        return strBuffer.toString();
    }

}
