/*
 * Turns monitoring-collector resource registry items into DTOs for participants, publications and
 * subscriptions, and then into DDS builtin-topic samples. createFromResourceRegistryItem picks a
 * subclass mapper from a ClassId table and applies it to the item. Subclasses fill their DDS
 * structures through the protected copy helpers. Each helper hands the conversion to
 * DataConverterToDds and removes its BuiltInTopicField from fieldsRemaining, a set shared by all
 * the helpers that starts empty in the constructor. Endpoint DTOs can be linked to a participant
 * parent, which getDomain walks to find the domain, and createSampleBuilinTopicData wraps finished
 * data in a Sample whose SampleInfo reflects the remote state.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.infrastructure.ContentFilterProperty_t;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DataTagQosPolicy;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityServiceQosPolicy;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LifespanQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilterQosPolicy;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipStrengthQosPolicy;
import com.lornevex.dds.infrastructure.ParticipantTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.TimeBasedFilterQosPolicy;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.TypeConsistencyEnforcementQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.LocatorInfoList;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.MultiChannelQosPolicy;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TransportInfoList;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeObjectSerializedV1;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeObjectSerializedV2;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.ClassId;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.RemoteSystemRepresentation;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.ResourceRegistryItem;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.WebSocketToDdsAdapter;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses supply the kind, the DDS key, completeness, merging of field maps and the conversion
 * to builtin-topic data, while this base class holds the GUID, the parent link and the
 * pending-field set that the copy helpers update.
 */
public abstract class AbstractBitDto {
  
  private final static Logger logger = LogManager.getLogger(AbstractBitDto.class);
  
  /**
   * Dispatch table from resource class id to the subclass mapper that builds the DTO. Only three
   * class ids have entries, so items of any other class produce no DTO.
   */
  private static final Map<ClassId, Function<ResourceRegistryItem, AbstractBitDto>> MAPPERS;
  static {
    // Filled once in the static initializer and only read afterwards, through containsKey and get
    // in the factory method.
    MAPPERS = new HashMap<>();
    MAPPERS.put(ClassId.DATA_READER_RESOURCE_CLASS_ID, SubscriptionBitDto.MAPPER);
    MAPPERS.put(ClassId.DATA_WRITER_RESOURCE_CLASS_ID, PublicationBitDto.MAPPER);
    MAPPERS.put(ClassId.DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID, ParticipantBitDto.MAPPER);
  }
  
  /**
   * Returns null instead of throwing for three kinds of input: delete events, items whose GUID
   * equals GUID_ZERO, and class ids with no mapper. It throws InvalidParameterException only when
   * a known class id's mapper returns null. The item itself must be non-null, because its methods
   * are called without a check.
   */
  public static AbstractBitDto createFromResourceRegistryItem(ResourceRegistryItem item) throws InvalidParameterException {
    AbstractBitDto ret = null;
    // The delete check runs first, so a delete item never reaches the GUID check or a mapper.
    if(item.isResourceDelete()) {
      logger.warn("Can't create AbstractBitDto from a resource delete");
      return ret;
    }
    // The GUID is compared with equals, so getGuid must not return null here or this line throws
    // NullPointerException.
    if(item.getGuid().equals(GUID_t.GUID_ZERO)) {
      logger.warn("Can't create a object from an invalid GUID. " + item);
      return ret;
    }
    // For example, an item with DATA_WRITER_RESOURCE_CLASS_ID is passed to
    // PublicationBitDto.MAPPER, and the DTO that mapper returns becomes the result.
    if (MAPPERS.containsKey(item.getClassId())) {
      ret = MAPPERS.get(item.getClassId()).apply(item);
      // A registered mapper that cannot map the item is treated as an error rather than a skip, so
      // callers can tell a failed mapping apart from an unknown class, which returns null.
      if(ret == null) {
        throw new InvalidParameterException("Error mapping " + item.getClassId());
      }
    }
    else {
      logger.info("ClassId not recognized " + item.getClassId());
    }
    return ret;    
  }
  
  /**
   * Stores the GUID reference as given and starts with no parent and an empty pending-field set.
   * Nothing in this class adds entries to that set; the copy helpers only remove them.
   */
  public AbstractBitDto(GUID_t resourceGuid) {
    this.resourceGuid = resourceGuid;
    this.parent = null;
    this.fieldsRemaining = new HashSet<>();
  }
  
  public abstract boolean notifyAdapter(WebSocketToDdsAdapter adapter, RemoteSystemRepresentation.State state);
  public abstract boolean isComplete();
  protected abstract AbstractBuiltinTopicData createBitInternal();
  public abstract EntityKind getKind();
  
  public AbstractBitDto getParent() {
    return parent;
  }
  
  /**
   * Parenting depends only on the kind: it is allowed exactly when EntityKind reports an endpoint
   * kind.
   */
  public boolean canHaveParent() {
    return getKind().isEndpoint();
  }
  
  public abstract void mergeBitData(Map<BuiltInTopicField, Object> fieldMap);
  
  /**
   * Succeeds only when this DTO is an endpoint and the new parent has kind DOMAIN_PARTICIPANT. On
   * any rejection it logs, returns false and keeps the previous parent.
   */
  public boolean setParent(AbstractBitDto parent) {
    if(canHaveParent()) {
      // For an endpoint, parent must be non-null, or getKind throws NullPointerException. For a
      // non-endpoint, the argument is never read.
      if(parent.getKind() != EntityKind.DOMAIN_PARTICIPANT) {
        logger.error("Parent is not participant: " + parent);
        return false;
      }
      this.parent = parent;
      return true;
    }
    logger.error("Kind " + getKind() + " does not accept parents");
    return false;
  }
  
  /**
   * Walks up the parent chain to the first DOMAIN_PARTICIPANT and asks it for its domain. The walk
   * starts at the parent, not at this object, so unless a subclass overrides this method, an
   * object without a parent gets Optional.empty().
   */
  public Optional<DdsDomain> getDomain() {
    AbstractBitDto participant = getParent();
    // setParent only accepts participant parents, so this loop normally stops at the first link.
    // It would only continue if a subclass assigned the protected parent field directly.
    while(participant != null && participant.getKind() != EntityKind.DOMAIN_PARTICIPANT) 
      participant = participant.getParent();
    if(participant == null) return Optional.empty();
    // The cast relies on every DTO with kind DOMAIN_PARTICIPANT being a ParticipantBitDto; any
    // other class reporting that kind would cause a ClassCastException.
    return (((ParticipantBitDto)participant).getDomain());
  }
  
  public GUID_t getResourceGuid() {
    return resourceGuid;
  }
  
  public abstract BuiltinTopicKey_t getDdsKey();
  
  /**
   * Builds a sample whose SampleInfo is stamped with the current time, and whose instance handle
   * is derived from the builtin key, so samples for the same key map to the same instance. The
   * state chooses the view and instance states. Any state not handled by the switch keeps the
   * values SampleInfoUtils.create gave it.
   */
  protected static <T extends AbstractBuiltinTopicData> Sample<T> createSampleBuilinTopicData(BuiltinTopicKey_t key, T builtinTopicData, RemoteSystemRepresentation.State state) {
    SampleInfo sampleInfo = SampleInfoUtils.create();
    sampleInfo.valid_data = true;
    // copy_from writes into the existing timestamp and handle objects held by sampleInfo instead
    // of replacing them.
    sampleInfo.source_timestamp.copy_from(TimeUtils.now());
    sampleInfo.instance_handle.copy_from(BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(key));
    
    // view state: 1 = new, 2 = not new; instance state: 1 = alive, 2 = disposed
    switch(state) {
      case ADDED:
        sampleInfo.view_state = ViewStateKind.NEW_VIEW_STATE;
        sampleInfo.instance_state = InstanceStateKind.ALIVE_INSTANCE_STATE;
        break;
      // A removed entity is reported as a disposed instance with valid_data cleared. In DDS,
      // readers then treat the sample as carrying instance state only, and builtinTopicData is
      // still attached but is not meant to be read.
      case REMOVED:
        sampleInfo.view_state = ViewStateKind.NOT_NEW_VIEW_STATE;
        sampleInfo.valid_data = false;
        sampleInfo.instance_state = InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE;
        break;
      // DIRTY differs from ADDED only in the view state: the instance stays alive but is no longer
      // reported as new.
      case DIRTY:
        sampleInfo.view_state = ViewStateKind.NOT_NEW_VIEW_STATE;
        sampleInfo.instance_state = InstanceStateKind.ALIVE_INSTANCE_STATE;
        break;        
    }
    // The annotation suppresses the deprecation warning for the SampleImpl constructor used on the
    // next line.
    @SuppressWarnings("deprecation")
    Sample<T> sample = new SampleImpl<T>(builtinTopicData, sampleInfo);
    return sample;
  }

  /**
   * Fills a builtin key from the monitoring GUID's userData bytes. It accepts only key,
   * participant_key, subscriber_key and publisher_key; any other field is logged and nothing is
   * copied or marked.
   */
  protected void copyKey(BuiltInTopicField field, BuiltinTopicKey_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t from) {
    
    // Both null checks run before fieldsRemaining is touched, so a null argument leaves the
    // pending set unchanged.
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    if(field == BuiltInTopicField.key ||
        field == BuiltInTopicField.participant_key ||
        field == BuiltInTopicField.subscriber_key ||
        field == BuiltInTopicField.publisher_key) {   
      // The field is marked as received before the conversion runs, so a failed rawBytesToKey
      // still removes it from the pending set and is only logged.
      this.fieldsRemaining.remove(field);
      if(!BuiltinTopicKeyUtils.rawBytesToKey(from.userData, to)) {
        logger.error("Failed to convert monitoring GUID to builtin topic key: {}", from.userData);
      }
    }
    else {
      logger.error("Unexpected field " + field);
    }
    
  }
  
  /**
   * Every simple copy helper from here on follows the same order: null checks, then removal of one
   * fixed field from fieldsRemaining, then conversion. If the converter throws, the field has
   * already been removed.
   */
  protected void copyVirtualGuid(GUID_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    this.fieldsRemaining.remove(BuiltInTopicField.virtual_guid);
    DataConverterToDds.convertGuid(to, from);
    
  }
  
  protected void copyUserData(UserDataQosPolicy to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.UserDataQosPolicy from) {

    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    this.fieldsRemaining.remove(BuiltInTopicField.user_data);
    DataConverterToDds.convertUserDataQosPolicy(to, from);
      
  }
  
  /**
   * The participant version here and the endpoint version further down both clear
   * trust_algorithm_info, so either one counts for the same field.
   */
  protected void copyParticipantTrustAlgorithmInfo(ParticipantTrustAlgorithmInfo to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustAlgorithmInfo from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    this.fieldsRemaining.remove(BuiltInTopicField.trust_algorithm_info);
    DataConverterToDds.convertParticipantTrustAlgorithmInfo(to, from);
    
  }
  
  /**
   * Like the algorithm info helpers, the participant and endpoint trust protection variants both
   * clear the same trust_protection_info field.
   */
  protected void copyParticipantTrustProtectionInfo(ParticipantTrustProtectionInfo to, 
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.ParticipantTrustProtectionInfo from) {
      
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    this.fieldsRemaining.remove(BuiltInTopicField.trust_protection_info);
    DataConverterToDds.convertParticipantTrustProtectionInfo(to, from);
    
  }
  
  protected void copyEndpointTrustAlgorithmInfo(EndpointTrustAlgorithmInfo to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustAlgorithmInfo from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    this.fieldsRemaining.remove(BuiltInTopicField.trust_algorithm_info);
    DataConverterToDds.convertEndpointTrustInfoAlgorithm(to, from);
    
  }
  
  protected void copyEndpointTrustProtectionInfo(EndpointTrustProtectionInfo to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.EndpointTrustProtectionInfo from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    this.fieldsRemaining.remove(BuiltInTopicField.trust_protection_info);
    DataConverterToDds.convertEndpointTrustProtectionInfo(to, from);
    
  }
  
  /**
   * clearProperties is passed to the converter unchanged, and the converter decides how existing
   * entries in the destination are treated.
   */
  protected void copyPropertyQosPolicy(PropertyQosPolicy to, 
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.PropertyQosPolicy from, 
      boolean clearProperties) {
  
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");

    this.fieldsRemaining.remove(BuiltInTopicField.property);
    DataConverterToDds.convertPropertyQosPolicy(to, from, clearProperties);
  }
  
  protected void copyPartition(PartitionQosPolicy to, 
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.PartitionQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    this.fieldsRemaining.remove(BuiltInTopicField.partition);
    DataConverterToDds.convertPartitionQosPolicy(to, from);
  }
  
  protected void copyService(ServiceQosPolicy to, 
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.ServiceQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    this.fieldsRemaining.remove(BuiltInTopicField.service);
    DataConverterToDds.convertServiceQosPolicy(to, from);
  }

  /**
   * Serves the five locator-list fields through one method. The field argument only decides which
   * pending entry is cleared, and the conversion itself does not depend on it. An unlisted field
   * is logged and leaves both the destination and fieldsRemaining unchanged.
   */
  protected void copyLocators(BuiltInTopicField field, LocatorSeq to, LocatorInfoList from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    if(field == BuiltInTopicField.unicast_locators  ||  
        field == BuiltInTopicField.metatraffic_multicast_locators ||  
        field == BuiltInTopicField.metatraffic_unicast_locators ||  
        field == BuiltInTopicField.multicast_locators ||  
        field == BuiltInTopicField.default_unicast_locators) {
      this.fieldsRemaining.remove(field);
      DataConverterToDds.convertLocators(to, from);
    }
    else {
      logger.error("Unexpected field " + field);
    }
    
  }
  
  /**
   * Only lease_duration and reachability_lease_duration are accepted; any other field name is
   * logged and skipped.
   */
  protected void copyDuration(BuiltInTopicField field, 
      Duration_t to, 
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.Duration_t from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    if(field == BuiltInTopicField.lease_duration || 
        field == BuiltInTopicField.reachability_lease_duration) {
      this.fieldsRemaining.remove(field);
      DataConverterToDds.convertDuration(to, from);
    }
    else {
      logger.error("Unexpected field " + field);
    }
    
  }
  
  /**
   * Shared by participant, publication and subscription names. As with the other field-checked
   * helpers, an unexpected field only produces a log entry.
   */
  protected void copyEntityName(BuiltInTopicField field, EntityNameQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.EntityNameQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");
    
    if(field == BuiltInTopicField.participant_name || 
        field == BuiltInTopicField.publication_name || 
        field == BuiltInTopicField.subscription_name) {
      this.fieldsRemaining.remove(field);
      DataConverterToDds.convertEntityNameQosPolicy(to, from);
    }
    else {
      logger.error("Unexpected field " + field);
    }
    
  }
  
  protected void copyTransportInfo(TransportInfoSeq to, TransportInfoList from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.transport_info);
    DataConverterToDds.convertTransportInfo(to, from);
    
  }
  
  protected void copyProductVersion(ProductVersion_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProductVersion_t from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.product_version);
    DataConverterToDds.convertProductVersion(to, from);
    
  }
  
  protected void copyProtocolVersion(ProtocolVersion_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.ProtocolVersion_t from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    // The protocol version is tracked under the rtps_protocol_version field.
    this.fieldsRemaining.remove(BuiltInTopicField.rtps_protocol_version);
    DataConverterToDds.convertProtocolVersion(to, from);
    
  }
  
  protected void copyVendorId(VendorId_t to, com.lornevex.dds.tools.monitoring.DDS.Monitoring.VendorId_t from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    // The vendor id is tracked under the rtps_vendor_id field.
    this.fieldsRemaining.remove(BuiltInTopicField.rtps_vendor_id);
    DataConverterToDds.convertVendorId(to, from);
    
  }
  
  protected void copyDurabilityService(DurabilityServiceQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.DurabilityServiceQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.durability_service);
    DataConverterToDds.convertDurabilityServiceQosPolicy(to, from);
    
  }
  
  protected void copyDurability(DurabilityQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.DurabilityQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.durability);
    DataConverterToDds.convertDurabilityQosPolicy(to, from);
    
  }
  
  protected void copyDeadline(DeadlineQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.DeadlineQosPolicy from) {    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.deadline);
    DataConverterToDds.convertDeadlineQosPolicy(to, from);
    
  }
  
  protected void copyLatencyBudget(LatencyBudgetQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.LatencyBudgetQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.latency_budget);
    DataConverterToDds.convertLatencyBudgetQosPolicy(to, from);
    
  }
  
  protected void copyLiveliness(LivelinessQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.LivelinessQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.liveliness);
    DataConverterToDds.convertLivelinessQosPolicy(to, from);
    
  }
  
  protected void copyReliability(ReliabilityQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.ReliabilityQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.reliability);
    DataConverterToDds.convertReliabilityQosPolicy(to, from);
    
  }
  
  protected void copyDataTags(DataTagQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataTagQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.data_tags);
    DataConverterToDds.convertDataTagQosPolicy(to, from);
    
  }
  
  protected void copyDestinationOrder(DestinationOrderQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.DestinationOrderQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.destination_order);
    DataConverterToDds.convertDestinationOrderQosPolicy(to, from);
    
  }
  
  protected void copyGroupData(GroupDataQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.GroupDataQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.group_data);
    DataConverterToDds.convertGroupDataQosPolicy(to, from);
    
  }
  
  protected void copyLifespan(LifespanQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.LifespanQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.lifespan);
    DataConverterToDds.convertLifespanQosPolicy(to, from);
    
  }
  
  /**
   * The locator filter is built from a MultiChannelQosPolicy in the monitoring data and recorded
   * under locator_filter.
   */
  protected void copyLocatorFilter(LocatorFilterQosPolicy to,
      MultiChannelQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.locator_filter);
    DataConverterToDds.convertLocatorFilter(to, from);
    
  }
  
  protected void copyOwnership(OwnershipQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.OwnershipQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.ownership);
    DataConverterToDds.convertOwnershipQosPolicy(to, from);
    
  }
  
  protected void copyOwnershipStrength(OwnershipStrengthQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.OwnershipStrengthQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.ownership_strength);
    DataConverterToDds.convertOwnershipStrengthQosPolicy(to, from);
    
  }
  
  protected void copyPresentation(PresentationQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.PresentationQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.presentation);
    DataConverterToDds.convertPresentationQosPolicy(to, from);
    
  }
  
  protected void copyDataRepresentation(DataRepresentationQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.DataRepresentationQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    // The data representation policy is recorded under the field named representation.
    this.fieldsRemaining.remove(BuiltInTopicField.representation);
    DataConverterToDds.convertDataRepresentationQosPolicy(to, from);
    
  }
  
  protected void copyTopicData(TopicDataQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.TopicDataQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.topic_data);
    DataConverterToDds.convertTopicDataQosPolicy(to, from);
    
  }
  
  /**
   * Unlike the void helpers, the converted TypeObject is returned for the caller to store. The
   * type field is cleared even if the conversion yields null.
   */
  protected TypeObject copyType(TypeObjectSerializedV1 from) {
    Objects.requireNonNull(from, "from cannot be null");
    this.fieldsRemaining.remove(BuiltInTopicField.type);
    return DataConverterToDds.convertTypeObjectSerializedV1(from);  
  }
  
  /**
   * The V2 overload returns a TypeCode and clears typeV2 rather than type, so the two serialized
   * forms are tracked as separate pending fields.
   */
  protected com.lornevex.dds.typecode.TypeCode copyType(TypeObjectSerializedV2 from) {
    Objects.requireNonNull(from, "from cannot be null");
    this.fieldsRemaining.remove(BuiltInTopicField.typeV2);
    return DataConverterToDds.convertTypeObjectSerializedV2(from);  
  }
  
  protected void copyTypeConsistency(TypeConsistencyEnforcementQosPolicy to, 
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.TypeConsistencyEnforcementQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.type_consistency);
    DataConverterToDds.convertTypeConsistencyEnforcementQosPolicy(to, from);
    
  }
  
  protected void copyTimeBasedFilter(TimeBasedFilterQosPolicy to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.TimeBasedFilterQosPolicy from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.time_based_filter);
    DataConverterToDds.convertTimeBasedFilterQosPolicy(to, from);
    
  }
  
  protected void copyContentFilterProperty(ContentFilterProperty_t to,
      com.lornevex.dds.tools.monitoring.DDS.Monitoring.ContentFilterProperty_t from) {
    
    Objects.requireNonNull(to, "to cannot be null");
    Objects.requireNonNull(from, "from cannot be null");   
    
    this.fieldsRemaining.remove(BuiltInTopicField.content_filter_property);
    DataConverterToDds.convertContentFilterProperty(to, from);
    
  }
  
  /**
   * Reads the same V1 serialized input as copyType, but produces a TypeCode. It clears type_code
   * only when the conversion returns non-null, so a failed conversion leaves the field pending.
   */
  protected TypeCode copyTypeCode( TypeObjectSerializedV1 from) {
    Objects.requireNonNull(from, "from cannot be null");
    TypeCode convertedTypeCode = DataConverterToDds.convertTypeCode(from);
    if(convertedTypeCode != null) this.fieldsRemaining.remove(BuiltInTopicField.type_code);
    return convertedTypeCode;
  }
  
  /**
   * Identity of the remote resource; final, so it is fixed at construction.
   */
  protected final GUID_t resourceGuid;
  /**
   * Protected, so subclasses can assign it directly and skip the participant-only check in
   * setParent.
   */
  protected AbstractBitDto parent;
  /**
   * The reference is final, but the contents shrink as copy helpers record each delivered field.
   */
  protected final Set<BuiltInTopicField> fieldsRemaining;
}
