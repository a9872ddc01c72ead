/*
 * Holds the metrics for the current publication period plus a list of historical metrics. It can
 * be copied from another instance or from the routing or service monitoring StatisticVariable
 * types. Every constructor first builds an empty StatisticMetrics and an empty ArrayList, then
 * fills them with copy_from, so neither field is null after construction.
 */
package com.lornevex.tools.console.entitymodel;

import java.util.ArrayList;
import java.util.List;

public class StatisticVariable {
    
    public StatisticMetrics samplePeriodMetrics;
    public List<StatisticMetrics> historicalMetrics;
    
    public StatisticVariable() {
        samplePeriodMetrics = new StatisticMetrics();
        historicalMetrics = new ArrayList<StatisticMetrics>();
    }
    
    public StatisticVariable(StatisticVariable value) {
        this();
        copy_from(value);
    }

    public StatisticVariable(RTI.RoutingService.Monitoring.StatisticVariable value) {
        this();
        copy_from(value);
    }
    
    public StatisticVariable(RTI.Service.Monitoring.StatisticVariable value) {
        this();
        copy_from(value);
    }
    
    @Override
    public boolean equals(Object o) {
        boolean equal = false;

        if( o == null ) {
            equal = false;
        } else if( this == o ) {
            equal = true;
        } else if( !(o instanceof StatisticVariable)) {
            equal = false;
        } else {
            StatisticVariable otherObj = (StatisticVariable) o;
            do {
                // Delegates to StatisticMetrics.equals and then List.equals, so the histories must
                // match element by element in the same order.
                if( !samplePeriodMetrics.equals(otherObj.samplePeriodMetrics)) {
                    break;
                }

                if( !historicalMetrics.equals(otherObj.historicalMetrics)) {
                    break;
                }

                equal = true;
            } while( false );
        }
        
        return equal;
    }
    
    /**
     * Sum of the two member hashes, consistent with equals because both delegate to the same
     * members.
     */
    public int hashCode() {
        int __result = 0;
        __result += samplePeriodMetrics.hashCode();
        __result += historicalMetrics.hashCode();
        return __result;
    }
    
    /**
     * Copies the period metrics into the existing object and rebuilds the history from new
     * StatisticMetrics copies. Later changes to the source's entries therefore do not reach this
     * instance.
     */
    public StatisticVariable copy_from(StatisticVariable other) {
        samplePeriodMetrics.copy_from(other.samplePeriodMetrics);
        historicalMetrics.clear();
        for( StatisticMetrics historicalMetric : other.historicalMetrics ) {
            historicalMetrics.add(new StatisticMetrics(historicalMetric));
        }
        return this;
    }
    
    /**
     * publication_period_metrics feeds samplePeriodMetrics, and historical_metrics is read by
     * index through size and get, each entry converted to a new StatisticMetrics.
     */
    public StatisticVariable copy_from(RTI.RoutingService.Monitoring.StatisticVariable other) {
        samplePeriodMetrics.copy_from(other.publication_period_metrics);
        historicalMetrics.clear();
        for( int i = 0; i < other.historical_metrics.size(); i++ ) {
            historicalMetrics.add(new StatisticMetrics(other.historical_metrics.get(i)));
        }
        return this;
    }
    
    public StatisticVariable copy_from(RTI.Service.Monitoring.StatisticVariable other) {
        samplePeriodMetrics.copy_from(other.publication_period_metrics);
        historicalMetrics.clear();
        for( int i = 0; i < other.historical_metrics.size(); i++ ) {
            historicalMetrics.add(new StatisticMetrics(other.historical_metrics.get(i)));
        }
        return this;
    }
    
    /**
     * The period metrics print first, then each historical entry indented with four spaces under a
     * historical_metrics heading.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("sample period metrics : ");
        buffer.append(samplePeriodMetrics.toString());
        buffer.append("    ").append("historical_metrics:" + '\n');
        for( StatisticMetrics historicalMetric : historicalMetrics ) {
            buffer.append("    ").append(historicalMetric);
        }
        return buffer.toString();
    }

}
