package com.lornevex.tools.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StringUtilitiesTest {

    @Test
    void patternEndingInOpenBracketMatchesTheBracketLiterally() {
        // an unterminated range in a partition pattern stands for a plain '['
        assertTrue(StringUtilities.fnmatch("data[", "data["));
        assertTrue(StringUtilities.fnmatch("data[!", "data[!"));
        assertFalse(StringUtilities.matchPattern("data*[", "data_x"));
    }
}
