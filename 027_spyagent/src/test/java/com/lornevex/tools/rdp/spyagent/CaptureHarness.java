/*
 * Test support that starts the backend spy agent on one domain. It then creates an enabled
 * participant there with a registered dynamic struct type "Square" and a uniquely named topic.
 * Tests create writers and readers on that topic and call await to pass the agent's discovery
 * events into a data model until a condition holds. They filter the model's writers and readers by
 * the topic name and finish with stop.
 */
package com.lornevex.tools.rdp.spyagent;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.rdp.backend.AgentParameters;
import com.lornevex.tools.rdp.backend.SpyAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

/**
 * Test-only: the spy agent of the capture job on one domain of the DDS stand-in, outside OSGi
 * (no licence gate runs there), and a participant with a "Squares" topic for the tests' entities.
 */
class CaptureHarness {

    /**
     * Collects the agent's events; await and the tests pass them into a model through
     * refreshDataModel.
     */
    final AgentEventHandler handler;
    final SpyAgent spy;
    final DomainParticipant participant;
    final Topic topic;
    /** Unique to this harness: other processes on this machine may use the same domain. */
    final String topicName = "Carrés-€-" + ProcessHandle.current().pid() + "-" + System.nanoTime();

    CaptureHarness(int domain) throws Exception {
        // Sets the plug-in class's logger before the agent is built and started.
        new SpyagentPlugin().setLogger(Logger.getLogger("spyagent-test"));
        handler = new AgentEventHandler(null, new ICaptureAgentEventListener() {
            public void statusChanged(ICaptureAgent s, ICaptureAgent.AgentStatus st, StatusChangeReason r, Throwable e) {}
            public void agentConfigChanged(ICaptureAgent s) {}
            public void refreshNeeded(ICaptureAgent s, int t) {}
        });
        spy = new SpyAgent(handler);
        AgentParameters params = AgentParameters.makeDefault();
        // The agent is given the one domain and a file-based participant configuration before
        // start.
        params.addDomainId(domain, "");
        params.setDpConfigurationState(domain, "CONFIGURATION_STATE_FILE");
        spy.start(params);
        // The test participant is made only after the agent has started, on the same domain so the
        // agent discovers it.
        participant = DomainParticipantFactory.get_instance().create_participant(domain,
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        participant.enable();
        // The struct has one member, x, of type long. It is registered under "Square", the type
        // name the topic and SpyAgentCaptureTest use.
        TypeCode type = TypeCodeFactory.get_instance().create_struct_tc("Square",
                new StructMember[] { new StructMember("x", false, (short) -1, true, TypeCode.TC_LONG) });
        new DynamicDataTypeSupport(type, new DynamicDataTypeProperty_t()).register_type(participant, "Square");
        topic = participant.create_topic(topicName, "Square", DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
    }

    List<DataWriter> writers(DDSDataModel model) {
        // Only entities on this harness's topic are counted, so entities of other programs on the
        // same domain do not change the sizes the tests wait for.
        return model.theDataWriters.stream().filter(w -> w.theTopic.theTopicName.equals(topicName)).toList();
    }

    List<DataReader> readers(DDSDataModel model) {
        return model.theDataReaders.stream().filter(r -> r.theTopic.theTopicName.equals(topicName)).toList();
    }

    /** Drains the agent's events into the model, as the refresh thread does, until done holds. */
    void await(DDSDataModel model, BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms, about ten seconds. The condition is checked before each
        // wait, so await returns at once if it already holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            // refreshDataModel runs between startRefresh and stopRefresh, the same bracket the
            // tests use around a direct call.
            model.startRefresh();
            handler.refreshDataModel(model);
            model.stopRefresh();
        }
        // On timeout the failure message gives the current writer and reader counts.
        assertTrue(done.getAsBoolean(), () -> "writers " + writers(model).size() + ", readers " + readers(model).size());
    }

    void stop() throws Exception {
        // The agent stops first; then the participant's entities are deleted, then the participant
        // itself.
        spy.stop();
        participant.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(participant);
    }
}
