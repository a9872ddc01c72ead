/*
 * Converts DDS Time_t and Duration_t values, which carry whole seconds plus nanoseconds, to and
 * from double seconds or milliseconds, long nanoseconds and java.util.Date, and orders Time_t
 * values. gt, gte, lt and lte all go through the one shared TIME_COMPARATOR. Overflow is handled
 * per path: fromMilliseconds(long) clamps to a fresh copy of LARGEST_TIME,
 * durationFromMilliseconds returns DURATION_INFINITE, and durationToMilliseconds turns
 * DURATION_INFINITE into positive infinity. The class cannot be instantiated and keeps only
 * constants.
 */
package com.lornevex.tools.console.utils;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.Time_t;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

public class TimeUtils 
{
    private TimeUtils() {}

    public static final int NANOSECONDS_PER_SECOND = 1000000000;
    public static final int NANOSECONDS_PER_MILLISECOND = 1000000;
    public static final int NANOSECONDS_PER_MICROSECOND = 1000;
    public static final int MILLISECONDS_PER_SECOND = 1000;
    public static final int MICROSECONDS_PER_SECOND = 1000000;
    
    /**
     * Calculates a double representing the number of seconds in a Duration_t
     * @param t a Duration_t object
     * @return the number of seconds in the duration
     */
    public static double toSeconds(Duration_t t) 
    {
        // The double divisor keeps the fraction: sec 2 with nanosec 500000000 gives 2.5.
        return t.sec + (t.nanosec / 1000000000.0);
    }    
    
    
    /**
     * Calculates a double representing the number of seconds since the epoch from a Time_t
     * @param t a Time_t object
     * @return the number of seconds since the epoch
     */
    public static double toSeconds(Time_t t) 
    {
        return t.sec + (t.nanosec / 1000000000.0);
    }
    
    public static double toSeconds(long seconds, long nanoseconds) {
        return seconds + (nanoseconds / 1000000000.0);
    }
    
    public static long toMilliseconds(Time_t t) 
    {
        // Goes through double seconds, and the cast truncates toward zero: 2.5 s gives 2500.
        return (long)(toSeconds(t) * MILLISECONDS_PER_SECOND);
    }
    
    public static Date toDate(Time_t t) 
    {
        return new Date(toMilliseconds(t));
    }
    
    /**
     * Orders by sec first and nanosec only on a tie, so (1, 900000000) sorts before (2, 0).
     */
    public static class Time_tComparator implements Comparator<Time_t>
    {

        @Override
        public int compare(Time_t t1, Time_t t2) 
        {
            if (t1.sec < t2.sec) {
                return -1;
            } else if (t1.sec > t2.sec) {
                return 1;
            } else {
                if (t1.nanosec < t2.nanosec) {
                    return -1;
                } else if (t1.nanosec > t2.nanosec) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
        
    }
    
    /**
     * The largest Time_t value used by these utilities.
     */
    public static final Time_t LARGEST_TIME = 
        new Time_t(Integer.MAX_VALUE, 999999999);

    
    /**
     * The comparator holds no state, so this one instance is shared by every comparison helper.
     */
    public static final Time_tComparator TIME_COMPARATOR = 
        new Time_tComparator();

    public static Time_t fromMilliseconds(long milliseconds){ 
        /*
         * Clamp to LARGEST_TIME when the seconds do not fit in an int.
         */
        if (milliseconds / MILLISECONDS_PER_SECOND > Integer.MAX_VALUE) {
            return new Time_t(LARGEST_TIME.sec, LARGEST_TIME.nanosec);
        }
        
        return Time_t.from_millis(milliseconds);
    }
    
    public static Time_t fromMicroseconds(double micros) {
        // 1.5 microseconds becomes 1500 ns; the cast drops any fraction of a nanosecond.
        return Time_t.from_nanos((long)(micros * NANOSECONDS_PER_MICROSECOND));
    }
    
    public static void fromMicroseconds(double micros, Time_t time) 
    {
        // Fills the caller's Time_t through copy_from instead of returning a new object.
        time.copy_from(TimeUtils.fromMicroseconds(micros));
    }
    
    public static Time_t fromSeconds(double seconds) 
    {
        // The cast truncates toward zero: 1.5 s becomes 1500000000 ns.
        return Time_t.from_nanos((long)(seconds * NANOSECONDS_PER_SECOND));
    }
    
    public static Time_t fromMilliseconds(double milliseconds) 
    {
        return Time_t.from_nanos((long)(milliseconds * NANOSECONDS_PER_MILLISECOND));
    }
    
    public static void fromMilliseconds(double milliseconds, Time_t time) 
    {
        time.copy_from(TimeUtils.fromMilliseconds(milliseconds));
    }
    
    public static Time_t now()
    {
        return TimeUtils.fromMilliseconds(System.currentTimeMillis());
    }
    
    public static boolean gt(Time_t left, Time_t right) {
        if (TimeUtils.TIME_COMPARATOR.compare(left, right) > 0) {
            return true;
        }
        return false;
    }
    
    public static boolean gte(Time_t left, Time_t right) {
        if (TimeUtils.TIME_COMPARATOR.compare(left, right) >= 0) {
            return true;
        }
        return false;
    }
    
    public static boolean lt(Time_t left, Time_t right) {
        if (TimeUtils.TIME_COMPARATOR.compare(left, right) < 0) {
            return true;
        }
        return false;
    }
    
    public static boolean lte(Time_t left, Time_t right) {
        if (TimeUtils.TIME_COMPARATOR.compare(left, right) <= 0) {
            return true;
        }
        return false;
    }
    
    public static Duration_t durationFromMilliseconds(double milliseconds, 
            boolean preservePrecision) 
    {

        // More seconds than an int holds give DURATION_INFINITE instead of a wrapped value.
        if (milliseconds / 1000.0 > Integer.MAX_VALUE) {
            return Duration_t.DURATION_INFINITE;
        }

        if (preservePrecision) {
            // BigDecimal.valueOf works from the double's decimal form, so the product is exact
            // before longValue drops the fraction; the plain path below multiplies in binary
            // floating point first.
            return Duration_t.from_nanos(BigDecimal.valueOf(milliseconds).
                multiply(BigDecimal.valueOf(NANOSECONDS_PER_MILLISECOND)).
                longValue());
        }

        return Duration_t.from_nanos((long)(milliseconds * NANOSECONDS_PER_MILLISECOND));
    }
    
    public static double durationToMilliseconds(Duration_t duration, 
            boolean preservePrecision)
    {
        if (duration.equals(Duration_t.DURATION_INFINITE)) {
            return Double.POSITIVE_INFINITY;
        }
        if (preservePrecision) {
            // Dividing by 10^6 always terminates, so divide without a MathContext cannot throw
            // here: sec 1 with nanosec 500000 gives 1000.5.
            return BigDecimal.valueOf(duration.nanosec).
                divide(BigDecimal.valueOf(NANOSECONDS_PER_MILLISECOND)).
                add(BigDecimal.valueOf(duration.sec).
                    multiply(BigDecimal.valueOf(MILLISECONDS_PER_SECOND))).doubleValue();
        }

        // sec 2 with nanosec 250000000 gives 2.25 s, so 2250.0.
        return TimeUtils.toSeconds(duration.sec, duration.nanosec) * 1000.0;
    }

    public static Time_t fromNanoseconds(long nanoseconds) {
        // Java's % takes the dividend's sign, so negative input gives negative parts: -1500000000
        // becomes sec -1, nanosec -500000000.
        return new Time_t((int) (nanoseconds / NANOSECONDS_PER_SECOND), (int) (nanoseconds % NANOSECONDS_PER_SECOND));
    }

    public static long toNanoseconds(Time_t t) {
        // The cast to long comes before the multiply; int arithmetic would overflow past about 2
        // seconds.
        return t.sec * (long) NANOSECONDS_PER_SECOND + t.nanosec;
    }

    public static long toNanoseconds(Duration_t d) {
        return d.sec * (long) NANOSECONDS_PER_SECOND + d.nanosec;
    }

    public static long toNanoseconds(double seconds) {
        // Rounds to the nearest nanosecond instead of truncating.
        return Math.round(seconds * NANOSECONDS_PER_SECOND);
    }

    public static long millisToNanoseconds(long milliseconds) {
        return milliseconds * NANOSECONDS_PER_MILLISECOND;
    }

    /** left - right. */
    public static Time_t subtract(Time_t left, Time_t right) {
        // Subtracts in long nanoseconds; a result before zero carries negative sec and nanosec, as
        // fromNanoseconds produces them.
        return fromNanoseconds(toNanoseconds(left) - toNanoseconds(right));
    }
}
