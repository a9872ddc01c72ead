/*
 * Holds discovery data for one endpoint: the four key values of its parent group, topic and type
 * names, QoS policy values stored as plain ints, transport settings, a type id, a partition
 * string, and protocol and product version fields. getParentGuid builds the parent group's Guid
 * from the four group key values on first call and caches it. mergeInfo,
 * getPropertiesAsXMLAttributes and deserializeFromXml each run the superclass version first and
 * then handle the same QoS subset and partition string, so the three lists must be kept in step
 * when a field is added or removed.
 */
package com.lornevex.tools.datamodel.qos;

import static com.lornevex.tools.datamodel.Application.escapeXmlAttribute;

import com.lornevex.tools.datamodel.Guid;
import com.lornevex.tools.userdata.TypeId;
import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Element;

/**
 * Base class for endpoint information.
 */
public abstract class EndpointInfo extends EntityInfo {
  
  /**
   * Values used to generate the Guid of the parent group.
   */
  public int group_key_value_0;
  /**
   * Only read by getParentGuid, whose cached result is not rebuilt when these change afterwards.
   */
  public int group_key_value_1;
  public int group_key_value_2;
  public int group_key_value_3;
  
  public String topic_name;
  public String type_name;
  
  /**
   * QoS values.
   */
  public int durability_kind; 
  public int durability_direct_communication;
  public int deadline_period_sec;
  public int deadline_period_nanosec;
  public int latency_budget_duration_sec;
  public int latency_budget_duration_nanosec;
  public int liveliness_kind;
  public int liveliness_lease_duration_sec;
  public int liveliness_lease_duration_nanosec;
  public int reliability_kind;
  public int reliability_max_blocking_time_sec;
  public int reliability_max_blocking_time_nanosec;
  public int ownership_kind;
  public int destination_order_kind;
  public int presentation_access_scope;
  public int presentation_coherent_access;
  public int presentation_ordered_access;
  /**
   * The resource limit values are not copied by mergeInfo and are not written to or read from XML,
   * so they keep whatever was set on this instance directly.
   */
  public int resource_limits_max_samples;
  public int resource_limits_max_instances;
  public int resource_limits_max_samples_per_instance;
  public int resource_limits_initial_samples;
  public int resource_limits_initial_instances;
  
  /**
   * Neither transport sequence is touched by mergeInfo or the XML methods; like the resource
   * limits, they stay as set on this instance.
   */
  public com.lornevex.dds.infrastructure.StringSeq transport_selection_enabled_transports_seq;
  public com.lornevex.dds.infrastructure.TransportUnicastSettingsSeq transport_unicast_settings_seq;
  
  /**
   * Left null until assigned; no method here fills it in.
   */
  public TypeId type_id;
  
  
  /**
   * Partition as a single string.
   */
  public String partition_string;
  
  /**
   * GUID of the virtual publication associated with this endpoint (or null).
   */
  public byte[] publication_virtual_guid;
  
  /**
   * RTPS protocol version major.
   */
  public byte rtps_protocol_version_major;
  
  /**
   * RTPS protocol version minor.
   */
  public byte rtps_protocol_version_minor;
  
  /**
   * RTPS vendor id major.
   */
  public byte rtps_vendor_id_major;
  
  /**
   * RTPS vendor id minor.
   * */
  public byte rtps_vendor_id_minor;
  
  /** Properties of the endpoint as a string. */
  public String property;
  
  /**
   * Product version major.
   */
  public short product_version_major;
  
  /**
   * Product version minor.
   */
  public short product_version_minor;
  
  /**
   * Product version release.
   */
  public short product_version_release;
  
  /**
   * Product version revision.
   */
  public int product_version_revision;
  
  /**
   * Virtual GUID of this entity.
   */
  public byte[] virtual_guid;
  
  /**
   * Cache for getParentGuid; nothing in this class clears it, and since it is public, outside code
   * can replace it with a Guid that no longer matches the group key values.
   */
  public Guid _parentGuid = null;
  
  public Guid getParentGuid() {
    // Built lazily, so group key values set after the first call have no effect on the returned
    // Guid.
    if (_parentGuid  == null ) {
      _parentGuid = new Guid(
          group_key_value_0,
          group_key_value_1,
          group_key_value_2,
          group_key_value_3);
    }
    return _parentGuid;
  }
  

  public String getTopicName(){
    return topic_name;
  }
  
  public String getTypeName(){
    return type_name;
  }
  
  public TypeId getTypeId() {
      return type_id;
  }
  
  /**
   * The domain id goes straight to the superclass; no field here is initialised, so every int
   * starts at 0 and every reference at null.
   */
  public EndpointInfo(int domain) {
    super(domain);
  }
  
  /**
   * newInfo is cast to EndpointInfo without a check, so passing any other EntityInfo throws
   * ClassCastException after the superclass merge has already run. Only durability, deadline,
   * latency budget, liveliness, reliability, ownership, destination order, presentation and
   * partition are taken from it; names, group keys, resource limits, transport, type id and
   * version fields stay as they were.
   */
  public void mergeInfo(EntityInfo newInfo) {
    super.mergeInfo(newInfo);
    
    durability_kind = ((EndpointInfo)newInfo).durability_kind;
    durability_direct_communication = ((EndpointInfo)newInfo).durability_direct_communication;
    deadline_period_sec = ((EndpointInfo)newInfo).deadline_period_sec ;
    deadline_period_nanosec = ((EndpointInfo)newInfo).deadline_period_nanosec;
    latency_budget_duration_sec = ((EndpointInfo)newInfo).latency_budget_duration_sec;
    latency_budget_duration_nanosec = ((EndpointInfo)newInfo).latency_budget_duration_nanosec;
    liveliness_kind = ((EndpointInfo)newInfo).liveliness_kind;
    liveliness_lease_duration_sec= ((EndpointInfo)newInfo).liveliness_lease_duration_sec;
    liveliness_lease_duration_nanosec= ((EndpointInfo)newInfo).liveliness_lease_duration_nanosec;
    reliability_kind = ((EndpointInfo)newInfo).reliability_kind;
    reliability_max_blocking_time_sec = ((EndpointInfo)newInfo).reliability_max_blocking_time_sec;
    reliability_max_blocking_time_nanosec = ((EndpointInfo)newInfo).reliability_max_blocking_time_nanosec;
    ownership_kind = ((EndpointInfo)newInfo).ownership_kind;
    destination_order_kind = ((EndpointInfo)newInfo).destination_order_kind;
    presentation_access_scope = ((EndpointInfo)newInfo).presentation_access_scope;
    presentation_coherent_access = ((EndpointInfo)newInfo).presentation_coherent_access;
    presentation_ordered_access = ((EndpointInfo)newInfo).presentation_ordered_access;
    partition_string = ((EndpointInfo)newInfo).partition_string;
  }
  
  /**
   * Each attribute ends with a space so the next one can be appended directly. The
   * partition_string is escaped for use in an attribute value; a null one is
   * written as an empty one.
   */
  public String getPropertiesAsXMLAttributes() {
    StringBuffer sb = new StringBuffer();
    
    // The superclass attributes come first; the leading space on the next line keeps the first
    // endpoint attribute apart from them.
    sb.append(super.getPropertiesAsXMLAttributes());
    
    // For durability_kind 1 this appends " durability_kind='1' ". Ints need no escaping because
    // their text holds only digits and a minus sign.
    sb.append(" durability_kind='").append(durability_kind).append("' ");
    sb.append("durability_direct_communication='").append(durability_direct_communication).append("' ");
    sb.append("deadline_period_sec='").append(deadline_period_sec).append("' ");
    sb.append("deadline_period_nanosec='").append(deadline_period_nanosec).append("' ");
    sb.append("latency_budget_duration_sec='").append(latency_budget_duration_sec).append("' ");
    sb.append("latency_budget_duration_nanosec='").append(latency_budget_duration_nanosec).append("' ");
    sb.append("liveliness_kind='").append(liveliness_kind).append("' ");
    sb.append("liveliness_lease_duration_sec='").append(liveliness_lease_duration_sec).append("' ");
    sb.append("liveliness_lease_duration_nanosec='").append(liveliness_lease_duration_nanosec).append("' ");
    sb.append("reliability_kind='").append(reliability_kind).append("' ");
    sb.append("reliability_max_blocking_time_sec='").append(reliability_max_blocking_time_sec).append("' ");
    sb.append("reliability_max_blocking_time_nanosec='").append(reliability_max_blocking_time_nanosec).append("' ");
    sb.append("ownership_kind='").append(ownership_kind).append("' ");
    sb.append("destination_order_kind='").append(destination_order_kind).append("' ");
    sb.append("presentation_access_scope='").append(presentation_access_scope).append("' ");
    sb.append("presentation_coherent_access='").append(presentation_coherent_access).append("' ");
    sb.append("presentation_ordered_access='").append(presentation_ordered_access).append("' ");
    // A null and an empty partition produce the same partition='' attribute, so after a round trip
    // through deserializeFromXml the two cannot be told apart.
    sb.append("partition_string='").append(partition_string == null ? "" : escapeXmlAttribute(partition_string)).append("' ");
    return sb.toString();
  }
 
  /**
   * Reads back the attribute names written by getPropertiesAsXMLAttributes, superclass first.
   * Fields are assigned one after another, so if a lookup throws part way, the earlier fields
   * already hold new values while the later ones keep their old ones.
   */
  public void deserializeFromXml(Element elem) throws Exception {
    super.deserializeFromXml(elem);
    
	// Each name here must match the one used in getPropertiesAsXMLAttributes exactly, or the value
	// written there will not be found on reading.
	durability_kind  = XMLDomUtilities.getAttributeAsInt(elem, "durability_kind");
	durability_direct_communication  = XMLDomUtilities.getAttributeAsInt(elem, "durability_direct_communication");
    deadline_period_sec  = XMLDomUtilities.getAttributeAsInt(elem, "deadline_period_sec");
    deadline_period_nanosec  = XMLDomUtilities.getAttributeAsInt(elem, "deadline_period_nanosec");
    
    latency_budget_duration_sec  = XMLDomUtilities.getAttributeAsInt(elem, "latency_budget_duration_sec");
    latency_budget_duration_nanosec  = XMLDomUtilities.getAttributeAsInt(elem, "latency_budget_duration_nanosec");
    liveliness_kind  = XMLDomUtilities.getAttributeAsInt(elem, "liveliness_kind");
    liveliness_lease_duration_sec  = XMLDomUtilities.getAttributeAsInt(elem, "liveliness_lease_duration_sec");
    liveliness_lease_duration_nanosec  = XMLDomUtilities.getAttributeAsInt(elem, "liveliness_lease_duration_nanosec");
    reliability_kind  = XMLDomUtilities.getAttributeAsInt(elem, "reliability_kind");
    reliability_max_blocking_time_sec  = XMLDomUtilities.getAttributeAsInt(elem, "reliability_max_blocking_time_sec");
    reliability_max_blocking_time_nanosec  = XMLDomUtilities.getAttributeAsInt(elem, "reliability_max_blocking_time_nanosec");
    ownership_kind  = XMLDomUtilities.getAttributeAsInt(elem, "ownership_kind");
    destination_order_kind  = XMLDomUtilities.getAttributeAsInt(elem, "destination_order_kind");
    presentation_access_scope  = XMLDomUtilities.getAttributeAsInt(elem, "presentation_access_scope");
    presentation_coherent_access  = XMLDomUtilities.getAttributeAsInt(elem, "presentation_coherent_access");
    presentation_ordered_access  = XMLDomUtilities.getAttributeAsInt(elem, "presentation_ordered_access");
    // The DOM parser resolves entity references in attribute values, so the escaping done when
    // writing needs no matching step here.
    partition_string  = XMLDomUtilities.getAttributeAsString(elem, "partition_string");
  }


}
