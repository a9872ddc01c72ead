/*
 * Round-trips one admin message through the type support's byte-array calls. It sets the nested
 * destination, a message id, and the configure branch of msg, chosen by its _d discriminator, with
 * that branch's config fields. It then writes the sample into a 64 KiB array, reads it back into a
 * fresh sample and expects the two to be equal.
 */
package com.lornevex.tools.services.recorder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RTIRecorderAdminMessageTypeSupportTest {

    @Test
    void sampleWrittenThroughTheTypeSupportReadsBackEqual() {
        RTIRecorderAdminMessage sample = (RTIRecorderAdminMessage) RTIRecorderAdminMessage.create();
        sample.destination_mask = 1;
        sample.destination.host_id = 7;
        sample.destination.app_id = 8;
        sample.msg_id = 5;
        sample.msg._d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE;
        sample.msg.config.config_name = "default";
        sample.msg.config.final_config = true;

        byte[] buffer = new byte[65536];
        // The returned byte count is what bounds the read below.
        long length = RTIRecorderAdminMessageTypeSupport.get_instance().serialize_to_cdr_buffer(buffer, buffer.length, sample);
        RTIRecorderAdminMessage back = (RTIRecorderAdminMessage) RTIRecorderAdminMessage.create();
        RTIRecorderAdminMessageTypeSupport.get_instance().deserialize_from_cdr_buffer(back, buffer, length);

        assertEquals(sample, back);
    }
}
