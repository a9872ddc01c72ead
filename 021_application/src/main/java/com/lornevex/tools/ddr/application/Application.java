package com.lornevex.tools.ddr.application;

import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.ddr.control.ApplicationControl;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;

//------------------------------------------------------------------------------
// Class: Application
//
/**
	This class implements the application entry point of the Recording Console.
**/
//------------------------------------------------------------------------------
public class Application implements IApplication {

	private TrayItem systemTrayIcon;

	//------------------------------------------------------------------------------
	// Initialize application information.
	//
	static {
		Display.setAppName("RTI Recording Console");
		Display.setAppVersion("5.2.0");
	}
	
	//------------------------------------------------------------------------------
	// start
	//
	/**
		Called when the application is started.
	**/
	public Object start(IApplicationContext context) throws Exception {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println("Recording Console started. local time: " + dateFormat.format(Calendar.getInstance().getTime()));	
		Display display = Display.getDefault();
		Shell shell = new Shell(display, SWT.TITLE | SWT.CLOSE | SWT.NO_BACKGROUND);
		shell.setText("RTI Recording Console");

		FillLayout fillLayout = new FillLayout();
		fillLayout.marginHeight = 0;
		fillLayout.marginWidth = 0;
		shell.setLayout(fillLayout);
		
		//--
		//	Create the popup balloon tooltip.
		//--
		String balloonTitle = "Welcome";
		String balloonMessage = "to the RTI Recording Console!";
		ToolTip tip = new ToolTip(shell, SWT.BALLOON|SWT.ICON_INFORMATION);
		tip.setText(balloonTitle);
		tip.setMessage(balloonMessage);
		
		//--
		//	Setup the system tray icon.
		//--
		Tray systemTray = shell.getDisplay().getSystemTray();
		// Some platforms have no system tray; then no tray icon is created, but the balloon tip is
		// still shown.
		if (systemTray != null) {
			
			//--
			//	Create the system tray icon.
			//--
			if (systemTrayIcon == null) {
				systemTrayIcon = new TrayItem(systemTray, SWT.NONE);
				systemTrayIcon.setImage(ImageUtils.getImage("ddr/trayIcons/trayIconReady48x48.png"));
			}
			
			systemTrayIcon.setToolTip(tip);
		}
		
		//--
		//	Show the notification balloon tip.
		//--
		tip.setVisible(true);
	
		ApplicationControl appControl = new ApplicationControl(shell);
		// The minimum size comes from the preferred size of the controller's GUI, so the window
		// cannot shrink below what its contents need.
		Point minSizePoint = appControl.getGui().computeSize(SWT.DEFAULT, SWT.DEFAULT);
		minSizePoint.x += 5;	// Provide a bit of buffer area.
		shell.setMinimumSize(minSizePoint);
		
		// Creating the controller may dispose the shell; in that case the display is released and
		// the application exits without ever opening a window.
		if (shell.isDisposed()) {
			display.dispose();
			return IApplication.EXIT_OK;
		}
	
		shell.pack();
		
		//--
		//	Center shell horizontally on the primary monitor, near its top.
		//--
		Monitor primary = display.getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
		Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// Horizontal centering plus one fifth of the spare height from the top; for a 1920x1080
		// monitor and a 800x600 window this gives x = 560, y = 96.
		int x = bounds.x + (bounds.width - size.x) / 2;
		int y = bounds.y + (bounds.height - size.y) / 5;
		shell.setLocation(x, y);
		
		shell.open();
		
		//--
		//	Startup the application.
		//--
		appControl.start();
		
		//--
        //	Tell the framework that the application is now running (so that a splash 
		//	screen, if any, can be closed).
        //--
		context.applicationRunning();
	
		// The loop ends when the window is closed or the controller reports termination, whichever
		// comes first; events are pumped and the thread sleeps only when the queue is empty.
		while (!shell.isDisposed() && !appControl.isTerminated()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		
		// Disposing the display also releases the shell and its widgets.
		display.dispose();
				
		return IApplication.EXIT_OK;
	}
	
	//------------------------------------------------------------------------------
	// stop
	//
	/**
		Called when the application is stopped.
	**/
	public void stop() {
		if (systemTrayIcon != null) {
			systemTrayIcon.dispose();
		}
	}
}
