/*
 * Exercises the entity model's remote mode end to end against CollectorService instances started
 * in this JVM on free local ports. Each test starts the model and points the
 * ApplicationStateManager singleton, or a RemoteWebSocketClientManager, at a collector's WebSocket
 * URI. It then waits for the model, the remote state or listener flags to reach the expected
 * values. In finally, each test goes back online and stops its collectors, so the shared singleton
 * is online again for the next test. Every collector is given its own domain list.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.stubs.collector.CollectorService;
import com.lornevex.stubs.distlogger.DistLoggerApp;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.remote.ConnectionState;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClientManager;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClientManager.ConnectionSettings;

import java.io.File;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.URI;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.Test;

/**
 * In remote mode the model shows what the collector (its stand-in) observes: the writer of an application that
 * publishes on a watched domain, under its process, and the writer is gone when the application leaves; a collector
 * with a user asks for credentials and refuses wrong ones; a denied certificate is reported as denied.
 */
class CollectorRemoteTest {

    /**
     * The same value is given to the collector's domain list and to the application's -domainId,
     * so the collector observes the application's writer.
     */
    private static final int DOMAIN = 222;

    /**
     * Binding port 0 lets the OS choose an unused port. The socket is closed before returning, so
     * the number is only known to be free at that moment, and the collector binds it afterwards.
     */
    private static int freePort() throws java.io.IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /**
     * Finds the model's first present DataWriter on topic rti/distlog. A writer that is still
     * modelled but no longer present therefore counts as gone.
     */
    static Optional<DataWriterModel> writer() {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(DataWriterModel.class::isInstance)
                .map(DataWriterModel.class::cast).filter(w -> "rti/distlog".equals(w.getTopicName()))
                .filter(w -> w.getPresence().getState() == PresenceState.PRESENT).findFirst();
    }

    @Test
    void remoteSystemFollowsAnApplication() throws Exception {
        EntityModelTestSupport.startModel();
        int port = freePort();
        // The two trailing nulls start the collector without a user, so this connection is made
        // without credentials.
        CollectorService collector = new CollectorService(port, List.of(DOMAIN), null, null);
        collector.start();
        // Runs the logger application as a separate process, so its pid can be compared with the
        // process the model gives the writer.
        Process app = EntityModelTestSupport.startProgram(DistLoggerApp.class, "-domainId", String.valueOf(DOMAIN));
        try {
            ApplicationStateManager.INSTANCE.goRemote(URI.create("ws://localhost:" + port + CollectorService.PATH));
            // The model only learns of the writer through the collector, so this wait covers
            // connecting and the first report. The assertion fails if waitFor gives up first.
            assertTrue(EntityModelTestSupport.waitFor(() -> writer().isPresent()));
            DataWriterModel writer = writer().get();
            assertEquals(DOMAIN, writer.getDomainParticipant().getDdsDomain().getDomainId());
            // The model holds the process id as a BigInteger, so the long from Process.pid() is
            // converted before comparing.
            assertEquals(BigInteger.valueOf(app.pid()), writer.getProcess().getProcessId());

            // Waits for the process to exit before checking that the writer disappears from the
            // model.
            app.destroy();
            app.waitFor();
            assertTrue(EntityModelTestSupport.waitFor(() -> writer().isEmpty()));
        } finally {
            // Repeated so the application is also ended when an assertion failed earlier.
            // Destroying a process that has already exited has no effect.
            app.destroy();
            // Leaves remote mode so the next test starts from the online state.
            ApplicationStateManager.INSTANCE.goOnline();
            collector.stop(1000);
        }
    }

    /**
     * A collector started with a user refuses a console without its credentials (the console is told they are
     * required) or with a wrong password (told they are invalid), and lets it in with them.
     */
    @Test
    void credentialsAreRequiredByACollectorWithAUser() throws Exception {
        EntityModelTestSupport.startModel();
        int port = freePort();
        // This collector has a configured user and password, so a console without matching
        // credentials is turned away.
        CollectorService collector = new CollectorService(port, List.of(223), "alice", "secret");
        collector.start();
        // Set from listener callbacks that may run on another thread, so atomics are used for the
        // assertions to read.
        AtomicBoolean told = new AtomicBoolean();
        AtomicBoolean forbidden = new AtomicBoolean();
        ApplicationStateListener listener = new ApplicationStateListener() {
            @Override
            public void unauthorizedAccess() {
                told.set(true);
            }

            @Override
            public void forbiddenAccess() {
                forbidden.set(true);
            }
        };
        ApplicationStateManager.INSTANCE.addListener(listener);
        URI uri = URI.create("ws://localhost:" + port + CollectorService.PATH);
        try {
            ApplicationStateManager.INSTANCE.goRemote(uri);
            // The first attempt carries no credentials. The listener must be told access is
            // unauthorized, and the remote state must flag that authentication is required.
            assertTrue(EntityModelTestSupport.waitFor(told::get));
            assertTrue(ApplicationStateManager.INSTANCE.getState().getRemoteState().authRequired());

            // Same URI and user with a wrong password. The collector answers with forbidden
            // access, and the state records that the last credentials were rejected.
            ApplicationStateManager.INSTANCE.goRemote(new ConnectionSettings(uri, "alice", "wrong"));
            assertTrue(EntityModelTestSupport.waitFor(forbidden::get));
            assertTrue(ApplicationStateManager.INSTANCE.getState().getRemoteState().lastCredentialsRejected());

            // Each goRemote call is given new connection settings. With the configured
            // credentials, the state must reach CONNECTED.
            ApplicationStateManager.INSTANCE.goRemote(new ConnectionSettings(uri, "alice", "secret"));
            assertTrue(EntityModelTestSupport.waitFor(() -> ApplicationStateManager.INSTANCE.getState()
                    .getRemoteState().connectionState() == ConnectionState.CONNECTED));
        } finally {
            ApplicationStateManager.INSTANCE.removeListener(listener);
            ApplicationStateManager.INSTANCE.goOnline();
            collector.stop(1000);
        }
    }

    /** Credentials refused by the collector are no longer reported as refused once other ones are given. */
    @Test
    void otherCredentialsAreNotReportedAsRejected() throws Exception {
        EntityModelTestSupport.startModel();
        int port = freePort();
        CollectorService collector = new CollectorService(port, List.of(149), "alice", "secret");
        collector.start();
        AtomicBoolean forbidden = new AtomicBoolean();
        // Drives a RemoteWebSocketClientManager directly, without the state manager, starting with
        // a wrong password. The test only waits after construction, so the manager connects by
        // itself.
        RemoteWebSocketClientManager manager = new RemoteWebSocketClientManager(new ConnectionSettings(
                URI.create("ws://localhost:" + port + CollectorService.PATH), "alice", "wrong"),
                new RemoteWebSocketClientManager.Listener() {
                    @Override
                    public void forbiddenAccess() {
                        forbidden.set(true);
                    }
                });
        try {
            assertTrue(EntityModelTestSupport.waitFor(forbidden::get));
            assertTrue(manager.isLastCredentialsRejected());
            // Giving other credentials clears the rejected flag at once, before the collector has
            // answered, so the next assertion does not wait.
            manager.setAuthCredentials("alice", "secret");
            assertFalse(manager.isLastCredentialsRejected());
        } finally {
            manager.close();
            collector.stop(1000);
        }
    }

    /**
     * A wss:// collector whose certificate the user denies (the trust manager refuses it) is reported as denied, not
     * taken for a plain server; a collector without WebSocket Secure given as wss:// afterwards answers the TLS
     * handshake in plain HTTP and is tried again, and connected, with its own ws:// URI; the state follows that
     * connection when the earlier ones are gone.
     */
    @Test
    void aDeniedCertificateIsReportedAsDenied() throws Exception {
        EntityModelTestSupport.startModel();
        int port = freePort();
        CollectorService collector = new CollectorService(port, List.of(224), null, null);
        // The temporary file is deleted at once, so only its unique path is passed to secure().
        // deleteOnExit removes whatever is at that path when the JVM exits.
        File keystore = File.createTempFile("collector", ".p12");
        keystore.delete();
        keystore.deleteOnExit();
        collector.secure(keystore);
        collector.start();
        int plainPort = freePort();
        CollectorService plain = new CollectorService(plainPort, List.of(), null, null);
        plain.start();
        // Rejects every server certificate, which is how this test plays a user denying the
        // collector's certificate.
        X509TrustManager denying = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("The server certificate was rejected");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        AtomicBoolean downgraded = new AtomicBoolean();
        ApplicationStateListener listener = new ApplicationStateListener() {
            @Override
            public void connectionDowngradedToInsecure() {
                downgraded.set(true);
            }
        };
        // TRUST_MANAGERS is shared static state, so the denying manager is removed again in
        // finally.
        RemoteWebSocketClientManager.TRUST_MANAGERS.add(denying);
        ApplicationStateManager.INSTANCE.addListener(listener);
        try {
            ApplicationStateManager.INSTANCE.goRemote(URI.create("wss://localhost:" + port + CollectorService.PATH));
            assertTrue(EntityModelTestSupport.waitFor(
                    () -> ApplicationStateManager.INSTANCE.getState().getRemoteState().certificateDenied()));
            assertFalse(downgraded.get());

            ApplicationStateManager.INSTANCE.goRemote(URI.create("wss://localhost:" + plainPort + CollectorService.PATH));
            assertTrue(EntityModelTestSupport.waitFor(downgraded::get));
            assertTrue(EntityModelTestSupport.waitFor(() -> ApplicationStateManager.INSTANCE.getState().getRemoteState()
                    .connectionState() == ConnectionState.CONNECTED));
            assertEquals(URI.create("ws://localhost:" + plainPort + CollectorService.PATH),
                    ApplicationStateManager.INSTANCE.getState().getRemoteState().connectionSettings().remoteServerUri());

            Thread.sleep(1500); // the earlier connections' managers check theirs each second
            // After that interval the state must still follow the plain connection, and the failed
            // earlier connections must not overwrite it.
            assertEquals(ConnectionState.CONNECTED,
                    ApplicationStateManager.INSTANCE.getState().getRemoteState().connectionState());
            // Stopping the plain collector must move the state off CONNECTED, which shows the
            // state tracks this latest connection.
            plain.stop(1000);
            assertTrue(EntityModelTestSupport.waitFor(() -> ApplicationStateManager.INSTANCE.getState().getRemoteState()
                    .connectionState() != ConnectionState.CONNECTED));
        } finally {
            // Restores the shared trust managers and listeners before going online, so later tests
            // connect with the default certificate checks.
            RemoteWebSocketClientManager.TRUST_MANAGERS.remove(denying);
            ApplicationStateManager.INSTANCE.removeListener(listener);
            ApplicationStateManager.INSTANCE.goOnline();
            collector.stop(1000);
            plain.stop(1000);
        }
    }
}
