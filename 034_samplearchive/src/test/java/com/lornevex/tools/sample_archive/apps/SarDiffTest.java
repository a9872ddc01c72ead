/*
 * Checks that SarDiff, run in this JVM through picocli, finds exactly one differing record between
 * two archives from TestArchives. It must report that record once, and give the total, in the
 * differences.txt it writes to the output directory.
 */
package com.lornevex.tools.sample_archive.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.tools.sample_archive.apps.diff.SarDiff;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import picocli.CommandLine;

class SarDiffTest {

    @TempDir
    Path dir;

    @Test
    void reportsExactlyTheChangedRecord() throws Exception {
        File left = TestArchives.write(dir.resolve("left.zip").toFile(), 0, 0);
        // xDelta 5 shifts only record 3, whose x becomes 35 against 30 in the left archive; all
        // other records are equal.
        File right = TestArchives.write(dir.resolve("right.zip").toFile(), 0, 5);

        assertEquals(0, new CommandLine(new SarDiff()).execute("-outputDir", dir.toString(), left.getPath(), right.getPath()));

        String report = Files.readString(dir.resolve("differences.txt"));
        assertTrue(report.contains("Sample #3\n[x: 30, 35]"), report);
        assertTrue(report.contains("Total differences found: 1"), report);
        // Splitting on "[x: " gives n + 1 parts for n occurrences, so this requires exactly one
        // reported x difference.
        assertEquals(1, report.split("\\[x: ").length - 1, report);
    }
}
