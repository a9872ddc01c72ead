/*
 * Gives RemoteServiceCommand the Pause command of a Recording Service: its label and icon, the
 * status text, the call to send and the rule for when it is enabled.
 */
package com.lornevex.tools.console.actions.recording4;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.concurrent.Callable;

/**
 * Pauses a Recording Service (service administration); enabled while the service can be
 * paused in its current state.
 */
public class PauseAction extends RemoteServiceCommand {

    public PauseAction(RecordingService4 service) {
        super(service, "Pause", AS_PUSH_BUTTON, "pause.png");
        setToolTipText("Pause this service");
    }

    @Override
    public String getStatusText() {
        return "Pausing...";
    }

    @Override
    protected Callable<CommandResponse> getCallable() {
        // The lambda only wraps the call; service.pause runs when the callable is invoked.
        return () -> service.pause("");
    }

    @Override
    protected boolean calculateEnabledStatus() {
        ServiceState state = service.getState();
        // Needs the pause/resume capability and a known state that is not shut down.
        // PARTIALLY_PAUSED still enables Pause, so the parts not yet paused can be paused.
        return service.getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME)
                && state != ServiceState.UNKNOWN && state != ServiceState.SHUTDOWN
                && (state != ServiceState.PAUSED);
    }

    @Override
    protected void handleStateChange() {
    }
}
