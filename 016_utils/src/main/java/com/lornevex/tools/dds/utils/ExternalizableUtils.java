package com.lornevex.tools.dds.utils;

import com.lornevex.dds.subscription.SampleInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

/**
 * Writes and reads a SampleInfo through Externalizable streams, in the fixed layout of
 * {@link ByteBufferUtils}.
 */
public class ExternalizableUtils {

    private ExternalizableUtils() {
    }

    public static void writeExternal(ObjectOutput out, SampleInfo info) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(ByteBufferUtils.getSampleInfoMaxSerializedSize());
        ByteBufferUtils.store(buffer, info);
        out.write(buffer.array());
    }

    public static void readExternal(ObjectInput in, SampleInfo info) throws IOException {
        byte[] bytes = new byte[ByteBufferUtils.getSampleInfoMaxSerializedSize()];
        in.readFully(bytes);
        ByteBufferUtils.restore(ByteBuffer.wrap(bytes), info);
    }
}
