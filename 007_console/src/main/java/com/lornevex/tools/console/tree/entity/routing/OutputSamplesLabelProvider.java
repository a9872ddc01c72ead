/*
 * Selects the output-samples statistic from a routing entity's latest status set and turns it into
 * a per-second rate for a tree column. The two overrides supply the statistic and the cell value
 * to StatisticsVariableColumnLabelProvider, and the static lookup can also be called directly.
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

public class OutputSamplesLabelProvider
    extends StatisticsVariableColumnLabelProvider {

    /**
     * Tests DomainRoute, Session, AutoRoute and Route in that order, and the first type that
     * matches supplies the statistic. Returns null for any other entity, or when the matching
     * entity has no status set yet.
     */
    public static StatisticVariable
    getOutputSamples(RoutingServiceEntity rsEntity) {
        StatisticVariable statistic = null;
        if (rsEntity instanceof DomainRoute) {
            DomainRoute domainRoute = (DomainRoute) rsEntity;
            Sample<DomainRouteStatusSet> statusSet = domainRoute.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().output_samples_per_s;
            }
        } else if (rsEntity instanceof Session) {
            Session session = (Session) rsEntity;
            Sample<SessionStatusSet> statusSet = session.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().output_samples_per_s;
            }
        } else if (rsEntity instanceof AutoRoute) {
            AutoRoute autoRoute = (AutoRoute) rsEntity;
            Sample<AutoRouteStatusSet> statusSet = autoRoute.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().output_samples_per_s;
            }
        } else if (rsEntity instanceof Route) {
            Route route = (Route) rsEntity;
            Sample<RouteStatusSet> statusSet = route.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().output_samples_per_s;
            }
        }
        return statistic;
    }

    @Override
    protected StatisticVariable getStatisticVariable(RoutingServiceEntity rsEntity) {
        return getOutputSamples(rsEntity);
    }
    
    @Override
    protected double getCellValue(StatisticVariable statistic) {
        // Divides the sample count by the period in seconds, so a count of 500 over 2000 ms gives
        // 500 / 2.0 = 250 samples/s. Because the division is done in double, a zero period yields
        // Infinity, or NaN when the count is also zero, rather than an exception.
        return (statistic.publication_period_metrics.count / (statistic.publication_period_metrics.period_ms / 1000.0));
    }

}
