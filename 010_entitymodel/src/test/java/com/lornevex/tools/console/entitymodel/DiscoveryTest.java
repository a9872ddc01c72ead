/*
 * Sets up one domain the console joins and, in this same JVM, an application participant with a
 * best-effort writer and a reliable reader on "Square". The tests poll the singleton entity model
 * until discovery shows these endpoints. They then check where the endpoints sit in the model
 * tree, why the pair does not match, and how health flags only a mismatched writer. Some tests use
 * their own domains, and one leaves and rejoins the shared domain repeatedly. Every domain joined
 * is left again, and each check waits through EntityModelTestSupport.waitFor, which polls every
 * 100 ms for about ten seconds.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.impl.health.HealthCalculator;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.EndpointMatchAnalysisImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysis;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An application's participant, made through the DDS stand-in, is discovered into the entity model
 * of a joined domain; its best-effort writer and reliable reader do not match. Writers of applications running
 * before a join are found under their process, also when the domain is joined again soon after a leave.
 */
class DiscoveryTest {

    /**
     * Each test domain has its own id, so entities made for one test never show up in another's
     * queries; DOMAIN stays joined for the whole class and holds the "Square" application.
     */
    private static final int DOMAIN = 142;
    /**
     * JOIN_DOMAIN is joined only after its applications already exist, and is left again at the
     * end of every round.
     */
    private static final int JOIN_DOMAIN = 146;
    /**
     * HEALTH_DOMAIN is joined and left inside its single test.
     */
    private static final int HEALTH_DOMAIN = 200;
    /**
     * Kept static so leave() can delete its entities and then the participant after all tests.
     */
    private static DomainParticipant application;

    @BeforeAll
    static void joinAndPublish() throws Exception {
        // Runs first so the model has its scheduled pool and is online when the join starts
        // discovery.
        EntityModelTestSupport.startModel();
        // The console joins before the application exists, so its entities are discovered as they
        // appear; writersOfApplicationsRunningBeforeTheJoinAreFound covers the opposite order.
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");

        application = EntityModelTestSupport.applicationParticipant(DOMAIN);
        // The type is registered on this participant under "EntityState" so that create_topic can
        // name it.
        RTI.Service.EntityStateTypeSupport.register_type(application, "EntityState");
        Topic topic = application.create_topic("Square", "EntityState", DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        Publisher publisher = application.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataWriterQos writerQos = new DataWriterQos();
        // Fills the QoS with the publisher's defaults, so only reliability differs from them.
        publisher.get_default_datawriter_qos(writerQos);
        // A best-effort writer offers less than the reliable reader below requests, which is the
        // mismatch bestEffortWriterDoesNotMatchReliableReader expects.
        writerQos.reliability.kind = ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;
        publisher.create_datawriter(topic, writerQos, null, StatusKind.STATUS_MASK_NONE);
        Subscriber subscriber = application.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataReaderQos readerQos = new DataReaderQos();
        subscriber.get_default_datareader_qos(readerQos);
        readerQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        subscriber.create_datareader(topic, readerQos, null, StatusKind.STATUS_MASK_NONE);
    }

    @AfterAll
    static void leave() {
        // DDS refuses to delete a participant that still contains entities, so its contents go
        // first; the console leaves the domain last.
        application.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(application);
        DdsDomainManager.getInstance().leaveDomain(DOMAIN);
    }

    /**
     * Yields the first model endpoint of the given class on "Square", or empty while discovery has
     * not produced one. Only the shared application creates endpoints on "Square", so the writer
     * and reader found are its own.
     */
    static <T extends Endpoint<?>> Optional<T> endpoint(Class<T> kind) {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(kind::isInstance).map(kind::cast)
                .filter(e -> "Square".equals(e.getTopicName())).findFirst();
    }

    @Test
    void participantIsDiscoveredIntoTheModel() throws Exception {
        // Discovery runs asynchronously, so both endpoints must be in the model before the get()
        // calls below.
        assertTrue(EntityModelTestSupport.waitFor(() -> endpoint(DataWriterModel.class).isPresent()
                && endpoint(DataReaderModel.class).isPresent()));

        DomainTopic topic = EntityModelManager.getInstance().findDomainTopic(DOMAIN, "Square");
        assertTrue(topic != null);
        DataWriterModel writer = endpoint(DataWriterModel.class).get();
        assertEquals(DOMAIN, writer.getDomainParticipant().getDdsDomain().getDomainId());
        assertTrue(writer.getProcess() != null);
        assertTrue(topic.getChildren().contains(writer));
        assertTrue(topic.getChildren().contains(endpoint(DataReaderModel.class).get()));
    }

    @Test
    void bestEffortWriterDoesNotMatchReliableReader() throws Exception {
        // Each test waits on its own because tests may run in any order.
        assertTrue(EntityModelTestSupport.waitFor(() -> endpoint(DataWriterModel.class).isPresent()
                && endpoint(DataReaderModel.class).isPresent()));

        // The analysis is built directly from the two discovered models.
        MatchAnalysis analysis = new EndpointMatchAnalysisImpl(endpoint(DataWriterModel.class).get(),
                endpoint(DataReaderModel.class).get());

        assertEquals(MatchStatus.NOT_MATCHED, analysis.getMatchStatus());
        // The first criterion that failed must mention reliability, compared in lower case; its
        // description is printed if it does not.
        MatchCriterion failed = analysis.getCriteria().stream()
                .filter(c -> c.getMatchStatus() == MatchStatus.NOT_MATCHED).findFirst().get();
        assertTrue(failed.getCriterionDescription().toLowerCase().contains("reliability"),
                failed.getCriterionDescription());
    }

    /**
     * The domain left and joined again within a second, ten times: each time the running application's writer is
     * found under its process (a participant of the new join, also through its publisher) and its topic under the
     * domain.
     */
    @Test
    void domainJoinedAgainSoonAfterALeaveShowsTheRunningApplication() throws Exception {
        EntityModelManager models = EntityModelManager.getInstance();
        // Thread.sleep(100 * join) waits 0 ms in round 0 and 900 ms in round 9, so every rejoin
        // comes within a second of the leave.
        for (int join = 0; join < 10; join++) {
            // The first round leaves the domain joined in joinAndPublish; the last round ends
            // joined, so leave() still has a domain to leave.
            DdsDomainManager.getInstance().leaveDomain(DOMAIN);
            Thread.sleep(100 * join);
            DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");
            assertTrue(EntityModelTestSupport.waitFor(() -> {
                DdsDomain domain = models.findDdsDomain(DOMAIN, false);
                DomainTopic topic = models.findDomainTopic(DOMAIN, "Square");
                DataWriterModel writer = endpoint(DataWriterModel.class).orElse(null);
                // Every link is checked on fresh lookups inside the poll: the topic under the
                // domain, the writer under the topic, and the process registered and owning the
                // writer's participant. The participant must also sit under the domain. The
                // identity checks on getById require the registered model for each id to be this
                // very instance, not another model with the same id.
                return writer != null && topic != null && domain.getChildren().contains(topic)
                        && topic.getChildren().contains(writer) && models.getById(writer.getId()) == writer
                        && writer.getProcess() != null && models.getById(writer.getProcess().getId()) != null
                        && writer.getProcess().getChildren().contains(writer.getDomainParticipant())
                        && domain.getChildren().contains(writer.getDomainParticipant())
                        && models.getById(writer.getDomainParticipant().getId()) == writer.getDomainParticipant();
            }), "join " + join);
        }
    }

    /** Three applications (a participant with a writer each) run before each join: each writer needs its participant first. */
    @Test
    void writersOfApplicationsRunningBeforeTheJoinAreFound() throws Exception {
        // The participants are created in this JVM, so their writers must be found under this
        // test's own process id.
        BigInteger pid = BigInteger.valueOf(ProcessHandle.current().pid());
        for (int join = 0; join < 20; join++) {
            // The topic name changes every round ("Circle0" to "Circle19"), so writers of earlier
            // rounds cannot add to this round's count.
            String topicName = "Circle" + join;
            List<DomainParticipant> running = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                // All three applications and their writers exist before the join below, so the
                // console finds them already present.
                DomainParticipant p = EntityModelTestSupport.applicationParticipant(JOIN_DOMAIN);
                RTI.Service.EntityStateTypeSupport.register_type(p, "EntityState");
                Topic topic = p.create_topic(topicName, "EntityState", DomainParticipant.TOPIC_QOS_DEFAULT, null,
                        StatusKind.STATUS_MASK_NONE);
                p.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE)
                        .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
                running.add(p);
            }
            DdsDomainManager.getInstance().joinDomain(JOIN_DOMAIN, "AdminConsole", "Default");
            try {
                // Passes when exactly three writers on this round's topic have a process whose id
                // is this JVM's pid. A writer without a process does not count, so each needs its
                // participant resolved first.
                assertTrue(EntityModelTestSupport.waitFor(() -> EntityModelManager.getInstance().getEntityModels()
                        .stream().filter(DataWriterModel.class::isInstance).map(DataWriterModel.class::cast)
                        .filter(w -> topicName.equals(w.getTopicName()) && w.getProcess() != null
                                && pid.equals(w.getProcess().getProcessId()))
                        .count() == running.size()), "join " + join);
            } finally {
                // Runs even when the assertion fails. Each round's participants are deleted, so
                // the next join sees only its own three.
                DdsDomainManager.getInstance().leaveDomain(JOIN_DOMAIN);
                for (DomainParticipant p : running) {
                    p.delete_contained_entities();
                    DomainParticipantFactory.get_instance().delete_participant(p);
                }
            }
        }
    }

    /** Reliable writers before and after a best-effort one, all with a reliable reader: only the best-effort one is unhealthy. */
    @Test
    void onlyTheMismatchedWriterOfATopicIsUnhealthy() throws Exception {
        DdsDomainManager.getInstance().joinDomain(HEALTH_DOMAIN, "AdminConsole", "Default");
        DomainParticipant p = EntityModelTestSupport.applicationParticipant(HEALTH_DOMAIN);
        try {
            RTI.Service.EntityStateTypeSupport.register_type(p, "EntityState");
            Topic topic = p.create_topic("Pentagon", "EntityState", DomainParticipant.TOPIC_QOS_DEFAULT, null,
                    StatusKind.STATUS_MASK_NONE);
            Publisher publisher = p.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                    StatusKind.STATUS_MASK_NONE);
            // One QoS object is reused, with reliability reset before each create_datawriter. This
            // gives reliable, best effort, reliable in that order, so the mismatched writer sits
            // between two matching ones.
            DataWriterQos writerQos = new DataWriterQos();
            publisher.get_default_datawriter_qos(writerQos);
            for (ReliabilityQosPolicyKind kind : List.of(ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS,
                    ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS, ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS)) {
                writerQos.reliability.kind = kind;
                publisher.create_datawriter(topic, writerQos, null, StatusKind.STATUS_MASK_NONE);
            }
            Subscriber subscriber = p.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                    StatusKind.STATUS_MASK_NONE);
            DataReaderQos readerQos = new DataReaderQos();
            subscriber.get_default_datareader_qos(readerQos);
            readerQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
            subscriber.create_datareader(topic, readerQos, null, StatusKind.STATUS_MASK_NONE);
            // Re-queries the model on each get(). Only endpoints whose builtin topic data has
            // arrived count, since the check below reads reliability from it.
            Supplier<List<Endpoint<?>>> endpoints = () -> EntityModelManager.getInstance()
                    .getEntityModels().stream().filter(Endpoint.class::isInstance).<Endpoint<?>>map(e -> (Endpoint<?>) e)
                    .filter(e -> "Pentagon".equals(e.getTopicName()) && e.getBuiltinTopicData() != null).toList();
            // Three writers plus one reader make four.
            assertTrue(EntityModelTestSupport.waitFor(() -> endpoints.get().size() == 4));

            // Health is calculated once, after all four endpoints are in the model.
            new HealthCalculator().calculateHealth();

            for (Endpoint<?> endpoint : endpoints.get()) {
                if (endpoint instanceof DataWriterModel writer) {
                    // Reliability comes from the discovered data. The RxO mismatch reason must be
                    // present for the best-effort writer and absent for both reliable ones.
                    boolean bestEffort = writer.getBuiltinTopicData().getData().reliability.kind
                            == ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;
                    assertEquals(bestEffort, writer.getHealth().getReasons().contains(HealthReason.RxO_QOS_MISMATCH),
                            writer.getHealth().toString());
                }
            }
        } finally {
            // In finally, so the participant is removed and the domain left even when an assertion
            // fails.
            p.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(p);
            DdsDomainManager.getInstance().leaveDomain(HEALTH_DOMAIN);
        }
    }
}
