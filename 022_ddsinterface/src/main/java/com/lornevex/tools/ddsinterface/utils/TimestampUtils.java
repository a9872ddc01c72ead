/*
 * Static helpers for Timestamp values and for the DDS and CyneVo time types: comparing them,
 * converting between seconds, milliseconds and Date, adding, and measuring against the current
 * clock. Most conversions go through convertToSeconds, which folds sec and nanosec into one
 * double. convertToTimestamp and fromMilliseconds split a value back into whole seconds and
 * nanoseconds. now builds a Timestamp from System.currentTimeMillis for delta, while
 * hasMomentPassed reads the clock itself.
 */
package com.lornevex.tools.ddsinterface.utils;

import CyneVo.Duration_t;

import com.lornevex.dds.infrastructure.Time_t;

import java.util.Date;

import org.apache.log4j.Logger;

public final class TimestampUtils
{
    private static final Logger logger = Logger.getLogger(TimestampUtils.class);

    public static final int NANOSECONDS_PER_SECOND = 1000000000;
    public static final int NANOSECONDS_PER_MILLISECOND = 1000000;
    public static final int MILLISECONDS_PER_SECOND = 1000;

    private TimestampUtils()
    {
        // nothing
    }

    /**
     * @param toBeUpdated comes back with the largest out of one or two
     * @param one
     * @param two
     */
    public static void updateWithLargestTimestamp(
            Timestamp toBeUpdated,
            Timestamp one,
            Timestamp two)
    {
        // Compares the values as doubles; on a tie, two wins, and the winner's value goes into
        // toBeUpdated through copy_from.
        double oneAsDouble = convertToSeconds(one);
        double twoAsDouble = convertToSeconds(two);
        if (oneAsDouble > twoAsDouble)
        {
            toBeUpdated.copy_from(one);
        }
        else
        {
            toBeUpdated.copy_from(two);
        }
    }
    

    
    /**
     * Crude and simple way to get the greatest timestamp.
     * 
     * @param one
     * @param two
     * @param three
     * @return timestamp The timestamp which is the largest (i.e., the most
     *         recent in time).
     */
    public static Timestamp getLargestTimestamp(
            Timestamp one,
            Timestamp two,
            Timestamp three)
    {
        // Returns one of the argument objects itself. A later argument wins only when strictly
        // greater, so ties go to the earliest: with one = 5.0, two = 5.0 and three = 4.0, the
        // result is one.
        Timestamp largest = one;
        
        double oneAsDouble      = convertToSeconds(one);
        double twoAsDouble      = convertToSeconds(two);
        double threeAsDouble    = convertToSeconds(three);
        double largestAsDouble  = oneAsDouble;
        
        // Guarded so the message string is built only when debug logging is on.
        if (logger.isDebugEnabled())
        {
            logger.debug(
                    "\none = " + one.sec + " seconds and " + one.nanosec +
                        " nanoseconds" +
                    "\ntwo = " + two.sec + " seconds and " + two.nanosec +
                        " nanoseconds" +
                    "\nthree = " + three.sec + " seconds and " + three.nanosec +
                        " nanoseconds");
        }
        
        if (twoAsDouble > largestAsDouble)
        {
            largest = two;
            largestAsDouble = twoAsDouble;
        }
        
        if (threeAsDouble > largestAsDouble)
        {
            largest = three;
        }
        
        return largest;
    }
    
    public static Timestamp toTimestamp(Time_t time)
    {
        // Passes through a double, so the nanoseconds are recomputed from the fractional part
        // rather than copied.
        return convertToTimestamp(convertToSeconds(time));
    }

    public static long toMilliseconds(Time_t t)
    {
        return (long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND);
    }
    
    public static long toMilliseconds(CyneVo.Time_t t)
    {
        return (long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND);
    }
    
    public static long toMilliseconds(Duration_t t)
    {
        return (long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND);
    }
    
    public static long toMilliseconds(Timestamp t)
    {
        return (long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND);
    }

    public static Date toDate(Timestamp t)
    {
        return new Date(toMilliseconds(t));
    }
    
    public static Date toDate(Time_t t)
    {
        return new Date((long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND));
    }
    
    public static Date toDate(CyneVo.Time_t t)
    {
        return new Date((long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND));
    }
    
    public static double convertToSeconds(Time_t t)
    {
        return t.sec + ((double)t.nanosec / NANOSECONDS_PER_SECOND);
    }
    
    public static double convertToSeconds(CyneVo.Time_t t)
    {
        return t.sec + ((double)t.nanosec / NANOSECONDS_PER_SECOND);
    }
    
    public static double convertToSeconds(Timestamp t)
    {
        return t.sec + ((double)t.nanosec / NANOSECONDS_PER_SECOND);
    }
    
    public static double convertToSeconds(Duration_t d)
    {
        return d.sec + ((double)d.nanosec / NANOSECONDS_PER_SECOND);
    }
    
    public static void updateFromSeconds(Duration_t d, double t)
    {
        d.sec = (int)t;
        // Same split as convertToTimestamp: 2.75 seconds gives sec 2 and nanosec 750000000.
        d.nanosec = (int)(NANOSECONDS_PER_SECOND * (t - d.sec));
    }
    
    public static Timestamp convertToTimestamp(double t)
    {
        Timestamp timestamp = new Timestamp();
        // Both casts truncate toward zero: 3.25 gives sec 3 and nanosec 250000000, and -0.5 gives
        // sec 0 and nanosec -500000000.
        timestamp.sec = (int)t;
        timestamp.nanosec = (int)(NANOSECONDS_PER_SECOND * (t - timestamp.sec));
        return timestamp;
    }
    
    public static void add(Timestamp result, Timestamp timeToAdd)
    {
        // Adds field by field and carries whole seconds out of nanosec once the sum goes over one
        // billion. For example, 0.6 s plus 0.7 s gives nanosec 1300000000, then sec + 1 and
        // nanosec 300000000.
        result.sec += timeToAdd.sec;
        result.nanosec += timeToAdd.nanosec;
        if (result.nanosec > NANOSECONDS_PER_SECOND)
        {
            result.sec += result.nanosec / NANOSECONDS_PER_SECOND;
            result.nanosec = result.nanosec % NANOSECONDS_PER_SECOND;
        }
    }
    
    /**
     * Copies the duration into a temporary Timestamp so the Timestamp addition and its carry are
     * reused; durationToAdd itself is not changed.
     */
    public static void add(Timestamp result, Duration_t durationToAdd)
    {
        Timestamp t = new Timestamp();
        t.sec = durationToAdd.sec;
        t.nanosec = durationToAdd.nanosec;
        add(result, t);
    }
    
    public static Timestamp fromMilliseconds(long millis)
    {
        Timestamp t = new Timestamp();
        // Integer division truncates, and the long cast before multiplying keeps sec * 1000 from
        // overflowing int. For example, 1234 ms gives sec 1 and nanosec 234 * 1000000 = 234000000,
        // and -1500 ms gives sec -1 and nanosec -500000000.
        t.sec = (int)(millis / MILLISECONDS_PER_SECOND);
        t.nanosec = (int)((millis - ((long)t.sec * MILLISECONDS_PER_SECOND)) * NANOSECONDS_PER_MILLISECOND);
        return t;
    }
    
    public static double delta(Timestamp t)
    {
        // Seconds from t to the current time; positive when t lies in the past.
        return delta(TimestampUtils.now(), t);
    }
    
    /**
     * left minus right in seconds, as a double.
     */
    public static double delta(Timestamp left, Timestamp right)
    {
        return TimestampUtils.convertToSeconds(left) -
               TimestampUtils.convertToSeconds(right);
    }
    
    public static Timestamp now()
    {
        return fromMilliseconds(System.currentTimeMillis());
    }
    
    public static boolean hasMomentPassed(Timestamp t)
    {
        // Reads the clock directly in milliseconds. A moment equal to the current millisecond
        // counts as passed, and the conversion drops any sub-millisecond part of t.
        long now = System.currentTimeMillis();
        long milliSeconds = (long)(convertToSeconds(t) * MILLISECONDS_PER_SECOND);
        if (now >= milliSeconds)
        {
            return true;
        }
        return false;
    }
}
