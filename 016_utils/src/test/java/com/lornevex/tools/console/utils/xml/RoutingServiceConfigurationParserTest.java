/*
 * Checks that stripping internal properties removes the dds.sys_info entries from a property list
 * but keeps the user entries in the same list.
 */
package com.lornevex.tools.console.utils.xml;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RoutingServiceConfigurationParserTest {

    @Test
    void stripsOnlyTheInternalPropertiesOfAMixedList(@TempDir Path dir) throws Exception {
        // One list mixes an internal entry with a user entry, so the test fails whether the whole
        // list is dropped or left untouched.
        String xml = "<dds xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><participant_qos><property><value>"
                + "<element><name>dds.sys_info.hostname</name><value>host</value></element>"
                + "<element><name>user.tag</name><value>left</value></element>"
                + "</value></property></participant_qos></dds>";
        RoutingServiceConfigurationParser parser =
                new RoutingServiceConfigurationParser(xml, "router", BigInteger.ONE, "7.0.0");
        parser.stripInternalProperties();
        // The assertions read the written file, so they check what was saved to disk.
        Path out = parser.updateCatalogEntryAndWriteFile(dir.resolve("out.xml").toFile()).toPath();
        assertTrue(Files.readString(out).contains("user.tag"));
        assertFalse(Files.readString(out).contains("dds.sys_info."));
    }
}
