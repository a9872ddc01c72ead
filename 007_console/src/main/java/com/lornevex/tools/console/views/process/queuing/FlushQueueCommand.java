/*
 * Offers a "Flush" command that, after a Yes/No confirmation, asks the QueuingService to flush all
 * messages from the selected Shared Reader Queue. The command is enabled only when the selection
 * is a SharedReaderQueue belonging to this service's process model. selectionChanged stores the
 * entity that both the enabled check and the callable use. ErrorDialogResponseHandler shows ERROR
 * replies and resets the executing flag that drives the "Flushing..." status text.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.CommandResponse.Kind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.ResponseHandler;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;

/**
 * {@link FlushQueueCommand} RemoteService Command for flushing
 * QueuingService resources.
 * 
 */
public class FlushQueueCommand extends RemoteServiceCommand implements ISelectionChangedListener {
	
	private final QueuingService queuingService;
	private EntityModel selectedEntity;

	/**
	 * Both overloads finish with setExecuting(false), so the status label returns to "Flush" after
	 * success, failure or exception.
	 */
	private class ErrorDialogResponseHandler extends DefaultResponseHandler<CommandResponse> {

		@Override
		public void handleResponse(CommandResponse t, Exception e) {
			super.handleResponse(t, e);
			setExecuting(false);
		}

		@Override
		public void handleResponse(CommandResponse t) {
			// Only ERROR replies raise a dialog, with the response's reason as the status message.
			if (t.getKind().equals(Kind.ERROR)) {
				ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Failed to execute the command",
						"Failed to flush queue.",
						new Status(Status.ERROR, "com.lornevex.tools.console", t.getReason()));
			}
			setExecuting(false);
		}
	}
	
	public FlushQueueCommand(QueuingService queuingService) {
		super(queuingService, "Flush", 1, "trash.gif");
		this.queuingService = queuingService;
	}

	@Override
	protected boolean calculateEnabledStatus() {
		// Checked first because the ancestor lookup below needs an entity.
		if (selectedEntity == null) {
			return false;
		}
		ProcessModel parentProcessModel = EntityModelUtils.getProcessModelAncestor(selectedEntity);
		// Both conditions must hold. A reader queue owned by another process model, or any other
		// entity under this service, leaves the command disabled.
		if (queuingService.equals(parentProcessModel) && selectedEntity instanceof SharedReaderQueue) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected Callable<CommandResponse> getCallable() {
		return new Callable<CommandResponse>() {

			@Override
			public CommandResponse call() throws Exception {
				final AtomicBoolean proceed = new AtomicBoolean(false);
				
				// The queue is captured once, so the confirmation text and the flush request refer
				// to the same queue even if the selection changes while the box is open.
				final SharedReaderQueue srq = (SharedReaderQueue) selectedEntity;
				
				// syncExec waits for the message box to close on the display thread before the
				// callable continues.
				SWTUtils.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						MessageBox messageBox = new MessageBox(SWTUtils.getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
						messageBox.setMessage("Are you sure you want to flush all messages in the " + srq.getName() + " queue?");
						messageBox.setText("Flush all messages?");
						if (messageBox.open() == SWT.YES) {
							proceed.set(true);
						}
					}
				});

				// Declining returns null, and no flush request is sent.
				if (!proceed.get()) {
					return null;
				}
				
				return queuingService.flushSharedReaderQueue(srq, "");
			}
		};
	}

	@Override
	public String getStatusText() {
		if (executing) {
			return "Flushing...";
		} else {
			return "Flush";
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
		// unwrapped, and a non-structured selection keeps the previous entity. The enabled state
		// is then recomputed.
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
