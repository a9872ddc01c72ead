/*
 * Runs SarDiscoveryCapture in a separate JVM on domain 58, then joins that domain from this JVM
 * with one writer on topic Square and one reader on Circle. Once the capture process has ended, it
 * reopens the archives written for each builtin topic and looks for the participant and both
 * endpoints. The sleeps are the only synchronization: the tool must have joined before the
 * endpoints appear, and discovery must have reached it before it is stopped.
 */
package com.lornevex.tools.sample_archive.apps;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.apps.cli.BaseDdsSampleArchiveApp;
import com.lornevex.tools.sample_archive.apps.discovery.SarDiscoveryCapture;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SarDiscoveryCapture in a process of its own records a participant of this one with its writer and reader. */
class SarDiscoveryCaptureTest {

    /**
     * Differs from the domains 57, 223 and 226 used by TopicCaptureAndPublishTest, so the traffic
     * of the two tests stays apart.
     */
    private static final int DOMAIN = 58;

    @TempDir
    Path dir;

    @Test
    void recordsParticipantAndEndpointsInArchivesThatOpenAgain() throws Exception {
        Process discovery = TestArchives.start(SarDiscoveryCapture.class, dir.toFile(),
            "-domainId", "" + DOMAIN, "-outputDir", dir.toString());
        BaseDdsSampleArchiveApp app = new BaseDdsSampleArchiveApp();
        try {
            Thread.sleep(2000);
            DomainParticipant participant = app.findOrMakeParticipant(DOMAIN);
            app.createDynamicDataWriter(participant, "Square", "Shape", TestArchives.SHAPE);
            app.createDynamicDataReader(participant, "Circle", "Shape", TestArchives.SHAPE);
            Thread.sleep(4000);
        } finally {
            // The archives are read only after the capture process has ended; waitFor returns
            // false, failing the assertion, if it is still running after 20 s.
            discovery.destroy();
            assertTrue(discovery.waitFor(20, TimeUnit.SECONDS));
            app.leaveDomain(DOMAIN);
        }

        List<SampleArchiveRecord<ParticipantBuiltinTopicData>> participants = read("DCPSParticipant");
        // The participant from findOrMakeParticipant is expected to carry the name
        // BaseDdsSampleArchiveApp; the whole list is printed on failure.
        assertTrue(participants.stream().anyMatch(r -> "BaseDdsSampleArchiveApp".equals(
            r.getSample().get().participant_name.name)), participants.toString());
        List<SampleArchiveRecord<PublicationBuiltinTopicData>> writers = read("DCPSPublication");
        assertTrue(writers.stream().anyMatch(r -> "Square".equals(r.getSample().get().topic_name)), writers.toString());
        List<SampleArchiveRecord<SubscriptionBuiltinTopicData>> readers = read("DCPSSubscription");
        assertTrue(readers.stream().anyMatch(r -> "Circle".equals(r.getSample().get().topic_name)), readers.toString());
    }

    private <T> List<SampleArchiveRecord<T>> read(String builtinTopic) throws Exception {
        // Archive names follow domain-<id>_<builtin topic>.zip, e.g.
        // domain-58_DCPSPublication.zip; T is taken unchecked from the caller's assignment.
        return TestArchives.read(new File(dir.toFile(), "domain-" + DOMAIN + "_" + builtinTopic + ".zip"));
    }
}
