/*
 * Workbench window action delegate that saves the in-memory session snapshot to a file through the
 * data model manager, built like the load delegate: selection changes register the proxy action
 * with the manager, and run calls doSaveAs. init and dispose are empty.
 */
package com.lornevex.tools.rdp.explorer.actions;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Save a snapshot of a session to a file from memory.
 * 
 * 
 */
public class SaveSnapshotAsAction extends Action implements
		IWorkbenchWindowActionDelegate {

	public SaveSnapshotAsAction() {

	}

	public SaveSnapshotAsAction(String text) {
		super(text);
	}

	public SaveSnapshotAsAction(String text, ImageDescriptor image) {
		super(text, image);

	}

	public SaveSnapshotAsAction(String text, int style) {
		super(text, style);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchAction#dispose()
	 */
	public void dispose() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		// doSaveAs takes no arguments, so the target file and the data both come entirely from the
		// manager.
		CorePlugin.getDefault().getDataModelManager().doSaveAs();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Each selection change re-registers the given proxy action with the manager, which keeps
		// save and load registration in separate methods.
		CorePlugin.getDefault().getDataModelManager().registerSaveSnapshotAction(
				action);
	}

}
