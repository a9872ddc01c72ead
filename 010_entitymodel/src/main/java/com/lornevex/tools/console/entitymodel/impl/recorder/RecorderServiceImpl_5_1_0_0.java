/*
 * Represents a remote recorder process in the console's entity model. It keeps the latest info
 * sample and recorder model, maps the reported recorder state to a ServiceState, and sends
 * administrative commands to the recorder. Each command method builds an RTIRecorderAdminMessage
 * through generateCommandRequest, which addresses it with IDs taken from the remote
 * command-response writer handle and stamps it with the next invocation number. sendCommandRequest
 * then writes it through the admin data writer and, by default, blocks for the reply. Commands
 * therefore need a non-null handle and a non-null writer set first, or IllegalStateException is
 * thrown; setting or clearing the writer adds or removes the remote-administration capabilities.
 */
package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessage;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageDataWriter;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageType;
import com.lornevex.tools.services.recorder.RTIRecorderConfigMessage;
import com.lornevex.tools.services.recorder.RTIRecorderInfoMessage;
import com.lornevex.tools.services.recorder.RTIRecorderResponse;

import com.lornevex.tools.services.recorder.RTIRecorderState;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Implementation of {@link RecorderService} for version 5.1.0.0.
*/

public class RecorderServiceImpl_5_1_0_0 extends RtiServiceImpl
implements RecorderService {

    private static final Logger logger = Logger
    .getLogger(RecorderServiceImpl_5_1_0_0.class);



    /**
     * The capabilities granted only while an admin data writer is attached; the static block fills
     * it once, and it is shared by every instance.
     */
    private static final Set<ProcessCapability> remoteAdministrationCapabilities;

    static {
        remoteAdministrationCapabilities = new HashSet<ProcessCapability>();
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_PAUSE_RESUME);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_UPDATE);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_SHUTDOWN);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_START_STOP);
    }

    /**
     * Recorder model text, updated from command responses that carry one; null until the first
     * such response.
     */
    private String model;
    /**
     * Most recent info sample; setInfo derives the service state from it.
     */
    private Sample<RTIRecorderInfoMessage> info;


    /**
     * Writer used to send admin commands; while null, sendCommandRequest throws and the
     * remote-administration capabilities are withheld.
     */
    private RTIRecorderAdminMessageDataWriter remoteCtxMsgDataWriter;
    /**
     * Handle of the remote writer that publishes command responses; its builtin topic key supplies
     * the target IDs below.
     */
    private InstanceHandle_t remoteCommandResponseWriterHandle;

    /**
     * The three target IDs start at Integer.MIN_VALUE and are read only while this flag is true;
     * clearing the handle resets the flag but leaves the old IDs in place.
     */
    private boolean targetIdsValid = false;
    private int targetHostId = Integer.MIN_VALUE;
    private int targetAppId = Integer.MIN_VALUE;
    private int targetInstanceId = Integer.MIN_VALUE;

    /**
* @param name
* name of process
* @param processId
* remote process ProcessId.
*
* @param parent
* EntityModel that contains this entity
*
*/
    protected RecorderServiceImpl_5_1_0_0(final EntityId id, final String name,
        final BigInteger processId,
        final EntityModel parent, final ProductVersion_t version) {

        // The display name is passed through removePrefix with the "RTI Recorder: " prefix before
        // reaching the base class.
        super(
            id,
            EntityKind.RECORDING_SERVICE,
            removePrefix("RTI Recorder: ", name),
            processId,
            parent,
            version);
    }

    /**
     * Returns a new set each call, so callers can change the result without touching the shared
     * static set.
     */
    public Set<ProcessCapability> getAllPossibleCapabilities() {
        Set<ProcessCapability> possibleCapabilities =
            new HashSet<ProcessCapability>();
        possibleCapabilities.addAll(remoteAdministrationCapabilities);
        return possibleCapabilities;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        String oldModel = this.model;
        this.model = model;
        // The event is built and fired only when a listener for "model" is registered.
        if (changeSupport.hasListeners("model")) {
            changeSupport.firePropertyChange(
                "model",
                oldModel,
                this.model);
        }
    }

    public Sample<RTIRecorderInfoMessage> getInfo() {
        return info;
    }

    /**
* Stores the info sample and updates the service state from it.
*
* @param info
*/
    public void setInfo(Sample<RTIRecorderInfoMessage> info) {
        Sample<RTIRecorderInfoMessage> oldInfo = this.info;
        this.info = info;

        if (changeSupport.hasListeners("info")) {
            changeSupport.firePropertyChange("info", oldInfo, this.info);
        }

        // Switches on the enum ordinal against the RTIRecorderState integer constants; listeners
        // have already been told of the new sample before the state changes, and a null sample or
        // null data would throw here after the field has been replaced.
        switch (info.getData().state.ordinal()) {
case RTIRecorderState._RTI_RECORDER_STATE_IDLE:
    setState(ServiceState.IDLE);
    break;
case RTIRecorderState._RTI_RECORDER_STATE_RECORDING:
    setState(ServiceState.RECORDING);
    break;
case RTIRecorderState._RTI_RECORDER_STATE_STOPPED:
    setState(ServiceState.STOPPED);
    break;
case RTIRecorderState._RTI_RECORDER_STATE_RECONFIGURE:
    setState(ServiceState.RECONFIGURE);
    break;
case RTIRecorderState._RTI_RECORDER_STATE_TIMER_EXPIRED:
    setState(ServiceState.TIMER_EXPIRED);
    break;
case RTIRecorderState._RTI_RECORDER_STATE_SHUTDOWN:
    setState(ServiceState.SHUTDOWN);
    break;
case RTIRecorderState._RTI_RECORDER_STATE_RESTART:
    setState(ServiceState.RESTART);
    break;
case RTIRecorderState._RTI_RECORDER_STATE_DOWNLOAD:
    setState(ServiceState.DOWNLOAD);
    break;
case RTIRecorderState._RTI_RECORDER_STATE_UPDATE:
    setState(ServiceState.UPDATE);
    break;
// An ordinal with no matching case is logged and the previous service state is kept.
default:
    logger.error("Unhandled state : " + info.getData().state);
        }
    }

    @Override
    public void setCommandResponse(CommandResponse commandResponse) {
        // The base class handles the response first; the model extraction and the notification
        // below follow it.
        super.setCommandResponse(commandResponse);

        // A null response skips model extraction but is still stored and announced below.
        if (commandResponse != null) {

            @SuppressWarnings("unchecked")
            Sample<RTIRecorderResponse> rawResponse =
            (Sample<RTIRecorderResponse>) commandResponse.getResponse();
            // The payload is cast to a recorder response; the model is replaced only when the
            // response flags that it includes one, so other responses leave the current model
            // unchanged.
            if(rawResponse.getData().model_included) {
                setModel(rawResponse.getData().recorder_model);
            }

        }

        // Firing after setModel means "commandResponse" listeners already see the model carried by
        // this response.
        CommandResponse oldCommandResponse = this.commandResponse;
        this.commandResponse = commandResponse;

        if (changeSupport.hasListeners("commandResponse")) {
            changeSupport.firePropertyChange(
                "commandResponse",
                oldCommandResponse,
                this.commandResponse);
        }

    }



    @Override
    public CommandResponse enable(String entityName)
    throws Exception {
        throw new UnsupportedOperationException(
            "The Recorder Service does not currently support this command");
    }

    @Override
    public CommandResponse disable(String entityName)
    throws Exception {
        throw new UnsupportedOperationException(
            "The Recorder Service does not currently support this command");
    }

    /**
* This creates a request for a recorder administrative command
* and validates that the host id, app id, and instance id have
* been set.
* @return the request intended to be sent. The msg_id field has been
* filled in.
*/
    protected RTIRecorderAdminMessage generateCommandRequest() {
        // Only setRemoteCommmandResponseDataWriterHandle with a non-null handle makes the IDs
        // valid, so any command issued before that fails here.
        if (!targetIdsValid) {
            throw new IllegalStateException(
                "Target host, app, and instance IDs are not valid; "
                + "cannot construct command request without this information.");
        }

        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.host_id = targetHostId;
        command.destination.app_id = targetAppId;
        command.destination.instance_id = targetInstanceId;
        // msg_id takes the next invocation number from the base class.
        command.msg_id = this.getNextInvocationNumber();
        return command;
    }

    protected CommandResponse sendCommandRequest(
        RTIRecorderAdminMessage commandRequest
        ) throws RETCODE_ERROR {
        // Default form: always waits for the recorder's reply.
        return sendCommandRequest(commandRequest, true);
    }


    protected CommandResponse sendCommandRequest(
        RTIRecorderAdminMessage commandRequest, boolean waitForResponse
        ) throws RETCODE_ERROR {


        if (remoteCtxMsgDataWriter == null) {
            throw new IllegalStateException(
                "The remoteCtxMsgDataWriter field is null");
        }


        // The waiter is created before the write, so it already exists when any reply to this
        // request comes back.
        CommandResponseWaiter commandResponseWaiter = null;
        if (waitForResponse) {
            commandResponseWaiter = new CommandResponseWaiter(this);
        }

        // Written with HANDLE_NIL, so no pre-registered instance handle is supplied.
        remoteCtxMsgDataWriter.write(
            commandRequest,
            InstanceHandle_t.HANDLE_NIL);

        if (logger.isTraceEnabled()) {
            logger.trace("command request sent : " + commandRequest);
        }

        // Without waiting, the method returns null right after the write; with waiting, it returns
        // whatever the waiter yields.
        CommandResponse commandResponse =
        (waitForResponse) ? commandResponseWaiter.getValue() : null;


        if (logger.isTraceEnabled()) {
            logger.trace("returning value : " + commandResponse);
        }
        return commandResponse;
    }



    /**
     * entityName is not placed in the message; pause, resume, start and stop all address the whole
     * recorder by its target IDs and set a dummy union branch with value 0.
     */
    public CommandResponse pause(String entityName) throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE, 0);
        return sendCommandRequest(commandRequest);
    }


    public CommandResponse resume(String entityName) throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME, 0);
        return sendCommandRequest(commandRequest);
    }

    public CommandResponse shutdown() throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN, 0);
        return sendCommandRequest(commandRequest);
    }

    public CommandResponse delete(String entityName) throws Exception {
        throw new UnsupportedOperationException("This service cannot be deleted remotely");
    }

    /**
     * Selects the service_mask branch with 0 instead of a config or dummy branch.
     */
    public CommandResponse requestAnnouncement() throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.service_mask(0);
        return sendCommandRequest(commandRequest);
    }

    /**
     * Sends a PING config message with an empty configuration string; the reply can carry the
     * model, which setCommandResponse stores.
     */
    public CommandResponse requestModel() throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
       
        commandRequest.msg.config(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING, new RTIRecorderConfigMessage());
        commandRequest.msg.config.final_config = true;
        commandRequest.msg.config.config_from_file = false;
        commandRequest.msg.config.config_from_string="";
        return sendCommandRequest(commandRequest);
    }

    public CommandResponse start(String entityName) throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START, 0);
        return sendCommandRequest(commandRequest);
    }

    public CommandResponse stop(String entityName) throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP, 0);
        return sendCommandRequest(commandRequest);
    }

    public CommandResponse configure(String newConfiguration) throws Exception {
        throw new UnsupportedOperationException(
            "The Recorder Service does not currently support this command");


    }

    /**
     * add, update and modify differ only in message type: each marks the config final, clears
     * config_from_file and passes the caller's text in config_from_string.
     */
    public CommandResponse add(String configurationToAdd) throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.config(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD, new RTIRecorderConfigMessage());
        commandRequest.msg.config.final_config = true;
        commandRequest.msg.config.config_from_file = false;
        commandRequest.msg.config.config_from_string=configurationToAdd;
        return sendCommandRequest(commandRequest);
    }

    public CommandResponse update(String configurationToUpdate) throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.config(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE, new RTIRecorderConfigMessage());
        commandRequest.msg.config.final_config = true;
        commandRequest.msg.config.config_from_file = false;
        commandRequest.msg.config.config_from_string=configurationToUpdate;
        return sendCommandRequest(commandRequest);
    }

    public CommandResponse modify(String configurationToModify) throws Exception {
        RTIRecorderAdminMessage commandRequest = generateCommandRequest();
        commandRequest.msg.config(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY, new RTIRecorderConfigMessage());
        commandRequest.msg.config.final_config = true;
        commandRequest.msg.config.config_from_file = false;
        commandRequest.msg.config.config_from_string=configurationToModify;
        return sendCommandRequest(commandRequest);
    }
    
    
    public RTIRecorderAdminMessageDataWriter
    getRTIRecorderAdminMessageDataWriter() {
        return remoteCtxMsgDataWriter;
    }

    /**
     * Attaching a writer enables remote administration; passing null disables it.
     */
    public void setRTIRecorderAdminMessageDataWriter(
        RTIRecorderAdminMessageDataWriter remoteCtxMsgDataWriter
        ) {
        this.remoteCtxMsgDataWriter = remoteCtxMsgDataWriter;

        if (remoteCtxMsgDataWriter != null) {
            // IDs are extracted from the writer only when the base class reports them invalid, so
            // existing IDs are not overwritten.
            if (!isHostAppAndInstanceIdValid()) {
                extractHostAppAndInstanceId(remoteCtxMsgDataWriter);
            }
            // getCapabilities is changed in place, so the effect is visible to anything holding
            // that set.
            getCapabilities().addAll(remoteAdministrationCapabilities);

            logger.trace("capabilities are now : " + getCapabilities());
        } else {

            // Removes every remote-administration capability, including any that were present
            // before the writer was attached.
            getCapabilities().removeAll(remoteAdministrationCapabilities);
            logger.trace("capabilities are now : " + getCapabilities());
        }

    }

    public InstanceHandle_t getRemoteCommmandResponseDataWriterHandle() {
        return remoteCommandResponseWriterHandle;
    }

    /**
     * Sets the destination used by generateCommandRequest; this must be called with a non-null
     * handle before any command can be built.
     */
    public void setRemoteCommmandResponseDataWriterHandle(
        InstanceHandle_t writerHandle) {
        this.remoteCommandResponseWriterHandle = writerHandle;
        if (remoteCommandResponseWriterHandle != null) {

            BuiltinTopicKey_t writerKey =
                InstanceHandleUtils
                .instanceHandleToBuiltinTopicKey(remoteCommandResponseWriterHandle);
            // Host and instance come from getHostId and getInstanceId, while the app ID comes from
            // guessProcessId.
            targetHostId = BuiltinTopicKeyUtils.getHostId(writerKey);
            targetAppId = BuiltinTopicKeyUtils.guessProcessId(writerKey);
            targetInstanceId = BuiltinTopicKeyUtils.getInstanceId(writerKey);
            targetIdsValid = true;
        } else {
            // A null handle makes every later command fail in generateCommandRequest until a new
            // handle is set.
            targetIdsValid = false;
        }
    }
}
