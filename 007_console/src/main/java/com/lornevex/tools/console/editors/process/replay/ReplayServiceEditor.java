/*
 * Editor for replay services. init checks that the service resolved by the base editor is a
 * ReplayService and stores it typed. The toolbar adds a shutdown command after the base actions,
 * and the info area is a ReplayProcessInfo.
 */
package com.lornevex.tools.console.editors.process.replay;

import com.lornevex.tools.console.editors.process.ProcessInfo;
import com.lornevex.tools.console.editors.process.RtiServiceEditor;
import com.lornevex.tools.console.editors.process.commands.ShutdownRemoteServiceCommand;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.ReplayService;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class ReplayServiceEditor extends RtiServiceEditor
{
	final public static String ID = ReplayServiceEditor.class.getName();

	private ReplayService replayService;

	public ReplayServiceEditor()
	{
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		super.init(site, input);

		// Any other service type aborts editor creation, so replayService is set whenever init
		// returns normally.
		if (!(this.service instanceof ReplayService)) {
			throw new PartInitException("This editor only accepts inputs of type "
					+ ReplayService.class.getName());
		}
		this.replayService = (ReplayService)this.service;
	}

	@Override
	protected String getHelpContext()
	{
		return "com.lornevex.tools.console.ReplayEditor";
	}

	@Override
	protected ProcessInfo createProcessInfo(ProcessModel prcoess,
			Composite parent, int style) 
	{
		// The info panel takes the process field cast to ReplayService; the prcoess argument is
		// not read.
		return new ReplayProcessInfo((ReplayService)this.process,
				parent, style);
	}

	@Override
	protected void addControlToolBarActions()
	{
		// The base actions come first, then shutdown, which is also registered through
		// addRemoteServiceCommand.
		super.addControlToolBarActions();

		ShutdownRemoteServiceCommand shutdownCommand = new ShutdownRemoteServiceCommand(this.replayService);
		this.controlsToolBar.add(shutdownCommand);
		addRemoteServiceCommand(shutdownCommand);
	}
}
