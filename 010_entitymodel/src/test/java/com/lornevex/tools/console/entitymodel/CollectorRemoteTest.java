package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.stubs.collector.CollectorService;
import com.lornevex.stubs.distlogger.DistLoggerApp;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * In remote mode the model shows what the collector (its stand-in) observes: the writer of an application that
 * publishes on a watched domain, under its process, and the writer is gone when the application leaves.
 */
class CollectorRemoteTest {

    private static final int DOMAIN = 222;

    static Optional<DataWriterModel> writer() {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(DataWriterModel.class::isInstance)
                .map(DataWriterModel.class::cast).filter(w -> "rti/distlog".equals(w.getTopicName()))
                .filter(w -> w.getPresence().getState() == PresenceState.PRESENT).findFirst();
    }

    @Test
    void remoteSystemFollowsAnApplication() throws Exception {
        EntityModelTestSupport.startModel();
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        CollectorService collector = new CollectorService(port, List.of(DOMAIN), null, null);
        collector.start();
        Process app = EntityModelTestSupport.startProgram(DistLoggerApp.class, "-domainId", String.valueOf(DOMAIN));
        try {
            ApplicationStateManager.INSTANCE.goRemote(URI.create("ws://localhost:" + port + CollectorService.PATH));
            assertTrue(EntityModelTestSupport.waitFor(() -> writer().isPresent()));
            DataWriterModel writer = writer().get();
            assertEquals(DOMAIN, writer.getDomainParticipant().getDdsDomain().getDomainId());
            assertEquals(BigInteger.valueOf(app.pid()), writer.getProcess().getProcessId());

            app.destroy();
            app.waitFor();
            assertTrue(EntityModelTestSupport.waitFor(() -> writer().isEmpty()));
        } finally {
            app.destroy();
            ApplicationStateManager.INSTANCE.goOnline();
            collector.stop(1000);
        }
    }
}
