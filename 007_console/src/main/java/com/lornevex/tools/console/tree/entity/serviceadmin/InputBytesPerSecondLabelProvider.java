/*
 * Supplies the input bytes-per-second column by choosing, for each kind of entity, which statistic
 * in its latest periodic monitoring sample holds that rate. Domain routes, sessions, auto-routes
 * and routes of the routing service read in_bytes_per_sec, route inputs read bytes_per_sec, and
 * recording sessions, topic groups and topics read bytes_per_sec from their network performance
 * block. The chosen statistic, or null, is handed back to the
 * StatisticsVariableColumnLabelProvider base class.
 */
package com.lornevex.tools.console.tree.entity.serviceadmin;

import RTI.RecordingService.Monitoring.TopicGroupPeriodic;
import RTI.RecordingService.Monitoring.TopicPeriodic;
import RTI.RoutingService.Monitoring.AutoRoutePeriodic;
import RTI.RoutingService.Monitoring.DomainRoutePeriodic;
import RTI.RoutingService.Monitoring.InputPeriodic;
import RTI.RoutingService.Monitoring.RoutePeriodic;
import RTI.RoutingService.Monitoring.SessionPeriodic;
import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Session;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Topic;
import com.lornevex.tools.console.entitymodel.recording4.Recording4TopicGroup;
import com.lornevex.tools.console.entitymodel.routing3.Routing3AutoRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;

public class InputBytesPerSecondLabelProvider
        extends StatisticsVariableColumnLabelProvider {

    /**
     * The statistic comes from the data of the latest periodic sample of the entity, so it stays
     * null until that sample exists.
     */
    @Override
    protected StatisticVariable getStatisticVariable(EntityModel entity) {
        
        // Stays null for any entity type not tested below, and for a matched entity whose
        // getPeriodic returns null.
        StatisticVariable statistic = null;
        // The tests run in order and the first match wins, so a type that passed two tests would
        // take the earlier branch.
        if (entity instanceof Routing3DomainRoute) {
            
            Routing3DomainRoute dr = (Routing3DomainRoute)entity;
            com.lornevex.connext.infrastructure.Sample<DomainRoutePeriodic> periodic = dr.getPeriodic();
            // A null periodic sample means no monitoring data yet; getData is only read after this
            // check.
            if (periodic != null) {
                statistic = periodic.getData().in_bytes_per_sec;
            }
            
        } else if (entity instanceof Routing3Session) {
            
            Routing3Session session = (Routing3Session) entity;
            com.lornevex.connext.infrastructure.Sample<SessionPeriodic> periodic = session.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().in_bytes_per_sec;
            }
            
        } else if (entity instanceof Routing3AutoRoute) {
            
            Routing3AutoRoute autoRoute = (Routing3AutoRoute)entity;
            com.lornevex.connext.infrastructure.Sample<AutoRoutePeriodic> periodic = autoRoute.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().in_bytes_per_sec;
            }
            
        } else if (entity instanceof Routing3Route) {
            
            Routing3Route route = (Routing3Route)entity;
            com.lornevex.connext.infrastructure.Sample<RoutePeriodic> periodic = route.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().in_bytes_per_sec;
            }
            
        } else if (entity instanceof Routing3RouteInput) {
            
            Routing3RouteInput routeInput = (Routing3RouteInput)entity;
            com.lornevex.connext.infrastructure.Sample<InputPeriodic> periodic = routeInput.getPeriodic();
            if (periodic != null) {
                // For a route input, this sample's bytes_per_sec is the value used as the input
                // rate.
                statistic = periodic.getData().bytes_per_sec;
            }
        } else if (entity instanceof Recording4Session) {
            Recording4Session session = (Recording4Session)entity;
            com.lornevex.connext.infrastructure.Sample<RTI.RecordingService.Monitoring.SessionPeriodic> periodic = session.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().network_performance.bytes_per_sec;
            }
        } else if (entity instanceof Recording4TopicGroup) {
            Recording4TopicGroup topicGroup = (Recording4TopicGroup)entity;
            com.lornevex.connext.infrastructure.Sample<TopicGroupPeriodic> periodic = topicGroup.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().network_performance.bytes_per_sec;
            }
        } else if (entity instanceof Recording4Topic) {
            Recording4Topic topic = (Recording4Topic)entity;
            com.lornevex.connext.infrastructure.Sample<TopicPeriodic> periodic = topic.getPeriodic();
            if (periodic != null) {
                statistic = periodic.getData().network_performance.bytes_per_sec;
            }
        }
        // Null here means the column has no statistic for this entity.
        return statistic;
    }
}
