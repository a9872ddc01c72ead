/*
 * Action that switches the active workbench window to the analyzer perspective, calling the intro
 * manager first.
 */
package com.lornevex.tools.rdp.explorer.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * OpenAnalyzerPerspetiveAction is responsible for explicitly opening the
 * analyzer perspective.
 * 
 * 
 */
public class OpenAnalyzerPerspetiveAction extends Action {

	public OpenAnalyzerPerspetiveAction() {

	}

	public OpenAnalyzerPerspetiveAction(java.lang.String text) {
		super(text);
	}

	public OpenAnalyzerPerspetiveAction(java.lang.String text,
			ImageDescriptor image) {
		super(text, image);
	}

	public OpenAnalyzerPerspetiveAction(java.lang.String text, int style) {
		super(text, style);
	}

	public void run() {
		try {
			// showIntro is called with no preferred window and standby false, and then the
			// perspective is opened by its id in the active window.
			PlatformUI.getWorkbench().getIntroManager().showIntro(null, false);
			PlatformUI.getWorkbench().showPerspective(
					"com.lornevex.tools.rdp.perspective",
					PlatformUI.getWorkbench().getActiveWorkbenchWindow());

		} catch (WorkbenchException e) {
			// A WorkbenchException is only printed, so a failed switch leaves the current
			// perspective in place with no message to the user.
			e.printStackTrace();
		}

	}

}
