/*
 * Action that switches the workbench to the Data Visualization perspective and brings one given
 * view instance to the front there. Before switching, it searches the active page's view
 * references for the reference whose view is exactly that instance, and records its primary and
 * secondary ids. After the perspective change it shows the view again by those ids. If the
 * instance is not found on the page, only the perspective switch happens.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.utils.ErrorHandler;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Opens the Data Visualization perspective and shows the given view in it.
 */
public class ShowInDataVizPerspectiveAction extends Action {

    private IViewPart vizView;
    public ShowInDataVizPerspectiveAction(IViewPart vizView) {
        this.vizView = vizView;
    }
    
    @Override
    public ImageDescriptor getImageDescriptor() {
        return AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console.visualization", "icons/visualize_16.png");
    }
    
    @Override
    public String getText() {
        return "Show in Data Visualization Perspective";
    }
    
    @Override
    public void run() {
        
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        
        IViewReference[] viewReferences = window.getActivePage().getViewReferences();
        
        String primaryId = null;
        String secondryId = null;
        
        for (IViewReference iViewReference : viewReferences) {
            // getView(false) does not create views that have not been restored, so those
            // references return null and never match.
            IViewPart view = iViewReference.getView(false);
            // Identity comparison: only the exact instance passed to the constructor matches, not
            // another view of the same type.
            if (view == vizView) {
                primaryId = iViewReference.getId();
                secondryId = iViewReference.getSecondaryId();
            }            
        }
        
        try {
            PlatformUI.getWorkbench().showPerspective("com.lornevex.tools.console.visualization.perspective", window);
            if (primaryId != null) {
                // Passing the secondary id selects the same instance when several views share one
                // primary id.
                window.getActivePage().showView(primaryId, secondryId, IWorkbenchPage.VIEW_ACTIVATE);
            }
        } catch (WorkbenchException e) {
            // PartInitException from showView is a WorkbenchException too, so a failure in either
            // call is reported here.
            ErrorHandler.handleError(true, "Failed to open Data Viz Perspective", "See details",
                    e, getClass());
        }
        
    }
}
