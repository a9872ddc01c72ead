/*
 * Runs the state in which the recording service records. enterState locks the panels, launches the
 * service, starts a self-rescheduling topics poll on the display thread and arms a discovery
 * timeout on a background timer. Repeated updatePanel calls then read status from
 * recordingServiceControl and act on it: they wait while the service has not yet reported active,
 * report failures, sync the paused flag, show the recorded size, stop when free space falls under
 * 1 MB, and update the start, end and elapsed times. exitState stops the poll and cancels the
 * timeout, then shuts the service down under a busy cursor. Pause and resume go straight to the
 * service, while play, single-step, search and configure are rejected.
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
import com.lornevex.tools.recorder.datamodel.RTITimeStamp;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class RecordingState extends ApplicationState {
    private static final Logger logger = Logger
            .getLogger(RecordingState.class);
    /**
     * Daemon timer that holds the discovery timeout. setDiscoveryTimeout creates it, and
     * cancelDiscoveryTimeout cancels it and sets it back to null.
     */
    private Timer launchTimer;
    /**
     * exitState sets this to stop the topics poll from rescheduling itself, and enterState clears
     * it before starting a new poll.
     */
    private boolean topicsTimerCanceled = false;

    public RecordingState(ApplicationControl applicationControl,
            RecordingFilePanel filePanel, ControlPanel controlPanel,
            ConfigurationPanel configPanel,
            RecordingControl recordingServiceControl,
            ReplayControl replayServiceControl) {
        super(applicationControl, filePanel, controlPanel, configPanel,
                recordingServiceControl, replayServiceControl);
    }

    @Override
    public String getStateName() {
        if (paused) {
            return "Recording Paused";
        }
        return "Recording";
    }

    /**
   * Perform additional steps to completely configure the recording gui. Connect
   * to recording service.
   */
    @Override
    public void enterState() {
        logger.debug("enterd Recording-State");
        // Cleared so that updatePanel treats the service as still launching until it first reports
        // recording active.
        hasBeenActive = false;

        if (recordingServiceControl != null) {
            recordingServiceControl.resetServiceFailure(); // normally this is
                                                           // done @
                                                           // updatePanel,
                                                           // making sure that
                                                           // the current
                                                           // message is given
                                                           // to the user
        }

        // While recording, file selection and configuration are locked and only record, stop and
        // pause are usable. The rate shows -1 and the size reads " 0 KB " until the service
        // reports.
        filePanel.setEnabled(false);

        controlPanel.setRecordEnabled(true);
        controlPanel.setStoppingEnabled(true);
        controlPanel.setPausingEnabled(true);
        controlPanel.setPlaySingleStepEnabled(false);
        controlPanel.setPlaybakEnabled(false);
        controlPanel.setFastForwardEnabled(false);
        controlPanel.setRecordingTotalLength(null);
        controlPanel.setRecordingFileSize(" 0 KB ");
        controlPanel.setRate(-1);
        controlPanel.setRepeatEnabled(false);
        // The errors flag is cleared for the new recording session.
        applicationControl.setErrorsFound(false);

        Calendar calendar = Calendar.getInstance();
        controlPanel.setTime(calendar.getTime(), null);

        if (paused == true) {
            controlPanel.setPausedState();
            applicationControl.setSystemTrayIcon(ImageUtils
                    .getImage("ddr/trayIcons/trayIconPaused48x48.png"),
                    "Recording Paused");
        } else {
            controlPanel.setRecordingState();
            applicationControl.setSystemTrayIcon(ImageUtils
                    .getImage("ddr/trayIcons/trayIconRec48x48.png"),
                    "Recording...");
        }
        configPanel.setEnabled(false);

        // If the launch fails, both handlers log, stop the application and then show a warning. An
        // IllegalArgumentException shows its message directly, while any other exception points
        // the user to the log. Execution carries on after either handler.
        try {
            recordingServiceControl.launchService();
        } catch (IllegalArgumentException ex) {
            logger.error("Failed to launch the recording service.");
            if (Settings.instance().isRecordingConfiguredFromFile()) {
                System.err
                        .println("(Possibly an invalid recording configuration).");
                logger.error("(Possibly an invalid recording configuration).");
            }
            applicationControl.stop();
            MessageBox messageBox = new MessageBox(applicationControl.getGui()
                    .getShell(), SWT.ICON_WARNING | SWT.OK);
            messageBox.setText("Recording problem");
            String errorMessage = "Sorry, the RTI Recording Console was not able to launch \n"
                    + "the recording service. ";
            if (Settings.instance().isRecordingConfiguredFromFile()) {
                errorMessage += "\nPossible cause could be an invalid service configuration file.";
            }
            errorMessage += "\n\nError info: \n" + ex.getMessage() + "\n\n";
            messageBox.setMessage(errorMessage);
            messageBox.open();

        } catch (Exception ex) {
            logger.error("Failed to launch the recording service.");
            if (Settings.instance().isRecordingConfiguredFromFile()) {
                System.err
                        .println("(Possibly an invalid recording configuration).");
                logger.error("(Possibly an invalid recording configuration).");
            }
            logger.error(ex.getMessage() + "\n" + ex.getStackTrace());
            applicationControl.stop();
            MessageBox messageBox = new MessageBox(applicationControl.getGui()
                    .getShell(), SWT.ICON_WARNING | SWT.OK);
            messageBox.setText("Recording problem");
            String errorMessage = "Sorry, the RTI Recording Console was not able to launch \n"
                    + "the recording service. ";
            if (Settings.instance().isRecordingConfiguredFromFile()) {
                errorMessage += "\nPossible cause could be an invalid service configuration file.";
            }
            errorMessage += "\n\nPlease check the log file for additional information.";
            messageBox.setMessage(errorMessage);
            messageBox.open();
        }

        controlPanel.setProgress(1);

        TopicPanel topicsPanel = applicationControl.getConfigPanel()
                .getTopicsPanel();
        // Puts the topics panel into recording mode; exitState switches it back.
        if (topicsPanel != null && topicsPanel.isDisposed() == false) {
            topicsPanel.setRecordingState(true);
        }

        logger
                .info("Discovering recording service over the administration domain (domain "
                        + Settings.instance().getAdminDomainId() + ") ...");
        topicsTimerCanceled = false;

        // Display.timerExec runs on the UI thread. The first topics request comes after 10 s, and
        // the runnable then re-queues itself every 1 s until topicsTimerCanceled is set or the
        // configuration panel is disposed. A run already queued when the flag is set still sends
        // one last request.
        controlPanel.getDisplay().timerExec(10 * 1000, new Runnable() {
            public void run() {
                logger.debug("Requesting recorded topics update");
                recordingServiceControl.requestTopicsUpdate();

                if (!topicsTimerCanceled && !configPanel.isDisposed()) {
                    controlPanel.getDisplay().timerExec(1 * 1000, this);
                }
            }
        });
        setDiscoveryTimeout();
    }

    /**
   * Sets discovery timeout and notifies the user.
   */
    private void setDiscoveryTimeout() {
        // Fires once, after the configured discovery timeout. If the service is missing or not
        // running, the application is stopped and a warning is shown. That work goes through
        // Display.syncExec because SWT widgets may only be used on the UI thread. If the service
        // is running, nothing happens.
        long launchTimeoutMS = Settings.instance()
                .getServiceDiscoveryTimeoutMS();

        // Passing true makes the timer thread a daemon, so a pending timeout never keeps the JVM
        // alive.
        launchTimer = new Timer("Recording Launch Timer", true);
        launchTimer.schedule(new TimerTask() {
            public void run() {
                if (recordingServiceControl == null
                        || !recordingServiceControl.isRunning()) {
                    logger
                            .error("Failed to connect with the  replay service - Discovery timeout reached");

                    // syncExec blocks the timer thread until the modal dialog below is dismissed.
                    Display.getDefault().syncExec(new Runnable() {

                        public void run() {
                            if (Settings.instance()
                                    .isRecordingConfiguredFromFile()) {
                                logger
                                        .error("(Possibly an invalid recording configuration).");
                            }

                            applicationControl.stop();
                            MessageBox messageBox = new MessageBox(
                                    applicationControl.getGui().getShell(),
                                    SWT.SHEET | SWT.ICON_WARNING | SWT.OK);
                            messageBox.setText("Recording problem");
                            String errorMessage = "Sorry, the RTI Recording Console was not able to communicate with the recording service. ";
                            if (Settings.instance()
                                    .isRecordingConfiguredFromFile()) {
                                errorMessage += ""
                                        + "\n\nThe Console communicates with the recording service over a DDS administration domain, with domain id: "
                                        + Settings.instance()
                                                .getAdminDomainId()
                                        + "   "
                                        + "\nPlease check your recording configuration file, and see if this domain is configured in a way that prevents  "
                                        + "\nlocal discovery.";
                            }
                            errorMessage += ""
                                    + "\n\nPlease review the documentation and the log file for additional information.  ";
                            messageBox.setMessage(errorMessage);
                            messageBox.open();

                        }
                    });
                }
            }
        }, launchTimeoutMS);
    }

    /**
   * Cancels the recording discovery timeout.
   */
    private void cancelDiscoveryTimeout() {
        // cancel stops the pending task and purge drops it from the queue. Setting the field to
        // null makes repeated calls no-ops. Failures are only logged, so exitState carries on with
        // the shutdown.
        try {
            if (launchTimer != null) {
                logger.info("Canceling the recording launch timer");
                launchTimer.cancel();
                launchTimer.purge();
                launchTimer = null;
            }
        } catch (Exception e) {
            logger.warn("Failed to cancel recording launch timer", e);
        }
    }

    // indicates that the state changing method is called while the state is
    // changing
    private boolean aborted;

    // whether the recording service has been active since entering this state
    private boolean hasBeenActive = false;

    /**
   * Shuts down the recording service when leaving the recording state.
   */
    @Override
    public void exitState() {
        // The poll flag is set and the timeout cancelled first, so neither can act on the
        // application once the state has been left.
        topicsTimerCanceled = true;
        cancelDiscoveryTimeout();
        // When aborted is set, the flag is cleared and the method returns. It skips the service
        // shutdown, the file refresh and the topics panel reset.
        if (aborted) {
            // just finish execution
            aborted = false;
            return;
        }

        Runnable servicelauncher = new Runnable() {
            public void run() {
                logger.debug("exiting Recording-State");
                recordingServiceControl.shutdown();
            }
        };

        // BusyIndicator.showWhile runs shutdown on the calling thread with a busy cursor, so the
        // steps below run only after shutdown returns.
        BusyIndicator.showWhile(configPanel.getDisplay(), servicelauncher);

        // updates length of the selected file
        applicationControl.getRecordingManagement().setFileName(
                applicationControl.getRecordingManagement().getFileName());

        TopicPanel topicsPanel = applicationControl.getConfigPanel()
                .getTopicsPanel();
        if (topicsPanel != null && topicsPanel.isDisposed() == false) {
            topicsPanel.setRecordingState(false);
        }
    }

    /**
     * Synthetic nanosecond value that replaces the sub-second part of the elapsed time display.
     */
    private long adjustmentForEmulation;
    private int prevDiffNano;
    /**
     * Recorder time captured at the first usable refresh; elapsed time is measured from it.
     */
    private RTITimeStamp initialTime;
    private RTITimeStamp pausedTime;

    /**
   * This is the main method of this class. Updates panel displays to reflect
   * the latest recording status, checks for service failure and performs other
   * actions.
   */
    @Override
    public void updatePanel() {
        // Guards against refreshes that arrive after the window is disposed.
        if (controlPanel.isDisposed() == true)
            return;

        // An inactive service falls into one of three cases. A reported failure takes the error
        // path and returns. A service that has not been active since entering shows "launching..."
        // and returns. A service that was active is treated as a normal shutdown and the method
        // falls through.
        if (recordingServiceControl.isRecordingActive() == false) {

            if (recordingServiceControl.isServiceFailure() == true) {
                logger.error("Recording service failure. Stopping...");
                controlPanel.setTimeDisplayMsg("Error. Recording stopped.");
                String errorMessage = recordingServiceControl
                        .getFailureMessage();
                if (errorMessage == null || errorMessage.equals("")) {
                    errorMessage = "Sorry, recording stopped unexpectedly.";
                }
                applicationControl.serviceError(true, errorMessage);
                // The failure is reset after it is reported, so the next refresh does not report
                // the same failure again.
                recordingServiceControl.resetServiceFailure();
                return;
            }

            if (hasBeenActive == false) {
                // if not initialized, then wait for initialization until an
                // error appears.

                Calendar calendar = Calendar.getInstance();
                controlPanel.setTime(calendar.getTime(), null);

                controlPanel.setTimeDisplayMsg("launching... ");
                // starts/restarts accumulating a list of recorded topics
                applicationControl.getRecordingManagement()
                        .clearRecordedTopics();

                return;
            }

            // else assume normal shutdown and continue...
        } else {
            hasBeenActive = true;
        }

        // The paused flag and the panel layout follow the service, but only when it signals that
        // its state changed.
        if (recordingServiceControl.isStateChanged()) {
            paused = recordingServiceControl.isRecordingPaused();

            if (paused) {
                controlPanel.setPausedState();
            } else {
                controlPanel.setRecordingState();
            }
        }

        // Sizes under 20 KiB read " 0 KB ". Example: 15000 bytes / 1024 gives 14, so " 0 KB ";
        // 20480 bytes gives 20, so the formatted size is shown.
        if (recordingServiceControl.getRecordedBytes() / 1024 < 20) {
            controlPanel.setRecordingFileSize(" 0 KB ");
        } else {
            long bytes = recordingServiceControl.getRecordedBytes();
            String formattedAmount = applicationControl.getRecordingManagement()
                    .getFormattedFileSize(bytes);
            controlPanel.setRecordingFileSize(formattedAmount);
        }

        // one mb free space, leave at least 1mb of free space
        long minBytesRequired = 1024 * 1024;
        // Checked on every refresh. Below 1048576 bytes free the application is stopped, and the
        // dialog shows the remaining and required space, both formatted by getFormattedFileSize.
        if (applicationControl.getRecordingManagement()
                .getAvailableSpaceBytes() < minBytesRequired) {
            applicationControl.stop();
            MessageBox messageBox = new MessageBox(applicationControl.getGui()
                    .getShell(), SWT.ICON_WARNING | SWT.OK);
            messageBox.setText("Running out of available space");

            String msg = "Running out of available space" + "\n\n"
                    + Calendar.getInstance().getTime().toString()
                    + "\n\n"
                    + "Sorry, the RTI Recording Console has stopped recording      \n"
                    + "since it was running out of available storage space."
                    + "\n\n"
                    + "Available storage space remaining: "
                    + applicationControl.getRecordingManagement()
                            .getFormattedFileSize(
                                    applicationControl.getRecordingManagement()
                                            .getAvailableSpaceBytes()) + "\n\n"
                    + "At least "
                    + applicationControl.getRecordingManagement()
                            .getFormattedFileSize(minBytesRequired)
                    + " are needed to continue recording."
                    + "\n\n"
                    + "Everything that was recorded until now has been"
                    + "\n"
                    + "stored successfully, and is ready for replay."
                    + "\n\n";
            messageBox.setMessage(msg);
            messageBox.open();
        }

        // Captured when missing or when its nanosec field is zero. While the recorder reports a
        // zero nanosec, this capture repeats on every refresh. Seconds are scaled to milliseconds
        // and nanoseconds divided down to milliseconds for the Date.
        if (initialTime == null || initialTime.nanosec == 0) {
            initialTime = new RTITimeStamp(recordingServiceControl
                    .getRecorderTime());

            controlPanel.setStartTimeDisplay(new Date(initialTime.sec * ApplicationControl.MillisecPerSec
                    + initialTime.nanosec / ApplicationControl.NanosecPerMillisec));

            // Seeds the synthetic sub-second counter that the elapsed display below steps forward.
            adjustmentForEmulation = 100000000;
        }

        RTITimeStamp currentTime = recordingServiceControl.getRecorderTime();

        // The end display tracks the latest recorder time, converted the same way as the start.
        controlPanel.setEndTimeDisplay(new Date(currentTime.sec * ApplicationControl.MillisecPerSec
                + currentTime.nanosec / ApplicationControl.NanosecPerMillisec));

        RTITimeStamp diff = new RTITimeStamp();

        // Both timestamps are converted to nanoseconds; sec is widened by the long NanosecPerSec
        // multiplier before the add.
        long initialTimeInNano = initialTime.nanosec + initialTime.sec
                * ApplicationControl.NanosecPerSec;
        long currentTimeInNano = currentTime.nanosec + currentTime.sec
                * ApplicationControl.NanosecPerSec;
        // A zero current time means the recorder has no time yet. The elapsed display is skipped,
        // but the topics update below still runs.
        if (currentTimeInNano != 0) {
            long diffInNano = currentTimeInNano - initialTimeInNano;

            // The elapsed time is split into whole seconds and a remainder; the remainder is then
            // replaced by the synthetic value.
            diff.sec = (int) (diffInNano / ApplicationControl.NanosecPerSec);
            diff.nanosec = (int) (diffInNano % ApplicationControl.NanosecPerSec);

            // use a fake adjustment time to break up the displayed increments
            adjustmentForEmulation += 119000000L;

            // Each refresh adds 119000000, so from the seed the values run 219000000, 338000000,
            // 457000000 and so on. Once the value reaches NanosecPerSec it restarts at 0.
            if (adjustmentForEmulation >= ApplicationControl.NanosecPerSec) {
                adjustmentForEmulation = 0;
            }

            // Only diff.sec reflects real elapsed time; the sub-second part shown comes from
            // adjustmentForEmulation.
            diff.nanosec = (int) adjustmentForEmulation;

            // Returns when the synthetic counter has just restarted at 0 within the first second.
            // This skips both setTime and the topics update.
            if (diff.sec == 0 && diff.nanosec == 0)
                return;

            Calendar calendar = Calendar.getInstance();
            controlPanel.setTime(calendar.getTime(), diff);
        }

        // update recorded topics
        if (paused == false) {
            // When not paused, the recorded topic list is cleared and the panel is refilled from
            // the service's current topics. While paused, the last list stays on screen.
            applicationControl.getRecordingManagement().clearRecordedTopics();
            TopicPanel topicsPanel = applicationControl.getConfigPanel()
                    .getTopicsPanel();
            if (topicsPanel != null && topicsPanel.isDisposed() == false) {
                topicsPanel.updateTopics(recordingServiceControl
                        .getTopicsBeingRecorded());
            }
        }

    }

    @Override
    public void pauseResume() {
        // Pausing sets the flag before telling the service, then updates the panel and the tray.
        // Resuming is delegated to record.
        if (paused == false) {
            paused = true;
            recordingServiceControl.pause();
            controlPanel.setPausedState();
            applicationControl.setSystemTrayIcon(ImageUtils
                    .getImage("ddr/trayIcons/trayIconPaused48x48.png"),
                    "Recording Paused");
        } else {
            record();
        }
    }

    @Override
    public void play() {
        // The play and single-step actions are rejected while the recorder records.
        invalidAction("recording::play()");
    }

    @Override
    public void playSingleStep() {
        invalidAction("recording::playSingleStep()");
    }

    @Override
    public void record() {
        // Resumes only from pause; while already recording, the call does nothing.
        if (paused == true) {
            paused = false;
            controlPanel.setRecordingState();
            recordingServiceControl.resume();
        }
    }

    @Override
    public void recordOverFile() {
        // Recording over a file behaves the same as record in this state, so it only resumes a
        // paused recording.
        record();
    }

    @Override
    public void search() {
        // Searching and configuring are rejected while recording; configuration is also locked in
        // enterState.
        invalidAction("recording::search()");
    }

    @Override
    public void configure() {
        invalidAction("recording::configure()");
    }
}
