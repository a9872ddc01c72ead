package com.lornevex.tools.dds.utils;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;

import java.nio.ByteBuffer;

/**
 * Stores the SampleInfo fields the console uses into a ByteBuffer in a fixed-size layout, and
 * restores them, so SampleInfos can be kept in fixed-width history records.
 */
public class ByteBufferUtils {

    private static final int TIME_SIZE = Long.BYTES + Integer.BYTES;
    private static final int HANDLE_SIZE = InstanceHandle_t.MAX_LENGTH + Integer.BYTES + 1;
    private static final int SEQUENCE_NUMBER_SIZE = Integer.BYTES + Long.BYTES;

    private ByteBufferUtils() {
    }

    /**
     * @return the number of bytes {@link #store(ByteBuffer, SampleInfo)} writes
     */
    public static int getSampleInfoMaxSerializedSize() {
        return 8 * Integer.BYTES + 1 + 2 * TIME_SIZE + 2 * HANDLE_SIZE + 2 * SEQUENCE_NUMBER_SIZE;
    }

    public static void store(ByteBuffer buffer, SampleInfo info) {
        buffer.putInt(info.sample_state);
        buffer.putInt(info.view_state);
        buffer.putInt(info.instance_state);
        buffer.putInt(info.disposed_generation_count);
        buffer.putInt(info.no_writers_generation_count);
        buffer.putInt(info.sample_rank);
        buffer.putInt(info.generation_rank);
        buffer.putInt(info.absolute_generation_rank);
        buffer.put((byte) (info.valid_data ? 1 : 0));
        store(buffer, info.source_timestamp);
        store(buffer, info.reception_timestamp);
        store(buffer, info.instance_handle);
        store(buffer, info.publication_handle);
        store(buffer, info.publication_sequence_number);
        store(buffer, info.reception_sequence_number);
    }

    public static void restore(ByteBuffer buffer, SampleInfo info) {
        info.sample_state = buffer.getInt();
        info.view_state = buffer.getInt();
        info.instance_state = buffer.getInt();
        info.disposed_generation_count = buffer.getInt();
        info.no_writers_generation_count = buffer.getInt();
        info.sample_rank = buffer.getInt();
        info.generation_rank = buffer.getInt();
        info.absolute_generation_rank = buffer.getInt();
        info.valid_data = buffer.get() != 0;
        restore(buffer, info.source_timestamp);
        restore(buffer, info.reception_timestamp);
        restore(buffer, info.instance_handle);
        restore(buffer, info.publication_handle);
        restore(buffer, info.publication_sequence_number);
        restore(buffer, info.reception_sequence_number);
    }

    private static void store(ByteBuffer buffer, Time_t time) {
        buffer.putLong(time.sec);
        buffer.putInt(time.nanosec);
    }

    private static void restore(ByteBuffer buffer, Time_t time) {
        time.sec = buffer.getLong();
        time.nanosec = buffer.getInt();
    }

    private static void store(ByteBuffer buffer, InstanceHandle_t handle) {
        byte[] values = new byte[InstanceHandle_t.MAX_LENGTH];
        byte[] current = handle.get_values_as_byte_arrayI();
        System.arraycopy(current, 0, values, 0, Math.min(values.length, current.length));
        buffer.put(values);
        buffer.putInt(handle.get_lengthI());
        buffer.put((byte) handle.get_is_validI());
    }

    private static void restore(ByteBuffer buffer, InstanceHandle_t handle) {
        byte[] values = new byte[InstanceHandle_t.MAX_LENGTH];
        buffer.get(values);
        int length = buffer.getInt();
        handle.set_valuesI(values, length);
        handle.set_is_validI(buffer.get() != 0);
    }

    private static void store(ByteBuffer buffer, SequenceNumber_t sn) {
        buffer.putInt(sn.high);
        buffer.putLong(sn.low);
    }

    private static void restore(ByteBuffer buffer, SequenceNumber_t sn) {
        sn.high = buffer.getInt();
        sn.low = buffer.getLong();
    }
}
