package com.lornevex.tools.rdp.spyagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.rdp.backend.AgentParameters;
import com.lornevex.tools.rdp.backend.SpyAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;

import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * Capture job: the spy agent on a domain of the DDS stand-in discovers a participant, writer and
 * reader created here, and their deletion marks them disposed in the data model.
 */
class SpyAgentCaptureTest {

    private static final int DOMAIN = 57;

    @Test
    void capturesEntitiesAndTheirDisposal() throws Exception {
        new SpyagentPlugin().setLogger(Logger.getLogger("spyagent-test"));
        AgentEventHandler handler = new AgentEventHandler(null, new ICaptureAgentEventListener() {
            public void statusChanged(ICaptureAgent s, ICaptureAgent.AgentStatus st, StatusChangeReason r, Throwable e) {}
            public void agentConfigChanged(ICaptureAgent s) {}
            public void refreshNeeded(ICaptureAgent s, int t) {}
        });
        SpyAgent spy = new SpyAgent(handler);
        AgentParameters params = AgentParameters.makeDefault();
        params.addDomainId(DOMAIN, "");
        params.setDpConfigurationState(DOMAIN, "CONFIGURATION_STATE_FILE");
        spy.start(params);
        DDSDataModel model = new DDSDataModel();
        try {
            DomainParticipantFactory factory = DomainParticipantFactory.get_instance();
            DomainParticipant dp = factory.create_participant(DOMAIN, DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            dp.enable();
            TypeCode type = TypeCodeFactory.get_instance().create_struct_tc("Square",
                    new StructMember[] { new StructMember("x", false, (short) -1, true, TypeCode.TC_LONG) });
            DynamicDataTypeSupport ts = new DynamicDataTypeSupport(type, new DynamicDataTypeProperty_t());
            ts.register_type(dp, "Square");
            Topic topic = dp.create_topic("Squares", "Square", DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            Publisher pub = dp.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            pub.create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            Subscriber sub = dp.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            sub.create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);

            awaitRefresh(handler, model, () -> model.theParticipants.size() == 1
                    && model.theDataWriters.size() == 1 && model.theDataReaders.size() == 1);
            assertEquals("Squares", model.theDataWriters.iterator().next().theTopic.theTopicName);
            assertEquals("Square", model.theDataReaders.iterator().next().theTopic.theType.theTypeName);

            dp.delete_contained_entities();
            factory.delete_participant(dp);
            awaitRefresh(handler, model, () -> disposed(model.theDataWriters.iterator().next())
                    && disposed(model.theDataReaders.iterator().next()));
            assertTrue(disposed(model.theParticipants.iterator().next()));
        } finally {
            spy.stop();
        }
    }

    private static boolean disposed(DDSEntity e) {
        return "Disposed".equals(e.getEntityInfo().getCurrentState());
    }

    private static void awaitRefresh(AgentEventHandler handler, DDSDataModel model, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            model.startRefresh();
            handler.refreshDataModel(model);
            model.stopRefresh();
        }
        assertTrue(done.getAsBoolean(), () -> "participants " + model.theParticipants.size() + ", writers " + model.theDataWriters.size()
                + ", readers " + model.theDataReaders.size() + ", topics " + model.theTopics.size() + ", hosts " + model.theHosts.size());
    }
}
