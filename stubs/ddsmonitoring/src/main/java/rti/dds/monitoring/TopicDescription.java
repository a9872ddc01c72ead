// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::TopicDescription, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TopicDescription implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t entity_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.BuiltinTopicKey_t participant_entity_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public int domain_id = 0;
    public String topic_name = "";
    public String type_name = "";
    public int tc_serialized_size = 0;
    public CyneVo.TopicQos qos = (CyneVo.TopicQos) CyneVo.TopicQos.create();

    public TopicDescription() {

    }

    public TopicDescription(TopicDescription other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TopicDescription self;
        self = new TopicDescription();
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
        topic_name = "";
        type_name = "";
        tc_serialized_size = 0;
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

        TopicDescription otherObj = (TopicDescription)o;
        if(!entity_key.equals(otherObj.entity_key)) {
            return false;
        }
        if(!participant_entity_key.equals(otherObj.participant_entity_key)) {
            return false;
        }
        if(domain_id != otherObj.domain_id) {
            return false;
        }
        if(!topic_name.equals(otherObj.topic_name)) {
            return false;
        }
        if(!type_name.equals(otherObj.type_name)) {
            return false;
        }
        if(tc_serialized_size != otherObj.tc_serialized_size) {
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
        __result += topic_name.hashCode();
        __result += type_name.hashCode();
        __result += (int) tc_serialized_size;
        __result += qos.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        TopicDescription typedSrc = (TopicDescription) src;
        TopicDescription typedDst = this;

        typedDst.entity_key = (CyneVo.BuiltinTopicKey_t) typedDst.entity_key.copy_from(typedSrc.entity_key);
        typedDst.participant_entity_key = (CyneVo.BuiltinTopicKey_t) typedDst.participant_entity_key.copy_from(typedSrc.participant_entity_key);
        typedDst.domain_id = typedSrc.domain_id;
        typedDst.topic_name = typedSrc.topic_name;
        typedDst.type_name = typedSrc.type_name;
        typedDst.tc_serialized_size = typedSrc.tc_serialized_size;
        typedDst.qos = (CyneVo.TopicQos) typedDst.qos.copy_from(typedSrc.qos);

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
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("topic_name: ").append(topic_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("type_name: ").append(type_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("tc_serialized_size: ").append(tc_serialized_size).append("\n");
        strBuffer.append(qos.toString("qos ", indent+1));

        return strBuffer.toString();
    }

}
