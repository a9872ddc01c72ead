/*
 * Checks that a LogMessage survives a round trip through its type support: fields are set, the
 * sample is written to a byte buffer, read back into a fresh object and compared.
 */
package com.lornevex.dl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LogMessageTypeSupportTest {

    @Test
    void sampleWrittenThroughTheTypeSupportReadsBackEqual() {
        LogMessage sample = (LogMessage) LogMessage.create();
        sample.hostAndAppId.rtps_host_id = 0x0A000001;
        sample.hostAndAppId.rtps_app_id = 42;
        sample.level = 3;
        sample.category = "DISCOVERY";
        sample.message = "participant matched";
        sample.messageId = 9000000001L;

        byte[] buffer = new byte[8192];
        // The returned length, not the buffer size, bounds what deserialization reads.
        long length = LogMessageTypeSupport.get_instance().serialize_to_cdr_buffer(buffer, buffer.length, sample);
        LogMessage back = (LogMessage) LogMessage.create();
        LogMessageTypeSupport.get_instance().deserialize_from_cdr_buffer(back, buffer, length);

        assertEquals(sample, back);
    }
}
