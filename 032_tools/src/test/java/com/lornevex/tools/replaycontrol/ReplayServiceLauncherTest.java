/*
 * Runs one replay end to end. The test writes a five-sample recording and launches a replay
 * service process for it in manual start mode. It then checks that samples arrive only after the
 * start command, in recorded order. The test JVM holds a participant with a reliable keep-all
 * reader on the replayed topic. SarTopicCapture runs as a child JVM and archives the same topic to
 * a zip in the temp directory. A property-change listener passes each discovered service model
 * into a queue that replay polls. After shutdown, the capture is stopped and its archive must hold
 * the same five invocations.
 */
package com.lornevex.tools.replaycontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import RTI.PlaybackService.Administration.CommandIdTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.Duration_t;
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
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.dds.topic.Topic;
import com.lornevex.stubs.recordingservice.RecordingFile;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.replay.config.jaxb.SimpleStartMode;
import com.lornevex.tools.replaycontrol.models.ReplayModelManager;
import com.lornevex.tools.replaycontrol.models.ReplayServiceModel;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveReaderBuilder;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.apps.capture.SarTopicCapture;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReplayServiceLauncherTest {

    /**
     * This is the data domain used by the replay writer, the test's reader and the capture tool.
     */
    private static final int DOMAIN = 62;
    /**
     * This domain is passed to the service as its administration domain and joined by
     * SystemEntities, so that the service's announcement can be discovered.
     */
    private static final int ADMIN_DOMAIN = 96;
    private static final String TOPIC = "ReplayedTopic";

    /**
     * The Replay Service (the stand-in under BIN_DIR) launched for a manual start is found on the admin domain and
     * announces itself; nothing is published before play, and after play a reader receives the recorded samples in order,
     * the last one too when the stop time is the last sample's time cut to its millisecond (as the Recording Console
     * gives it); SarTopicCapture finds the replayed topic's type and captures the samples.
     */
    @Test
    void readerReceivesTheRecordedSamplesAfterPlay(@TempDir File dir) throws Exception {
        File recording = new File(dir, "rec.dat_0_0");
        // The first sample's time is now, truncated to whole milliseconds, moved back 60 s, plus
        // 456,789 ns. For example, 1,700,000,000,123,456,789 ns becomes 1,700,000,000,123,000,000,
        // then 1,699,999,940,123,000,000, then 1,699,999,940,123,456,789. The sub-millisecond part
        // is what the stop-time truncation later cuts off.
        long first = RecordingFile.nowNanos() / 1_000_000L * 1_000_000L - 60_000_000_000L + 456_789L;
        // The try-with-resources block closes the recording before the service is launched to read
        // it.
        try (RecordingFile file = RecordingFile.create(recording, '$', "test", true)) {
            String table = file.topicTable(TOPIC, CommandIdTypeSupport.get_type_name(), "domain0", "RecordAll");
            for (int i = 0; i < 5; i++) {
                // Only invocation is set, to the loop index 0 to 4, so every reader can check the
                // order.
                DynamicData sample = new DynamicData(CommandIdTypeSupport.getTypeCode(), DynamicData.PROPERTY_DEFAULT);
                sample.set_int("invocation", DynamicData.MEMBER_ID_UNSPECIFIED, i);
                // 1 s apart: SarTopicCapture's reader keeps the last sample only, and its first write (the
                // archive's header and type) takes some 0.3 s on a cold JVM and more on a loaded machine
                long at = first + i * 1_000_000_000L;
                // Both time arguments get the same value.
                file.insert(table, at, at, true, InstanceStateKind.ALIVE_INSTANCE_STATE, "", RecordingFile.serialize(sample));
            }
        }

        // The QoS file, state calculator and lifecycle listener are set up before the admin domain
        // is joined below, so entities discovered there reach SystemEntities.
        DdsInterfaceBean.addQosUrl(Settings.instance().getDDSConfigurationFilePath());
        SystemEntities.getInstance().createSystemStateCalculator();
        DdsInterfaceBean.getInstance().addDdsEntityLifecycleListener(SystemEntities.getInstance());
        ReplayModelManager manager = ReplayModelManager.getInstance();
        BlockingQueue<ReplayServiceModel> found = new LinkedBlockingQueue<ReplayServiceModel>();
        // The listener is registered before launch, so the created model is queued even if the
        // announcement comes early.
        manager.addPropertyChangeListener("replayServiceModelCreated",
                event -> found.add((ReplayServiceModel) event.getNewValue()));
        manager.getGuidSessionObject().generateSessionGUID(); // as ReplayControl.launchService does
        ReplayConfiguration configuration = new ReplayConfiguration();
        configuration.setDomainId(DOMAIN);
        configuration.setAdministrationDomainId(ADMIN_DOMAIN);
        configuration.setTopicsForReplay(List.of(TOPIC));
        configuration.setDatabaseFile(recording.getPath());
        // Manual start keeps the service from publishing until sendStartCommand. The replay method
        // relies on this for its "published before play" check.
        configuration.setStartMode(SimpleStartMode.MANUAL);
        configuration.setRate(1);
        long last = first + 4 * 1_000_000_000L;
        // The stop time is the last sample's time with nanoseconds cut to the millisecond.
        // Continuing the example, last is 1,699,999,944,123,456,789, giving 1,699,999,944 s and
        // 123,000,000 ns. That is 456,789 ns before the last sample, which must still be replayed.
        configuration.setStopTime(new Duration_t((int) (last / 1_000_000_000L), (int) (last % 1_000_000_000L / 1_000_000L * 1_000_000L)));

        // This participant lives in the test JVM and is separate from the replay and capture
        // processes.
        DomainParticipant participant = DomainParticipantFactory.get_instance().create_participant(DOMAIN,
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        participant.enable(); // the interface bean turned the factory's autoenable off
        // The CommandId type is registered as dynamic data under its own type name, so the topic's
        // type name matches the replay writer's.
        new DynamicDataTypeSupport(CommandIdTypeSupport.getTypeCode(), new DynamicDataTypeProperty_t())
                .register_type(participant, CommandIdTypeSupport.get_type_name());
        Topic topic = participant.create_topic(TOPIC, CommandIdTypeSupport.get_type_name(),
                DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        Subscriber subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataReaderQos readerQos = new DataReaderQos();
        subscriber.get_default_datareader_qos(readerQos);
        // Reliable, keep-all QoS means no replayed sample is dropped or replaced before take
        // collects it.
        readerQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        readerQos.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        DataReader reader = subscriber.create_datareader(topic, readerQos, null, StatusKind.STATUS_MASK_NONE);

        // The capture runs in a separate JVM with this test's class path, and its output goes to
        // capture.log. It is started before launch so that its reader can be discovered before
        // play.
        Process capture = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), SarTopicCapture.class.getName(), "-notInteractive", "-domainId",
                "" + DOMAIN, "-outputDir", dir.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(dir, "capture.log")).start();
        // The admin domain is joined before launch, so the service's announcement is seen.
        SystemEntities.getInstance().joinDomain(ADMIN_DOMAIN);
        // Both event handlers are empty. assertNotNull then only checks that a process model came
        // back.
        LocalProcessModel process = ReplayServiceLauncher.launchReplay(configuration, event -> { }, event -> { });
        assertNotNull(process);
        try {
            replay(found, reader, configuration);
        } finally {
            // This waits up to 100 × 50 ms = 5 s for the process to exit.
            for (int i = 0; i < 100 && process.isRunning(); i++) {
                Thread.sleep(50); // the shutdown command ends it
            }
            process.destroyProcess(true); // only when a failed check left it running
            capture.destroy(); // SIGTERM: the tool closes its archive
            // The capture must exit within 20 s before its archive is opened below.
            assertTrue(capture.waitFor(20, TimeUnit.SECONDS));
            // The participant is deleted whether or not replay passed.
            DomainParticipantFactory.get_instance().delete_participant(participant);
        }
        List<Integer> captured = new ArrayList<Integer>();
        // The archive name is built from domain and topic, here domain-62_ReplayedTopic.zip.
        try (SampleArchiveReader<DynamicData> archive = SampleArchiveReaderBuilder.newInstance()
                .creationStrategy(CreationStrategy.ALLOCATE).fileOrDirectory(new File(dir, "domain-" + DOMAIN + "_" + TOPIC + ".zip")).build()) {
            for (SampleArchiveRecord<DynamicData> record : archive.getAllSamples()) {
                if (record.getSampleInfo().get().valid_data) { // not the writer's leaving at the end
                    captured.add(invocation(record.getSample().get()));
                }
            }
        }
        // The archive must hold exactly the five invocations, in the same order as the live reader
        // saw them.
        assertEquals(List.of(0, 1, 2, 3, 4), captured);
    }

    /** Waits for the service's announcement, checks nothing comes before play, plays, and reads the samples. */
    private static void replay(BlockingQueue<ReplayServiceModel> found, DataReader reader,
            ReplayConfiguration configuration) throws Exception {
        // This waits at most 30 s for the created service model.
        ReplayServiceModel model = found.poll(30, TimeUnit.SECONDS);
        assertNotNull(model, "the replay service was not discovered");
        // One 15 s deadline covers discovery, and the sample loop below may run 10 s past it.
        long end = System.currentTimeMillis() + 15000;
        InstanceHandleSeq writers = new InstanceHandleSeq();
        // The loop waits until the model names its target player, the reader has matched a writer,
        // and the capture's reader is discovered, so neither reader misses a sample. The matched
        // writers are fetched only after each sleep, so the loop runs at least once.
        while (model.getTargetPlayer().isEmpty() || writers.isEmpty() || !captureReaderFound(reader)) {
            assertTrue(System.currentTimeMillis() < end, "no announcement, no replay writer or no capture reader");
            Thread.sleep(50);
            reader.get_matched_publications(writers);
        }
        assertEquals(configuration.getServiceInstanceName(), model.getTargetPlayer());
        // This half-second pause gives any early publication time to arrive before checking that
        // nothing came.
        Thread.sleep(500);
        assertTrue(take(reader).isEmpty(), "published before play");

        model.sendStartCommand();
        List<Integer> received = new ArrayList<Integer>();
        // take removes what it returns, so each sample is counted once. The loop stops at five
        // samples or at the deadline.
        while (received.size() < 5 && System.currentTimeMillis() < end + 10000) {
            Thread.sleep(50);
            received.addAll(take(reader));
        }
        // Shutdown is sent before the assertion, so the service is told to exit even when the
        // check fails.
        model.sendShutdownCommand();
        assertEquals(List.of(0, 1, 2, 3, 4), received);
    }

    private static List<Integer> take(DataReader reader) {
        List<Object> data = new ArrayList<Object>();
        List<Integer> invocations = new ArrayList<Integer>();
        try {
            // Passing -1 as the maximum takes every available sample. No data comes back as an
            // exception rather than as an empty list.
            reader.take_untyped(data, new SampleInfoSeq(), -1, SampleStateKind.ANY_SAMPLE_STATE,
                    ViewStateKind.ANY_VIEW_STATE, InstanceStateKind.ANY_INSTANCE_STATE);
        } catch (RETCODE_NO_DATA none) {
            return invocations;
        }
        for (Object sample : data) {
            invocations.add(invocation(sample));
        }
        return invocations;
    }

    private static int invocation(Object sample) {
        return ((DynamicData) sample).get_int("invocation", DynamicData.MEMBER_ID_UNSPECIFIED);
    }

    /** True when the participant discovered a reader of the topic in another process: SarTopicCapture's. */
    private static boolean captureReaderFound(DataReader reader) {
        List<Object> data = new ArrayList<Object>();
        try {
            // The built-in subscription reader is read, not taken, so later polls see the same
            // entries again. Only alive readers count.
            reader.get_subscriber().get_participant().get_builtin_subscriber()
                    .lookup_datareader(SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME)
                    .read_untyped(data, new SampleInfoSeq(), -1, SampleStateKind.ANY_SAMPLE_STATE,
                            ViewStateKind.ANY_VIEW_STATE, InstanceStateKind.ALIVE_INSTANCE_STATE);
        } catch (RETCODE_NO_DATA none) {
            return false;
        }
        // Any discovered reader of the replayed topic counts as the capture tool's.
        return data.stream().anyMatch(d -> TOPIC.equals(((SubscriptionBuiltinTopicData) d).topic_name));
    }
}
