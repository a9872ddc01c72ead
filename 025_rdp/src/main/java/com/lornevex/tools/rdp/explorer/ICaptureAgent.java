/*
 * Defines a capture agent. It is initialized with a logger and a listener to report to, and may be
 * given a database. It edits its parameters in a dialog, starts and stops (both may throw),
 * reports an AgentStatus, fills a supplied data model and is disposed.
 */
package com.lornevex.tools.rdp.explorer;

import com.lornevex.tools.datamodel.AbstractDataModel;

import java.util.logging.Logger;

import org.eclipse.swt.widgets.Shell;

public interface ICaptureAgent {
	public enum AgentStatus  {AgentStatus_Error,AgentStatus_NotConfigured,AgentStatus_Ready,AgentStatus_Capturing}
	
	public void        initialize            (Logger logger,ICaptureAgentEventListener listener);
	public void        setDatabase           (ISQLDatabase database);
	public void        openEditParamDialog   (Shell shell);
	public void        start                 () throws Exception;
	public void        stop                  () throws Exception;
	public AgentStatus getStatus             ();
	public void        dispose               ();
	public void        refreshDataModel      (AbstractDataModel dataModel);

}
