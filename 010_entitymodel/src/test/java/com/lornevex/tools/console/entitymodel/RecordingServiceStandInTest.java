/*
 * Launches the recording service program in a separate process with a generated XML configuration.
 * The test waits for the console's model to show it as a RecorderServiceImpl_5_1_0_0 that is
 * recording and has its admin message writer. It then sends Pause and waits for the state to
 * become IDLE. The configuration enables remote access on domain "d", whose id is DOMAIN, and puts
 * the database file in the JUnit temporary directory.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.stubs.recordingservice.RecordingService;
import com.lornevex.tools.console.entitymodel.impl.recorder.RecorderServiceImpl_5_1_0_0;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Recording Service stand-in, another process, is discovered as a 5.x Recording Service, and a
 * Pause sent from the model reaches it and changes its state.
 */
class RecordingServiceStandInTest {

    private static final int DOMAIN = 200;

    @Test
    void recorderIsDiscoveredAndPaused(@TempDir Path dir) throws Exception {
        Path config = dir.resolve("recorder.xml");
        // The text block's %s takes the database path and %d the domain id, so the service's
        // remote access uses the domain the model joins below.
        Files.writeString(config, """
                <dds><recorder name="rec">
                  <remote_access><enabled>true</enabled><remote_access_domain>d</remote_access_domain></remote_access>
                  <recorder_database><database_name>%s</database_name></recorder_database>
                  <domain name="d"><domain_id>%d</domain_id></domain>
                </recorder></dds>""".formatted(dir.resolve("rec.dat"), DOMAIN));
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");
        Process recorder = EntityModelTestSupport.startProgram(RecordingService.class, "-cfgFile", config.toString(),
                "-cfgName", "rec");
        try {
            // Both conditions are needed: RECORDING shows the service's status has been read, and
            // a non-null admin message writer is what the pause command below is sent through.
            assertTrue(EntityModelTestSupport.waitFor(() -> recorder().filter(r -> r.getState() == ServiceState.RECORDING
                    && r.getRTIRecorderAdminMessageDataWriter() != null).isPresent()));
            RecorderServiceImpl_5_1_0_0 service = recorder().get();
            assertEquals("rec", service.getName());
            // its command reader and status writer count as one service in the domain
            assertEquals(1, EntityModelUtils.getEntityCounts(EntityModelManager.getInstance().findDdsDomain(DOMAIN, false))
                    .get(EntityKind.ROUTING_SERVICE));
            // Only the response kind is checked here; the state change is polled for separately
            // until IDLE instead of being read once.
            assertEquals(CommandResponse.Kind.OK, service.pause(null).getKind());
            assertTrue(EntityModelTestSupport.waitFor(() -> service.getState() == ServiceState.IDLE));
        } finally {
            // destroy ends the program, and waitFor blocks until it has exited before the domain
            // is left.
            recorder.destroy();
            recorder.waitFor();
            DdsDomainManager.getInstance().leaveDomain(DOMAIN);
        }
    }

    /**
     * Skips any recorder model whose process id equals this JVM's pid, so only the service in the
     * launched process is found.
     */
    static Optional<RecorderServiceImpl_5_1_0_0> recorder() {
        return EntityModelManager.getInstance().getEntityModels().stream()
                .filter(RecorderServiceImpl_5_1_0_0.class::isInstance).map(RecorderServiceImpl_5_1_0_0.class::cast)
                .filter(r -> r.getProcessId().longValue() != ProcessHandle.current().pid()).findFirst();
    }
}
