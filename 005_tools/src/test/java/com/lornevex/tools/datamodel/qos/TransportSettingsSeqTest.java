package com.lornevex.tools.datamodel.qos;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class TransportSettingsSeqTest {

    @Test
    void multicastSettingsWithSeveralEntriesAreWalkedToTheEnd() {
        assertNotNull(assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> TransportMulticastSettingsSeq.deserialize("[(udpv4;7400;/239.255.0.1)(udpv4;7401;/239.255.0.2)]")));
    }
}
