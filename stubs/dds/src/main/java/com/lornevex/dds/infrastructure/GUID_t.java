// Stand-in for the DDS middleware API: a GUID.
package com.lornevex.dds.infrastructure;

import java.io.Serializable;
import java.util.Arrays;

/** A 16-byte globally unique identifier of an entity. */
public class GUID_t implements Copyable, Serializable, Comparable<GUID_t> {
    private static final long serialVersionUID = 1L;

    public static final GUID_t GUID_ZERO = new GUID_t();
    public static final GUID_t GUID_UNKNOWN = new GUID_t();
    public static final GUID_t GUID_AUTO = new GUID_t(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1});

    public byte[] value = new byte[16];

    public GUID_t() {
    }

    public GUID_t(byte[] bytes) {
        System.arraycopy(bytes, 0, value, 0, Math.min(16, bytes.length));
    }

    public GUID_t(GUID_t src) {
        copy_from(src);
    }

    public static GUID_t create() {
        return new GUID_t();
    }

    public Object copy_from(Object src) {
        System.arraycopy(((GUID_t) src).value, 0, value, 0, 16);
        return this;
    }

    public int compareTo(GUID_t o) {
        return Arrays.compareUnsigned(value, o.value);
    }

    public boolean equals(Object o) {
        return o instanceof GUID_t && Arrays.equals(value, ((GUID_t) o).value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append('.');
            }
            sb.append(String.format("%02x", value[i] & 0xff));
        }
        return sb.toString();
    }
}
