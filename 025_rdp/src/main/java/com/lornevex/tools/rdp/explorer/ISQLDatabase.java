/*
 * Wraps the SQL store a capture agent can be given. It is initialized with a logger and reports
 * whether it is configurable, file-based and ready. It names its repository, summarizes its
 * configuration and content as text, edits parameters in a dialog, erases the repository, records
 * an agent's type and parameters, runs queries and is disposed.
 */
package com.lornevex.tools.rdp.explorer;

import java.util.List;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Shell;

public interface ISQLDatabase {

	public void        initialize           (Logger logger) throws Exception;
	
	public boolean     isConfigurable       ();
	public boolean     isFileBased          ();
	public boolean     isReady              ();
	
	public void        setRepositoryName    (String name) throws Exception;
	public String      getRepositoryName    ();
	public String      getConfigSummary     ();
	public String      getContentSummary    ();
	public void        openEditParamDialog  (Shell shell);
	
	public void        eraseRepository      () throws Exception;
	public void        registerAgentPresence(
	                           String    agentTypename,
	                           String [] paramNames,
	                           String [] paramValues
	                           ) throws Exception;
	/**
	 * Each result row comes back as an array of strings.
	 */
	public List<String[]> query(String sql) throws Exception;
	public void dispose();
}
