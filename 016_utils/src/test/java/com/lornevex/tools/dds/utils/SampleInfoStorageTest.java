/*
 * Checks that a SampleInfo survives two stored forms: the fixed-size buffer record of
 * ByteBufferUtils and the object-stream form of ExternalizableUtils. assertSameInfo compares a
 * chosen set of fields: the timestamp, the instance handle bytes and nil flag, the validity flag,
 * and parts of the sequence numbers and virtual GUID. Only those fields are covered.
 */
package com.lornevex.tools.dds.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lornevex.dds.subscription.SampleInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class SampleInfoStorageTest {

    private static void assertSameInfo(SampleInfo expected, SampleInfo actual) {
        assertEquals(expected.source_timestamp.sec, actual.source_timestamp.sec);
        assertEquals(expected.source_timestamp.nanosec, actual.source_timestamp.nanosec);
        // Comparing the handle's bytes and its is_nil flag separately catches a handle restored
        // with the right bytes but the wrong nil state.
        assertArrayEquals(expected.instance_handle.get_values_as_byte_arrayI(),
                actual.instance_handle.get_values_as_byte_arrayI());
        assertEquals(expected.instance_handle.is_nil(), actual.instance_handle.is_nil());
        assertEquals(expected.valid_data, actual.valid_data);
        assertEquals(expected.publication_sequence_number.low, actual.publication_sequence_number.low);
        assertArrayEquals(expected.original_publication_virtual_guid.value,
                actual.original_publication_virtual_guid.value);
        assertEquals(expected.original_publication_virtual_sequence_number.high,
                actual.original_publication_virtual_sequence_number.high);
    }

    @Test
    void sampleInfoSurvivesBufferAndStream() throws Exception {
        SampleInfo info = new SampleInfo();
        // Five billion seconds is past Integer.MAX_VALUE, so both stored forms are checked with a
        // sec value beyond the 32-bit range.
        info.source_timestamp.sec = 5_000_000_000L;
        info.source_timestamp.nanosec = 7;
        info.instance_handle.set_valuesI(new byte[] { 1, 2, 3 }, 3);
        info.valid_data = true;
        info.publication_sequence_number.low = 42;
        info.original_publication_virtual_guid.value[15] = 9;
        info.original_publication_virtual_sequence_number.high = 3;

        // Fixed width: the historian lays records out one after another.
        ByteBuffer buffer = ByteBuffer.allocate(2 * ByteBufferUtils.getSampleInfoMaxSerializedSize());
        ByteBufferUtils.store(buffer, info);
        // store advances the position by exactly the maximum serialized size, whatever the info
        // actually needs, so record i starts at i times that size; the second record here would
        // start at getSampleInfoMaxSerializedSize().
        assertEquals(ByteBufferUtils.getSampleInfoMaxSerializedSize(), buffer.position());
        // flip sets the limit to the bytes written and the position back to zero, so restore reads
        // the record from its first byte.
        buffer.flip();
        SampleInfo restored = new SampleInfo();
        ByteBufferUtils.restore(buffer, restored);
        assertSameInfo(info, restored);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream flushes its buffered block data into bytes before
        // toByteArray copies them.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            ExternalizableUtils.writeExternal(out, info);
        }
        SampleInfo read = new SampleInfo();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            ExternalizableUtils.readExternal(in, read);
            // A second read on the same stream must end in EOFException, which shows that
            // writeExternal wrote one record and readExternal consumed all of it.
            assertThrows(EOFException.class, () -> ExternalizableUtils.readExternal(in, new SampleInfo()));
        }
        assertSameInfo(info, read);
    }
}
