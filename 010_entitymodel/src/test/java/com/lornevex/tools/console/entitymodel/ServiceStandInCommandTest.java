/*
 * Two tests each join a domain, write a service XML configuration into a JUnit temporary
 * directory, launch a program from com.lornevex.stubs.services in a separate JVM, and wait until
 * the entity model has discovered it by name. The Recording Service 6 test checks the sessions and
 * admin state of the discovered RecordingService4 model. It then has an in-process application
 * write samples on "Triangle" until the recorded topic's periodic metrics count them, hears the
 * next periodic change, and finally pauses and shuts down the service. The Persistence Service
 * test stops and starts its service and then shuts it down. Each finally block destroys the child
 * and leaves the domain.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import RTI.Service.EntityState;
import RTI.Service.EntityStateKind;
import RTI.Service.EntityStateTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Topic;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Recording Service 6 and Persistence Service stand-ins (stubs/services), started as other processes, are
 * discovered as those services, and commands from the model reach them and change their state.
 */
class ServiceStandInCommandTest {

    private static final int RECORDING_DOMAIN = 207;
    private static final int PERSISTENCE_DOMAIN = 208;

    /**
     * Wraps the fragment in a dds root element and writes it to service.xml in dir, replacing any
     * earlier file. It runs the named class with this JVM's java binary and class path, passing
     * -cfgFile and -cfgName. The child runs in dir with stderr merged into stdout and both sent to
     * out.txt, so the child never blocks on a pipe that the test does not read.
     */
    static Process start(Path dir, String standIn, String xml, String cfgName) throws Exception {
        Path cfg = dir.resolve("service.xml");
        Files.writeString(cfg, "<dds>" + xml + "</dds>");
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), "com.lornevex.stubs.services." + standIn, "-cfgFile",
                cfg.toString(), "-cfgName", cfgName).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("out.txt").toFile()).start();
    }

    /**
     * The model is started and put online before the domain is joined, so the join happens in
     * online mode.
     */
    static void joinDomain(int domainId) throws Exception {
        EntityModelTestSupport.startModel();
        ApplicationStateManager.INSTANCE.goOnline();
        DdsDomainManager.getInstance().joinDomain(domainId, "AdminConsole", "Default");
    }

    /**
     * Returns the first model that is of the given kind and whose name equals name; calling equals
     * on name keeps a null model name from throwing. The cast assumes every kind passed is an
     * EntityModel.
     */
    static <T> Optional<T> service(Class<T> kind, String name) {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(kind::isInstance).map(kind::cast)
                .filter(s -> name.equals(((EntityModel) s).getName())).findFirst();
    }

    @Test
    void recordingService6IsDiscoveredPausedAndShutDown(@TempDir Path dir) throws Exception {
        joinDomain(RECORDING_DOMAIN);
        // cfgName "rec6" selects this service by its name attribute; both the administration and
        // the participant domain_id are set to the domain the model joined.
        Process child = start(dir, "RecordingService6", "<recording_service name=\"rec6\">"
                + "<administration><domain_id>" + RECORDING_DOMAIN + "</domain_id></administration>"
                + "<domain_participant name=\"p\"><domain_id>" + RECORDING_DOMAIN + "</domain_id></domain_participant>"
                + "<session name=\"s1\"><topic_group name=\"all\" participant_ref=\"p\"/></session>"
                + "</recording_service>", "rec6");
        try {
            // Waits until the requester, event, resource id and exactly one session are all filled
            // in, because the lines below read them; the session's name is awaited separately.
            assertTrue(EntityModelTestSupport.waitFor(() -> service(RecordingService4.class, "rec6")
                    .filter(s -> s.getAdministrationRequester() != null && s.getEvent() != null
                            && s.getResourceID() != null && s.getSessions().size() == 1).isPresent()));
            RecordingService4 service = service(RecordingService4.class, "rec6").get();
            assertTrue(EntityModelTestSupport.waitFor(() -> "s1".equals(service.getSessions().get(0).getName())));
            // Checked without waiting, so the admin state must already be known by the time the
            // waits above pass.
            assertEquals(EntityStateKind.RUNNING, service.getServiceAdminState());

            // an application's samples, recorded, show in the recorded topic's periodic data
            DomainParticipant app = EntityModelTestSupport.applicationParticipant(RECORDING_DOMAIN);
            // The type is registered under "EntityState", the type name that the Triangle topic
            // below uses; the writer is cast to DataWriterImpl to reach write_untyped.
            EntityStateTypeSupport.register_type(app, "EntityState");
            DataWriterImpl writer = (DataWriterImpl) app.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                    StatusKind.STATUS_MASK_NONE).create_datawriter(app.create_topic("Triangle", "EntityState",
                    DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE),
                    Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            // Every poll writes one default EntityState sample before it checks. Samples keep
            // flowing until the recorded Triangle topic's periodic data reports a
            // publication_period_metrics count above zero.
            assertTrue(EntityModelTestSupport.waitFor(() -> {
                writer.write_untyped(new EntityState(), InstanceHandle_t.HANDLE_NIL);
                return service(Recording4Topic.class, "Triangle").map(Recording4Topic::getPeriodic).filter(
                        p -> p.getData().network_performance.samples_per_sec.publication_period_metrics.count > 0)
                        .isPresent();
            }));
            // a listener of the topic's periodic data hears the next periodic sample
            Recording4Topic topic = service(Recording4Topic.class, "Triangle").get();
            AtomicBoolean periodicHeard = new AtomicBoolean();
            // Sets the flag only when the event's new value is the very object the topic returns
            // at that moment, so the topic's field must already be updated when listeners run.
            topic.addPropertyChangeListener("periodic", e -> periodicHeard.set(e.getNewValue() == topic.getPeriodic()));
            assertTrue(EntityModelTestSupport.waitFor(periodicHeard::get));
            // The application's entities and participant are deleted before the service commands,
            // so no more Triangle samples are written.
            app.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(app);

            // The pause reply must be OK; the admin state is then awaited as PAUSED, after which
            // getState must report PAUSED with no further wait.
            assertEquals(CommandResponse.Kind.OK, service.pause("").getKind());
            assertTrue(EntityModelTestSupport.waitFor(() -> service.getServiceAdminState() == EntityStateKind.PAUSED));
            assertEquals(ServiceState.PAUSED, service.getState());

            // After an OK shutdown the child must exit within 10 seconds; the destroy in finally
            // covers a child that did not.
            assertEquals(CommandResponse.Kind.OK, service.shutdown().getKind());
            assertTrue(child.waitFor(10, TimeUnit.SECONDS));
        } finally {
            child.destroy();
            DdsDomainManager.getInstance().leaveDomain(RECORDING_DOMAIN);
        }
    }

    @Test
    void persistenceServiceIsDiscoveredStoppedAndStarted(@TempDir Path dir) throws Exception {
        joinDomain(PERSISTENCE_DOMAIN);
        // Only the participant's domain_id is configured, set to the domain the model joined.
        Process child = start(dir, "PersistenceService", "<persistence_service name=\"ps1\"><participant><domain_id>"
                + PERSISTENCE_DOMAIN + "</domain_id></participant></persistence_service>", "ps1");
        try {
            // No command is sent until the model holds a command request DataWriter for ps1.
            assertTrue(EntityModelTestSupport.waitFor(() -> service(PersistenceService.class, "ps1")
                    .filter(s -> s.getCommandRequestDataWriter() != null).isPresent()));
            PersistenceService service = service(PersistenceService.class, "ps1").get();

            // The reply's reason names the new state, and getState is checked at once with no
            // wait, for both stop and start.
            assertEquals("STOPPED", service.stop("").getReason());
            assertEquals(ServiceState.STOPPED, service.getState());
            assertEquals("STARTED", service.start("").getReason());
            assertEquals(ServiceState.STARTED, service.getState());

            // The shutdown reply is not checked; only the child's exit within 10 seconds is
            // asserted.
            service.shutdown();
            assertTrue(child.waitFor(10, TimeUnit.SECONDS));
        } finally {
            child.destroy();
            DdsDomainManager.getInstance().leaveDomain(PERSISTENCE_DOMAIN);
        }
    }
}
