/*
 * Writes a SampleInfo field by field into a ByteBuffer and reads it back in the same order, with
 * private overloads for the time, handle, sequence number and GUID members. Every nested value has
 * a fixed width, so the record size is a constant sum of the sizes below, and store and restore
 * must change together.
 */
package com.lornevex.tools.dds.utils;

import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;

import java.nio.ByteBuffer;

/**
 * Fixed-width storage of a SampleInfo in a ByteBuffer (the file-backed historian keeps one record
 * after another, so every record takes exactly getSampleInfoMaxSerializedSize() bytes). restore
 * reads the fields in the order store wrote them.
 */
public final class ByteBufferUtils {

    /**
     * A long seconds field and an int nanoseconds field: 8 + 4 bytes.
     */
    private static final int TIME_SIZE = 12;
    /**
     * MAX_LENGTH value bytes, an int length and a one-byte validity flag.
     */
    private static final int HANDLE_SIZE = InstanceHandle_t.MAX_LENGTH + 4 + 1;
    /**
     * An int high part and a long low part: 4 + 8 bytes.
     */
    private static final int SEQUENCE_NUMBER_SIZE = 12;
    private static final int GUID_SIZE = 16;

    private ByteBufferUtils() {
    }

    public static int getSampleInfoMaxSerializedSize() {
        // Three state ints, source time, two handles, five count and rank ints, the valid_data
        // byte, reception time, four sequence numbers and two GUIDs; leaving out the handles that
        // is 12 + 12 + 20 + 1 + 12 + 48 + 32 = 137 bytes, plus 2 * (MAX_LENGTH + 5).
        return 3 * 4 + TIME_SIZE + 2 * HANDLE_SIZE + 5 * 4 + 1 + TIME_SIZE + 4 * SEQUENCE_NUMBER_SIZE
                + 2 * GUID_SIZE;
    }

    /**
     * The buffer needs at least getSampleInfoMaxSerializedSize() bytes remaining, or a put throws
     * BufferOverflowException; the position advances by exactly that amount.
     */
    public static void store(ByteBuffer buffer, SampleInfo info) {
        buffer.putInt(info.sample_state).putInt(info.view_state).putInt(info.instance_state);
        store(buffer, info.source_timestamp);
        store(buffer, info.instance_handle);
        store(buffer, info.publication_handle);
        buffer.putInt(info.disposed_generation_count).putInt(info.no_writers_generation_count)
                .putInt(info.sample_rank).putInt(info.generation_rank).putInt(info.absolute_generation_rank);
        buffer.put((byte) (info.valid_data ? 1 : 0));
        store(buffer, info.reception_timestamp);
        store(buffer, info.publication_sequence_number);
        store(buffer, info.reception_sequence_number);
        store(buffer, info.publication_virtual_guid);
        store(buffer, info.publication_virtual_sequence_number);
        store(buffer, info.original_publication_virtual_guid);
        store(buffer, info.original_publication_virtual_sequence_number);
    }

    /**
     * Fills the existing nested objects of info in place rather than replacing them, so they must
     * already exist.
     */
    public static void restore(ByteBuffer buffer, SampleInfo info) {
        info.sample_state = buffer.getInt();
        info.view_state = buffer.getInt();
        info.instance_state = buffer.getInt();
        restore(buffer, info.source_timestamp);
        restore(buffer, info.instance_handle);
        restore(buffer, info.publication_handle);
        info.disposed_generation_count = buffer.getInt();
        info.no_writers_generation_count = buffer.getInt();
        info.sample_rank = buffer.getInt();
        info.generation_rank = buffer.getInt();
        info.absolute_generation_rank = buffer.getInt();
        // Any nonzero byte counts as true, which matches the 1 or 0 that store writes.
        info.valid_data = buffer.get() != 0;
        restore(buffer, info.reception_timestamp);
        restore(buffer, info.publication_sequence_number);
        restore(buffer, info.reception_sequence_number);
        restore(buffer, info.publication_virtual_guid);
        restore(buffer, info.publication_virtual_sequence_number);
        restore(buffer, info.original_publication_virtual_guid);
        restore(buffer, info.original_publication_virtual_sequence_number);
    }

    private static void store(ByteBuffer buffer, Time_t time) {
        buffer.putLong(time.sec).putInt(time.nanosec);
    }

    private static void restore(ByteBuffer buffer, Time_t time) {
        time.sec = buffer.getLong();
        time.nanosec = buffer.getInt();
    }

    /** All 16 bytes, then the used length and the validity flag. */
    private static void store(ByteBuffer buffer, InstanceHandle_t handle) {
        buffer.put(handle.get_valuesI()).putInt(handle.get_lengthI()).put((byte) handle.get_is_validI());
    }

    private static void restore(ByteBuffer buffer, InstanceHandle_t handle) {
        byte[] bytes = new byte[InstanceHandle_t.MAX_LENGTH];
        buffer.get(bytes);
        // The length is read after the value bytes, in the order store wrote them; all MAX_LENGTH
        // bytes are consumed whatever length was used.
        handle.set_valuesI(bytes, buffer.getInt());
        handle.set_is_validI(buffer.get() != 0);
    }

    private static void store(ByteBuffer buffer, SequenceNumber_t sn) {
        buffer.putInt(sn.high).putLong(sn.low);
    }

    private static void restore(ByteBuffer buffer, SequenceNumber_t sn) {
        sn.high = buffer.getInt();
        sn.low = buffer.getLong();
    }

    private static void store(ByteBuffer buffer, GUID_t guid) {
        buffer.put(guid.value, 0, GUID_SIZE);
    }

    private static void restore(ByteBuffer buffer, GUID_t guid) {
        buffer.get(guid.value, 0, GUID_SIZE);
    }
}
