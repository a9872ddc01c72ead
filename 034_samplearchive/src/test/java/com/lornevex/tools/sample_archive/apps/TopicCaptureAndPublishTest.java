/*
 * Exercises SarTopicCapture in a child JVM against SarTopicPublisher run in this one, each test on
 * a domain of its own. The tests rely on timing: the capture tool gets 2 s to join, the publisher
 * waits a further 4 s before replaying, and each capture process must end within 20 s. They cover
 * a non-interactive run stopped by destroy, an interactive run ended by closing its input, and one
 * told to join its domain again before quitting.
 */
package com.lornevex.tools.sample_archive.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.apps.capture.SarTopicCapture;
import com.lornevex.tools.sample_archive.apps.publish.SarTopicPublisher;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import picocli.CommandLine;

/** SarTopicCapture in a process of its own records what SarTopicPublisher replays in this one (DDS stand-in). */
class TopicCaptureAndPublishTest {

    private static final int DOMAIN = 57;

    @TempDir
    Path dir;

    @Test
    void captureRecordsTheReplayedSamplesInOrder() throws Exception {
        File archive = TestArchives.write(dir.resolve("run.zip").toFile(), DOMAIN, 0);
        Process capture = TestArchives.start(SarTopicCapture.class, dir.toFile(),
            "-notInteractive", "-domainId", "" + DOMAIN, "-outputDir", dir.toString());
        try {
            Thread.sleep(2000);
            // -initialDelay 4000 holds the replay back a further 4 s after the 2 s sleep; the
            // publisher must exit with code 0.
            assertEquals(0, new CommandLine(new SarTopicPublisher()).execute("-initialDelay", "4000", archive.getPath()));
        } finally {
            capture.destroy(); // SIGTERM: the tool closes its archive and renames it to .zip
            assertTrue(capture.waitFor(20, TimeUnit.SECONDS));
        }

        List<SampleArchiveRecord<DynamicData>> sent = TestArchives.read(archive);
        // The capture archive name comes from domain and topic: domain-57_Square.zip.
        List<SampleArchiveRecord<DynamicData>> captured = TestArchives.read(new File(dir.toFile(), "domain-" + DOMAIN + "_Square.zip"));
        // More captured records than sent are tolerated, but the first sent.size() must equal the
        // sent samples one by one, in order.
        assertTrue(captured.size() >= sent.size(), "captured " + captured.size());
        for (int i = 0; i < sent.size(); i++) {
            assertEquals(sent.get(i).getSample(), captured.get(i).getSample(), "record " + i);
        }
    }

    @Test
    void interactiveCaptureEndsAtEndOfInputAsOnQuit() throws Exception {
        Process capture = TestArchives.start(SarTopicCapture.class, dir.toFile(),
            "-domainId", "223", "-outputDir", dir.toString());
        // Closing the child's standard input gives it end of input with no command typed; it must
        // then exit within 20 s with status 0.
        capture.getOutputStream().close();
        assertTrue(capture.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, capture.exitValue());
    }

    @Test
    void joiningACapturedDomainAgainKeepsWhatWasCaptured() throws Exception {
        File archive = TestArchives.write(dir.resolve("run.zip").toFile(), 226, 0);
        Process capture = TestArchives.start(SarTopicCapture.class, dir.toFile(),
            "-domainId", "226", "-outputDir", dir.toString());
        // OutputStreamWriter buffers, so only the close at the end of this block flushes the
        // commands to the child, and it also closes the child's input.
        try (Writer shell = new OutputStreamWriter(capture.getOutputStream())) {
            Thread.sleep(2000);
            assertEquals(0, new CommandLine(new SarTopicPublisher()).execute("-initialDelay", "4000", archive.getPath()));
            // The tool rejoins domain 226 while already capturing it, then quits; the archive must
            // still hold at least the six samples that write produced.
            shell.write("join 226\nquit\n");
        }
        assertTrue(capture.waitFor(20, TimeUnit.SECONDS));

        int captured = TestArchives.read(new File(dir.toFile(), "domain-226_Square.zip")).size();
        assertTrue(captured >= 6, "captured " + captured);
    }
}
