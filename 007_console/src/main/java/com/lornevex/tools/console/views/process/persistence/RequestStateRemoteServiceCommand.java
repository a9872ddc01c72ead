package com.lornevex.tools.console.views.process.persistence;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.concurrent.Callable;

/**
 * Used to request the current state of a persistence service from the remote
 * client.
 */
public class RequestStateRemoteServiceCommand
    extends RemoteServiceCommand {

    private final PersistenceService persistenceService;
    
    /**
     * Create a new RequestStateRemoteServiceCommand.
     * 
     * @param persistenceService the persistence service that this command is executed on.
     */
    public RequestStateRemoteServiceCommand(PersistenceService persistenceService) {
        super(persistenceService, "", 1, "refresh.png");
        this.persistenceService = persistenceService;
        setToolTipText(getStatusText());
    }

    @Override
    public String getStatusText() {
        return "Refresh the state";
    }

    @Override
    protected Callable<CommandResponse> getCallable() {
        return new Callable<CommandResponse>() {

            @Override
            public CommandResponse call()
                throws Exception {
                // Runs when the command executes and returns the service's reply to the status
                // request.
                return persistenceService.requestStatus();
            }
        };
    }

    @Override
    protected boolean calculateEnabledStatus() {
        // Must have the capability to request the persistence service state.
        if (!service.getCapabilities().contains(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT)) {
            return false;
        }
        // Only SHUTDOWN disables the command. Every other state, including any added later to the
        // enum, leaves it enabled.
        switch (service.getState()) {
            case SHUTDOWN:
                return false;
            default:
                return true;
        }
    }

    @Override
    protected void handleStateChange() {
    }
}
