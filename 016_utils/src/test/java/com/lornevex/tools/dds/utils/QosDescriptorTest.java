/*
 * Loads an inline QoS library into QosUtils, checks the index of libraries and profiles it then
 * reports, and switches a QosDescriptor between two of those profiles. The profiles are made
 * available before any lookup. The descriptor's reader reliability then shows which profile it
 * last took, including after a failed switch.
 */
package com.lornevex.tools.dds.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.tools.console.utils.QosLibraries;
import com.lornevex.tools.console.utils.QosProfileNotAvailableException;
import com.lornevex.tools.console.utils.QosUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class QosDescriptorTest {

    /**
     * One library, TestLib, with two profiles that differ only in datareader reliability, so the
     * reliability kind alone tells which profile the descriptor holds.
     */
    private static final String PROFILES = "<dds><qos_library name=\"TestLib\">"
            + "<qos_profile name=\"Reliable\"><datareader_qos><reliability>"
            + "<kind>RELIABLE_RELIABILITY_QOS</kind></reliability></datareader_qos></qos_profile>"
            + "<qos_profile name=\"BestEffort\"><datareader_qos><reliability>"
            + "<kind>BEST_EFFORT_RELIABILITY_QOS</kind></reliability></datareader_qos></qos_profile>"
            + "</qos_library></dds>";

    @Test
    void looksUpProfilesThroughQosUtils() throws Exception {
        assertTrue(QosUtils.makeQosAvailable(new ByteArrayInputStream(PROFILES.getBytes(StandardCharsets.UTF_8))));

        // The returned index answers contains(library, profile) and, through getAsList, names each
        // entry as library::profile.
        QosLibraries libraries = QosUtils.getCurrentlyAvailableQosLibraries(true);
        assertTrue(libraries.contains("TestLib", "Reliable"));
        assertFalse(libraries.contains("TestLib", "Missing"));
        assertTrue(libraries.getAsList().contains("TestLib::BestEffort"));

        QosDescriptor descriptor = new QosDescriptor("Square");
        descriptor.setQosLibraryAndProfileName("TestLib", "BestEffort");
        assertEquals(ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS, descriptor.getDataReaderQos().reliability.kind);
        descriptor.setQosLibraryAndProfileName("TestLib", "Reliable");
        assertEquals(ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS, descriptor.getDataReaderQos().reliability.kind);

        // A missing profile throws and leaves the descriptor on the last profile that loaded,
        // Reliable, as the next assertion checks.
        assertThrows(QosProfileNotAvailableException.class,
                () -> descriptor.setQosLibraryAndProfileName("TestLib", "Missing"));
        assertEquals("Reliable", descriptor.getQosProfileName());
    }
}
