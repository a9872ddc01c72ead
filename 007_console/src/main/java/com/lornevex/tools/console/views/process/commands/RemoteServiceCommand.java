/*
 * Base for toolbar actions that run one remote call against a service and track whether that call
 * is in progress. The constructor builds the subclass's callable and response handler, then
 * registers listeners on the service's presence, capability list and "state" property. Each
 * listener reruns the enabled check, and the state listener also lets the subclass relabel itself.
 * Running sets executing to true, hands the callable to SwtCodeRunner, and the response handler
 * sets it back to false; each change is announced to listeners of the "executing" property.
 * dispose must be called to take the three listeners off the service.
 */
package com.lornevex.tools.console.views.process.commands;

import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.ResponseHandler;
import com.lornevex.tools.console.util.SwtCodeRunner;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.Callable;

import org.eclipse.jface.action.Action;

public abstract class RemoteServiceCommand extends Action implements Disposable {

    /**
     * Property name under which changes of the executing flag are fired through changeSupport.
     */
    public static final String EXECUTING_PROPERTY_NAME = "executing";
    protected final PropertyChangeSupport changeSupport;
    protected final RtiService service;
    protected final Callable<CommandResponse> command;
    protected final ResponseHandler<CommandResponse> responseHandler;
    protected final PropertyChangeListener presenceListener;
    protected final ListEventListener<ProcessCapability> capabilitiesListener;
    protected final PropertyChangeListener stateListener;

    /**
     * True from run until the response handler reports completion, with or without an exception.
     */
    protected boolean executing;

    /**
     * The icon passed here is the initial one; subclasses may replace it in handleStateChange.
     */
    public RemoteServiceCommand(final RtiService service,
                                final String text,
                                final int style,
                                final String iconFileName) {
        super(text,
              style);
        setImageDescriptor(Resources.INSTANCE.getImageDescriptor(iconFileName));
        this.service = service;
        this.changeSupport = new PropertyChangeSupport(this);
        // Both factory methods are subclass overrides called from this constructor, before the
        // subclass's own field initializers have run, so they must not depend on subclass fields.
        this.command = getCallable();
        this.responseHandler = getResponseHandler();

        // The enabled update is placed in the updateWidget method of a SwtThreadWidgetRunnable
        // rather than run directly in the listener.
        this.presenceListener = new PropertyChangeListener() {

            public void propertyChange(final PropertyChangeEvent evt) {
                new SwtThreadWidgetRunnable() {

                    @Override
                    protected void updateWidget() {
                        updateEnabledStatus();
                    }
                };
            }
        };

        // Presence matters because updateEnabledStatus disables the action whenever presence is
        // not PRESENT.
        service.getPresence().addPropertyChangeListener(this.presenceListener);

        this.capabilitiesListener = new ListEventListener<ProcessCapability>() {

            public void listChanged(final ListEvent<ProcessCapability> listChanges) {
                new SwtThreadWidgetRunnable() {

                    @Override
                    protected void updateWidget() {
                        updateEnabledStatus();
                    }
                };
            }
        };

        service.getCapabilities()
               .addListEventListener(this.capabilitiesListener);

        // State changes need both steps: the enabled flag may change and the subclass may need a
        // new label or icon.
        this.stateListener = new PropertyChangeListener() {

            public void propertyChange(final PropertyChangeEvent evt) {
                new SwtThreadWidgetRunnable() {

                    @Override
                    protected void updateWidget() {
                        updateEnabledStatus();
                        handleStateChange();
                    }
                };
            }
        };

        // Registered for the "state" property only, so other property changes of the service do
        // not trigger an update.
        service.addPropertyChangeListener("state",
                                          this.stateListener);

        // Sets the initial enabled flag and labels from the current state, since the listeners
        // only react to later changes; service is assigned above, so subclass overrides can read
        // it here.
        updateEnabledStatus();
        handleStateChange();
        this.executing = false;
    }

    /**
     * @return Returns the executing.
     */
    public boolean isExecuting() {
        return this.executing;
    }

    /**
     * @see com.lornevex.tools.console.utils.Disposable#dispose()
     */
    public void dispose() {
        // Removes the same three listener instances registered in the constructor; without this
        // the service keeps references to this action.
        this.service.getPresence()
                    .removePropertyChangeListener(this.presenceListener);

        this.service.getCapabilities()
                    .removeListEventListener(this.capabilitiesListener);
        this.service.removePropertyChangeListener("state",
                                                  this.stateListener);
    }

    /**
     * @param propertyName
     * @param listener
     * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String,
     *      java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(final String propertyName,
                                          final PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(propertyName,
                                                     listener);
    }

    /**
     * @param propertyName
     * @param listener
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.lang.String,
     *      java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(final String propertyName,
                                             final PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(propertyName,
                                                        listener);
    }

    protected abstract Callable<CommandResponse> getCallable();

    /**
     * Default handler: the form with an exception first delegates to DefaultResponseHandler, then
     * clears executing; the plain form only clears executing.
     */
    protected ResponseHandler<CommandResponse> getResponseHandler() {
        return new DefaultResponseHandler<CommandResponse>() {

            @Override
            public void handleResponse(final CommandResponse t,
                                       final Exception e) {
                super.handleResponse(t,
                                     e);

                setExecuting(false);
            }

            @Override
            public void handleResponse(final CommandResponse t) {
                setExecuting(false);
            }

        };
    }

    /**
     * Text describing what the command is doing, for display while it executes.
     */
    public abstract String getStatusText();

    protected abstract boolean calculateEnabledStatus();

    /**
     * Called on construction and after each state change, on the same path as updateEnabledStatus.
     */
    protected abstract void handleStateChange();

    /**
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        // Executing is set before the call is submitted so listeners see true before any response
        // can set it back to false.
        setExecuting(true);
        SwtCodeRunner.execute(this.command,
                              this.responseHandler);
    }

    /**
     * @param executing The executing to set.
     */
    protected void setExecuting(final boolean executing) {
        this.executing = executing;
        // Old and new values always differ, so PropertyChangeSupport fires on every call, even if
        // the flag already had that value.
        this.changeSupport.firePropertyChange(EXECUTING_PROPERTY_NAME,
                                              !executing,
                                              executing);
    }

    public void updateEnabledStatus() {
        // Presence overrides the subclass rule: an absent service is disabled without calling
        // calculateEnabledStatus.
        if (!service.getPresence()
                    .getState()
                    .equals(PresenceState.PRESENT)) {
            setEnabled(false);
            return;
        }
        setEnabled(calculateEnabledStatus());
    }

}
