/*
 * Static helpers for SWT work: finding a display and a parent shell from any thread, placing
 * shells, enabling whole widget trees, disposing widgets that may already be gone, and re-laying
 * out a composite together with its parent and shell.
 */
package com.lornevex.tools.console.utils.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Various helpers to handle SWT specific issues.
 */
public class SWTUtils {

	public static Display getDisplay(){
		Display display = Display.getCurrent();
       // Display.getCurrent is null off the UI thread, so the workbench display is used instead;
       // this fallback needs a running workbench.
       if (display == null) {
            //no display set for current thread
            //get one from the current workbench
            display = PlatformUI.getWorkbench().getDisplay();
        }
       return display;
	}
	
	public static Shell getShell() {
		Shell shell = null;
		
		// Try to get the active shell of the default display
		try {
			shell = Display.getDefault().getActiveShell();
		} catch (Exception e1) {
			//just in case
		}
		
		// Each lookup is guarded separately, so a failure in one still lets the next fallback run.
		try {
			// Try to get the shell from the active window
			if (shell == null) {
				IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (activeWindow != null) {
					shell = activeWindow.getShell();
				}
				
			}
		} catch (Exception e) {
			//just in case
		}
		
		if (shell == null) {
			try {
				// Try to get the shell of the first workbench window
				IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
				// The loop stops at the first window that yields a shell.
				for (int i = 0; shell == null && i < windows.length; i++) {
					shell = windows[i].getShell();
				}
			} catch (IllegalStateException e) {
				//just in case
			}
			
		}
		return shell;
	}

	public static void centerShell(Shell relativeShell, Shell shell) {
		Rectangle bounds = null;
		if (relativeShell != null) {
			bounds = relativeShell.getBounds();
		}
		else {
			// With no reference shell, the shell is centered on its own monitor.
			bounds = getShellMonitorBounds(shell);
		}
		// Dividing the height by 2.1 puts the point slightly above the true middle. For example,
		// bounds (0, 0, 1920, 1050) give a center of (960, 500), and a 400x300 shell is then
		// placed at (760, 350).
		int x = bounds.x + bounds.width / 2;
		int y = (int) (bounds.y + bounds.height / 2.1);

		Point p = shell.getSize();
		shell.setLocation(x - p.x / 2, y - p.y / 2);
	}
	
	public static void nextToParentShell(Shell parentShell, Shell shell) {
		// Without a parent, the shell keeps its current position.
		if (parentShell == null) return;
		Rectangle bounds = null;
		bounds = parentShell.getBounds();
		shell.setLocation(bounds.x+50, bounds.y+50);
	}

    private static Rectangle getShellMonitorBounds(Shell shell) {
        Point shellLocation = shell.getLocation();
        for (Monitor monitor : shell.getDisplay().getMonitors()) {
            Rectangle monitorBounds = monitor.getBounds();
            // Only the shell's top-left point is tested, so a shell straddling two monitors counts
            // as being on the one holding that corner.
            if (monitorBounds.contains(shellLocation)) {
                return monitorBounds;
            }
        }
            
        // Return primary as default
        return shell.getDisplay().getPrimaryMonitor().getBounds();
    }
    
    public static void setCompositeEnable(Composite composite, boolean enabled) {
        composite.setEnabled(enabled);
        for (Control control : composite.getChildren()) {
            // Nested composites are recursed into, so every descendant gets the same state, not
            // just the direct children.
            if (control instanceof Composite) {
                setCompositeEnable((Composite) control, enabled);
            } else {
                control.setEnabled(enabled);
            }
        }
    }

    public static void addKeyValueLabel(Composite parent, String key, String value) {
        new Label(parent, SWT.NONE).setText(key);
        new Label(parent, SWT.NONE).setText(value);
    }
    
    public static void safeDispose(Widget control) {
    	if (control != null && !control.isDisposed()) {
    		control.dispose();
    	}
    }
    
    /**
     * Disposing a TabItem does not dispose the control it shows, so that control is disposed
     * first.
     */
    public static void safeDispose(TabItem tab) {
    	if (tab != null && !tab.isDisposed()) {
    		safeDispose(tab.getControl());
    		tab.dispose();
    	}
    }

    public static void refreshComposite(Composite dataTypeComposite, boolean  updateShell) {
        if (dataTypeComposite.isDisposed()) {
        	return;
        }
    	// layout(true, true) re-lays out all descendants without cached sizes, and pack(true)
    	// resizes each control to its preferred size.
    	if (dataTypeComposite.getParent()!=null) {
        	dataTypeComposite.getParent().layout(true, true);
        	dataTypeComposite.getParent().pack(true);
    	}
    	
        dataTypeComposite.layout(true, true);
        dataTypeComposite.pack(true);

        if (updateShell) {
        	dataTypeComposite.getShell().layout(true, true);
        	dataTypeComposite.getShell().pack(true);
        }
    }

}
