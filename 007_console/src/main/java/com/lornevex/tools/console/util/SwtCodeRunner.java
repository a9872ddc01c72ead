/*
 * Runs background work on a shared pool of five daemon threads and returns the results to the SWT
 * display thread. execute calls the code off the UI thread, captures its value or exception, and
 * posts both to the handler with asyncExec. scheduleAtFixedRate exposes the same pool for periodic
 * tasks, which run on pool threads rather than on the UI thread.
 */
package com.lornevex.tools.console.util;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.eclipse.ui.PlatformUI;

public class SwtCodeRunner {

	private static final int THREAD_POOL_SIZE = 5;

	private static int count = 1;
	
	/**
	 * Daemon threads let the application exit while tasks are still queued; count numbers the
	 * threads in creation order for their names.
	 */
	private static final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(THREAD_POOL_SIZE, new ThreadFactory() {
		
		@Override
		public Thread newThread(Runnable runnable) {
			
			final Thread thread = new Thread(runnable, "SwtFutureThreadPool : " + (count ++));
			
			thread.setDaemon(true);
			
			return thread;
		}
	});
	
	public static ScheduledFuture<?> scheduleAtFixedRate(Runnable r, long initialDelay, long period, TimeUnit timeUnit) {
		
		return scheduledThreadPoolExecutor.scheduleAtFixedRate(r, initialDelay, period, timeUnit);

	}
	
	/**
	 * <p>Execute the call method on the Executor thread, once completed
	 * the response handler is called on the SWT thread.
     * </p>
	 * 
	 * @param code
	 * @param responseHandler
	 */
	public static <T> void execute(final Callable<T> code, final ResponseHandler<T> responseHandler) {
		// These checks run only when assertions are enabled; otherwise a null is passed on without
		// being checked.
		assert code != null : "code cannot be null";
		assert responseHandler != null : "responseHandler cannot be null";
		
		try {
			scheduledThreadPoolExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					// On success only the value is set and on a throw only the exception, except
					// that a call returning null leaves the handler with two nulls.
					Exception exception = null;
					T returnValue = null;
					try {
						returnValue = code.call();
					} catch(Exception ee) {
						exception = ee;
					}
					
					final Exception error = exception;
					final T response = returnValue;
					
					PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							// Skips the handler once the display is disposed, so it never runs
							// against disposed widgets.
							if(PlatformUI.getWorkbench().getDisplay().isDisposed()) {
								return;
							}
							
							responseHandler.handleResponse(response, error);
						}
					});
				}
			});
		} catch(final RejectedExecutionException ree) {
			// A rejected submission still reaches the handler on the UI thread, with a null value
			// and the rejection as the error.
			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					if(PlatformUI.getWorkbench().getDisplay().isDisposed()) {
						return;
					}
					responseHandler.handleResponse(null, ree);
				}
			});
		}
	}
}
