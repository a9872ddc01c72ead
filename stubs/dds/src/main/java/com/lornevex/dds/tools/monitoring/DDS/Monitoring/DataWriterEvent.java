// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DataWriterEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterEvent implements Copyable, Serializable {

    public GUID_t dds_guid = null;
    public String topic_name = null;
    public String registered_type_name = null;
    public DurabilityQosPolicy qos_durability = null;
    public DeadlineQosPolicy qos_deadline = null;
    public LatencyBudgetQosPolicy qos_latency_budget = null;
    public LivelinessQosPolicy qos_liveliness = null;
    public ReliabilityQosPolicy qos_reliability = null;
    public OwnershipQosPolicy qos_ownership = null;
    public DestinationOrderQosPolicy qos_destination_order = null;
    public UserDataQosPolicy qos_user_data = null;
    public DataRepresentationQosPolicy qos_representation = null;
    public DataTagQosPolicy qos_data_tags = null;
    public PropertyQosPolicy qos_property = null;
    public ServiceQosPolicy qos_service = null;
    public LocatorInfoList unicast_locators = null;
    public EndpointTrustInfo trust_info = null;
    public Integer max_sample_serialized_size = null;
    public DurabilityServiceQosPolicy qos_durability_service = null;
    public LifespanQosPolicy qos_lifespan = null;
    public OwnershipStrengthQosPolicy qos_ownership_strength = null;
    public MultiChannelQosPolicy qos_multi_channel = null;
    public EntityNameQosPolicy qos_publication_name = null;
    public DataWriterProtocolQosPolicy qos_protocol = null;

    public DataWriterEvent() {

    }

    public DataWriterEvent(DataWriterEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterEvent self;
        self = new DataWriterEvent();
        self.clear();
        return self;
    }

    public void clear() {
        dds_guid = null;
        topic_name = null;
        registered_type_name = null;
        qos_durability = null;
        qos_deadline = null;
        qos_latency_budget = null;
        qos_liveliness = null;
        qos_reliability = null;
        qos_ownership = null;
        qos_destination_order = null;
        qos_user_data = null;
        qos_representation = null;
        qos_data_tags = null;
        qos_property = null;
        qos_service = null;
        unicast_locators = null;
        trust_info = null;
        max_sample_serialized_size = null;
        qos_durability_service = null;
        qos_lifespan = null;
        qos_ownership_strength = null;
        qos_multi_channel = null;
        qos_publication_name = null;
        qos_protocol = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DataWriterEvent otherObj = (DataWriterEvent)o;
        if(!java.util.Objects.equals(dds_guid, otherObj.dds_guid)) {
            return false;
        }
        if(!java.util.Objects.equals(topic_name, otherObj.topic_name)) {
            return false;
        }
        if(!java.util.Objects.equals(registered_type_name, otherObj.registered_type_name)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_durability, otherObj.qos_durability)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_deadline, otherObj.qos_deadline)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_latency_budget, otherObj.qos_latency_budget)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_liveliness, otherObj.qos_liveliness)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_reliability, otherObj.qos_reliability)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_ownership, otherObj.qos_ownership)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_destination_order, otherObj.qos_destination_order)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_user_data, otherObj.qos_user_data)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_representation, otherObj.qos_representation)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_data_tags, otherObj.qos_data_tags)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_property, otherObj.qos_property)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_service, otherObj.qos_service)) {
            return false;
        }
        if(!java.util.Objects.equals(unicast_locators, otherObj.unicast_locators)) {
            return false;
        }
        if(!java.util.Objects.equals(trust_info, otherObj.trust_info)) {
            return false;
        }
        if(!java.util.Objects.equals(max_sample_serialized_size, otherObj.max_sample_serialized_size)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_durability_service, otherObj.qos_durability_service)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_lifespan, otherObj.qos_lifespan)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_ownership_strength, otherObj.qos_ownership_strength)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_multi_channel, otherObj.qos_multi_channel)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_publication_name, otherObj.qos_publication_name)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_protocol, otherObj.qos_protocol)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(dds_guid);
        __result += java.util.Objects.hashCode(topic_name);
        __result += java.util.Objects.hashCode(registered_type_name);
        __result += java.util.Objects.hashCode(qos_durability);
        __result += java.util.Objects.hashCode(qos_deadline);
        __result += java.util.Objects.hashCode(qos_latency_budget);
        __result += java.util.Objects.hashCode(qos_liveliness);
        __result += java.util.Objects.hashCode(qos_reliability);
        __result += java.util.Objects.hashCode(qos_ownership);
        __result += java.util.Objects.hashCode(qos_destination_order);
        __result += java.util.Objects.hashCode(qos_user_data);
        __result += java.util.Objects.hashCode(qos_representation);
        __result += java.util.Objects.hashCode(qos_data_tags);
        __result += java.util.Objects.hashCode(qos_property);
        __result += java.util.Objects.hashCode(qos_service);
        __result += java.util.Objects.hashCode(unicast_locators);
        __result += java.util.Objects.hashCode(trust_info);
        __result += java.util.Objects.hashCode(max_sample_serialized_size);
        __result += java.util.Objects.hashCode(qos_durability_service);
        __result += java.util.Objects.hashCode(qos_lifespan);
        __result += java.util.Objects.hashCode(qos_ownership_strength);
        __result += java.util.Objects.hashCode(qos_multi_channel);
        __result += java.util.Objects.hashCode(qos_publication_name);
        __result += java.util.Objects.hashCode(qos_protocol);
        return __result;
    }

    public Object copy_from(Object src) {

        DataWriterEvent typedSrc = (DataWriterEvent) src;
        DataWriterEvent typedDst = this;

        if (typedSrc.dds_guid == null) {
            typedDst.dds_guid = null;
        } else {
            if (typedDst.dds_guid == null) {
                typedDst.dds_guid = (GUID_t) GUID_t.create();
            }
            typedDst.dds_guid.copy_from(typedSrc.dds_guid);
        }
        typedDst.topic_name = typedSrc.topic_name;
        typedDst.registered_type_name = typedSrc.registered_type_name;
        if (typedSrc.qos_durability == null) {
            typedDst.qos_durability = null;
        } else {
            if (typedDst.qos_durability == null) {
                typedDst.qos_durability = (DurabilityQosPolicy) DurabilityQosPolicy.create();
            }
            typedDst.qos_durability.copy_from(typedSrc.qos_durability);
        }
        if (typedSrc.qos_deadline == null) {
            typedDst.qos_deadline = null;
        } else {
            if (typedDst.qos_deadline == null) {
                typedDst.qos_deadline = (DeadlineQosPolicy) DeadlineQosPolicy.create();
            }
            typedDst.qos_deadline.copy_from(typedSrc.qos_deadline);
        }
        if (typedSrc.qos_latency_budget == null) {
            typedDst.qos_latency_budget = null;
        } else {
            if (typedDst.qos_latency_budget == null) {
                typedDst.qos_latency_budget = (LatencyBudgetQosPolicy) LatencyBudgetQosPolicy.create();
            }
            typedDst.qos_latency_budget.copy_from(typedSrc.qos_latency_budget);
        }
        if (typedSrc.qos_liveliness == null) {
            typedDst.qos_liveliness = null;
        } else {
            if (typedDst.qos_liveliness == null) {
                typedDst.qos_liveliness = (LivelinessQosPolicy) LivelinessQosPolicy.create();
            }
            typedDst.qos_liveliness.copy_from(typedSrc.qos_liveliness);
        }
        if (typedSrc.qos_reliability == null) {
            typedDst.qos_reliability = null;
        } else {
            if (typedDst.qos_reliability == null) {
                typedDst.qos_reliability = (ReliabilityQosPolicy) ReliabilityQosPolicy.create();
            }
            typedDst.qos_reliability.copy_from(typedSrc.qos_reliability);
        }
        if (typedSrc.qos_ownership == null) {
            typedDst.qos_ownership = null;
        } else {
            if (typedDst.qos_ownership == null) {
                typedDst.qos_ownership = (OwnershipQosPolicy) OwnershipQosPolicy.create();
            }
            typedDst.qos_ownership.copy_from(typedSrc.qos_ownership);
        }
        if (typedSrc.qos_destination_order == null) {
            typedDst.qos_destination_order = null;
        } else {
            if (typedDst.qos_destination_order == null) {
                typedDst.qos_destination_order = (DestinationOrderQosPolicy) DestinationOrderQosPolicy.create();
            }
            typedDst.qos_destination_order.copy_from(typedSrc.qos_destination_order);
        }
        if (typedSrc.qos_user_data == null) {
            typedDst.qos_user_data = null;
        } else {
            if (typedDst.qos_user_data == null) {
                typedDst.qos_user_data = (UserDataQosPolicy) UserDataQosPolicy.create();
            }
            typedDst.qos_user_data.copy_from(typedSrc.qos_user_data);
        }
        if (typedSrc.qos_representation == null) {
            typedDst.qos_representation = null;
        } else {
            if (typedDst.qos_representation == null) {
                typedDst.qos_representation = (DataRepresentationQosPolicy) DataRepresentationQosPolicy.create();
            }
            typedDst.qos_representation.copy_from(typedSrc.qos_representation);
        }
        if (typedSrc.qos_data_tags == null) {
            typedDst.qos_data_tags = null;
        } else {
            if (typedDst.qos_data_tags == null) {
                typedDst.qos_data_tags = (DataTagQosPolicy) DataTagQosPolicy.create();
            }
            typedDst.qos_data_tags.copy_from(typedSrc.qos_data_tags);
        }
        if (typedSrc.qos_property == null) {
            typedDst.qos_property = null;
        } else {
            if (typedDst.qos_property == null) {
                typedDst.qos_property = (PropertyQosPolicy) PropertyQosPolicy.create();
            }
            typedDst.qos_property.copy_from(typedSrc.qos_property);
        }
        if (typedSrc.qos_service == null) {
            typedDst.qos_service = null;
        } else {
            if (typedDst.qos_service == null) {
                typedDst.qos_service = (ServiceQosPolicy) ServiceQosPolicy.create();
            }
            typedDst.qos_service.copy_from(typedSrc.qos_service);
        }
        if (typedSrc.unicast_locators == null) {
            typedDst.unicast_locators = null;
        } else {
            if (typedDst.unicast_locators == null) {
                typedDst.unicast_locators = (LocatorInfoList) LocatorInfoList.create();
            }
            typedDst.unicast_locators.copy_from(typedSrc.unicast_locators);
        }
        if (typedSrc.trust_info == null) {
            typedDst.trust_info = null;
        } else {
            if (typedDst.trust_info == null) {
                typedDst.trust_info = (EndpointTrustInfo) EndpointTrustInfo.create();
            }
            typedDst.trust_info.copy_from(typedSrc.trust_info);
        }
        typedDst.max_sample_serialized_size = typedSrc.max_sample_serialized_size;
        if (typedSrc.qos_durability_service == null) {
            typedDst.qos_durability_service = null;
        } else {
            if (typedDst.qos_durability_service == null) {
                typedDst.qos_durability_service = (DurabilityServiceQosPolicy) DurabilityServiceQosPolicy.create();
            }
            typedDst.qos_durability_service.copy_from(typedSrc.qos_durability_service);
        }
        if (typedSrc.qos_lifespan == null) {
            typedDst.qos_lifespan = null;
        } else {
            if (typedDst.qos_lifespan == null) {
                typedDst.qos_lifespan = (LifespanQosPolicy) LifespanQosPolicy.create();
            }
            typedDst.qos_lifespan.copy_from(typedSrc.qos_lifespan);
        }
        if (typedSrc.qos_ownership_strength == null) {
            typedDst.qos_ownership_strength = null;
        } else {
            if (typedDst.qos_ownership_strength == null) {
                typedDst.qos_ownership_strength = (OwnershipStrengthQosPolicy) OwnershipStrengthQosPolicy.create();
            }
            typedDst.qos_ownership_strength.copy_from(typedSrc.qos_ownership_strength);
        }
        if (typedSrc.qos_multi_channel == null) {
            typedDst.qos_multi_channel = null;
        } else {
            if (typedDst.qos_multi_channel == null) {
                typedDst.qos_multi_channel = (MultiChannelQosPolicy) MultiChannelQosPolicy.create();
            }
            typedDst.qos_multi_channel.copy_from(typedSrc.qos_multi_channel);
        }
        if (typedSrc.qos_publication_name == null) {
            typedDst.qos_publication_name = null;
        } else {
            if (typedDst.qos_publication_name == null) {
                typedDst.qos_publication_name = (EntityNameQosPolicy) EntityNameQosPolicy.create();
            }
            typedDst.qos_publication_name.copy_from(typedSrc.qos_publication_name);
        }
        if (typedSrc.qos_protocol == null) {
            typedDst.qos_protocol = null;
        } else {
            if (typedDst.qos_protocol == null) {
                typedDst.qos_protocol = (DataWriterProtocolQosPolicy) DataWriterProtocolQosPolicy.create();
            }
            typedDst.qos_protocol.copy_from(typedSrc.qos_protocol);
        }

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
        strBuffer.append("dds_guid: ").append(dds_guid).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("topic_name: ").append(topic_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("registered_type_name: ").append(registered_type_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_durability: ").append(qos_durability).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_deadline: ").append(qos_deadline).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_latency_budget: ").append(qos_latency_budget).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_liveliness: ").append(qos_liveliness).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_reliability: ").append(qos_reliability).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_ownership: ").append(qos_ownership).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_destination_order: ").append(qos_destination_order).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_user_data: ").append(qos_user_data).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_representation: ").append(qos_representation).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_data_tags: ").append(qos_data_tags).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_property: ").append(qos_property).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_service: ").append(qos_service).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("unicast_locators: ").append(unicast_locators).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("trust_info: ").append(trust_info).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("max_sample_serialized_size: ").append(max_sample_serialized_size).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_durability_service: ").append(qos_durability_service).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_lifespan: ").append(qos_lifespan).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_ownership_strength: ").append(qos_ownership_strength).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_multi_channel: ").append(qos_multi_channel).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_publication_name: ").append(qos_publication_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_protocol: ").append(qos_protocol).append("\n");

        return strBuffer.toString();
    }

}
