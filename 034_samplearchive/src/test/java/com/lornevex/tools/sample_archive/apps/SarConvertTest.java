/*
 * Runs the SarConvert command through picocli on archives from TestArchives. The first test
 * converts one archive to JSON and to IDL and checks values in the files written next to it. The
 * second test converts two archives one at a time, then both in one run on one thread, and
 * requires the record entries of the two runs to match byte for byte.
 */
package com.lornevex.tools.sample_archive.apps;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lornevex.tools.sample_archive.apps.convert.SarConvert;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import picocli.CommandLine;

class SarConvertTest {

    @TempDir
    Path dir;

    @Test
    void convertsCdrArchiveToJsonAndIdl() throws Exception {
        File cdr = TestArchives.write(dir.resolve("run.zip").toFile(), 0, 0);

        // With no -outputFile, the JSON archive is written beside the input as run_json.zip, which
        // the next line opens.
        assertEquals(0, new CommandLine(new SarConvert()).execute("-format", "JSON", cdr.getPath()));
        try (ZipFile json = new ZipFile(dir.resolve("run_json.zip").toFile())) {
            JsonNode record = new ObjectMapper().readTree(
                json.getInputStream(json.getEntry("d-0/Square/sr000000000003.json"))).get("record");
            assertEquals(30, record.get("sample").get("x").asInt());
            assertEquals(1, record.get("sample").get("id").asInt());
            assertEquals(101, record.get("info").get("source_timestamp").get("sec").asInt());
            assertEquals(500000000, record.get("info").get("source_timestamp").get("nanosec").asInt());
        }

        // The IDL run writes run.idl beside the input, holding the Shape struct definition.
        assertEquals(0, new CommandLine(new SarConvert()).execute("-format", "IDL", cdr.getPath()));
        String idl = Files.readString(dir.resolve("run.idl"));
        assertTrue(idl.contains("struct Shape"), idl);
        assertTrue(idl.contains("long x;"), idl);
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void convertsSeveralArchivesAtOnceAsEachAlone() throws Exception {
        File a = TestArchives.write(dir.resolve("a.zip").toFile(), 0, 0, 1000);
        File b = TestArchives.write(dir.resolve("b.zip").toFile(), 1, 5, 1000);

        for (File in : new File[] {a, b}) {
            // Each archive is first converted alone to CDR to serve as the reference output.
            assertEquals(0, new CommandLine(new SarConvert()).execute("-format", "CDR",
                "-outputFile", dir.resolve("alone-" + in.getName()).toString(), in.getPath()));
        }
        AppInf.INSTANCE.close(); // the pool is made again, with one thread for the two archives
        // The two -outputFile options pair with the two inputs in order: a goes to both-a.zip and
        // b goes to both-b.zip.
        assertEquals(0, new CommandLine(new SarConvert()).execute("-format", "CDR", "-threads", "1",
            "-outputFile", dir.resolve("both-a.zip").toString(), "-outputFile", dir.resolve("both-b.zip").toString(),
            a.getPath(), b.getPath()));

        for (String name : new String[] {"a.zip", "b.zip"}) {
            try (ZipFile alone = new ZipFile(dir.resolve("alone-" + name).toFile());
                 ZipFile both = new ZipFile(dir.resolve("both-" + name).toFile())) {
                int records = 0;
                for (ZipEntry entry : Collections.list(alone.entries())) {
                    // Only entries with /sr in their name are records and are compared; the other
                    // entries are skipped.
                    if (entry.getName().contains("/sr")) {
                        records++;
                        assertArrayEquals(alone.getInputStream(entry).readAllBytes(),
                            both.getInputStream(both.getEntry(entry.getName())).readAllBytes(), entry.getName());
                    }
                }
                // Both inputs were written with 1000 as the last argument, and each output must
                // hold 1000 record entries.
                assertEquals(1000, records);
            }
        }
    }
}
