/*
 * Shows the release notes PDF in its own window, built the same way as the other document actions:
 * a path under docs/BooksAndPDFs relative to the plugin location is handed to an embedded browser.
 */
package com.lornevex.tools.rdp.explorer.actions;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * DisplayReleaseNotesAction is responsible for showing the RTI Analyzer's
 * release notes.
 * 
 * 
 */
public class DisplayReleaseNotesAction extends Action {

	private static final String RELEASE_NOTES = "RTI_Developer_ReleaseNotes.pdf";

	public DisplayReleaseNotesAction() {
	    
	}

	public DisplayReleaseNotesAction(java.lang.String text) {
		super(text);
	}

	public DisplayReleaseNotesAction(java.lang.String text, ImageDescriptor image) {
		super(text, image);
	}

	public DisplayReleaseNotesAction(java.lang.String text, int style) {
		super(text, style);
	}

	public void run() {	
	    
	    // A fresh window is made on every run and open does not block, so repeated clicks give
	    // several windows.
	    Shell shell = new Shell(PlatformUI.getWorkbench().getDisplay());
	    Browser b = new Browser(shell,SWT.NONE);
	    StringBuilder sb = new StringBuilder(String.valueOf(CorePlugin.whereAmI()));
	    // With a base of "/opt/rdp/" and "/" as the separator, the result is
	    // "/opt/rdp/docs/BooksAndPDFs/RTI_Developer_ReleaseNotes.pdf".
	    sb.append("docs").append(File.separator)
	    	.append("BooksAndPDFs")
	    	.append(File.separator)
	    	.append(RELEASE_NOTES);
	    	
	    b.setUrl(sb.toString());
	    shell.setText("RTI Analyzer Release Notes");
	    shell.setImage(CorePlugin.getDefault().
	    		getImage("icons/rdp16.png"));
	    shell.setLayout(new FillLayout());
	    shell.layout(true);
	    shell.open();
	   
	}

}
