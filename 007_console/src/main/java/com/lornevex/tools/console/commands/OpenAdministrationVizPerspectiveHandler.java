/*
 * Command handler that brings the active workbench window to the console perspective, switching
 * only when another perspective is showing.
 */
package com.lornevex.tools.console.commands;

import com.lornevex.tools.console.utils.ErrorHandler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class OpenAdministrationVizPerspectiveHandler extends AbstractHandler {

	public static final String CMD_ID = "com.lornevex.tools.console.administration.openperspective";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Comparing ids first avoids calling showPerspective when the window already shows the
		// console perspective.
		if (!window.getActivePage().getPerspective().getId()
				.equals("com.lornevex.tools.console.perspective")) {

			try {
				PlatformUI.getWorkbench().showPerspective("com.lornevex.tools.console.perspective",
						window);
			} catch (WorkbenchException e) {
				// A failed switch is reported through ErrorHandler with the exception and this
				// class attached, and the command still returns null.
				ErrorHandler.handleError(true, "Failed to switch to Administration Perspective",
						"See details", e, OpenAdministrationVizPerspectiveHandler.class);
			}
		}

		return null;
	}

}
