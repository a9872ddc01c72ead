package com.lornevex.tools.ddr.control.states;

import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddr.config.ConfigurationPanel;
import com.lornevex.tools.ddr.control.ApplicationControl;
import com.lornevex.tools.ddr.control.ApplicationControlInterface;
import com.lornevex.tools.ddr.control.ControlPanel;
import com.lornevex.tools.ddr.control.recording.RecordingControl;
import com.lornevex.tools.ddr.control.replay.ReplayControl;
import com.lornevex.tools.ddr.recordingstoragemanagement.RecordingFilePanel;

import org.apache.log4j.Logger;

/**
 * Base of the console's state machine; each user action defaults to a transition, and subclasses
 * override the actions they forbid by routing them to invalidAction.
 */
public abstract class ApplicationState implements ApplicationControlInterface {

	private static final Logger logger = Logger
		.getLogger(ApplicationState.class);

	protected ApplicationControl applicationControl = null;
	protected RecordingControl recordingServiceControl = null;
	protected ReplayControl replayServiceControl = null;
	protected ControlPanel controlPanel = null;
    protected ConfigurationPanel  configPanel= null;
    protected RecordingFilePanel filePanel;
    
    /**
     * Shared pause flag; the base only toggles it, PlaybackState also sets it from the replay
     * service's reported state.
     */
    protected boolean paused = false;

    /**
     * @return the display name of this state
     */
    public abstract String getStateName();

    
    /**
     * resets the playbackspeed (to the settings default).
     */
    public void resetSpeed() {
    	logger.debug("resetting playback speed to: " + Settings.instance().getPlaybackSpeed());
        // The service rate is set first and the panel scale is then read back from the service, so
        // the scale shows whatever rate the service accepted.
        replayServiceControl
		.setPlaybackRate(Settings.instance().getPlaybackSpeed());
	controlPanel.setRateScale(replayServiceControl.getPlaybackRate());		
	}

    /**
     * Only logs; the controls for a forbidden action are expected to be disabled already, so
     * reaching here changes no state.
     */
    protected void invalidAction(String what) {
        logger.debug(what + " - Invalid selection by the user, operation should have been disabled...");
    }

	public ApplicationState(ApplicationControl applicationControl, RecordingFilePanel filePanel, 
				ControlPanel controlPanel, ConfigurationPanel configPanel, 
				RecordingControl recordingServiceControl, ReplayControl replayServiceControl) {
	    this.applicationControl = applicationControl;
	    this.recordingServiceControl = recordingServiceControl;
	    this.replayServiceControl = replayServiceControl;
	    this.controlPanel = controlPanel;
	    this.configPanel = configPanel;
	    this.filePanel = filePanel;	    
	}

	/**
	 * performs state enter functionality, i.e. updates the view. 
	 */
    public abstract void enterState();
    /**
     * performs exit functionality, if this is needed (cleanup, e.g stop a timer that is needed during this state).
     */
    public abstract void exitState();

    /**
     * default implementation for state pause method issued by user.
     */
    public void pauseResume(){
        paused = !paused;
    }
    
    /**
     * @return true if paused
     */
    public boolean isPaused() { return paused; }
    
    /**
     * default implementation for state play method issued by user.
     * Will move to the playback state (ConfigState does not allow this).
     */
	public void play() {
	    logger.debug("ApplicationState - processing play command");
	    // Every transition builds a fresh state object with the same collaborators, so per-state
	    // fields such as paused start at false again.
	    applicationControl.setState(new PlaybackState(applicationControl, filePanel, controlPanel, configPanel, recordingServiceControl, replayServiceControl));
	}
	/**
	 * default implementation of play-single-step method issued by user. 
	 */
	public void playSingleStep() {
	    this.invalidAction("ApplicationState::playSingleStep()");
		
	}
	
	/**
	 * default implementation for record method issued by user.
	 * will move to the recording state, unless the user refuses to record over the file.
	 */
	public void record() {
	    // If the user refuses to overwrite, the state moves to ReadyState instead of staying where
	    // it was.
	    boolean ok = applicationControl.checkIfOkToRecordOverFile();
	    if ( ! ok){
		// state moves back to stopped/ready to record.
		stop();
	        return;
	    }
	    recordOverFile();
	}

	/**
	 * Moves to the recording state, recording over an (existing) file.
	 */
	public void recordOverFile() {
	    applicationControl.setState(new RecordingState(applicationControl, filePanel, controlPanel, configPanel, recordingServiceControl, replayServiceControl));
	}
	
	/**
	 * default implementation of search method issued by user. 
	 */
	public void search() {
	    
	}
	
	/**
	 * default implementation for stop method issued by user.
	 * Will move to "ready(to record) state
	 *
	 */
	public void stop() {
	    // Stop always lands in a new ReadyState, whatever the current state is.
	    applicationControl.setState(new ReadyState(applicationControl, filePanel, controlPanel, configPanel, recordingServiceControl, replayServiceControl));
	}
	
	/**
	 * performs the configure functionality, i.e. move to "configure state".
	 */
	public void configure() {
	    applicationControl.setState(new ConfigState(applicationControl, filePanel, controlPanel, configPanel, recordingServiceControl, replayServiceControl));
	}

	public abstract void updatePanel();


}
