// Stand-in for the DDS middleware API (topics); written from the callers, not the real library.
package com.lornevex.dds.topic;

import java.util.Arrays;

/** Key of a discovered entity: its 16-byte GUID as four big-endian ints. */
public class BuiltinTopicKey_t implements java.io.Serializable, com.lornevex.dds.infrastructure.Copyable {
    private static final long serialVersionUID = 1L;

    public int[] value = new int[4];

    public BuiltinTopicKey_t() {
    }

    public BuiltinTopicKey_t(BuiltinTopicKey_t other) {
        copy_from(other);
    }

    public static BuiltinTopicKey_t create() {
        return new BuiltinTopicKey_t();
    }

    public Object copy_from(Object other) {
        System.arraycopy(((BuiltinTopicKey_t) other).value, 0, value, 0, 4);
        return this;
    }

    /** Sets the key from up to four ints; missing ones become 0. */
    public void from_int_array(int[] ints) {
        Arrays.fill(value, 0);
        System.arraycopy(ints, 0, value, 0, Math.min(4, ints.length));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BuiltinTopicKey_t && Arrays.equals(value, ((BuiltinTopicKey_t) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        return String.format("%08x.%08x.%08x.%08x", value[0], value[1], value[2], value[3]);
    }
}
