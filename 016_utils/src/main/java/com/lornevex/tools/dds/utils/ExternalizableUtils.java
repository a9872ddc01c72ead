package com.lornevex.tools.dds.utils;

import com.lornevex.dds.subscription.SampleInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

/**
 * Externalizable form of a SampleInfo, filled in place on read. It is the fixed-width record of
 * ByteBufferUtils, so both stay in step field for field.
 */
public final class ExternalizableUtils {

    private ExternalizableUtils() {
    }

    public static void writeExternal(ObjectOutput out, SampleInfo info) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(ByteBufferUtils.getSampleInfoMaxSerializedSize());
        ByteBufferUtils.store(buffer, info);
        out.write(buffer.array());
    }

    /**
     * @throws java.io.EOFException when the stream ends before a whole record was read
     */
    public static void readExternal(ObjectInput in, SampleInfo info) throws IOException {
        byte[] record = new byte[ByteBufferUtils.getSampleInfoMaxSerializedSize()];
        in.readFully(record);
        ByteBufferUtils.restore(ByteBuffer.wrap(record), info);
    }
}
