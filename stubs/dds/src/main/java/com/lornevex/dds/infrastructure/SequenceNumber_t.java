// Stand-in for the DDS middleware API: the data type SequenceNumber_t.
package com.lornevex.dds.infrastructure;

/** Data type SequenceNumber_t. */
public class SequenceNumber_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int high;
    public long low;

    public SequenceNumber_t() {
    }

    public SequenceNumber_t(SequenceNumber_t src) {
        copy_from(src);
    }

    public SequenceNumber_t(int high, long low) {
        this.high = high;
        this.low = low;
    }

    public SequenceNumber_t(long value) {
        this.high = (int) (value >> 32);
        this.low = value & 0xffffffffL;
    }

    public static SequenceNumber_t create() {
        return new SequenceNumber_t();
    }

    public Object copy_from(Object src) {
        SequenceNumber_t o = (SequenceNumber_t) src;
        high = o.high;
        low = o.low;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SequenceNumber_t)) {
            return false;
        }
        SequenceNumber_t o = (SequenceNumber_t) other;
        return java.util.Objects.equals(high, o.high) && java.util.Objects.equals(low, o.low);
    }

    public int hashCode() {
        return java.util.Objects.hash(high, low);
    }

    public String toString() {
        return "SequenceNumber_t" + java.util.Arrays.asList(high, low);
    }

    public static final SequenceNumber_t SEQUENCE_NUMBER_UNKNOWN = new SequenceNumber_t(-1, 0xffffffffL);
    public static final SequenceNumber_t SEQUENCE_NUMBER_ZERO = new SequenceNumber_t(0, 0);
    public static final SequenceNumber_t SEQUENCE_NUMBER_MAX = new SequenceNumber_t(0x7fffffff, 0xffffffffL);

    /** The 64-bit value high:low. */
    public long longValue() {
        return ((long) high << 32) | (low & 0xffffffffL);
    }

    /** Negative, zero or positive as this number is below, equal to or above other. */
    public int compare(SequenceNumber_t other) {
        return Long.compare(longValue(), other.longValue());
    }
}
