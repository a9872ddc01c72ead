/*
 * Push-button command that asks a persistence service for its state. It is enabled only when the
 * service advertises CAN_REQUEST_ANNOUNCEMENT and is not shut down. When run, its Callable calls
 * requestStatus on the service and returns that response.
 */
package com.lornevex.tools.console.editors.process.persistence;

import com.lornevex.tools.console.editors.process.commands.RemoteServiceCommand;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessCapability;

import java.util.concurrent.Callable;

public class RequestStateRemoteServiceCommand extends RemoteServiceCommand
{
	private final PersistenceService persistenceService;

	public RequestStateRemoteServiceCommand(PersistenceService service) {
		// The text argument is empty and the tooltip is set from getStatusText, so the button
		// shows the refresh image with hover text.
		super(service, "", AS_PUSH_BUTTON, "refresh.png");

		this.persistenceService = service;
		setToolTipText(getStatusText());
	}

	@Override
	public String getStatusText() {
		return "Refresh the state";
	}

	@Override
	protected boolean calculateEnabledStatus()
    {
		// The capability is checked first, so a service lacking it stays disabled whatever its
		// state. Otherwise only SHUTDOWN disables; for example, a DISABLED service can still be
		// asked for its state.
		if (!this.service.getCapabilities().contains(
				ProcessCapability.CAN_REQUEST_ANNOUNCEMENT))
			return false;
		
		switch (this.service.getState())
        {
		case SHUTDOWN:
			return false;
		case DISABLED:
		case UNKNOWN:
		default:
			return true;
        }
	}

	@Override
	protected Callable<CommandResponse> getCallable()
    {
		return new Callable<CommandResponse>() {
			public CommandResponse call() throws
                    Exception
            {
				// The CommandResponse from requestStatus is returned unchanged, and any exception
				// it throws propagates to whoever invokes the Callable.
				return RequestStateRemoteServiceCommand.this.persistenceService.requestStatus();
			}
		};
	}
	
	/**
	 * Overridden with an empty body, so any base behaviour for state changes does not run for this
	 * command.
	 */
	@Override
	protected void handleStateChange() {
	}
}
