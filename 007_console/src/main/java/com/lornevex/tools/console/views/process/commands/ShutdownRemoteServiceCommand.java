/*
 * Gives a process view a button that shuts down a remote service after the user confirms in a
 * dialog. The label, icon and tooltip are fixed, so state changes only update whether the button
 * is enabled. That check requires CAN_SHUTDOWN and then applies per-type state rules, tested in a
 * fixed order of service types. Its response handler only clears the executing flag and does no
 * other handling.
 */
package com.lornevex.tools.console.views.process.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.ResponseHandler;

import java.util.concurrent.Callable;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class ShutdownRemoteServiceCommand extends RemoteServiceCommand {

    public ShutdownRemoteServiceCommand(final RtiService service) {
        super(service,
              "Shutdown",
              AS_PUSH_BUTTON,
              "exit.gif");
        // Set after the super constructor because the tooltip text is constant and
        // handleStateChange here does nothing.
        setToolTipText(getStatusText());
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#getStatusText()
     */
    @Override
    public String getStatusText() {
        return "Shutdown the service";
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#run()
     */
    @Override
    public void run() {
        // Blocks on a modal Yes/No question on the workbench's active shell; returns true only for
        // Yes.
        boolean shutdown = MessageDialog.openQuestion(PlatformUI.getWorkbench()
                                                                .getDisplay()
                                                                .getActiveShell(),
                                                      "Shutdown?",
                                                      "Are you sure you want to shutdown this service?");
        // On No nothing runs and executing is never set, so no "executing" event is fired.
        if (shutdown) {
            super.run();
        }
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#getCallable()
     */
    @Override
    protected Callable<CommandResponse> getCallable() {
        return new Callable<CommandResponse>() {

            public CommandResponse call() throws Exception {
                // Looked up through the outer instance at call time, since the callable is built
                // inside the super constructor.
                return ShutdownRemoteServiceCommand.this.service.shutdown();
            }
        };
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#getResponseHandler()
     */
    @Override
    protected ResponseHandler<CommandResponse> getResponseHandler() {
        // Unlike the base handler, the exception form does not call DefaultResponseHandler's
        // handleResponse; both forms only clear the executing flag.
        return new DefaultResponseHandler<CommandResponse>() {

            @Override
            public void handleResponse(final CommandResponse t,
                                       final Exception e) {
                setExecuting(false);
            }

            @Override
            public void handleResponse(final CommandResponse t) {
                setExecuting(false);
            }

        };
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#calculateEnabledStatus()
     */
    @Override
    protected boolean calculateEnabledStatus() {
        // Without CAN_SHUTDOWN the button is disabled regardless of type or state.
        if (!this.service.getCapabilities()
                         .contains(ProcessCapability.CAN_SHUTDOWN)) {
            return false;
        }
        // Types are tested in this order and the first match decides, so a service that is several
        // of these types follows the earliest branch; recorders may shut down only when STOPPED or
        // IDLE.
        if (this.service instanceof RecorderService) {
            switch (this.service.getState()) {
            case STOPPED:
            case IDLE:
                return true;
            default:
                return false;
            }
        } else if (this.service instanceof PersistenceService) {
            switch (this.service.getState()) {
            case SHUTDOWN:
            case UNKNOWN:
                return false;
            default:
                return true;
            }
        } else if (this.service instanceof ReplayService) {
            // Replay services stay enabled even in SHUTDOWN; only UNKNOWN disables them.
            switch (this.service.getState()) {
            case UNKNOWN:
                return false;
            default:
                return true;
            }
        } else if (this.service instanceof RoutingService) {
            switch (this.service.getState()) {
            case SHUTDOWN:
            case UNKNOWN:
                return false;
            default:
                return true;
            }
        } else if (this.service instanceof RoutingService3) {
            switch (this.service.getState()) {
            case SHUTDOWN:
            case UNKNOWN:
                return false;
            default:
                return true;
            }
        } else if (this.service instanceof RecordingService4) {
            // This type is enabled in every state once CAN_SHUTDOWN is present.
            return true;
        }

        // Any service type not listed above is never enabled for shutdown.
        return false;
    }

    /**
     * @see com.lornevex.tools.console.views.process.commands.RemoteServiceCommand#handleStateChange()
     */
    @Override
    protected void handleStateChange() {
        // no-op
    }
}
