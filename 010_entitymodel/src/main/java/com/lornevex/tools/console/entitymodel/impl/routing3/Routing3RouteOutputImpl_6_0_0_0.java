/*
 * Represents one routing output in the entity model. Its config, event and periodic samples are
 * held by Routing3EntityBase. The output finds its connection lazily: it walks up to the enclosing
 * domain route, matches the connection name from its config, and caches the result.
 * getDataWriterModel uses that connection to decide whether a DDS writer can apply, and if so
 * looks the writer up from the event's endpoint key through EntityModelManager. Outputs cannot be
 * paused, resumed or disabled, contribute no domain topics, and sort after inputs and processors.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.RoutingService.Monitoring.OutputConfig;
import RTI.RoutingService.Monitoring.OutputEvent;
import RTI.RoutingService.Monitoring.OutputPeriodic;
import RTI.Service.BuiltinTopicKey;
import RTI.Service.Monitoring.KeyedResource;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminUtils;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.Set;

public class Routing3RouteOutputImpl_6_0_0_0 
extends Routing3EntityBase<OutputConfig, OutputEvent, OutputPeriodic>
implements Routing3RouteOutput {

    /**
     * Stays null until a domain route ancestor and a config both exist and the route returns a
     * match, so getConnection tries the lookup again on each call until then; once set it is kept.
     */
    private Routing3Connection connection;

    // ----------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------

    public Routing3RouteOutputImpl_6_0_0_0(
            EntityId id, 
            EntityModel parent, 
            DdsDomainParticipantWrapper ddsDomain,
            KeyedResource keyedResource) {

        // The kind is fixed as ROUTING_ROUTE_OUTPUT and an empty string is passed as the base's
        // third argument.
        super(id, EntityKind.ROUTING_ROUTE_OUTPUT, "", parent, ddsDomain, keyedResource);
    }

    @Override
    public String getEntityKindName() {
        return "Route Output";
    }

    /**
     * All three control checks return false, so an output offers no pause, resume or disable.
     */
    @Override
    public boolean getCanPause() {
        return false;
    }

    @Override
    public boolean getCanResume() {
        return false;
    }

    @Override
    public boolean getCanDisable() {
        return false;
    }
    
    // ----------------------------------------------------------------------
    // Public Methods
    // ----------------------------------------------------------------------
    
    @Override
    public Routing3Connection getConnection() {
        if (this.connection == null) {
            Routing3DomainRoute domainRoute = 
                    (Routing3DomainRoute) 
                    EntityModelUtils.getPhysicalAncestorOfType(this,  
                    Routing3DomainRoute.class);
            if (domainRoute != null && this.config != null) {
                // Matches the connection by the connection_name in this output's config;
                // no lookup is made until the config has been received.
                this.connection = 
                        domainRoute.getConnection(
                        this.config.getData().connection_name);
            }
        }
        return this.connection;
    }
    
    @Override
    public boolean hasTypeTransformation() {
        Sample<OutputConfig> config = this.getConfig();
        // With no config received yet there is nothing to inspect, so no transformation is
        // reported.
        if (config == null) {
            return false;
        }
        
        // Gives true only when a config exists and its transformation field is set. For example, a
        // config whose transformation is null gives false.
        if (config.getData().transformation != null) {
            return true;
        }
        return false;
    }
    
    @Override
    public DataWriterModel getDataWriterModel() {
        DataWriterModel writer = null;
        
        // A writer model applies only to DDS connections, so null is returned before the event is
        // read when no connection has been resolved yet or the connection is not DDS.
        if ((getConnection() == null) ||
            !getConnection().isDdsConnection()) {
            return writer;
        }
        
        Sample<OutputEvent> event = this.getEvent();
        if (event != null) {
            BuiltinTopicKey writerBtk = event.getData().endpoint_key;
            if (writerBtk != null) {
                // The endpoint key is converted with ServiceAdminUtils, turned into a writer
                // EntityId, and looked up in the shared EntityModelManager. If no model has that
                // id, null is returned.
                writer = (DataWriterModel)
                    EntityModelManager.getInstance().getById(
                            EntityIdGenerator.generateDataWriterModelId(
                            ServiceAdminUtils.convertServiceAdminBTK(writerBtk)));
            }
        }
        
        return writer;
    }
    
    // ----------------------------------------------------------------------
    // Override Methods
    // ----------------------------------------------------------------------
    @Override
    protected boolean isAggregatorOfDomainTopics() {
        // Outputs do not aggregate domain topics, which matches the empty set returned below.
        return false;
    }

    @Override
    public Set<DomainTopic> calculateConnectedDomainTopics() {
        return Collections.emptySet();
    }
    
    @Override
    public int compareTo(EntityModel other) {
        // Returning 1 places null, inputs and processors before this output, so outputs sort last
        // among these kinds. Any other kind falls back to the base ordering.
        if (other == null) {
            return 1;
        }
        
        if (other instanceof Routing3RouteInput) {
            return 1;
        } else if (other instanceof Routing3Processor) {
            return 1;
        }
        
        return super.compareTo(other);
    }
}
