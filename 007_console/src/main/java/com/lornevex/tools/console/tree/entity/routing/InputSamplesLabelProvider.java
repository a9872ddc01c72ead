/*
 * Column label provider that shows input samples per second for routing-service entities.
 * getStatisticVariable takes the input_samples_per_s statistic from the status-set sample of a
 * domain route, session, auto route or route. getCellValue converts that statistic's period count
 * into a rate using its period length.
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

public class InputSamplesLabelProvider extends StatisticsVariableColumnLabelProvider
{
    @Override
    protected StatisticVariable getStatisticVariable(final RoutingServiceEntity rsEntity)
    {
        StatisticVariable statistic = null;
        // Types are checked in this order and the first match decides; an unlisted entity type or
        // a null status set leaves the result null.
        if (rsEntity instanceof DomainRoute) {
            DomainRoute domainRoute = (DomainRoute)rsEntity;
            Sample<DomainRouteStatusSet> statusSet = 
                domainRoute.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().input_samples_per_s;
            }
        } else if (rsEntity instanceof Session) {
            Session session = (Session)rsEntity;
            Sample<SessionStatusSet> statusSet = 
                session.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().input_samples_per_s;
            }
        } else if (rsEntity instanceof AutoRoute) {
            AutoRoute autoRoute = (AutoRoute)rsEntity;
            Sample<AutoRouteStatusSet> statusSet =
                autoRoute.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().input_samples_per_s;
            }
        } else if (rsEntity instanceof Route) {
            Route route = (Route)rsEntity;
            Sample<RouteStatusSet> statusSet =
                route.getStatusSet();
            if (statusSet != null) {
                statistic = statusSet.getData().input_samples_per_s;
            }
        }
        return statistic;
    }


    @Override
    protected double getCellValue(final StatisticVariable statistic) 
    {
        // The count is divided by the period in seconds, done in floating point because of 1000.0:
        // a count of 120 over 500 ms gives 120 / 0.5 = 240.0. A zero period gives infinity, or NaN
        // when the count is also 0.
        return statistic.publication_period_metrics.count / 
            (statistic.publication_period_metrics.period_ms / 1000.0);
    }    
}
