/*
 * Editor for a persistence service: init lets the base class set up the service from the editor
 * input, rejects any service that is not a PersistenceService, and keeps a typed reference to it.
 * The toolbar hook builds its shutdown command from that reference, so it relies on init having
 * run first.
 */
package com.lornevex.tools.console.views.process.persistence;

import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.views.process.RtiServiceView;
import com.lornevex.tools.console.views.process.commands.ShutdownRemoteServiceCommand;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * Main editor view for dealing with persistence services.
 */
public class PersistenceServiceView 
       extends RtiServiceView {

	public static final String ID = PersistenceServiceView.class.getName();

    private PersistenceService persistenceService;
	
	@Override
	public void init(IEditorSite site, IEditorInput input) 
	    throws PartInitException {
		super.init(site, input);
		// A null service also fails this check, so init throws rather than leaving the reference
		// unset.
		if (!(service instanceof PersistenceService)) {
			throw new PartInitException("This editor only accepts inputs of type " + PersistenceService.class.getName());
		}
		this.persistenceService = (PersistenceService)service;
	}
	
	@Override
	protected String getHelpContext() {
		return "com.lornevex.tools.console.PersistenceEditor";
	}

	@Override
	protected void addControlToolBarActions() {
		addDisableCommand();
		// The same command instance goes both to the toolbar and to the remote-command
		// registration.
		ShutdownRemoteServiceCommand shutdownCommand = new ShutdownRemoteServiceCommand(persistenceService);
		addControlToolBarAction(shutdownCommand, true);
		addRemoteServiceCommand(shutdownCommand);
	}
}
