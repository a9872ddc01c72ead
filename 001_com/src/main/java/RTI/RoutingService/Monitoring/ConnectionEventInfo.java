/*
 * A value type pairing a name string with a nested participant key that each instance creates at
 * field initialization. clear, equals, hashCode, copy_from and toString handle name directly and
 * pass the key to its own method of the same kind.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ConnectionEventInfo implements Copyable, Serializable {

    public String name = "";
    public RTI.Service.BuiltinTopicKey participant_key = (RTI.Service.BuiltinTopicKey) RTI.Service.BuiltinTopicKey.create();

    public ConnectionEventInfo() {

    }

    public ConnectionEventInfo(ConnectionEventInfo other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ConnectionEventInfo self;
        self = new ConnectionEventInfo();
        self.clear();
        return self;
    }

    public void clear() {
        name = "";
        // The key object is cleared in place rather than replaced, so this instance keeps the same
        // key object.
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

        ConnectionEventInfo otherObj = (ConnectionEventInfo)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!participant_key.equals(otherObj.participant_key)) {
            return false;
        }

        return true;
    }

    /**
     * The result sums the two hashes, so it agrees with equals only as far as the key's hashCode
     * agrees with the key's equals.
     */
    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += participant_key.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ConnectionEventInfo typedSrc = (ConnectionEventInfo) src;
        ConnectionEventInfo typedDst = this;

        typedDst.name = typedSrc.name;
        // The key is filled through its own copy_from rather than by taking the source's
        // reference, and the value returned is stored back.
        typedDst.participant_key = (RTI.Service.BuiltinTopicKey) typedDst.participant_key.copy_from(typedSrc.participant_key);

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

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(name).append("\n");
        // The key's text comes from its own toString, with the heading "participant_key " at
        // indent+1.
        strBuffer.append(participant_key.toString("participant_key ", indent+1));

        return strBuffer.toString();
    }

}
