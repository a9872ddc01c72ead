/*
 * Builds a small recording file, launches the replay service program on it in another process, and
 * drives that program through the console's model. Samples of the command-id type go into a topic
 * table for "Replayed". The configuration puts both administration and the replay participant on
 * DOMAIN, with MANUAL start mode. The test waits until the model shows the service STOPPED with a
 * command request writer. Start and Pause are then each checked by the returned kind and by
 * getState read straight after the call, without polling.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import RTI.PlaybackService.Administration.CommandIdTypeSupport;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.stubs.recordingservice.RecordingFile;
import com.lornevex.stubs.replayservice.ReplayService;
import com.lornevex.tools.console.entitymodel.impl.replay.ReplayServiceImpl_5_1_0_0;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Replay Service stand-in, another process, is discovered as a 5.x Replay Service, its state is read from its
 * replies, and a Play and a Pause sent from the model change it.
 */
class ReplayServiceStandInTest {

    private static final int DOMAIN = 227;

    @Test
    void replayIsDiscoveredPlayedAndPaused(@TempDir Path dir) throws Exception {
        Path recording = dir.resolve("rec.dat");
        // try-with-resources closes the recording before the configuration points the program at
        // it.
        try (RecordingFile file = RecordingFile.create(recording.toFile(), '$', "rec", true)) {
            String table = file.topicTable("Replayed", CommandIdTypeSupport.get_type_name(), "d", "all");
            // at takes 1_000_000_000, 31_000_000_000 and 61_000_000_000, then 91_000_000_000 fails
            // the bound, so three rows are inserted, 30_000_000_000 apart.
            for (long at = 1_000_000_000L; at <= 61_000_000_000L; at += 30_000_000_000L) {
                // Each row passes at as both of its first two time arguments and holds a
                // serialized DynamicData built from the command-id type code with default
                // properties.
                file.insert(table, at, at, true, InstanceStateKind.ALIVE_INSTANCE_STATE, "", RecordingFile.serialize(
                        new DynamicData(CommandIdTypeSupport.getTypeCode(), DynamicData.PROPERTY_DEFAULT)));
            }
        }
        Path config = dir.resolve("replay.xml");
        Files.writeString(config, """
                <dds><replay_service name="rep">
                  <administration><domain_id>%d</domain_id></administration>
                  <time_control><start_mode>MANUAL</start_mode></time_control>
                  <replay_database><filename>%s</filename><participant><domain_id>%d</domain_id></participant></replay_database>
                </replay_service></dds>""".formatted(DOMAIN, recording, DOMAIN));
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");
        Process replay = EntityModelTestSupport.startProgram(ReplayService.class, "-cfgFile", config.toString(),
                "-cfgName", "rep");
        try {
            // STOPPED is the state expected before any command, and the command request writer
            // must exist because start and pause below are sent through it.
            assertTrue(EntityModelTestSupport.waitFor(() -> replay().filter(r -> r.getState() == ServiceState.STOPPED
                    && r.getCommandRequestDataWriter() != null).isPresent()));
            ReplayServiceImpl_5_1_0_0 service = replay().get();
            assertEquals("rep", service.getName());
            assertEquals(CommandResponse.Kind.OK, service.start("").getKind());
            // No waitFor here: the test expects the model's state to be updated by the time start
            // returns.
            assertEquals(ServiceState.PLAYING, service.getState());
            assertEquals(CommandResponse.Kind.OK, service.pause("").getKind());
            assertEquals(ServiceState.PAUSED, service.getState());
        } finally {
            // The program is ended and awaited before the domain is left, the same teardown order
            // as the other tests here.
            replay.destroy();
            replay.waitFor();
            DdsDomainManager.getInstance().leaveDomain(DOMAIN);
        }
    }

    /**
     * Skips replay models of this JVM by comparing each model's process id with the current pid.
     */
    static Optional<ReplayServiceImpl_5_1_0_0> replay() {
        return EntityModelManager.getInstance().getEntityModels().stream()
                .filter(ReplayServiceImpl_5_1_0_0.class::isInstance).map(ReplayServiceImpl_5_1_0_0.class::cast)
                .filter(r -> r.getProcessId().longValue() != ProcessHandle.current().pid()).findFirst();
    }
}
