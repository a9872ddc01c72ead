/*
 * Opens a fixed file path or URL through UtilsLaunch.openFileOrURL whenever the widget is selected
 * or default-selected. The target is set once at construction, never changes, and is exposed by
 * getUrl.
 */
package com.lornevex.tools.launcher.listeners;

import com.lornevex.tools.launcher.util.UtilsLaunch;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class OpenURLActionListener implements SelectionListener {

	private final String url;

	public OpenURLActionListener(String url) {
		this.url = url;
	}

	public void widgetSelected(SelectionEvent e) {
		showManualWindow();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		showManualWindow();
	}
	
	public String getUrl() {
		return url;
	}

	/**
	 * show manual file
	 */
	private void showManualWindow() {
		UtilsLaunch.openFileOrURL(this.url);
	}
}
