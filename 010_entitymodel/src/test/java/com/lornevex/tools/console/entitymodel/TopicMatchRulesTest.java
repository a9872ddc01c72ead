/*
 * Before all tests, the model is started online and joins DOMAIN. An application participant
 * registers the generated CommandResponse type as "Reading", creates topic "Readings", a reliable
 * writer without exact kind matching, and a best-effort reader. After all tests, it deletes the
 * participant's entities and leaves the domain. The tests share these static entities. One checks
 * that the discovered models match and are keyed and that the reader has one matched writer. One
 * adds a writer that demands an exact reliability kind match and sees it match nothing. One checks
 * which content filter expressions can be created.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublicationMatchedStatus;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.EndpointMatchAnalysisImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The middleware's rules the console reads, as the DDS stand-in keeps them: a reliable writer
 * serves a best-effort reader unless it asks for an exact reliability kind match, the writers and
 * readers of a keyed type are keyed, and a content filter that does not read is refused.
 */
class TopicMatchRulesTest {

    private static final int DOMAIN = 185;
    /**
     * These static fields are set once in joinAndPublish and shared by every test; nothing resets
     * them between tests.
     */
    private static DomainParticipant application;
    private static Topic topic;
    private static Publisher publisher;
    private static DataReader reader;

    @BeforeAll
    static void joinAndPublish() throws Exception {
        EntityModelTestSupport.startModel();
        ApplicationStateManager.INSTANCE.goOnline();
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");

        application = EntityModelTestSupport.applicationParticipant(DOMAIN);
        // a keyed generated type
        com.lornevex.dl.admin.CommandResponseTypeSupport.register_type(application, "Reading");
        topic = application.create_topic("Readings", "Reading", DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        publisher = application.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        // The return value is dropped; the writer stays in the publisher until
        // delete_contained_entities in leave removes it.
        writer(false);
        Subscriber subscriber = application.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        // Starts from the subscriber's default reader QoS and overrides only the reliability kind.
        DataReaderQos readerQos = new DataReaderQos();
        subscriber.get_default_datareader_qos(readerQos);
        readerQos.reliability.kind = ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;
        reader = subscriber.create_datareader(topic, readerQos, null, StatusKind.STATUS_MASK_NONE);
    }

    /**
     * Needs publisher and topic to be set first, so it can be called only after joinAndPublish has
     * assigned them. It starts from the publisher's default writer QoS, sets RELIABLE and the
     * given exact-match flag, and creates the writer on the shared topic.
     */
    private static DataWriter writer(boolean exactReliabilityKindMatch) {
        DataWriterQos writerQos = new DataWriterQos();
        publisher.get_default_datawriter_qos(writerQos);
        writerQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        writerQos.reliability.exact_reliability_kind_match = exactReliabilityKindMatch;
        return publisher.create_datawriter(topic, writerQos, null, StatusKind.STATUS_MASK_NONE);
    }

    @AfterAll
    static void leave() {
        // The participant's contained entities are deleted before the participant itself.
        application.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(application);
        DdsDomainManager.getInstance().leaveDomain(DOMAIN);
    }

    /**
     * Returns the first model of the given kind on topic "Readings", or null while none is
     * discovered, which keeps the waitFor in the test polling.
     */
    private static <T extends Endpoint<?>> T endpoint(Class<T> kind) {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(kind::isInstance).map(kind::cast)
                .filter(e -> "Readings".equals(e.getTopicName())).findFirst().orElse(null);
    }

    @Test
    void reliableWriterServesBestEffortReaderAndBothAreKeyed() throws Exception {
        assertTrue(EntityModelTestSupport.waitFor(
                () -> endpoint(DataWriterModel.class) != null && endpoint(DataReaderModel.class) != null));
        DataWriterModel writerModel = endpoint(DataWriterModel.class);
        DataReaderModel readerModel = endpoint(DataReaderModel.class);

        // The console's own match analysis of the two discovered models, separate from the
        // application's matched status read below.
        assertEquals(MatchStatus.MATCHED, new EndpointMatchAnalysisImpl(writerModel, readerModel).getMatchStatus());
        assertTrue(writerModel.isKeyed() && readerModel.isKeyed());
        SubscriptionMatchedStatus matched = new SubscriptionMatchedStatus();
        reader.get_subscription_matched_status(matched);
        // One matched writer: the writer made by writer(false). The exact-match writer of the
        // other test is deleted at the end of that test.
        assertEquals(1, matched.current_count);
    }

    @Test
    void exactReliabilityKindMatchKeepsTheWriterFromTheBestEffortReader() {
        // Its matched status is read right after creation without a wait and must show no match.
        // The writer is then deleted so the shared publisher again holds one writer.
        DataWriter exact = writer(true);
        PublicationMatchedStatus matched = new PublicationMatchedStatus();
        exact.get_publication_matched_status(matched);
        assertEquals(0, matched.current_count);
        publisher.delete_datawriter(exact);
    }

    @Test
    void contentFilterThatDoesNotReadIsRefused() {
        // "invocation >" has no right operand, so creation returns null; the second expression
        // fills %0 from the single parameter "3" and succeeds.
        assertNull(application.create_contentfilteredtopic("Readings.bad", topic, "invocation >", new StringSeq()));
        assertNotNull(application.create_contentfilteredtopic("Readings.good", topic, "invocation > %0",
                new StringSeq(java.util.List.of("3"))));
    }
}
