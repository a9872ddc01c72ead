/*
 * Offers a "Delete" command for the Shared Subscriber or Shared Reader Queue picked in a viewer.
 * selectionChanged records the picked entity, and calculateEnabledStatus enables the command only
 * for those two types. The callable asks for confirmation on the UI thread, then sends the
 * matching delete request, by identifier, to the QueuingService. No response handler is overridden
 * here, so replies go to whatever RemoteServiceCommand supplies.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.CommandResponse.Kind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.QueuingServiceResource;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.queuing.SharedSubscriber;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

/**
 * {@link DeleteCommand} RemoteService Command for deleting QueuingService
 * resources.
 * 
 */
public class DeleteCommand extends RemoteServiceCommand implements ISelectionChangedListener {
	
	private final QueuingService queuingService;
	/**
	 * Entity from the latest selection, read by the enabled check, the confirmation text and the
	 * delete call; null when nothing usable is selected.
	 */
	private EntityModel selectedEntity;
	
	public DeleteCommand(QueuingService queuingService) {
		super(queuingService, "Delete", 1, "delete.png");
		this.queuingService = queuingService;
	}

	@Override
	protected boolean calculateEnabledStatus() {
		// A selected QueuingService, or no selection at all, fails both tests and leaves the
		// command disabled.
		if (!(selectedEntity instanceof SharedSubscriber) && !(selectedEntity instanceof SharedReaderQueue)) {
			return false;
		}
		return true;
	}

	@Override
	protected Callable<CommandResponse> getCallable() {
		return new Callable<CommandResponse>() {
		
			@Override
			public CommandResponse call() throws Exception {
				// Set inside the syncExec runnable, which blocks until the message box closes, so
				// its value is final by the time it is checked.
				final AtomicBoolean proceed = new AtomicBoolean(false);
				
				SWTUtils.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						MessageBox messageBox = new MessageBox(SWTUtils.getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
						StringBuilder message = new StringBuilder();
						// The prompt names the entity's kind and name. For a subscriber it also
						// states how many reader queues it holds, for example "It contains 3
						// Shared Reader Queues."
						message.append("Are you sure you want to delete the ").append(selectedEntity.getKind()).append(", ").append(selectedEntity.getName()).append("?");
						
						if (selectedEntity instanceof SharedSubscriber) {
							message.append("\nIt contains ").append(((SharedSubscriber) selectedEntity).getSharedReaderQueues().size()).append(" Shared Reader Queues.");
						}
						
						messageBox.setMessage(message.toString());
						messageBox.setText("Delete?");
						if (messageBox.open() == SWT.YES) {
							proceed.set(true);
						} 
					}
				});
				
				// Only an explicit Yes proceeds; No or closing the box returns an OK "Cancelled"
				// response without contacting the service.
				if (!proceed.get()) {
					return new CommandResponse(Kind.OK, "Cancelled", null);
				}
				
				// Both deletable types are read through QueuingServiceResource to get the
				// identifier that the service's delete methods take.
				QueuingServiceResource qsResource = (QueuingServiceResource) selectedEntity;
				
				if (selectedEntity instanceof SharedSubscriber) {
					return queuingService.deleteSharedSubscriber(qsResource.getIdentifier());
				} else if (selectedEntity instanceof SharedReaderQueue) {
					return queuingService.deleteSharedReaderQueue(qsResource.getIdentifier());
				}
				
				// Any other selection type sends nothing and yields null.
				return null;
			}
		};
	}

	@Override
	public String getStatusText() {
		if (executing) {
			return "Deleting...";
		} else {
			return "Delete";
		}
	}

	@Override
	protected void handleStateChange() {
		updateEnabledStatus();
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		// Same handling as the other queuing commands: an empty selection clears the entity, only
		// the first element is used, a container is unwrapped, and a non-structured selection
		// keeps the previous entity.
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
