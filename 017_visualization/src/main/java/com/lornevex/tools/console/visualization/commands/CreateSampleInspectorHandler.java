/*
 * Command handler that opens a sample inspector view in the page of the active part. The secondary
 * ID comes from SampleInspector.generateViewSecondaryID, and the perspective's ":*" placeholder
 * for this view ID puts inspectors with any secondary ID in its right-hand folder.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.visualization.sampleinspector.SampleInspector;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command to open a new sample inspector view.
 *
 */
public class CreateSampleInspectorHandler extends AbstractHandler {

    /** Command unique name */
    public static final String CMD_ID = "com.lornevex.tools.console.visualization.createsampleinspector";

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) {
        IWorkbenchPart part = HandlerUtil.getActivePart(event);
        // The page is taken from the active part's site, so the command expects an active part to
        // exist.
        IWorkbenchPage page = part.getSite().getPage();

        try {
            // VIEW_ACTIVATE shows the inspector and gives it focus.
            page.showView("com.lornevex.tools.console.visualization.sampleinspector",
                    SampleInspector.generateViewSecondaryID(), IWorkbenchPage.VIEW_ACTIVATE);
        } catch (Exception e) {
            // Any exception from showView is caught and passed to ErrorHandler rather than thrown
            // out of the command.
            ErrorHandler.handleError(true, "Failed to create sample inspector", "See details:", e, getClass());
        }

        // There is no command result, so null is returned.
        return null;
    }
}
