/*
 * Tests partition pattern matching with a trailing '[' and a round trip of a string sequence whose
 * item holds a semicolon.
 */
package com.lornevex.tools.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.infrastructure.StringSeq;

import java.util.List;

import org.junit.jupiter.api.Test;

class StringUtilitiesTest {

    @Test
    void patternEndingInOpenBracketMatchesTheBracketLiterally() {
        // an unterminated range in a partition pattern stands for a plain '['
        assertTrue(StringUtilities.fnmatch("data[", "data["));
        assertTrue(StringUtilities.fnmatch("data[!", "data[!"));
        // The '*' can take _x, but the literal '[' after it has nothing left to match, so the
        // result is false.
        assertFalse(StringUtilities.matchPattern("data*[", "data_x"));
    }

    @Test
    void itemWithASemicolonSurvivesASequenceRoundTrip() {
        String text = StringUtilities.serializeStringSeq(new StringSeq(List.of("a;b", "c")));
        assertEquals(List.of("a;b", "c"), List.copyOf(StringUtilities.deserializeStringSeq(text)));
        // The array reader, splitting on ';', must also keep a;b whole.
        assertArrayEquals(new String[] {"a;b", "c"}, StringUtilities.deserializeArrayOfStrings(text, ';'));
    }
}
