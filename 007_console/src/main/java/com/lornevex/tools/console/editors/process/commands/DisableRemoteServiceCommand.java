/*
 * Toggles a remote service between running and not running from a toolbar push button. The
 * callable reads the service state when it runs: any running state (ENABLED through PLAYING) leads
 * to disable or stop, and any other state leads to enable or start. The remote call depends on the
 * service type: routing services pass their entity name, recorder, replay and persistence services
 * use stop/start, and all others use disable/enable with an empty argument. handleStateChange
 * switches the icon, tooltip and status text between the disable and enable forms.
 * RtiServiceEditor shows that status text while the command is executing.
 */
package com.lornevex.tools.console.editors.process.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.util.Resources;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;

public class
    DisableRemoteServiceCommand
  extends
    RemoteServiceCommand
{

    private static final Logger logger = Logger.getLogger ( DisableRemoteServiceCommand.class );


    // ========================================================================
    // Constants
    // ========================================================================

    private static final String RECORDING_SERVICE_DISABLE_TEXT = "Stopping...";
    /**
     * Recorder and replay services get stop/start wording and all other services get
     * disable/enable wording. The TEXT constants are the status texts shown while executing; the
     * TOOLTIP constants are the button tooltips.
     */
    private static final String RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT = "Stop this service";

    private static final String RECORDING_SERVICE_ENABLE_TEXT = "Starting...";
    private static final String RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT = "Start this service";

    private static final String NON_RECORDING_SERVICE_DISABLE_TEXT = "Disabling...";
    private static final String NON_RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT = "Disable this service";

    private static final String NON_RECORDING_SERVICE_ENABLE_TEXT = "Enabling...";
    private static final String NON_RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT = "Enable this service";

    // ========================================================================
    // Global Variables
    // ========================================================================

    private String statusText;

    // ========================================================================
    // Constructor
    // ========================================================================

    public DisableRemoteServiceCommand ( RtiService service ) {
        // Starts with an empty label and the disable.png image. handleStateChange replaces the
        // image and sets the tooltip once the service is in a running or stopped state.
        super ( service, "", Action.AS_PUSH_BUTTON, "disable.png" );
    }

    // ========================================================================
    // Overridden method from RemoteServiceCommand
    // ========================================================================

    @Override
    public String getStatusText () {
        // Null until handleStateChange has seen a running, DISABLED or STOPPED state. Any other
        // state keeps the previous value.
        return this.statusText;
    }

    // ========================================================================
    // Status and tooltip texts
    // ========================================================================

    protected String getDisableStatusText () {
        // Return NON_RECORDING_SERVICE_DISABLE_TEXT or RECORDING_SERVICE_DISABLE_TEXT depending
        // on whether the service is a recording service or not
        return ( ( this.service instanceof RecorderService ) || ( this.service instanceof ReplayService ) ) ? RECORDING_SERVICE_DISABLE_TEXT
                : NON_RECORDING_SERVICE_DISABLE_TEXT;
    }

    /**
     * Uses the same recorder-or-replay test as getDisableStatusText, so the tooltip and the status
     * text always use matching wording.
     */
    protected String getDisableToolTipText () {
        // Return NON_RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT or RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT
        // depending on whether the service is a recording service or not
        return ( ( this.service instanceof RecorderService ) || ( this.service instanceof ReplayService ) ) ? RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT
                : NON_RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT;
    }

    protected String getEnableStatusText () {
        // Return NON_RECORDING_SERVICE_ENABLE_TEXT or RECORDING_SERVICE_ENABLE_TEXT depending
        // on whether the service is a recording service or not
        return ( ( this.service instanceof RecorderService ) || ( this.service instanceof ReplayService ) ) ? RECORDING_SERVICE_ENABLE_TEXT
                : NON_RECORDING_SERVICE_ENABLE_TEXT;
    }

    protected String getEnableToolTipText () {
        // Return NON_RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT or RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT
        // depending on whether the service is a recording service or not
        return ( ( this.service instanceof RecorderService ) || ( this.service instanceof ReplayService ) ) ? RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT
                : NON_RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT;
    }

    @Override
    protected Callable <CommandResponse> getCallable () {
        // Each call builds a new callable. The service state is checked when call() runs, not when
        // the callable is created.
        return new Callable <CommandResponse> () {
            @Override
            public CommandResponse call () throws Exception {
                // Uses the same set of running states as handleStateChange, so the action taken
                // matches the icon shown. For example, PAUSED or IDLE lead to disable or stop,
                // while DISABLED, STOPPED or UNKNOWN lead to enable or start.
                boolean shouldDisable = false;
                switch ( DisableRemoteServiceCommand.this.service.getState () ) {
                case ENABLED:
                case PAUSED:
                case NOT_PAUSED:
                case STARTED:
                case IDLE:
                case RECORDING:
                case PLAYING:
                    shouldDisable = true;
                    break;
                default:
                    shouldDisable = false;
                }
                if ( shouldDisable ) {
                    // The service is running: disable or stop it.
                    if ( service instanceof RoutingService ) {
                        // Routing services are checked first and take their routing service entity
                        // name instead of the empty string used by every other branch.
                        RoutingService routingService = ( RoutingService ) DisableRemoteServiceCommand.this.service;
                        return routingService.disable ( routingService.getRoutingServiceEntityName () );
                    }
                    if ( service instanceof RecorderService || service instanceof ReplayService
                            || service instanceof PersistenceService ) {

                        // PersistenceService is stopped here too, even though its status texts use
                        // the disable wording.
                        return DisableRemoteServiceCommand.this.service.stop ( "" );
                    }
                    return DisableRemoteServiceCommand.this.service.disable ( "" );
                }
                // The service is not running: enable or start it.
                if ( service instanceof RoutingService ) {
                    // Mirrors the disable branch above: routing services are enabled by entity
                    // name.
                    RoutingService routingService = ( RoutingService ) DisableRemoteServiceCommand.this.service;
                    return routingService.enable ( routingService.getRoutingServiceEntityName () );
                }
                if ( service instanceof RecorderService || service instanceof ReplayService
                        || service instanceof PersistenceService ) {

                    // Recorder, replay and persistence services are started. Any other service
                    // type falls through to enable.
                    return DisableRemoteServiceCommand.this.service.start ( "" );
                }
                return DisableRemoteServiceCommand.this.service.enable ( "" );
            }
        };

    }

    /**
     * Both conditions must hold. For example, capabilities {CAN_START_STOP} with state STOPPED
     * gives true, and the same capabilities with RESTART gives false. Having neither capability
     * gives false whatever the state.
     */
    @Override
    protected boolean calculateEnabledStatus () {
        // We enable this command if
        // 1. The service has at least one of the capabilities CAN_ENABLE_DISABLE or CAN_START_STOP.
        // 2. The current state of the service is not UNKNOWN, UPDATE, RESTART, SHUTDOWN or RECONFIGURE
        return ( this.service.getCapabilities ().contains ( ProcessCapability.CAN_ENABLE_DISABLE ) || this.service.getCapabilities ()
                .contains ( ProcessCapability.CAN_START_STOP ) )
                && ( ! ( this.service.getState () == ServiceState.RECONFIGURE || this.service.getState () == ServiceState.SHUTDOWN
                        || this.service.getState () == ServiceState.RESTART || this.service.getState () == ServiceState.UPDATE || this.service
                        .getState () == ServiceState.UNKNOWN ) );
    }

    @Override
    protected void handleStateChange () {
        // Stays null for any state outside the two groups, such as UNKNOWN or RESTART. In that
        // case the image, tooltip and status text keep their previous values.
        String iconFileName = null;
        switch ( this.service.getState () ) {
        case ENABLED:
        case PAUSED:
        case NOT_PAUSED:
        case STARTED:
        case IDLE:
        case RECORDING:
        case PLAYING:
            // the service is running, set the image to disable.png
            iconFileName = "disable.png";
            // Running state: the button offers to disable or stop the service, and statusText
            // holds the text shown while that call executes.
            this.statusText = getDisableStatusText ();
            setToolTipText ( getDisableToolTipText () );
            break;
        case DISABLED:
        case STOPPED:
            // the service is not running, set the image to enable.png
            iconFileName = "enable.png";
            // Not running: the button offers to enable or start the service.
            this.statusText = getEnableStatusText ();
            setToolTipText ( getEnableToolTipText () );
            break;
        default:
            break;
        }

        // Leaves the current image in place when the state matched neither group.
        if ( iconFileName != null ) {
            setImageDescriptor ( Resources.INSTANCE.getImageDescriptor ( iconFileName ) );
        }
    }
}
