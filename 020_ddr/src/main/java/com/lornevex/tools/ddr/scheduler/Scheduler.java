/*
 * Keeps one scheduled action (record, replay or stop) with a start date and an optional stop date,
 * and arms java.util.Timer tasks for them. Setters ignore values equal to the stored ones; real
 * changes cancel the affected timers and schedule new ones, and dates not after the current time
 * are left unscheduled. When a timer fires, ScheduledActivity passes the action to the SWT UI
 * thread, where ApplicationControl performs it. Cancelling the start timer also cancels the stop
 * timer, so every path that re-arms the start also re-arms the stop.
 */
package com.lornevex.tools.ddr.scheduler;

import com.lornevex.tools.ddr.control.ApplicationControl;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class Scheduler
{

	private static final Logger logger = Logger.getLogger(Scheduler.class);
	private ApplicationControl applicationControl;
	
	/**
	 * Daemon timers do not keep the JVM alive; a cancelled Timer cannot take new tasks, so each
	 * arming creates a new one.
	 */
	private Timer startTimer = new Timer("RTIRecorderStart", true);
	private Timer stopTimer = new Timer("RTIRecorderStop", true);
	Date startTimerDate = null;
	Date stopTimerDate = null;
	/**
	 * Starts as the panel's "select..." item, meaning nothing scheduled.
	 */
	public String scheduledAction = "select...";
	boolean startEnabled = false;
	boolean stopEnabled = false;
	boolean wasActive = false;
	
	/**
	 * Runs on the timer thread and only posts the action with asyncExec, so it executes on the SWT
	 * UI thread.
	 */
	class ScheduledActivity extends TimerTask {
		
		private String action; 
		
		public ScheduledActivity(String action) {
			this.action = action;
			
			logger.debug("Created Scheduled Activity: " + action);
		};
		
		@Override
		public void run()
		{
			
			logger.info("Starting Scheduled Activity: " + action);
			
			applicationControl.getGui().getDisplay().asyncExec(new Runnable() {
			
				@Override
				public void run()
				{
					logger.info("Running Scheduled Activity " + action + " on the UI thread");
					// Order matters: "replay" is caught by the "play" test before the others.
					if (action.contains("play")) {
						applicationControl.play();
					} else if (action.contains("record")){
						applicationControl.recordOverFile();
					} else if (action.contains("stop")) {
						applicationControl.stop();
					} else {
						logger.warn("Unknown Scheduled Activity: " + action + " Ignored.");
					}
					
					
				}
			});
			
		}
	};
	
	
	public Scheduler(ApplicationControl applicationControl) {
		this.applicationControl = applicationControl;
	}
	
	public void setScheduledAction(String scheduledAction)
	{
		// Accepts any string containing one of the four keywords, e.g. "replay" through "play";
		// null and other strings are dropped without a log.
		if (scheduledAction == null || (scheduledAction.contains("record") || scheduledAction.contains("play") || scheduledAction.contains("stop") || scheduledAction.contains("select...")) == false) return;
		
		if (scheduledAction.equals(this.scheduledAction)) return;
		
		this.scheduledAction = scheduledAction;
		// Any real action enables the start, while "select..." disables it so the cancels below
		// leave no timer armed.
		setStartEnabled (!(scheduledAction.equals("select...")));
		cancelStartTimer();
		cancelStopTimer();
	    if (startEnabled) {
	    	setStartTimer();
	    	// The stored stop date is only scheduled when stopping is enabled.
	    	if (stopEnabled) {
	    		setStopTimer();
	    	}
	    }
	}


	public Date getStartTimerDate()
	{
		return startTimerDate;
	}


	public void setStartTimerDate(Date startTimerDate)
	{
		if (startTimerDate == null) return;
		
		if (startTimerDate.equals(this.startTimerDate)) return;
		
		this.startTimerDate = startTimerDate;
		
	    // Changing the start time also drops the stop timer, through cancelStartTimer, and
	    // re-arms it when stopping is enabled.
	    if (startEnabled) {
	    	logger.debug("updating start timer");
	    	cancelStartTimer();
	    	setStartTimer();
	    	if (stopEnabled) {
	    		setStopTimer();
	    	}
	    }
	}


	public Date getStopTimerDate()
	{
		return stopTimerDate;
	}

	
	public void setStopTimerDate(Date stopTimerDate)
	{
		if (stopTimerDate == null) return;
		
		if (stopTimerDate.equals(this.stopTimerDate)) return;
		
		this.stopTimerDate = stopTimerDate;
		
	    // A new stop date is armed only when stopping is enabled; the start timer is left
	    // untouched.
	    if (stopEnabled) {
	    	logger.debug("upating stop timer");
	    	cancelStopTimer();
	    	setStopTimer();
	    }
	}


	public boolean isStartEnabled()
	{
		return startEnabled;
	}


	public void setStartEnabled(boolean startEnabled)
	{
		if (startEnabled == this.startEnabled) return;
		this.startEnabled = startEnabled;
		
	}


	public boolean isStopEnabled()
	{
		return stopEnabled;
	}


	public void setStopEnabled(boolean stopEnabled)
	{
		if (stopEnabled == this.stopEnabled) return;
	
		this.stopEnabled = stopEnabled;
		
		// Arms the stop timer from the stored date even when no start timer is armed.
		if (stopEnabled) {
			logger.debug("setting stop timer");
			cancelStopTimer();
			setStopTimer();
		} else {
			logger.debug("canceling stop timer");
	    	cancelStopTimer();
		}
	}
	
	
	private void setStartTimer() {
		if (scheduledAction == null) {
			logger.warn("null schedule action for start schedule. Ignoring.");
			return;
		}
		if (startTimerDate == null){
			logger.warn("null schedule date for start schedule. Ignoring.");
			return;
		}
		if (scheduledAction.contains("record") || scheduledAction.contains("play") || scheduledAction.contains("stop")){
			Date now = Calendar.getInstance().getTime();
			// A start not strictly after now is skipped and only logged.
			if (startTimerDate.equals(now) || startTimerDate.before(now)) {
				logger.debug("Scheduled start time:" + startTimerDate);
				logger.debug("Can't schedule start before one minutes into the future. Ignoring.");
				return;
			}
			// The timer thread is named after the action, e.g. "RTIRecorder_record".
			startTimer = new Timer("RTIRecorder_" + scheduledAction, true);
			startTimer.schedule(new ScheduledActivity(scheduledAction), startTimerDate);
			logger.info("StartTimer set to " + scheduledAction + " at " + startTimerDate);
		} else {
			logger.error("Invalid scheduled action for start schedule. Ignoring.");
		}
		
	}
	
	private void setStopTimer() {
		if (stopTimerDate == null){
			logger.debug("null schedule date for stop schedule. Ignoring.");
			return;
		}   
		Date now = Calendar.getInstance().getTime();
		if (stopTimerDate.equals(now) || stopTimerDate.before(now)){
			logger.debug("Scheduled stop time:" + stopTimerDate);
			logger.debug("Can't schedule stopping before one minutes into the future. Ignoring.");
			return;
		}
		stopTimer = new Timer("RTIRecorderStop", true);
		// The stop timer always runs the "stop" action, whatever action was started.
		stopTimer.schedule(new ScheduledActivity("stop"), stopTimerDate);
		logger.info("StopTimer set to stop at " + stopTimerDate);		
	}
	
	
	private void cancelStartTimer(){
		// cancel discards every task not yet run, and purge then clears them from the queue.
		startTimer.cancel();
		startTimer.purge();
		logger.debug("Start timer canceled");
		logger.debug("Also canceling the stop timer");
		cancelStopTimer();
	}
	
	private void cancelStopTimer(){
		stopTimer.cancel();
		stopTimer.purge();
		logger.debug("Stop timer canceled");
	}
	
	
	public Date getScheduledStartTime() {
		return startTimerDate;
	}
	
	public Date getScheduledStopTime() {
		return stopTimerDate;
	}
	
	public String getScheduledAction() {
		return scheduledAction;
	}
	
}
