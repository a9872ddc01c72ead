/*
 * Static helpers that query and change views and editors in the active workbench window by part
 * id. Lookups walk the window's pages in order and stop at the first match. isViewShowing alone
 * returns false when the workbench or the active window is missing.
 */
package com.lornevex.tools.console.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ViewUtils {

    private static final Logger logger = LogManager.getLogger(ViewUtils.class);
	
	public static boolean isViewShowing(String id) {
		
		IWorkbench workbench = PlatformUI.getWorkbench();
		if(workbench == null) {
			return false;
		}

		IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
		if(workbenchWindow == null) {
			return false;
		}

		// Only the first page holding the view decides: the result is true only if that page's
		// active part is the view itself, and false if the page has no active part.
		for(IWorkbenchPage page : workbenchWindow.getPages()) {
			IViewPart vPart = page.findView(id);
			if(vPart != null) {
				IWorkbenchPart activePart = page.getActivePart();
				if(activePart != null) {
					return page.getActivePart().equals(vPart);
				}
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * True when any page holds the view, whether or not it is active.
	 */
	public static boolean isViewVisible(String id) {
		if(findView(id) != null) {
			return true;
		}
		return false;
	}
	
	public static IViewPart findView(String id) {

		IViewPart viewPart = null;

		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		for(IWorkbenchPage page : workbenchWindow.getPages()) {
			if((viewPart = page.findView(id)) != null) {
				break;
			} 
		}

		return viewPart;
	}
	
	public static void bringEditorPartToTop(String editorPartId) {
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		for(IWorkbenchPage page : workbenchWindow.getPages()) {
			IEditorReference[] partReferences = page.getEditorReferences();
			for(IEditorReference part : partReferences) {
				if(part.getId().compareTo(editorPartId) == 0) {
					// getPart(false) asks for the editor without restoring it; the first matching
					// id across all pages wins.
					page.bringToTop(part.getPart(false));
					return;
				}
			}
		}
	}
	
	public static void showView(String id) {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			page.showView(id);
		} catch (PartInitException e) {
			// A view that fails to open is logged and otherwise ignored, so callers get no signal
			// of the failure.
			logger.error("failed to open id : " + id, e);
		}
	}

}
