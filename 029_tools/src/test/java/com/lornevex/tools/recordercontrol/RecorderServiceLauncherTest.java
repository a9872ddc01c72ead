/*
 * Launches a recorder process through RecorderServiceLauncher with auto start off, waits for
 * RecorderControlModelManager to announce its model over the administration domain, then drives it
 * with start, pause, stop and shutdown while a background thread publishes samples on the recorded
 * domain. Progress is read from the model's latest info message: its state and saved byte count.
 * The listener and the domain setup come before the launch, so the announcement cannot be missed.
 * Afterwards the SQLite file the recorder wrote is opened, and its table for the topic must
 * contain rows.
 */
package com.lornevex.tools.recordercontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage;
import com.lornevex.tools.recorder.datamodel.RTIRecorderState;
import com.lornevex.tools.recorder.datamodel.RTITimeStamp;
import com.lornevex.tools.recorder.datamodel.RTITimeStampTypeSupport;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;
import com.lornevex.tools.recordercontrol.models.RecorderServiceModel;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecorderServiceLauncherTest {

    /**
     * Recorded data and control traffic use separate domains, 61 and 97.
     */
    private static final int DOMAIN = 61;
    private static final int ADMIN_DOMAIN = 97;

    /**
     * The Recording Service (the stand-in under BIN_DIR) launched for a manual configuration is found on the admin
     * domain; it records a writer's samples after start, saves nothing while paused, stops, and shuts down.
     */
    @Test
    void recorderRecordsAfterStartAndPausesAndStopsOnCommand(@TempDir File dir) throws Exception {
        DdsInterfaceBean.addQosUrl(Settings.instance().getDDSConfigurationFilePath());
        SystemEntities.getInstance().createSystemStateCalculator();
        DdsInterfaceBean.getInstance().addDdsEntityLifecycleListener(SystemEntities.getInstance());
        RecorderControlModelManager manager = RecorderControlModelManager.getInstance();
        // Hands the announced model from the listener callback to the test thread, which waits on
        // it with a timeout.
        BlockingQueue<RecorderServiceModel> found = new LinkedBlockingQueue<RecorderServiceModel>();
        manager.addPropertyChangeListener(RecorderControlModelManager.RECORDER_SERVICE_MODEL_CREATED_PROPERTY_NAME,
                event -> found.add((RecorderServiceModel) event.getNewValue()));
        manager.getGuidSessionObject().generateSessionGUID(); // as RecordingControl.launchService does
        RecorderConfiguration configuration = new RecorderConfiguration();
        configuration.setDomainId(DOMAIN);
        configuration.setAdministrationDomainId(ADMIN_DOMAIN);
        // With auto start off the recorder stays idle until the start command, which the first
        // wait relies on.
        configuration.setAutoStart(false);
        configuration.setDatabaseFile(new File(dir, "rec.dat").getPath());
        SystemEntities.getInstance().joinDomain(ADMIN_DOMAIN);
        // Binds the manager on the administration domain to this session's GUID string, the one
        // just generated.
        manager.swapPartition(ADMIN_DOMAIN, manager.getGuidSessionObject().getGuidAsString());

        DomainParticipant participant = DomainParticipantFactory.get_instance().create_participant(DOMAIN,
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        participant.enable(); // the interface bean turned the factory's autoenable off
        RTITimeStampTypeSupport.register_type(participant, RTITimeStampTypeSupport.get_type_name());
        Topic topic = participant.create_topic("RecordedTopic", RTITimeStampTypeSupport.get_type_name(),
                DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        DataWriterImpl writer = (DataWriterImpl) participant
                .create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE)
                .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        // Writes one sample every 50 ms with sec counting 0, 1, 2 and so on; an interrupt during
        // the sleep ends the thread.
        Thread publishing = new Thread(() -> {
            for (int i = 0; !Thread.currentThread().isInterrupted(); i++) {
                RTITimeStamp sample = new RTITimeStamp();
                sample.sec = i;
                writer.write_untyped(sample, InstanceHandle_t.HANDLE_NIL);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon the writer thread cannot keep the JVM alive if it is still running.
        publishing.setDaemon(true);

        // Both callbacks ignore their events; a null result means nothing was launched.
        LocalProcessModel process = RecorderServiceLauncher.launchRecorder(configuration, event -> { }, event -> { });
        assertNotNull(process);
        try {
            record(found, publishing);
        } finally {
            publishing.interrupt();
            // Gives the process up to 100 × 50 ms, five seconds, to exit after the shutdown
            // command.
            for (int i = 0; i < 100 && process.isRunning(); i++) {
                Thread.sleep(50); // the shutdown command ends it
            }
            process.destroyProcess(true); // only when a failed check left it running
            DomainParticipantFactory.get_instance().delete_participant(participant);
        }
        // The recorder writes rec.dat_0_0 for the configured rec.dat, with one table per topic,
        // domain and group; for domain 61 the table is RecordedTopic$domain61$RecordAll.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "rec.dat_0_0"));
                ResultSet rows = c.createStatement().executeQuery(
                        "SELECT COUNT(*) FROM 'RecordedTopic$domain" + DOMAIN + "$RecordAll'")) {
            assertTrue(rows.getLong(1) > 0, "no samples in the recording file");
        }
    }

    /** Start, growing bytes, pause (nothing saved), stop, shutdown: as the console drives the recorder. */
    private static void record(BlockingQueue<RecorderServiceModel> found, Thread publishing) throws Exception {
        // Waits up to 30 seconds for the model of the launched recorder to be announced.
        RecorderServiceModel model = found.poll(30, TimeUnit.SECONDS);
        assertNotNull(model, "the recorder was not discovered");
        // Publishing starts only once the recorder is found, so samples are sent while it is
        // watching.
        publishing.start();
        await(() -> state(model) == RTIRecorderState.RTI_RECORDER_STATE_IDLE); // auto start is off

        model.sendStartCommand();
        // Both conditions must hold, since entering the recording state alone does not show that
        // bytes were saved.
        await(() -> state(model) == RTIRecorderState.RTI_RECORDER_STATE_RECORDING && saved(model) > 0);
        long early = saved(model);
        // A second rise over the baseline shows that recording goes on, not a single write.
        await(() -> saved(model) > early);

        model.sendPauseMessage();
        await(() -> state(model) == RTIRecorderState.RTI_RECORDER_STATE_IDLE);
        long paused = saved(model);
        Thread.sleep(1500); // the writer goes on publishing
        // In 1.5 seconds the writer sends about 30 samples, yet the saved count must stay where
        // pausing left it.
        assertEquals(paused, saved(model));

        model.sendStopCommand();
        await(() -> state(model) == RTIRecorderState.RTI_RECORDER_STATE_STOPPED);
        model.sendShutdownCommand();
    }

    /**
     * Returns null until the first info message arrives, so state checks simply fail and keep
     * waiting.
     */
    private static RTIRecorderState state(RecorderServiceModel model) {
        MessageAndSampleInfo<RTIRecorderInfoMessage> info = model.getInfo();
        return info == null ? null : info.message.state;
    }

    /**
     * Returns -1 until the first info message arrives, which keeps checks such as saved > 0 false.
     */
    private static long saved(RecorderServiceModel model) {
        MessageAndSampleInfo<RTIRecorderInfoMessage> info = model.getInfo();
        return info == null ? -1 : info.message.db_info.saved_bytes;
    }

    /**
     * Polls every 50 ms for up to 15 seconds; the condition is tested before the deadline, so one
     * that already holds returns at once.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }
}
