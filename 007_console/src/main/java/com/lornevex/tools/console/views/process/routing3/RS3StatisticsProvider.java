/*
 * Maps a Routing Service 3 monitoring entity and a statistic key to the matching StatisticVariable
 * in the entity's latest periodic sample, and turns such a variable into display text.
 * getStatisticVariable picks the periodic sample type from the entity's runtime class and picks
 * the field from one of the keys "samples_per_second", "bytes_per_sec" or "latency". It returns
 * null when nothing matches. getCellContent and getBytesTrasnformedStatistics then format the
 * publication period mean of the variable that was found. Every member is static, and the class
 * keeps no state.
 */
package com.lornevex.tools.console.views.process.routing3;

import RTI.RoutingService.Monitoring.AutoRoutePeriodic;
import RTI.RoutingService.Monitoring.DomainRoutePeriodic;
import RTI.RoutingService.Monitoring.InputPeriodic;
import RTI.RoutingService.Monitoring.OutputPeriodic;
import RTI.RoutingService.Monitoring.RoutePeriodic;
import RTI.RoutingService.Monitoring.SessionPeriodic;
import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.routing3.Routing3AutoRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.utils.NumberUtils;

/**
 * Utility class to get {@link StatisticVariable}'s values.
 */
public class RS3StatisticsProvider {

    /**
     * Get the statistic variable based on a provided RoutingService3 Entity and
     * the desired statistic. 
     * 
     * @param rsEntity the routing Service3 entity to look for the {@link StatisticVariable}.
     * @param statisticValue the string identifying the {@link StatisticVariable}.
     *
     * @return the {@link StatisticVariable} for the provided routingService Entity
     * and statistic. Returns null if not found.
     */
    public static StatisticVariable getStatisticVariable(
            RoutingService3Entity<?,?,?> rsEntity, String statisticValue) {
        
        // Stays null unless an entity branch with periodic data recognises the key, so an unknown
        // key, an unhandled entity type or a missing sample all produce a null return.
        StatisticVariable statistic = null;
        
        // domain route
        if (rsEntity instanceof Routing3DomainRoute) {
            // The branches are tested in order and the first instanceof match wins; each branch
            // reads its own periodic sample type, and those types name their fields differently.
            Routing3DomainRoute dr = (Routing3DomainRoute) rsEntity;
            Sample<DomainRoutePeriodic> periodic = dr.getPeriodic();
            // A null sample means no periodic data is held for the entity yet, so the method
            // returns null without calling getData(). statisticValue is only dereferenced after
            // this check, so it must be non-null whenever a sample exists.
            if (periodic != null) {
                // For this and the next three entity kinds, the samples and bytes keys map to the
                // incoming-rate fields in_samples_per_sec and in_bytes_per_sec.
                if (statisticValue.equals("samples_per_second")) {
                    statistic = periodic.getData().in_samples_per_sec;
                } else if (statisticValue.equals("bytes_per_sec")) {
                    statistic = periodic.getData().in_bytes_per_sec;
                } else if (statisticValue.equals("latency")) {
                    statistic = periodic.getData().latency_millisec;
                }
            }
        }
        // session
        else if (rsEntity instanceof Routing3Session) {
            Routing3Session session = (Routing3Session) rsEntity;
            Sample<SessionPeriodic> periodic = session.getPeriodic();
            if (periodic != null) {
                if (statisticValue.equals("samples_per_second")) {
                    statistic = periodic.getData().in_samples_per_sec;
                } else if (statisticValue.equals("bytes_per_sec")) {
                    statistic = periodic.getData().in_bytes_per_sec;
                } else if (statisticValue.equals("latency")) {
                    statistic = periodic.getData().latency_millisec;
                }
            }
        }
        // auto route
        else if (rsEntity instanceof Routing3AutoRoute) {
            Routing3AutoRoute autoRoute = (Routing3AutoRoute) rsEntity;
            Sample<AutoRoutePeriodic> periodic = autoRoute.getPeriodic();
            if (periodic != null) {
                if (statisticValue.equals("samples_per_second")) {
                    statistic = periodic.getData().in_samples_per_sec;
                } else if (statisticValue.equals("bytes_per_sec")) {
                    statistic = periodic.getData().in_bytes_per_sec;
                } else if (statisticValue.equals("latency")) {
                    statistic = periodic.getData().latency_millisec;
                }
            }
        }
        // route
        else if (rsEntity instanceof Routing3Route) {
            Routing3Route route = (Routing3Route) rsEntity;
            Sample<RoutePeriodic> periodic = route.getPeriodic();
            if (periodic != null) {
                if (statisticValue.equals("samples_per_second")) {
                    statistic = periodic.getData().in_samples_per_sec;
                } else if (statisticValue.equals("bytes_per_sec")) {
                    statistic = periodic.getData().in_bytes_per_sec;
                } else if (statisticValue.equals("latency")) {
                    statistic = periodic.getData().latency_millisec;
                }
            }
        }
        // route input
        else if (rsEntity instanceof Routing3RouteInput) {
            // Inputs have no latency field, so the "latency" key falls through here and yields
            // null; outputs below behave the same way.
            Routing3RouteInput routeInput = (Routing3RouteInput) rsEntity;
            Sample<InputPeriodic> periodic = routeInput.getPeriodic();
            if (periodic != null) {
                if (statisticValue.equals("samples_per_second")) {
                    // Input and output samples name their rate fields without the in_ prefix used
                    // by the route-level types above.
                    statistic = periodic.getData().samples_per_sec;
                } else if (statisticValue.equals("bytes_per_sec")) {
                    statistic = periodic.getData().bytes_per_sec;
                }
            }
        }
        // route output
        else if (rsEntity instanceof Routing3RouteOutput) {
            Routing3RouteOutput routeOutput = (Routing3RouteOutput) rsEntity;
            Sample<OutputPeriodic> periodic = routeOutput.getPeriodic();
            if (periodic != null) {
                if (statisticValue.equals("samples_per_second")) {
                    statistic = periodic.getData().samples_per_sec;
                } else if (statisticValue.equals("bytes_per_sec")) {
                    statistic = periodic.getData().bytes_per_sec;
                }
            }
        }

        return statistic;
    }
    
    /**
     * Gets the data to be displayed to the user considering the last published period 
     * of the provided {@link StatisticVariable}. 
     * 
     * @param statistic the {@link StatisticVariable}
     * 
     * @return the formatted string with the final calculated value.
     */
    public static String getCellContent(StatisticVariable statistic) {
        // Shows only the mean of the last publication period, formatted by NumberUtils. statistic
        // must be non-null, so callers check the result of getStatisticVariable first.
        return NumberUtils.format(statistic.publication_period_metrics.mean);
    }

    /**
     * Gets the statistics summary for the bytes/s statistics.
     * 
     * @param statistic the {@link StatisticVariable}
     * 
     * @return the statistics summary as a <code>String</code>
     */
    public static String getBytesTrasnformedStatistics(StatisticVariable statistic) {
        // Scales the mean by decimal factors of 1000, not 1024. A mean of 2,500,000 takes the
        // first branch and passes 2.5 to NumberUtils.format with " MB/s" appended; a mean of 2,500
        // gives 2.5 with " KB/s".
        double bytesPerSecond = statistic.publication_period_metrics.mean;
        // The comparisons are strict, so exactly 1,000,000 lands in the KB branch as 1000 KB/s,
        // and exactly 1000 falls through to 1000 B/s. Zero and negative means are shown in B/s.
        if (bytesPerSecond > 1000000) {
            return NumberUtils.format((bytesPerSecond / 1000000)) + " MB/s";

        } else if (bytesPerSecond > 1000) {
            return NumberUtils.format(bytesPerSecond / 1000) + " KB/s";
        }
        return NumberUtils.format(bytesPerSecond) + " B/s";
    }
}
