/*
 * Menu command handler that opens the local documentation at its index section and returns null,
 * which the command framework accepts from handlers with no result.
 */
package com.lornevex.tools.console.commands;

import com.lornevex.tools.console.utils.web.WebBrowserUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class HelpContentMenuHandler extends AbstractHandler {

	public static final String CMD_ID = "com.lornevex.tools.console.helpmenucontent";
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		WebBrowserUtils.openLocalDocumentationSection("index");
		return null;
	}

}
