/*
 * Models a routing service as an RtiService, as a provider of the latest RoutingServiceStatusSet
 * and RoutingServiceData samples, and as a RoutingServiceEntity. It keeps domain routes in a
 * Glazed Lists EventList, looked up by name. It offers configuration commands (load, insert,
 * update, create, unload, save, add peers) that return a CommandResponse. It also holds a command
 * request data writer and the instance handle of the status-set data writer, and adjusts its name
 * against a DomainParticipantModel.
 */
package com.lornevex.tools.console.entitymodel;

import RTI.RoutingService.Administration.CommandRequestDataWriter;
import RTI.RoutingService.Monitoring.RoutingServiceData;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSet;

import ca.odell.glazedlists.EventList;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

import java.util.List;

public interface RoutingService extends RtiService, StatusSetAndDataProvider<RoutingServiceStatusSet, RoutingServiceData>, 
        RoutingServiceEntity {
    
    /**
     * An EventList, so list listeners can follow routes being added or removed.
     */
    public EventList<DomainRoute> getDomainRoutes();

    public DomainRoute getDomainRoute(String name);

    public CommandResponse load(String xmlFilePath, String routeName, boolean optimize) throws Exception;

    public CommandResponse insert(String configXml, String entityName) throws Exception;

    public CommandResponse update(String configXml, String entityName) throws Exception;

    public CommandResponse create(String configXml, String replicateFactorString) throws Exception;
    
    public CommandResponse requestAnnouncement() throws Exception;
    
    public CommandResponse requestConfiguration() throws Exception;

    public CommandResponse unload() throws Exception;
    
    public CommandResponse save() throws Exception;
    
    /**
     * The output flag and the peer list go with the XML configuration into a single command.
     */
    public CommandResponse addPeers(String xmlConfiguration, boolean output, List<String> peers) throws Exception;
    
    public CommandRequestDataWriter getCommandRequestDataWriter();
    
    public void setCommandRequestDataWriter(CommandRequestDataWriter writer);
    
    public void setRoutingServiceStatusSetDataWriterInstanceHandle(InstanceHandle_t key);
    
    public InstanceHandle_t getRoutingServiceStatusSetDataWriterInstanceHandle();
    
    public void adjustName(DomainParticipantModel participant);
    

}
