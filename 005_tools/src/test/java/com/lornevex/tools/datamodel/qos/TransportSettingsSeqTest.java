/*
 * Tests the text form of transport settings sequences: unicast entries written as
 * (transports;port) inside brackets and read back, and multicast text that the reader must walk to
 * the end.
 */
package com.lornevex.tools.datamodel.qos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

class TransportSettingsSeqTest {

    @Test
    void unicastSettingsReadBackEveryEntry() {
        TransportUnicastSettingsSeq seq = new TransportUnicastSettingsSeq();
        seq.add(new TransportUnicastSettings(new StringSeq(List.of("udpv4", "shmem")), 7410));
        seq.add(new TransportUnicastSettings(new StringSeq(List.of("udpv4")), 7411));
        String text = seq.serialize();
        // Transports inside one entry are joined by commas, and the port follows a ';'.
        assertEquals("[(udpv4,shmem;7410)(udpv4;7411)]", text);

        // The five-second preemptive timeout turns a read that never ends into a failure instead
        // of a hung run.
        TransportUnicastSettingsSeq read = assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> TransportUnicastSettingsSeq.deserialize(text));
        assertEquals(2, read.seq.size());
        assertEquals(List.of("udpv4", "shmem"), List.of(read.seq.get(0).transports.toArray()));
        assertEquals(7410, read.seq.get(0).receive_port);
        assertEquals(List.of("udpv4"), List.of(read.seq.get(1).transports.toArray()));
        assertEquals(7411, read.seq.get(1).receive_port);
    }

    @Test
    void multicastSettingsWithSeveralEntriesAreWalkedToTheEnd() {
        // Only completion and a non-null result are checked; each multicast entry adds an address
        // after the port.
        assertNotNull(assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> TransportMulticastSettingsSeq.deserialize("[(udpv4;7400;/239.255.0.1)(udpv4;7401;/239.255.0.2)]")));
    }
}
