/*
 * Static helpers that turn DDS and CyneVo time and duration values into seconds, milliseconds or a
 * Date, and that order Duration_t values. Conversions go through a double count of seconds; for
 * example, sec 1 and nanosec 500000000 become 1.5.
 */
package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.Time_t;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Time Utilities.
 */
public final class TimeUtils
{
    public static final int NANOSECONDS_PER_SECOND = 1000000000;
    public static final int NANOSECONDS_PER_MILLISECOND = 1000000;
    public static final int MILLISECONDS_PER_SECOND = 1000;
    
    /**
     * Orders by seconds first, then by nanoseconds, so it assumes nanosec stays below one second.
     */
    private static class Duration_tComparator implements Comparator<Duration_t>, Serializable
    {
        public int compare(Duration_t left, Duration_t right)
        {
            if (left.sec < right.sec)
            {
                return -1;
            }
            else if (left.sec > right.sec)
            {
                return +1;
            }
            else if (left.nanosec < right.nanosec)
            {
                return -1;
            }
            else if (left.nanosec > right.nanosec)
            {
                return +1;
            }
            return 0;
        }
        
    }
    
    public static final Comparator<Duration_t> Duration_tComparator = new Duration_tComparator();

    private TimeUtils()
    {
        // nothing
    }

    public static long toMilliseconds(CyneVo.Duration_t t)
    {
        // The cast truncates toward zero, so 1.9999 ms becomes 1.
        return (long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND);
    }
    
    public static Date toDate(Time_t t)
    {
        // The Time_t is read as seconds since the epoch, because Date takes milliseconds since the
        // epoch.
        return new Date((long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND));
    }
    
    public static double convertToSeconds(Time_t t)
    {
        return t.sec + ((double)t.nanosec / NANOSECONDS_PER_SECOND);
    }
    
    public static double convertToSeconds(CyneVo.Duration_t d)
    {
        return d.sec + ((double)d.nanosec / NANOSECONDS_PER_SECOND);
    }
    
    public static double convertToSeconds(Duration_t d)
    {
        return d.sec + ((double)d.nanosec / NANOSECONDS_PER_SECOND);
    }
    
    public static void updateFromSeconds(CyneVo.Duration_t d, double t)
    {
        // Splits at the decimal point: 2.75 gives sec 2 and nanosec 750000000. A negative value
        // such as -1.5 gives sec -1 and nanosec -500000000, since both casts truncate toward zero.
        d.sec = (int)t;
        d.nanosec = (int)(NANOSECONDS_PER_SECOND * (t - d.sec));
    }
}
