/*
 * Callbacks a capture agent makes: status changes with a reason and an optional error,
 * configuration changes, and refresh requests carrying a refresh type.
 */
package com.lornevex.tools.rdp.explorer;

public interface ICaptureAgentEventListener {
	
	public enum StatusChangeReason {Normal,InternalError}
	
    public void statusChanged (ICaptureAgent sender,ICaptureAgent.AgentStatus status,StatusChangeReason reason,Throwable error);
    public void agentConfigChanged (ICaptureAgent sender);
	public void refreshNeeded  (ICaptureAgent sender,int refreshType);

}
