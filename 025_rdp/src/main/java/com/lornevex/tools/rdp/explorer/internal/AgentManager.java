/*
 * Finds every capture agent contributed to this plugin's "captureagent" extension point and keeps
 * one RegisteredAgent per agent name. The constructor does the whole discovery once. A
 * contribution whose RegisteredAgent constructor throws is reported and left out, so one bad
 * contribution does not stop the others from loading. Callers look agents up by name or iterate
 * over them, and stop() disposes of every agent instance at shutdown.
 */
package com.lornevex.tools.rdp.explorer.internal;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class AgentManager {
	private static final String EXTENSION_POINT_ID = "captureagent";
	private final Map<String, RegisteredAgent> _theRegisteredAgents;
	private final Logger _theLogger;
	
	public AgentManager(Logger logger) throws Exception {
		_theLogger = logger;
		// A Hashtable rejects null keys. Names are never null here, because RegisteredAgent throws
		// when the name attribute is missing.
		_theRegisteredAgents = new Hashtable<String, RegisteredAgent>(3);

		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IExtensionPoint extension = reg.getExtensionPoint(
				CorePlugin.getPluginID(), EXTENSION_POINT_ID);

		// A missing extension point is only logged, and the manager is left with no agents rather
		// than failing.
		if (extension == null) {
			_theLogger.warning("CapturingAgentManager: Unable to get a list of available capturing agents.");
			return;
		}

		IConfigurationElement[] members = extension.getConfigurationElements();
		for (int m=0; m<members.length; ++m) {
			IConfigurationElement member = members[m];
			
			try {
				RegisteredAgent reg2 = new RegisteredAgent(member);
				// Two contributions with the same name leave only the later one registered.
				_theRegisteredAgents.put(reg2.getName(), reg2);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (_theRegisteredAgents.size() == 0) {
			_theLogger.warning("CapturingAgentManager initialized, but did not find any valid capturing agent installed");
		} else {
			_theLogger.info("CapturingAgentManager initialized, found "+Integer.toString(_theRegisteredAgents.size()) + " capturing agent plugins");
		}
	}
	
	public void stop() {
		// Exceptions are swallowed per agent, so a failure while disposing one agent does not keep
		// the rest from being disposed.
		Iterator<String> iter = _theRegisteredAgents.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			
			try {
	    		// getAgent creates the instance of a lazily loaded agent if it was never created.
	    		// It returns null for a disabled agent, which is why the null check is needed.
	    		ICaptureAgent agent = _theRegisteredAgents.get(key).getAgent(); 
	            if (agent != null) {
	            	agent.dispose();
	            }	            
			} catch (Exception ex) {
			}
		}
	}
	
	public RegisteredAgent getAgent(String name) {
		return _theRegisteredAgents.get(name);
	}
	
	/**
	 * The iterator runs over the live map values.
	 */
	public Iterator<RegisteredAgent> getIterator() {
		return _theRegisteredAgents.values().iterator();
	}
}
