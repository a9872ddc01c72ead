/*
 * Round-trips one BatchQosPolicy with non-default fields through its type plugin's byte-buffer
 * serialization and expects the copy read back to equal the original.
 */
package CyneVo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BatchQosPolicyTypeSupportTest {

    @Test
    void sampleWrittenThroughTheTypeSupportReadsBackEqual() {
        BatchQosPolicy sample = (BatchQosPolicy) BatchQosPolicy.create();
        sample.enable = true;
        sample.max_data_bytes = 1024;
        sample.max_samples = 16;
        sample.max_flush_delay.sec = 1;
        sample.max_flush_delay.nanosec = 500;
        sample.thread_safe_write = true;

        byte[] buffer = new byte[1024];
        // The returned length, not the 1024-byte buffer size, bounds what is read back.
        long length = BatchQosPolicyTypeSupport.get_instance().serialize_to_cdr_buffer(buffer, buffer.length, sample);
        BatchQosPolicy back = (BatchQosPolicy) BatchQosPolicy.create();
        BatchQosPolicyTypeSupport.get_instance().deserialize_from_cdr_buffer(back, buffer, length);

        assertEquals(sample, back);
    }
}
