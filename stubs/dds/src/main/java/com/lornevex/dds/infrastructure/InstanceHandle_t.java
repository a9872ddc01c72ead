// Stand-in for the DDS middleware API: an instance handle.
package com.lornevex.dds.infrastructure;

import java.io.Serializable;
import java.util.Arrays;

/** Handle of an instance or entity: up to 16 key-hash bytes and a validity flag. */
public class InstanceHandle_t implements Copyable, Serializable {
    private static final long serialVersionUID = 1L;

    public static final int MAX_LENGTH = 16;
    public static final InstanceHandle_t HANDLE_NIL = new InstanceHandle_t();

    private final byte[] value = new byte[MAX_LENGTH];
    private int length = MAX_LENGTH;
    /** 1 when valid; an int named as the tools' reflection code names it. */
    private int is_valid;

    public InstanceHandle_t() {
    }

    public InstanceHandle_t(InstanceHandle_t src) {
        copy_from(src);
    }

    /** A valid handle holding the given bytes (at most 16). */
    public InstanceHandle_t(byte[] bytes) {
        set_valuesI(bytes, bytes.length);
    }

    public InstanceHandle_t(byte[] bytes, int length, boolean valid) {
        set_valuesI(bytes, length);
        is_valid = valid ? 1 : 0;
    }

    public static InstanceHandle_t create() {
        return new InstanceHandle_t();
    }

    public boolean is_nil() {
        return is_valid == 0;
    }

    /** 1 when the handle is valid, else 0. */
    public int get_is_validI() {
        return is_valid != 0 ? 1 : 0;
    }

    public void set_is_validI(boolean valid) {
        is_valid = valid ? 1 : 0;
    }

    public int get_lengthI() {
        return length;
    }

    /** The handle's bytes (the internal array, 16 long). */
    public byte[] get_valuesI() {
        return value;
    }

    /** The first get_lengthI() bytes: the internal array itself when the handle is full length, since callers read into it. */
    public byte[] get_values_as_byte_arrayI() {
        return length == MAX_LENGTH ? value : Arrays.copyOf(value, length);
    }

    public void set_valuesI(byte[] bytes, int len) {
        Arrays.fill(value, (byte) 0);
        length = Math.min(MAX_LENGTH, len);
        System.arraycopy(bytes, 0, value, 0, length);
        is_valid = 1;
    }

    public Object copy_from(Object src) {
        InstanceHandle_t h = (InstanceHandle_t) src;
        System.arraycopy(h.value, 0, value, 0, MAX_LENGTH);
        length = h.length;
        is_valid = h.is_valid;
        return this;
    }

    public boolean equals(Object o) {
        if (!(o instanceof InstanceHandle_t)) {
            return false;
        }
        InstanceHandle_t h = (InstanceHandle_t) o;
        if (is_valid == 0 || h.is_valid == 0) {
            return is_valid == h.is_valid;
        }
        return length == h.length && Arrays.equals(value, h.value);
    }

    public int hashCode() {
        return is_valid != 0 ? Arrays.hashCode(value) : 0;
    }

    public String toString() {
        if (is_valid == 0) {
            return "HANDLE_NIL";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02x", value[i] & 0xff));
        }
        return sb.toString();
    }
}
