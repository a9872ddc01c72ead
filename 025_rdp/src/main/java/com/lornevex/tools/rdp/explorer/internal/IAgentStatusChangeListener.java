/*
 * Notified by RegisteredAgent, in registration order, each time an agent reports a status change.
 */
package com.lornevex.tools.rdp.explorer.internal;

import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;

public interface IAgentStatusChangeListener {
	void agentStatusChanged(
			RegisteredAgent agent,
			ICaptureAgent.AgentStatus newStatus,
			ICaptureAgentEventListener.StatusChangeReason reason);
}
