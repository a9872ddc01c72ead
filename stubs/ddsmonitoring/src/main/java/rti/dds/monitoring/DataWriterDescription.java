// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataWriterDescription, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterDescription implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t entity_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.BuiltinTopicKey_t publisher_entity_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.BuiltinTopicKey_t topic_entity_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public int domain_id = 0;
    public String topic_name = "";
    public String type_name = "";
    public int serialized_sample_min_size = 0;
    public int serialized_sample_max_size = 0;
    public int serialized_key_max_size = 0;
    public CyneVo.DataWriterQos qos = (CyneVo.DataWriterQos) CyneVo.DataWriterQos.create();

    public DataWriterDescription() {

    }

    public DataWriterDescription(DataWriterDescription other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterDescription self;
        self = new DataWriterDescription();
        self.clear();
        return self;
    }

    public void clear() {
        if (entity_key != null) {
            entity_key.clear();
        }
        if (publisher_entity_key != null) {
            publisher_entity_key.clear();
        }
        if (topic_entity_key != null) {
            topic_entity_key.clear();
        }
        domain_id = 0;
        topic_name = "";
        type_name = "";
        serialized_sample_min_size = 0;
        serialized_sample_max_size = 0;
        serialized_key_max_size = 0;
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

        DataWriterDescription otherObj = (DataWriterDescription)o;
        if(!entity_key.equals(otherObj.entity_key)) {
            return false;
        }
        if(!publisher_entity_key.equals(otherObj.publisher_entity_key)) {
            return false;
        }
        if(!topic_entity_key.equals(otherObj.topic_entity_key)) {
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
        if(serialized_sample_min_size != otherObj.serialized_sample_min_size) {
            return false;
        }
        if(serialized_sample_max_size != otherObj.serialized_sample_max_size) {
            return false;
        }
        if(serialized_key_max_size != otherObj.serialized_key_max_size) {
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
        __result += publisher_entity_key.hashCode();
        __result += topic_entity_key.hashCode();
        __result += (int) domain_id;
        __result += topic_name.hashCode();
        __result += type_name.hashCode();
        __result += (int) serialized_sample_min_size;
        __result += (int) serialized_sample_max_size;
        __result += (int) serialized_key_max_size;
        __result += qos.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DataWriterDescription typedSrc = (DataWriterDescription) src;
        DataWriterDescription typedDst = this;

        typedDst.entity_key = (CyneVo.BuiltinTopicKey_t) typedDst.entity_key.copy_from(typedSrc.entity_key);
        typedDst.publisher_entity_key = (CyneVo.BuiltinTopicKey_t) typedDst.publisher_entity_key.copy_from(typedSrc.publisher_entity_key);
        typedDst.topic_entity_key = (CyneVo.BuiltinTopicKey_t) typedDst.topic_entity_key.copy_from(typedSrc.topic_entity_key);
        typedDst.domain_id = typedSrc.domain_id;
        typedDst.topic_name = typedSrc.topic_name;
        typedDst.type_name = typedSrc.type_name;
        typedDst.serialized_sample_min_size = typedSrc.serialized_sample_min_size;
        typedDst.serialized_sample_max_size = typedSrc.serialized_sample_max_size;
        typedDst.serialized_key_max_size = typedSrc.serialized_key_max_size;
        typedDst.qos = (CyneVo.DataWriterQos) typedDst.qos.copy_from(typedSrc.qos);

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
        strBuffer.append(publisher_entity_key.toString("publisher_entity_key ", indent+1));
        strBuffer.append(topic_entity_key.toString("topic_entity_key ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_id: ").append(domain_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("topic_name: ").append(topic_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("type_name: ").append(type_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("serialized_sample_min_size: ").append(serialized_sample_min_size).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("serialized_sample_max_size: ").append(serialized_sample_max_size).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("serialized_key_max_size: ").append(serialized_key_max_size).append("\n");
        strBuffer.append(qos.toString("qos ", indent+1));

        return strBuffer.toString();
    }

}
