package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.ddsinterface.utils.TimeUtils;
import com.lornevex.tools.ddsinterface.utils.TimestampUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DomainParticipantEntityStatistics;

/**
 * Represents a process in the DDS system.
 * 
 */
public class ProcessModel extends SystemEntityModel {
    // //////////////////////////////////////////////////////////////////////
    // Member variables
    // //////////////////////////////////////////////////////////////////////
    /** Logger for this class */
    public static final Logger logger = Logger.getLogger(ProcessModel.class);
    /**
     * Jitter allowance. Statistics arriving sooner than this fraction of their
     * period are discarded. This number should be less than 1.
     */
    public static final double JITTER_ALLOWANCE = 0.99;
    /** Id of the process obtained from its BuiltinTopicKey_t */
    protected int processId;

    /**
     * The property name that is used for firing process statistics property
     * change events
     */
    protected String processStatisticsPropertyName;

    /**
     * Map of Duration_t to bounded ProcessStatistics queue. This map will
     * contain an entry for each Duration_t received from an associated
     * DomainParticipantEntityStatistics sample. Each map entry will contain a
     * queue of ProcessStatistics correlated to the Duration_t.
     */
    protected SortedMap<Duration_t, BoundedMessageDeque<ProcessStatisticsMessage>> processStatisticsQs;

    // //////////////////////////////////////////////////////////////////////
    // Construction
    // //////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * 
     * @param key
     *            The BuiltinTopicKey_t associated with the process.
     */
    public ProcessModel(BuiltinTopicKey_t key) {
        // No description topic name and no entity statistics property name are passed; process
        // statistics use their own property name built below.
        super(key, null, null);
        // The process id is derived from the key; getShortDescription and getVeryShortDescription
        // show it.
        this.processId = BuiltinTopicKeyUtils.guessProcessId(key);

        processStatisticsPropertyName = SystemEntities
                .makePropertyName("processStatistics",
                        key);

        // Queues are keyed by period and ordered by the comparator, so firstKey() is always the
        // shortest period received; getProcessStatistics and getAllProcessStatistics rely on that
        // order.
        processStatisticsQs = new TreeMap<Duration_t, BoundedMessageDeque<ProcessStatisticsMessage>>(
                TimeUtils.Duration_tComparator);

    }

    /**
     * Constructor
     * <p>
     * This constructor should never be used. It is needed to make this class
     * <code>Externalizable</code>. After constructing an instance with this
     * constructor; the {@link #readExternal(ObjectInput)} method must be
     * called.
     * </p>
     */
    public ProcessModel() {
        // Integer.MIN_VALUE marks an instance not yet filled by readExternal.
        processId = Integer.MIN_VALUE;

        // The map must exist before readExternal, which adds entries into it instead of replacing
        // it.
        processStatisticsQs = new TreeMap<Duration_t, BoundedMessageDeque<ProcessStatisticsMessage>>(
                TimeUtils.Duration_tComparator);
    }

    // //////////////////////////////////////////////////////////////////////
    // Accessors
    // //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    public String getShortDescription() {
        // Shows the id guessed from the key, or Integer.MIN_VALUE if readExternal has not run.
        return "Process : " + String.valueOf(getProcessId());
    }

    /**
     * {@inheritDoc}
     */
    public String getVeryShortDescription() {
        return "P: " + String.valueOf(getProcessId());
    }

    /**
     * @return The process id obtained from the BuiltinTopicKey_t
     */
    public int getProcessId() {
        return processId;
    }

    // //////////////////////////////////////////////////////////////////////
    // "DDS monitoring entity" related methods
    // //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    public void handleDescriptionChanged(Object description, SampleInfo info) {
        // Do nothing. We don't store descriptions for these entities
    }

    /**
     * {@inheritDoc}
     */
    public void handleEntityStatisticsChanged(Object entityStatistics,
            SampleInfo info) {
        // Do nothing. We don't store entity statistics for process
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method always returns null; processes have no DDS description.
     * </p>
     */
    public MessageAndSampleInfo<?> getDescription() {
        // Processes keep no description, so callers must handle null here.
        return null;
    }

    /**
     * Handles a {@link DomainParticipantEntityStatistics} topic sample that
     * will be stored as ProcessStatisticsMessage. A
     * {@link DomainParticipantEntityStatistics} sample contains both a
     * Duration_t representing its period and a ProcessStatistics.
     * 
     * @param key
     *            Key of the sample
     * @param processStatistics
     *            The data
     * @param info
     *            The sample info
     */
    public void handleProcessStatisticsChanged(BuiltinTopicKey_t key,
            DomainParticipantEntityStatistics processStatistics,
            SampleInfo info) {

        // The reference sample is the head of the queue with the same period as the new sample.
        Duration_t samePeriod = new Duration_t();
        samePeriod.sec = processStatistics.period.sec;
        samePeriod.nanosec = processStatistics.period.nanosec;
        BoundedMessageDeque<ProcessStatisticsMessage> sameQ = processStatisticsQs
                .get(samePeriod);
        MessageAndSampleInfo<ProcessStatisticsMessage> p = (sameQ == null) ? null
                : sameQ.getFirst();
        if (p != null) {
            // Check that the new message isn't too early. A new
            // ProcessStatisticsMessage may be sent with a period of X seconds.
            // When we receive the sample and create the corresponding
            // ProcessStatisticsMessage, it may have a slightly earlier
            // timestamp. We don't want to keep
            // ProcessStatisticsMessage that come too often.
            double timeDelta = TimestampUtils
                    .convertToSeconds(info.source_timestamp)

                    - TimestampUtils
                            .convertToSeconds(p.source_timestamp);

            // The period of the incoming sample sets the threshold.
            double period = TimestampUtils
                    .convertToSeconds(processStatistics.period);

            // With a 5 s period, a sample 4.96 s after the previous one passes (limit 4.95 s),
            // while one 4.9 s after it is dropped. A negative delta, from an out-of-order
            // timestamp, is always dropped.
            if (timeDelta < JITTER_ALLOWANCE * period) {
                // Item is too early. Throw it away.
                return;
            }
        }

        // Create an instance
        ProcessStatisticsMessage psm = new ProcessStatisticsMessage();
        // Copies are taken so the stored message does not share state with the sample, which the
        // reader may reuse.
        psm.period.copy_from(processStatistics.period);
        psm.processStatistics.copy_from(processStatistics.process);

        // Copy the period into an infrastructure Duration_t used as the map key
        Duration_t periodAsDuration = new Duration_t();
        // The map is keyed by the infrastructure Duration_t, while the message holds a different
        // Duration_t type, so the fields are copied across by hand.
        periodAsDuration.sec = psm.period.sec;
        periodAsDuration.nanosec = psm.period.nanosec;

        // Look up the appropriate queue to hold this message
        BoundedMessageDeque<ProcessStatisticsMessage> q = processStatisticsQs
                .get(periodAsDuration);

        // If a q doesn't yet exist, create one and a map entry for it
        if (q == null) {
            // Each period gets its own bounded queue, so one fast period cannot push out the
            // history of another.
            q = new BoundedMessageDeque<ProcessStatisticsMessage>(
                    SystemEntities.entityStatisticsMaxQueueSize);
            // The freshly created key object is stored, so later lookups depend on the comparator
            // and not on identity.
            processStatisticsQs.put(periodAsDuration, q);
        }

        // Store the instance in a queue
        MessageAndSampleInfo<ProcessStatisticsMessage> m = q.offer(psm, info);

        // Fire the property change event if any listeners exist
        if (propertyChangeSupport.hasListeners(processStatisticsPropertyName)) {
            // The old value is passed as null, so PropertyChangeSupport always fires even if the
            // new value equals the previous one.
            propertyChangeSupport.firePropertyChange(
                    processStatisticsPropertyName, null, m);
        }

    }

    /**
     * @return The property name associated with
     *         {@link #handleProcessStatisticsChanged(BuiltinTopicKey_t, DomainParticipantEntityStatistics, SampleInfo)}
     */
    public String getProcessStatisticsPropertyName() {
        return processStatisticsPropertyName;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method returns the keyset of {@link #processStatisticsQs}.
     * </p>
     */
    public Set<Duration_t> getAvailableDataReaderStatisticsPeriods() {
        // This is the live key set of the map, so it reflects later additions and is ordered
        // shortest period first.
        return processStatisticsQs.keySet();
    }

    /**
     * @return The most recently received ProcessStatisticsMessage
     */
    public MessageAndSampleInfo<ProcessStatisticsMessage> getProcessStatistics() {

        MessageAndSampleInfo<ProcessStatisticsMessage> s = null;

        // If any queues exist, get the ProcessStatisticsMessage from the one
        // with the smallest Duration_t
        if (processStatisticsQs.size() > 0) {
            // firstKey() is the smallest period because of the comparator given to the TreeMap.
            BoundedMessageDeque<ProcessStatisticsMessage> q = processStatisticsQs
                    .get(processStatisticsQs.firstKey());

            // If the queue with the minimum period exists (it should) grab its
            // head
            if (q != null) {
                // getFirst() is taken as the most recent entry.
                s = q.getFirst();
            }
        }
        return s;
    }

    /**
     * @return All ProcessStatisticsMessage for the smallest period
     */
    public Collection<MessageAndSampleInfo<ProcessStatisticsMessage>> getAllProcessStatistics() {
        // An empty map gives the shared immutable empty list rather than throwing from firstKey().
        return (processStatisticsQs.size() == 0) ? Collections.EMPTY_LIST
                : getAllProcessStatistics(processStatisticsQs.firstKey());

    }

    /**
     * Get all ProcessStatisticsMessages correlated to a given period
     * 
     * @param period
     *            A period for which ProcessStatisticsMessages are needed
     * @return The ProcessStatisticsMessages for the given period
     */
    public Collection<MessageAndSampleInfo<ProcessStatisticsMessage>> getAllProcessStatistics(
            Duration_t period) {

        // Callers get an immutable empty list for a null or unknown period, never null.
        Collection<MessageAndSampleInfo<ProcessStatisticsMessage>> c = Collections.EMPTY_LIST;

        if (period != null) {

            BoundedMessageDeque<ProcessStatisticsMessage> q = processStatisticsQs
                    .get(period);

            // If the queue with the requested period exists return its contents
            if (q != null) {
                // The view is unmodifiable, so callers cannot change the stored history.
                c = q.getUnmodifiableCollection();
            }

        }

        return c;
    }

    // //////////////////////////////////////////////////////////////////////
    // Other public methods
    // //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    public void fireArtificialPropertyChangeEvents() {

        // Fire the parent's property change events
        super.fireArtificialPropertyChangeEvents();

        // Fire mine
        Map.Entry<Duration_t, BoundedMessageDeque<ProcessStatisticsMessage>> entry;
        // Fires one event per period, in shortest-period-first order, so late listeners get the
        // latest sample of each period.
        Iterator<Map.Entry<Duration_t, BoundedMessageDeque<ProcessStatisticsMessage>>> igor;
        igor = processStatisticsQs.entrySet().iterator();
        while (igor.hasNext()) {
            entry = igor.next();

            MessageAndSampleInfo<ProcessStatisticsMessage> m = entry
                    .getValue().getFirst();
            // An existing queue can still have no head, so empty queues fire nothing.
            if (m != null) {
                propertyChangeSupport.firePropertyChange(
                        processStatisticsPropertyName, null, m);
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // Externalizable methods
    // //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {

        // Fields must be read in exactly the order writeExternal writes them: parent state, id,
        // property name, count, then period and queue pairs.
        super.readExternal(in);
        processId = in.readInt();
        processStatisticsPropertyName = (String) in.readObject();

        // Entries are added to the map made by the no-arg constructor; duplicate periods in the
        // stream replace earlier ones.
        int size = in.readInt();
        for (int i = 0; i < size; ++i) {
            Duration_t period = new Duration_t();
            ExternalizableUtils.readDuration_tExternal(in, period);
            processStatisticsQs
                    .put(
                            period,
                            (BoundedMessageDeque<ProcessStatisticsMessage>) in
                                    .readObject());
        }

    }

    /**
     * {@inheritDoc}
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);

        out.writeInt(processId);

        out.writeObject(processStatisticsPropertyName);

        // The count comes first so readExternal knows how many period and queue pairs follow.
        out.writeInt(processStatisticsQs.size());
        for (Duration_t period : processStatisticsQs.keySet()) {
            ExternalizableUtils.writeDuration_tExternal(out, period);
            out.writeObject(processStatisticsQs.get(period));
        }

    }

}
