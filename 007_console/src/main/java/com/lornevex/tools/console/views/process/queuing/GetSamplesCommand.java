/*
 * Offers a "Get Samples" command that asks the QueuingService for samples from the selected Shared
 * Reader Queue. It opens no dialog before the request, and its enabled check looks only at the
 * entity's type. selectionChanged keeps the selected entity up to date. ErrorDialogResponseHandler
 * reports ERROR replies and resets the executing flag behind the "Getting Samples..." status text.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.CommandResponse.Kind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.ResponseHandler;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.concurrent.Callable;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.PlatformUI;

/**
 * {@link GetSamplesCommand} RemoteService Command for getting samples from 
 * QueuingService resources.
 * 
 */
public class GetSamplesCommand extends RemoteServiceCommand implements ISelectionChangedListener {
	
	private final QueuingService queuingService;
	private EntityModel selectedEntity;

	/**
	 * Both overloads end with setExecuting(false), so the status text returns to "Get Samples"
	 * however the request ends.
	 */
	private class ErrorDialogResponseHandler extends DefaultResponseHandler<CommandResponse> {

		@Override
		public void handleResponse(CommandResponse t, Exception e) {
			super.handleResponse(t, e);
			setExecuting(false);
		}

		@Override
		public void handleResponse(CommandResponse t) {
			// Only an ERROR kind opens a dialog, built from the response's reason.
			if (t.getKind().equals(Kind.ERROR)) {
				ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Failed to execute the command",
						"Failed to flush queue.",
						new Status(Status.ERROR, "com.lornevex.tools.console", t.getReason()));
			}
			setExecuting(false);
		}
	}
	
	public GetSamplesCommand(QueuingService queuingService) {
		super(queuingService, "Get Samples", 1, "fetch.png");
		this.queuingService = queuingService;
	}

	@Override
	protected boolean calculateEnabledStatus() {
		// instanceof is false for null, so having nothing selected disables the command; the cast
		// in the callable relies on this type check.
		return selectedEntity instanceof SharedReaderQueue;
	}

	@Override
	protected Callable<CommandResponse> getCallable() {
		return new Callable<CommandResponse>() {

			@Override
			public CommandResponse call() throws Exception {
				// selectedEntity is read when the callable runs, not when the command was enabled.
				return queuingService.getSamples((SharedReaderQueue) selectedEntity, "");
			}
		};
	}

	@Override
	public String getStatusText() {
		if (executing) {
			return "Getting Samples...";
		} else {
			return "Get Samples";
		}
	}
	
	@Override
	protected ResponseHandler<CommandResponse> getResponseHandler() {
		return new ErrorDialogResponseHandler();
	}

	@Override
	protected void handleStateChange() {
		updateEnabledStatus();
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		// An empty selection clears the entity, only the first element counts, a container is
		// unwrapped to its entity model, and a non-structured selection keeps the previous entity
		// before enablement is recomputed.
		if (selection.isEmpty()) {
			selectedEntity = null;
		} else if (selection instanceof IStructuredSelection) {
			Object selected = ((IStructuredSelection) selection).getFirstElement();
			
			if (selected instanceof EntityModel) {
				selectedEntity = (EntityModel) selected;
			} else if (selected instanceof EntityModelContainer) {
				selectedEntity = ((EntityModelContainer) selected).getEntityModel();
			} else {
				selectedEntity = null;
			}
		}
		updateEnabledStatus();
	}
}
