/*
 * Runs the spy agent through CaptureHarness on a separate domain per test (201, 152, 153). The
 * first test creates a writer and reader and waits for their discovery. It then deletes the
 * participant and waits for writer, reader and participant to be marked Disposed. The second feeds
 * a dispose event of the wrong kind, expects refresh to throw, and checks the handler still takes
 * events from another thread. The third starts the agent a second time, stops it and counts the
 * participants left.
 */
package com.lornevex.tools.rdp.spyagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.Guid;
import com.lornevex.tools.datamodel.qos.ReaderDisposeEvent;
import com.lornevex.tools.rdp.backend.AgentParameters;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Capture job: the spy agent on a domain of the DDS stand-in discovers a participant, writer and
 * reader created here, and their deletion marks them disposed in the data model.
 */
class SpyAgentCaptureTest {

    @Test
    void capturesEntitiesAndTheirDisposal() throws Exception {
        CaptureHarness c = new CaptureHarness(201);
        // A fresh model rather than a container's, so only this test's refreshes fill it.
        DDSDataModel model = new DDSDataModel();
        try {
            DomainParticipant dp = c.participant;
            Publisher pub = dp.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            pub.create_datawriter(c.topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            Subscriber sub = dp.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            sub.create_datareader(c.topic, Subscriber.DATAREADER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);

            c.await(model, () -> c.writers(model).size() == 1 && c.readers(model).size() == 1);
            DataWriter writer = c.writers(model).get(0);
            DataReader reader = c.readers(model).get(0);
            assertEquals("Square", reader.theTopic.theType.theTypeName);
            // theParent of a writer or reader is its publisher or subscriber, whose parent is the
            // participant. Both must reach the same captured participant object.
            assertSame(writer.theParent.theParent, reader.theParent.theParent);

            // The participant is deleted after its entities, and the agent reports all three as
            // disposed. The model keeps the objects, so writer and reader are checked in place.
            dp.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(dp);
            c.await(model, () -> disposed(writer) && disposed(reader));
            // writer.theParent.theParent is the captured participant.
            assertTrue(disposed(writer.theParent.theParent));
        } finally {
            c.spy.stop();
        }
    }

    @Test
    void eventsAreQueuedAfterARefreshThatThrows() throws Exception {
        CaptureHarness c = new CaptureHarness(152);
        DDSDataModel model = new DDSDataModel();
        try {
            c.participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE)
                    .create_datawriter(c.topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            c.await(model, () -> c.writers(model).size() == 1);
            // a reader's dispose event carrying the writer's GUID
            Guid guid = c.writers(model).get(0).theGuid;
            // A hand-built ReaderDisposeEvent whose key carries the writer's GUID. It holds the
            // host, app and instance ids, and the first four entity octets read as a big-endian
            // int.
            ReaderDisposeEvent event = new ReaderDisposeEvent(152);
            event.key_value_0 = guid.hostId;
            event.key_value_1 = guid.appId;
            event.key_value_2 = guid.instanceId;
            event.key_value_3 = ByteBuffer.wrap(guid.entityOctets).getInt();
            c.handler.discoveryEventHandler(event);
            model.startRefresh();
            // Refreshing with this event must throw ClassCastException, as the GUID names a writer
            // while the event is a reader's.
            assertThrows(ClassCastException.class, () -> c.handler.refreshDataModel(model));
            model.stopRefresh();

            // A second event from another thread must be handled within ten seconds. A thread
            // still alive after join means the handler stayed blocked after the refresh threw.
            Thread other = new Thread(() -> c.handler.discoveryEventHandler(new ReaderDisposeEvent(152)));
            other.start();
            other.join(10000);
            assertFalse(other.isAlive());
        } finally {
            c.spy.stop();
        }
    }

    @Test
    void startWhileRunningLeavesNoParticipantAfterStop() throws Exception {
        CaptureHarness c = new CaptureHarness(153);
        AgentParameters params = AgentParameters.makeDefault();
        params.addDomainId(153, "");
        params.setDpConfigurationState(153, "CONFIGURATION_STATE_FILE");
        // The harness has already started the agent on 153, so this is a second start while it is
        // running.
        c.spy.start(params);
        c.spy.stop();
        // After stop, the harness's own participant must be the only one left on domain 153, so no
        // participant made by either start may remain.
        assertEquals(List.of(c.participant), DomainParticipantFactory.get_instance().get_participants().stream()
                .filter(p -> p.get_domain_id() == 153).toList());
    }

    private static boolean disposed(DDSEntity e) {
        return "Disposed".equals(e.getEntityInfo().getCurrentState());
    }
}
