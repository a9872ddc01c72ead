/*
 * Gives a process view a single button that pauses or resumes a remote service, chosen from the
 * service's current state. The base class calls handleStateChange on construction and on each
 * state change; it sets the label, tooltip, icon and the status text. The button is enabled only
 * when the service reports CAN_PAUSE_RESUME and is in a state that allows pausing or resuming. On
 * run, the callable reads the state again at call time and sends either pause or resume.
 */
package com.lornevex.tools.console.views.process.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.util.Resources;

import java.util.concurrent.Callable;

public class PauseRemoteServiceCommand extends RemoteServiceCommand {

    /**
     * Set only by handleStateChange and read by getStatusText; it stays null if the first state
     * seen falls in that method's default case. It must keep no initializer, because an
     * initializer would run after the super constructor's handleStateChange call and overwrite the
     * value it set.
     */
    private String statusText;

    public PauseRemoteServiceCommand(final RtiService service) {
        super(service,
              "Pause",
              AS_PUSH_BUTTON,
              "pause.png");
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#getStatusText()
     */
    @Override
    public String getStatusText() {
        return this.statusText;
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#getCallable()
     */
    @Override
    protected Callable<CommandResponse> getCallable() {
        // The state is read when the command executes, not when the callable is built, so a change
        // between click and execution is honoured.
        return new Callable<CommandResponse>() {

            public CommandResponse call() throws Exception {
                boolean shouldPause = false;

                // These states mean running or not paused, so the command pauses; every other
                // state, for example PAUSED, PARTIALLY_PAUSED or IDLE, falls through and the
                // service is resumed.
                switch (service.getState()) {
                case ENABLED:
                case NOT_PAUSED:
                case STARTED:
                case STOPPED:
                case RECORDING:
                case PLAYING:
                    shouldPause = true;
                    break;
                default:
                    // no other states allow for pausing
                }

                if (shouldPause) {
                    // Routing services are addressed by their routing entity name, while other
                    // services receive an empty string.
                    if (service instanceof RoutingService) {
                        RoutingService routingService = (RoutingService) service;
                        return routingService.pause(routingService.getRoutingServiceEntityName());
                    }
                    return service.pause("");
                }

                if (service instanceof RoutingService) {
                    RoutingService routingService = (RoutingService) service;
                    return routingService.resume(routingService.getRoutingServiceEntityName());
                }

                return service.resume("");
            }
        };
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#calculateEnabledStatus()
     */
    @Override
    protected boolean calculateEnabledStatus() {
        // The capability check comes first, so a service without CAN_PAUSE_RESUME stays disabled
        // whatever its state.
        if (!service.getCapabilities()
                    .contains(ProcessCapability.CAN_PAUSE_RESUME)) {
            return false;
        }
        // These are the union of the states handleStateChange labels as Pause or Resume, so an
        // enabled button always shows a matching label.
        switch (service.getState()) {
        case ENABLED:
        case PAUSED:
        case PARTIALLY_PAUSED:
        case NOT_PAUSED:
        case STARTED:
        case IDLE:
        case RECORDING:
        case PLAYING:
            return true;
        default:
            return false;
        }
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#handleStateChange()
     */
    @Override
    protected void handleStateChange() {
        String iconFileName = null;
        // Example: state PAUSED gives "Resume", resume.png and status text "Resuming...". A state
        // in the default case leaves the previous text, tooltip, icon and status text unchanged.
        switch (service.getState()) {
        case ENABLED:
        case NOT_PAUSED:
        case STARTED:
        case RECORDING:
        case PLAYING:
            this.statusText = "Pausing...";
            iconFileName = "pause.png";

            setToolTipText("Pause this service");
            setText("Pause");

            break;
        case PAUSED:
        case PARTIALLY_PAUSED:
        case IDLE:
            this.statusText = "Resuming...";
            iconFileName = "resume.png";

            setToolTipText("Resume this service");
            setText("Resume");

            break;
        default:
            // no-op
            break;
        }
        // Only replaces the icon when a case matched, keeping the previous or constructor icon
        // otherwise.
        if (iconFileName != null) {
            setImageDescriptor(Resources.INSTANCE.getImageDescriptor(iconFileName));
        }
    }

}
