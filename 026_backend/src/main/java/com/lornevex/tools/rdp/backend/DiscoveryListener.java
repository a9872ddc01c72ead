/*
 * Turns samples from the built-in discovery readers for participants, publications and
 * subscriptions into the tool's own info and dispose events, and passes each event to one handler.
 * on_data_available drains every queued sample from whichever reader fired. For each sample it
 * calls the matching create…Event methods, which copy keys, QoS values, names and locators out of
 * the built-in data, stamp the sample metadata through setCommonInfo or setCommonDisposeEventInfo,
 * and dispatch. Samples without valid data become dispose events keyed from the instance handle.
 * Valid publication and subscription samples also yield a TopicInfo, sent before the endpoint
 * events, whose type is parsed into a TypeDOM and identified by an MD5-derived type id.
 */
package com.lornevex.tools.rdp.backend;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataDataReader;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataSeq;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataDataReader;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataSeq;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataDataReader;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataSeq;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.datamodel.qos.EntityDisposeEvent;
import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.datamodel.qos.IDiscoveryEventHandler;
import com.lornevex.tools.datamodel.qos.ParticipantDisposeEvent;
import com.lornevex.tools.datamodel.qos.ParticipantInfo;
import com.lornevex.tools.datamodel.qos.PublisherInfo;
import com.lornevex.tools.datamodel.qos.ReaderDisposeEvent;
import com.lornevex.tools.datamodel.qos.ReaderInfo;
import com.lornevex.tools.datamodel.qos.SubscriberInfo;
import com.lornevex.tools.datamodel.qos.TopicInfo;
import com.lornevex.tools.datamodel.qos.WriterDisposeEvent;
import com.lornevex.tools.datamodel.qos.WriterInfo;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.userdata.TypeDOM;
import com.lornevex.tools.userdata.TypeId;
import com.lornevex.tools.utils.BinaryConverter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.logging.Level;

/**
 * Listener attached to the built-in readers. Only on_data_available is overridden here, so every
 * other reader callback keeps whatever behaviour the adapter provides.
 */
public class DiscoveryListener extends DataReaderAdapter
{
    /**
     * Receiver of every event built in this class. It is stored as Object and cast to
     * IDiscoveryEventHandler at each dispatch, so it must implement that interface or the first
     * dispatch throws ClassCastException.
     */
    Object eventHandler = null;
    /**
     * Domain id stamped onto every event. Nothing in this class assigns it, so it keeps the int
     * default of zero unless code in the same package sets it before samples arrive.
     */
    int domainId;

    /**
     * Only stores the handler and makes no check. A null or wrong-typed handler therefore fails
     * only when the first sample is dispatched, not at construction.
     */
    public DiscoveryListener(Object event_handler) {
        this.eventHandler = event_handler;
    }

    /**
     * Called when a built-in reader has data, and the reader's runtime type picks the branch. Each
     * branch takes every available sample with unlimited length and any sample, view and instance
     * state. Read and unread, new and old, alive and disposed samples are all drained in one call.
     * The loaned sequences go back to the reader in finally, even when take or an event builder
     * throws.
     */
    public void on_data_available(DataReader reader) 
        {

        //
        // Code to gather all the discovered data from the middleware.
        //

        SampleInfoSeq infoSeq = new SampleInfoSeq();
        // The info sequence created just above serves whichever branch runs. It stays paired index
        // by index with that branch's data sequence.
        if (reader instanceof ParticipantBuiltinTopicDataDataReader) 
            {
            // Each branch needs a data sequence of its own reader's type, so these are created
            // inside the branches rather than shared.
            ParticipantBuiltinTopicDataSeq dataSeq = new ParticipantBuiltinTopicDataSeq();
            ParticipantBuiltinTopicData data = null;
        
            // take removes the samples from the reader, so each sample reaches this listener once.
            // When the reader reports RETCODE_NO_DATA, the catch below ends the call.
            try 
                {
                ((ParticipantBuiltinTopicDataDataReader)reader).take(dataSeq, 
                infoSeq,
                ResourceLimitsQosPolicy.LENGTH_UNLIMITED, 
                SampleStateKind.ANY_SAMPLE_STATE, 
                ViewStateKind.ANY_VIEW_STATE, 
                InstanceStateKind.ANY_INSTANCE_STATE);

                // Index i addresses the same sample in both sequences, so info[i] describes
                // data[i]. With three participant samples taken at once, the handler receives
                // three events in take order.
                for (int i=0;i<dataSeq.size();i++)
                    {
                    SampleInfo info = (SampleInfo) infoSeq.get( i ); 
                    data = (ParticipantBuiltinTopicData)dataSeq.get(i);
                    // Valid samples and notices without data both go through
                    // createParticipantEvent, which chooses between them by info.valid_data.
                    createParticipantEvent(domainId, data, info);
                    }
                }
            catch(RETCODE_NO_DATA noData) 
                {
                // Returning here still runs the finally block, so the loan is handed back before
                // the method leaves.
                return;
                }
            finally
                {
                ((ParticipantBuiltinTopicDataDataReader)reader).return_loan( dataSeq, infoSeq );
                }
            } 
        else if (reader instanceof PublicationBuiltinTopicDataDataReader) 
            {
            // Publication branch: the same take, loop and return_loan pattern, using the
            // publication sequence types.
            PublicationBuiltinTopicDataSeq dataSeq = new PublicationBuiltinTopicDataSeq();
            PublicationBuiltinTopicData  data = null;
        
            try 
                {
                ((PublicationBuiltinTopicDataDataReader)reader).take(dataSeq, 
                infoSeq,
                ResourceLimitsQosPolicy.LENGTH_UNLIMITED, 
                SampleStateKind.ANY_SAMPLE_STATE, 
                ViewStateKind.ANY_VIEW_STATE, 
                InstanceStateKind.ANY_INSTANCE_STATE);

                // For each publication sample the topic event comes first, then the publisher and
                // writer events. The handler therefore receives a topic before the writer that
                // carries it.
                for (int i=0;i<dataSeq.size();i++)
                    {
                    SampleInfo info = (SampleInfo) infoSeq.get( i ); 
                    data = (PublicationBuiltinTopicData)dataSeq.get(i);
                    createPublicationTopicEvent(domainId, data, info);
                    createPublicationEvent(domainId, data, info);
                    }
                } 
                catch(RETCODE_NO_DATA noData) 
                    {
                    // As in the participant branch, finally still returns the loan after this
                    // return.
                    return;
		            } 
                finally 
                    {
                    ((PublicationBuiltinTopicDataDataReader)reader).return_loan( dataSeq, infoSeq );
                    }
                } 
            else 
                {
                // Subscriber   
                SubscriptionBuiltinTopicDataSeq dataSeq = new SubscriptionBuiltinTopicDataSeq();
                // Any reader that is neither a participant nor a publication reader lands in this
                // branch and is cast to the subscription reader type. Attaching this listener to
                // any other reader type therefore throws ClassCastException at the cast.
                SubscriptionBuiltinTopicData data = null;
            
                try {
                    ((SubscriptionBuiltinTopicDataDataReader)reader).take(dataSeq, 
                    infoSeq,
                    ResourceLimitsQosPolicy.LENGTH_UNLIMITED, 
                    SampleStateKind.ANY_SAMPLE_STATE, 
                    ViewStateKind.ANY_VIEW_STATE, 
                    InstanceStateKind.ANY_INSTANCE_STATE);

                    // Same order as for publications: the topic event first, then the subscriber
                    // and reader events for each sample.
                    for (int i=0;i<dataSeq.size();i++) {
                        SampleInfo info = (SampleInfo) infoSeq.get( i ); 
                        data = (SubscriptionBuiltinTopicData)dataSeq.get(i);
                        createSubscriptionTopicEvent(domainId, data, info);
                        createSubscriptionEvent(domainId, data, info);
                        }
                    } 
              catch(RETCODE_NO_DATA noData) 
              {
                 return;
              } 
              finally 
              {
                 ((SubscriptionBuiltinTopicDataDataReader)reader).return_loan( dataSeq, infoSeq );
              }
           }
    }
    
    /**
     * Builds a ParticipantInfo from a valid sample, or a ParticipantDisposeEvent from a notice
     * that carries no data. Exactly one event is dispatched either way.
     */
    private void createParticipantEvent(int domainId, ParticipantBuiltinTopicData data, SampleInfo info) {
        if (info.valid_data) {
            ParticipantInfo pinfo = new ParticipantInfo(domainId, data);

            // The participant key is four 32-bit words copied by position. The dispose branch
            // below has no data, so it rebuilds these four words from the instance handle instead.
            pinfo.key_value_0 = data.key.value[0];
            pinfo.key_value_1 = data.key.value[1];
            pinfo.key_value_2 = data.key.value[2];
            pinfo.key_value_3 = data.key.value[3];

            // Name and role are null-checked. When either is absent, the matching info field keeps
            // whatever value the ParticipantInfo constructor gave it.
            if (data.participant_name.name != null) {
                pinfo.participant_name = new String(data.participant_name.name);
            }
            if (data.participant_name.role_name != null) {
                pinfo.role_name = new String(data.participant_name.role_name);
            }

            // The helper turns the property list into one string. A null result leaves
            // pinfo.property untouched rather than assigning null.
            String str = Utilities.createPropertyString(data.property.value);
            if (str != null) {
                pinfo.property = new String(str);
            }
            
            // Protocol version, vendor id and product version are copied part by part. The two
            // vendor id bytes are split into major and minor by array position.
            pinfo.rtps_protocol_version_major = data.rtps_protocol_version.major;
            pinfo.rtps_protocol_version_minor = data.rtps_protocol_version.minor;
            pinfo.rtps_vendor_id_major = data.rtps_vendor_id.vendorId[0];
            pinfo.rtps_vendor_id_minor = data.rtps_vendor_id.vendorId[1];
            pinfo.dds_builtin_endpoints = data.dds_builtin_endpoints;
            pinfo.product_version_major = (short)data.product_version.major;
            pinfo.product_version_minor = (short)data.product_version.minor;
            pinfo.product_version_release = (byte)data.product_version.release;
            pinfo.product_version_revision = data.product_version.revision;

            // The target array is sized to the sequence length before toArrayByte fills it. For
            // five bytes of user data, the array is new byte[5].
            pinfo.user_data = data.user_data.value.toArrayByte(new byte[data.user_data.value.size()]);

            str = Utilities.createLocatorString(data.default_unicast_locators);
            if (str != null) {
                pinfo.default_unicast_locators = new String(str);
            }
            
            // The local receive time is read here, in milliseconds since the epoch, after every
            // field has been filled.
            setCommonInfo(info, pinfo, (new Date()).getTime());
            
            ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(pinfo);
        } else {
            // A sample without valid data carries only its SampleInfo, so the key comes from the
            // instance handle. Four 32-bit values are read at byte offsets 0, 4, 8 and 12, so the
            // handle must hold at least 16 bytes.
            ParticipantDisposeEvent event = new ParticipantDisposeEvent(domainId);
            byte[] buf = info.instance_handle.get_valuesI();
            event.key_value_0 = BinaryConverter.getNextInt32(buf, 0, false);
            event.key_value_1 = BinaryConverter.getNextInt32(buf, 4, false);
            event.key_value_2 = BinaryConverter.getNextInt32(buf, 8, false);
            event.key_value_3 = BinaryConverter.getNextInt32(buf, 12, false);
            
            setCommonDisposeEventInfo(info, event, (new Date()).getTime());
            
            ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(event);
        }
    }
    
    /**
     * The publisher and writer events of one sample share a single local timestamp. Only valid
     * samples yield a publisher event. createWriterEvent runs either way and emits its own dispose
     * event when there is no data.
     */
    private void createPublicationEvent(int domainId, PublicationBuiltinTopicData data, SampleInfo info) {
        Date date = new Date();
        
        if (info.valid_data) {
            createPublisherEvent(domainId, data, info, date.getTime());
        }
        
        createWriterEvent(domainId, data, info, date.getTime());
    }
    
    /**
     * Builds the publisher view of a publication sample. It is called only with valid data, so it
     * has no dispose branch. A publisher event is sent once per writer sample, so a publisher with
     * three writers is reported three times.
     */
    private void createPublisherEvent(int domainId, PublicationBuiltinTopicData data, SampleInfo info, long time) {
        PublisherInfo pinfo = new PublisherInfo(domainId);


        // The publisher key fills key_value_* here and publisher_key_value_* further down, so both
        // sets of fields hold the same four words.
        pinfo.key_value_0 = data.publisher_key.value[0];
        pinfo.key_value_1 = data.publisher_key.value[1];
        pinfo.key_value_2 = data.publisher_key.value[2];
        pinfo.key_value_3 = data.publisher_key.value[3];

        // Copies the owning participant's key words from participant_key into the event.
        pinfo.participant_key_value_0 = data.participant_key.value[0];
        pinfo.participant_key_value_1 = data.participant_key.value[1];
        pinfo.participant_key_value_2 = data.participant_key.value[2];
        pinfo.participant_key_value_3 = data.participant_key.value[3];

       // Enums are stored as ordinals and booleans as 1 or 0. Reordering the enum constants would
       // change the stored numbers.
       pinfo.presentation_access_scope = data.presentation.access_scope.ordinal();
        pinfo.presentation_coherent_access = data.presentation.coherent_access ? 1 : 0;
        pinfo.presentation_ordered_access = data.presentation.ordered_access ? 1 : 0;

        pinfo.user_data = data.user_data.value.toArrayByte(new byte[data.user_data.value.size()]);

        // Second copy of the publisher key, into the fields named after it.
        pinfo.publisher_key_value_0 = data.publisher_key.value[0]; 
        pinfo.publisher_key_value_1 = data.publisher_key.value[1]; 
        pinfo.publisher_key_value_2 = data.publisher_key.value[2]; 
        pinfo.publisher_key_value_3 = data.publisher_key.value[3];
 
        // The partition names are joined into one string by the helper. A null result leaves the
        // field unset.
        String str = Utilities.createPartitionString(data.partition.name);
        if (str != null) {
            pinfo.partition_string = new String(str);
        }
        
        // Only unicast locators are recorded for publishers.
        str = Utilities.createLocatorString(data.unicast_locators);
        if (str != null) {
            pinfo.unicast_locators = new String(str);
        }

        pinfo.rtps_protocol_version_major = data.rtps_protocol_version.major;
        pinfo.rtps_protocol_version_minor = data.rtps_protocol_version.minor;
        pinfo.rtps_vendor_id_major = data.rtps_vendor_id.vendorId[0];
        pinfo.rtps_vendor_id_minor = data.rtps_vendor_id.vendorId[1];
        pinfo.product_version_major = (short)data.product_version.major;
        pinfo.product_version_minor = (short)data.product_version.minor;
        pinfo.product_version_release = (short)data.product_version.release;
        pinfo.product_version_revision = data.product_version.revision;

        // The time comes from the caller, so it matches the writer event built from the same
        // sample.
        setCommonInfo(info, pinfo, time);
        
        ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(pinfo);
    }
    
    /**
     * Builds a WriterInfo from a valid publication sample, or otherwise a WriterDisposeEvent keyed
     * from the instance handle. Exactly one event is dispatched.
     */
    private void createWriterEvent(int domainId, PublicationBuiltinTopicData data, SampleInfo info, long time) {
        if (info.valid_data) {
            WriterInfo winfo = new WriterInfo(domainId);

            winfo.key_value_0 = data.key.value[0];
            winfo.key_value_1 = data.key.value[1];
            winfo.key_value_2 = data.key.value[2];
            winfo.key_value_3 = data.key.value[3];
            
            // group_key_value_* and publisher_key_value_* below are both filled from
            // publisher_key, so the two sets are always equal here.
            winfo.group_key_value_0 = data.publisher_key.value[0];
            winfo.group_key_value_1 = data.publisher_key.value[1];
            winfo.group_key_value_2 = data.publisher_key.value[2];
            winfo.group_key_value_3 = data.publisher_key.value[3];
            
            winfo.publisher_key_value_0 = data.publisher_key.value[0];
            winfo.publisher_key_value_1 = data.publisher_key.value[1];
            winfo.publisher_key_value_2 = data.publisher_key.value[2];
            winfo.publisher_key_value_3 = data.publisher_key.value[3];
            
            winfo.virtual_guid = data.virtual_guid.value;

            // topic_name and type_name go through new String without a null check, so a null value
            // throws NullPointerException here. The publication name and role just below are
            // checked instead.
            winfo.topic_name = new String(data.topic_name);
            winfo.type_name = new String(data.type_name);
            
            if (data.publication_name.name != null) {
                winfo.publication_name = new String(data.publication_name.name);
            }
            
            if (data.publication_name.role_name != null) {
                winfo.role_name = new String(data.publication_name.role_name);
            }
            
            // QoS values are flattened: durations become separate sec and nanosec fields, enums
            // become ordinals, and booleans become 1 or 0.
            winfo.disable_positive_acks = data.disable_positive_acks;
            winfo.durability_kind = data.durability.kind.ordinal();
            // Durability service settings are copied field by field, with the history kind stored
            // as an ordinal like the other enums.
            winfo.durability_service_service_cleanup_delay_sec = data.durability_service.service_cleanup_delay.sec;
            winfo.durability_service_service_cleanup_delay_nanosec = data.durability_service.service_cleanup_delay.nanosec;
            winfo.durability_service_history_kind = data.durability_service.history_kind.ordinal();
            winfo.durability_service_history_depth = data.durability_service.history_depth;
            winfo.durability_service_max_samples = data.durability_service.max_samples;
            winfo.durability_service_max_instances = data.durability_service.max_instances;
            winfo.durability_service_max_samples_per_instance = data.durability_service.max_samples_per_instance;
            winfo.deadline_period_sec = data.deadline.period.sec;
            winfo.deadline_period_nanosec = data.deadline.period.nanosec;
            winfo.latency_budget_duration_sec = data.latency_budget.duration.sec;
            winfo.latency_budget_duration_nanosec = data.latency_budget.duration.nanosec;
            winfo.liveliness_kind = data.liveliness.kind.ordinal();
            winfo.liveliness_lease_duration_sec = data.liveliness.lease_duration.sec;
            winfo.liveliness_lease_duration_nanosec = data.liveliness.lease_duration.nanosec;
            winfo.reliability_kind = data.reliability.kind.ordinal();
            winfo.reliability_max_blocking_time_sec = data.reliability.max_blocking_time.sec;
            winfo.reliability_max_blocking_time_nanosec = data.reliability.max_blocking_time.nanosec;
            winfo.lifespan_duration_sec = data.lifespan.duration.sec;
            winfo.lifespan_duration_nanosec = data.lifespan.duration.nanosec;
            winfo.ownership_kind = data.ownership.kind.ordinal();
            winfo.ownership_strength_value = data.ownership_strength.value;
            winfo.destination_order_kind = data.destination_order.kind.ordinal();
            winfo.presentation_access_scope = data.presentation.access_scope.ordinal();
            winfo.presentation_coherent_access = data.presentation.coherent_access ? 1 : 0;
            winfo.presentation_ordered_access = data.presentation.ordered_access ? 1 : 0;
 
            // Partition, locator, property and locator filter strings are each stored only when
            // their helper returns non-null.
            String str = Utilities.createPartitionString(data.partition.name);
            if (str != null) {
                winfo.partition_string = new String(str);
            }
            
            
            winfo.user_data = data.user_data.value.toArrayByte(new byte[data.user_data.value.size()]);

            // type_id is hashed from the type name and type code by createTypeId. The raw type
            // code and type object are kept alongside it.
            winfo.type_id = createTypeId(data.type_name, data.type_code);
            winfo.typeCode = data.type_code;
            winfo.typeObject = data.type;
            
            
            // The str variable is reused for each helper result, so each null check guards only
            // the assignment directly beneath it.
            str = Utilities.createLocatorString(data.unicast_locators);
            if (str != null) {
                winfo.unicast_locators = new String(str);
            }
            
            str = Utilities.createPropertyString(data.property.value);
            if (str != null) {
                winfo.property = new String(str);
            }
               
            winfo.rtps_protocol_version_major = data.rtps_protocol_version.major;
            winfo.rtps_protocol_version_minor = data.rtps_protocol_version.minor;
            winfo.rtps_vendor_id_major = data.rtps_vendor_id.vendorId[0];
            winfo.rtps_vendor_id_minor = data.rtps_vendor_id.vendorId[1];
            winfo.product_version_major = (short)data.product_version.major;
            winfo.product_version_minor = (short)data.product_version.minor;
            winfo.product_version_release = (short)data.product_version.release;
            winfo.product_version_revision = data.product_version.revision;
            
 
            str = Utilities.createLocatorFilterString(data.locator_filter);
            if (str != null) {
                winfo.locator_filter = new String(str);
            }
           
            setCommonInfo(info, winfo, time);
            
            ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(winfo);
        } else {
            // Unlike ParticipantDisposeEvent, this event takes no domain id. The time parameter is
            // also ignored in this branch, and a fresh local time is read below.
            WriterDisposeEvent event = new WriterDisposeEvent();
            
            byte[] buf = info.instance_handle.get_valuesI();
            event.key_value_0 = BinaryConverter.getNextInt32(buf, 0, false);
            event.key_value_1 = BinaryConverter.getNextInt32(buf, 4, false);
            event.key_value_2 = BinaryConverter.getNextInt32(buf, 8, false);
            event.key_value_3 = BinaryConverter.getNextInt32(buf, 12, false);
            
            
            setCommonDisposeEventInfo(info, event, (new Date()).getTime());
            
            ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(event);
        }
    }
    
    /**
     * Subscription counterpart of createPublicationEvent. One timestamp is shared, a subscriber
     * event is built only for valid data, and the reader event handles both cases.
     */
    private void createSubscriptionEvent(int domainId, SubscriptionBuiltinTopicData data, SampleInfo info) {
        Date date = new Date();
        
        if (info.valid_data) {
            createSubscriberEvent(domainId, data, info, date.getTime());
        }
        
        createReaderEvent(domainId, data, info, date.getTime());
    }
    
    /**
     * Subscriber view of a subscription sample. It is built only for valid data and once per
     * reader sample, so a subscriber with several readers is reported several times.
     */
    private void createSubscriberEvent(int domainId, SubscriptionBuiltinTopicData data, SampleInfo info, long time) {
        SubscriberInfo sinfo = new SubscriberInfo(domainId);
        
        String str = Utilities.createPartitionString(data.partition.name);
        if (str != null) {
            sinfo.partition_string = new String(str);
        }
        
        // The subscriber key fills key_value_* here and subscriber_key_value_* further down, so
        // both sets of fields hold the same words.
        sinfo.key_value_0 = data.subscriber_key.value[0];
        sinfo.key_value_1 = data.subscriber_key.value[1];
        sinfo.key_value_2 = data.subscriber_key.value[2];
        sinfo.key_value_3 = data.subscriber_key.value[3];
        

        // Copies the owning participant's key from participant_key.
        sinfo.participant_key_value_0 = data.participant_key.value[0];
        sinfo.participant_key_value_1 = data.participant_key.value[1];
        sinfo.participant_key_value_2 = data.participant_key.value[2];
        sinfo.participant_key_value_3 = data.participant_key.value[3];
 
        sinfo.presentation_access_scope = data.presentation.access_scope.ordinal();
        sinfo.presentation_coherent_access = data.presentation.coherent_access ? 1 : 0;
        sinfo.presentation_ordered_access = data.presentation.ordered_access ? 1 : 0;

        sinfo.user_data = data.user_data.value.toArrayByte(new byte[data.user_data.value.size()]);

        sinfo.subscriber_key_value_0 = data.subscriber_key.value[0];
        sinfo.subscriber_key_value_1 = data.subscriber_key.value[1];
        sinfo.subscriber_key_value_2 = data.subscriber_key.value[2];
        sinfo.subscriber_key_value_3 = data.subscriber_key.value[3];

        
        
        // Subscribers record both unicast and multicast locators, while publishers record unicast
        // only. Each string is stored only when the helper returns non-null.
        str = Utilities.createLocatorString(data.unicast_locators);
           if (str != null) { 
            sinfo.unicast_locators = new String(str);
           }
        
        str = Utilities.createLocatorString(data.multicast_locators);
           if (str != null) {
            sinfo.multicast_locators = new String(str);
       }

        // The content filter strings are assigned directly, without new String or null checks, so
        // a null value passes through as null.
        sinfo.content_filter_property_content_filter_topic_name = data.content_filter_property.content_filter_topic_name;
        sinfo.content_filter_property_related_topic_name = data.content_filter_property.related_topic_name;
        sinfo.content_filter_property_filter_class_name = data.content_filter_property.filter_class_name;
        sinfo.content_filter_property_filter_expression = data.content_filter_property.filter_expression;

        sinfo.rtps_protocol_version_major = data.rtps_protocol_version.major;
        sinfo.rtps_protocol_version_minor = data.rtps_protocol_version.minor;
        sinfo.rtps_vendor_id_major = data.rtps_vendor_id.vendorId[0];
        sinfo.rtps_vendor_id_minor = data.rtps_vendor_id.vendorId[1];
        sinfo.product_version_major = (short)data.product_version.major;
        sinfo.product_version_minor = (short)data.product_version.minor;
        sinfo.product_version_release = (short)data.product_version.release;
        sinfo.product_version_revision = data.product_version.revision;
        
        setCommonInfo(info, sinfo, time);
        
        ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(sinfo);
    }
    
    /**
     * Builds a ReaderInfo from a valid subscription sample, or otherwise a ReaderDisposeEvent
     * keyed from the instance handle. Exactly one event is dispatched.
     */
    private void createReaderEvent(int domainId, SubscriptionBuiltinTopicData data, SampleInfo info, long time) {
        if (info.valid_data) {
            ReaderInfo rinfo = new ReaderInfo(domainId);
            
            rinfo.key_value_0 = data.key.value[0];
            rinfo.key_value_1 = data.key.value[1];
            rinfo.key_value_2 = data.key.value[2];
            rinfo.key_value_3 = data.key.value[3];
            
            // group_key_value_* and subscriber_key_value_* are both filled from subscriber_key, so
            // the two sets are always equal.
            rinfo.group_key_value_0 = data.subscriber_key.value[0];
            rinfo.group_key_value_1 = data.subscriber_key.value[1];
            rinfo.group_key_value_2 = data.subscriber_key.value[2];
            rinfo.group_key_value_3 = data.subscriber_key.value[3];

            rinfo.subscriber_key_value_0 = data.subscriber_key.value[0];
            rinfo.subscriber_key_value_1 = data.subscriber_key.value[1];
            rinfo.subscriber_key_value_2 = data.subscriber_key.value[2];
            rinfo.subscriber_key_value_3 = data.subscriber_key.value[3];


            // As for writers, topic and type names are copied without a null check, while the
            // subscription name and role are checked below.
            rinfo.topic_name = new String(data.topic_name);
            rinfo.type_name = new String(data.type_name);
            
            if (data.subscription_name.name != null) {
                rinfo.subscription_name = new String(data.subscription_name.name);
            }
            
            if (data.subscription_name.role_name != null) {
                rinfo.role_name = new String(data.subscription_name.role_name);
            }
            
            rinfo.durability_kind = data.durability.kind.ordinal();

            rinfo.virtual_guid = data.virtual_guid.value;

            rinfo.deadline_period_sec = data.deadline.period.sec;
            rinfo.deadline_period_nanosec = data.deadline.period.nanosec;
            rinfo.latency_budget_duration_sec = data.latency_budget.duration.sec;
            rinfo.latency_budget_duration_nanosec = data.latency_budget.duration.nanosec;
            rinfo.liveliness_kind = data.liveliness.kind.ordinal();
            rinfo.liveliness_lease_duration_sec = data.liveliness.lease_duration.sec;
            rinfo.liveliness_lease_duration_nanosec = data.liveliness.lease_duration.nanosec;
            rinfo.reliability_kind = data.reliability.kind.ordinal();
            rinfo.reliability_max_blocking_time_sec = data.reliability.max_blocking_time.sec;
            rinfo.reliability_max_blocking_time_nanosec = data.reliability.max_blocking_time.nanosec;
            // Time-based filter separation is copied only for readers, split into sec and nanosec.
            rinfo.time_based_filter_minimum_separation_sec = data.time_based_filter.minimum_separation.sec;
            rinfo.time_based_filter_minimum_separation_nanosec = data.time_based_filter.minimum_separation.nanosec;
            rinfo.ownership_kind = data.ownership.kind.ordinal();
            rinfo.destination_order_kind = data.destination_order.kind.ordinal();
             
            rinfo.presentation_access_scope = data.presentation.access_scope.ordinal();
            rinfo.presentation_coherent_access = data.presentation.coherent_access ? 1 : 0;
            rinfo.presentation_ordered_access = data.presentation.ordered_access ? 1 : 0;

            String str = Utilities.createPartitionString(data.partition.name);
            if (str != null) {
                rinfo.partition_string = new String(str);
            }

            // Sized to the user data sequence length before toArrayByte fills it.
            rinfo.user_data = data.user_data.value.toArrayByte(new byte[data.user_data.value.size()]);

            // Same type id derivation as for writers, so a reader and a writer with the same type
            // name and signature get equal ids.
            rinfo.type_id = createTypeId(data.type_name, data.type_code);
            rinfo.typeCode = data.type_code;
            rinfo.typeObject = data.type;
            
            str = Utilities.createLocatorString(data.unicast_locators);
            if (str != null) {
                rinfo.unicast_locators = new String(str);
            }
            
            str = Utilities.createLocatorString(data.multicast_locators);
            if (str != null) {
                rinfo.multicast_locators = new String(str);
            }



            // Content filter strings are assigned as they stand, without copying or null checks.
            rinfo.content_filter_property_content_filter_topic_name = data.content_filter_property.content_filter_topic_name;
            rinfo.content_filter_property_related_topic_name = data.content_filter_property.related_topic_name;
            rinfo.content_filter_property_filter_class_name = data.content_filter_property.filter_class_name;
            rinfo.content_filter_property_filter_expression = data.content_filter_property.filter_expression;
            // Type consistency is recorded only for readers, as an ordinal.
            rinfo.type_consistency_kind = data.type_consistency.kind.ordinal();
            str = Utilities.createPropertyString(data.property.value);
            if (str != null) {
                rinfo.property = new String(str);
            }
          
            rinfo.rtps_protocol_version_major = data.rtps_protocol_version.major;
            rinfo.rtps_protocol_version_minor = data.rtps_protocol_version.minor;
            rinfo.rtps_vendor_id_major = data.rtps_vendor_id.vendorId[0];
            rinfo.rtps_vendor_id_minor = data.rtps_vendor_id.vendorId[1];
            rinfo.product_version_major = (short)data.product_version.major;
            rinfo.product_version_minor = (short)data.product_version.minor;
            rinfo.product_version_release = (short)data.product_version.release;
            rinfo.product_version_revision = data.product_version.revision;
            // disable_positive_acks is copied for readers as well as writers.
            rinfo.disable_positive_acks =data.disable_positive_acks;

            setCommonInfo(info, rinfo, time);   
            
            ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(rinfo);
        } else {
            // As for writers, this event takes no domain id, and the time parameter gives way to a
            // fresh local time read below.
            ReaderDisposeEvent event = new ReaderDisposeEvent();
            
            byte[] buf = info.instance_handle.get_valuesI();
            event.key_value_0 = BinaryConverter.getNextInt32(buf, 0, false);
            event.key_value_1 = BinaryConverter.getNextInt32(buf, 4, false);
            event.key_value_2 = BinaryConverter.getNextInt32(buf, 8, false);
            event.key_value_3 = BinaryConverter.getNextInt32(buf, 12, false);
            
            setCommonDisposeEventInfo(info, event, (new Date()).getTime());
            
            ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(event);
        }
    }
    
    /**
     * Builds a TopicInfo for the topic of a valid subscription sample by describing its type in a
     * TypeDOM. Any exception is logged as a warning and no topic event is sent. This includes a
     * NullPointerException when type_code is null and any exception thrown by the handler itself.
     * Notices without data produce nothing.
     */
    private void createSubscriptionTopicEvent(int domainId, SubscriptionBuiltinTopicData data, SampleInfo info) {
        
        if (info.valid_data) {
            TopicInfo tinfo = new TopicInfo(domainId);
            
            try {
                // The DOM is filled in a fixed order. First the name and id are set, then
                // start_typecode opens with the type code's own name, the parser adds the body,
                // and end_typecode closes it.
                tinfo.type_dom = new TypeDOM();
                tinfo.type_dom.setTypecodeName(data.type_name);
                tinfo.type_dom.setTypeId(createTypeId(data.type_name, data.type_code));
                tinfo.type_dom.start_typecode(data.type_code.name());
                TypeCodeParser typeCodeParser = new TypeCodeParser(tinfo.type_dom);
                typeCodeParser.parseTypeCode(data.type_code, false);
                tinfo.type_dom.end_typecode();
                
                // The type id and name are read back from the DOM rather than recomputed.
                tinfo.type_id = tinfo.type_dom.getTypeId();
                tinfo.type_name = tinfo.type_dom.getTypecodeName();
                tinfo.topic_name = data.topic_name;

            // Topic events take their bytes from topic_data, not from the endpoint's user_data.
            tinfo.user_data = data.topic_data.value.toArrayByte(new byte[data.topic_data.value.size()]);
                
                ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(tinfo);
            } catch (Exception ex) {
                // The warning names the type, and the exception carries the cause. The sample's
                // reader event is still built afterwards by the caller.
                CorePlugin.getLogger().log(Level.WARNING, "Failed to create TypeDOM for type " + data.type_name, ex);
            }
        }
    }
    
    /**
     * Publication counterpart of createSubscriptionTopicEvent, with the same steps and error
     * handling. A topic used by both a writer and a reader is reported once from each side per
     * sample.
     */
    private void createPublicationTopicEvent(int domainId, PublicationBuiltinTopicData data, SampleInfo info) {
        
        if (info.valid_data) {
            TopicInfo tinfo = new TopicInfo(domainId);
            
            try {
                tinfo.type_dom = new TypeDOM();
                // Same DOM order as on the subscription side: name, id, start_typecode, parse,
                // then end_typecode.
                tinfo.type_dom.setTypecodeName(data.type_name);
                tinfo.type_dom.setTypeId(createTypeId(data.type_name, data.type_code));
                tinfo.type_dom.start_typecode(data.type_code.name());
                TypeCodeParser typeCodeParser = new TypeCodeParser(tinfo.type_dom);
                typeCodeParser.parseTypeCode(data.type_code, false);
                tinfo.type_dom.end_typecode();
                
                tinfo.type_id = tinfo.type_dom.getTypeId();
                tinfo.type_name = tinfo.type_dom.getTypecodeName();
                tinfo.topic_name = data.topic_name;

            tinfo.user_data = data.topic_data.value.toArrayByte(new byte[data.topic_data.value.size()]);

                ((IDiscoveryEventHandler)eventHandler).discoveryEventHandler(tinfo);
            } catch (Exception ex) {
                CorePlugin.getLogger().log(Level.WARNING, "Failed to create TypeDOM for type " + data.type_name, ex);
            }
       }
    }
    
    /**
     * Copies the SampleInfo metadata shared by all info events. Each handle is read as four 32-bit
     * words at offsets 0, 4, 8 and 12 and stored as host, app, instance and object parts.
     */
    private void setCommonInfo(SampleInfo sInfo, EntityInfo eInfo, long local_time) {
        eInfo.sample_state = sInfo.sample_state;
        eInfo.view_state = sInfo.view_state;
        eInfo.instance_state = sInfo.instance_state;
        
        // The source timestamp seconds are narrowed to int by the cast, and nanoseconds are copied
        // unchanged.
        eInfo.source_timestamp_sec = (int) sInfo.source_timestamp.sec;
        eInfo.source_timestamp_nanosec = sInfo.source_timestamp.nanosec;
        
        byte[] buf = sInfo.instance_handle.get_valuesI();
        eInfo.instance_handle_guid_host_id = BinaryConverter.getNextInt32(buf, 0, false);
        eInfo.instance_handle_guid_app_id = BinaryConverter.getNextInt32(buf, 4, false);
        eInfo.instance_handle_guid_instance_id = BinaryConverter.getNextInt32(buf, 8, false);
        eInfo.instance_handle_guid_object_id = BinaryConverter.getNextInt32(buf, 12, false);
        
        // The publication handle is split the same way as the instance handle.
        buf = sInfo.publication_handle.get_valuesI();
        eInfo.publication_handle_guid_host_id = BinaryConverter.getNextInt32(buf, 0, false);
        eInfo.publication_handle_guid_app_id = BinaryConverter.getNextInt32(buf, 4, false);
        eInfo.publication_handle_guid_instance_id = BinaryConverter.getNextInt32(buf, 8, false);
        eInfo.publication_handle_guid_object_id = BinaryConverter.getNextInt32(buf, 12, false);

        // Generation counts and ranks are copied as they stand.
        eInfo.disposed_generation_count = sInfo.disposed_generation_count;
        eInfo.no_writers_generation_count = sInfo.no_writers_generation_count;
        eInfo.sample_rank = sInfo.sample_rank;
        eInfo.generation_rank = sInfo.generation_rank;
        eInfo.absolute_generation_rank = sInfo.absolute_generation_rank;

        // local_time is the caller's value, so events built from one sample can share it.
        eInfo.local_time = local_time;
    }
    
    /**
     * Field-for-field twin of setCommonInfo for dispose events, which use a separate base type.
     * Changing one method without the other makes info and dispose events carry different
     * metadata.
     */
    private void setCommonDisposeEventInfo(SampleInfo sInfo, EntityDisposeEvent eInfo, long local_time) {
        eInfo.sample_state = sInfo.sample_state;
        eInfo.view_state = sInfo.view_state;
        eInfo.instance_state = sInfo.instance_state;
        
        eInfo.source_timestamp_sec = (int) sInfo.source_timestamp.sec;
        eInfo.source_timestamp_nanosec = sInfo.source_timestamp.nanosec;
        
        // The instance handle here is the same handle the dispose events also read their key words
        // from.
        byte[] buf  = sInfo.instance_handle.get_valuesI();
        eInfo.instance_handle_guid_host_id = BinaryConverter.getNextInt32(buf, 0, false);
        eInfo.instance_handle_guid_app_id = BinaryConverter.getNextInt32(buf, 4, false);
        eInfo.instance_handle_guid_instance_id = BinaryConverter.getNextInt32(buf, 8, false);
        eInfo.instance_handle_guid_object_id = BinaryConverter.getNextInt32(buf, 12, false);
        
        buf = sInfo.publication_handle.get_valuesI();
        eInfo.publication_handle_guid_host_id = BinaryConverter.getNextInt32(buf, 0, false);
        eInfo.publication_handle_guid_app_id = BinaryConverter.getNextInt32(buf, 4, false);
        eInfo.publication_handle_guid_instance_id = BinaryConverter.getNextInt32(buf, 8, false);
        eInfo.publication_handle_guid_object_id = BinaryConverter.getNextInt32(buf, 12, false);
        
        eInfo.disposed_generation_count = sInfo.disposed_generation_count;
        eInfo.no_writers_generation_count = sInfo.no_writers_generation_count;
        eInfo.sample_rank = sInfo.sample_rank;
        eInfo.generation_rank = sInfo.generation_rank;
        eInfo.absolute_generation_rank = sInfo.absolute_generation_rank;
        
        eInfo.local_time = local_time;
    }
    
    /**
     * Derives a type id from an MD5 digest over the type name bytes followed by the type code
     * signature bytes. The 16-byte digest is split into four 32-bit ints. Equal names and
     * signatures give equal ids. A null type code, or MD5 being unavailable, gives
     * TypeId(0,0,0,0).
     */
    private TypeId createTypeId(String type_name, TypeCode type_code) {
        final MessageDigest md;
        
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is a formality.
            return new TypeId (0,0,0,0);
        }

        // getBytes uses the platform default charset, so a non-ASCII type name can hash
        // differently on machines with different defaults.
        md.update(type_name.getBytes());
        
        if (type_code != null) {
            // digest appends the signature bytes after the name and completes the hash, producing
            // 16 bytes.
            final byte[] md5Digest = md.digest(type_code.signature().getBytes());
            int index = 0;
            final int[] intArray = new int[4];
            
      
            // i takes the values 0, 4, 8 and 12, so the digest fills intArray[0] through
            // intArray[3] four bytes at a time. Bytes 0–3 go to intArray[0], and bytes 12–15 go to
            // intArray[3].
            for (int i=0;i<=12;i+=4)
                {
                intArray[index] = BinaryConverter.getNextInt32(md5Digest, i, false);   
                index += 1;
                }
            
            final TypeId typeId = new TypeId(intArray[0],intArray[1],intArray[2],intArray[3]);
            return typeId;
        }
        
        // Reached only when type_code is null. The name bytes were fed to the digest, but that
        // hash is never finished or used.
        return new TypeId(0, 0, 0, 0);
    }
}
