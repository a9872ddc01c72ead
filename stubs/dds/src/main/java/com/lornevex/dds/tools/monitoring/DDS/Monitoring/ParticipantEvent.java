// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ParticipantEvent implements Copyable, Serializable {

    public GUID_t dds_guid = null;
    public Integer domain_id = null;
    public ProductVersion_t product_version = null;
    public RtpsProtocolInfo rtps_protocol_info = null;
    public EntityNameQosPolicy qos_participant_name = null;
    public PartitionQosPolicy qos_partition = null;
    public PropertyQosPolicy qos_property = null;
    public ServiceQosPolicy qos_service = null;
    public UserDataQosPolicy qos_user_data = null;
    public DiscoveryConfigQosPolicy qos_discovery_config = null;
    public LocatorInfoList default_unicast_locators = null;
    public LocatorInfoList metatraffic_unicast_locators = null;
    public LocatorInfoList metatraffic_multicast_locators = null;
    public TransportInfoList transport_info = null;
    public ParticipantTrustInfo trust_info = null;
    public Integer dds_builtin_endpoints = null;
    public Integer vendor_builtin_endpoints = null;

    public ParticipantEvent() {

    }

    public ParticipantEvent(ParticipantEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ParticipantEvent self;
        self = new ParticipantEvent();
        self.clear();
        return self;
    }

    public void clear() {
        dds_guid = null;
        domain_id = null;
        product_version = null;
        rtps_protocol_info = null;
        qos_participant_name = null;
        qos_partition = null;
        qos_property = null;
        qos_service = null;
        qos_user_data = null;
        qos_discovery_config = null;
        default_unicast_locators = null;
        metatraffic_unicast_locators = null;
        metatraffic_multicast_locators = null;
        transport_info = null;
        trust_info = null;
        dds_builtin_endpoints = null;
        vendor_builtin_endpoints = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ParticipantEvent otherObj = (ParticipantEvent)o;
        if(!java.util.Objects.equals(dds_guid, otherObj.dds_guid)) {
            return false;
        }
        if(!java.util.Objects.equals(domain_id, otherObj.domain_id)) {
            return false;
        }
        if(!java.util.Objects.equals(product_version, otherObj.product_version)) {
            return false;
        }
        if(!java.util.Objects.equals(rtps_protocol_info, otherObj.rtps_protocol_info)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_participant_name, otherObj.qos_participant_name)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_partition, otherObj.qos_partition)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_property, otherObj.qos_property)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_service, otherObj.qos_service)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_user_data, otherObj.qos_user_data)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_discovery_config, otherObj.qos_discovery_config)) {
            return false;
        }
        if(!java.util.Objects.equals(default_unicast_locators, otherObj.default_unicast_locators)) {
            return false;
        }
        if(!java.util.Objects.equals(metatraffic_unicast_locators, otherObj.metatraffic_unicast_locators)) {
            return false;
        }
        if(!java.util.Objects.equals(metatraffic_multicast_locators, otherObj.metatraffic_multicast_locators)) {
            return false;
        }
        if(!java.util.Objects.equals(transport_info, otherObj.transport_info)) {
            return false;
        }
        if(!java.util.Objects.equals(trust_info, otherObj.trust_info)) {
            return false;
        }
        if(!java.util.Objects.equals(dds_builtin_endpoints, otherObj.dds_builtin_endpoints)) {
            return false;
        }
        if(!java.util.Objects.equals(vendor_builtin_endpoints, otherObj.vendor_builtin_endpoints)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(dds_guid);
        __result += java.util.Objects.hashCode(domain_id);
        __result += java.util.Objects.hashCode(product_version);
        __result += java.util.Objects.hashCode(rtps_protocol_info);
        __result += java.util.Objects.hashCode(qos_participant_name);
        __result += java.util.Objects.hashCode(qos_partition);
        __result += java.util.Objects.hashCode(qos_property);
        __result += java.util.Objects.hashCode(qos_service);
        __result += java.util.Objects.hashCode(qos_user_data);
        __result += java.util.Objects.hashCode(qos_discovery_config);
        __result += java.util.Objects.hashCode(default_unicast_locators);
        __result += java.util.Objects.hashCode(metatraffic_unicast_locators);
        __result += java.util.Objects.hashCode(metatraffic_multicast_locators);
        __result += java.util.Objects.hashCode(transport_info);
        __result += java.util.Objects.hashCode(trust_info);
        __result += java.util.Objects.hashCode(dds_builtin_endpoints);
        __result += java.util.Objects.hashCode(vendor_builtin_endpoints);
        return __result;
    }

    public Object copy_from(Object src) {

        ParticipantEvent typedSrc = (ParticipantEvent) src;
        ParticipantEvent typedDst = this;

        if (typedSrc.dds_guid == null) {
            typedDst.dds_guid = null;
        } else {
            if (typedDst.dds_guid == null) {
                typedDst.dds_guid = (GUID_t) GUID_t.create();
            }
            typedDst.dds_guid.copy_from(typedSrc.dds_guid);
        }
        typedDst.domain_id = typedSrc.domain_id;
        if (typedSrc.product_version == null) {
            typedDst.product_version = null;
        } else {
            if (typedDst.product_version == null) {
                typedDst.product_version = (ProductVersion_t) ProductVersion_t.create();
            }
            typedDst.product_version.copy_from(typedSrc.product_version);
        }
        if (typedSrc.rtps_protocol_info == null) {
            typedDst.rtps_protocol_info = null;
        } else {
            if (typedDst.rtps_protocol_info == null) {
                typedDst.rtps_protocol_info = (RtpsProtocolInfo) RtpsProtocolInfo.create();
            }
            typedDst.rtps_protocol_info.copy_from(typedSrc.rtps_protocol_info);
        }
        if (typedSrc.qos_participant_name == null) {
            typedDst.qos_participant_name = null;
        } else {
            if (typedDst.qos_participant_name == null) {
                typedDst.qos_participant_name = (EntityNameQosPolicy) EntityNameQosPolicy.create();
            }
            typedDst.qos_participant_name.copy_from(typedSrc.qos_participant_name);
        }
        if (typedSrc.qos_partition == null) {
            typedDst.qos_partition = null;
        } else {
            if (typedDst.qos_partition == null) {
                typedDst.qos_partition = (PartitionQosPolicy) PartitionQosPolicy.create();
            }
            typedDst.qos_partition.copy_from(typedSrc.qos_partition);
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
        if (typedSrc.qos_user_data == null) {
            typedDst.qos_user_data = null;
        } else {
            if (typedDst.qos_user_data == null) {
                typedDst.qos_user_data = (UserDataQosPolicy) UserDataQosPolicy.create();
            }
            typedDst.qos_user_data.copy_from(typedSrc.qos_user_data);
        }
        if (typedSrc.qos_discovery_config == null) {
            typedDst.qos_discovery_config = null;
        } else {
            if (typedDst.qos_discovery_config == null) {
                typedDst.qos_discovery_config = (DiscoveryConfigQosPolicy) DiscoveryConfigQosPolicy.create();
            }
            typedDst.qos_discovery_config.copy_from(typedSrc.qos_discovery_config);
        }
        if (typedSrc.default_unicast_locators == null) {
            typedDst.default_unicast_locators = null;
        } else {
            if (typedDst.default_unicast_locators == null) {
                typedDst.default_unicast_locators = (LocatorInfoList) LocatorInfoList.create();
            }
            typedDst.default_unicast_locators.copy_from(typedSrc.default_unicast_locators);
        }
        if (typedSrc.metatraffic_unicast_locators == null) {
            typedDst.metatraffic_unicast_locators = null;
        } else {
            if (typedDst.metatraffic_unicast_locators == null) {
                typedDst.metatraffic_unicast_locators = (LocatorInfoList) LocatorInfoList.create();
            }
            typedDst.metatraffic_unicast_locators.copy_from(typedSrc.metatraffic_unicast_locators);
        }
        if (typedSrc.metatraffic_multicast_locators == null) {
            typedDst.metatraffic_multicast_locators = null;
        } else {
            if (typedDst.metatraffic_multicast_locators == null) {
                typedDst.metatraffic_multicast_locators = (LocatorInfoList) LocatorInfoList.create();
            }
            typedDst.metatraffic_multicast_locators.copy_from(typedSrc.metatraffic_multicast_locators);
        }
        if (typedSrc.transport_info == null) {
            typedDst.transport_info = null;
        } else {
            if (typedDst.transport_info == null) {
                typedDst.transport_info = (TransportInfoList) TransportInfoList.create();
            }
            typedDst.transport_info.copy_from(typedSrc.transport_info);
        }
        if (typedSrc.trust_info == null) {
            typedDst.trust_info = null;
        } else {
            if (typedDst.trust_info == null) {
                typedDst.trust_info = (ParticipantTrustInfo) ParticipantTrustInfo.create();
            }
            typedDst.trust_info.copy_from(typedSrc.trust_info);
        }
        typedDst.dds_builtin_endpoints = typedSrc.dds_builtin_endpoints;
        typedDst.vendor_builtin_endpoints = typedSrc.vendor_builtin_endpoints;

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
        strBuffer.append("domain_id: ").append(domain_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("product_version: ").append(product_version).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("rtps_protocol_info: ").append(rtps_protocol_info).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_participant_name: ").append(qos_participant_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_partition: ").append(qos_partition).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_property: ").append(qos_property).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_service: ").append(qos_service).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_user_data: ").append(qos_user_data).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_discovery_config: ").append(qos_discovery_config).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("default_unicast_locators: ").append(default_unicast_locators).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("metatraffic_unicast_locators: ").append(metatraffic_unicast_locators).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("metatraffic_multicast_locators: ").append(metatraffic_multicast_locators).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("transport_info: ").append(transport_info).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("trust_info: ").append(trust_info).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("dds_builtin_endpoints: ").append(dds_builtin_endpoints).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("vendor_builtin_endpoints: ").append(vendor_builtin_endpoints).append("\n");

        return strBuffer.toString();
    }

}
