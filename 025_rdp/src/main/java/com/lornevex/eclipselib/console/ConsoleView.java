/*
 * An Eclipse view that shows log records in a read-only text widget. When its control is made, it
 * registers with the console plug-in, which returns the records kept so far, and prints them.
 * Later records arrive through append, possibly from other threads, and are added on the UI
 * thread. Disposing the view unregisters it.
 */
package com.lornevex.eclipselib.console;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows the log records of the plug-in loggers, one line each (time, level, logger, message).
 */
public class ConsoleView extends ViewPart {

	/**
	 * Formats only the time of day to the millisecond, for example 14:03:07.512.
	 */
	private final SimpleDateFormat _theFormat = new SimpleDateFormat("HH:mm:ss.SSS"); //$NON-NLS-1$
	private final SimpleFormatter _theFormatter = new SimpleFormatter();
	private Text text;

	public void createPartControl(Composite parent) {
		text = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		StringBuilder sb = new StringBuilder();
		// text is created before attach, so appends queued just after registering find a widget;
		// setText runs before any queued append can run.
		for (LogRecord r : EclipselibConsolePlugin.getDefault().attach(this)) sb.append(line(r));
		text.setText(sb.toString());
	}

	String line(LogRecord r) {
		return _theFormat.format(new Date(r.getMillis())) + " " + r.getLevel() + " [" + r.getLoggerName() + "] " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ _theFormatter.formatMessage(r) + (r.getThrown() != null ? " (" + r.getThrown() + ")" : "") + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	void append(final LogRecord r) {
		// Records published before the text exists or after it is disposed are dropped.
		if (text == null || text.isDisposed()) return;
		// publish may run on any logging thread, but SWT widgets may only be touched on the UI
		// thread, so the append is queued there.
		text.getDisplay().asyncExec(new Runnable() {
			public void run() {
				// Checked again because the view may be disposed between queuing and running.
				if (!text.isDisposed()) text.append(line(r));
			}
		});
	}

	public void setFocus() {
		text.setFocus();
	}

	/**
	 * Unregistering first stops the handler from queuing appends for this view.
	 */
	public void dispose() {
		EclipselibConsolePlugin.getDefault().detach(this);
		super.dispose();
	}
}
