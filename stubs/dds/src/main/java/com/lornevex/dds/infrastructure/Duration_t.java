// Stand-in for the DDS middleware API: a span of time.
package com.lornevex.dds.infrastructure;

import java.io.Serializable;

/** A span of time: seconds and nanoseconds; Integer.MAX_VALUE in both means infinite. */
public class Duration_t implements Copyable, Serializable, Comparable<Duration_t> {
    private static final long serialVersionUID = 1L;

    public static final int DURATION_INFINITE_SEC = Integer.MAX_VALUE;
    public static final int DURATION_INFINITE_NSEC = Integer.MAX_VALUE;
    public static final int DURATION_AUTO_SEC = Integer.MAX_VALUE;
    public static final int DURATION_AUTO_NSEC = 0;
    public static final Duration_t DURATION_INFINITE = new Duration_t(DURATION_INFINITE_SEC, DURATION_INFINITE_NSEC);
    public static final Duration_t DURATION_AUTO = new Duration_t(DURATION_AUTO_SEC, DURATION_AUTO_NSEC);
    public static final Duration_t DURATION_ZERO = new Duration_t(0, 0);

    public int sec;
    public int nanosec;

    public Duration_t() {
    }

    public Duration_t(int sec, int nanosec) {
        this.sec = sec;
        this.nanosec = nanosec;
    }

    public Duration_t(Duration_t src) {
        this(src.sec, src.nanosec);
    }

    public static Duration_t create() {
        return new Duration_t();
    }

    public static Duration_t from_millis(long millis) {
        return from_nanos(millis * 1000000L);
    }

    public static Duration_t from_nanos(long nanos) {
        long s = nanos / 1000000000L;
        if (s >= Integer.MAX_VALUE) {
            return new Duration_t(DURATION_INFINITE);
        }
        return new Duration_t((int) s, (int) (nanos % 1000000000L));
    }

    public static Duration_t from_seconds(int seconds) {
        return new Duration_t(seconds, 0);
    }

    public boolean is_infinite() {
        return sec == DURATION_INFINITE_SEC && nanosec == DURATION_INFINITE_NSEC;
    }

    public boolean is_auto() {
        return sec == DURATION_AUTO_SEC && nanosec == DURATION_AUTO_NSEC;
    }

    public boolean is_zero() {
        return sec == 0 && nanosec == 0;
    }

    /** Nanoseconds of this span (Long.MAX_VALUE when infinite). */
    public long to_nanos() {
        return is_infinite() ? Long.MAX_VALUE : (long) sec * 1000000000L + nanosec;
    }

    public long to_millis() {
        return is_infinite() ? Long.MAX_VALUE : to_nanos() / 1000000L;
    }

    public Object copy_from(Object src) {
        Duration_t d = (Duration_t) src;
        sec = d.sec;
        nanosec = d.nanosec;
        return this;
    }

    public int compareTo(Duration_t o) {
        int c = Integer.compare(sec, o.sec);
        return c != 0 ? c : Integer.compare(nanosec, o.nanosec);
    }

    public boolean equals(Object o) {
        return o instanceof Duration_t && ((Duration_t) o).sec == sec && ((Duration_t) o).nanosec == nanosec;
    }

    public int hashCode() {
        return sec * 31 + nanosec;
    }

    public String toString() {
        return "{sec=" + sec + ", nanosec=" + nanosec + "}";
    }
}
