/*
 * Provides a "Display Status" action that hands the selected Shared Reader Queue to a
 * SharedReaderQueueStatusDisplayer. The action tracks the viewer selection itself. It enables
 * itself only when that selection is a SharedReaderQueue whose process-model ancestor is this
 * action's QueuingService. run casts the stored selection without checking it again.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.actions.ActionFactory;

/**
 * {@link DisplaySharedReaderQueueStatusAction} Display the status of the {@link SharedReaderQueue} in the {@link SharedReaderQueueStatusDisplayer}
 * 
 *
 */
public class DisplaySharedReaderQueueStatusAction extends Action implements ISelectionChangedListener, ActionFactory.IWorkbenchAction {
	
	private final QueuingService queuingService;
	private final SharedReaderQueueStatusDisplayer srqDisplayer;
	private EntityModel selectedEntity;
	
	public DisplaySharedReaderQueueStatusAction(QueuingService queuingService, SharedReaderQueueStatusDisplayer srqDisplayer) {
		super("Display Status", Resources.INSTANCE.getImageDescriptor("shared_reader_queue.gif"));
		this.queuingService = queuingService;
		this.srqDisplayer = srqDisplayer;
		// Starts disabled until a suitable selection arrives.
		setEnabled(false);
	}

    @Override
    public void run() {
    	srqDisplayer.display((SharedReaderQueue) selectedEntity);
    }

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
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
		
		// Null and non-queue selections disable the action at once; the ancestor lookup runs only
		// for reader queues.
		if (selectedEntity == null) {
			setEnabled(false);
			return;
		}
		if (!(selectedEntity instanceof SharedReaderQueue)) {
			setEnabled(false);
			return;
		}

		ProcessModel parentProcessModel = EntityModelUtils.getProcessModelAncestor(selectedEntity);
		// A reader queue under any other process model keeps the action disabled.
		setEnabled(queuingService.equals(parentProcessModel));
	}

	/**
	 * Required by IWorkbenchAction; this action releases nothing.
	 */
	@Override
	public void dispose() {
	}
}
