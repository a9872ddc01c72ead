/*
 * Editor for persistence services. After the base editor initializes, it checks that the service
 * it resolved is a PersistenceService and keeps a typed reference. It then builds a control
 * toolbar holding a disable command and a shutdown command bound to that service.
 */
package com.lornevex.tools.console.editors.process.persistence;

import com.lornevex.tools.console.editors.process.RtiServiceEditor;
import com.lornevex.tools.console.editors.process.commands.ShutdownRemoteServiceCommand;
import com.lornevex.tools.console.entitymodel.PersistenceService;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class PersistenceServiceEditor extends RtiServiceEditor
{
	final public static String ID = PersistenceServiceEditor.class.getName();

	private PersistenceService persistenceService;

	public PersistenceServiceEditor()
	{
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		super.init(site, input);

		// The check reads this.service only after super.init has run. Any other service type fails
		// part creation with PartInitException instead of leaving persistenceService unset.
		if (!(this.service instanceof PersistenceService)) {
			throw new PartInitException("This editor only accepts inputs of type "
					+ PersistenceService.class.getName());
		}
		this.persistenceService = (PersistenceService)this.service;
	}

	@Override
	protected String getHelpContext()
	{
		return "com.lornevex.tools.console.PersistenceEditor";
	}

	@Override
	protected void addControlToolBarActions()
	{
		// The base toolbar actions are not called here, unlike in the recorder and replay editors,
		// so this toolbar holds only the disable command followed by shutdown.
		addDisableCommand();

		ShutdownRemoteServiceCommand shutdownCommand = new ShutdownRemoteServiceCommand(this.persistenceService);
		// The shutdown command is both placed on the toolbar and passed to
		// addRemoteServiceCommand.
		this.controlsToolBar.add(shutdownCommand);
		addRemoteServiceCommand(shutdownCommand);
	}
}
