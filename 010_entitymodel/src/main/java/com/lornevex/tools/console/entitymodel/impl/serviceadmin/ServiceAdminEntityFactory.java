/*
 * Builds the console entity object for a Service Administration monitoring sample, choosing the
 * implementation class from the sample's resource kind. Routing kinds get an id built from the
 * kind's string form and the sample's object guid. Recording kinds get an id built from the
 * matching recording interface class, the owner guid and the object guid, plus an empty second
 * constructor argument. Every created entity is handed the id, parent model, domain participant
 * wrapper and the sample itself. A kind with no case here produces null.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.ResourceKind;

import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.impl.recording4.Recording4SessionImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.impl.recording4.Recording4TopicGroupImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.impl.recording4.Recording4TopicImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing3.Routing3AutoRouteImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing3.Routing3DomainRouteImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing3.Routing3RouteImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing3.Routing3RouteInputImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing3.Routing3RouteOutputImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.impl.routing3.Routing3SessionImpl_6_0_0_0;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Session;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Topic;
import com.lornevex.tools.console.entitymodel.recording4.Recording4TopicGroup;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;

public class ServiceAdminEntityFactory {

    /**
     * Callers must be ready for a null result: ROUTING_SERVICE, RECORDING_SERVICE, UNKNOWN and any
     * other kind without a case below leave entity unset.
     */
    public static ServiceAdminEntity<?, ?, ?> createEntity(ResourceKind resourceKind, KeyedResource sample, EntityModel parent, DdsDomainParticipantWrapper ddsDomain) {
        ServiceAdminEntity<?, ?, ?> entity = null;
        // The six routing cases pass this id to their constructors; it is computed from
        // resourceKind.toString(), so the kind's string form becomes part of the id.
        EntityId id = EntityIdGenerator.generateRoutingService3Id(resourceKind.toString(), sample.object_guid);
        // The case labels are ResourceKind's int constants, so the switch compares the kind's
        // ordinal against them rather than switching on the enum object.
        switch (resourceKind.ordinal()) {
            case ResourceKind._ROUTING_DOMAIN_ROUTE:
                entity = new Routing3DomainRouteImpl_6_0_0_0(id, parent, ddsDomain, sample);
                break;
            case ResourceKind._ROUTING_SESSION:
                entity = new Routing3SessionImpl_6_0_0_0(id, parent, ddsDomain, sample);
                break;
            case ResourceKind._ROUTING_AUTO_ROUTE:
                entity = new Routing3AutoRouteImpl_6_0_0_0(id, parent, ddsDomain, sample);
                break;
            case ResourceKind._ROUTING_ROUTE:
                entity = new Routing3RouteImpl_6_0_0_0(id, parent, ddsDomain, sample);
                break;
            case ResourceKind._ROUTING_INPUT:
                entity = new Routing3RouteInputImpl_6_0_0_0(id, parent, ddsDomain, sample);
                break;
            case ResourceKind._ROUTING_OUTPUT:
                entity = new Routing3RouteOutputImpl_6_0_0_0(id, parent, ddsDomain, sample);
                break;
            case ResourceKind._RECORDING_SESSION:
                // Unlike the routing cases, the id here comes from generateRecordingService4Id
                // with the Recording4Session interface class and both the owner and object guids;
                // the literal empty string fills the constructor's second parameter.
                entity = new Recording4SessionImpl_6_0_0_0(
                        EntityIdGenerator.generateRecordingService4Id(Recording4Session.class, sample.owner_guid, sample.object_guid), "",
                        parent, ddsDomain, sample);
                break;
            case ResourceKind._RECORDING_TOPIC_GROUP:
                // Same id scheme as the session case, keyed by the Recording4TopicGroup class.
                entity = new Recording4TopicGroupImpl_6_0_0_0(
                        EntityIdGenerator.generateRecordingService4Id(Recording4TopicGroup.class, sample.owner_guid, sample.object_guid), "",
                        parent, ddsDomain, sample);
                break;
            case ResourceKind._RECORDING_TOPIC:
                // Same id scheme again, keyed by the Recording4Topic class.
                entity = new Recording4TopicImpl_6_0_0_0(
                        EntityIdGenerator.generateRecordingService4Id(Recording4Topic.class, sample.owner_guid, sample.object_guid), "",
                        parent, ddsDomain, sample);
                break;
        }

        return entity;
    }
}
