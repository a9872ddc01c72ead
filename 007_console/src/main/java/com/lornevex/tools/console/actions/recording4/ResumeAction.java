/*
 * Gives RemoteServiceCommand the Resume command of a Recording Service, mirroring PauseAction: its
 * label and icon, the status text, the call to send and the rule for when it is enabled.
 */
package com.lornevex.tools.console.actions.recording4;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.concurrent.Callable;

/**
 * Resumes a Recording Service (service administration); enabled while the service can be
 * resumed in its current state.
 */
public class ResumeAction extends RemoteServiceCommand {

    public ResumeAction(RecordingService4 service) {
        super(service, "Resume", AS_PUSH_BUTTON, "resume.png");
        setToolTipText("Resume this service");
    }

    @Override
    public String getStatusText() {
        return "Resuming...";
    }

    @Override
    protected Callable<CommandResponse> getCallable() {
        // service.resume runs only when the returned callable is invoked.
        return () -> service.resume("");
    }

    @Override
    protected boolean calculateEnabledStatus() {
        ServiceState state = service.getState();
        // Enabled only with the pause/resume capability and while the service is fully or
        // partially paused; any other state disables Resume.
        return service.getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME)
                && state != ServiceState.UNKNOWN && state != ServiceState.SHUTDOWN
                && (state == ServiceState.PAUSED || state == ServiceState.PARTIALLY_PAUSED);
    }

    @Override
    protected void handleStateChange() {
    }
}
