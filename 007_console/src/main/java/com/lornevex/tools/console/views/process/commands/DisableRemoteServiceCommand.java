/*
 * Provides a toggle command that turns an RtiService off or back on depending on its current
 * state. handleStateChange retitles the button "Disable" or "Enable", swaps icon and tooltip, and
 * records the status text that RtiServiceView shows while the command executes. getCallable
 * rereads the state when it runs and picks the remote call: routing services are addressed by
 * entity name, recorder, replay and persistence services are stopped or started, and others are
 * disabled or enabled. calculateEnabledStatus allows the command only when the service has one of
 * two capabilities and is not in a transitional or unknown state.
 */
package com.lornevex.tools.console.views.process.commands;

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

import org.eclipse.jface.action.IAction;

public class DisableRemoteServiceCommand extends RemoteServiceCommand {

	private static final String RECORDING_SERVICE_DISABLE_TEXT = "Stopping..."; //$NON-NLS-1$
	private static final String RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT = "Stop this service"; //$NON-NLS-1$
	private static final String RECORDING_SERVICE_ENABLE_TEXT = "Starting..."; //$NON-NLS-1$
	private static final String RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT = "Start this service"; //$NON-NLS-1$
	private static final String NON_RECORDING_SERVICE_DISABLE_TEXT = "Disabling..."; //$NON-NLS-1$
	private static final String NON_RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT = "Disable this service"; //$NON-NLS-1$
	private static final String NON_RECORDING_SERVICE_ENABLE_TEXT = "Enabling..."; //$NON-NLS-1$
	private static final String NON_RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT = "Enable this service"; //$NON-NLS-1$

	/**
	 * Null until handleStateChange first sees a state in one of its two groups. States outside
	 * both groups keep the previous text.
	 */
	private String statusText;
	
	public DisableRemoteServiceCommand(RtiService service) {
		super(service, "Disable", IAction.AS_PUSH_BUTTON, "disable.png"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * @see RemoteServiceCommand#getStatusText()
	 */
	public String getStatusText() {
		return statusText;
	}
	
	protected String getDisableStatusText() {
		// Only recorder and replay services get the stop/start wording. A PersistenceService is
		// stopped and started in getCallable but still gets "Disabling..." here.
		if (service instanceof RecorderService || service instanceof ReplayService) {
			return RECORDING_SERVICE_DISABLE_TEXT;
		} else {
			return NON_RECORDING_SERVICE_DISABLE_TEXT;
		}
	}
	
	protected String getDisableToolTipText() {
		if (service instanceof RecorderService || service instanceof ReplayService) {
			return RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT;
		} else {
			return NON_RECORDING_SERVICE_DISABLE_TOOLTIP_TEXT;
		}
	}
	
	protected String getEnableStatusText() {
		if (service instanceof RecorderService || service instanceof ReplayService) {
			return RECORDING_SERVICE_ENABLE_TEXT;
		} else {
			return NON_RECORDING_SERVICE_ENABLE_TEXT;
		}
	}
	
	protected String getEnableToolTipText() {
		if (service instanceof RecorderService || service instanceof ReplayService) {
			return RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT;
		} else {
			return NON_RECORDING_SERVICE_ENABLE_TOOLTIP_TEXT;
		}
	}

	/**
	 * @see RemoteServiceCommand#getCallable()
	 */
	protected Callable<CommandResponse> getCallable() {
		return new Callable<CommandResponse>() {
			public CommandResponse call() throws Exception {
				// Any state not listed, such as DISABLED or STOPPED, leaves shouldDisable false
				// and leads to the enable or start branch.
				boolean shouldDisable = false;
				switch (service.getState()) {
					case ENABLED:
					case PAUSED:
					case PARTIALLY_PAUSED:
					case NOT_PAUSED:
					case STARTED:
					case IDLE:
					case RECORDING:
					case PLAYING:
						shouldDisable = true;
				}
				if (shouldDisable) {
					// Should try to disable.
					if (service instanceof RoutingService) {
						RoutingService routingService = (RoutingService)service;
						// Routing services receive their entity name as the argument; every other
						// branch passes an empty string.
						return routingService.disable(routingService.getRoutingServiceEntityName());
					} else if (service instanceof RecorderService || service instanceof ReplayService || service instanceof PersistenceService) {
						return service.stop(""); //$NON-NLS-1$
					} else {
						return service.disable(""); //$NON-NLS-1$
					}
				} else {
					// should try to enable.
					if (service instanceof RoutingService) {
						RoutingService routingService = (RoutingService)service;
						return routingService.enable(routingService.getRoutingServiceEntityName());
					} else if (service instanceof RecorderService || service instanceof ReplayService || service instanceof PersistenceService) {
						return service.start(""); //$NON-NLS-1$
					} else {
						return service.enable(""); //$NON-NLS-1$
					}
				}
			}
		};
	}

	/**
	 * @see RemoteServiceCommand#
	 * 	calculateEnabledStatus()
	 */
	protected boolean calculateEnabledStatus() {
		if (service.getCapabilities().contains(
			ProcessCapability.CAN_ENABLE_DISABLE)
			|| service.getCapabilities().contains(
			ProcessCapability.CAN_START_STOP)) {
			// For example, a service with CAN_START_STOP that is STOPPED yields true, while the
			// same service in SHUTDOWN yields false.
			switch (service.getState()) {
				case RECONFIGURE:
				case SHUTDOWN:
				case RESTART:
				case UPDATE:
				case UNKNOWN:
					return false;
				default:
					return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * @see RemoteServiceCommand#
	 * 	handleStateChange()
	 */
	protected void handleStateChange() {
		String iconFileName = null;
		// The two groups match the disable/enable split in getCallable, so the button label always
		// names the action that call would perform.
		switch (service.getState()) {
			case ENABLED:
			case PAUSED:
			case PARTIALLY_PAUSED:
			case NOT_PAUSED:
			case STARTED:
			case IDLE:
			case RECORDING:
			case PLAYING:
				iconFileName = "disable.png"; //$NON-NLS-1$
				statusText = getDisableStatusText();
				setToolTipText(getDisableToolTipText());
				setText("Disable"); //$NON-NLS-1$
				break;
			case DISABLED:
			case STOPPED:
				iconFileName = "enable.png"; //$NON-NLS-1$
				statusText = getEnableStatusText();
				setToolTipText(getEnableToolTipText());
				setText("Enable"); //$NON-NLS-1$
				break;
		}
		// The icon is replaced only when the state fell into one of the two groups; otherwise the
		// current image stays.
		if (iconFileName != null) {
			setImageDescriptor(Resources.INSTANCE.getImageDescriptor(iconFileName));
		}
	}
}
