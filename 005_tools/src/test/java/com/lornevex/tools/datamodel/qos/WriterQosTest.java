/*
 * Checks that the default locator filter QoS of a WriterQos has a single field, named Filter Name.
 */
package com.lornevex.tools.datamodel.qos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WriterQosTest {

    @Test
    void defaultLocatorFilterHoldsOnlyTheFilterName() {
        Qos locatorFilter = new WriterQos().getQos()[WriterQos.LOCATORFILTERQOS];
        assertEquals(1, locatorFilter.getField().length);
        assertEquals("Filter Name", locatorFilter.getField(0).getName());
    }
}
