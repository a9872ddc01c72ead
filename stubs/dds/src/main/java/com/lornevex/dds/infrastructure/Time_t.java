// Stand-in for the DDS middleware API: a time stamp.
package com.lornevex.dds.infrastructure;

import java.io.Serializable;

/** A point in time: seconds and nanoseconds since the epoch. */
public class Time_t implements Copyable, Serializable, Comparable<Time_t> {
    private static final long serialVersionUID = 1L;

    public static final Time_t TIME_ZERO = new Time_t(0, 0);
    public static final Time_t TIME_INVALID = new Time_t(-1, -1);
    public static final Time_t TIME_MAX = new Time_t(Integer.MAX_VALUE, 999999999);

    public long sec;
    public int nanosec;

    public Time_t() {
    }

    public Time_t(long sec, int nanosec) {
        this.sec = sec;
        this.nanosec = nanosec;
    }

    public Time_t(Time_t src) {
        this(src.sec, src.nanosec);
    }

    public static Time_t create() {
        return new Time_t();
    }

    public static Time_t from_millis(long millis) {
        return from_nanos(millis * 1000000L);
    }

    public static Time_t from_nanos(long nanos) {
        return new Time_t(Math.floorDiv(nanos, 1000000000L), (int) Math.floorMod(nanos, 1000000000L));
    }

    public static Time_t now() {
        java.time.Instant i = java.time.Instant.now();
        return new Time_t(i.getEpochSecond(), i.getNano());
    }

    public long to_nanos() {
        return sec * 1000000000L + nanosec;
    }

    public long to_millis() {
        return to_nanos() / 1000000L;
    }

    public boolean is_invalid() {
        return sec < 0 || nanosec < 0;
    }

    public boolean is_zero() {
        return sec == 0 && nanosec == 0;
    }

    public Object copy_from(Object src) {
        Time_t t = (Time_t) src;
        sec = t.sec;
        nanosec = t.nanosec;
        return this;
    }

    public int compareTo(Time_t o) {
        int c = Long.compare(sec, o.sec);
        return c != 0 ? c : Integer.compare(nanosec, o.nanosec);
    }

    public boolean equals(Object o) {
        return o instanceof Time_t && ((Time_t) o).sec == sec && ((Time_t) o).nanosec == nanosec;
    }

    public int hashCode() {
        return Long.hashCode(sec) * 31 + nanosec;
    }

    public String toString() {
        return "{sec=" + sec + ", nanosec=" + nanosec + "}";
    }
}
