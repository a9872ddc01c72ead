package com.lornevex.tools.replaycontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import RTI.PlaybackService.Administration.CommandId;
import RTI.PlaybackService.Administration.CommandIdTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.topic.Topic;
import com.lornevex.stubs.recordingservice.RecordingFile;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.replay.config.jaxb.SimpleStartMode;
import com.lornevex.tools.replaycontrol.models.ReplayModelManager;
import com.lornevex.tools.replaycontrol.models.ReplayServiceModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReplayServiceLauncherTest {

    private static final int DOMAIN = 62;
    private static final int ADMIN_DOMAIN = 96;
    private static final String TOPIC = "ReplayedTopic";

    /**
     * The Replay Service (the stand-in under BIN_DIR) launched for a manual start is found on the admin domain and
     * announces itself; nothing is published before play, and after play a reader receives the recorded samples in order.
     */
    @Test
    void readerReceivesTheRecordedSamplesAfterPlay(@TempDir File dir) throws Exception {
        File recording = new File(dir, "rec.dat_0_0");
        long first = RecordingFile.nowNanos() - 60_000_000_000L;
        try (RecordingFile file = RecordingFile.create(recording, '$', "test", true)) {
            String table = file.topicTable(TOPIC, CommandIdTypeSupport.get_type_name(), "domain0", "RecordAll");
            for (int i = 0; i < 5; i++) {
                CommandId sample = new CommandId();
                sample.invocation = i;
                long at = first + i * 100_000_000L;
                file.insert(table, at, at, true, InstanceStateKind.ALIVE_INSTANCE_STATE, "", RecordingFile.serialize(sample));
            }
        }

        DdsInterfaceBean.addQosUrl(Settings.instance().getDDSConfigurationFilePath());
        SystemEntities.getInstance().createSystemStateCalculator();
        DdsInterfaceBean.getInstance().addDdsEntityLifecycleListener(SystemEntities.getInstance());
        ReplayModelManager manager = ReplayModelManager.getInstance();
        BlockingQueue<ReplayServiceModel> found = new LinkedBlockingQueue<ReplayServiceModel>();
        manager.addPropertyChangeListener("replayServiceModelCreated",
                event -> found.add((ReplayServiceModel) event.getNewValue()));
        manager.getGuidSessionObject().generateSessionGUID(); // as ReplayControl.launchService does
        ReplayConfiguration configuration = new ReplayConfiguration();
        configuration.setDomainId(DOMAIN);
        configuration.setAdministrationDomainId(ADMIN_DOMAIN);
        configuration.setTopicsForReplay(List.of(TOPIC));
        configuration.setDatabaseFile(recording.getPath());
        configuration.setStartMode(SimpleStartMode.MANUAL);
        configuration.setRate(4);

        DomainParticipant participant = DomainParticipantFactory.get_instance().create_participant(DOMAIN,
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        participant.enable(); // the interface bean turned the factory's autoenable off
        CommandIdTypeSupport.register_type(participant, CommandIdTypeSupport.get_type_name());
        Topic topic = participant.create_topic(TOPIC, CommandIdTypeSupport.get_type_name(),
                DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        Subscriber subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataReaderQos readerQos = new DataReaderQos();
        subscriber.get_default_datareader_qos(readerQos);
        readerQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        readerQos.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        DataReader reader = subscriber.create_datareader(topic, readerQos, null, StatusKind.STATUS_MASK_NONE);

        SystemEntities.getInstance().joinDomain(ADMIN_DOMAIN);
        LocalProcessModel process = ReplayServiceLauncher.launchReplay(configuration, event -> { }, event -> { });
        assertNotNull(process);
        try {
            replay(found, reader, configuration);
        } finally {
            for (int i = 0; i < 100 && process.isRunning(); i++) {
                Thread.sleep(50); // the shutdown command ends it
            }
            process.destroyProcess(true); // only when a failed check left it running
            DomainParticipantFactory.get_instance().delete_participant(participant);
        }
    }

    /** Waits for the service's announcement, checks nothing comes before play, plays, and reads the samples. */
    private static void replay(BlockingQueue<ReplayServiceModel> found, DataReader reader,
            ReplayConfiguration configuration) throws Exception {
        ReplayServiceModel model = found.poll(30, TimeUnit.SECONDS);
        assertNotNull(model, "the replay service was not discovered");
        long end = System.currentTimeMillis() + 15000;
        InstanceHandleSeq writers = new InstanceHandleSeq();
        while (model.getTargetPlayer().isEmpty() || writers.isEmpty()) {
            assertTrue(System.currentTimeMillis() < end, "no announcement or no replay writer");
            Thread.sleep(50);
            reader.get_matched_publications(writers);
        }
        assertEquals(configuration.getServiceInstanceName(), model.getTargetPlayer());
        Thread.sleep(500);
        assertTrue(take(reader).isEmpty(), "published before play");

        model.sendStartCommand();
        List<Integer> received = new ArrayList<Integer>();
        while (received.size() < 5 && System.currentTimeMillis() < end + 10000) {
            Thread.sleep(50);
            received.addAll(take(reader));
        }
        model.sendShutdownCommand();
        assertEquals(List.of(0, 1, 2, 3, 4), received);
    }

    private static List<Integer> take(DataReader reader) {
        List<Object> data = new ArrayList<Object>();
        List<Integer> invocations = new ArrayList<Integer>();
        try {
            reader.take_untyped(data, new SampleInfoSeq(), -1, SampleStateKind.ANY_SAMPLE_STATE,
                    ViewStateKind.ANY_VIEW_STATE, InstanceStateKind.ANY_INSTANCE_STATE);
        } catch (RETCODE_NO_DATA none) {
            return invocations;
        }
        for (Object sample : data) {
            invocations.add(((CommandId) sample).invocation);
        }
        return invocations;
    }
}
