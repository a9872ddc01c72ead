// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::SubscriberDescription, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SubscriberDescription implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t entity_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.BuiltinTopicKey_t participant_entity_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public int domain_id = 0;
    public CyneVo.SubscriberQos qos = (CyneVo.SubscriberQos) CyneVo.SubscriberQos.create();

    public SubscriberDescription() {

    }

    public SubscriberDescription(SubscriberDescription other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        SubscriberDescription self;
        self = new SubscriberDescription();
        self.clear();
        return self;
    }

    public void clear() {
        if (entity_key != null) {
            entity_key.clear();
        }
        if (participant_entity_key != null) {
            participant_entity_key.clear();
        }
        domain_id = 0;
        if (qos != null) {
            qos.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        SubscriberDescription otherObj = (SubscriberDescription)o;
        if(!entity_key.equals(otherObj.entity_key)) {
            return false;
        }
        if(!participant_entity_key.equals(otherObj.participant_entity_key)) {
            return false;
        }
        if(domain_id != otherObj.domain_id) {
            return false;
        }
        if(!qos.equals(otherObj.qos)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += entity_key.hashCode();
        __result += participant_entity_key.hashCode();
        __result += (int) domain_id;
        __result += qos.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        SubscriberDescription typedSrc = (SubscriberDescription) src;
        SubscriberDescription typedDst = this;

        typedDst.entity_key = (CyneVo.BuiltinTopicKey_t) typedDst.entity_key.copy_from(typedSrc.entity_key);
        typedDst.participant_entity_key = (CyneVo.BuiltinTopicKey_t) typedDst.participant_entity_key.copy_from(typedSrc.participant_entity_key);
        typedDst.domain_id = typedSrc.domain_id;
        typedDst.qos = (CyneVo.SubscriberQos) typedDst.qos.copy_from(typedSrc.qos);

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

        strBuffer.append(entity_key.toString("entity_key ", indent+1));
        strBuffer.append(participant_entity_key.toString("participant_entity_key ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_id: ").append(domain_id).append("\n");
        strBuffer.append(qos.toString("qos ", indent+1));

        return strBuffer.toString();
    }

}
