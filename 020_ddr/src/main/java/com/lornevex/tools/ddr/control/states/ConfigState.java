/*
 * Represents the configuring state: the configuration and file panels are enabled, every transport
 * control is disabled and the panel shows wall-clock time. Pause, play, single step, record and
 * search are refused by logging through invalidAction, while stop and configure keep the inherited
 * transitions.
 */
package com.lornevex.tools.ddr.control.states;

import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddr.config.ConfigurationPanel;
import com.lornevex.tools.ddr.control.ApplicationControl;
import com.lornevex.tools.ddr.control.ControlPanel;
import com.lornevex.tools.ddr.control.recording.RecordingControl;
import com.lornevex.tools.ddr.control.replay.ReplayControl;
import com.lornevex.tools.ddr.recordingstoragemanagement.RecordingFilePanel;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class ConfigState extends ApplicationState {

	private static final Logger logger = Logger
    	.getLogger(ConfigState.class);

	public ConfigState(ApplicationControl control, RecordingFilePanel filePanel,
			           ControlPanel panel, ConfigurationPanel configPanel,
			           RecordingControl recordingServiceControl,
			           ReplayControl replayServiceControl) {
		super(control, filePanel, panel, configPanel, recordingServiceControl, replayServiceControl);
	}
	@Override
	public String getStateName() {
		return "Configuring Service";
	}
	@Override
	public void enterState() {
	    logger.debug("enterd Config-State");
	    // Only the configuration and file panels are editable here; every transport button is
	    // switched off so that no play, record, pause or step can be issued while settings are
	    // being changed.
	    configPanel.setEnabled(true);
	    filePanel.setEnabled(true);
	    controlPanel.setRecordEnabled(false);
	    controlPanel.setStoppingEnabled(false);
	    controlPanel.setPausingEnabled(false);
	    controlPanel.setPlaySingleStepEnabled(false);
	    controlPanel.setPlaybakEnabled(false);
	    controlPanel.setFastForwardEnabled(false);
	    controlPanel.setOffState();
	}
	/**
	 * Nothing is started on entry, so there is nothing to clean up on exit.
	 */
	@Override
	public void exitState() {

	}
	
	@Override
    public void updatePanel() {
	    if (controlPanel.isDisposed()){
	    	return;
	    }
	    // With no replay running, the time display shows the current wall-clock time and passes
	    // null for the elapsed value.
	    Calendar cal = Calendar.getInstance();
	    controlPanel.setTime(cal.getTime(), null);
	    controlPanel.setRepeatEnabled(Settings.instance().getPlaybackRepeatEnabled());
    }

	// controller 	
	@Override
	public void pauseResume() {
	    invalidAction("config::pause()");
	}

	@Override
	public void play() {
	    invalidAction("config::play()");
        }

	@Override
	public void playSingleStep() {
	    invalidAction("config::playSingleStep()");
	}

	@Override
	public void record() {
	    invalidAction("config::playSingleStep()");
        }

	@Override
	public void search() {
	    invalidAction("config::search()");
	}

}
