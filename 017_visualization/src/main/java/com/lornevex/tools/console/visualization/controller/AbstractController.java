/*
 * Base for controllers that hold a settings model and a view and tell listeners when they are
 * activated or deactivated. activate and deactivate are final: each runs the subclass hook first
 * and then notifies every registered listener, so listeners only hear after the controller has
 * done its own work.
 */
package com.lornevex.tools.console.visualization.controller;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractController {

	private AbstractSettingsModel model;
	/**
	 * A copy-on-write list lets the fire methods iterate while the list is changed elsewhere,
	 * without a ConcurrentModificationException.
	 */
	private List<ControllerListener> controllerListeners = new CopyOnWriteArrayList<ControllerListener>();

	public AbstractController() {
	}

	public void setModel(AbstractSettingsModel model) {
		this.model = model;
	}

	public AbstractSettingsModel getModel() {
		return model;
	}

	public abstract void setView(Object view);

	public abstract Object getView();

	public final void activate() {
		doActivate();
		fireActivated();
	}

	protected void fireActivated() {
		for (ControllerListener controllerListener : controllerListeners) {
			controllerListener.controllerActivated(this);
		}
	}

	protected abstract void doActivate();

	public final void deactivate() {
		doDeactivate();
		fireDeactivated();
	}

	protected abstract void doDeactivate();

	protected void fireDeactivated() {
		for (ControllerListener controllerListener : controllerListeners) {
			controllerListener.controllerDeactivated(this);
		}
	}

}
