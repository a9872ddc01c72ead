/*
 * Opens the getting started PDF in a new top-level window. run builds a file path under the
 * plugin's install location, points an embedded browser at it, then sets the window's title, icon
 * and layout before showing it.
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
 * DisplayGettingStartedAction is responsible for displaying the getting started
 * guide.
 * 
 */
public class DisplayGettingStartedAction extends Action {

	private static final String GETTING_STARTED = "RTI_Analyzer_GettingStarted.pdf";

	public DisplayGettingStartedAction() {
	    	    
	}

	public DisplayGettingStartedAction(java.lang.String text) {
		super(text);
	}

	public DisplayGettingStartedAction(java.lang.String text, ImageDescriptor image) {
		super(text, image);
	}

	public DisplayGettingStartedAction(java.lang.String text, int style) {
		super(text, style);
	}

	public void run() {	
	    
	    Shell shell = new Shell(PlatformUI.getWorkbench().getDisplay());
	    Browser b = new Browser(shell,SWT.NONE);
	    // The base comes from CorePlugin.whereAmI(); "docs" is appended with no separator in front
	    // of it, so that base must already end in one.
	    StringBuilder sb = new StringBuilder(String.valueOf(CorePlugin.whereAmI()));
	    sb.append("docs").append(File.separator)
	    	.append(File.separator).append(GETTING_STARTED);
	    
	    b.setUrl(sb.toString());
	    shell.setText("RTI Analyzer Getting Started Guide");
	    shell.setImage(CorePlugin.getDefault().
	    		getImage("icons/rdp16.png"));
	    // FillLayout stretches the browser over the whole window, and laying out before open sizes
	    // it before it is first drawn.
	    shell.setLayout(new FillLayout());
	    shell.layout(true);
	    shell.open();
	
	}

}
