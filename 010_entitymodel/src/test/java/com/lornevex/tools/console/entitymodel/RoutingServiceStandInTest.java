/*
 * Exercises the console's handling of routing service programs running as separate processes.
 * start writes a configuration with one domain route and launches the program with a given service
 * version. Application provides the data path, writing "Triangle" in one domain and reading it in
 * the other, so forwards() shows whether the route really passes data. The tests wait on model
 * state through route and route3, send pause, resume, disable and enable through the model's
 * service object, and check both the model's states and the data flow. DisposingRoutingService is
 * a separate main that publishes and then disposes monitoring data, to test presence.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import RTI.RoutingService.Monitoring.RoutingServiceData;
import RTI.RoutingService.Monitoring.RoutingServiceDataTypeSupport;
import RTI.Service.EntityState;
import RTI.Service.EntityStateTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.stubs.routingservice.RoutingService;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Routing Service stand-in, another process, forwards a topic between two domains and is
 * discovered and commanded through the console's model: as a 5.x service through the routing
 * monitoring and administration topics, as a 6.x service through the Service Admin ones.
 */
class RoutingServiceStandInTest {

    /**
     * Starts the stand-in with a route "r" of "Triangle" from domain {@code in} to domain {@code out} and the
     * {@code routes} given in its session.
     */
    private static Process start(Path dir, String name, int in, int out, String version, String routes)
            throws Exception {
        // The format arguments put name, then in for the administration domain and participant_1,
        // out for participant_2, and routes after route "r"; the service is therefore administered
        // on the input domain, the only one joined here.
        Path config = dir.resolve("routing.xml");
        Files.writeString(config, """
                <dds><routing_service name="%s">
                  <administration><domain_id>%d</domain_id></administration>
                  <domain_route name="dr">
                    <participant_1><domain_id>%d</domain_id></participant_1>
                    <participant_2><domain_id>%d</domain_id></participant_2>
                    <session name="s"><route name="r">
                      <input participant="1"><topic_name>Triangle</topic_name></input>
                      <output><topic_name>Triangle</topic_name></output>
                    </route>%s</session>
                  </domain_route>
                </routing_service></dds>""".formatted(name, in, in, out, routes));
        // Model and domain are set up before the launch, so callers only need to poll the model
        // afterwards.
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().joinDomain(in, "AdminConsole", "Default");
        // Returns the running program; each caller destroys it and leaves the domain in its
        // finally block.
        return EntityModelTestSupport.startProgram(RoutingService.class, "-cfgFile", config.toString(), "-cfgName",
                name, "-serviceVersion", version);
    }

    /** An application's writer of "Triangle" in one domain and a reader of it in the other. */
    private static final class Application {
        /**
         * One participant per domain; close deletes both.
         */
        final DomainParticipant in;
        final DomainParticipant out;
        final DataWriterImpl writer;
        final DataReader reader;

        Application(int inDomain, int outDomain) {
            in = EntityModelTestSupport.applicationParticipant(inDomain);
            out = EntityModelTestSupport.applicationParticipant(outDomain);
            // Both participants register the type under "EntityState", the name each create_topic
            // below uses.
            EntityStateTypeSupport.register_type(in, "EntityState");
            EntityStateTypeSupport.register_type(out, "EntityState");
            // The writer is kept as DataWriterImpl for write_untyped, which forwards uses.
            writer = (DataWriterImpl) in.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                    StatusKind.STATUS_MASK_NONE).create_datawriter(in.create_topic("Triangle", "EntityState",
                    DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE),
                    Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            // The reader is on the output domain, so a sample only reaches it if the service
            // forwards it.
            reader = out.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                    StatusKind.STATUS_MASK_NONE).create_datareader(out.create_topic("Triangle", "EntityState",
                    DomainParticipant.TOPIC_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE),
                    Subscriber.DATAREADER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        }

        /** Writes a sample every 100 ms, up to {@code tries} times, until one arrives in the other domain. */
        boolean forwards(int tries) throws InterruptedException {
            // Each try writes a new EntityState, waits 100 ms, then drains the reader, so
            // forwards(100) allows about ten seconds and forwards(10) about one.
            for (int i = 0; i < tries; i++) {
                writer.write_untyped(new EntityState(), InstanceHandle_t.HANDLE_NIL);
                Thread.sleep(100);
                // Any sample counts, including one written in an earlier try; because take drains
                // everything, the next call starts empty.
                if (!take().isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        List<Object> take() {
            List<Object> data = new ArrayList<>();
            try {
                // A max length of -1 asks for every available sample in any sample, view or
                // instance state; RETCODE_NO_DATA, thrown when there is none, leaves the list
                // empty.
                reader.take_untyped(data, new SampleInfoSeq(), -1, SampleStateKind.ANY_SAMPLE_STATE,
                        ViewStateKind.ANY_VIEW_STATE, InstanceStateKind.ANY_INSTANCE_STATE);
            } catch (RETCODE_NO_DATA none) {
                // nothing arrived
            }
            return data;
        }

        void close() {
            // delete_contained_entities runs first because a participant can only be deleted once
            // its publishers, subscribers and topics are gone.
            for (DomainParticipant p : new DomainParticipant[] {in, out}) {
                p.delete_contained_entities();
                DomainParticipantFactory.get_instance().delete_participant(p);
            }
        }
    }

    @Test
    void routingService5ForwardsAndPausesItsRoute(@TempDir Path dir) throws Exception {
        // Domains 201 to 202; the extra route "Square" lets the test check that pausing "r" leaves
        // "Square" running.
        Process service = start(dir, "rs5", 201, 202, "5.3.0", """
                <route name="Square"><input participant="1"><topic_name>Square</topic_name></input>
                  <output><topic_name>Square</topic_name></output></route>""");
        Application app = new Application(201, 202);
        try {
            // Data flow is confirmed before any command, so a later failure to forward can be tied
            // to the command sent.
            assertTrue(app.forwards(100));
            // Waits until route "r" reports it can be paused and route "Square" is present.
            assertTrue(EntityModelTestSupport.waitFor(() -> route("rs5", "r").filter(r -> r.getCanPause()).isPresent()
                    && route("rs5", "Square").isPresent()));
            Route route = route("rs5", "r").get();
            Route square = route("rs5", "Square").get();
            // A route's entity name joins the domain route, session and route names with "::",
            // here "dr", "s" and "r".
            assertEquals("dr::s::r", route.getRoutingServiceEntityName());
            // The model's RoutingService class is written out in full because the imported
            // RoutingService is the launched program's class.
            com.lornevex.tools.console.entitymodel.RoutingService rs =
                    (com.lornevex.tools.console.entitymodel.RoutingService) route.getProcess();
            assertEquals("rs5", rs.getName());

            // Commands name their target by entity name: the route's "dr::s::r" here, and the
            // service's own name further down.
            assertEquals(CommandResponse.Kind.OK, rs.pause(route.getRoutingServiceEntityName()).getKind());
            // only that route is paused, so the service is partly paused
            assertTrue(EntityModelTestSupport.waitFor(
                    () -> route.getRoutingServiceEntityState() == RoutingServiceEntityState.PAUSED
                    && square.getRoutingServiceEntityState() == RoutingServiceEntityState.RUNNING
                    && rs.getState() == ServiceState.PARTIALLY_PAUSED));
            // Drains samples forwarded before the pause took effect, so forwards(10) judges only
            // new ones.
            app.take();
            assertFalse(app.forwards(10));
            assertEquals(CommandResponse.Kind.OK, rs.resume(route.getRoutingServiceEntityName()).getKind());
            assertTrue(app.forwards(30));
            // A name that matches no route gives ERROR rather than OK.
            assertEquals(CommandResponse.Kind.ERROR, rs.pause("dr::s::none").getKind());
            // the service's Resume, which its view offers while it is partly paused, resumes the paused route too
            assertEquals(CommandResponse.Kind.OK, rs.pause(route.getRoutingServiceEntityName()).getKind());
            // The test waits for PARTIALLY_PAUSED again before sending the service-level Resume.
            assertTrue(EntityModelTestSupport.waitFor(() -> rs.getState() == ServiceState.PARTIALLY_PAUSED));
            // Resume goes to the service's name, not the route's, yet the wait below expects route
            // "r" RUNNING and the service ENABLED.
            assertEquals(CommandResponse.Kind.OK, rs.resume(rs.getRoutingServiceEntityName()).getKind());
            assertTrue(EntityModelTestSupport.waitFor(
                    () -> route.getRoutingServiceEntityState() == RoutingServiceEntityState.RUNNING
                    && rs.getState() == ServiceState.ENABLED));

            // the service itself, as the Routing Service view's toolbar commands it
            assertEquals(CommandResponse.Kind.OK, rs.pause(rs.getRoutingServiceEntityName()).getKind());
            // The same drain as above, this time around a pause of the whole service.
            app.take();
            assertFalse(app.forwards(10));
            assertEquals(CommandResponse.Kind.OK, rs.resume(rs.getRoutingServiceEntityName()).getKind());
            assertTrue(app.forwards(30));
            // a disabled service is shown DISABLED (its view then offers Enable) and Enable restarts it
            assertEquals(CommandResponse.Kind.OK, rs.disable(rs.getRoutingServiceEntityName()).getKind());
            // After disable, neither route is left in the model, so route() returns empty for
            // both.
            assertTrue(EntityModelTestSupport.waitFor(() -> rs.getState() == ServiceState.DISABLED
                    && route("rs5", "r").isEmpty() && route("rs5", "Square").isEmpty()));
            app.take();
            assertFalse(app.forwards(10));
            // Enable goes to the service's own name, the same target that disable used.
            assertEquals(CommandResponse.Kind.OK, rs.enable(rs.getRoutingServiceEntityName()).getKind());
            // both routes are back, each under a session of the model
            assertTrue(EntityModelTestSupport.waitFor(() -> rs.getState() == ServiceState.ENABLED
                    && List.of("r", "Square").stream().allMatch(n -> route("rs5", n).filter(r -> EntityModelManager
                            .getInstance().getEntityModels().contains(r.getParent())).isPresent())));
            // Forwarding is checked again only after the model shows both routes back.
            assertTrue(app.forwards(30));
        } finally {
            // The application's participants are deleted before the program is ended and the
            // domain is left.
            app.close();
            service.destroy();
            service.waitFor();
            DdsDomainManager.getInstance().leaveDomain(201);
        }
    }

    @Test
    void routingService5KeepsItsSessionAndRoutesOverQuickDisableEnableCycles(@TempDir Path dir) throws Exception {
        Process service = start(dir, "rs5c", 150, 151, "5.3.0", """
                <route name="Square"><input participant="1"><topic_name>Square</topic_name></input>
                  <output><topic_name>Square</topic_name></output></route>""");
        // both routes, each under the session the model holds, under the domain route the model holds
        EntityModelManager model = EntityModelManager.getInstance();
        // A route counts only if its session, and that session's parent, are the very instances
        // the model returns for their ids; a stale object left on a route after re-creation fails
        // the == check.
        BooleanSupplier routesInModel = () -> List.of("r", "Square").stream().allMatch(n -> route("rs5c", n)
                .map(EntityModel::getParent).filter(s -> model.getById(s.getId()) == s
                        && model.getById(s.getParent().getId()) == s.getParent()).isPresent());
        try {
            // The initial state must already satisfy routesInModel before any cycle starts.
            assertTrue(EntityModelTestSupport.waitFor(routesInModel));
            com.lornevex.tools.console.entitymodel.RoutingService rs =
                    (com.lornevex.tools.console.entitymodel.RoutingService) route("rs5c", "r").get().getProcess();
            // Three disable and enable cycles; the failure message names the cycle, for example
            // "cycle 2".
            for (int i = 0; i < 3; i++) {
                assertEquals(CommandResponse.Kind.OK, rs.disable(rs.getRoutingServiceEntityName()).getKind());
                // Enable as soon as the console has seen the disposals
                assertTrue(EntityModelTestSupport.waitFor(() -> route("rs5c", "r").isEmpty()));
                assertEquals(CommandResponse.Kind.OK, rs.enable(rs.getRoutingServiceEntityName()).getKind());
                assertTrue(EntityModelTestSupport.waitFor(routesInModel), "cycle " + (i + 1));
            }
        } finally {
            service.destroy();
            service.waitFor();
            DdsDomainManager.getInstance().leaveDomain(150);
        }
    }

    @Test
    void routingService6IsDiscoveredThroughServiceAdminAndPausesItsRoute(@TempDir Path dir) throws Exception {
        // Version "6.0.0" with no extra routes; here the route is modelled as a Routing3Route and
        // found by route3.
        Process service = start(dir, "rs6", 203, 204, "6.0.0", "");
        Application app = new Application(203, 204);
        try {
            assertTrue(app.forwards(100));
            // Waits for route "r" to be RUNNING and for a Routing3RouteInput named "Triangle", so
            // both the route and its input are known.
            assertTrue(EntityModelTestSupport.waitFor(() -> route3("rs6").filter(
                    r -> r.getRoutingServiceEntityState() == RoutingServiceEntityState.RUNNING).isPresent()
                    && EntityModelManager.getInstance().getEntityModels().stream()
                            .anyMatch(e -> e instanceof Routing3RouteInput i && "Triangle".equals(i.getName()))));
            Routing3Route route = route3("rs6").get();
            // A 6.x route is identified by a resource path built from the service, domain route,
            // session and route names, not by the "::" name.
            assertEquals("/routing_services/rs6/domain_routes/dr/sessions/s/routes/r", route.getResourceID());
            RoutingService3 rs = (RoutingService3) route.getProcess();
            // The pause below is sent only after the service's administration requester has been
            // set.
            assertTrue(EntityModelTestSupport.waitFor(() -> rs.getAdministrationRequester() != null));

            assertEquals(CommandResponse.Kind.OK, rs.pause(route.getResourceID()).getKind());
            assertTrue(EntityModelTestSupport.waitFor(
                    () -> route.getRoutingServiceEntityState() == RoutingServiceEntityState.PAUSED));
            app.take();
            // As in the 5.x test, the drain above makes forwards(10) see only samples written
            // after the pause.
            assertFalse(app.forwards(10));
            assertEquals(CommandResponse.Kind.OK, rs.resume(route.getResourceID()).getKind());
            assertTrue(app.forwards(30));
        } finally {
            app.close();
            service.destroy();
            service.waitFor();
            DdsDomainManager.getInstance().leaveDomain(203);
        }
    }

    @Test
    void routesReaderAndWriterOfAKeyedTopicAreKeyed(@TempDir Path dir) throws Exception {
        // Routes 160 to 161 with administration on 160; 161 is joined separately so that the
        // route's output writer there is discovered.
        Process service = start(dir, "rsk", 160, 161, "5.3.0", "");
        DdsDomainManager.getInstance().joinDomain(161, "AdminConsole", "Default");
        // The application has only a "Triangle" writer in domain 160 and no reader.
        DomainParticipant app = EntityModelTestSupport.applicationParticipant(160);
        try {
            // a keyed generated type
            RTI.RoutingService.Monitoring.RouteDataTypeSupport.register_type(app, "Reading");
            app.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE)
                    .create_datawriter(app.create_topic("Triangle", "Reading", DomainParticipant.TOPIC_QOS_DEFAULT,
                            null, StatusKind.STATUS_MASK_NONE), Publisher.DATAWRITER_QOS_DEFAULT, null,
                            StatusKind.STATUS_MASK_NONE);
            // A Supplier, because each poll needs a new stream over the current models and a
            // Stream can be consumed only once.
            Supplier<Stream<Endpoint<?>>> endpoints = () -> EntityModelManager.getInstance().getEntityModels()
                    .stream().filter(Endpoint.class::isInstance).<Endpoint<?>>map(Endpoint.class::cast)
                    .filter(e -> "Triangle".equals(e.getTopicName()));
            // once the route's reader and writer are seen, they and the application's writer are keyed, as the type is
            assertTrue(EntityModelTestSupport.waitFor(() -> endpoints.get().filter(e -> e.getProcess() != null
                    && "rsk".equals(e.getProcess().getName())).count() == 2));
            // allMatch covers the application's writer as well, since endpoints lists every
            // "Triangle" endpoint in the model.
            assertTrue(endpoints.get().allMatch(Endpoint::isKeyed));
        } finally {
            app.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(app);
            service.destroy();
            service.waitFor();
            DdsDomainManager.getInstance().leaveDomain(160);
            // Both domains are left, because this test joined 161 in addition to the 160 joined by
            // start.
            DdsDomainManager.getInstance().leaveDomain(161);
        }
    }

    /**
     * A 5.x routing service's participant on domain {@code args[0]} that publishes its routing service data
     * until a line comes on its input, then disposes that instance and stays until its input ends.
     */
    public static final class DisposingRoutingService {
        public static void main(String[] args) throws Exception {
            // a 5.x service runs on a middleware of its release
            System.setProperty("dds.product_version", "5.3.0");
            DomainParticipantQos qos = new DomainParticipantQos();
            DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
            // The service kind, participant name and version property describe this participant as
            // a routing service of release 5.3.0 named rsd.
            qos.service.kind = ServiceQosPolicyKind.ROUTING_SERVICE_QOS;
            qos.participant_name.name = "RTI Routing Service: rsd";
            PropertyQosPolicyHelper.add_property(qos.property, "rti.service.version", "5.3.0", true);
            DomainParticipant participant = DomainParticipantFactory.get_instance()
                    .create_participant(Integer.parseInt(args[0]), qos, null, StatusKind.STATUS_MASK_NONE);
            // The type is registered under its own generated type name, which create_topic then
            // uses for the monitoring topic.
            String type = RoutingServiceDataTypeSupport.get_type_name();
            RoutingServiceDataTypeSupport.register_type(participant, type);
            Publisher publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                    StatusKind.STATUS_MASK_NONE);
            DataWriterQos reliable = new DataWriterQos();
            publisher.get_default_datawriter_qos(reliable);
            // Reliable delivery so that the single dispose written below, sent once, is delivered
            // as a reliable rather than a best-effort sample.
            reliable.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
            DataWriterImpl writer = (DataWriterImpl) publisher.create_datawriter(participant.create_topic(
                    "rti/routing_service/monitoring/routing_service_data", type, DomainParticipant.TOPIC_QOS_DEFAULT,
                    null, StatusKind.STATUS_MASK_NONE), reliable, null, StatusKind.STATUS_MASK_NONE);
            // name and routing_service_name are both "rsd", the name the test looks for.
            RoutingServiceData data = new RoutingServiceData();
            data.name = "rsd";
            data.routing_service_name = "rsd";
            // available() stays 0 until the parent writes, so the same data is rewritten every 200
            // ms; the newline the test sends ends the loop.
            while (System.in.available() == 0) {
                writer.write_untyped(data, InstanceHandle_t.HANDLE_NIL);
                Thread.sleep(200);
            }
            // Disposes the instance written above, identified by the same data.
            writer.dispose_untyped(data, InstanceHandle_t.HANDLE_NIL);
            // The newline is consumed here and read then blocks; the test ends this process with
            // destroy, not by closing its input.
            while (System.in.read() != -1) {
                // stays until the test ends it
            }
        }
    }

    /** A 5.x routing service that disposes its routing service data is no longer shown present. */
    @Test
    void disposedRoutingService5IsNoLongerShownPresent() throws Exception {
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().joinDomain(147, "AdminConsole", "Default");
        // The only argument is the domain id, read by the child as args[0].
        Process service = EntityModelTestSupport.startProgram(DisposingRoutingService.class, "147");
        try {
            Supplier<Optional<com.lornevex.tools.console.entitymodel.RoutingService>> rs = () -> EntityModelManager
                    .getInstance().getEntityModels().stream()
                    .filter(com.lornevex.tools.console.entitymodel.RoutingService.class::isInstance)
                    .map(com.lornevex.tools.console.entitymodel.RoutingService.class::cast)
                    .filter(r -> "rsd".equals(r.getName()) && r.getData() != null).findFirst();
            assertTrue(EntityModelTestSupport.waitFor(() -> rs.get().isPresent()));
            // The same model object is kept, so the wait below sees its data and presence change
            // on that object.
            com.lornevex.tools.console.entitymodel.RoutingService routingService = rs.get().get();
            assertEquals(PresenceState.PRESENT, routingService.getPresence().getState());
            // Writing and flushing a newline makes available() nonzero in the child, which then
            // disposes its data.
            service.getOutputStream().write('\n');
            service.getOutputStream().flush();
            assertTrue(EntityModelTestSupport.waitFor(() -> routingService.getData() == null
                    && routingService.getPresence().getState() == PresenceState.UNKNOWN));
        } finally {
            service.destroy();
            service.waitFor();
            DdsDomainManager.getInstance().leaveDomain(147);
        }
    }

    /**
     * Returns the first Route whose process name and route name both match; route names alone
     * repeat across services, for example "r".
     */
    static Optional<Route> route(String service, String name) {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(Route.class::isInstance)
                .map(Route.class::cast).filter(r -> service.equals(r.getProcess().getName())
                        && name.equals(r.getName())).findFirst();
    }

    /**
     * Unlike route, this skips routes whose process is still null, then matches only the service
     * name and returns the first hit.
     */
    static Optional<Routing3Route> route3(String service) {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(Routing3Route.class::isInstance)
                .map(Routing3Route.class::cast).filter(r -> r.getProcess() != null
                        && service.equals(r.getProcess().getName())).findFirst();
    }
}
