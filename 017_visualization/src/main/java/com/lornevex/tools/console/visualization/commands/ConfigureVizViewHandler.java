/*
 * Command handler that opens the configure dialog of the active part when that part is a viz view.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.visualization.vizview.IVizView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command to open the configure dialog of the active VizView.
 *
 */
public class ConfigureVizViewHandler extends AbstractHandler {

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) {
        IWorkbenchPart part = HandlerUtil.getActivePart(event);
        // When the active part is not an IVizView, the command does nothing.
        if (part instanceof IVizView) {
            ((IVizView)part).openConfigureDialog();
        }
        // The handler has no result to return, so it returns null.
        return null;
    }
}
