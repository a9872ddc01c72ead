/*
 * Checks how Partitions matches by name and wildcard, treats an empty name list as the default
 * partition, and formats its names and writes them into a StringSeq. Every instance is built
 * through of(), which always uses the PUBLISHER_SUBSCRIBER kind.
 */
package com.lornevex.tools.dds.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.tools.console.utils.StringUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

class PartitionsTest {

    private static Partitions of(String... names) {
        return new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER, List.of(names));
    }

    @Test
    void matchesByNameWildcardAndDefaultPartition() {
        assertTrue(of("A", "B").matches(of("B")));
        assertTrue(of("sensors/*").matches(of("sensors/left")));
        // One matching pair among all the names is enough: x? matches xz, whose second character
        // fills the ?, although y matches nothing.
        assertTrue(of("x?").matches(of("y", "xz")));
        assertFalse(of("A").matches(of("C")));
        // two patterns never match each other
        assertFalse(of("*").matches(of("*")));
        // no names means the default (empty) partition
        assertTrue(of().matches(of("")));
        assertFalse(of().matches(of("A")));
    }

    @Test
    void patternEndingInOpenBracketTakesTheBracketLiterally() {
        // The unclosed [ is taken as a literal character, so the pattern only matches the exact
        // name sensors/[.
        assertFalse(of("sensors/[").matches(of("sensors/x")));
    }

    @Test
    void formatsAndWritesNames() {
        // The repeated A appears once and the empty name shows as {empty}, and writeTo replaces
        // the sequence's earlier element old instead of appending to it.
        Partitions partitions = of("A", "", "A");
        assertEquals("A,{empty}", StringUtils.partitionsToString(partitions));

        StringSeq seq = new StringSeq();
        seq.add("old");
        partitions.writeTo(seq);
        assertEquals(List.of("A", ""), List.copyOf(seq));
    }
}
