/*
 * Base contract for service models: a process model and versioned product that holds a
 * ServiceState and the last CommandResponse, both named by property constants. It offers generic
 * entity commands addressed by entity name (start takes an XML entity description instead) and a
 * whole-service shutdown.
 */
package com.lornevex.tools.console.entitymodel;

public interface RtiService extends ProcessModel, RtiProduct {

    public static final String STATE_PROPERTY_NAME = "state";
    public static final String COMMAND_RESPONSE_PROPERTY_NAME = "commandResponse";
    
    ServiceState getState();

    void setState(ServiceState state);

    public CommandResponse getCommandResponse();

    public void setCommandResponse(CommandResponse newResponse);

    public CommandResponse start(String xmlEntityDescription) throws Exception;
    
    public CommandResponse stop(String entityName) throws Exception;

    public CommandResponse enable(String entityName) throws Exception;

    public CommandResponse disable(String entityName) throws Exception;

    public CommandResponse pause(String entityName) throws Exception;

    public CommandResponse resume(String entityName) throws Exception;
    
    public CommandResponse shutdown() throws Exception;

    public CommandResponse delete(String entityName) throws Exception;

}
