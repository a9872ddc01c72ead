package com.lornevex.tools.sample_archive.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lornevex.tools.sample_archive.apps.convert.SarConvert;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import picocli.CommandLine;

class SarConvertTest {

    @TempDir
    Path dir;

    @Test
    void convertsCdrArchiveToJsonAndIdl() throws Exception {
        File cdr = TestArchives.write(dir.resolve("run.zip").toFile(), 0, 0);

        assertEquals(0, new CommandLine(new SarConvert()).execute("-format", "JSON", cdr.getPath()));
        try (ZipFile json = new ZipFile(dir.resolve("run_json.zip").toFile())) {
            JsonNode record = new ObjectMapper().readTree(
                json.getInputStream(json.getEntry("d-0/Square/sr000000000003.json"))).get("record");
            assertEquals(30, record.get("sample").get("x").asInt());
            assertEquals(1, record.get("sample").get("id").asInt());
            assertEquals(101, record.get("info").get("source_timestamp").get("sec").asInt());
            assertEquals(500000000, record.get("info").get("source_timestamp").get("nanosec").asInt());
        }

        assertEquals(0, new CommandLine(new SarConvert()).execute("-format", "IDL", cdr.getPath()));
        String idl = Files.readString(dir.resolve("run.idl"));
        assertTrue(idl.contains("struct Shape"), idl);
        assertTrue(idl.contains("long x;"), idl);
    }
}
