/*
 * Builds recorder configuration trees through the ObjectFactory, marshals them to formatted XML
 * and unmarshals them back with one JAXBContext created for the whole package, checking that
 * values and element order survive the round trip. A second test unmarshals a small hand-written
 * file and collects recorder names from the mixed recorder and QoS library list. CONTEXT is built
 * once, in the static initializer, and each call makes its own marshaller or unmarshaller from it.
 */
package com.lornevex.tools.recorder.config.jaxb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Goes through the ObjectFactory and JAXBContext.newInstance(package) as XmlUtils does
// (moved here from 030 with the module that uses the model).
class RecorderConfigJaxbTest {

    /**
     * A JAXBContext can be shared between threads, so one instance serves every test, while
     * marshallers and unmarshallers are created per use.
     */
    private static final JAXBContext CONTEXT = newContext();

    /**
     * Wraps the checked exception so the factory can run from a static field initializer; a
     * failure there stops the class from loading.
     */
    private static JAXBContext newContext() {
        try {
            // Creating the context from a package name makes JAXB look up that package's
            // ObjectFactory, so every class the factory can create is bound.
            return JAXBContext.newInstance("com.lornevex.tools.recorder.config.jaxb");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String marshal(Dds dds) throws Exception {
        Marshaller marshaller = CONTEXT.createMarshaller();
        // Formatted output adds line breaks and indentation; the equality check on the second
        // marshal relies on both calls using the same setting.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        StringWriter writer = new StringWriter();
        marshaller.marshal(dds, writer);
        return writer.toString();
    }

    @Test
    void recorderConfigurationRoundTrips() throws Exception {
        ObjectFactory factory = new ObjectFactory();
        Dds dds = factory.createDds();
        Recorder recorder = factory.createRecorder();
        // The recorder goes into the list first and the QoS library last, so the read list is
        // checked at index 0 for the recorder and index 1 for the library.
        dds.getRecorderOrQosLibrary().add(recorder);
        recorder.setName("RTI-Recorder-1");
        Domain domain = factory.createDomain();
        recorder.getDomain().add(domain);
        domain.setName("domain7");
        domain.setDomainId(BigInteger.valueOf(7));
        DomainparticipantQosProfileChild participantQos = factory.createDomainparticipantQosProfileChild();
        participantQos.setBaseName("Lib::Profile");
        domain.setParticipantQos(participantQos);
        TopicGroup topicGroup = factory.createTopicGroup();
        recorder.getTopicGroup().add(topicGroup);
        topicGroup.setName("All");
        RemoteAccess remoteAccess = factory.createRemoteAccess();
        recorder.setRemoteAccess(remoteAccess);
        remoteAccess.setRemoteAccessDomain("domain7");
        DatawriterQosProfileChild writerQos = factory.createDatawriterQosProfileChild();
        UserDataQosPolicy userData = factory.createUserDataQosPolicy();
        userData.setValue("1,2,3");
        writerQos.setUserData(userData);
        remoteAccess.setDatawriterQos(writerQos);
        QosLibrary library = factory.createQosLibrary();
        library.setName("Lib");
        library.getQosProfileOrDatareaderQosOrDatawriterQos().add(factory.createDatawriterQosProfile());
        dds.getRecorderOrQosLibrary().add(library);

        String xml = marshal(dds);
        // The cast expects the root element to unmarshal straight to a Dds object.
        Dds read = (Dds) CONTEXT.createUnmarshaller().unmarshal(new StringReader(xml));

        Recorder readRecorder = (Recorder) read.getRecorderOrQosLibrary().get(0);
        assertEquals("RTI-Recorder-1", readRecorder.getName());
        assertEquals(BigInteger.valueOf(7), readRecorder.getDomain().get(0).getDomainId());
        assertEquals("All", readRecorder.getTopicGroup().get(0).getName());
        assertTrue(read.getRecorderOrQosLibrary().get(1) instanceof QosLibrary);
        // The user data value must appear as element text with its commas kept as written.
        assertTrue(xml.contains("<value>1,2,3</value>"), xml);
        // Marshalling the read tree again must give the same text, so any element lost or
        // reordered while reading would show up here.
        assertEquals(xml, marshal(read));
    }

    @Test
    void recorderNamesAreListedFromFile(@TempDir Path dir) throws Exception {
        File file = dir.resolve("recorder.xml").toFile();
        // The QoS library comes before the recorders, so the loop below must skip entries that are
        // not recorders.
        Files.write(file.toPath(), ("<dds><qos_library name=\"Lib\"><qos_profile name=\"P\"/></qos_library>"
                + "<recorder name=\"first\"/><recorder name=\"second\"/></dds>").getBytes("UTF-8"));

        Dds dds = (Dds) CONTEXT.createUnmarshaller().unmarshal(file);
        List<String> names = new ArrayList<String>();
        // The list keeps document order and mixes types; filtering on Recorder yields first then
        // second and drops the library.
        for (Object entry : dds.getRecorderOrQosLibrary()) {
            if (entry instanceof Recorder) {
                names.add(((Recorder) entry).getName());
            }
        }
        assertEquals(List.of("first", "second"), names);
    }
}
