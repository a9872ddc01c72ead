/*
 * Drives a replay session. Entering the state sets up the control panel and tray icon, launches
 * the replay service and arms a timer that stops the application if the service does not report
 * running in time. updatePanel mirrors the service's failure, active, paused and finished status
 * onto the panel, and uses hasBeenActive to tell a completed replay from one still launching. User
 * commands map onto the service: pause, resume through play, single step while paused, and search
 * as a stepwise speed-up. exitState cancels the timer, then stops and shuts down the service.
 */
package com.lornevex.tools.ddr.control.states;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddr.config.ConfigurationPanel;
import com.lornevex.tools.ddr.control.ApplicationControl;
import com.lornevex.tools.ddr.control.ControlPanel;
import com.lornevex.tools.ddr.control.recording.RecordingControl;
import com.lornevex.tools.ddr.control.replay.ReplayControl;
import com.lornevex.tools.ddr.recordingstoragemanagement.RecordingFilePanel;
import com.lornevex.tools.recorder.datamodel.RTITimeStamp;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class PlaybackState extends ApplicationState {

    private static final Logger logger = Logger.getLogger(PlaybackState.class);
    /**
     * Non-null only between setDiscoveryTimeout and cancelDiscoveryTimeout; it holds the one-shot
     * check that the service came up in time.
     */
    private Timer launchTimer;
    /**
     * Set once the service reports active playback and cleared on each enterState; updatePanel
     * relies on it to decide between "Replay complete" and "launching...".
     */
    private boolean hasBeenActive; 

    public PlaybackState(ApplicationControl control,
	    RecordingFilePanel filePanel, ControlPanel panel,
	    ConfigurationPanel configPanel,
	    RecordingControl recordingServiceControl,
	    ReplayControl replayServiceControl) {
	super(control, filePanel, panel, configPanel, recordingServiceControl,
		replayServiceControl);
    }
    
    @Override
    public String getStateName() {
	if (paused) {
	    return "Playback Paused";
	} else {
	    return "Playing";
	}
    }

    @Override
    public void enterState() {
	logger.debug("enterd Playing-State");
	hasBeenActive = false;       
	filePanel.setEnabled(false);
	controlPanel.setRecordEnabled(false);
	controlPanel.setStoppingEnabled(true);
	controlPanel.setPausingEnabled(false);
	// Single-step is offered only when the state is entered paused, matching the check in
	// playSingleStep.
	controlPanel.setPlaySingleStepEnabled(paused);
	controlPanel.setPlaybakEnabled(true);
	controlPanel.setFastForwardEnabled(false);
	controlPanel.setRepeatEnabled(Settings.instance()
		.getPlaybackRepeatEnabled());
	// Clears any earlier error flag before a new replay attempt.
	applicationControl.setErrorsFound(false);
	if (paused) {
	    controlPanel.setPausedState();
	    applicationControl.setSystemTrayIcon(ImageUtils
		    .getImage("ddr/trayIcons/trayIconPaused48x48.png"),
		    "Playback Paused");
	} else {
	    controlPanel.setPlayingState();
	    applicationControl.setSystemTrayIcon(ImageUtils
		    .getImage("ddr/trayIcons/trayIconPlay48x48.png"),
		    "Replaying...");
	}
	// An empty recording has nothing to replay, so control stops and returns before the service is
	// launched or the discovery timer is armed.
	if (applicationControl.getRecordingManagement().isEmpty()) {
	    applicationControl.stop();
	    return;

	} else {
	    configPanel.setEnabled(false);
	    // update progress panel with new values
	    controlPanel.setRateScale(Settings.instance().getPlaybackSpeed());
	    controlPanel.setRate(Settings.instance().getPlaybackSpeed()); // two
									  // ways
									  // to
									  // show
									  // the
									  // rate
	    try {
		// Both catch branches stop the application, show a dialog and return before the
		// discovery timer below is armed.
		replayServiceControl.launchService();
	    } catch (IllegalArgumentException ex) {
		// Argument errors put the exception message into the dialog; the generic branch below
		// refers the user to the log file instead.
		logger.error("Failed to launch the replay service. (Possibly an invalid replay configuration).");
		
		applicationControl.stop();
		// SWT style bits for the message box
		MessageBox m = new MessageBox(applicationControl.getGui()
				.getShell(),
		268435496);
			m.setText("Replay problem");

		String errorMessage = "Sorry, the RTI Recording Console was not able to launch \nthe replay service. ";
		// The configuration-file hint is only added when playback settings come from a file.
		if (Settings.instance().isPlaybackConfiguredFromFile()) {
		    errorMessage += "\nPossible cause could be an invalid service configuration file.";
		}
		errorMessage += "\n\nError info: \n" + ex.getMessage() + "\n\n";
		m.setMessage(errorMessage);
		m.open();
		return;
		
	    } catch (Exception ex) {
		logger.error("Failed to launch the replay service.");
		if (Settings.instance().isPlaybackConfiguredFromFile()){
			logger.error("(Possibly an invalid replay configuration).");
		}
		logger.error(ex.getMessage()+"\n"+ex.getStackTrace());
		
		applicationControl.stop();
		MessageBox m = new MessageBox(applicationControl.getGui()
				.getShell(),
		268435496);
			m.setText("Replay problem");

		String errorMessage = "Sorry, the RTI Recording Console was not able to launch \nthe replay service. ";
		if (Settings.instance().isPlaybackConfiguredFromFile()) {
		    errorMessage += "\nPossible cause could be an invalid service configuration file.";
		}
		errorMessage += "\n\nPlease check the log file for additional information.";
		m.setMessage(errorMessage);
		m.open();
		return;
	    }
	}
	// Reached only after launchService returned normally; the timer then checks whether the
	// service reports running within the configured timeout.
	logger.info("Discovering replay service over the administration domain (domain "+Settings.instance().getAdminDomainId()+") ...");
	setDiscoveryTimeout();
    }

    /**
     * Schedules a single check on a daemon timer thread, so a pending timer does not keep the JVM
     * alive. If, after the delay, the service is still not running, the application is stopped and
     * an error dialog is shown.
     */
    private void setDiscoveryTimeout() {
	long launchTimeoutMS = Settings.instance().getServiceDiscoveryTimeoutMS();
	launchTimer = new Timer("Replay Launch Timer", true);
	launchTimer.schedule(new TimerTask() {
	    public void run() {

		if (replayServiceControl == null
			|| !replayServiceControl.isRunning()) { // service was not
								// discovered in time
		    logger.error("Failed to connect with the  replay service - Discovery timeout reached");
		    // The timer thread is not the SWT UI thread, so stopping the application and opening
		    // the dialog are handed to the display with syncExec, which blocks the timer thread
		    // until they finish.
		    Display.getDefault().syncExec(new Runnable() {
			public void run() {
			    if (Settings.instance()
					.isPlaybackConfiguredFromFile()) {
				logger.error("(Possibly an invalid replay configuration).");
			    }
			    applicationControl.stop();
			    MessageBox m = new MessageBox(applicationControl
							.getGui().getShell(),
						268435496);
			    m.setText("Replay problem");
			    String errorMessage = "Sorry, the RTI Recording Console was not able to communicate with the replay service. ";
			    if (Settings.instance()
					.isPlaybackConfiguredFromFile()) {
				errorMessage+= "\n\nThe Console communicates with the Replay Service over a DDS administration domain, with domain id: "+Settings.instance().getAdminDomainId()+"   ";
				errorMessage+= "\nPlease check your replay configuration file, and see if this domain is configured in a way that prevents  ";
				errorMessage+= "\nlocal discovery.";
					
				
			    }
			    errorMessage += "\n\nPlease review the documentation and the log file for additional information.  ";
			    m.setMessage(errorMessage);
			    m.open();
			}
		    });
		}
	    }
	}, launchTimeoutMS); 
    
    }

    /**
     * Cancel drops the pending check, purge removes it from the timer queue, and nulling the field
     * makes later calls do nothing; any failure is only logged so that exitState carries on.
     */
    private void cancelDiscoveryTimeout() {
	try {
	if (launchTimer != null){
	    logger.info("Canceling the replay launch timer");
	    launchTimer.cancel();
	    launchTimer.purge();
	    launchTimer = null;
	}
	} catch (Exception e) {
	    logger.warn("Failed to cancel replay launch timer", e);
	} 
    }

    @Override
    public void exitState() {
	logger.debug("exiting Playback-State: issuing stop command");
	// Cancelling first keeps the timeout task from stopping the application after this state has
	// already been left.
	cancelDiscoveryTimeout();	
	replayServiceControl.stop();	
	replayServiceControl.shutdown();
    }

    @Override
    public void updatePanel() {
	if (controlPanel.isDisposed()) {
	    return;
	}

	// A service failure takes priority: it is reported to applicationControl, with a fallback
	// message when the service gives none, and nothing else is updated.
	if (replayServiceControl.isServiceFailure()) {
	    logger.error("Replay service failure. Stopping.");
	    controlPanel.setTimeDisplayMsg("Error. Playback stopped.");
	    String errorMessage = replayServiceControl.getFailureMessage();
	    if (errorMessage == null || errorMessage.equals("")) { // no
		// failure
		// message
		// available
		errorMessage = "Sorry, playback stopped unexpectedly.";
	    }
	    applicationControl.serviceError(true, errorMessage);
	    return;
	}
	// Progress and time are refreshed both while active and while paused, so a paused display
	// still shows the current position.
	if (replayServiceControl.isReplayActive()
		|| replayServiceControl.isReplayPaused()) {
	    // update progress panel with new values
	    controlPanel.setPausingEnabled(true);
	    controlPanel.setFastForwardEnabled(true);

	    Time_t currentRecordingtime = replayServiceControl
		    .getCurrentRecordedTime();
	    if (currentRecordingtime != null) {
		replayServiceControl.setProgressRatio(calcProgressRatio());

		// elapsed recorded-time:
		long currentRecordingTimeMillisec = currentRecordingtime.sec
			* ApplicationControl.MillisecPerSec + currentRecordingtime.nanosec / ApplicationControl.NanosecPerMillisec;
		long recordingStart = applicationControl.getRecordingManagement()
			.getFirstTimeStampInRecording().getTime();
		long currentPosition = currentRecordingTimeMillisec;
		long elapsedMilliSec = currentPosition - recordingStart;

		RTITimeStamp RTIelapsed = new RTITimeStamp();
		RTIelapsed.sec = (int) (elapsedMilliSec / ApplicationControl.MillisecPerSec);
		RTIelapsed.nanosec = (int) ((elapsedMilliSec % ApplicationControl.MillisecPerSec) * ApplicationControl.NanosecPerMillisec);

		Date recordedTimeDate = new Date(currentRecordingTimeMillisec);
		controlPanel.setTime(recordedTimeDate, RTIelapsed);
	    }
	    controlPanel.setProgress(replayServiceControl.getProgressRatio());
	}

	// Active playback clears paused and returns early, so the completion check below runs only
	// when the service is neither active nor paused.
	if (replayServiceControl.isReplayActive()) {
	    hasBeenActive = true;
	    paused = false;
	    controlPanel.setPlayingState();
	    controlPanel.setRate(replayServiceControl.getPlaybackRate());
	    return; // nothing other todo at this point...
	} else if (replayServiceControl.isStateChanged()) {
	    paused = replayServiceControl.isReplayPaused();
	    if (paused) {
		controlPanel.setPausedState();
	    } else {
		controlPanel.setPlayingState();
	    }
	}
	if (replayServiceControl.isReplayPaused()) {
	    return; // nothing other todo at this point...
	}

	// neither active nor paused: finished if it was active before, otherwise still launching
	if (hasBeenActive){
		logger.debug("Replay complete. Stopping.");		
		controlPanel.setTimeDisplayMsg("Replay complete");
		applicationControl.stop();
	}else{
		controlPanel.setTimeDisplayMsg("launching... ");
	}
    }

    /**
     * Returns the position within the recording as a fraction: (current time minus first
     * timestamp) modulo the length, divided by the length. For example, start 1000 ms, current
     * 6000 ms and length 20000 ms give 5000 / 20000 = 0.25; a current time of 26000 ms wraps to
     * 0.25 as well. Any exception, such as a null first timestamp, yields 0.0.
     */
    private double calcProgressRatio() {
	long recordingLengthMilisec = applicationControl
		.getRecordingManagement().getRecodingLengthMS();
	if (replayServiceControl.getCurrentRecordedTime() == null)
	    return 0.0;

	try {
	    long startTimestampMilisec = applicationControl
		    .getRecordingManagement().getFirstTimeStampInRecording()
		    .getTime();
	    long currentRecordingTimeMilisec = replayServiceControl
		    .getCurrentRecordedTime().sec
		    * ApplicationControl.MillisecPerSec
		    + (replayServiceControl.getCurrentRecordedTime().nanosec / ApplicationControl.NanosecPerMillisec);
	    long playbackElapsedTimeMilisec = currentRecordingTimeMilisec
		    - startTimestampMilisec;
	    // The arithmetic is done in double, so a zero recording length gives NaN here rather than
	    // an exception.
	    double ratio = ((double) playbackElapsedTimeMilisec
		    % recordingLengthMilisec)
		    / ((double) recordingLengthMilisec);
	    return ratio;
	} catch (Exception e) {
	    return 0.0;
	}
    }

    @Override
    public void pauseResume() {
	// Only pausing is handled here; resuming goes through play, which clears paused and resumes
	// the service.
	if (!paused) {
	    paused = true;
	    replayServiceControl.pause();
	    controlPanel.setPausedState();
	} else {
	    play();
	}
    }

    @Override
    public void playSingleStep() {
	// Steps are passed to the service only while paused, and the progress bar is refreshed right
	// after the step.
	if (paused) {
	    replayServiceControl.playSingleStep();
	    controlPanel.setProgress(replayServiceControl.getProgressRatio()); // keep
										// the
										// panel
										// display
										// updated
	} else {
	    this.invalidAction("playing(not paused)::playSingleStep()");
	}
    }

    /**
     * The scale is set from the rate read back from the service, not from speed, so it shows
     * whatever rate the service accepted.
     */
    private void setPlaybackSpeed(double speed) {
	logger.debug(" Speed set to: " + speed);
	replayServiceControl.setPlaybackRate(speed);
	controlPanel.setRateScale(replayServiceControl.getPlaybackRate());
    }

    @Override
    public void search() {
	// A paused replay is resumed first, so a search always continues playback.
	if (paused) {
	    paused = false;
	    controlPanel.setPlaySingleStepEnabled(false);
	    replayServiceControl.resume();
	    controlPanel.setPlayingState();
	    controlPanel.setProgress(replayServiceControl.getProgressRatio());

	}

	// Raises the rate to the next value in 0.1, 0.5, 1, 2, 10, 60, 100: a rate of 0.7 becomes 1.0,
	// a rate of exactly 1.0 becomes 2.0, and a rate of 100 or more is left unchanged.
	if (replayServiceControl.getPlaybackRate() < 0.1) {
	    setPlaybackSpeed(0.1);
	} else if (replayServiceControl.getPlaybackRate() < 0.5) {
	    setPlaybackSpeed(0.5);
	} else if (replayServiceControl.getPlaybackRate() < 1.0) {
	    setPlaybackSpeed(1.0);
	} else if (replayServiceControl.getPlaybackRate() < 2.0) {
	    setPlaybackSpeed(2.0);
	} else if (replayServiceControl.getPlaybackRate() < 10.0) {
	    setPlaybackSpeed(10.0);
	} else if (replayServiceControl.getPlaybackRate() < 60.0) {
	    setPlaybackSpeed(60.0);
	} else if (replayServiceControl.getPlaybackRate() < 100.0) {
	    setPlaybackSpeed(100.0);
	} else if (replayServiceControl.getPlaybackRate() >= 100.0) {
	    // ignore
	}
    }

    @Override
    public void play() {
	// While paused this resumes from the current position; while already playing it resets the
	// speed to the settings default, undoing any search speed-up.
	if (paused) {
	    logger.debug("Resuming playback");
	    paused = false;
	    controlPanel.setPlayingState();
	    controlPanel.setProgress(replayServiceControl.getProgressRatio());
	    replayServiceControl.resume();
	} else {
	    logger.debug("Play button pressed during playback");
	    resetSpeed();
	}
    }

    @Override
    public void record() {
	// Recording and configuring are refused during playback; the inherited stop is the way out to
	// the ready state.
	invalidAction("playing::record()");
    }

    @Override
    public void configure() {
	invalidAction("playing::configure()");
    }

}
