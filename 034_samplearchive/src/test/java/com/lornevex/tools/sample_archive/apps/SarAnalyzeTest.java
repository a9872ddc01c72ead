/*
 * Runs the SarAnalyze command through picocli and checks its exit code and output files. The first
 * test reads the JSON latency and throughput time series and the instance handle table written for
 * an archive from TestArchives. The second test writes a one-sample archive of a type with no key
 * fields and checks only that the analysis succeeds.
 */
package com.lornevex.tools.sample_archive.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.sample_archive.SampleArchiveWriter;
import com.lornevex.tools.sample_archive.SampleArchiveWriterBuilder;
import com.lornevex.tools.sample_archive.apps.analysis.SarAnalyze;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import picocli.CommandLine;

class SarAnalyzeTest {

    @TempDir
    Path dir;

    @Test
    void writesLatencyAndThroughputOfKnownTimestamps() throws Exception {
        File archive = TestArchives.write(dir.resolve("run.zip").toFile(), 0, 0);
        // Each run gets a fresh output directory; createDirectory fails if the directory already
        // exists.
        File out = Files.createDirectory(dir.resolve("out")).toFile();

        // picocli's execute returns the exit code instead of throwing, so a failure shows up here
        // as a nonzero value.
        assertEquals(0, new CommandLine(new SarAnalyze()).execute("-outputDir", out.getPath(), archive.getPath()));

        // one writer: six samples, each received 2 ms after it was sent
        JsonNode latency = read(out, "latency-by-writer.json").get("timeSeries");
        assertEquals(1, latency.size());
        JsonNode values = latency.elements().next().get("values");
        assertEquals(6, values.size());
        // 0.002 is the 2 ms latency in seconds, checked with a tolerance of 1e-6.
        values.forEach(v -> assertEquals(0.002, v.get("value").asDouble(), 1e-6));

        // two samples of 12 CDR bytes in each of the three one-second buckets
        JsonNode throughput = read(out, "topic-throughput.json").get("timeSeries");
        JsonNode samples = throughput.get("throughput-in-samples").get("values");
        assertEquals(3, samples.size());
        samples.forEach(v -> assertEquals(2.0, v.get("value").asDouble()));
        // 24.0 is two samples times 12 bytes in each bucket.
        throughput.get("throughput-in-bytes").get("values").forEach(v -> assertEquals(24.0, v.get("value").asDouble()));

        String table = Files.readString(new File(out, "instanceHandleTable.txt").toPath());
        // Each instance is listed by its key value, id 0 and id 1; the table text serves as the
        // failure message.
        assertTrue(table.contains("{fields={id=0}}") && table.contains("{fields={id=1}}"), table);
    }

    @Test
    void analysesATypeWithoutKeyFields() throws Exception {
        TypeCode ping = TypeCodeFactory.get_instance().create_struct_tc("Ping", new StructMember[] {
            new StructMember("value", false, (short) -1, false, TypeCode.TC_LONG) });
        File archive = dir.resolve("ping.zip").toFile();
        try (SampleArchiveWriter<DynamicData> writer = SampleArchiveWriterBuilder.newInstance()
                .fileOrDirectory(archive).domainId(0).topicName("PingTopic").typeCode(ping).build()) {
            SampleInfo info = new SampleInfo();
            // valid_data marks the sample as carrying data, and the instance handle is set
            // explicitly instead of being left at the SampleInfo default.
            info.valid_data = true;
            info.instance_handle = new InstanceHandle_t(new byte[16]);
            writer.writeSample(new DynamicData(ping, DynamicData.PROPERTY_DEFAULT), info);
        }
        File out = Files.createDirectory(dir.resolve("out")).toFile();

        // For the keyless type, only the exit code is checked.
        assertEquals(0, new CommandLine(new SarAnalyze()).execute("-outputDir", out.getPath(), archive.getPath()));
    }

    private static JsonNode read(File dir, String name) throws Exception {
        return new ObjectMapper().readTree(new File(dir, name));
    }
}
