/*
 * Checks that a participant and writer created in a separate JVM appear in this JVM's entity
 * model, attributed to that JVM's process. The test starts the model, joins DOMAIN, and relaunches
 * this same class as a child JVM. The child's main creates a participant, a "Triangle" topic, a
 * publisher and a writer, then blocks reading stdin. The test polls writer() until the child's
 * writer appears and checks its domain, process id and connected domains. It then closes the
 * child's stdin so the child exits, waits for it, and leaves the domain.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.topic.Topic;

import java.io.File;
import java.math.BigInteger;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * A participant and writer of another process (a child JVM, through the DDS stand-in) are
 * discovered into the entity model of a joined domain, under that process.
 */
class OtherProcessDiscoveryTest {

    private static final int DOMAIN = 181;

    /** The child process: a participant with a writer on "Triangle", alive until its stdin closes. */
    public static void main(String[] args) throws Exception {
        DomainParticipant participant = EntityModelTestSupport.applicationParticipant(DOMAIN);
        // The type is registered under "EntityState" before create_topic names that type for the
        // topic.
        RTI.Service.EntityStateTypeSupport.register_type(participant, "EntityState");
        Topic topic = participant.create_topic("Triangle", "EntityState", DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        Publisher publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        publisher.create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        // read blocks until input comes and returns -1 only at end of stream, so the child keeps
        // its entities alive until the parent closes the pipe; any bytes that do arrive are
        // discarded.
        while (System.in.read() >= 0) {
            // wait for the parent to close stdin
        }
        System.exit(0);
    }

    @Test
    void participantOfAnotherProcessIsDiscovered() throws Exception {
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");
        // The child runs the java launcher from this JVM's home with the same classpath and this
        // class as its main class; its stderr is merged into stdout and both go to the test's own
        // output.
        Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), OtherProcessDiscoveryTest.class.getName())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        try {
            assertTrue(EntityModelTestSupport.waitFor(() -> writer().isPresent()));
            DataWriterModel writer = writer().get();
            assertEquals(DOMAIN, writer.getDomainParticipant().getDdsDomain().getDomainId());
            // Comparing with child.pid() shows that the writer was placed under the child's
            // process, not merely seen in the domain.
            assertEquals(BigInteger.valueOf(child.pid()), writer.getProcess().getProcessId());
            assertTrue(writer.getProcess().getConnectedDomainIds().contains(DOMAIN));
        } finally {
            // Closing stdin first is what ends the child's read loop; calling waitFor before it
            // would block forever.
            child.getOutputStream().close();
            child.waitFor();
            DdsDomainManager.getInstance().leaveDomain(DOMAIN);
        }
    }

    /**
     * Returns the first DataWriterModel on topic "Triangle" in the model, or empty while none is
     * known; the waitFor lambda calls it again on each poll.
     */
    static Optional<DataWriterModel> writer() {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(DataWriterModel.class::isInstance)
                .map(DataWriterModel.class::cast).filter(w -> "Triangle".equals(w.getTopicName())).findFirst();
    }
}
