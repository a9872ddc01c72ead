/*
 * Workbench window action delegate that leaves snapshot loading to the data model manager. Each
 * selection change hands the proxy action to the manager, and running it asks the manager to load
 * a snapshot. init and dispose do nothing, so this class holds no window or resource.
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
 * Loads a snapshot of a session from file for viewing.
 * 
 * 
 */
public class LoadSnapshotAction extends Action implements
		IWorkbenchWindowActionDelegate {

	public LoadSnapshotAction() {

	}

	public LoadSnapshotAction(String text) {
		super(text);
	}

	public LoadSnapshotAction(String text, ImageDescriptor image) {
		super(text, image);

	}

	public LoadSnapshotAction(String text, int style) {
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
		// All file choosing and reading happen inside doLoad; this delegate adds no checks of its
		// own.
		CorePlugin.getDefault().getDataModelManager().doLoad();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Registration is repeated on every selection change, so the manager is always given the
		// current proxy action from the menu or toolbar.
		CorePlugin.getDefault().getDataModelManager().registerLoadSnapshotAction(
				action);
	}

}
