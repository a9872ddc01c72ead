/*
 * Checks that the replay configuration model survives XML in both directions through a JAXBContext
 * built from the package name. The first test builds a tree through the ObjectFactory, marshals it
 * and unmarshals it. It then checks values, exact element text, and that writing again gives
 * identical text. The second test goes the other way. It parses a hand-written types section with
 * include, enum, const, bitmask and union declarations, then checks that each one is written back.
 */
package com.lornevex.tools.replay.config.jaxb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.junit.jupiter.api.Test;

// Goes through the ObjectFactory and JAXBContext.newInstance(package) as XmlUtils does
// (moved here from 033 with the module that uses the model).
class ReplayConfigJaxbTest {

    /**
     * Creates a new Marshaller on each call with formatted output. Both writes in the round-trip
     * test therefore use the same layout, and an unchanged tree gives identical text.
     */
    private static String marshal(JAXBContext context, Dds dds) throws Exception {
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        StringWriter writer = new StringWriter();
        marshaller.marshal(dds, writer);
        return writer.toString();
    }

    @Test
    void replayConfigurationRoundTrips() throws Exception {
        // The context path is the package name, so JAXB finds the classes through that package's
        // ObjectFactory.
        JAXBContext context = JAXBContext.newInstance("com.lornevex.tools.replay.config.jaxb");
        ObjectFactory factory = new ObjectFactory();
        Dds dds = factory.createDds();
        ReplayService service = factory.createReplayService();
        // The service is added to the list before it is filled in. The list holds that same
        // object, so the setters called afterwards still reach the marshalled tree.
        dds.getReplayService().add(service);
        service.setName("RTI-Replay-1");
        ReplayDatabase database = factory.createReplayDatabase();
        service.getReplayDatabase().add(database);
        database.setName("replayDatabase");
        database.setFilename("rec.dat");
        Participant participant = factory.createParticipant();
        participant.setDomainId(BigInteger.valueOf(3));
        database.setParticipant(participant);
        Session session = factory.createSession();
        database.getSession().add(session);
        session.setName("TheSession");
        ReplayTopic replayTopic = factory.createReplayTopic();
        session.getReplayTopic().add(replayTopic);
        replayTopic.setName("AllTopics");
        TopicInput input = factory.createTopicInput();
        input.setTopicName("*");
        replayTopic.setInput(input);
        Administration administration = factory.createAdministration();
        administration.setDomainId(BigInteger.valueOf(99));
        DatawriterQosProfileChild writerQos = factory.createDatawriterQosProfileChild();
        UserDataQosPolicy userData = factory.createUserDataQosPolicy();
        // The user data value is plain text here, and the test later expects it verbatim as
        // <value>4,5,6</value>.
        userData.setValue("4,5,6");
        writerQos.setUserData(userData);
        administration.setDatawriterQos(writerQos);
        service.setAdministration(administration);

        String xml = marshal(context, dds);
        Dds read = (Dds) context.createUnmarshaller().unmarshal(new StringReader(xml));

        ReplayService readService = read.getReplayService().get(0);
        assertEquals("RTI-Replay-1", readService.getName());
        assertEquals(BigInteger.valueOf(3), readService.getReplayDatabase().get(0).getParticipant().getDomainId());
        assertEquals(1, readService.getReplayDatabase().get(0).getSession().get(0).getReplayTopic().size());
        // This checks the element and attribute names that the annotations produce, not just that
        // values come back.
        assertTrue(xml.contains("<replay_topic name=\"AllTopics\">"), xml);
        assertTrue(xml.contains("<value>4,5,6</value>"), xml);
        // Marshalling the read-back tree must reproduce the first XML exactly, so unmarshalling
        // neither loses nor alters any field.
        assertEquals(xml, marshal(context, read));
    }

    @Test
    void typeDeclarationsSurviveReadAndWrite() throws Exception {
        JAXBContext context = JAXBContext.newInstance("com.lornevex.tools.replay.config.jaxb");
        // The document is minimal, with one declaration of each kind plus a named replay_service.
        String xml = "<dds><types><include file=\"a.xml\"/>"
                + "<enum name=\"Color\"><enumerator name=\"RED\" value=\"1\"/></enum>"
                + "<const name=\"MAX\" type=\"int32\" value=\"5\"/>"
                + "<bitmask name=\"Bits\"><flag name=\"B0\"/></bitmask>"
                + "<union name=\"U\"><discriminator type=\"int32\"/><case><caseDiscriminator value=\"1\"/>"
                + "<member name=\"x\" type=\"float64\"/></case></union>"
                + "</types><replay_service name=\"r\"/></dds>";

        Dds dds = (Dds) context.createUnmarshaller().unmarshal(new StringReader(xml));
        // Types and QoS libraries share one mixed list. Each entry is cast to Dds.Types and its
        // declarations are flattened; the first ConstDecl found is the MAX constant.
        ConstDecl constant = (ConstDecl) dds.getTypesOrQosLibrary().stream()
                .flatMap(t -> ((Dds.Types) t).getIncludeOrForwardDclOrConst().stream())
                .filter(d -> d instanceof ConstDecl).findFirst().get();
        // The "int32" attribute text maps to INT_32 through that constant's XmlEnumValue.
        assertEquals(AllTypeKind.INT_32, constant.getType());

        String written = marshal(context, dds);
        // Each fragment must appear verbatim in the rewritten XML: the include, the enumerator
        // value, the flag, the case label and the member type.
        for (String part : new String[] {"<include file=\"a.xml\"/>", "<enumerator name=\"RED\" value=\"1\"/>",
                "<flag name=\"B0\"/>", "<caseDiscriminator value=\"1\"/>", "type=\"float64\""}) {
            assertTrue(written.contains(part), part + " missing in " + written);
        }
    }
}
