/*
 * A reusable action that opens a new instance of one workbench view each time it runs. It keeps
 * the window and the view id; the action id and labels are built from the caller's text and part
 * id. Each run asks the active page to show the view under a fresh secondary id, so earlier
 * instances stay open alongside the new one. The action listens to the window's part service from
 * construction until dispose, but every part callback here is empty.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.ErrorHandler;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;

public class 
CreatePartAction 
extends Action
implements ActionFactory.IWorkbenchAction, IPartListener
{
    /**************************************************************************
     *                                  Constants                             *
     **************************************************************************/
    
    protected final String      text;
    
    
    /**************************************************************************
     *                                  Data Members                          *
     **************************************************************************/
    
    protected final IWorkbenchWindow window;
    /**
     * The primary id of the view to open; it is also used in the action id and as the start of
     * every secondary id.
     */
    protected final String           partId;
    

    
    /**************************************************************************
     *                                  Constructor                           *
     **************************************************************************/
    
    public
    CreatePartAction(
            final IWorkbenchWindow  windowParam,
            final String            textParam,
            final String            toolTip,
            final String            iconFileName,
            final String            partIdParam)
    {
        // The menu label and the tooltip both read "Create a new " followed by the caller's text.
        super("Create a new "+textParam);
        window = windowParam;
        this.partId = partIdParam;
        this.text = textParam;
        // The id joins the runtime class name and the part id, for example "<class>_<partId>", so
        // several instances made for different views have different ids.
        this.setId(this.getClass().getName()+"_"+partIdParam);
        this.setImageDescriptor(Resources.INSTANCE.getImageDescriptor(iconFileName));
        this.setToolTipText("Create a new "+this.text);

        // Removed again in dispose; without that call the part service keeps a reference to this
        // action.
        window.getPartService().addPartListener(this);
    }

    
    
    /**************************************************************************
     *                                Public Methods                          *
     **************************************************************************/
    
    @Override public void
    dispose()
    {
        this.window.getPartService().removePartListener(this); 
    }
    
    
    @Override public void
    run()
    {
        final IWorkbenchPage activePage = this.window.getActivePage();
        try {
            // The secondary id is the part id followed by the current millisecond count, which
            // differs between runs made at different times, so each run opens a new view and
            // activates it.
            activePage.showView(
                    this.partId, this.partId + System.currentTimeMillis(), IWorkbenchPage.VIEW_ACTIVATE);
        }
        catch (PartInitException e) {
            ErrorHandler.handleError(true, "Failed to create sample inspector", "See details:", e, this.getClass());
        }
    }
    

    /* (non-Javadoc)
     * @see org.eclipse.ui.IPartListener#partActivated(org.eclipse.ui.IWorkbenchPart)
     */
    @Override
    public void partActivated(IWorkbenchPart part)
    {
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IPartListener#partBroughtToTop(org.eclipse.ui.IWorkbenchPart)
     */
    @Override
    public void partBroughtToTop(IWorkbenchPart part)
    {
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.IPartListener#partClosed(org.eclipse.ui.IWorkbenchPart)
     */
    @Override
    public void partClosed(IWorkbenchPart part)
    {
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IPartListener#partDeactivated(org.eclipse.ui.IWorkbenchPart)
     */
    @Override
    public void partDeactivated(IWorkbenchPart part)
    {
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IPartListener#partOpened(org.eclipse.ui.IWorkbenchPart)
     */
    @Override
    public void partOpened(IWorkbenchPart part)
    {

    }
}
