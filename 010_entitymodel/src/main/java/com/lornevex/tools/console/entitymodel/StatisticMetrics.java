/*
 * Mutable holder for one statistics window (period in milliseconds, count, mean, minimum, maximum,
 * standard deviation). It can be filled from another instance or from the routing or service
 * monitoring StatisticMetrics types. The copying constructors delegate to copy_from, whose
 * overloads return this so calls chain. equals compares all six fields exactly, and hashCode sums
 * their int truncations.
 */
package com.lornevex.tools.console.entitymodel;

public class StatisticMetrics {
    
    public long periodMilliseconds;
    public long count;
    public float mean;
    public float minimum;
    public float maximum;
    public float standardDeviation;

    public StatisticMetrics() { }
    
    public StatisticMetrics(StatisticMetrics value) {
        this();
        copy_from(value);
    }
    
    public StatisticMetrics(RTI.RoutingService.Monitoring.StatisticMetrics value) {
        this();
        copy_from(value);
    }
    
    public StatisticMetrics(RTI.Service.Monitoring.StatisticMetrics value) {
        this();
        copy_from(value);
    }
    
    /**
     * The do/while(false) works as a breakable block: the first differing field exits with equal
     * still false. Floats compare with !=, so a NaN field never matches, and 0.0f matches -0.0f.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = false;

        if( o == null ) {
            equal = false;
        } else if( this == o ) {
            equal = true;
        } else if( !(o instanceof StatisticMetrics)) {
            equal = false;
        } else {
            StatisticMetrics otherObj = (StatisticMetrics) o;
            do {
                if( periodMilliseconds != otherObj.periodMilliseconds ) {
                    break;
                }

                if( count != otherObj.count ) {
                    break;
                }

                if( mean != otherObj.mean ) {
                    break;
                }

                if( minimum != otherObj.minimum ) {
                    break;
                }

                if( maximum != otherObj.maximum ) {
                    break;
                }

                if( standardDeviation != otherObj.standardDeviation ) {
                    break;
                }

                equal = true;
            } while( false );
        }
        
        return equal;
    }
    
    /**
     * Each field is cast to int and summed, with overflow wrapping. For example, period 1000,
     * count 5, mean 2.5, minimum 1, maximum 4 and std dev 1.2 give 1000+5+2+1+4+1 = 1013. Means of
     * 2.1 and 2.9 hash alike, which is allowed because equal objects still hash equally.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int)periodMilliseconds;
        __result += (int)count;
        __result += (int)mean;
        __result += (int)minimum;
        __result += (int)maximum;
        __result += (int)standardDeviation;
        return __result;
    }
    
    /**
     * Field-by-field copy into this instance; the return of this lets it chain after a
     * constructor.
     */
    public StatisticMetrics copy_from(StatisticMetrics other) {
        periodMilliseconds = other.periodMilliseconds;
        count = other.count;
        mean = other.mean;
        minimum = other.minimum;
        maximum = other.maximum;
        standardDeviation = other.standardDeviation;
        return this;
    }
    
    /**
     * The monitoring type names its fields period_ms and std_dev; the others map by the same name.
     */
    public StatisticMetrics copy_from(RTI.RoutingService.Monitoring.StatisticMetrics other) {
        periodMilliseconds = other.period_ms;
        count = other.count;
        mean = other.mean;
        minimum = other.minimum;
        maximum = other.maximum;
        standardDeviation = other.std_dev;
        return this;
    }
    
    public StatisticMetrics copy_from(RTI.Service.Monitoring.StatisticMetrics other) {
        periodMilliseconds = other.period_ms;
        count = other.count;
        mean = other.mean;
        minimum = other.minimum;
        maximum = other.maximum;
        standardDeviation = other.std_dev;
        return this;
    }
    
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("    ").append("period_ms: ").append(periodMilliseconds).append('\n');
        buffer.append("    ").append("count: ").append(count).append('\n');
        buffer.append("    ").append("mean: ").append(mean).append('\n');
        buffer.append("    ").append("minimum: ").append(minimum).append('\n');
        buffer.append("    ").append("maximum: ").append(maximum).append('\n');
        buffer.append("    ").append("std_dev: ").append(standardDeviation).append('\n');
        return buffer.toString();
    }
}
