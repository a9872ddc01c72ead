package com.lornevex.tools.rdp.spyagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DDSEntity;

import org.junit.jupiter.api.Test;

/**
 * Capture job: the spy agent on a domain of the DDS stand-in discovers a participant, writer and
 * reader created here, and their deletion marks them disposed in the data model.
 */
class SpyAgentCaptureTest {

    @Test
    void capturesEntitiesAndTheirDisposal() throws Exception {
        CaptureHarness c = new CaptureHarness(57);
        DDSDataModel model = new DDSDataModel();
        try {
            DomainParticipant dp = c.participant;
            Publisher pub = dp.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            pub.create_datawriter(c.topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            Subscriber sub = dp.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            sub.create_datareader(c.topic, Subscriber.DATAREADER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);

            c.await(model, () -> model.theParticipants.size() == 1
                    && model.theDataWriters.size() == 1 && model.theDataReaders.size() == 1);
            assertEquals("Squares", model.theDataWriters.iterator().next().theTopic.theTopicName);
            assertEquals("Square", model.theDataReaders.iterator().next().theTopic.theType.theTypeName);

            dp.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(dp);
            c.await(model, () -> disposed(model.theDataWriters.iterator().next())
                    && disposed(model.theDataReaders.iterator().next()));
            assertTrue(disposed(model.theParticipants.iterator().next()));
        } finally {
            c.spy.stop();
        }
    }

    private static boolean disposed(DDSEntity e) {
        return "Disposed".equals(e.getEntityInfo().getCurrentState());
    }
}
