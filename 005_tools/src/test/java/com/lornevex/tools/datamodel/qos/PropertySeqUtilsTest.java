/*
 * Checks that a property string with three Property_t entries parses into three properties in
 * order, each with its own name and value.
 */
package com.lornevex.tools.datamodel.qos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;

import org.junit.jupiter.api.Test;

class PropertySeqUtilsTest {

    @Test
    void everyPropertyOfThreeKeepsItsName() {
        // Entries are separated by ';' with none after the last, so the final entry ends at the
        // end of the string.
        PropertySeq seq = PropertySeqUtils.deserializePropertyString(
                "Property_t[name=first, value=1, propagate=true];"
                + "Property_t[name=second, value=2, propagate=false];"
                + "Property_t[name=third, value=3, propagate=false]");
        assertEquals(3, seq.size());
        String[] names = {"first", "second", "third"};
        String[] values = {"1", "2", "3"};
        for (int i = 0; i < 3; i++) {
            Property_t prop = (Property_t) seq.get(i);
            assertEquals(names[i], prop.name);
            assertEquals(values[i], prop.value);
        }
    }
}
