/*
 * Supplies the outbound sample rate for a routing-service monitoring column. It follows the same
 * dispatch as the byte-rate provider: the entity is tested against five routing entity kinds in
 * the order written, its periodic sample is read, and the samples-per-second statistic is
 * returned. The base class formats the statistic's period mean for the cell and builds the tooltip
 * from it. Entities of other kinds, or entities without a sample yet, give null and an empty cell.
 */
package com.lornevex.tools.console.tree.entity.serviceadmin;

import RTI.RoutingService.Monitoring.AutoRoutePeriodic;
import RTI.RoutingService.Monitoring.DomainRoutePeriodic;
import RTI.RoutingService.Monitoring.OutputPeriodic;
import RTI.RoutingService.Monitoring.RoutePeriodic;
import RTI.RoutingService.Monitoring.SessionPeriodic;
import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3AutoRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;

public class OutputSamplesPerSecondLabelProvider extends 
StatisticsVariableColumnLabelProvider {

    /**
     * Must return null rather than throw for unsupported entities, because the base class treats
     * null as having no value to show.
     */
    protected StatisticVariable getStatisticVariable(EntityModel entity) {
        StatisticVariable statistic = null;
        if (entity instanceof Routing3DomainRoute) {
            Routing3DomainRoute dr = (Routing3DomainRoute)entity;
            Sample<DomainRoutePeriodic> periodic = 
                    dr.getPeriodic();
            // A null sample leaves statistic null, so a route that has not yet reported shows
            // blank instead of failing.
            if (periodic != null) {
                statistic = periodic.getData().out_samples_per_sec;
            }
        } else if (entity instanceof Routing3Session) {
            Routing3Session session = (Routing3Session)entity;
            Sample<SessionPeriodic> periodic = 
                    session.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().out_samples_per_sec;
            }
        } else if (entity instanceof Routing3AutoRoute) {
            Routing3AutoRoute autoRoute = (Routing3AutoRoute)entity;
            Sample<AutoRoutePeriodic> periodic =  
                    autoRoute.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().out_samples_per_sec;
            }
        } else if (entity instanceof Routing3Route) {
            Routing3Route route = (Routing3Route)entity;
            Sample<RoutePeriodic> periodic =  
                    route.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().out_samples_per_sec;
            }
        } else if (entity instanceof Routing3RouteOutput) {
            // This is the last branch, so any other EntityModel subtype returns null.
            Routing3RouteOutput routeOutput = (Routing3RouteOutput)entity;
            Sample<OutputPeriodic> periodic =  
                    routeOutput.getPeriodic();
            if (periodic != null) {
                // The output sample names the field samples_per_sec, whereas the other kinds use
                // out_samples_per_sec.
                statistic = periodic.getData().samples_per_sec;
            }
        }
        return statistic;
    }

}
