/*
 * Represents a routing connection whose parent is a DomainRoute. It decides whether the connection
 * uses the DDS adapter by reading the parent DomainRoute's config sample. For DDS connections, it
 * finds the DomainParticipantModel by matching its own name in the DomainRoute's event sample and
 * looking up that entry's participant key in EntityModelManager. Its routing entity state is held
 * locally behind synchronized accessors with property-change notification. Pause, resume and
 * disable are always reported as unavailable, and it sorts ahead of Routing3Session siblings.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.RoutingService.Monitoring.AdapterClassKind;
import RTI.RoutingService.Monitoring.ConnectionConfigInfo;
import RTI.RoutingService.Monitoring.ConnectionEventInfo;
import RTI.RoutingService.Monitoring.ConnectionEventInfoSeq;
import RTI.RoutingService.Monitoring.DomainRouteConfig;
import RTI.RoutingService.Monitoring.DomainRouteEvent;
import RTI.Service.BuiltinTopicKey;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.impl.EntityModelImpl;
import com.lornevex.tools.console.entitymodel.impl.routing.RoutingServiceUtils;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminUtils;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.Set;

/**
 * Routing3 version specific implementation of a Connection.
 * 
 * 
 */
public class Routing3ConnectionImpl_6_0_0_0 extends EntityModelImpl implements Routing3Connection {

    /**
     * Backs both getDdsDomainParticipantWrapper and getDdsDomain.
     */
    protected final DdsDomainParticipantWrapper ddsDomainWrapper;
    /**
     * Read and written only through the synchronized accessor pair, so access is guarded by this
     * object's monitor.
     */
    protected RoutingServiceEntityState entityState;

    /**
     * Constructor
     * @param id
     * @param parent
     * @param name
     * @param domain
     */
    public Routing3ConnectionImpl_6_0_0_0(EntityId id, EntityModel parent, String name, DdsDomainParticipantWrapper domain) {
        super(id, EntityKind.ROUTING_CONNECTION, name, parent, false);
        this.ddsDomainWrapper = domain;
        entityState = RoutingServiceEntityState.UNKNOWN;
    }

    @Override
    public boolean isDdsConnection() {
        // Defaults to true, so a missing config sample, or a name absent from its connections,
        // counts as a DDS connection.
        boolean ddsConnection = true;

        // The direct parent must be a Routing3DomainRoute, otherwise this cast throws
        // ClassCastException.
        Sample<DomainRouteConfig> drConfig = ((Routing3DomainRoute)getParent()).getConfig();

        if (drConfig != null) {
            // Entries are iterated as Object and cast to ConnectionConfigInfo. The first entry
            // whose name equals this connection's name decides the result, and the loop stops
            // there.
            for (Object currentObj : drConfig.getData().connections) {
                ConnectionConfigInfo currentInfo = (ConnectionConfigInfo) currentObj;

                if (currentInfo.name.equals(getName())) {
                    ddsConnection = currentInfo._class.equals(AdapterClassKind.DDS);
                    break;
                }
            }
        }

        return ddsConnection;
    }

    @Override
    public DomainParticipantModel getDomainParticipantModel() {

        if (!isDdsConnection()) {
            return null;
        }

        DomainParticipantModel participant = null;

        // Okay, we think this is a DDS Connection. 
        // Use the DomainRoute's event to determine if the underlying 
        // DomainParticipant is running.
        Routing3DomainRoute domainRoute = EntityModelUtils.getPhysicalAncestorOfType(this, Routing3DomainRoute.class);

        if (domainRoute == null)
            return null;

        Sample<DomainRouteEvent> event = domainRoute.getEvent();

        // Without an event sample there is no runtime connection information, so no participant
        // can be resolved.
        if (event == null) {
            return null;
        }

        // We have a DomainRouteEvent ...
        ConnectionEventInfoSeq connectionInfoSeq = event.getData().connections;

        // Need to find the ConnectionInfo that corresponds to me.
        ConnectionEventInfo connectionInfo = null;
        // The loop condition stops at the first name match, so when names repeat the earliest
        // entry wins. If nothing matches, the method returns null.
        for (int i = 0; i < connectionInfoSeq.size() && connectionInfo == null; i++) {

            ConnectionEventInfo currentInfo = connectionInfoSeq.get(i);

            if (currentInfo.name.equals(getName())) {
                connectionInfo = currentInfo;
            }
        }

        if (connectionInfo == null) {
            return null;
        }

        // Get the Participant's BTK.
        BuiltinTopicKey participantBtk = connectionInfo.participant_key;

        if (participantBtk != null) {
            // The service-admin key is converted, turned into a DomainParticipantModel id and
            // looked up in the manager. The result is the model registered under that id, cast to
            // DomainParticipantModel.
            participant = (DomainParticipantModel) EntityModelManager.getInstance().getById(EntityIdGenerator.generateDomainParticipantModelId(ServiceAdminUtils.convertServiceAdminBTK(participantBtk)));
        }

        return participant;
    }

    @Override
    public String getEntityKindName() {
        return "Connection";
    }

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

    @Override
    public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() {
        return ddsDomainWrapper;
    }

    @Override
    public DdsDomain getDdsDomain() {
        return this.ddsDomainWrapper.getDdsDomain();
    }

    @Override
    public String getRoutingServiceEntityName() {
        return RoutingServiceUtils.getRoutingServiceEntityName(this);
    }

    @Override
    synchronized public RoutingServiceEntityState getRoutingServiceEntityState() {
        return this.entityState;
    }

    @Override
    synchronized public void setRoutingServiceEntityState(RoutingServiceEntityState entityState) {
        // Unlike the Session setter, this one stores null or an unchanged value as given.
        // Listeners registered for "routingServiceEntityState" receive the old and new values.
        final RoutingServiceEntityState oldState = this.entityState;
        this.entityState = entityState;

        if (this.changeSupport.hasListeners("routingServiceEntityState")) {
            this.changeSupport.firePropertyChange(
                "routingServiceEntityState", oldState, this.entityState);
        }
    }

    @Override
    public Host getHost() {
        return EntityModelUtils.getHostAncestor(this);
    }

    @Override
    public ProcessModel getProcess() {
        return EntityModelUtils.getProcessModelAncestor(this);
    }

    @Override
    protected boolean isAggregatorOfDomainTopics() {
        return false;
    }

    @Override
    public Set<DomainTopic> calculateConnectedDomainTopics() {
        return Collections.emptySet();
    }

    @Override
    public int compareTo(EntityModel t) {

        // A null argument returns 1, and any Routing3Session returns -1, so connections sort
        // before sessions; every other entity uses the superclass order.
        if (t == null) {
            return 1;
        } else if (t instanceof Routing3Session) {
            return -1;
        }

        return super.compareTo(t);
    }
}
