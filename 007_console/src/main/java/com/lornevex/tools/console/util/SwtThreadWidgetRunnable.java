/*
 * Base class for UI updates that schedule themselves: every constructor ends by calling run, which
 * moves the work onto the display thread, optionally after a delay, and then calls the subclass's
 * updateWidget. Disposal of the display or of the optional widget is checked both when scheduling
 * and again just before the update.
 */
package com.lornevex.tools.console.util;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

public abstract class SwtThreadWidgetRunnable {

	private static final Logger logger = Logger.getLogger(SwtThreadWidgetRunnable.class);
	
	private Widget widget;
	
	/**
	 * Initialised before the constructor body runs, so run sees it when called from the
	 * constructor.
	 */
	protected final Display display = PlatformUI.getWorkbench().getDisplay();

	protected final int delayMilliseconds;
	
	
	public SwtThreadWidgetRunnable() {
		this(null);
	}
	
	public SwtThreadWidgetRunnable(Widget widget) {
		this(widget, 0);
	}
	
	public SwtThreadWidgetRunnable(Widget widget, int delayMilliseconds) {
		super();
		this.widget = widget;
		this.delayMilliseconds = delayMilliseconds;
		
		run();
	}

	public void run() {
		if(display.isDisposed()) {
			return;
		}
		
		if(widget != null && widget.isDisposed()) { 
			return;
		}
		
		// On the UI thread the update runs at once or through timerExec; from any other thread
		// asyncExec moves to the UI thread first, because timerExec must be called from it.
		if(display.getThread().equals(Thread.currentThread())) {
			if(delayMilliseconds > 0) {
				display.timerExec(delayMilliseconds, new Runnable() {
					@Override
					public void run() {
						tryUpdateWidget();
					}
				});
			} else {
				tryUpdateWidget();
			}
		} else {
			display.asyncExec(new Runnable() {
				@Override
				public void run() {
					if(delayMilliseconds > 0) {
						display.timerExec(delayMilliseconds, new Runnable() {
							@Override
							public void run() {
								tryUpdateWidget();
							}
						});
					} else {
						tryUpdateWidget();
					}
				}
			});
		}
	}
	
	/**
	 * Errors thrown by updateWidget are logged and swallowed, so they never escape into the
	 * display's event loop.
	 */
	protected void tryUpdateWidget() {
		if(display.isDisposed()) {
			if(logger.isDebugEnabled()) {
				logger.debug("code won't be run since the display is already disposed");
			}
		} else if((widget != null) && (widget == null || widget.isDisposed())) {
			if(logger.isDebugEnabled()) {
				logger.debug("code won't be run since the widget is already disposed");
			}
		} else {
			try {
				updateWidget();
			} catch (Throwable t) {
				logger.error("Failed to execute code", t);
			}	
		}
	}
	
	protected abstract void updateWidget();
}
