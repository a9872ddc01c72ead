/*
 * Builds a synthetic DDS system and reports it to each requested domain's discovery listener as if
 * its entities had been discovered. The constructor only plans: it creates numbered participant
 * descriptions, gives each one the same partition names, and deals writer and reader topic ids
 * round-robin across them. run() then generates fake participant, publication and subscription
 * samples for every managed wrapper whose domain id was requested, records each sample with its
 * wrapper in three lists, and reports it to the listener. A task scheduled 60 seconds later marks
 * every recorded sample not alive and reports it unregistered.
 */
package com.lornevex.tools.console.entitymodel.simulation;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.console.utils.simulation.SimulationUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class DdsEntitySimulator implements Runnable {

    private final static Logger logger = Logger.getLogger(DdsEntitySimulator.class);

    /**
     * Every count applies once per requested domain. Writers and readers are counted per topic,
     * not per participant.
     */
    public static class Config {

        public final int numParticipants;
        public final int numWritersPerTopic;
        public final int numReadersPerTopic;
        public final int numTopics;
        public final int numPartitionsPerParticipant;

        public Config(int participants, int writersPerTopic, int readersPerTopic, int topics,
                int partitionsPerParticipant) {
            this.numParticipants = participants;
            this.numWritersPerTopic = writersPerTopic;
            this.numReadersPerTopic = readersPerTopic;
            this.numTopics = topics;
            this.numPartitionsPerParticipant = partitionsPerParticipant;
        }
    }

    /******************************************************************************************************************
     * 
     * Predefined configurations of various sizes.
     * 
     * 
     */

    public static final Config HUGE_SYSTEM = new Config(8000, 2, 9, 6600, 30);
    public static final Config LARGE_SYSTEM = new Config(4000, 8, 16, 4096, 15);
    public static final Config MEDIUM_SYSTEM = new Config(1024, 4, 8, 4096, 5);
    public static final Config SMALL_SYSTEM = new Config(256, 4, 8, 128, 3);
    public static final Config TINY_SYSTEM = new Config(8, 2, 4, 32, 0);
    public static final Config MINIMAL_SYSTEM = new Config(2, 1, 1, 1, 0);

    /**
     * With a single participant and a single topic, every endpoint lands on participant 1. Its
     * writers and readers lists each hold topic id 1 a thousand times.
     */
    public static final Config ENDPOINT_MATCHING_STRESS_TEST = new Config(1, 1000, 1000, 1, 0);

    private final SimulationUtils simulationUtils;

    /**
     * A set, so a domain id passed twice is simulated only once.
     */
    private final Set<Integer> domains;
    private final List<Participant> participants;

    /**
     * Each sample is stored with the wrapper it was announced on. The shutdown task uses that
     * wrapper to pick, per domain, which samples to unregister.
     */
    private final List<Pair<DdsDomainParticipantWrapper, Sample<ParticipantBuiltinTopicData>>> fakeParticipantData;
    private final List<Pair<DdsDomainParticipantWrapper, Sample<PublicationBuiltinTopicData>>> fakePublicationData;
    private final List<Pair<DdsDomainParticipantWrapper, Sample<SubscriptionBuiltinTopicData>>> fakeSubscriptionData;

    /**
     * Public constructor.
     * 
     * @param simulationConfig
     * @param domain
     */
    public DdsEntitySimulator(Config simulationConfig, int... domain) {

        int numParticipants = simulationConfig.numParticipants;
        int numWritersPerTopic = simulationConfig.numWritersPerTopic;
        int numReadersPerTopic = simulationConfig.numReadersPerTopic;
        int numTopics = simulationConfig.numTopics;
        int numPartitions = simulationConfig.numPartitionsPerParticipant;

        domains = new HashSet<Integer>();

        for (int d : domain) {
            domains.add(d);
        }

        simulationUtils = new SimulationUtils();

        // Totals are domains × per-topic count × topics and do not depend on the participant
        // count. For example, TINY_SYSTEM on one domain logs 64 writers and 128 readers.
        logger.info("Total DataWriters will be : " + NumberUtils.format(domains.size() * numWritersPerTopic * numTopics));
        logger.info("Total DataReaders will be : " + NumberUtils.format(domains.size() * numReadersPerTopic * numTopics));

        // initialize the participant descriptions;

        participants = new ArrayList<Participant>();

        for (int i = 0; i < numParticipants; i++) {

            // Participant ids start at 1.
            participants.add(new Participant(i + 1));
        }

        // assign partitions

        for (int i = 0; i < numPartitions; i++) {

            // Every participant gets the same names, Partition_0 up to Partition_{n-1}. With zero
            // partitions, the lists stay empty.
            for (Participant participant : participants) {
                participant.partitions.add(new String("Partition_" + i));
            }
        }

        // One counter is shared by the writer and reader loops, so readers continue the
        // round-robin where writers stopped. For TINY_SYSTEM, 8 participants and 32 topics give 64
        // writer slots, 8 per participant. The readers then start again at index 64, which is
        // participant 1, and each participant gets 16 readers. A zero participant count with any
        // writers or readers makes the modulo throw ArithmeticException.
        int index = 0;

        // assign writers

        for (int i = 0; i < numWritersPerTopic; i++) {

            for (int j = 0; j < numTopics; j++) {
                // Topic ids are 1-based and reuse the topic loop index.
                participants.get(index++ % numParticipants).writers.add(j + 1);
            }
        }

        // assign readers
        for (int i = 0; i < numReadersPerTopic; i++) {

            for (int j = 0; j < numTopics; j++) {
                participants.get(index++ % numParticipants).readers.add(j + 1);
            }
        }

        // create result lists;

        fakeParticipantData = new ArrayList<Pair<DdsDomainParticipantWrapper, Sample<ParticipantBuiltinTopicData>>>();
        fakePublicationData = new ArrayList<Pair<DdsDomainParticipantWrapper, Sample<PublicationBuiltinTopicData>>>();
        fakeSubscriptionData = new ArrayList<Pair<DdsDomainParticipantWrapper, Sample<SubscriptionBuiltinTopicData>>>();
    }

    /**
     * Runs the simulation on a new thread after the delay. If the sleep is interrupted, the
     * simulation starts early instead of being skipped.
     */
    public void start(final long delayMilliseconds) {

        Thread t = new Thread(new Runnable() {

            public void run() {

                try {
                    Thread.sleep(delayMilliseconds);
                }
                catch (InterruptedException e) {
                }

                DdsEntitySimulator.this.run();
            }
        });
        t.start();
    }

    public void run() {

        long start = System.currentTimeMillis();

        // Wrappers whose domain id was not requested are skipped. A requested id with no wrapper
        // produces nothing.
        for (DdsDomainParticipantWrapper ddsDomain : DdsDomainManager.getInstance().getDdsDomainParticipantWrappers()) {

            if (domains.contains(ddsDomain.getDdsDomain().getDomainId())) {

                // Every matching domain receives its own fake copy of each participant.
                for (Participant participant : participants) {

                    createDomainParticipant(ddsDomain, participant);
                }
            }
        }

        long end = System.currentTimeMillis();

        logger.warn("simulation time : " + NumberUtils.format((end - start) / 1000.0) + " seconds.");

        // Shutdown after delay
        Activator.getScheduledThreadPoolExecutor().schedule(new Runnable() {

            // This walks every wrapper, not only the simulated ones. Wrappers with no recorded
            // samples match nothing in the lists and are left alone.
            public void run() {

                long start = System.currentTimeMillis();

                for (DdsDomainParticipantWrapper ddsDomain : DdsDomainManager.getInstance()
                        .getDdsDomainParticipantWrappers()) {
                    timeoutAllEntities(ddsDomain);
                }

                long end = System.currentTimeMillis();

                // This reports milliseconds, while the creation time above is reported in seconds.
                logger.warn("simulation shutdown time : " + NumberUtils.format((end - start)) + " milliseconds.");
            }
        }, 60, TimeUnit.SECONDS);
    }

    /**
     * The participant is announced before its endpoints, and its generated key becomes their
     * parent key.
     */
    private void createDomainParticipant(DdsDomainParticipantWrapper ddsDomain, Participant participant) {

        Sample<ParticipantBuiltinTopicData> participantData = simulationUtils.generateFakeParticipantData(
                ddsDomain.getDdsDomain().getDomainId(), participant.partitions);

        // add to list.
        fakeParticipantData.add(new ImmutablePair<DdsDomainParticipantWrapper, Sample<ParticipantBuiltinTopicData>>(
                ddsDomain, participantData));

        ddsDomain.getDdsEntityLifecycleDiscoveryListener().participantDiscovered(ddsDomain,
                participantData.getData(), participantData.getInfo());

        for (int topic : participant.writers) {

            createDataWriter(ddsDomain, participantData.getData().key, topic, false);
        }

        for (int topic : participant.readers) {

            createDataReader(ddsDomain, participantData.getData().key, topic);
        }
    }

    private void createDataWriter(DdsDomainParticipantWrapper ddsDomain, BuiltinTopicKey_t parentKey, int topic, boolean lastWriter) {

        String topicName = "FakeTopic";

        // Parity picks the letter case, and the id is zero-padded to four digits. Topic 7 becomes
        // FAKETOPIC-0007 and topic 12 becomes faketopic-0012. An id of 10000 or more simply gets
        // more digits.
        if (topic % 2 == 0) {
            topicName = topicName.toLowerCase();
        } else {
            topicName = topicName.toUpperCase();
        }

        Sample<PublicationBuiltinTopicData> publicationData = simulationUtils.createDataWriter(parentKey, true,
                String.format(topicName + "-%04d", topic), "FakeType");

        // Add to list

        fakePublicationData
        .add(new ImmutablePair<DdsDomainParticipantWrapper, Sample<PublicationBuiltinTopicData>>(
                ddsDomain, publicationData));

        // The pair already holds this same sample object, so the change is visible there too. It
        // is made before the listener is told.
        if (lastWriter) {
            publicationData.getData().ownership.kind = OwnershipQosPolicyKind.EXCLUSIVE_OWNERSHIP_QOS;
        }

        ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataWriterDiscovered(ddsDomain,
                publicationData.getData(), publicationData.getInfo());
    }

    /**
     * The name is built the same way as in createDataWriter, so a reader and a writer for the same
     * topic id share the topic name and "FakeType".
     */
    private void createDataReader(DdsDomainParticipantWrapper ddsDomain, BuiltinTopicKey_t parentKey, int topic) {

        String topicName = "FakeTopic";

        if (topic % 2 == 0) {
            topicName = topicName.toLowerCase();
        } else {
            topicName = topicName.toUpperCase();
        }

        Sample<SubscriptionBuiltinTopicData> subscriptionData = simulationUtils.createDataReader(parentKey, true,
                String.format(topicName + "-%04d", topic), "FakeType");

        // Add to list

        fakeSubscriptionData
        .add(new ImmutablePair<DdsDomainParticipantWrapper, Sample<SubscriptionBuiltinTopicData>>(
                ddsDomain, subscriptionData));

        ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataReaderDiscovered(ddsDomain,
                subscriptionData.getData(), subscriptionData.getInfo());

    }

    /**
     * Writers and readers are unregistered before the participants that own them.
     */
    private void timeoutAllEntities(DdsDomainParticipantWrapper ddsDomain) {

        timeoutDataWriters(ddsDomain);
        timeoutDataReaders(ddsDomain);
        timeoutDomainParticipants(ddsDomain);
    }

    private void timeoutDomainParticipants(DdsDomainParticipantWrapper ddsDomain) {

        for (Pair<DdsDomainParticipantWrapper, Sample<ParticipantBuiltinTopicData>> participantData : fakeParticipantData) {

            // Only samples recorded against this wrapper are withdrawn.
            if (participantData.getLeft().equals(ddsDomain)) {
                setNotAliveNoWriters(participantData.getRight().getInfo());
                ddsDomain.getDdsEntityLifecycleDiscoveryListener().participantUnregistered(ddsDomain,
                        participantData.getRight().getInfo());
            }
        }
    }

    private void timeoutDataWriters(DdsDomainParticipantWrapper ddsDomain) {

        for (Pair<DdsDomainParticipantWrapper, Sample<PublicationBuiltinTopicData>> publicationData : fakePublicationData) {

            if (publicationData.getLeft().equals(ddsDomain)) {
                setNotAliveNoWriters(publicationData.getRight().getInfo());
                ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataWriterUnregistered(ddsDomain,
                        publicationData.getRight().getInfo());
            }
        }
    }

    private void timeoutDataReaders(DdsDomainParticipantWrapper ddsDomain) {

        for (Pair<DdsDomainParticipantWrapper, Sample<SubscriptionBuiltinTopicData>> subscriptionData : fakeSubscriptionData) {

            if (subscriptionData.getLeft().equals(ddsDomain)) {
                setNotAliveNoWriters(subscriptionData.getRight().getInfo());
                ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataReaderUnregistered(ddsDomain,
                        subscriptionData.getRight().getInfo());
            }
        }
    }

    /**
     * Changes the stored SampleInfo in place, and that same object is then passed to the listener.
     * The reception time becomes the current time.
     */
    private void setNotAliveNoWriters(SampleInfo sampleInfo) {
        // not alive, no writers
        sampleInfo.instance_state = InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE;
        sampleInfo.reception_timestamp.copy_from(TimeUtils.now());
    }

    /**
     * Simulates a Participant
     */
    private static class Participant {

        /**
         * equals and hashCode compare only this id; the three lists are ignored.
         */
        public final int id;
        public final List<String> partitions = new ArrayList<String>();
        public final List<Integer> readers = new ArrayList<Integer>();
        /**
         * Topic ids, not entities. The same id can appear more than once, as in
         * ENDPOINT_MATCHING_STRESS_TEST.
         */
        public final List<Integer> writers = new ArrayList<Integer>();

        public Participant(int id) {
            this.id = id;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + id;
            return result;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof Participant))
                return false;
            Participant other = (Participant) obj;
            if (id != other.id)
                return false;
            return true;
        }
    }
}
