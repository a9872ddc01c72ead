// Stand-in for the outside Routing Service program that the Launcher's Routing Service dialog starts as
// `rtiroutingservice -cfgFile F -cfgName N [-appName A] [-domainIdBase B] [-remoteAdministrationDomainId D]`
// (plus the stand-in's own `-serviceVersion V`, the service version it announces; default 6.0.0).
// It reads the <routing_service name="N"> of its XML file: domain routes (two participants and their
// domains), their sessions, and in those routes (an input topic of one participant, an output topic of
// the other) and auto routes (a topic name filter on one participant's side). Through the DDS stand-in
// it forwards each route's samples from its input domain to its output domain, and on its
// administration domain it is monitored and commanded as a 5.x service (Monitoring5) or, from 6.0.0
// on, as a Service Admin service (Monitoring6). Its participants announce the service kind, the name
// (as a 5.x service "RTI Routing Service: <name>") and the property rti.service.version.
package com.lornevex.stubs.routingservice;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.stubs.recordingservice.RawTypeSupport;
import com.lornevex.stubs.recordingservice.RecordingFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;

public class RoutingService {

    static final long TICK_MS = 20;
    static final long STATUS_PERIOD_MS = 1000;

    /** A configured entity: the service, a domain route, a session, an auto route or a route. */
    static class Entity {
        final String name;
        final Entity parent;
        final List<Entity> children = new ArrayList<>();
        boolean enabled = true;
        boolean paused;

        Entity(String name, Entity parent) {
            this.name = name;
            this.parent = parent;
            if (parent != null) {
                parent.children.add(this);
            }
        }

        /** Forwards when it and its ancestors are enabled and not paused. */
        boolean active() {
            return enabled && !paused && (parent == null || parent.active());
        }

        boolean pausedHere() {
            return paused || parent != null && parent.pausedHere();
        }

        boolean enabledHere() {
            return enabled && (parent == null || parent.enabledHere());
        }

        DomainRoute domainRoute() {
            return this instanceof DomainRoute d ? d : parent == null ? null : parent.domainRoute();
        }

        /** The 5.x administration name: the names below the service joined with "::". */
        String entityName() {
            return parent == null ? name : parent.parent == null ? name : parent.entityName() + "::" + name;
        }

        /** The 6.x resource identifier. */
        String resourceId() {
            return parent == null ? "/routing_services/" + name : parent.resourceId() + "/" + kind() + "/" + name;
        }

        String kind() {
            return "routing_services";
        }
    }

    static class DomainRoute extends Entity {
        final int[] domains = new int[2];
        final DomainParticipant[] participants = new DomainParticipant[2];
        final Publisher[] publishers = new Publisher[2];
        final Subscriber[] subscribers = new Subscriber[2];

        DomainRoute(String name, Entity parent) {
            super(name, parent);
        }

        @Override
        String kind() {
            return "domain_routes";
        }
    }

    static class Session extends Entity {
        Session(String name, Entity parent) {
            super(name, parent);
        }

        @Override
        String kind() {
            return "sessions";
        }
    }

    /** Makes a route for each topic its filter allows that a writer of its input side publishes. */
    static class AutoRoute extends Entity {
        int input;
        String filter = "*";

        AutoRoute(String name, Entity parent) {
            super(name, parent);
        }

        @Override
        String kind() {
            return "auto_routes";
        }
    }

    static class Route extends Entity {
        final AutoRoute autoRoute;
        int input;
        String inputTopic;
        String outputTopic;
        String type = "";
        DataReader reader;
        DataWriterImpl writer;
        long samples;
        long bytes;

        Route(String name, Session session, AutoRoute autoRoute) {
            super(name, session);
            this.autoRoute = autoRoute;
        }

        @Override
        boolean active() {
            return super.active() && (autoRoute == null || autoRoute.active());
        }

        @Override
        String kind() {
            return "routes";
        }
    }

    /** What the service is monitored and commanded through: the 5.x or the 6.x protocol. */
    interface Administration {
        void publish() throws Exception;

        void handleCommands() throws Exception;

        void close();
    }

    final String configFile;
    final String configName;
    final Entity service;
    final String version;
    final int domainIdBase;
    final List<DomainParticipant> participants = new ArrayList<>();
    final List<Route> routes = new ArrayList<>();
    final List<AutoRoute> autoRoutes = new ArrayList<>();
    final Set<InstanceHandle_t> ownWriters = new HashSet<>();
    final Machine machine = new Machine();
    String configuration; // the <routing_service> element it runs
    Integer administrationDomain;
    Administration administration;
    volatile boolean running = true;
    long nextStatus;

    RoutingService(String configFile, String configName, String appName, String version, int domainIdBase) {
        this.configFile = configFile;
        this.configName = configName;
        this.service = new Entity(appName != null ? appName : configName, null);
        this.version = version;
        this.domainIdBase = domainIdBase;
    }

    public static void main(String[] args) throws Exception {
        String cfgFile = null;
        String cfgName = null;
        String appName = null;
        String version = "6.0.0";
        Integer adminDomain = null;
        int base = 0;
        for (int i = 0; i < args.length; i++) {
            String value = i + 1 < args.length ? args[i + 1] : null;
            switch (args[i]) {
                case "-cfgFile" -> cfgFile = args[++i];
                case "-cfgName" -> cfgName = args[++i];
                case "-appName" -> appName = args[++i];
                case "-serviceVersion" -> version = args[++i];
                case "-domainIdBase" -> base = Integer.parseInt(args[++i]);
                case "-remoteAdministrationDomainId" -> adminDomain = Integer.valueOf(args[++i]);
                // These options are skipped along with their values and change nothing here, while
                // the real service uses -verbosity to set its logging level and the heap snapshot
                // options to take heap snapshots.
                case "-verbosity", "-heapSnapshotPeriod", "-heapSnapshotDir" -> i += value == null ? 0 : 1;
                default -> { } // -D variables and others: not used by the stand-in
            }
        }
        if (cfgFile == null || cfgName == null) {
            System.err.println("usage: rtiroutingservice -cfgFile <file> -cfgName <name> [-appName <name>]"
                    + " [-domainIdBase <b>] [-remoteAdministrationDomainId <d>] [-serviceVersion <5.x.y|6.x.y>]");
            System.exit(2);
        }
        if (major(version) < 6) {
            // a 5.x service runs on a middleware of its release: its endpoints announce that product version
            System.setProperty("dds.product_version", version);
        }
        RoutingService rs = new RoutingService(cfgFile, cfgName, appName, version, base);
        rs.administrationDomain = adminDomain;
        try {
            rs.configure();
        } catch (Exception e) {
            System.err.println("Routing Service stand-in: cannot start configuration " + cfgName + " of " + cfgFile
                    + ": " + e.getMessage());
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(rs::close));
        rs.run();
        rs.close();
        System.exit(0);
    }

    static int major(String version) {
        return Integer.parseInt(version.trim().replaceFirst("^v", "").split("\\.")[0]);
    }

    // ------------------------------------------------------------------ configuration

    void configure() throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(configFile))
                .getDocumentElement();
        Element config = null;
        for (Element e : descendants(root, "routing_service")) {
            if (configName.equals(e.getAttribute("name"))) {
                config = e;
            }
        }
        if (config == null) {
            throw new IllegalArgumentException("no routing_service named " + configName);
        }
        configuration = ((DOMImplementationLS) root.getOwnerDocument().getImplementation()).createLSSerializer()
                .writeToString(config).replaceFirst("^<\\?xml[^>]*>", "");
        for (String tag : new String[] {"monitoring", "administration"}) {
            Element e = child(config, tag);
            if (administrationDomain == null && e != null && text(e, "domain_id") != null) {
                administrationDomain = Integer.parseInt(text(e, "domain_id")) + domainIdBase;
            }
        }
        // Only names, domain_id, topic_name, the input's participant attribute and
        // allow_topic_name_filter are read from the XML, so QoS, types and other route settings
        // that the real service applies from its configuration are ignored by this stub.
        for (Element d : children(config, "domain_route")) {
            DomainRoute dr = new DomainRoute(d.getAttribute("name"), service);
            for (int k = 0; k < 2; k++) {
                Element p = child(d, "participant_" + (k + 1));
                if (p == null || text(p, "domain_id") == null) {
                    throw new IllegalArgumentException("domain_route " + dr.name + " has no participant_" + (k + 1)
                            + " with a domain_id");
                }
                dr.domains[k] = Integer.parseInt(text(p, "domain_id")) + domainIdBase;
                dr.participants[k] = participant(dr.domains[k]);
                dr.publishers[k] = dr.participants[k].create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                        StatusKind.STATUS_MASK_NONE);
                dr.subscribers[k] = dr.participants[k].create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT,
                        null, StatusKind.STATUS_MASK_NONE);
            }
            for (Element s : children(d, "session")) {
                Session session = new Session(s.getAttribute("name"), dr);
                for (Element r : children(s, "route")) {
                    Route route = new Route(r.getAttribute("name"), session, null);
                    Element in = child(r, "input");
                    Element out = child(r, "output");
                    route.input = inputSide(in);
                    route.inputTopic = text(in, "topic_name");
                    route.outputTopic = out != null && text(out, "topic_name") != null ? text(out, "topic_name")
                            : route.inputTopic;
                    if (route.inputTopic == null) {
                        throw new IllegalArgumentException("route " + route.name + " names no input topic_name");
                    }
                    routes.add(route);
                }
                for (Element a : children(s, "auto_route")) {
                    AutoRoute auto = new AutoRoute(a.getAttribute("name"), session);
                    Element in = child(a, "input");
                    auto.input = inputSide(in);
                    if (in != null && text(in, "allow_topic_name_filter") != null) {
                        auto.filter = text(in, "allow_topic_name_filter");
                    }
                    autoRoutes.add(auto);
                }
            }
        }
        if (administrationDomain != null) {
            DomainParticipant p = participant(administrationDomain);
            administration = major(version) >= 6 ? new Monitoring6(this, p) : new Monitoring5(this, p);
        }
        System.out.println("Routing Service stand-in: " + service.name + " (" + version + ") routes "
                + routes.size() + " routes and " + autoRoutes.size() + " auto routes"
                + (administrationDomain == null ? "" : ", administration on domain " + administrationDomain));
    }

    /** The participant (0 or 1) whose domain a route's input reads: the input's "participant" attribute. */
    private static int inputSide(Element input) {
        return input != null && "2".equals(input.getAttribute("participant")) ? 1 : 0;
    }

    private DomainParticipant participant(int domainId) {
        // announced as a Routing Service: service kind, name and the version of the protocols it speaks
        DomainParticipantQos qos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
        qos.service.kind = ServiceQosPolicyKind.ROUTING_SERVICE_QOS;
        qos.participant_name.name = (major(version) < 6 ? "RTI Routing Service: " : "") + service.name;
        PropertyQosPolicyHelper.add_property(qos.property, "rti.service.version", version, true);
        DomainParticipant p = DomainParticipantFactory.get_instance().create_participant(domainId, qos, null,
                StatusKind.STATUS_MASK_NONE);
        participants.add(p);
        return p;
    }

    static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && e.getTagName().equals(tag)) {
                list.add(e);
            }
        }
        return list;
    }

    private static List<Element> descendants(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < parent.getElementsByTagName(tag).getLength(); i++) {
            list.add((Element) parent.getElementsByTagName(tag).item(i));
        }
        return list;
    }

    static Element child(Element parent, String tag) {
        List<Element> list = children(parent, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    static String text(Element parent, String tag) {
        Element e = parent == null ? null : child(parent, tag);
        return e == null ? null : e.getTextContent().trim();
    }

    // ------------------------------------------------------------------ main loop

    void run() throws Exception {
        while (running) {
            discover();
            forward();
            if (administration != null) {
                administration.handleCommands();
                if (running && System.currentTimeMillis() >= nextStatus) {
                    administration.publish();
                    nextStatus = System.currentTimeMillis() + STATUS_PERIOD_MS;
                }
            }
            Thread.sleep(TICK_MS);
        }
    }

    /** Opens the routes whose input topic a writer of their input domain publishes; auto routes make theirs. */
    private void discover() throws Exception {
        for (Entity e : service.children) {
            DomainRoute dr = (DomainRoute) e;
            for (int k = 0; k < 2; k++) {
                DataReader builtin = dr.participants[k].get_builtin_subscriber()
                        .lookup_datareader(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME);
                List<Object> data = new ArrayList<>();
                SampleInfoSeq infos = new SampleInfoSeq();
                try {
                    builtin.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                            SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                            InstanceStateKind.ANY_INSTANCE_STATE);
                } catch (RETCODE_NO_DATA none) {
                    continue;
                }
                for (int i = 0; i < data.size(); i++) {
                    SampleInfo info = infos.get(i);
                    if (info.valid_data && !ownWriters.contains(info.instance_handle)) {
                        discovered(dr, k, (PublicationBuiltinTopicData) data.get(i));
                    }
                }
            }
        }
    }

    private void discovered(DomainRoute dr, int side, PublicationBuiltinTopicData pub) {
        for (Route r : routes) {
            if (r.reader == null && r.domainRoute() == dr && r.input == side && r.inputTopic.equals(pub.topic_name)) {
                open(r, pub);
            }
        }
        for (AutoRoute a : autoRoutes) {
            if (a.domainRoute() == dr && a.input == side && matchesAny(a.filter, pub.topic_name)
                    && routes.stream().noneMatch(r -> r.autoRoute == a && r.name.equals(pub.topic_name))) {
                Route r = new Route(pub.topic_name, (Session) a.parent, a);
                r.input = side;
                r.inputTopic = pub.topic_name;
                r.outputTopic = pub.topic_name;
                routes.add(r);
                open(r, pub);
            }
        }
    }

    /** True when one of the comma-separated patterns ('*' any text, '?' one character) matches. */
    static boolean matchesAny(String patterns, String s) {
        for (String pattern : patterns.split(",")) {
            StringBuilder re = new StringBuilder();
            for (char c : pattern.trim().toCharArray()) {
                re.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
            }
            if (!pattern.isBlank() && s.matches(re.toString())) {
                return true;
            }
        }
        return false;
    }

    /** A reader of the input topic in the input domain and a writer of the output topic in the other. */
    private void open(Route r, PublicationBuiltinTopicData pub) {
        DomainRoute dr = r.domainRoute();
        int in = r.input;
        int out = 1 - in;
        r.type = pub.type_name == null ? "" : pub.type_name;
        RawTypeSupport.registerIfNeeded(dr.participants[in], r.type, pub.type_code);
        RawTypeSupport.registerIfNeeded(dr.participants[out], r.type, pub.type_code);
        DataReaderQos rq = new DataReaderQos();
        dr.subscribers[in].get_default_datareader_qos(rq);
        rq.reliability.kind = pub.reliability.kind;
        rq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        r.reader = dr.subscribers[in].create_datareader(topic(dr.participants[in], r.inputTopic, r.type), rq, null,
                StatusKind.STATUS_MASK_NONE);
        DataWriterQos wq = new DataWriterQos();
        dr.publishers[out].get_default_datawriter_qos(wq);
        wq.reliability.kind = pub.reliability.kind;
        wq.durability.kind = pub.durability.kind;
        r.writer = (DataWriterImpl) dr.publishers[out].create_datawriter(
                topic(dr.participants[out], r.outputTopic, r.type), wq, null, StatusKind.STATUS_MASK_NONE);
        ownWriters.add(r.writer.get_instance_handle());
        System.out.println("Routing Service stand-in: route " + r.entityName() + " forwards " + r.inputTopic + " ("
                + r.type + ") from domain " + dr.domains[in] + " to " + r.outputTopic + " in domain " + dr.domains[out]);
    }

    private static Topic topic(DomainParticipant p, String topicName, String typeName) {
        TopicDescription existing = p.lookup_topicdescription(topicName);
        if (existing instanceof Topic t) {
            return t;
        }
        return p.create_topic(topicName, typeName, DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
    }

    /** Takes what each route's reader received and writes it on the output while the route is active. */
    private void forward() throws Exception {
        for (Route r : routes) {
            if (r.reader == null) {
                continue;
            }
            List<Object> data = new ArrayList<>();
            SampleInfoSeq infos = new SampleInfoSeq();
            try {
                r.reader.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                        SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                        InstanceStateKind.ANY_INSTANCE_STATE);
            } catch (RETCODE_NO_DATA none) {
                continue;
            }
            for (int i = 0; i < data.size(); i++) {
                SampleInfo info = infos.get(i);
                if (info.valid_data && !ownWriters.contains(info.publication_handle) && r.active()) {
                    r.writer.write_untyped(data.get(i), InstanceHandle_t.HANDLE_NIL);
                    r.samples++;
                    r.bytes += RecordingFile.serialize(data.get(i)).length;
                }
            }
        }
    }

    // ------------------------------------------------------------------ commands (both protocols)

    /** All configured entities, the service first. */
    List<Entity> entities() {
        List<Entity> all = new ArrayList<>();
        collect(service, all);
        return all;
    }

    private static void collect(Entity e, List<Entity> all) {
        all.add(e);
        for (Entity c : e.children) {
            collect(c, all);
        }
    }

    /** Applies an enable, disable, pause or resume to an entity and what it holds. */
    void change(Entity e, Boolean enable, Boolean pause) {
        List<Entity> held = new ArrayList<>();
        collect(e, held);
        for (Entity x : held) { // a route paused or disabled on its own is resumed or enabled with the service
            if (enable != null) {
                x.enabled = enable;
            }
            if (pause != null) {
                x.paused = pause;
            }
        }
        System.out.println("Routing Service stand-in: " + e.entityName() + (e.enabled ? " enabled" : " disabled")
                + (e.paused ? ", paused" : ""));
    }

    void shutdown() {
        System.out.println("Routing Service stand-in: " + service.name + " shuts down on request");
        running = false;
    }

    private boolean closed;

    /** Leaves the domains, so the others see the service go away. */
    synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        running = false;
        if (administration != null) {
            administration.close();
        }
        for (DomainParticipant p : participants) {
            p.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(p);
        }
        participants.clear();
        System.out.println("Routing Service stand-in: " + service.name + " shut down");
    }
}
