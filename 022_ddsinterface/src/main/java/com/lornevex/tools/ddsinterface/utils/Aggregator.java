/*
 * Merges DDS monitoring statistics from several DataReaders, DataWriters or discovery snapshots
 * into one aggregate object, and then derives per-interval deltas from it. The add overloads fold
 * one incremental object into an aggregate in place. Most counts are summed, peak fields keep the
 * larger value, last-handle fields take the incremental's value, and bounded policy sequences are
 * appended up to their capacity. The calculateChangeFields overloads subtract a previous aggregate
 * from the current one and store each difference in the matching *_change field, and the
 * zeroChangeFields overloads reset those same fields. Each method writes only into its first
 * argument and keeps no state of its own between calls.
 */
package com.lornevex.tools.ddsinterface.utils;

import CyneVo.SampleRejectedStatusKind;

import com.lornevex.tools.ddsinterface.datamodels.DiscoveryMetrics;

import java.util.Iterator;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderEntityStatistics;
import rti.dds.monitoring.DataReaderProtocolStatusStatistics;
import rti.dds.monitoring.DataWriterEntityStatistics;
import rti.dds.monitoring.DataWriterProtocolStatusStatistics;

/**
 * Supports adding the metrics from distinct DataReader, DataWriter and
 * discovery metrics data objects into aggregate objects, and calculating
 * or zeroing their *_change fields.
 */
public class Aggregator {
    private static final Logger logger = Logger.getLogger(Aggregator.class); 
    public static boolean debug = false;

    /**
     * Adds data for individual SubscriberMetrics into an aggregate object.
     *  
     * @param aggregate will hold the summed data. Counts are summed,
     *                  peak fields take the maximum of both values.
     * @param incremental will be the data for one subscriber
     */
    public static void add(DataReaderEntityStatistics aggregate,
            DataReaderEntityStatistics incremental) {
        aggregate.sample_rejected_status.status.total_count +=
            incremental.sample_rejected_status.status.total_count;
        // A reason already recorded in the aggregate is kept. The aggregate takes the
        // incremental's reason only while it still holds NOT_REJECTED, so across a series of add
        // calls the first reader that reports a reason other than NOT_REJECTED decides the value.
        // A reader that reports NOT_REJECTED leaves the field unchanged and lets the next reader
        // decide.
        if (aggregate.sample_rejected_status.status.last_reason.equals(SampleRejectedStatusKind.NOT_REJECTED)) {
            aggregate.sample_rejected_status.status.last_reason =
                incremental.sample_rejected_status.status.last_reason;
        }
        // copy_from overwrites the aggregate's handle on every call, even when this reader
        // rejected nothing, so after a series of add calls the handle is the one from the last
        // reader added.
        aggregate.sample_rejected_status.status.last_instance_handle.copy_from(
                incremental.sample_rejected_status.status.last_instance_handle);
        // Both liveliness counts are summed across readers, so the aggregate tells how many
        // writers are alive as seen by all readers together; a writer seen by two readers counts
        // twice.
        aggregate.liveliness_changed_status.status.alive_count +=
            incremental.liveliness_changed_status.status.alive_count;
        aggregate.liveliness_changed_status.status.not_alive_count +=
            incremental.liveliness_changed_status.status.not_alive_count;
        aggregate.liveliness_changed_status.status.last_publication_handle.copy_from(
                incremental.liveliness_changed_status.status.last_publication_handle);
        // The deadline-missed total is summed, but its last instance handle, like the other
        // last-handle fields, simply follows the most recent add call.
        aggregate.requested_deadline_missed_status.status.total_count +=
            incremental.requested_deadline_missed_status.status.total_count;
        aggregate.requested_deadline_missed_status.status.last_instance_handle.copy_from(
                incremental.requested_deadline_missed_status.status.last_instance_handle);
        aggregate.requested_incompatible_qos_status.status.total_count +=
            incremental.requested_incompatible_qos_status.status.total_count;
        // Unlike last_reason above, this id is overwritten unconditionally, so the last reader
        // added wins even if it reported no incompatible QoS.
        aggregate.requested_incompatible_qos_status.status.last_policy_id =
            incremental.requested_incompatible_qos_status.status.last_policy_id;
        // Uses a raw Iterator, so elements come out as Object and are handed straight to the
        // aggregate's sequence add.
        Iterator i = incremental.requested_incompatible_qos_status.status.policies.iterator();
        // The loop stops at whichever comes first, the aggregate sequence reaching getMaximum() or
        // the incremental running out. For example, with a maximum of 4, an aggregate holding 3
        // and an incremental holding 2, only the first incoming policy is appended. Once the
        // sequence is full, later calls append nothing, and the same policy reported by two
        // readers is appended twice because entries are not compared.
        while (aggregate.requested_incompatible_qos_status.status.policies.size() < 
                aggregate.requested_incompatible_qos_status.status.policies.getMaximum() &&
                i.hasNext()) {
            aggregate.requested_incompatible_qos_status.status.policies.add(i.next());
        }
        aggregate.sample_lost_status.status.total_count +=
            incremental.sample_lost_status.status.total_count;
        // total_count and current_count are both plain sums, so the aggregate's current_count is
        // the number of matches across all readers.
        aggregate.subscription_matched_status.status.total_count +=
            incremental.subscription_matched_status.status.total_count;
        aggregate.subscription_matched_status.status.current_count +=
            incremental.subscription_matched_status.status.current_count;
        // Peaks are combined with Math.max, not summed. For example, readers with current counts 2
        // and 4 and peaks 3 and 5 aggregate to current_count 6 and current_count_peak 5, so the
        // aggregate peak is the largest single-reader peak, not the peak of the sum.
        aggregate.subscription_matched_status.status.current_count_peak = Math.max(
                aggregate.subscription_matched_status.status.current_count_peak, 
                incremental.subscription_matched_status.status.current_count_peak);
        aggregate.subscription_matched_status.status.last_publication_handle.copy_from(
                incremental.subscription_matched_status.status.last_publication_handle);
        // The cache peak uses the same max rule as other peaks, while the current sample_count on
        // the next line is summed.
        aggregate.datareader_cache_status.status.sample_count_peak = Math.max(
                aggregate.datareader_cache_status.status.sample_count_peak, 
                incremental.datareader_cache_status.status.sample_count_peak);
        aggregate.datareader_cache_status.status.sample_count += 
            incremental.datareader_cache_status.status.sample_count;
        // From here on every protocol counter and its matching byte counter are summed pairwise;
        // none of them use max, so they can be diffed later by calculateChangeFields.
        aggregate.datareader_protocol_status.status.received_sample_count +=
            incremental.datareader_protocol_status.status.received_sample_count;
        aggregate.datareader_protocol_status.status.received_sample_bytes +=
            incremental.datareader_protocol_status.status.received_sample_bytes;
        aggregate.datareader_protocol_status.status.duplicate_sample_count +=
            incremental.datareader_protocol_status.status.duplicate_sample_count;
        aggregate.datareader_protocol_status.status.duplicate_sample_bytes +=
            incremental.datareader_protocol_status.status.duplicate_sample_bytes;
        aggregate.datareader_protocol_status.status.filtered_sample_count +=
            incremental.datareader_protocol_status.status.filtered_sample_count;
        aggregate.datareader_protocol_status.status.filtered_sample_bytes +=
            incremental.datareader_protocol_status.status.filtered_sample_bytes;
        aggregate.datareader_protocol_status.status.received_heartbeat_count +=
            incremental.datareader_protocol_status.status.received_heartbeat_count;
        aggregate.datareader_protocol_status.status.received_heartbeat_bytes +=
            incremental.datareader_protocol_status.status.received_heartbeat_bytes;
        aggregate.datareader_protocol_status.status.sent_ack_count +=
            incremental.datareader_protocol_status.status.sent_ack_count;
        aggregate.datareader_protocol_status.status.sent_ack_bytes +=
            incremental.datareader_protocol_status.status.sent_ack_bytes;
        aggregate.datareader_protocol_status.status.sent_nack_count +=
            incremental.datareader_protocol_status.status.sent_nack_count;
        aggregate.datareader_protocol_status.status.sent_nack_bytes +=
            incremental.datareader_protocol_status.status.sent_nack_bytes;
        aggregate.datareader_protocol_status.status.received_gap_count +=
            incremental.datareader_protocol_status.status.received_gap_count;
        aggregate.datareader_protocol_status.status.received_gap_bytes +=
            incremental.datareader_protocol_status.status.received_gap_bytes;
        // rejected_sample_count has no byte counterpart, so this is the only protocol field
        // without a bytes partner.
        aggregate.datareader_protocol_status.status.rejected_sample_count +=
            incremental.datareader_protocol_status.status.rejected_sample_count;
    }

    /**
     * Calculates change values for the incremental DataReaderEntityStatistics
     * data in the aggregate object. (Not applicable to DataReaderCacheStatus)
     * @param aggregate metrics data to be updated with new *_change fields.
     * @param previous previous metric data to use in calculating change fields
     */
    public static void calculateChangeFields(
            DataReaderEntityStatistics aggregate,
            DataReaderEntityStatistics previous) {
        // Defaults includeProtocolStatus to true, so this overload also fills in the
        // datareader_protocol_status change fields.
        calculateChangeFields(aggregate, previous, true);
    }
    /**
     * Calculates change values for the incremental DataReaderEntityStatistics
     * data in the aggregate object. (Not applicable to DataReaderCacheStatus)
     * @param aggregate metrics data to be updated with new *_change fields.
     * @param previous previous metric data to use in calculating change fields
     * @param includeProtocolStatus whether the protocol status change fields
     *                              are calculated as well
     */
    public static void calculateChangeFields(
            DataReaderEntityStatistics aggregate,
            DataReaderEntityStatistics previous, boolean includeProtocolStatus) {
        // Each change field is the current aggregate value minus the same field in previous. For
        // example, totals of 15 now and 10 before give a change of 5. Because previous is simply
        // another aggregate, a reader included now but not in previous contributes its whole count
        // to the change.
        aggregate.sample_rejected_status.status.total_count_change =
            aggregate.sample_rejected_status.status.total_count  -
            previous.sample_rejected_status.status.total_count;
        // alive_count can fall between snapshots, so this difference can be negative. For example,
        // 3 before and 1 now gives -2.
        aggregate.liveliness_changed_status.status.alive_count_change =
            aggregate.liveliness_changed_status.status.alive_count -
            previous.liveliness_changed_status.status.alive_count;
        aggregate.liveliness_changed_status.status.not_alive_count_change =
            aggregate.liveliness_changed_status.status.not_alive_count -
            previous.liveliness_changed_status.status.not_alive_count;
        aggregate.requested_deadline_missed_status.status.total_count_change =
            aggregate.requested_deadline_missed_status.status.total_count -
            previous.requested_deadline_missed_status.status.total_count;
        aggregate.requested_incompatible_qos_status.status.total_count_change =
            aggregate.requested_incompatible_qos_status.status.total_count -
            previous.requested_incompatible_qos_status.status.total_count;
        // Only total counts and gauges get a change field here. Peaks, cache sample counts,
        // reasons and handles are not diffed.
        aggregate.sample_lost_status.status.total_count_change =
            aggregate.sample_lost_status.status.total_count -
            previous.sample_lost_status.status.total_count;
        aggregate.subscription_matched_status.status.total_count_change =
            aggregate.subscription_matched_status.status.total_count -
            previous.subscription_matched_status.status.total_count;
        // current_count is a gauge, not a running total, so its change can be negative when
        // matches drop away.
        aggregate.subscription_matched_status.status.current_count_change =
            aggregate.subscription_matched_status.status.current_count -
            previous.subscription_matched_status.status.current_count;
        // When includeProtocolStatus is false, the protocol change fields are not written at all
        // and keep whatever values they already held. Callers that need them cleared can call
        // zeroChangeFields on datareader_protocol_status.
        if (includeProtocolStatus) {
            calculateChangeFields(aggregate.datareader_protocol_status,
                    previous.datareader_protocol_status);
        }
    }

    /**
     * Protocol-level overload, called by the entity overload above and callable on its own. It
     * applies the same current-minus-previous rule to each count and byte counter.
     */
    public static void calculateChangeFields(
            DataReaderProtocolStatusStatistics aggregate,
            DataReaderProtocolStatusStatistics previous) {
        // For example, 1200 samples received now against 1000 in previous gives
        // received_sample_count_change 200; the matching byte field follows the same rule.
        aggregate.status.received_sample_count_change = aggregate.status.received_sample_count
                       - previous.status.received_sample_count;
        aggregate.status.received_sample_bytes_change = aggregate.status.received_sample_bytes
                       - previous.status.received_sample_bytes;
        aggregate.status.duplicate_sample_count_change = aggregate.status.duplicate_sample_count
                       - previous.status.duplicate_sample_count;
        aggregate.status.duplicate_sample_bytes_change = aggregate.status.duplicate_sample_bytes
                       - previous.status.duplicate_sample_bytes;
        aggregate.status.filtered_sample_count_change = aggregate.status.filtered_sample_count
                       - previous.status.filtered_sample_count;
        // Filtered counts and bytes are diffed separately, so the two change values stay paired
        // the same way the add overload paired their totals.
        aggregate.status.filtered_sample_bytes_change = aggregate.status.filtered_sample_bytes 
                       - previous.status.filtered_sample_bytes;
        aggregate.status.received_heartbeat_count_change = aggregate.status.received_heartbeat_count
                       - previous.status.received_heartbeat_count;
        aggregate.status.received_heartbeat_bytes_change = aggregate.status.received_heartbeat_bytes
                       - previous.status.received_heartbeat_bytes;
        aggregate.status.sent_ack_count_change = 
                       aggregate.status.sent_ack_count - previous.status.sent_ack_count;
        // Ack, nack and gap counters below are diffed the same way, each count and byte field
        // independently.
        aggregate.status.sent_ack_bytes_change = aggregate.status.sent_ack_bytes - previous.status.sent_ack_bytes;
        aggregate.status.sent_nack_count_change = aggregate.status.sent_nack_count - previous.status.sent_nack_count;
        aggregate.status.sent_nack_bytes_change = aggregate.status.sent_nack_bytes - previous.status.sent_nack_bytes;
        aggregate.status.received_gap_count_change = aggregate.status.received_gap_count  - previous.status.received_gap_count;
        aggregate.status.received_gap_bytes_change = aggregate.status.received_gap_bytes  - previous.status.received_gap_bytes;
        // No bytes change field exists for rejected samples, matching the add overload, which sums
        // only the count.
        aggregate.status.rejected_sample_count_change = aggregate.status.rejected_sample_count - previous.status.rejected_sample_count;
    }

    /**
     * Adds data for individual DataWriterMetrics into an aggregate object.
     *  
     * @param aggregate will hold the summed data. Counts are summed,
     *                  peak fields take the maximum of both values.
     * @param incremental will be the data for one publisher
     */
    public static void add(DataWriterEntityStatistics aggregate,
                           DataWriterEntityStatistics incremental) {
        // The writer-side merge follows the same rules as the reader overload: counts summed,
        // peaks maxed, last handles overwritten by the latest incremental.
        aggregate.liveliness_lost_status.status.total_count +=
            incremental.liveliness_lost_status.status.total_count;
        aggregate.offered_deadline_missed_status.status.total_count +=
            incremental.offered_deadline_missed_status.status.total_count;
        // The aggregate handle is replaced on every call, so it reflects the last writer added,
        // not the last writer that actually missed a deadline.
        aggregate.offered_deadline_missed_status.status.last_instance_handle.copy_from(
                incremental.offered_deadline_missed_status.status.last_instance_handle);
        aggregate.offered_incompatible_qos_status.status.total_count +=
            incremental.offered_incompatible_qos_status.status.total_count;
        // Overwritten unconditionally on each call; there is no NOT_REJECTED-style guard here as
        // there is for the reader's last_reason.
        aggregate.offered_incompatible_qos_status.status.last_policy_id =
            incremental.offered_incompatible_qos_status.status.last_policy_id;
        // Raw Iterator over the incremental's policies; elements are added to the aggregate as
        // they come.
        Iterator i = incremental.offered_incompatible_qos_status.status.policies.iterator();
        // Appends until the aggregate sequence reaches getMaximum() or the incremental is
        // exhausted. Extra policies beyond capacity are dropped without notice, and the same
        // policy from two writers is stored twice.
        while (aggregate.offered_incompatible_qos_status.status.policies.size() < 
                aggregate.offered_incompatible_qos_status.status.policies.getMaximum() &&
                i.hasNext()) {
            aggregate.offered_incompatible_qos_status.status.policies.add(i.next());
        }
        aggregate.publication_matched_status.status.total_count +=
            incremental.publication_matched_status.status.total_count;
        aggregate.publication_matched_status.status.current_count +=
            incremental.publication_matched_status.status.current_count;
        // Max of the two peaks, not their sum. For example, writers with peaks 2 and 7 give an
        // aggregate peak of 7 even if their summed current_count exceeds that.
        aggregate.publication_matched_status.status.current_count_peak = Math.max(
                aggregate.publication_matched_status.status.current_count_peak,
                incremental.publication_matched_status.status.current_count_peak);
        aggregate.publication_matched_status.status.last_subscription_handle.copy_from(
                incremental.publication_matched_status.status.last_subscription_handle);
        // Each of the four cache-event kinds keeps its own total_count, and all four are summed
        // independently.
        aggregate.reliable_writer_cache_changed_status.status.empty_reliable_writer_cache.total_count +=
            incremental.reliable_writer_cache_changed_status.status.empty_reliable_writer_cache.total_count;
        aggregate.reliable_writer_cache_changed_status.status.full_reliable_writer_cache.total_count +=
            incremental.reliable_writer_cache_changed_status.status.full_reliable_writer_cache.total_count;
        aggregate.reliable_writer_cache_changed_status.status.low_watermark_reliable_writer_cache.total_count +=
            incremental.reliable_writer_cache_changed_status.status.low_watermark_reliable_writer_cache.total_count;
        aggregate.reliable_writer_cache_changed_status.status.high_watermark_reliable_writer_cache.total_count +=
            incremental.reliable_writer_cache_changed_status.status.high_watermark_reliable_writer_cache.total_count;
        // Unacknowledged samples are summed across writers, while the peak on the next line is
        // maxed, the same split used for current_count and current_count_peak.
        aggregate.reliable_writer_cache_changed_status.status.unacknowledged_sample_count +=
            incremental.reliable_writer_cache_changed_status.status.unacknowledged_sample_count;
        aggregate.reliable_writer_cache_changed_status.status.unacknowledged_sample_count_peak = Math.max(
                aggregate.reliable_writer_cache_changed_status.status.unacknowledged_sample_count_peak,
                incremental.reliable_writer_cache_changed_status.status.unacknowledged_sample_count_peak);                
        // Active and inactive reader counts are summed, so a reader matched to two writers is
        // counted once per writer.
        aggregate.reliable_reader_activity_changed_status.status.active_count +=
            incremental.reliable_reader_activity_changed_status.status.active_count;
        aggregate.reliable_reader_activity_changed_status.status.inactive_count +=
            incremental.reliable_reader_activity_changed_status.status.inactive_count;
        aggregate.reliable_reader_activity_changed_status.status.last_instance_handle.copy_from(
                incremental.reliable_reader_activity_changed_status.status.last_instance_handle);
        // The cache peak is maxed and the current sample_count below is summed, mirroring the
        // reader-side cache handling.
        aggregate.datawriter_cache_status.status.sample_count_peak = Math.max(
                aggregate.datawriter_cache_status.status.sample_count_peak,
                incremental.datawriter_cache_status.status.sample_count_peak);
        aggregate.datawriter_cache_status.status.sample_count += 
            incremental.datawriter_cache_status.status.sample_count;
        // All writer protocol counters and byte counters are summed pairwise so
        // calculateChangeFields can diff them later.
        aggregate.datawriter_protocol_status.status.pushed_sample_count +=
            incremental.datawriter_protocol_status.status.pushed_sample_count;
        aggregate.datawriter_protocol_status.status.pushed_sample_bytes += 
            incremental.datawriter_protocol_status.status.pushed_sample_bytes;
        aggregate.datawriter_protocol_status.status.filtered_sample_count +=
            incremental.datawriter_protocol_status.status.filtered_sample_count;
        aggregate.datawriter_protocol_status.status.filtered_sample_bytes +=
            incremental.datawriter_protocol_status.status.filtered_sample_bytes;
        aggregate.datawriter_protocol_status.status.sent_heartbeat_count +=
            incremental.datawriter_protocol_status.status.sent_heartbeat_count;
        aggregate.datawriter_protocol_status.status.sent_heartbeat_bytes +=
            incremental.datawriter_protocol_status.status.sent_heartbeat_bytes;
        // Pulled samples are tracked apart from pushed samples; both pairs are summed in the same
        // way.
        aggregate.datawriter_protocol_status.status.pulled_sample_count +=
            incremental.datawriter_protocol_status.status.pulled_sample_count;
        aggregate.datawriter_protocol_status.status.pulled_sample_bytes +=
            incremental.datawriter_protocol_status.status.pulled_sample_bytes;
        aggregate.datawriter_protocol_status.status.received_ack_count +=
            incremental.datawriter_protocol_status.status.received_ack_count;
        aggregate.datawriter_protocol_status.status.received_ack_bytes +=
            incremental.datawriter_protocol_status.status.received_ack_bytes;
        aggregate.datawriter_protocol_status.status.received_nack_count +=
            incremental.datawriter_protocol_status.status.received_nack_count;
        aggregate.datawriter_protocol_status.status.received_nack_bytes +=
            incremental.datawriter_protocol_status.status.received_nack_bytes;
        aggregate.datawriter_protocol_status.status.sent_gap_count +=
            incremental.datawriter_protocol_status.status.sent_gap_count;
        aggregate.datawriter_protocol_status.status.sent_gap_bytes +=
            incremental.datawriter_protocol_status.status.sent_gap_bytes;
        // Like the reader side, rejected samples have only a count and no byte counter.
        aggregate.datawriter_protocol_status.status.rejected_sample_count +=
            incremental.datawriter_protocol_status.status.rejected_sample_count;
    }

    /**
     * Calculates change values for the incremental DataWriterEntityStatistics
     * data in the aggregate object. (Not applicable to DataWriterCacheStatus)
     * @param aggregate metrics data to be updated with new *_change fields.
     * @param previous previous metric data to use in calculating change fields
     */
    public static void calculateChangeFields(
            DataWriterEntityStatistics aggregate,
            DataWriterEntityStatistics previous) {
        // Defaults includeProtocolStatus to true, so datawriter_protocol_status change fields are
        // filled in as well.
        calculateChangeFields(aggregate, previous, true);
    }

    /**
     * Calculates change values for the incremental DataWriterEntityStatistics
     * data in the aggregate object. (Not applicable to DataWriterCacheStatus)
     * @param aggregate metrics data to be updated with new *_change fields.
     * @param previous previous metric data to use in calculating change fields
     * @param includeProtocolStatus whether the protocol status change fields
     *                              are calculated as well
     */
    public static void calculateChangeFields(
            DataWriterEntityStatistics aggregate,
            DataWriterEntityStatistics previous, boolean includeProtocolStatus) {
        // Current minus previous for each total or gauge. For example, liveliness lost 4 now and 1
        // before gives a change of 3.
        aggregate.liveliness_lost_status.status.total_count_change =
            aggregate.liveliness_lost_status.status.total_count -
            previous.liveliness_lost_status.status.total_count;
        aggregate.offered_deadline_missed_status.status.total_count_change =
            aggregate.offered_deadline_missed_status.status.total_count -
            previous.offered_deadline_missed_status.status.total_count;
        aggregate.offered_incompatible_qos_status.status.total_count_change =
            aggregate.offered_incompatible_qos_status.status.total_count -
            previous.offered_incompatible_qos_status.status.total_count;
        aggregate.publication_matched_status.status.total_count_change =
            aggregate.publication_matched_status.status.total_count -
            previous.publication_matched_status.status.total_count;
        // current_count is a gauge, so a writer losing matches between snapshots yields a negative
        // change.
        aggregate.publication_matched_status.status.current_count_change =
            aggregate.publication_matched_status.status.current_count -
            previous.publication_matched_status.status.current_count;
        // Each cache-event kind is diffed on its own total_count. unacknowledged_sample_count and
        // the peaks are not diffed here.
        aggregate.reliable_writer_cache_changed_status.status.empty_reliable_writer_cache.total_count_change =
            aggregate.reliable_writer_cache_changed_status.status.empty_reliable_writer_cache.total_count -
            previous.reliable_writer_cache_changed_status.status.empty_reliable_writer_cache.total_count;
        aggregate.reliable_writer_cache_changed_status.status.full_reliable_writer_cache.total_count_change =
            aggregate.reliable_writer_cache_changed_status.status.full_reliable_writer_cache.total_count -
            previous.reliable_writer_cache_changed_status.status.full_reliable_writer_cache.total_count;
        aggregate.reliable_writer_cache_changed_status.status.low_watermark_reliable_writer_cache.total_count_change =
            aggregate.reliable_writer_cache_changed_status.status.low_watermark_reliable_writer_cache.total_count -
            previous.reliable_writer_cache_changed_status.status.low_watermark_reliable_writer_cache.total_count;
        aggregate.reliable_writer_cache_changed_status.status.high_watermark_reliable_writer_cache.total_count_change =
            aggregate.reliable_writer_cache_changed_status.status.high_watermark_reliable_writer_cache.total_count -
            previous.reliable_writer_cache_changed_status.status.high_watermark_reliable_writer_cache.total_count;
        // Active and inactive counts can both move in either direction, so these changes can be
        // negative.
        aggregate.reliable_reader_activity_changed_status.status.active_count_change =
            aggregate.reliable_reader_activity_changed_status.status.active_count -
            previous.reliable_reader_activity_changed_status.status.active_count;
        aggregate.reliable_reader_activity_changed_status.status.inactive_count_change =
            aggregate.reliable_reader_activity_changed_status.status.inactive_count -
            previous.reliable_reader_activity_changed_status.status.inactive_count;
        // With includeProtocolStatus false, the writer protocol change fields are left as they
        // were. zeroChangeFields(DataWriterProtocolStatusStatistics) can reset them if needed.
        if (includeProtocolStatus) {
            calculateChangeFields(aggregate.datawriter_protocol_status,
                    previous.datawriter_protocol_status);
        }
    }

    /**
     * Writer protocol overload, called by the entity overload and usable directly. It writes one
     * change field for each count and each byte counter.
     */
    public static void calculateChangeFields(
            DataWriterProtocolStatusStatistics aggregate,
            DataWriterProtocolStatusStatistics previous) {
        // For example, 900 pushed samples now against 600 in previous gives
        // pushed_sample_count_change 300; the byte field is diffed separately on the next line.
        aggregate.status.pushed_sample_count_change = aggregate.status.pushed_sample_count - previous.status.pushed_sample_count;
        aggregate.status.pushed_sample_bytes_change = aggregate.status.pushed_sample_bytes - previous.status.pushed_sample_bytes;
        aggregate.status.filtered_sample_count_change = aggregate.status.filtered_sample_count - previous.status.filtered_sample_count;
        aggregate.status.filtered_sample_bytes_change = aggregate.status.filtered_sample_bytes - previous.status.filtered_sample_bytes;
        aggregate.status.sent_heartbeat_count_change = aggregate.status.sent_heartbeat_count - previous.status.sent_heartbeat_count;
        aggregate.status.sent_heartbeat_bytes_change = aggregate.status.sent_heartbeat_bytes - previous.status.sent_heartbeat_bytes;
        aggregate.status.pulled_sample_count_change = aggregate.status.pulled_sample_count - previous.status.pulled_sample_count;
        aggregate.status.pulled_sample_bytes_change = aggregate.status.pulled_sample_bytes - previous.status.pulled_sample_bytes;
        // Ack and nack counters received from readers are diffed independently of the sent
        // heartbeat and gap counters.
        aggregate.status.received_ack_count_change = aggregate.status.received_ack_count - previous.status.received_ack_count;
        aggregate.status.received_ack_bytes_change = aggregate.status.received_ack_bytes - previous.status.received_ack_bytes;
        aggregate.status.received_nack_count_change = aggregate.status.received_nack_count - previous.status.received_nack_count;
        aggregate.status.received_nack_bytes_change = aggregate.status.received_nack_bytes - previous.status.received_nack_bytes;
        aggregate.status.sent_gap_count_change = aggregate.status.sent_gap_count - previous.status.sent_gap_count;
        aggregate.status.sent_gap_bytes_change = aggregate.status.sent_gap_bytes - previous.status.sent_gap_bytes;
        // The last protocol field; rejected samples have no byte change field to match.
        aggregate.status.rejected_sample_count_change = aggregate.status.rejected_sample_count - previous.status.rejected_sample_count;
    }


    /**
     * Sets *_change fields in a DataWriterEntityStatistics instance to zero.
     * 
     * @param data the DataWriterEntityStatistics data to zero out change fields in.
     */
    public static void zeroChangeFields(DataWriterEntityStatistics data) {
        // Resets exactly the entity-level fields that calculateChangeFields writes for a writer,
        // so a zeroed object and one with computed changes have the same set of populated fields.
        data.liveliness_lost_status.status.total_count_change = 0;
        data.offered_deadline_missed_status.status.total_count_change = 0;
        data.offered_incompatible_qos_status.status.total_count_change = 0;
        data.publication_matched_status.status.total_count_change = 0;
        data.publication_matched_status.status.current_count_change = 0;
        data.reliable_writer_cache_changed_status.status.empty_reliable_writer_cache.total_count_change = 0;
        data.reliable_writer_cache_changed_status.status.full_reliable_writer_cache.total_count_change = 0;
        data.reliable_writer_cache_changed_status.status.low_watermark_reliable_writer_cache.total_count_change = 0;
        data.reliable_writer_cache_changed_status.status.high_watermark_reliable_writer_cache.total_count_change = 0;
        data.reliable_reader_activity_changed_status.status.active_count_change = 0;
        data.reliable_reader_activity_changed_status.status.inactive_count_change = 0;
        // Protocol change fields are always reset here, with no flag; there is no counterpart to
        // includeProtocolStatus.
        zeroChangeFields(data.datawriter_protocol_status);
    }

    /**
     * Resets every writer protocol change field that
     * calculateChangeFields(DataWriterProtocolStatusStatistics, ...) computes. Totals are left
     * untouched.
     */
    public static void zeroChangeFields(DataWriterProtocolStatusStatistics data) {
        data.status.pushed_sample_count_change = 0;
        data.status.pushed_sample_bytes_change = 0;
        data.status.filtered_sample_count_change = 0;
        data.status.filtered_sample_bytes_change = 0;
        data.status.sent_heartbeat_count_change = 0;
        data.status.sent_heartbeat_bytes_change = 0;
        data.status.pulled_sample_count_change = 0;
        data.status.pulled_sample_bytes_change = 0;
        data.status.received_ack_count_change = 0;
        data.status.received_ack_bytes_change = 0;
        data.status.received_nack_count_change = 0;
        data.status.received_nack_bytes_change = 0;
        data.status.sent_gap_count_change = 0;
        data.status.sent_gap_bytes_change = 0;
        // Only *_change fields are written; the underlying counts and byte totals keep their
        // values.
        data.status.rejected_sample_count_change = 0;
    }

    /**
     * Adds data for individual DiscoveryMetrics into an aggregate object.
     * 
     * @param aggregate will hold the summed data. Counts are summed,
     *                  peak fields take the maximum of both values.
     * @param incremental will be the data for one subscriber/publisher
     */
    public static void add(DiscoveryMetrics aggregate,
            DiscoveryMetrics incremental) {
        // Remote participant, writer and reader counts are summed, so the same remote entity seen
        // from two sources is counted twice.
        aggregate.remoteParticipantCount += incremental.
                remoteParticipantCount;
        aggregate.remoteWriterCount += incremental.remoteWriterCount;
        aggregate.remoteReaderCount += incremental.remoteReaderCount;
        aggregate.publicationMatchedStatus.total_count += incremental.
                publicationMatchedStatus.total_count;
        aggregate.publicationMatchedStatus.current_count += incremental.
                publicationMatchedStatus.current_count;
        // The publication peak is maxed, not summed; for example, peaks 1 and 3 give 3.
        aggregate.publicationMatchedStatus.current_count_peak = Math.max(
                aggregate.publicationMatchedStatus.current_count_peak, 
                incremental.publicationMatchedStatus.current_count_peak);
        // The handle is overwritten by each incremental, so the last object added determines it.
        aggregate.publicationMatchedStatus.last_subscription_handle.copy_from(
                incremental.publicationMatchedStatus.last_subscription_handle);
        // The subscription side mirrors the publication side: totals and current counts summed,
        // peak maxed, handle overwritten.
        aggregate.subscriptionMatchedStatus.total_count += incremental.
                subscriptionMatchedStatus.total_count;
        aggregate.subscriptionMatchedStatus.current_count += incremental.
                subscriptionMatchedStatus.current_count;
        aggregate.subscriptionMatchedStatus.current_count_peak = Math.max(
                aggregate.subscriptionMatchedStatus.current_count_peak, 
                incremental.subscriptionMatchedStatus.current_count_peak);
        // As with the publication handle, the last add call wins.
        aggregate.subscriptionMatchedStatus.last_publication_handle.copy_from(
                incremental.subscriptionMatchedStatus.last_publication_handle);
    }

    /**
     * Calculates change values for the incremental DiscoveryMetrics
     * data in the aggregate object.
     * @param aggregate metrics data to be updated with new *_change fields.
     * @param previous previous metric data to use in calculating change fields
     */
    public static void calculateChangeFields(DiscoveryMetrics aggregate,
            DiscoveryMetrics previous) {
        // Current minus previous. For example, 5 remote participants now against 3 before gives
        // remoteParticipantCount_change 2. A participant that disappears gives a negative change.
        aggregate.remoteParticipantCount_change 
                = aggregate.remoteParticipantCount -
                previous.remoteParticipantCount;
        aggregate.remoteWriterCount_change = aggregate.remoteWriterCount -
                previous.remoteWriterCount;
        aggregate.remoteReaderCount_change = aggregate.remoteReaderCount -
                previous.remoteReaderCount;
        // Only totals and current counts get change fields here; peaks and handles are not diffed.
        aggregate.publicationMatchedStatus.total_count_change =
            aggregate.publicationMatchedStatus.total_count -
            previous.publicationMatchedStatus.total_count;
        aggregate.publicationMatchedStatus.current_count_change =
            aggregate.publicationMatchedStatus.current_count -
            previous.publicationMatchedStatus.current_count;
        aggregate.subscriptionMatchedStatus.total_count_change =
            aggregate.subscriptionMatchedStatus.total_count -
            previous.subscriptionMatchedStatus.total_count;
        // current_count is a gauge, so this change can be negative when subscriptions are
        // unmatched between snapshots.
        aggregate.subscriptionMatchedStatus.current_count_change =
            aggregate.subscriptionMatchedStatus.current_count -
            previous.subscriptionMatchedStatus.current_count;
    }

    /**
     * Sets all *_change fields in a DataReaderEntityStatistics instance to
     * zero.
     *  
     * @param data the DataReaderEntityStatistics data to zero out change fields
     *             in.
     */
    public static void zeroChangeFields(DataReaderEntityStatistics data) {
        // Resets exactly the entity-level fields that the reader calculateChangeFields writes,
        // leaving totals, peaks, reasons and handles as they are.
        data.sample_rejected_status.status.total_count_change = 0;
        data.liveliness_changed_status.status.alive_count_change = 0;
        data.liveliness_changed_status.status.not_alive_count_change = 0;
        data.requested_deadline_missed_status.status.total_count_change = 0;
        data.requested_incompatible_qos_status.status.total_count_change = 0;
        data.sample_lost_status.status.total_count_change = 0;
        data.subscription_matched_status.status.total_count_change = 0;
        data.subscription_matched_status.status.current_count_change = 0;
        // Protocol change fields are always reset here, whatever flag was used when the changes
        // were computed.
        zeroChangeFields(data.datareader_protocol_status);
    }

    /**
     * Resets every reader protocol change field that
     * calculateChangeFields(DataReaderProtocolStatusStatistics, ...) computes; the underlying
     * counts are kept.
     */
    public static void zeroChangeFields(DataReaderProtocolStatusStatistics data) {
        data.status.received_sample_count_change = 0;
        data.status.received_sample_bytes_change = 0;
        data.status.duplicate_sample_count_change = 0;
        data.status.duplicate_sample_bytes_change = 0;
        data.status.filtered_sample_count_change = 0;
        data.status.filtered_sample_bytes_change = 0;
        data.status.received_heartbeat_count_change = 0;
        data.status.received_heartbeat_bytes_change = 0;
        data.status.sent_ack_count_change = 0;
        data.status.sent_ack_bytes_change = 0;
        data.status.sent_nack_count_change = 0;
        data.status.sent_nack_bytes_change = 0;
        data.status.received_gap_count_change = 0;
        data.status.received_gap_bytes_change = 0;
        // The last reader protocol change field; there is no bytes counterpart for rejected
        // samples to reset.
        data.status.rejected_sample_count_change = 0;
    }

}
