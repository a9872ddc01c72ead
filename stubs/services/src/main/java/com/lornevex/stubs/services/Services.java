// Stand-in for the outside infrastructure services (Recording Service 6, Persistence, Web Integration,
// Observability Collector, Queuing, Cloud Discovery): what they share. Their command-line options, their
// XML configuration element, and their participants, which announce the service as such a service does:
// the service kind QoS, a participant name and the "rti.service.version" property that the console's
// discovery reads to pick its model of the service.
package com.lornevex.stubs.services;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Services {

    private Services() {
    }

    /** The options: "-name value" pairs, and flags (an option followed by another option or nothing) as "". */
    static Map<String, String> options(String[] args) {
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++) {
            boolean valued = i + 1 < args.length && !args[i + 1].startsWith("-");
            options.put(args[i], valued ? args[++i] : "");
        }
        return options;
    }

    static int intOption(Map<String, String> options, String name, int otherwise) {
        String value = options.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** The element {@code <tag name="name">} of an XML configuration file. */
    static Element configuration(String file, String tag, String name) throws Exception {
        NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file))
                .getElementsByTagName(tag);
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (name.equals(e.getAttribute("name"))) {
                return e;
            }
        }
        throw new IllegalArgumentException("no <" + tag + " name=\"" + name + "\"> in " + file);
    }

    /** The text of the first descendant of that tag, or the default. */
    static String text(Element parent, String tag, String otherwise) {
        NodeList found = parent.getElementsByTagName(tag);
        return found.getLength() == 0 ? otherwise : found.item(0).getTextContent().trim();
    }

    /** The elements of that tag directly under the parent. */
    static java.util.List<Element> children(Element parent, String tag) {
        java.util.List<Element> children = new java.util.ArrayList<>();
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(n.getNodeName())) {
                children.add((Element) n);
            }
        }
        return children;
    }

    /** A participant that announces the service: its kind, its name and its version. */
    static DomainParticipant participant(int domainId, ServiceQosPolicyKind kind, String name, String version) {
        DomainParticipantQos qos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
        qos.service.kind = kind;
        qos.participant_name.name = name;
        PropertyQosPolicyHelper.assert_property(qos.property, "rti.service.version", version, true);
        DomainParticipant p = DomainParticipantFactory.get_instance().create_participant(domainId, qos, null,
                StatusKind.STATUS_MASK_NONE);
        p.enable();
        return p;
    }

    static Topic topic(DomainParticipant p, String topicName, String typeName) {
        TopicDescription existing = p.lookup_topicdescription(topicName);
        if (existing instanceof Topic) {
            return (Topic) existing;
        }
        return p.create_topic(topicName, typeName, DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
    }

    /** A reliable writer that keeps the last sample of each instance for readers that join later. */
    static DataWriterImpl stateWriter(Publisher publisher, Topic topic) {
        DataWriterQos wq = new DataWriterQos();
        publisher.get_default_datawriter_qos(wq);
        wq.reliability.kind = com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        wq.durability.kind = com.lornevex.dds.infrastructure.DurabilityQosPolicyKind.TRANSIENT_LOCAL_DURABILITY_QOS;
        return (DataWriterImpl) publisher.create_datawriter(topic, wq, null, StatusKind.STATUS_MASK_NONE);
    }

    /** Leaves the domains, so the others see the service go away. */
    static void leave(Iterable<DomainParticipant> participants) {
        for (DomainParticipant p : participants) {
            p.delete_contained_entities();
            DomainParticipantFactory.get_instance().delete_participant(p);
        }
    }

    /** Runs until the process is stopped (Ctrl-C, kill), then leaves the domains. */
    static void runUntilStopped(String what, Iterable<DomainParticipant> participants) throws InterruptedException {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            leave(participants);
            System.out.println(what + " stopped");
        }));
        Thread.currentThread().join();
    }
}
