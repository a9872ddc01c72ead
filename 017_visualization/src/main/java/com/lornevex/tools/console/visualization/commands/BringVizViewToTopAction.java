/*
 * Action that brings one particular open viz view instance to the front, labelled with the view's
 * title and the descriptor's icon. run shows the view in the active workbench window by type ID
 * plus secondary ID, so among several views of one type only this instance is activated. The view
 * and descriptor are fixed at construction.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.visualization.vizview.AbstractVizView;
import com.lornevex.tools.console.visualization.vizview.VizViewDescriptor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The Class BringVizViewToTopAction.
 */
public class BringVizViewToTopAction extends Action {

    /** The viz view. */
    private AbstractVizView vizView;

    /** The desc of viz view. */
    private VizViewDescriptor descriptor;

    /**
     * Create a new bring-to-top action.
     *
     * @param descriptor the descriptor
     * @param vizView the VizView
     */
    public BringVizViewToTopAction(VizViewDescriptor descriptor, AbstractVizView vizView) {
        this.vizView = vizView;
        this.descriptor = descriptor;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getImageDescriptor()
     */
    @Override
    public ImageDescriptor getImageDescriptor() {
        // The icon is loaded on each call from the descriptor's plugin ID and icon path.
        return AbstractUIPlugin.imageDescriptorFromPlugin(descriptor.getPluginId(), descriptor.getIconPath());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getText()
     */
    @Override
    public String getText() {
        // The label follows the view's current title.
        return vizView.getTitle();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        try {
            // VIEW_ACTIVATE both shows and focuses the matching view.
            window.getActivePage().showView(
                    vizView.getTypeID(),
                    vizView.getSecondaryId(),
                    IWorkbenchPage.VIEW_ACTIVATE);
        } catch (PartInitException e) {
            // A failure to show the view is passed to ErrorHandler, and the action then returns
            // normally.
            ErrorHandler.handleError(true, "Faile to show view " + vizView.getTitle(), "Unknown", e, getClass());
        }
    }
}
