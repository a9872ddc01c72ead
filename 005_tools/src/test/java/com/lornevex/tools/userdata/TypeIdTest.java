/*
 * Checks that TypeIds built from two different names are not equal.
 */
package com.lornevex.tools.userdata;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class TypeIdTest {

    @Test
    void differentNamesGiveDifferentIds() {
        assertFalse(new TypeId("Type89154").equals(new TypeId("Type389956")));
    }
}
