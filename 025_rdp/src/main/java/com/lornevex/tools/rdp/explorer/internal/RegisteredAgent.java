/*
 * Wraps one capture agent contribution: it validates its attributes, creates the agent instance
 * either at once or on first use, and exposes two workbench actions for it. The constructor reads
 * name, class, description, enabled and lazy_init. The agent instance is then created through
 * getAgent. The agent reports back through the ICaptureAgentEventListener callbacks. statusChanged
 * updates which actions are enabled and which icon is shown, then forwards the change to
 * registered IAgentStatusChangeListener objects. Both actions call getAgent, so running either one
 * may be what first creates a lazily loaded agent.
 */
package com.lornevex.tools.rdp.explorer.internal;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PlatformUI;

public class RegisteredAgent implements ICaptureAgentEventListener {
    private static final String ATTRIB_NAME           = "name";
    private static final String ATTRIB_CLASS          = "class";
    private static final String ATTRIB_DESCRIPTION    = "description";
    private static final String ATTRIB_ENABLED        = "enabled";
    private static final String ATTRIB_LAZY_INIT      = "lazy_init";
    private static final String STRING_TRUE           = "true";
    private static final String STRING_FALSE          = "false";
    private static final String START_IMAGE    = "icons/enabled/start.gif";
    private static final String STOP_IMAGE     = "icons/shutdown.gif";
    
    private final String _theName;
    private final String _theDescription;
    private final String _theClassName;
    private final IConfigurationElement _theConfigElement;
    private final boolean _theEnabledFlag;
    private final StartStopAction _theStartStopAction;
    private final ConfigureAction _theConfigureAction;
    /**
     * Null until the agent class has been instantiated, and always null for a disabled agent.
     */
    private ICaptureAgent _theInterface;
    
    /**
     * Toggles capture. It stops the agent while capturing, starts it while ready, and does nothing
     * in any other status.
     */
    private class StartStopAction extends Action {
    	public StartStopAction() {
    		super.setText("Start/Stop");
    		super.setToolTipText("Starts/stops collecting data from the " + _theName + " capturing agent");
    		super.setImageDescriptor(CorePlugin.getImageDescriptor(START_IMAGE));    		
    		super.setId("com.lornevex.tools.rdp.explorer.coreaction.start_" + _theName);
    		// Starts disabled; the outer constructor or a later status update enables it.
    		super.setEnabled(false);
    	}
    	
    	public void run() {
    		// Disabling for the duration of the run stops a second click from issuing a start or
    		// stop while one is in progress.
    		setEnabled(false);
    		CorePlugin.getLogger().fine(this.getId() + " action invoked");
            ICaptureAgent.AgentStatus status;
            
            try {
                // This call may create the agent instance if it was lazily deferred.
                status = getAgent().getStatus();
            } catch (Exception ex) {
                CorePlugin.getLogger().log(Level.SEVERE, "Unable to get status of " +
                		_theName + " capturing agent", ex);
                return;
            }
            if (status == ICaptureAgent.AgentStatus.AgentStatus_Capturing) {
                try {
                    getAgent().stop();
                } catch (Throwable e) {
                    CorePlugin.getLogger().log(Level.SEVERE, "Unable to stop " +
                    		_theName+ " capturing agent", e);
                }
            } else if (status == ICaptureAgent.AgentStatus.AgentStatus_Ready) {
                try {
                    getAgent().start();
                } catch (Throwable e) {
                	e.printStackTrace();
                    CorePlugin.getLogger().log(Level.SEVERE, "Unable to start " +
                    		_theName+ " capturing agent", e);
                }
            }
    		setEnabled(true);
    	}
    }
    
    /**
     * Opens the agent's own parameter dialog, parented to the active workbench window.
     */
    private class ConfigureAction extends Action {
        private static final String ENABLED_IMAGE = "icons/enabled/configure.gif";
        private static final String DISABLED_IMAGE = "icons/disabled/configure.gif";
        
    	public ConfigureAction() {
    		super.setText("Configure");
    		super.setToolTipText("Opens the " + _theName + " agent configuration dialog box");
            super.setImageDescriptor(CorePlugin.getImageDescriptor(ENABLED_IMAGE));
            super.setDisabledImageDescriptor(CorePlugin.getImageDescriptor(DISABLED_IMAGE));
    		super.setId("com.lornevex.tools.rdp.explorer.coreaction.config_" + _theName);
    	}
    	
    	public void run() {
    		setEnabled(false);
    		CorePlugin.getLogger().fine(this.getId() + " action invoked");
            try {
                getAgent().openEditParamDialog(
                		PlatformUI.getWorkbench().
                			getActiveWorkbenchWindow().getShell());
            } catch (Throwable t) {
                CorePlugin.getLogger().log(Level.WARNING, "Unable to open " +
                		_theName + " agent configuration dialog", t);
            }
    		setEnabled(true);
    	}
    }
    
    /**
     * A plain list, so the same listener can be added twice and then gets notified twice; remove
     * takes out one occurrence.
     */
    private List<IAgentStatusChangeListener> _theStatusChangeListener =
    	new ArrayList<IAgentStatusChangeListener>(4);
    
    /*
     * returns the value of the boolean attribute 'attribName' from the
     * specified plug-in. If the attribute is not found or its value is
     * invalid, true is returned.
     */
    static final boolean getBooleanAttrib(
    	IConfigurationElement configElem,
    	String attribName,
    	boolean defaultValue) {
        // Values are compared without regard to case, so "FALSE" gives false. An unrecognised
        // value such as "yes" is logged with the agent's name and yields true.
        String valString = configElem.getAttribute(attribName);
        boolean valBool = true;
        
        if (valString != null) {
            if (valString.equalsIgnoreCase(STRING_TRUE)) {
                valBool = true;
            } else if (valString.equalsIgnoreCase(STRING_FALSE)) {
                valBool = false;
            } else {
                CorePlugin.getLogger().warning(MessageFormat.format("Invalid value found for attribute '" +
                    "{0}' for capturing agent plug-in '{1}'",
                    attribName,
                    configElem.getAttribute(ATTRIB_NAME)));
            }
        }
        return valBool;
    }
    
    /**
     * The name must be non-null and free of spaces because it becomes part of both action IDs. The
     * class attribute is required because the instance is created from it. Any exception here,
     * including one from eager instantiation, makes AgentManager drop the contribution.
     */
    public RegisteredAgent(IConfigurationElement c) throws Exception {
        _theName = c.getAttribute(ATTRIB_NAME);
        
        if (_theName == null) {
            throw new Exception("Missing required attribute: " + ATTRIB_NAME);
        }
        if (_theName.indexOf(' ') != -1) {
            throw new Exception("Invalid plug-in name (no spaces are allowed): " + _theName);
        }
        _theClassName = c.getAttribute(ATTRIB_CLASS);
        
        if (_theClassName == null) {
            throw new Exception("Missing required attribute: " + ATTRIB_CLASS);
        }
        _theDescription = c.getAttribute(ATTRIB_DESCRIPTION);        
        _theEnabledFlag = getBooleanAttrib(c, ATTRIB_ENABLED, true);

        boolean lazyInit = getBooleanAttrib(c, ATTRIB_LAZY_INIT, true);
        
        _theConfigElement = c;

        // Only an enabled agent with lazy_init explicitly false is instantiated now. Every other
        // enabled agent waits until getAgent is first called.
        if (!lazyInit && _theEnabledFlag) {
            _createClientInstance();
        }
    	// The actions are built after _theName is set because their constructors read it for text
    	// and IDs.
    	_theStartStopAction = new StartStopAction();
    	_theConfigureAction = new ConfigureAction();
    	// When the agent is disabled, or its instance already exists, the real status decides
    	// which actions are enabled. A disabled agent ends with both actions off.
    	if (_theInterface != null || !_theEnabledFlag) {
    		_updateActionStatus();
    	} else {
    		// A lazily created agent is created when one of its actions is first run.
    		_theStartStopAction.setEnabled(true);
    	}
    }
    
    public void statusChanged(
    	ICaptureAgent source,
    	final ICaptureAgent.AgentStatus newStatus,
    	final StatusChangeReason reason,
    	final Throwable exception) {
        // An InternalError reason is logged as a warning along with the exception the agent
        // passed. For an agent named foo the text is: Capturing agent 'foo' has unexpectedly
        // stopped.
        if (reason == StatusChangeReason.InternalError) {
            CorePlugin.getLogger().log(Level.WARNING,
                MessageFormat.format(
                    "Capturing agent ''{0}'' has unexpectedly stopped.", _theName),
                exception);
        }
    	// Action state is updated before listeners are told, so a listener reading the actions
    	// sees the new status.
    	_updateActionStatus(newStatus);
		Iterator<IAgentStatusChangeListener> iter = _theStatusChangeListener.iterator();
		while (iter.hasNext()) {
			IAgentStatusChangeListener listener = iter.next();
			listener.agentStatusChanged(this, newStatus, reason);
		}
    }
    
    public void agentConfigChanged(ICaptureAgent source) {
    }
    
    /**
     * Passes the agent's source ID unchanged to the data model manager, which decides what to
     * refresh.
     */
    public void refreshNeeded(ICaptureAgent source, int sourceId) {
    	CorePlugin.getDefault().getDataModelManager().refreshRequested(sourceId);
    }
    
    public String getName() {
        return _theName;
    }
        
    public String getDescription() {
        return _theDescription;
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance. When creation fails,
     * the exception reaches the caller.
     */
    public synchronized ICaptureAgent getAgent() throws Exception {
        if (! _theEnabledFlag) {
            return null;
        }
        if (_theInterface == null) {
            _createClientInstance();
        }
        return _theInterface;
    } 
    
    public IAction getStartStopAction() {
    	return _theStartStopAction;
    }
    
    public IAction getConfigureAction() {
    	return _theConfigureAction;
    }
    
    public void addStatusChangeListener(IAgentStatusChangeListener listener) {
    	_theStatusChangeListener.add(listener);
    }

    public void removeStatusChangeListener(IAgentStatusChangeListener listener) {
    	_theStatusChangeListener.remove(listener);
    }

    /**
     * Instantiates the class named in the class attribute, then hands the agent the plugin logger
     * and this object as its event listener. From then on, its status and refresh callbacks arrive
     * here.
     */
    private void _createClientInstance() throws Exception {
        Object callback = _theConfigElement.createExecutableExtension(ATTRIB_CLASS);
        if (! (callback instanceof ICaptureAgent)) {
            throw new Exception(MessageFormat.format("The class '{0}' does not " +
                "implement the ICaptureAgent interface", _theClassName));
        }
        _theInterface = (ICaptureAgent)callback;
        _theInterface.initialize(CorePlugin.getLogger(), this);
    }
    
    /**
     * Any exception from getAgent is treated like a missing agent, and both actions are disabled.
     */
    public void _updateActionStatus() {
        ICaptureAgent agent = null;    
        try {
            agent = getAgent();
        } catch (Exception ex) {
        }    	    
        if (agent == null) {
        	_theStartStopAction.setEnabled(false);
        	_theConfigureAction.setEnabled(false);
        } else {
        	_updateActionStatus(agent.getStatus());
        }
    }

    /**
     * Capturing shows the stop icon and enables start/stop but leaves configure as it was. Ready
     * shows the start icon and enables both actions. NotConfigured allows only configure. Any
     * other status disables both actions.
     */
    public void _updateActionStatus(ICaptureAgent.AgentStatus status) {
        if (status == ICaptureAgent.AgentStatus.AgentStatus_Capturing) {
	        _theStartStopAction.setImageDescriptor(CorePlugin.getImageDescriptor(STOP_IMAGE));
			_theStartStopAction.setEnabled(true);
        } else if (status == ICaptureAgent.AgentStatus.AgentStatus_Ready) {
	        _theStartStopAction.setImageDescriptor(CorePlugin.getImageDescriptor(START_IMAGE));
			_theStartStopAction.setEnabled(true);
			_theConfigureAction.setEnabled(true);
        } else if (status == ICaptureAgent.AgentStatus.AgentStatus_NotConfigured) {
			_theStartStopAction.setEnabled(false);
			_theConfigureAction.setEnabled(true);
        } else {
        	_theStartStopAction.setEnabled(false);
        	_theConfigureAction.setEnabled(false);
        }
    }
}
