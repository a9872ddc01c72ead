/*
 * A single shared instance collects the records of every logger made through mkLogger into a
 * bounded list and forwards each new record to the attached console views. One handler is shared
 * by all such loggers. _theRecords serves as the lock for both the record list and the view list,
 * and views are called outside that lock.
 */
package com.lornevex.eclipselib.console;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The log console: keeps the records of the plug-in loggers (up to MAX_RECORDS) and passes new
 * ones to the console views.
 */
public class EclipselibConsolePlugin implements IEclipselibConsoleAccess {

	public static final String CONSOLE_VIEW_ID = "com.lornevex.eclipselib.console.ConsoleView"; //$NON-NLS-1$
	static final int MAX_RECORDS = 2000;

	/**
	 * Created when the class loads, so every caller shares one record list and one handler.
	 */
	private static final EclipselibConsolePlugin _theAccess = new EclipselibConsolePlugin();

	private final List<LogRecord> _theRecords = new ArrayList<LogRecord>();
	private final List<ConsoleView> _theViews = new ArrayList<ConsoleView>();

	private final Handler _theHandler = new Handler() {
		public void publish(LogRecord record) {
			// Applies the handler's own level and filter before a record is kept.
			if (!isLoggable(record)) return;
			List<ConsoleView> views;
			synchronized (_theRecords) {
				_theRecords.add(record);
				// Drops the oldest record once the limit is passed; for example, the 2001st record
				// evicts the first, so the list never holds more than MAX_RECORDS.
				if (_theRecords.size() > MAX_RECORDS) _theRecords.remove(0);
				// The views are copied under the lock and called after it is released, so append
				// never runs while the lock is held, and an attach or detach during delivery
				// cannot disturb the loop.
				views = new ArrayList<ConsoleView>(_theViews);
			}
			for (ConsoleView v : views) v.append(record);
		}
		public void flush() {}
		public void close() {}
	};

	public static IEclipselibConsoleAccess getAccess() {
		return _theAccess;
	}

	/**
	 * The pluginName argument is not used here.
	 */
	public Logger mkLogger(String pluginId, String pluginName) {
		Logger logger = Logger.getLogger(pluginId);
		synchronized (_theRecords) {
			// Logger.getLogger returns the same logger for the same ID, so this check keeps the
			// handler from being added twice and each record from being kept twice.
			for (Handler h : logger.getHandlers()) {
				if (h == _theHandler) return logger;
			}
			logger.addHandler(_theHandler);
		}
		// Only a logger with no level of its own is set to INFO; a level set elsewhere is kept,
		// and a logger that already had the handler returns earlier without this step.
		if (logger.getLevel() == null) logger.setLevel(Level.INFO);
		return logger;
	}

	public String getConsoleViewID() {
		return CONSOLE_VIEW_ID;
	}

	/**
	 * The same instance as getAccess, but typed as the class so that package code can reach attach
	 * and detach.
	 */
	static EclipselibConsolePlugin getDefault() {
		return _theAccess;
	}

	/**
	 * Registers a view and returns the records kept so far.
	 */
	List<LogRecord> attach(ConsoleView view) {
		// Adding the view and copying the records under one lock means each record is either in
		// the returned copy or delivered later through append, never both and never neither.
		synchronized (_theRecords) {
			_theViews.add(view);
			return new ArrayList<LogRecord>(_theRecords);
		}
	}

	void detach(ConsoleView view) {
		synchronized (_theRecords) {
			_theViews.remove(view);
		}
	}
}
