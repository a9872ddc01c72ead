/*
 * Command handler that opens the welcome screen as an editor in the active workbench page.
 */
package com.lornevex.tools.console.commands;

import com.lornevex.tools.console.views.welcomepage.WelcomeEditorInput;
import com.lornevex.tools.console.views.welcomepage.WelcomeView;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class WelcomeViewHandler extends AbstractHandler {

	public static final String CMD_ID = "com.lornevex.tools.console.welcome";
	
	private static final Logger logger = Logger.getLogger(WelcomeViewHandler.class);

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		
		try {
			// Each call passes a new WelcomeEditorInput together with the WelcomeView editor id.
			page.openEditor(new WelcomeEditorInput(), WelcomeView.ID);
		} catch (PartInitException e) {
			// Only a fixed message is logged because the exception is not passed to the logger,
			// and the handler then returns null just as it does on success.
			logger.error("Error opening Welcome Screen");
		}

		return null;
	}

}
