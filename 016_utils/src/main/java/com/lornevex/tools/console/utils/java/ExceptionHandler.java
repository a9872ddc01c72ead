package com.lornevex.tools.console.utils.java;

/**
 * Implementations run on the scheduler's worker thread.
 */
public interface ExceptionHandler
{
	/**
	 * Called within a SchedulableSingleThread when the run() method of a
	 * Runnable throws an exception.
	 * 
	 * @param exception  The exception thrown.
	 */
	void handleException(Exception exception);
}
