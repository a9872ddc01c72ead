package com.lornevex.tools.ddr.control.replay;

import RTI.PlaybackService.Administration.CommandResponse;
import RTI.PlaybackService.Administration.CommandResponseKind;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddr.control.ApplicationControl;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.replaycontrol.ReplayConfiguration;
import com.lornevex.tools.replaycontrol.ReplayServiceLauncher;
import com.lornevex.tools.replaycontrol.models.ReplayModelManager;
import com.lornevex.tools.replaycontrol.models.ReplayServiceModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 * This class encapsulate the control of the replay service and takes the role
 * ReplayService when communicating with Control Utility
 *
 */
public class ReplayControl implements ReplayControlInterface
{

	/*
	 * Log4j logger for this class
	 */
	private static final Logger logger = Logger
			.getLogger(ReplayControl.class);

	/**
	 * The current play progress status
	 */
	private double progress = 0;

	/**
	 * The first sample playback will start
	 */
	private Date playbackStartPosition;

	/**
	 * The start limit of the playback portion selected to replay
	 */
	private Date playbackStartLimit;

	/**
	 * The end limit of the playback portion selected to replay
	 */
	private Date playbackEndLimit;
	/**
	 * A Boolean that indicates if the state of the replay service has changed
	 * since the last check
	 */
	private boolean stateChanged = false;

	/**
	 * Last replay response received from the replay service
	 */
	private CommandResponse lastResponse = null;

	/**
	 * The replay service model
	 */
	private ReplayServiceModel model;

	/**
	 * The model representing the ReplayService launched local process
	 */
	private LocalProcessModel replayServiceProcessModel;

    /**
     * Replay responses listener to trace responses for debug
     */
	private final ResponseListener responseListener;

    /**
     * Property listener upon replay service standard out
     */
	private PropertyChangeListener stdoutListener;

    /**
     * Property listener upon replay service error out
     */
	private PropertyChangeListener stderrListener;

	/**
	 * Replay configuration object containing configuration properties when
	 * launching new replay service
	 */
	private ReplayConfiguration currentReplayConfiguration;

	/**
	 * The last replay playback rate set
	 */
	private double rate = 1.0;

    /**
     * Boolean to check if the replay service fails or not
     */
	private boolean serviceFailure = false;

    /**
     * The service failure message
     */
	private String failureMessage = "";

    /**
     * A read-only access to the failure message
     * @return The failure message
     */
	public String getFailureMessage() {
		return failureMessage;
	}

	/**
	 * Application control class
	 */

	private ApplicationControl applicationControl;

	/**
	 * ReplayControl constructor
	 */
	public ReplayControl(ApplicationControl applicationControl) {

		logger.trace("entering constructor");
		// getting application control reference
		this.applicationControl = applicationControl;

		// ------------------------------------------------------------------------------
		// listen to replay service standard output stream
		// to detect and log issues with the replay service
		// ------------------------------------------------------------------------------
		stdoutListener = new PropertyChangeListener() {
			private String previouseReplayMessage;
			private int duplicateMessageCount;

			public void propertyChange(PropertyChangeEvent evt) {

				String replayServiceMessageString = evt.getNewValue().toString();
				// Every stdout line clears failureMessage first. Only a license line leaves a
				// message set, and the next line of any kind clears it again.
				failureMessage = "";

				if (replayServiceMessageString.contains("License verify")
					|| replayServiceMessageString.contains("No source for License")) {

					logger.error("replay service stdout: "
							+ replayServiceMessageString);
					logger.error("Replay Service has a license issue!");
					failureMessage = "Unable to validate license. \nPlease make sure to provide a license file, \nand that your license has not expired."
							+ "\n\n ________________________________________________";
					serviceFailure = true;
				} else if (replayServiceMessageString.contains("Terminating service")) {
					logger.error("replay service stdout: "
							+ replayServiceMessageString);
					logger.error("Replay Service Failure!");
					failureMessage = "";
					serviceFailure = true;
				} else if (replayServiceMessageString.contains("!")) {
					failureMessage = "";
					logger.error("replay service stdout: "
							+ replayServiceMessageString);
					applicationControl.setErrorsFound(true);
				} else {

					// Repeated identical lines are counted instead of logged. The count is written
					// out only when a different line arrives, so a trailing run of repeats is
					// never logged.
					if (replayServiceMessageString.equals(previouseReplayMessage)) {
						duplicateMessageCount++;
					} else {
						failureMessage = "";
						if(duplicateMessageCount > 0) {
							logger.info("replay service stdout: (This message was repeated "
									+ duplicateMessageCount +" times ) "+previouseReplayMessage);
							duplicateMessageCount = 0;
						}
						logger.info("replay service stdout: "
								+ replayServiceMessageString);
					}
					previouseReplayMessage = replayServiceMessageString;
				}
			}
		};

		// ------------------------------------------------------------------------------
		// listen to replay service standard error stream
		// to detect and handle issues with the replay service
		// ------------------------------------------------------------------------------
		stderrListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Every stderr line overwrites failureMessage as well. Unrecognized stderr lines
				// only flag errors on the application and do not mark the service as failed.
				failureMessage = "";
				String replayServiceMessageString = evt.getNewValue().toString();
				if (replayServiceMessageString.contains("License verify")
					|| replayServiceMessageString.contains("No source for License")) {
					logger.error("replay service stderr: "
							+ replayServiceMessageString);
					logger.error("Replay Service has a license issue!");
					failureMessage = "Unable to validate license. \nPlease make sure to provide a license file, \nand that your license has not expired."
							+ "\n\n ________________________________________________";
					serviceFailure = true;

				} else if (replayServiceMessageString.contains("Terminating service")) {
					logger.error("replay service stderr: "
							+ replayServiceMessageString);
					failureMessage = "";
					serviceFailure = true;
				} else {
					failureMessage = "";
					logger.error("replay service stderr: "
							+ replayServiceMessageString);
					applicationControl.setErrorsFound(true);
				}
			}
		};

		// ------------------------------------------------------------------------------
		// listen to replay service responses to replay service
		// ------------------------------------------------------------------------------
		responseListener = new ResponseListener();

		// ------------------------------------------------------------------------------
		// listen to the replay service model creation event
		// ------------------------------------------------------------------------------
		ReplayModelManager.getInstance()
		.addPropertyChangeListener(
				"replayServiceModelCreated",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						logger.info("Found a replay instance : " + evt.getNewValue());
						// The first service discovered after a launch is adopted, whatever its
						// name. See replayServiceDiscovered.
						replayServiceDiscovered((ReplayServiceModel) evt
								.getNewValue());
					}
				});

		// ------------------------------------------------------------------------------
		// listen the the replay service model removal event
		// ------------------------------------------------------------------------------
		ReplayModelManager.getInstance()
		.addPropertyChangeListener(
				"replayServiceModelRemoved",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						logger.debug("removed a replay instance : "
								+ evt.getOldValue());
						replayServiceLost((ReplayServiceModel) evt.getOldValue());
					}
				});

		logger.trace("exiting constructor");

	}


	/**
	 * Replay service responses properties listener
	 */
	private class ResponseListener implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent evt)
		{

			@SuppressWarnings("unchecked")
			MessageAndSampleInfo<CommandResponse> responseSample =
					(MessageAndSampleInfo<CommandResponse>) evt.getNewValue();

			logger.debug("got response from replay: " +
					responseSample.message);

			// Sometimes the replay service still notifies us of responses after
			// the service was terminated. there is no easy way to prevent this
			// and it should have no effect on the reply, so we just continue
			// to receive responses but we do nothing with them.
			if (currentReplayConfiguration == null)
				return;

			// Only announcement responses update the state. Responses of any other kind leave
			// lastResponse unchanged.
			if (responseSample.message != null && responseSample.message.kind ==
					CommandResponseKind.RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT)
			{
				// stateChanged is raised only on a move into paused, playing, resumed or stopped
				// from a response that lacked that word. The first announcement after launch never
				// raises it, because lastResponse is reset to null in launchService.
				if (responseSample.message != null
						&& lastResponse != null
						&&
						((responseSample.message.toString().contains("paused") && !lastResponse.toString().contains("paused"))
								|| (responseSample.message.toString().contains("playing") && !lastResponse.toString().contains("playing"))
								|| (responseSample.message.toString().contains("resumed") && !lastResponse.toString().contains("resumed"))
								|| (responseSample.message.toString().contains("stopped") && !lastResponse.toString().contains("stopped"))))
				{
					// state changed
					stateChanged = true;
				}

				// update status
				lastResponse = responseSample.message;

				// Periodic status announcements are kept as lastResponse but are not logged, so
				// the debug log does not flood.
				if (responseSample.message != null && !responseSample.message.toString().contains("status")) {
					// print response
					logger.debug(lastResponse.message);
				}
			}

		}
	}


	/**
	 * Returns a boolean indicating weather a reply state has changed since the last call of this method 
	 * Reset the state after the check
	 * @return A boolean indicating if the replay service state has changed since the last check
	 */
	public boolean isStateChanged() {
		// This reads and clears the flag in one call. Each state change is reported to only one
		// caller, and a second call returns false until a new change arrives.
		boolean returnValue = stateChanged;
		stateChanged = false;
		return returnValue;
	}

	/**
	 * Check if the replay service is currently running (playing)
	 * @return Returns true if the replay service is playing, false otherwise
	 */
	public boolean isReplayActive() {
		// A recorded failure overrides any playing-like last response. isReplayPaused does not
		// check serviceFailure.
		if (!serviceFailure && model != null &&
				lastResponse != null &&
				(
						lastResponse.message.contains("playing")
						|| lastResponse.message.contains("resumed")
						|| lastResponse.message.contains("entity rate_changed OK")
						|| lastResponse.message.contains("partial completion")) 
				) {
			return true;
		}
		return false;
	}

	
	/**
	 * Check if the replay service is currently paused
	 * @return Return true if the replay service is paused, false otherwise
	 */
	public boolean isReplayPaused() {
		if (model != null && lastResponse != null &&
				(lastResponse.message.contains("paused") || 
					lastResponse.message.contains("next topic in session stepped"))) {
			return true;
		}
		return false;
	}

	/**
	 * Listener on a new service model is discovered
	 * We just need to listen to response so that we know 
	 * the state of the replay service.
	 * @param replayServiceModel The model representing the instance of the replay service
	 */
	private void replayServiceDiscovered(ReplayServiceModel replayServiceModel)
	{
		logger.info("Discovered replay service : " + replayServiceModel);

		// if we haven't launched a replay service yet,
		// then there is nothing to do...
		if (currentReplayConfiguration == null) {
			// we don't own replay services until
			// we launch it
			logger.info("no configuration yet, so can't belong to this console");
			return;
		}

		// if we already have a model,
		// we cannot create a new one...
		if (model != null)
			return;

		// configure the replay service model
		model = replayServiceModel;
		// Commands sent through the model are addressed to this launch's unique instance name.
		model.setTargetPlayer(currentReplayConfiguration.getServiceInstanceName());

		// listen for events on the replay service
		model.addPropertyChangeListener(
				"response",
				responseListener);
	}

	/**
	 * Listener when a replay service is lost
	 * This should occur when the service is terminated
	 * @param replayServiceModel The model representing the terminated instance of the replay service
	 */
	private void replayServiceLost(ReplayServiceModel replayServiceModel)
	{
		logger.info("replay service lost... ");

		// Models are compared by reference. A foreign model only has our listener removed, which
		// does nothing if the listener was never added.
		if (replayServiceModel != model) {

			// the model being removed is not our model,
			// so we only drop our listener from it.
			logger.error("being notified of the removal of a remote " +
					"replay service that does not match our current model");
			removeReplayServiceModelListeners(replayServiceModel);

		} else {

			// the model being removed is our model
			// remove listeners and delete references
			logger.debug("lost replay service model : " + replayServiceModel);
			removeReplayServiceModelListeners(model);
			model = null;
			
			// Losing our own model is treated as a service failure, so isReplayActive reports
			// false until the next launch.
			serviceFailure = true;
		}
	}

	/**
	 * remove the replay service model listener
	 */
	private void removeReplayServiceModelListeners(ReplayServiceModel replayServiceModel)
	{
		// short circuit processing if there is no model
		if (replayServiceModel == null)
			return;

		replayServiceModel.removePropertyChangeListener(
				"response", responseListener);
	}

	/**
	 * Not implemented for the replay service
	 */
	public void reconfigureReplayService() {
	}

	/**
	 * Check if the replay service is currently running
	 * @return Returns true if the replay service is currently running
	 */
	public boolean isRunning() {
		if (model != null)
			return true;
		return false;
	}

	/**
	 * Launch the Replay service instance
	 */
	public void launchService() {

		logger.trace("entering launchService()");
		
		logger.info("==================== Launching replay service ========================");
		
		// defaulting failure
		serviceFailure = false;

		// reset the last response
		lastResponse = null;
		rate = Settings.instance().getPlaybackSpeed();

		// Generate a unique name for this instance of the replay service.
		ReplayModelManager.getInstance().getGuidSessionObject().generateSessionGUID();
		
		// creating new replay configuration
		currentReplayConfiguration = new ReplayConfiguration();

		// -----------------------------------------------------------------------------
		// configure replay from a configuration file (Advanced replay configuration)
		// -----------------------------------------------------------------------------
		if (Settings.instance().isPlaybackConfiguredFromFile()) {

			try {
				// read the desired configuration from the configuration file
				logger.info("Replay configuration name: "+Settings.instance().getPlaybackConfigurationName()+" , from configurations file: "
						+ Settings.instance().getPlaybackConfigurationFilePath());
				
				currentReplayConfiguration.loadFromFile(
						Settings.instance().getPlaybackConfigurationFilePath(),
						Settings.instance().getPlaybackConfigurationName());
				// note that we don't use/overwrite the configuration file topic list and keep them as they are.

				// check if file administration domain id does not match the default one
				// note: In this configuration type, the admin domain id is different from the one set by the user.
				// it is crucial to notify the user about the difference, use the one specified in the configuration file, and keep the user notified about this.
				if (currentReplayConfiguration.getAdministrationDomainId() != Settings.instance().getAdminDomainId()) {
					// The file's admin domain id takes precedence over the user setting, and it is
					// pushed to the application below.
					logger.info("Note, in this playback, based on the configuraiton file provided, the Admin domain id is set to:"+currentReplayConfiguration.getAdministrationDomainId());
				}

				// notifying the application interface of the new domain id to be used.
				applicationControl.setAdminDomainId(currentReplayConfiguration.getAdministrationDomainId());

				// replay with unique name <configName>-<GUID>
				currentReplayConfiguration.setServiceInstanceName(
						Settings.instance().getPlaybackConfigurationName()+"-"
								+ ReplayModelManager.getInstance().getGuidSessionObject().getSessionGUID());

			} catch (Exception e) {
				e.printStackTrace();
				logger.error("=================[ ERROR launching replay service ]=====================");
				serviceFailure = true;
				return;
			}
		} else { // else configure the replay using speified parameters
			logger.info("Replay configured manually :");

			// Configure the replay start/stop times
			// set the time range selected by the user (from the GUI)
			long offsetInMillis = getPlaybackStartPosition().getTime() - getPlaybackStartLimit().getTime();
			logger.info("Setting replay configuration - start offset: "+dateToDuration(new Date(offsetInMillis)));
			// The start and stop limits must be non-null here. dateToDuration returns null for a
			// null Date.
			currentReplayConfiguration.setStartTime(dateToDuration(getPlaybackStartLimit()));
			logger.info("Setting replay configuration - start time: "+dateToDuration(getPlaybackStartLimit()));
			currentReplayConfiguration.setStopTime(dateToDuration(getPlaybackEndLimit()));    	
			logger.info("Setting replay configuration - end time: "+dateToDuration(getPlaybackEndLimit()));    	

			// Configure the replay topics
			// get the list of topics selected by the user (from the GUI)
			List<String> topicsForReplay = applicationControl.getRecordingManagement().getSelectedTopicNames();
			// If no topics are selected, stop the application and skip the launch. serviceFailure
			// stays false.
			if (topicsForReplay.size() == 0) {
				logger.warn("None of the topics were selected for playback. Canceling playback.");
				// notify the GUI that are no topics selected
				applicationControl.stop();
				logger.warn("================[ Canceled launching of replay service ]====================");

				return;
			}
			logger.info("Topics selected for replay: "+topicsForReplay.toArray());
			// set the list of topics selected by the user (from the GUI)
			currentReplayConfiguration.setTopicsForReplay(topicsForReplay);

			// Configure the replay service administration domain id
			logger.info("Using admin domain id: "+Settings.instance().getAdminDomainId());
			currentReplayConfiguration.setAdministrationDomainId(Settings.instance().getAdminDomainId());
			applicationControl.setAdminDomainId(Settings.instance().getAdminDomainId());
		}


		// Configure the DBFile to replay
		logger.info("Recording file to replay: "+Settings.instance().getRecordingFilePath());
		// The recording file is applied for both the file-based and the manual configuration.
		currentReplayConfiguration.setDatabaseFile(Settings.instance().getRecordingFilePath());

		// Launch the replay service <a process>
		replayServiceProcessModel = ReplayServiceLauncher.launchReplay(
				currentReplayConfiguration, 
				stdoutListener, 
				stderrListener);

		// check if service was successfully launched
		if (replayServiceProcessModel == null) {
			logger.error("Failed to launch replay service");
			logger.error("=================[ ERROR launching replay service ]=====================");
			serviceFailure = true;
			return;
		}

		logger.info("=================[ replay service launched successfuly ]=====================");

		logger.trace("exiting launchService()");
	}

	/**
	 * Convert date representation into duration (seconds+nanoseconds)
	 * @param date The date to convert to duration 
	 * @return The resulting DDS duration time structure
	 */
	private Duration_t dateToDuration(Date date) {
		if (date == null)
			return null;

		// get milliseconds
		long inMilliSec = date.getTime();
		// seconds
		long inSeconds = inMilliSec / ApplicationControl.MillisecPerSec;
		// nanoseconds
		long inNano = (inMilliSec% ApplicationControl.MillisecPerSec) * ApplicationControl.NanosecPerMillisec;

		return new Duration_t((int)inSeconds, (int)inNano);
	}


	/**
	 * Terminate the replay service process if it is running
	 */
	public void shutdownService()
	{
		logger.info("Terminating replay service");

		if (replayServiceProcessModel == null) {
			logger.warn("no replay process to shutdown");
		} else {
			logger.debug("destroying the replay service process");
			// Destroy the local process whether or not the shutdown command was sent.
			replayServiceProcessModel.destroyProcess(true);
		}
		// Clearing these references makes a repeated shutdown only log a warning.
		replayServiceProcessModel = null;
		model = null;
		currentReplayConfiguration = null;

		logger.debug("replay service termination complete.");
	}

	/**
	 * Send the shutdown event through the replay service model
	 * to the replay service
	 */
	public void shutdown() {
		logger.info("Shutting down replay service");

		// First send the shutdown command over the model, then drop the model and kill the
		// process. Clearing model makes all later commands no-ops.
		if (model != null)
			model.sendShutdownCommand();
		model = null;
		shutdownService();

		logger.info("replay service shut-down complete.");
	}

	/**
	 * Not implemented yet
	 */
	public void getNextSampleTimestamp() {
		logger.warn("not implemented");
	}

	/**
	 * Not implemented yet
	 */
	public void getRecordingEnd() {
		logger.warn("not implemented");
	}

	/**
	 * Not implemented yet
	 */
	public void getRecordingStart() {
		logger.warn("not implemented");
	}

	/**
	 * Returns the progress of the replay
	 * @return A double value between 0 and 1 indicating the progress of the current replay
	 */
	public double getProgressRatio() {
		return progress;
	}

	/**
	 * Set the progress ratio
	 * @param A double value between 0 and 1 indicating the progress of the current replay
	 */
	public void setProgressRatio(double progress) {
		this.progress = progress;
	}

	/**
	 * Get the start position indicator where the replay is currently initialized
	 * @return The start position indicator where the where the replay is currently initialized
	 */
	public Date getPlaybackStartPosition() {
		return playbackStartPosition;
	}

	/**
	 * Set the start position indicator where the replay is currently initialized
	 * @param playbackStartPosition The start position indicator where the where the replay is currently initialized
	 */
	public void setPlaybackStartPosition(Date playbackStartPosition) {
		this.playbackStartPosition = playbackStartPosition;
	}

	/**
	 * Get the current playback start limit
	 * @return The current playback start limit
	 */
	public Date getPlaybackStartLimit() {
		return playbackStartLimit;
	}

	/**
	 * Set the current play start limit
	 * @param playbackStartLimit The current play start limit
	 */
	public void setPlaybackStartLimit(Date playbackStartLimit) {
		this.playbackStartLimit = playbackStartLimit;
		// Setting the start limit also moves the start position to it, so setPlaybackStartPosition
		// must be called after this method to take effect.
		playbackStartPosition = playbackStartLimit;
	}

	/**
	 * Get the current playback end limit of the current selection
	 * @return The current playback end limit of the current selection
	 */
	public Date getPlaybackEndLimit() {
		return playbackEndLimit;
	}

	/**
	 * Set the current playback end limit of the current selection
	 * @param playbackEndLimit The current playback end limit
	 */
	public void setPlaybackEndLimit(Date playbackEndLimit) {
		this.playbackEndLimit = playbackEndLimit;
	}

	/**
	 * Return the failure status of the service. Returns true if it failed, false if it is running normally
	 * @return The failure status of the service. Returns true if it failed, false if it is running normally
	 */
	public boolean isServiceFailure() {
		return serviceFailure;
	}

	/**
	 * Start the replay
	 */
	public void play() {

		// update playback rate
		rate = Settings.instance().getPlaybackSpeed();
		logger.info("Starting playback with default speed: " + rate);

		// start playback command
		if (model == null) {
			logger.debug("no model available, ignoring play command");
		} else {
			logger.info("sending play command");
			model.sendStartCommand();
		}
	}


	/**
	 * send a stop command to the replay service
	 */
	public void stop() {

		if (model == null) {
			logger.debug("no model available, ignoring stop command");
		} else {
			logger.info("sending stop command");
			model.sendStopCommand();
		}
	}


	/**
	 * send a pause command to the replay service
	 */
	public void pause() {

		logger.debug("request to send pause command");

		if (model == null) {
			logger.debug("no model available, ignoring pause command");
		} else {
			logger.info("Sending pause command");
			model.sendPauseCommand();
		}
	}


	/**
	 * send a step command to the replay service
	 */
	public void playSingleStep() {

		if (model == null) {
			logger.debug("no model available, ignoring step command");
		} else {
			logger.info("sending step command");
			model.sendStepCommand();
		}
	}


	/**
	 * send a resume command to the replay service
	 */
	public void resume() {

		logger.debug("request to send resume command");

		if (model == null) {
			logger.debug("no model available, ignoring resume command");
		} else {
			logger.info("sending resume command");
			model.sendResumeCommand();
		}
	}


	/**
	 * send a set playback position command to the replay service
	 */
	public void setPlaybackPosition(Date time) {

		if (time == null) {
			return;
		}

		if (model == null) {
			logger.debug("no model available, ignoring cursor reposition command");
		} else {

			// we have to ensure that we don't send a timestamp that is 
		    // outside of the configured replay range
		    // otherwise the replay would ignore our command,
		    // and stop sending responses to this command, 
		    // which will cause our request to time out.
		    // the replay interface is such that we don't have a 
		    // means to know what the current status of the replay
		    // service is, so we have to do this error checking ourselves.
		    if (getPlaybackStartLimit().after(time))
		    	time = getPlaybackStartLimit();
		    if (getPlaybackEndLimit().before(time))
		    	time = getPlaybackEndLimit();

			// Replay GUI client estimated recTime to be in milliseconds
		    // while playback side expects the recTime to be nanoseconds

			String timeStamp = Long.toString(time.getTime() * ApplicationControl.NanosecPerMillisec);
			logger.info("sending reposition command, for time " + time 
					+ " which translates to " + timeStamp);
			model.sendRepositionCommand(timeStamp);
		}
	}


	/**
	 * send a set playback rate command to the replay service
	 * 
	 */
	public void setPlaybackRate(double rate) {

		if (model == null) {
			logger.debug("no model available, ignoring set playback rate command");
		} else {
			logger.info("setting rate to: " + rate);
			model.sendRateCommand(rate);
			// The stored rate changes only when a command was actually sent.
			this.rate = rate;
		}
	}


	/**
	 * Return the current playback rate of the replay service
	 * @return The current playback rate of the replay service
	 */
	public double getPlaybackRate() {
		return rate;
	}

	/**
	 * This method gets the current recording time back from the Replay service, 
	 * getting the timestamp from the last response the replay service sent,
	 * always assumes timr_t is returned by the replay reponse as a String of
	 * the currently played replayed message time in the form:
	 *
	 * ?time:<seconds>, <nanoseconds>
	 *
	 * if time is in a different format, need to handle here,
	 * and turn it into a time_t object
	 *
	 * @brief gets the current recording time
	 * @return the timestamp (as a time_t), current replay position
	 * 
	 */
	public Time_t getCurrentRecordedTime() {
		int seconds = 0;
		int nanoseconds = 0;
		Time_t retTime_t = null;

		// lastResponse cannot be null here, because both state checks return false when it is
		// null.
		if (isReplayActive() || isReplayPaused()) {

			// The replay Interface response is of the form: 
			// time:1234979475,633500000
			String timeString = lastResponse.message;
			// Splitting on ':' or ',' turns "time:1234979475,633500000" into ["time",
			// "1234979475", "633500000"], so tokens[1] holds the seconds and tokens[2] the
			// nanoseconds. A status text with fewer fields throws ArrayIndexOutOfBoundsException
			// and the method returns null.
			String[] tokens = timeString.split(":|,");

			try {
				// If either field is not an int, for example a value above Integer.MAX_VALUE,
				// parsing throws NumberFormatException and retTime_t is still null.
				seconds = Integer.parseInt(tokens[1]);
				nanoseconds = Integer.parseInt(tokens[2]);
				retTime_t = new Time_t(seconds, nanoseconds);

			} catch (NumberFormatException exception) {
				return retTime_t;
			} catch(ArrayIndexOutOfBoundsException exception) {
				return null;
			}
		}
		return retTime_t;
	}

	/**
	 * Applying a replay domain id change
	 */
	public void setReplayDomainId(int newReplayDomainId) {

		int currentReplayDomainId = Settings.instance().getReplayDomainId();

		// Settings are written only when the value changes.
		if (currentReplayDomainId == newReplayDomainId) {
			return;
		}

		Settings.instance().setReplayDomainId(newReplayDomainId);
	}
}
