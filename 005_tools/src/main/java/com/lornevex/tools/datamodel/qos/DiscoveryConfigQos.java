/*
 * Builds a fixed table of named discovery settings as an array of typed fields indexed by the
 * public int constants: participant liveliness timing, resource limits for the three builtin topic
 * readers, reliable writer and reader protocol settings, announcement count, purge kind,
 * loss-detection period and builtin plugin kinds. Both constructors call create() first to
 * allocate and fill the array, and call setQosFieldParent() last to point every field back at this
 * object. The no-argument constructor leaves each field with whatever its own constructor gives
 * it. The long constructor packs its flat int arguments into Duration, resource-limit and protocol
 * objects and stores one value per slot.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.dds.infrastructure.DiscoveryConfigBuiltinPluginKind;
import com.lornevex.dds.infrastructure.RemoteParticipantPurgeKind;

public class DiscoveryConfigQos extends Qos 
{
    /**
     * Each constant is a slot number in _field, not a setting value; the numbers run from 0 to 13
     * without gaps, because setQosFieldParent visits every index below LASTQOS.
     */
    public static final int PARTICIPANT_LIVELINESS_LEASE_DURATION      = 0;
    public static final int PARTICIPANT_LIVELINESS_ASSERT_PERIOD       = 1;
    public static final int NEW_REMOTE_PARTICIPANT_ANNOUNCEMENT_PERIOD = 2;
    public static final int PARTICIPANT_READER_RESOURCE_LIMITS         = 3;
    public static final int PUBLICATION_READER_RESOURCE_LIMITS         = 4;
    public static final int SUBSCRIPTION_READER_RESOURCE_LIMITS        = 5;
    public static final int PUBLICATION_WRITER                         = 6;
    public static final int SUBSCRIPTION_WRITER                        = 7;
    public static final int PUBLICATION_READER                         = 8;
    public static final int SUBSCRIPTION_READER                        = 9;
    public static final int NEW_REMOTE_PARTICIPANT_ANNOUNCEMENTS       = 10; 
    public static final int REMOTE_PARTICIPANT_PURGE_KIND              = 11;
    public static final int MAX_LIVELINESS_LOSS_DETECTION_PERIOD       = 12;
    public static final int BUILTIN_DISCOVERY_PLUGINS                  = 13;

    /**
     * Array length, one past the highest index: 13 + 1 = 14 slots. Adding a setting means a new
     * index constant, a larger LASTQOS and a new entry in create(), or setQosFieldParent hits an
     * empty slot.
     */
    private static final int LASTQOS = 14;

    //==================================================================//
    private void create()
    {
        // Allocates a fresh array on each call, so it must run before any setValue or setParent
        // call on _field.
        _field = new QosField[LASTQOS];
        
        // The three timing settings each hold one Duration, set from a seconds and nanoseconds
        // pair.
        _field[PARTICIPANT_LIVELINESS_LEASE_DURATION]      = 
            new DurationField("participant_liveliness_lease_duration");        
        _field[PARTICIPANT_LIVELINESS_ASSERT_PERIOD]       = 
            new DurationField("participant_liveliness_assert_period");          
        _field[NEW_REMOTE_PARTICIPANT_ANNOUNCEMENT_PERIOD] = 
            new DurationField("new_remote_participant_announcement_period");    
         // The participant, publication and subscription builtin readers each get their own
         // resource-limits field.
         _field[PARTICIPANT_READER_RESOURCE_LIMITS] = 
             new BuiltinTopicReaderResourceLimitsField("participant_reader_resource_limits");
         _field[PUBLICATION_READER_RESOURCE_LIMITS] = 
             new BuiltinTopicReaderResourceLimitsField("publication_reader_resource_limits");
         _field[SUBSCRIPTION_READER_RESOURCE_LIMITS] = 
             new BuiltinTopicReaderResourceLimitsField("subscription_reader_resource_limits");
                
         // The publication and subscription writers each get their own reliable-writer protocol
         // field.
         _field[PUBLICATION_WRITER] = 
             new RtpsReliableWriterProtocolField("publication_writer");
         _field[SUBSCRIPTION_WRITER] = 
             new RtpsReliableWriterProtocolField("subscription_writer");
                
         // The publication and subscription readers each get their own reliable-reader protocol
         // field.
         _field[PUBLICATION_READER] = 
             new RtpsReliableReaderProtocolField("publication_reader");
         _field[SUBSCRIPTION_READER] = 
             new RtpsReliableReaderProtocolField("subscription_reader");
        
        _field[NEW_REMOTE_PARTICIPANT_ANNOUNCEMENTS] = 
            new IntegerField("new_remote_participant_announcements");         
        // Takes no name argument, unlike the other fields built here.
        _field[REMOTE_PARTICIPANT_PURGE_KIND] = 
            new RemoteParticipantPurgeKindField();         
        _field[MAX_LIVELINESS_LOSS_DETECTION_PERIOD] = 
            new DurationField("max_liveliness_loss_detection_period");         
        _field[BUILTIN_DISCOVERY_PLUGINS] = 
            new DiscoveryConfigBuiltinPluginKindField("builtin_discovery_plugins");         
    }
    
    //==================================================================//
    public DiscoveryConfigQos()
    {
        // Values are left at each field's own initial state; only the parent link is set.
        create();
        setQosFieldParent();
    } 
    
    //==================================================================//
    public DiscoveryConfigQos(
        int participant_liveliness_lease_sec, 
        int participant_liveliness_lease_nanosec,
        int participant_liveliness_assert_period_sec,
        int participant_liveliness_assert_period_nanosec,
        int new_remote_participant_announcement_period_sec,
        int new_remote_participant_announcement_period_nanosec,
        int participant_reader_initial_samples,
        int participant_reader_max_samples,
        int participant_reader_initial_infos,
        int participant_reader_max_infos,
        int publication_reader_initial_samples,
        int publication_reader_max_samples,
        int publication_reader_initial_infos,
        int publication_reader_max_infos,
        int subscription_reader_initial_samples,
        int subscription_reader_max_samples,
        int subscription_reader_initial_infos,
        int subscription_reader_max_infos,
        int publication_writer_low_watermark,
        int publication_writer_high_watermark,
        int publication_writer_max_heartbeat_retries,
        int publication_writer_heartbeats_per_max_samples,
        int publication_writer_max_bytes_per_nack_response,
        int publication_writer_heartbeat_period_sec,
        int publication_writer_heartbeat_period_nanosec,
        int publication_writer_fast_heartbeat_period_sec,
        int publication_writer_fast_heartbeat_period_nanosec,
        int publication_writer_min_nack_response_delay_sec,
        int publication_writer_min_nack_response_delay_nanosec,
        int publication_writer_max_nack_response_delay_sec,
        int publication_writer_max_nack_response_delay_nanosec,
        int subscription_writer_low_watermark,
        int subscription_writer_high_watermark,
        int subscription_writer_max_heartbeat_retries,
        int subscription_writer_heartbeats_per_max_samples,
        int subscription_writer_max_bytes_per_nack_response,
        int subscription_writer_heartbeat_period_sec,
        int subscription_writer_heartbeat_period_nanosec,
        int subscription_writer_fast_heartbeat_period_sec,
        int subscription_writer_fast_heartbeat_period_nanosec,
        int subscription_writer_min_nack_response_delay_sec,
        int subscription_writer_min_nack_response_delay_nanosec,
        int subscription_writer_max_nack_response_delay_sec,
        int subscription_writer_max_nack_response_delay_nanosec,
        int new_remote_participant_announcements,
        int publication_reader_min_heartbeat_response_delay_sec,
        int publication_reader_min_heartbeat_response_delay_nanosec,
        int publication_reader_max_heartbeat_response_delay_sec,
        int publication_reader_max_heartbeat_response_delay_nanosec,
        int subscription_reader_min_heartbeat_response_delay_sec,
        int subscription_reader_min_heartbeat_response_delay_nanosec,
        int subscription_reader_max_heartbeat_response_delay_sec,
        int subscription_reader_max_heartbeat_response_delay_nanosec,
        RemoteParticipantPurgeKind remote_participant_purge_kind,
        int max_liveliness_loss_detection_period_sec,
        int max_liveliness_loss_detection_period_nanosec,
        DiscoveryConfigBuiltinPluginKind builtin_discovery_plugins,
        int late_joiner_heartbeat_period_sec,
        int late_joiner_heartbeat_period_nanosec,
        int nack_suppression_duration_sec,
        int nack_suppression_duration_nanosec,
        int heartbeat_suppression_duration_sec,
        int heartbeat_suppression_duration_nanosec)
    {
        // Must come first: every setValue call below indexes into the array that create()
        // allocates.
        create();
        // Each seconds/nanoseconds pair becomes one Duration; for example a lease of 100 s and 0
        // ns is passed as (100, 0) and stored as Duration(100, 0).
        _field[PARTICIPANT_LIVELINESS_LEASE_DURATION].setValue(
            new Duration(participant_liveliness_lease_sec, participant_liveliness_lease_nanosec)
        );
        _field[PARTICIPANT_LIVELINESS_ASSERT_PERIOD].setValue(
            new Duration(participant_liveliness_assert_period_sec, participant_liveliness_assert_period_nanosec)
        );
        _field[NEW_REMOTE_PARTICIPANT_ANNOUNCEMENT_PERIOD].setValue(
            new Duration(new_remote_participant_announcement_period_sec, new_remote_participant_announcement_period_nanosec)
        );
        // Limits go in the same order as the parameters: initial samples, max samples, initial
        // infos, max infos.
        _field[PARTICIPANT_READER_RESOURCE_LIMITS].setValue(
            new BuiltinTopicReaderResourceLimits(
                participant_reader_initial_samples,
                participant_reader_max_samples,
                participant_reader_initial_infos,
                participant_reader_max_infos)
        );
        _field[PUBLICATION_READER_RESOURCE_LIMITS].setValue(
            new BuiltinTopicReaderResourceLimits(
                publication_reader_initial_samples,
                publication_reader_max_samples,
                publication_reader_initial_infos,
                publication_reader_max_infos)
        );
        _field[SUBSCRIPTION_READER_RESOURCE_LIMITS].setValue(
            new BuiltinTopicReaderResourceLimits(
                subscription_reader_initial_samples,
                subscription_reader_max_samples,
                subscription_reader_initial_infos,
                subscription_reader_max_infos)
        );
        // The arguments are matched by position, and their order differs from the parameter list:
        // both heartbeat periods come before max_heartbeat_retries and heartbeats_per_max_samples.
        // The last two Durations come from the late-joiner and nack-suppression parameters, which
        // have no publication-specific version.
        _field[PUBLICATION_WRITER].setValue(
            new RtpsReliableWriterProtocol(
                publication_writer_low_watermark,
                publication_writer_high_watermark,
                new Duration(publication_writer_heartbeat_period_sec, publication_writer_heartbeat_period_nanosec),
                new Duration(publication_writer_fast_heartbeat_period_sec, publication_writer_fast_heartbeat_period_nanosec),
                publication_writer_max_heartbeat_retries,
                publication_writer_heartbeats_per_max_samples,
                new Duration(publication_writer_min_nack_response_delay_sec, publication_writer_min_nack_response_delay_nanosec),
                new Duration(publication_writer_max_nack_response_delay_sec, publication_writer_max_nack_response_delay_nanosec),
                publication_writer_max_bytes_per_nack_response,
                new Duration(late_joiner_heartbeat_period_sec, late_joiner_heartbeat_period_nanosec),
                new Duration(nack_suppression_duration_sec, nack_suppression_duration_nanosec))
        );
        // The same late-joiner and nack-suppression pairs are passed again, so both writers always
        // hold equal values for those two settings.
        _field[SUBSCRIPTION_WRITER].setValue(
            new RtpsReliableWriterProtocol(
                subscription_writer_low_watermark,
                subscription_writer_high_watermark,
                new Duration(subscription_writer_heartbeat_period_sec, subscription_writer_heartbeat_period_nanosec),
                new Duration(subscription_writer_fast_heartbeat_period_sec, subscription_writer_fast_heartbeat_period_nanosec),
                subscription_writer_max_heartbeat_retries,
                subscription_writer_heartbeats_per_max_samples,
                new Duration(subscription_writer_min_nack_response_delay_sec, subscription_writer_min_nack_response_delay_nanosec),
                new Duration(subscription_writer_max_nack_response_delay_sec, subscription_writer_max_nack_response_delay_nanosec),
                subscription_writer_max_bytes_per_nack_response,
                new Duration(late_joiner_heartbeat_period_sec, late_joiner_heartbeat_period_nanosec),
                new Duration(nack_suppression_duration_sec, nack_suppression_duration_nanosec))
        );
        // Min and max heartbeat response delays are per reader; the third Duration comes from the
        // single heartbeat-suppression pair, which both readers share.
        _field[PUBLICATION_READER].setValue(
            new RtpsReliableReaderProtocol(
                new Duration(publication_reader_min_heartbeat_response_delay_sec,publication_reader_min_heartbeat_response_delay_nanosec),
                new Duration(publication_reader_max_heartbeat_response_delay_sec,publication_reader_max_heartbeat_response_delay_nanosec),
                new Duration(heartbeat_suppression_duration_sec, heartbeat_suppression_duration_nanosec))
        );
        _field[SUBSCRIPTION_READER].setValue(
            new RtpsReliableReaderProtocol(
                new Duration(subscription_reader_min_heartbeat_response_delay_sec,subscription_reader_min_heartbeat_response_delay_nanosec),
                new Duration(subscription_reader_max_heartbeat_response_delay_sec,subscription_reader_max_heartbeat_response_delay_nanosec),
                new Duration(heartbeat_suppression_duration_sec, heartbeat_suppression_duration_nanosec))
        );
        _field[NEW_REMOTE_PARTICIPANT_ANNOUNCEMENTS].setValue(new_remote_participant_announcements);
        // The enum arguments are stored as given, with no conversion.
        _field[REMOTE_PARTICIPANT_PURGE_KIND].setValue(remote_participant_purge_kind);
        _field[MAX_LIVELINESS_LOSS_DETECTION_PERIOD].setValue(
            new Duration(max_liveliness_loss_detection_period_sec, max_liveliness_loss_detection_period_nanosec)
        );
        _field[BUILTIN_DISCOVERY_PLUGINS].setValue(builtin_discovery_plugins);
        // Runs last, after every slot has both its field and its value.
        setQosFieldParent();
    }

    //==================================================================//
    @Override
    public String getName()
    {
        // Fixed label, the same for every instance.
        return "DiscoveryConfigQos";
    }

    //==================================================================//
    @Override
    public boolean isMutable()
    {
        // Returns false whatever the field values are.
        return false;
    }

    //==================================================================//
    private void setQosFieldParent()
    {
        // Visits indexes 0 through 13; a slot that create() left null would throw
        // NullPointerException at setParent.
        for (int i = 0; i < LASTQOS; ++i)
        {
            _field[i].setParent(this);
        }
    }

}
