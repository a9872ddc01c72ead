/*
 * Runs the recorder's idle state. Entering it resets the control panel, tray icon and panels to a
 * standby layout. Each later updatePanel call works out what the user may do from Settings, the
 * recording management and the scheduler. Two predicates, canRecord and canReplay, set the record
 * and playback buttons and then choose one status message in a fixed priority. The inherited
 * paused flag is read by getStateName, enterState, updatePanel and pauseResume. The
 * playbackEnabled field remembers the last playback toggle that updatePanel made.
 */
package com.lornevex.tools.ddr.control.states;

import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddr.config.ConfigurationPanel;
import com.lornevex.tools.ddr.config.TopicPanel;
import com.lornevex.tools.ddr.control.ApplicationControl;
import com.lornevex.tools.ddr.control.ControlPanel;
import com.lornevex.tools.ddr.control.recording.RecordingControl;
import com.lornevex.tools.ddr.control.replay.ReplayControl;
import com.lornevex.tools.ddr.recordingstoragemanagement.RecordingFilePanel;

import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * The Ready state of the Data Distribution Recorder. This is the typical,
 * default state.
 * 
 * @see com.lornevex.tools.ddr.control.states.ApplicationState
 */
public class ReadyState extends ApplicationState {
    private static final Logger logger = Logger.getLogger(ReadyState.class);
    /**
     * Set when updatePanel switches playback on and cleared when it switches it off, so the
     * empty-recording and replayable branches only call setPlaybakEnabled when this flag says the
     * toggle changed.
     */
    private boolean playbackEnabled;

    public ReadyState(ApplicationControl applicationControl,
            RecordingFilePanel filePanel, ControlPanel controlPanel,
            ConfigurationPanel configPanel,
            RecordingControl recordingServiceControl,
            ReplayControl replayServiceControl) {
        super(applicationControl, filePanel, controlPanel, configPanel,
                recordingServiceControl, replayServiceControl);
    }

    @Override
    public String getStateName() {
        // Analysis takes precedence over the paused flag, so a paused state that is analyzing a
        // file still reports "Analyzing file".
        if (applicationControl.getRecordingManagement().isAnalyzing()) {
            return "Analyzing file";
        }

        if (paused) {
            return "Ready (Paused)";
        }
        return "Ready";
    }

    @Override
    public void enterState() {
        logger.debug("enterd Ready-State");

        // The file panel, and the configuration panel further down, are re-enabled here because
        // RecordingState disables both while it records.
        filePanel.setEnabled(true);

        // The inherited paused flag is cleared so this state starts unpaused, whatever the
        // previous state left in it.
        paused = false;

        controlPanel.resetStickyButtons();

        // reset displays for expected normal behavior
        controlPanel.setRecordEnabled(true);
        // Only recording starts enabled. Playback stays off until updatePanel finds that canReplay
        // holds, and stop, pause, single-step and fast-forward stay off in this state.
        controlPanel.setPlaybakEnabled(false);
        controlPanel.setStoppingEnabled(false);
        controlPanel.setPausingEnabled(false);
        controlPanel.setPlaySingleStepEnabled(false);

        controlPanel.setFastForwardEnabled(false);
        // Repeat and rate mirror the stored playback settings, and updatePanel re-applies them on
        // every refresh.
        controlPanel.setRepeatEnabled(Settings.instance()
                .getPlaybackRepeatEnabled());
        controlPanel.setRate(Settings.instance().getPlaybackSpeed());

        if (paused == true) {
            controlPanel.setPausedState();
            controlPanel.setProgress(0);
            applicationControl.setSystemTrayIcon(ImageUtils
                    .getImage("ddr/trayIcons/trayIconPaused48x48.png"), "Paused");
        } else {
            controlPanel.setStandbyState();
            applicationControl.setSystemTrayIcon(ImageUtils
                    .getImage("ddr/trayIcons/trayIconReady48x48.png"), "Ready");
        }

        // Limits and the start and end displays come from the first and last timestamps of the
        // currently selected recording.
        controlPanel.updateLimits();
        controlPanel.setStartTimeDisplay(applicationControl
                .getRecordingManagement().getFirstTimeStampInRecording());
        controlPanel.setEndTimeDisplay(applicationControl
                .getRecordingManagement().getLastTimeStampInRecording());

        configPanel.setEnabled(true);

        resetSpeed();

    }

    @Override
    public void exitState() {
    }

    @Override
    public void updatePanel() {
        // Returns early once the control panel is disposed, so periodic refreshes never touch
        // widgets after the window has closed.
        if (controlPanel.isDisposed() == true)
            return;

        controlPanel.setRepeatEnabled(Settings.instance()
                .getPlaybackRepeatEnabled());
        controlPanel.setRate(Settings.instance().getPlaybackSpeed());

        // Recording needs both the recording and admin domain ids set (not -1). When recording is
        // configured from a file, the configuration name must also be neither empty nor
        // Settings.Constatns.NO_CONFIGS_MESSAGE.
        boolean canRecord = Settings.instance().getRecordingDomainId() != -1
                && Settings.instance().getAdminDomainId() != -1
                && (!Settings.instance().isRecordingConfiguredFromFile() || (!Settings
                        .instance().getRecordingConfigurationName().equals("") && !Settings
                        .instance().getRecordingConfigurationName().equals(
                                Settings.Constatns.NO_CONFIGS_MESSAGE)));
        // When recording is impossible the time message is cleared here; the message cascade below
        // may then write a new one.
        controlPanel.setRecordEnabled(canRecord);
        if (!canRecord) {
            controlPanel.setTimeDisplayMsg("");
        }

        // Replay needs all of these: no analysis running, a non-empty recording, replay and admin
        // domain ids set, and a usable playback configuration name when configured from file. It
        // also needs enough length unless the setup is file-configured or repeat is on. Example: a
        // 2000 ms recording at speed 2.0 lasts 1.0 s, which is under 1.5, so replay stays off; at
        // speed 1.0 it lasts 2.0 s and is allowed.
        boolean canReplay = (!applicationControl.getRecordingManagement()
                .isAnalyzing())
                && ((!applicationControl.getRecordingManagement().isEmpty()))
                && Settings.instance().getReplayDomainId() != -1
                && Settings.instance().getAdminDomainId() != -1
                && (!Settings.instance().isPlaybackConfiguredFromFile() || (!Settings
                        .instance().getPlaybackConfigurationName().equals("") && !Settings
                        .instance().getPlaybackConfigurationName().equals(
                                Settings.Constatns.NO_CONFIGS_MESSAGE)))
                && (Settings.instance().isPlaybackConfiguredFromFile()
                        || Settings.instance().getPlaybackRepeatEnabled() || //we need at least 1.5 seconds of recording to do continuous replay
                (!(((applicationControl.getRecordingManagement()
                        .getRecodingLengthMS() / 1000.0) / Settings.instance()
                        .getPlaybackSpeed()) < 1.5)));
        controlPanel.setPlaybakEnabled(canReplay);

        controlPanel.updateLimitsPinned();

        // Messages follow this priority: analysis, then a pending scheduled start, then an empty
        // recording, then a replayable one, and last a diagnosis of what is missing.
        if (applicationControl.getRecordingManagement().isAnalyzing()) {
            controlPanel.setTimeDisplayMsg("analyzing file...");
            controlPanel.setRecordingTotalLength(null);

        } else if (!applicationControl.getScheduler().getScheduledAction()
                .toLowerCase().equals("stop")
                && applicationControl.getScheduler().isStartEnabled()
                && applicationControl.getScheduler().getScheduledStartTime() != null
                && Calendar.getInstance().getTime().before(
                        applicationControl.getScheduler()
                                .getScheduledStartTime())) {
            // Reached only when the scheduled action is not "stop" in any letter case, scheduled
            // start is enabled, and the start time is set and still in the future.
            String displayMessage = "Scheduled to "
                    + applicationControl.getScheduler().getScheduledAction();
            controlPanel.setTimeDisplayMsg(displayMessage);

        } else if (applicationControl.getRecordingManagement().isEmpty()) {
            // An empty recording cannot be replayed, so playback is switched off if this state had
            // switched it on.
            if (playbackEnabled) {
                controlPanel.setPlaybakEnabled(false);
                playbackEnabled = false;
            }

            if (canRecord) {
                String displayMessage = "Ready to record";
                if (paused) {
                    displayMessage += " - Paused";
                }
                controlPanel.setTimeDisplayMsg(displayMessage);
            } else {
                controlPanel.setTimeDisplayMsg("Configuration incomplete");
            }

        } else if (canReplay) {
            if (!playbackEnabled) {
                controlPanel.setPlaybakEnabled(true);
                playbackEnabled = true;
            }
            if (canRecord) {

                String displayMessage = "Ready";
                if (paused) {
                    displayMessage += " - Paused";
                }
                controlPanel.setTimeDisplayMsg(displayMessage);
            } else {
                controlPanel
                        .setTimeDisplayMsg("Recording configuration incomplete");
            }

        } else {
            // not enough time in file to replay at current speed
            boolean tooshort = (!Settings.instance()
                    .isPlaybackConfiguredFromFile()
                    && !Settings.instance().getPlaybackRepeatEnabled() && (((applicationControl
                    .getRecordingManagement().getRecodingLengthMS() / 1000.0) / Settings
                    .instance().getPlaybackSpeed()) < 1.5));

            // tooshort repeats the length clause of canReplay. When it holds, length is reported
            // as the reason, and the recording side is checked only to swap in the
            // recording-configuration message. Example: 1200 ms at speed 1.0 gives 1.2 s, which is
            // under 1.5.
            if (tooshort) {
                if (canRecord) {
                    controlPanel
                            .setTimeDisplayMsg("Too short for current replay speed");
                } else {
                    controlPanel
                            .setTimeDisplayMsg("Recording configuration incomplete");
                }

                // which config is bad?
            } else if (canRecord) {
                // Here analysis, emptiness and length are ruled out. Since canRecord also confirms
                // the admin domain id, only the replay domain or the playback configuration can
                // have made canReplay false.
                controlPanel
                        .setTimeDisplayMsg("Replay configuration incomplete");

            } else {
                controlPanel.setTimeDisplayMsg("Configuration incomplete");
            }
        }

        // For an empty recording the clock and start display show the current moment, the end
        // display is blank and the size reads " 0 KB ".
        if (applicationControl.getRecordingManagement().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            controlPanel.setTime(calendar.getTime(), null);

            Date currentTime = Calendar.getInstance().getTime();
            controlPanel.setStartTimeDisplay(currentTime);
            controlPanel.setEndTimeDisplay(null);

            controlPanel.setRecordingFileSize(" 0 KB ");
            controlPanel.setRecordingTotalLength(null);
        } else {
            // While analysis runs, every time display is blanked; otherwise the limits and length
            // are recomputed. The file size is shown in both cases.
            if (applicationControl.getRecordingManagement().isAnalyzing()) {
                controlPanel.setTime(null, null);
                controlPanel.setStartTimeDisplay(null);
                controlPanel.setEndTimeDisplay(null);
            } else {
                controlPanel.updateLimits();
                controlPanel.updateRecordingLength();
            }
            controlPanel.setRecordingFileSize(applicationControl
                    .getRecordingManagement().getFileSize());
        }

        TopicPanel topicsPanel = applicationControl.getConfigPanel()
                .getTopicsPanel();
        // The topics panel is touched only while it exists and is not disposed.
        if (topicsPanel != null && topicsPanel.isDisposed() == false) {
            try { // ignore to avoid crashing the GUI with spurious exceptions
                topicsPanel.updateTopics();
            } catch (ConcurrentModificationException e) {
            }

            // shows volatile checkboxes for the recording service only
            topicsPanel.setCheckmarksVisible(!Settings.instance()
                    .isPlaybackConfiguredFromFile());
        }
    }

    @Override
    public void pauseResume() {
        // After the inherited pause/resume handling, the panel switches to the paused or standby
        // layout to match the resulting paused flag.
        super.pauseResume();
        if (paused == true) {
            controlPanel.setPausedState();
        } else {
            controlPanel.setStandbyState();
        }

    }

    @Override
    public void playSingleStep() {
        // Single-stepping is reported through invalidAction, because this state has no replay to
        // step through.
        invalidAction("ready::playSingleStep");
    }

}
