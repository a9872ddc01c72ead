/*
 * Column label provider for a latency figure of routing-service entities. getStatisticVariable
 * takes latency_s from the status-set sample of a domain route, session, auto route or route.
 * getCellValue divides that statistic's period count by the output-sample count that
 * OutputSamplesLabelProvider reports for the same entity, so both statistics must come from the
 * same entity.
 */
package com.lornevex.tools.console.tree.entity.routing;

import RTI.RoutingService.Monitoring.AutoRouteStatusSet;
import RTI.RoutingService.Monitoring.DomainRouteStatusSet;
import RTI.RoutingService.Monitoring.RouteStatusSet;
import RTI.RoutingService.Monitoring.SessionStatusSet;
import RTI.RoutingService.Monitoring.StatisticVariable;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing.Session;

public class LatencyLabelProvider extends StatisticsVariableColumnLabelProvider 
{
    @Override
    protected StatisticVariable getStatisticVariable(final RoutingServiceEntity rsEntity)
    {
        StatisticVariable statistic = null;
        // The first matching type in this order decides; any other type, or a null status set,
        // returns null.
        if (rsEntity instanceof DomainRoute) {
            DomainRoute domainRoute = (DomainRoute)rsEntity;
            Sample<DomainRouteStatusSet> statusSet = 
                domainRoute.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().latency_s;
            }
        } else if (rsEntity instanceof Session) {
            Session session = (Session)rsEntity;
            Sample<SessionStatusSet> statusSet = 
                session.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().latency_s;
            }
        } else if (rsEntity instanceof AutoRoute) {
            AutoRoute autoRoute = (AutoRoute)rsEntity;
            Sample<AutoRouteStatusSet> statusSet =
                autoRoute.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().latency_s;
            }
        } else if (rsEntity instanceof Route) {
            Route route = (Route)rsEntity;
            Sample<RouteStatusSet> statusSet =
                route.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().latency_s;
            }
        }
        return statistic;
    }


    @Override
    protected double getCellValue(final StatisticVariable statistic)
    {
        // rsEntity is not a parameter here but a field inherited from
        // StatisticsVariableColumnLabelProvider; while it is null the value stays 0.
        double latency = 0;
        if (rsEntity != null) {
            StatisticVariable outputSamples =
                OutputSamplesLabelProvider.getOutputSamples(rsEntity);
            double outputSamplesCount =
                outputSamples.publication_period_metrics.count;
            // Guards the division, so a period with no output samples reports a latency of 0: a
            // latency count of 40 with 20 output samples gives 40 / 20 = 2.0.
            if (outputSamplesCount != 0) {
                latency = statistic.publication_period_metrics.count / 
                    outputSamplesCount;
            }
        }
        return latency;
    }    
}
