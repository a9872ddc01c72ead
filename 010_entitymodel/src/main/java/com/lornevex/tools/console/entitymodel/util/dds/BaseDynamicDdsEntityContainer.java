/*
 * Delays creating a subclass's DDS entities until discovery reports a remote endpoint on one of
 * its trigger topics. A discovery listener registered in the constructor passes each discovered
 * writer's or reader's topic name to trigger. On the first match, trigger schedules
 * createDdsEntities on the shared pool. The created and left flags are guarded by this object's
 * monitor. Together they make creation start at most once and never after leaveDomain, which then
 * deletes through the base class whatever was created.
 */
package com.lornevex.tools.console.entitymodel.util.dds;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterAdapter;
import com.lornevex.dds.publication.OfferedIncompatibleQosStatus;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryListener;
import com.lornevex.tools.console.entitymodel.impl.Activator;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * A container that creates its DDS entities only once discovery shows a remote DataReader on one of
 * {@link #getDataReaderTriggerTopics()} or a remote DataWriter on one of
 * {@link #getDataWriterTriggerTopics()}, so features no application in the domain uses cost nothing.
 */
public abstract class BaseDynamicDdsEntityContainer extends BaseDdsEntityContainer {

    private static final Logger logger = Logger.getLogger(BaseDynamicDdsEntityContainer.class);

    /**
     * Given to the DataWriters created in {@link #createDdsEntities()}; logs incompatible QoS.
     */
    protected final DataWriterAdapter baseDataWriterListener = new DataWriterAdapter() {
        @Override
        public void on_offered_incompatible_qos(DataWriter writer, OfferedIncompatibleQosStatus status) {
            logger.warn("offered incompatible QoS : topic : " + writer.get_topic().get_name()
                    + " : last policy id : " + status.last_policy_id);
        }
    };

    /**
     * A single instance, so leaveDomain removes the same listener object that the constructor
     * added.
     */
    private final TriggerListener triggerListener = new TriggerListener();
    /**
     * Set to true before creation is scheduled and never reset, so later discoveries do not retry
     * a failed createDdsEntities.
     */
    private boolean created;
    /**
     * Set by leaveDomain and checked both before scheduling and inside the task, so creation
     * cannot begin once leaving has started.
     */
    private boolean left;

    public BaseDynamicDdsEntityContainer(DdsDomainParticipantWrapper domainParticipantWrapper, int threadPoolCount) {
        super(domainParticipantWrapper, threadPoolCount);
        domainParticipantWrapper.addDiscoveryListener(triggerListener);
    }

    protected abstract void createDdsEntities();

    protected abstract List<String> getDataReaderTriggerTopics();

    protected abstract List<String> getDataWriterTriggerTopics();

    private void trigger(String topicName, List<String> triggerTopics) {
        // Matches the exact name against the list the subclass returns on this call. A null topic
        // name never triggers creation.
        if (topicName == null || !triggerTopics.contains(topicName)) {
            return;
        }
        synchronized (this) {
            // A missing participant returns without setting created, so a later matching discovery
            // can still start creation.
            if (created || left || domainParticipantWrapper.getParticipant() == null) {
                return;
            }
            // Set under the monitor before scheduling, so when two discoveries race here, at most
            // one creation is scheduled.
            created = true;
        }
        // Created off the discovery callback thread, which must not block on entity creation.
        Activator.getScheduledThreadPoolExecutor().execute(() -> {
            // Creation holds this monitor. A leaveDomain arriving meanwhile waits at its own
            // synchronized block until creation ends, and can then delete the new entities.
            synchronized (BaseDynamicDdsEntityContainer.this) {
                // leaveDomain ran between scheduling and now, so nothing is created.
                if (left) {
                    return;
                }
                try {
                    createDdsEntities();
                } catch (RuntimeException e) {
                    logger.error("trouble creating DDS entities of " + getClass().getSimpleName()
                            + " in domain : " + domainParticipantWrapper, e);
                }
            }
        });
    }

    @Override
    public void leaveDomain() {
        // Removed before left is set so discovery stops calling trigger. The left flag covers a
        // creation that is already scheduled.
        domainParticipantWrapper.removeDiscoveryListener(triggerListener);
        synchronized (this) {
            left = true;
        }
        // Runs outside the monitor, after left is set, so the base teardown also sees any entities
        // that a completed creation added.
        super.leaveDomain();
    }

    private class TriggerListener implements DiscoveryListener {
        @Override
        public void dataWriterDiscovered(DdsDomainParticipantWrapper participant,
                PublicationBuiltinTopicData writerTopicData, SampleInfo info) {
            // A remote DataWriter is checked against the writer trigger topics. A remote
            // DataReader, below, is checked against the reader trigger topics.
            trigger(writerTopicData.topic_name, getDataWriterTriggerTopics());
        }

        @Override
        public void dataReaderDiscovered(DdsDomainParticipantWrapper participant,
                SubscriptionBuiltinTopicData readerTopicData, SampleInfo info) {
            trigger(readerTopicData.topic_name, getDataReaderTriggerTopics());
        }

        /**
         * The other discovery events are ignored, because only a newly discovered endpoint's topic
         * can start creation.
         */
        @Override
        public void activeDomainDiscovered(int domainId, DdsDomainParticipantWrapper participant,
                ParticipantBuiltinTopicData participantTopicData, SampleInfo info) {
        }

        @Override
        public void participantDiscovered(DdsDomainParticipantWrapper participant,
                ParticipantBuiltinTopicData participantTopicData, SampleInfo info) {
        }

        @Override
        public void participantUpdated(DdsDomainParticipantWrapper participant,
                ParticipantBuiltinTopicData participantTopicData, SampleInfo info) {
        }

        @Override
        public void participantUnregistered(DdsDomainParticipantWrapper participant, SampleInfo info) {
        }

        @Override
        public void participantDisposed(DdsDomainParticipantWrapper participant, SampleInfo info) {
        }

        @Override
        public void dataWriterUpdated(DdsDomainParticipantWrapper participant,
                PublicationBuiltinTopicData writerTopicData, SampleInfo info) {
        }

        @Override
        public void dataWriterUnregistered(DdsDomainParticipantWrapper participant, SampleInfo info) {
        }

        @Override
        public void dataWriterDisposed(DdsDomainParticipantWrapper participant, SampleInfo info) {
        }

        @Override
        public void dataReaderUpdated(DdsDomainParticipantWrapper participant,
                SubscriptionBuiltinTopicData readerTopicData, SampleInfo info) {
        }

        @Override
        public void dataReaderUnregistered(DdsDomainParticipantWrapper participant, SampleInfo info) {
        }

        @Override
        public void dataReaderDisposed(DdsDomainParticipantWrapper participant, SampleInfo info) {
        }
    }
}
