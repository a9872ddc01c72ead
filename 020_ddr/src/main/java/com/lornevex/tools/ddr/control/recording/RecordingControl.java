/*
 * Drives one local recorder service process and the remote recorder model that discovery reports
 * for it. launchService builds a RecorderConfiguration, switches the administration partition to a
 * fresh session GUID and starts the process. Its stdout and stderr lines are scanned for license
 * and termination text that set serviceFailure. The manager's created and removed events attach or
 * detach the info and response listeners on a single model: info messages update time, byte count
 * and state, and responses rebuild the list of recorded topics. Commands such as record, pause,
 * resume, stop and requestTopicsUpdate go through that model and are ignored while none is
 * attached, and shutdownService stops the process and clears its state so a later launch can start
 * again.
 */
package com.lornevex.tools.ddr.control.recording;

import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddr.control.ApplicationControl;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageType;
import com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage;
import com.lornevex.tools.recorder.datamodel.RTIRecorderResponse;
import com.lornevex.tools.recorder.datamodel.RTIRecorderResponseKind;
import com.lornevex.tools.recorder.datamodel.RTIRecorderState;
import com.lornevex.tools.recorder.datamodel.RTITimeStamp;
import com.lornevex.tools.recordercontrol.RecorderConfiguration;
import com.lornevex.tools.recordercontrol.RecorderServiceLauncher;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;
import com.lornevex.tools.recordercontrol.models.RecorderServiceModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

/**
 * Controls the recording service: launches and shuts it down, and communicates
 * with the discovered remote recording service via its model.
 */
public class RecordingControl implements RecordingControlInterface {

    private static final Logger logger = Logger.getLogger(RecordingControl.class);

    // model for the remote recorder service
    private volatile RecorderServiceModel model;

    //listen for the rti_recorder_info_message;
    private final InfoListener infoListener;
    /**
     * Both model listeners are held as fields so the same instances that were added to a model can
     * later be removed from it.
     */
    private final ResponseListener responseListener;

    // process model of the launched recorderService
    private LocalProcessModel recorderServiceProcessModel;

    //listeners for the std out process of the recorderService
    private PropertyChangeListener stdoutListener;
    /**
     * Both stream listeners are created once in the constructor and handed to the launcher on
     * every launch.
     */
    private PropertyChangeListener stderrListener;

    // recently received time provided in info messages by the recorder service
    private RTITimeStamp recorderCurrentTime = new RTITimeStamp();
    //  recently received state provided in info messages by the recorder service
    private RTIRecorderState recorderServiceState = RTIRecorderState.RTI_RECORDER_STATE_IDLE;
    // number of bytes recorded by the recording service
    private long recordedBytes = 0;

    /**
     * Accumulates the recorder_model text of successive ping responses until one is marked
     * final_response; it is then parsed and reset to empty, so between chunks it holds only a
     * partial model.
     */
    private String currentRecorderModelString ;

    // list of topics reported by the recording service as being recorded
    private List<String> topicsBeingRecorded;

    /**
     * Rebuilt on each launch that gets past the early return; it carries the admin domain,
     * instance name and database file handed to the launcher.
     */
    private RecorderConfiguration currentRecordingConfiguration;

    //reference to application control
    private ApplicationControl applicationControl;

    /**
     * Set by a license or termination line on either stream, a failed launch or loss of the
     * attached model; cleared at the start of launchService and by resetServiceFailure. While
     * true, isRecordingActive and isRecordingPaused both report false.
     */
    private boolean serviceFailure = false;
    
    // message for the end user describing the cause of a service failure
    private String failureMessage = "";
    
    /**
     * Set when an info message carries a state different from the stored one and cleared by
     * isStateChanged, so each transition is reported to one caller once.
     */
    private boolean stateChanged = false;
    
    /**
     * Holds text only when the most recent output line was a license problem; every stream line
     * first clears it, so any later line empties it again.
     */
    public String getFailureMessage() {
        return failureMessage;
    }
    
    /**
     * Registers two listeners on the RecorderControlModelManager singleton, so discovery events
     * can arrive as soon as construction ends; topicsBeingRecorded starts as an empty list so
     * getTopicsBeingRecorded never returns null.
     */
    public RecordingControl(ApplicationControl applicationControl) {
        logger.trace("entering constructor");
        this.applicationControl = applicationControl;

        // create the listeners for the std out process of the recorderService        
        stdoutListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Lines are classified by the first matching check, in order: license text, then
                // termination text, then any line containing '!', then everything else. For
                // example a line containing both 'Terminating' and '!' takes the second branch and
                // sets serviceFailure rather than only the errors flag.
                String recordingServiceMessageString = event.getNewValue().toString();
                failureMessage = "";
                if (recordingServiceMessageString.contains("License verify")||
                        recordingServiceMessageString.contains("No source for License")) {
                   
                    logger.error("recording service stdout: "+recordingServiceMessageString);
                    logger.error("Recording Service has a license issue!");
                    failureMessage = "Unable to validate license. "+
                                     "\nPlease make sure to provide a license file, "+
                                     "\nand that your license has not expired."+
                                     "\n\n ________________________________________________";
                    
                    // Only the license branches leave a non-empty failureMessage; the termination
                    // branch marks failure with an empty message.
                    serviceFailure = true;                    
                } else if (recordingServiceMessageString.contains("Terminating") ||
                        recordingServiceMessageString.contains("RTI Recorder stopped")) {
                    failureMessage = "";
                    logger.error("recording service stdout: "+recordingServiceMessageString);
                    logger.error("Recording Service Failure!");
                    serviceFailure = true;
                } else if (recordingServiceMessageString.contains("!")) {
                    failureMessage = "";
                    logger.error("recording service stdout: "+recordingServiceMessageString);
                    // A '!' line is reported to the application as an error but is not a service
                    // failure, so the service is still considered alive.
                    applicationControl.setErrorsFound(true);
                } else {
                    failureMessage = "";
                    logger.info("recording service stdout: "+recordingServiceMessageString);
                }
            }
        };
        stderrListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                failureMessage = "";
                // Unlike stdout, every stderr line that is neither license nor termination text
                // sets the application's errors flag, and none is logged at info level.
                String recordingServiceMessageString =event.getNewValue().toString();
                if (recordingServiceMessageString.contains("License verify") ||
                        recordingServiceMessageString.contains("No source for License")) {
                   
                    logger.error("replay service stderr: "+recordingServiceMessageString);
                   
                    logger.error("Recording Service has a license issue!"); 
                    failureMessage = "Unable to validate license. "+
                            "\nPlease make sure to provide a license file, "+
                            "\nand that your license has not expired."+
                            "\n\n ________________________________________________";
                    serviceFailure = true;                    
                } else if (recordingServiceMessageString.contains("Terminating") ||
                        recordingServiceMessageString.contains("RTI Recorder stopped")) {
                    logger.error("recording service stderr: "+recordingServiceMessageString);
                    logger.error("Recording Service Failure!");
                    failureMessage = "";
                    serviceFailure = true;
                } else {
                    failureMessage = "";
                    logger.error("recording service stderr: "+event.getNewValue());
                    applicationControl.setErrorsFound(true);
                }
            }
        };

        // create the listeners for the rti_recorder_info_message
        infoListener = new InfoListener();
        responseListener = new ResponseListener();
        currentRecorderModelString = "";
        
        // create the listener for remote service found
        RecorderControlModelManager.getInstance().addPropertyChangeListener(
                "recorderServiceModelCreated",
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent event) {
                        logger.info("found a recorder instance : "+event.getNewValue());
                        // The event's new value is cast to RecorderServiceModel, so the manager
                        // must publish that type under this property name.
                        recordingServiceDiscovered((RecorderServiceModel) event.getNewValue());
                    }
                });

        // create the listener for remote service lost
        RecorderControlModelManager.getInstance().addPropertyChangeListener(
                "recorderServiceModelRemoved",
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent event) {
                        logger.info("removed a recorder instance : "+event.getOldValue());
                        // For removal the model arrives as the event's old value, not its new
                        // value.
                        recordingServiceLost((RecorderServiceModel) event.getOldValue());
                    }
                });
        topicsBeingRecorded = Collections.emptyList();
        logger.trace("exiting constructor");

    }

    /**
     * Handles each info message from the attached model: the byte count is taken from
     * db_info.saved_bytes, then time and state are updated by processRecordingServiceMsg.
     */
    private class InfoListener implements PropertyChangeListener {
        @SuppressWarnings("unchecked")
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            MessageAndSampleInfo<RTIRecorderInfoMessage> msg = (MessageAndSampleInfo<RTIRecorderInfoMessage>) evt
                    .getNewValue();
            recordedBytes = msg.message.db_info.saved_bytes;
            logger.debug("received info from recording service : " + msg.message);
            processRecordingServiceMsg(msg);

        }
    }
    /**
     * Splits responses into two cases: any of the five error kinds is only logged, while a ping
     * response that includes a model contributes one chunk of model text. Other responses are
     * ignored.
     */
    private class ResponseListener implements PropertyChangeListener {
        @SuppressWarnings("unchecked")
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            MessageAndSampleInfo<RTIRecorderResponse> msg = (MessageAndSampleInfo<RTIRecorderResponse>) evt
            .getNewValue();
            logger.debug("received responce from recording service : " + msg.message);
            if(msg.message.kind == RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_ERROR ||
               msg.message.kind == RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE ||
               msg.message.kind == RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY ||
               msg.message.kind == RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY ||
               msg.message.kind == RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED) {
                processErrorResponse(msg.message);
            } else if(msg.message.last_msg == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING &&
               msg.message.model_included) {
                // Chunks are joined in arrival order and topics are only extracted once the final
                // chunk arrives, because a topic attribute may be cut across two chunks.
                currentRecorderModelString += msg.message.recorder_model;
                if(msg.message.final_response) {
                    logger.debug("received updated list of recorded topics");
                    Set<String> topicsInMessage = extractTopicsFromModelResponse(currentRecorderModelString);
                    // A null or empty result keeps the previous list, so a model without topic
                    // attributes never clears topicsBeingRecorded; a non-empty set replaces it
                    // with a new ArrayList in the set's iteration order, without duplicates.
                    if(topicsInMessage != null && topicsInMessage.size() > 0) {
                        topicsBeingRecorded = new ArrayList<String>(topicsInMessage);
                    }
                    logger.debug(topicsBeingRecorded.toString());
                    // Reset so the next model request starts from an empty buffer.
                    currentRecorderModelString = "";
                }
            }
        }
    }
    
    /**
     * Process different RecorderResponse kinds that are associated with errors.
     * @param message recorder service response
     */
    private void processErrorResponse (RTIRecorderResponse message) {
        // Error responses only produce a log entry; they change neither serviceFailure nor the
        // recorder state.
        logger.error("Recording service encountered an error: "+message.messageString);
    }
    
    /**
     * Extract topics being recorded from the returned model string
     * @param response string received from the recorder service
     * @return a set of strings containing topic names
     */
    private Set<String> extractTopicsFromModelResponse(String response) {
        logger.trace("Recording service response: \n\n"+response+"\n\n");
        Set<String> topics = new HashSet<String>();
        String stringToFind = "topic=\"";
        int stringToFindLength = stringToFind.length();
        // Scans for each occurrence of topic=" and takes the text up to the next double quote.
        // Example: for <a topic="Sq"/><b topic="Tri"/> the first match is at 3, the name starts at
        // 10 and ends at the quote at 12, giving Sq; the next search from 10 finds the match at 18
        // and yields Tri.
        int currentIndex = response.indexOf(stringToFind, 0);
        int topicStringEndIndex = -1;
        while(currentIndex != -1) {
            currentIndex +=stringToFindLength;
            if(currentIndex > response.length()) {
                logger.debug("Reached the response string end, but expecting more topics, will get the rest in the next response.");
                break;
            }
            topicStringEndIndex = response.indexOf('\"', currentIndex);
            // A name with no closing quote stops the scan and is dropped, while the names found
            // before it are still returned.
            if(topicStringEndIndex < 0) {
                logger.debug("Reached the response string end, but missing complete topic name, will get the rest in the next response."); 
                break;
            }
            String topicSubstring = response.substring(currentIndex, topicStringEndIndex);
            topics.add(topicSubstring);
            logger.debug("Topics being recorded: "+topics.toString());
            currentIndex = response.indexOf(stringToFind, currentIndex);
        }
        // Repeated names collapse in the set, and an input with no match returns an empty set
        // rather than null.
        return topics;
    }
    /**
     * Discovered a recorder service model
     * 
     * @param recordingServiceModel
     *            a remote recorder service we found
     */
    private void recordingServiceDiscovered(RecorderServiceModel recordingServiceModel) {
        // Only the first discovered model is attached; later discoveries are logged and ignored
        // until recordingServiceLost or shutdownService sets model back to null.
        logger.info("Discovered recorder service : " + recordingServiceModel);
        if (model != null) {
            return;
        }
        model = recordingServiceModel;
        // Registered by property name, so only info and response updates of this model reach the
        // two listeners.
        model.addPropertyChangeListener("info", infoListener);
        model.addPropertyChangeListener("response", responseListener);        
    }
    /**
     * Process the info msg from the remote recording service.
     * 
     * @param msg
     *            an rti_recorder_info_message received from the remote recording service
     */
    protected void processRecordingServiceMsg(MessageAndSampleInfo<RTIRecorderInfoMessage> msg) {
        if (msg == null) {
            return;
        }
        // The fields are copied into the existing recorderCurrentTime object, so the instance
        // returned by getRecorderTime is the same one and changes in place with each message.
        recorderCurrentTime.sec = msg.message.local_timestamp.sec;
        recorderCurrentTime.nanosec = msg.message.local_timestamp.nanosec;
        // A repeated state leaves stateChanged untouched, so the flag only marks transitions.
        if (recorderServiceState != msg.message.state) {
            recorderServiceState = msg.message.state;
            stateChanged = true;
        }
    }

    /**
     * Read-and-clear: the first call after a transition returns true and resets the flag, and
     * later calls return false until the next transition.
     */
    public boolean isStateChanged() {
        boolean returnValue = stateChanged;
        stateChanged = false;
        return returnValue;
    }
    
    /**
     * Remote recorder service has shutdown.
     * 
     * @param recorderServiceModel
     *            a remote recorder service that was removed
     */
    private void recordingServiceLost(RecorderServiceModel recorderServiceModel) {
        logger.info("recorder service lost... ");
        // A removal for another model only detaches our listeners from it and leaves the current
        // model and serviceFailure as they are; losing the current model detaches it, clears model
        // so isRunning returns false and commands are ignored, and marks serviceFailure.
        if (recorderServiceModel != model) {
            //being notified of the removal of a recorder service that does not match our current model
            //let's remove the associated model listeners.
            logger.error("being notified of the removal of a remote recorder service that "
                    + "does not match our current model");
            removeRecorderServiceModelListeners(recorderServiceModel);
        } else {
            // if the associated model is our currently selected model:
            logger.info("lost recorder service model : " + recorderServiceModel);
            removeRecorderServiceModelListeners(model);
            model = null;
            serviceFailure=true;
        }
    }
    private void removeRecorderServiceModelListeners(RecorderServiceModel recorderServiceModel) {
        // Null is accepted so callers can pass a model field that was never set.
        if (recorderServiceModel == null) {
            return;
        }
        recorderServiceModel.removePropertyChangeListener("info", infoListener);
        recorderServiceModel.removePropertyChangeListener("response", responseListener);  
    }

    /**
     * Empty body: calling it has no effect on a running service.
     */
    @Override 
    public void reconfigureRecordingService() {
        
    }
    
    @Override
    public void launchService() {
        logger.trace("entering launchService()");
        logger.info("==================== Launching recording service ========================");
        // Cleared before the early return, so calling this while a process model exists clears a
        // previous failure flag without launching again.
        serviceFailure = false;
        // check if already created a process model
        if (recorderServiceProcessModel != null) {
            return;
        }

        // A new session GUID is generated for each launch; it names the administration partition
        // and, for file configurations, is appended to the service instance name.
        RecorderControlModelManager.getInstance().getGuidSessionObject().generateSessionGUID();
        String guidString = RecorderControlModelManager.getInstance().getGuidSessionObject().getGuidAsString();
        currentRecordingConfiguration = new RecorderConfiguration();
        if (Settings.instance().isRecordingConfiguredFromFile()) {
            try {
                logger.info("Recording configuration name: " + Settings.instance().getRecordingConfigurationName()+" , from configurations file: "+
                        Settings.instance().getRecordingConfigurationFilePath());
                currentRecordingConfiguration.loadFromFile(Settings.instance().getRecordingConfigurationFilePath(), Settings.instance().getRecordingConfigurationName());                
                // A configuration file may choose its own admin domain; that value then replaces
                // the one from Settings for the application through setAdminDomainId.
                if (currentRecordingConfiguration.getAdministrationDomainId() != Settings.instance().getAdminDomainId()) {
                    logger.info("Note, in this recording, based on the configuration file provided, the Admin domain id is set to:"
                     + currentRecordingConfiguration.getAdministrationDomainId());
                }
                applicationControl.setAdminDomainId(currentRecordingConfiguration.getAdministrationDomainId());
                
                // Set service instance name to be the same as configuration name plus guid:
                currentRecordingConfiguration.setServiceInstanceName(Settings.instance().getRecordingConfigurationName() + "-"+ 
                RecorderControlModelManager.getInstance().getGuidSessionObject().getGuidAsString());
                
            } catch (Exception e) {
                // Any load failure aborts the launch with serviceFailure set and no process
                // started; recorderServiceProcessModel stays null, so a later call can try again.
                e.printStackTrace();
                logger.error("=================[ ERROR launching recording service ]=====================");
                serviceFailure = true;
                return;
            }
        } else {
            logger.info("Recording configured manually :");

            logger.info("Using admin domain id: " + Settings.instance().getAdminDomainId());
            currentRecordingConfiguration.setAdministrationDomainId(Settings.instance().getAdminDomainId());
            applicationControl.setAdminDomainId(Settings.instance().getAdminDomainId());
        }
        // Boxed for swapPartition; the value is whichever admin domain the branch above chose.
        Integer domainID = new Integer(currentRecordingConfiguration.getAdministrationDomainId());

        // set up GUID specific administration partition
        logger.info("Using administration partition: " + guidString);
        RecorderControlModelManager.getInstance().swapPartition(domainID, guidString);

        // check if there's already a file with the recording file name
        // if so - delete it.
        File placeHolderFile = new File(Settings.instance().getRecordingFilePath());
        // File.delete returns false when no such file exists, and the result is not checked, so a
        // missing file is not an error.
        placeHolderFile.delete();

        String recordingFilePath = Settings.instance().getRecordingFilePath();
        logger.info("Recording into file: " + recordingFilePath);
        // the target recording file path should not include the file extenstion, removing it:
        recordingFilePath = recordingFilePath.substring(0, recordingFilePath.length() - 4);      
        currentRecordingConfiguration.setDatabaseFile(recordingFilePath);

        // now launch the recorder service
        recorderServiceProcessModel =
            RecorderServiceLauncher.launchRecorder(currentRecordingConfiguration, stdoutListener, stderrListener);

        // A null process model means the launcher started nothing; the field stays null, so a
        // later launch is not blocked by the early return.
        if (recorderServiceProcessModel == null) {
            logger.error("failed to launch recording service");
            logger.error("=================[ ERROR launching recording service ]=====================");
            serviceFailure = true;
            return;
        }
        logger.info("=================[ recording service launched successfuly ]=====================");
        logger.trace("exiting launchService()");

    }

    @Override
    public boolean isRunning() {
        // Reports whether a remote model is attached, not whether the local process is alive; a
        // launched process reads as not running until discovery attaches its model.
        if (model != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRecordingActive() {
        // The state is null only after shutdownService. RECORDING and UPDATE are treated as
        // active states and IDLE as paused.
        if (serviceFailure || recorderServiceState == null) {
            return false;
        } else if(recorderServiceState.value() == RTIRecorderState._RTI_RECORDER_STATE_RECORDING||
                  recorderServiceState.value() == RTIRecorderState._RTI_RECORDER_STATE_UPDATE) {
            return true;
        }
        return false;
    }

    /**
     * Because the state starts as IDLE, this returns true right after construction, before any
     * info message, unless serviceFailure is set; after shutdownService the null state makes it
     * false.
     */
    public boolean isRecordingPaused() {
        if (serviceFailure || recorderServiceState == null) {
            return false;
        } else if(recorderServiceState.value() == RTIRecorderState._RTI_RECORDER_STATE_IDLE) {
            return true;
        }
        return false;
    }

    public void shutdownService() {
        logger.trace("entering shutdownService()");
        // Without a launched process there is nothing to stop, and model, state and the other
        // fields are left as they are.
        if (recorderServiceProcessModel == null) {
            logger.warn("no recorder process to shutdown");
            return;
        }
        // A process that has already exited gets no command and goes straight to waitForShutdown
        // and the reset below.
        if (recorderServiceProcessModel.isRunning()) {
            // now shutdown the recording service process:
            if (model == null) {
                // This blocks the current thread, polling once per second until discovery sets
                // model, the process exits or the discovery timeout passes. An
                // InterruptedException is printed and the polling continues.
                final long deadline = System.currentTimeMillis() + Settings.instance().getServiceDiscoveryTimeoutMS();
                // BusyIndicator shows the busy cursor on the calling thread's display while the
                // polling loop blocks that thread.
                BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
                    public void run() {                        
                        // the service might need some time to be discovered, wait until it is
                        while(model == null && recorderServiceProcessModel.isRunning() && System.currentTimeMillis() < deadline) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        
                    }                   
                });
            }
            // model is read once into a local so the null check and the call use the same value
            // even if the volatile field changes meanwhile.
            RecorderServiceModel currentModel = model;
            if (currentModel != null) {
                logger.info("sending shutdown command");
                currentModel.sendShutdownCommand();
            } else {
                // With no model to send a command to, the process is ended directly instead.
                recorderServiceProcessModel.destroyProcess(false);
            }
        }
        // Waits for the process in both branches, then clears process, model and state so
        // launchService starts a new process next time; topics, time and byte count keep their
        // last values.
        recorderServiceProcessModel.waitForShutdown();
        recorderServiceProcessModel = null;
        model = null;
        recorderServiceState = null;
        logger.trace("exiting shutdownService()");

    }

    @Override
    public void shutdown() {
        logger.trace("entering shutdown()");
        logger.info("shutting down recording service control");
        // Only the service is shut down; the manager listeners registered in the constructor stay
        // in place.
        shutdownService();
        logger.trace("exiting shutdown()");
    }

    @Override
    public void pause() {
        logger.info("Asked to pause recording");
        // Commands need an attached model: without one, pause, record, resume and stop only log
        // and return, and none of them sets serviceFailure.
        if (model == null) {
            logger.error("can't pause recording");
            logger.debug("no model available, ignoring");
        } else {
            logger.debug("sending a pause command to recording service");
            model.sendPauseMessage();
        }
    }

    @Override
    public void record() {
        if (model == null) {
            logger.debug("no model available, ignoring");
        } else {
            logger.info("sending start message");
            model.sendStartCommand();
        }
    }

    @Override
    public void resume() {
        logger.info("asked to resume recording");
        if (model == null) {
            logger.error("can't resume recording");
            logger.debug("no model available, ignoring");
        } else {
            logger.debug("sending resume command to recording service");
            model.sendResumeCommand();
        }
    }

    @Override
    public void stop() {
        if (model == null) {
            logger.debug("no model available, ignoring");
        } else {
            logger.info("sending stop message");
            model.sendStopCommand();
        }
    }

    @Override
    public RTITimeStamp getRecorderTime() {
        // recorderCurrentTime is set at construction and only its fields change, so this returns
        // the shared instance that processRecordingServiceMsg updates, and a caller that keeps it
        // sees later updates.
        if (recorderCurrentTime == null) {
            return null;
        }
        return recorderCurrentTime;
    }

    @Override
    public long getRecordedBytes() {
        // Last saved_bytes seen in an info message; shutdownService does not reset it.
        return recordedBytes;
    }

    @Override
    public void setRecordingDomainId(int newRecordingDomainId) {
        // Settings is written only when the value changes; an equal id returns without touching
        // it.
        int currentRecordingDomainId = Settings.instance().getRecordingDomainId();
        if (currentRecordingDomainId == newRecordingDomainId) {
            return;
        }
        Settings.instance().setRecordingDomainId(newRecordingDomainId);
    }

    public boolean isServiceFailure() {
        return serviceFailure;
    }

    /**
     * Lets the caller clear a failure reported by the listeners without relaunching; the next
     * matching stream line or loss of the model can set it again.
     */
    public void resetServiceFailure() {
        this.serviceFailure = false;
    }

    public void requestTopicsUpdate() {
        // Without an attached model the request is dropped; replies carrying model text are
        // collected by ResponseListener, which replaces topicsBeingRecorded once the final chunk
        // arrives.
        if(model != null) {
            model.sendModelCommand();
        }
    }

    public List<String> getTopicsBeingRecorded() {
        // Returns the stored list itself: the empty list until a non-empty topic set arrives, then
        // an ArrayList that each later update replaces rather than modifies.
        return topicsBeingRecorded;
    }
}
