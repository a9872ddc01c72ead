// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DomainParticipantDescription, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DomainParticipantDescription implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t entity_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public int domain_id = 0;
    public int host_id = 0;
    public int process_id = 0;
    public CyneVo.DomainParticipantQos qos = (CyneVo.DomainParticipantQos) CyneVo.DomainParticipantQos.create();

    public DomainParticipantDescription() {

    }

    public DomainParticipantDescription(DomainParticipantDescription other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DomainParticipantDescription self;
        self = new DomainParticipantDescription();
        self.clear();
        return self;
    }

    public void clear() {
        if (entity_key != null) {
            entity_key.clear();
        }
        domain_id = 0;
        host_id = 0;
        process_id = 0;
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

        DomainParticipantDescription otherObj = (DomainParticipantDescription)o;
        if(!entity_key.equals(otherObj.entity_key)) {
            return false;
        }
        if(domain_id != otherObj.domain_id) {
            return false;
        }
        if(host_id != otherObj.host_id) {
            return false;
        }
        if(process_id != otherObj.process_id) {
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
        __result += (int) domain_id;
        __result += (int) host_id;
        __result += (int) process_id;
        __result += qos.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DomainParticipantDescription typedSrc = (DomainParticipantDescription) src;
        DomainParticipantDescription typedDst = this;

        typedDst.entity_key = (CyneVo.BuiltinTopicKey_t) typedDst.entity_key.copy_from(typedSrc.entity_key);
        typedDst.domain_id = typedSrc.domain_id;
        typedDst.host_id = typedSrc.host_id;
        typedDst.process_id = typedSrc.process_id;
        typedDst.qos = (CyneVo.DomainParticipantQos) typedDst.qos.copy_from(typedSrc.qos);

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
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_id: ").append(domain_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("host_id: ").append(host_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("process_id: ").append(process_id).append("\n");
        strBuffer.append(qos.toString("qos ", indent+1));

        return strBuffer.toString();
    }

}
