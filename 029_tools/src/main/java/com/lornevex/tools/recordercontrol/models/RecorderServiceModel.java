/*
 * Keeps the controller-side state for one recorder service: it turns incoming admin status samples
 * into the latest info and response values, and it builds outgoing admin commands. Status samples
 * enter through handleStatusMessage and are collected in a buffer. INFO and RESPONSE entries are
 * offered to single-slot queues and published as property-change events, and getInfo and
 * getResponse read the same queues. Each send method fills a new admin message with this model's
 * address and the next message id, then hands it to the RecorderControlModelManager singleton with
 * the status writer's domain id. The message id counter and the status buffer are the shared
 * mutable state.
 */
package com.lornevex.tools.recordercontrol.models;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.ddsinterface.entitymodels.DataWriterModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessage;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageType;
import com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage;
import com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage;
import com.lornevex.tools.recorder.datamodel.RTIRecorderResponse;
import com.lornevex.tools.recorder.datamodel.RTIRemoteAdminAddress;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Logger;

public class RecorderServiceModel {
    private static final Logger logger = Logger.getLogger(RecorderServiceModel.class);
    
    public static final String INFO_PROPERTY_NAME = "info";
    public static final String RESPONSE_PROPERTY_NAME = "response";
    
    
    private final DataWriterModel statusWriterModel;
    private final RTIRemoteAdminAddress address;
    /**
     * Post-incremented by every send method, so ids run 0, 1, 2 and so on for this instance;
     * sendShutdownCommand uses two ids per call.
     */
    private int messageId;
    // synchronously accessed
    private final List<RTIRecorderAdminMessage> statusBuffer;
    /**
     * Both queues are built with capacity 1 and hold what getInfo and getResponse return.
     */
    private final BoundedMessageDeque<RTIRecorderInfoMessage> infoQ;
    private final BoundedMessageDeque<RTIRecorderResponse> responseQ;
    
    
    /**
     * Listeners are registered per property name, so only INFO_PROPERTY_NAME and
     * RESPONSE_PROPERTY_NAME subscribers are ever notified.
     */
    protected final PropertyChangeSupport propertyChangeSupport;

    public RecorderServiceModel(DataWriterModel statusWriterModel) {
        super();
        this.statusWriterModel = statusWriterModel;
        this.address = new RTIRemoteAdminAddress();
        this.messageId = 0;
        this.statusBuffer = new ArrayList<RTIRecorderAdminMessage>();
        // The choice is fixed at construction from a static flag. The Swing variant built with
        // true delivers events on the event dispatch thread, so listeners may update Swing
        // components directly.
        this.propertyChangeSupport = SystemEntities.useSwingPropertyChangeSupport
                ? new SwingPropertyChangeSupport(this, true)
                : new PropertyChangeSupport(this);
        this.infoQ = new BoundedMessageDeque<RTIRecorderInfoMessage>(1);
        this.responseQ = new BoundedMessageDeque<RTIRecorderResponse>(1);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public DataWriterModel getStatusWriterModel() {
        return statusWriterModel;
    }

    /**
     * Buffers a valid status sample and processes the buffer; an invalid
     * sample clears the buffer instead.
     */
    public synchronized void handleStatusMessage(RTIRecorderAdminMessage message, SampleInfo sampleInfo) {
        // Synchronized together with processStatus, so buffer appends, scans and clears from
        // different reader threads do not interleave.
        if(sampleInfo.valid_data == true){
            statusBuffer.add(message);
            processStatus(sampleInfo);
        } else {
            statusBuffer.clear();
        }
    }

    /**
     * Every call scans the whole buffer, not just the newest entry. The buffer is cleared only if
     * at least one entry had a listed discriminator. An entry whose discriminator matches no case
     * is kept, and it is scanned again on the next valid sample.
     */
    private void processStatus(SampleInfo sampleInfo) {
        boolean clearStatuses = false;
        for(RTIRecorderAdminMessage status : statusBuffer){
            // Only INFO and RESPONSE are handled; every other listed value is only logged.
            switch(status.msg.discriminator().value()){
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_INFO:
                setInfo(status.msg.info(), sampleInfo);
                clearStatuses = true;
                break;
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_RESPONSE:
                setResponse(status.msg.result(), sampleInfo);
                clearStatuses = true;
                break;
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_ANNOUNCE:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_START:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_STOP:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_CONFIGURE:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_SHUTDOWN:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_ADD:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_UPDATE:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_MODIFY:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_DELETE:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_PAUSE:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_RESUME:
            case RTIRecorderAdminMessageType._RTI_RECORDER_ADMIN_PING:
                logger.error("unhandled case for status : " + status.msg.discriminator());
                clearStatuses = true;
                break;
            }
        }
        
        // Clearing after the loop rather than inside it avoids modifying the list while iterating
        // it.
        if(clearStatuses){
            statusBuffer.clear();
        }
    }

    private void setInfo(RTIRecorderInfoMessage infoMessage,
            SampleInfo sampleInfo) {
        // The value returned by offer, which pairs the message with its sample info, is what
        // listeners receive.
        MessageAndSampleInfo<RTIRecorderInfoMessage> m = infoQ.offer(infoMessage, sampleInfo);
        logger.debug("setting info to : " + infoMessage);
        if(propertyChangeSupport.hasListeners(INFO_PROPERTY_NAME)){
            // The old value is passed as null, so PropertyChangeSupport never suppresses the event
            // as unchanged, even when the same message repeats.
            propertyChangeSupport.firePropertyChange(INFO_PROPERTY_NAME, null, m);
        }
    }

    
    /**
     * Returns the first element of the info queue, which is the value setInfo most recently
     * offered.
     */
    public MessageAndSampleInfo<RTIRecorderInfoMessage> getInfo() {
        return infoQ.getFirst();
    }
    private void setResponse(RTIRecorderResponse responseMessage,
            SampleInfo sampleInfo) {
        // This follows the same path as setInfo, but for the response queue and
        // RESPONSE_PROPERTY_NAME.
        MessageAndSampleInfo<RTIRecorderResponse> m = responseQ.offer(responseMessage, sampleInfo);
        logger.debug("setting response to : " + responseMessage);
        if(propertyChangeSupport.hasListeners(RESPONSE_PROPERTY_NAME)){
            propertyChangeSupport.firePropertyChange(RESPONSE_PROPERTY_NAME, null, m);
        }
    }

    
    
    public MessageAndSampleInfo<RTIRecorderResponse> getResponse() {
        return responseQ.getFirst();
    }

    
    
    
    public boolean sendPauseMessage(){
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        // The first command sent by a fresh model gets id 0, because the counter is read before it
        // is incremented.
        command.msg_id = messageId++;
        command.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE, 0);
        // The boolean returned is whatever the manager reports for sending the command on the
        // status writer's domain.
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }
    public boolean sendResumeCommand() {
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        command.msg_id = messageId++;
        command.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME, 0);
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }
    public boolean sendStopCommand() {
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        command.msg_id = messageId++;
        command.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP, 0);
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }
    public boolean sendStartCommand() {
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        command.msg_id = messageId++;
        command.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START, 0);
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }
    
    public boolean sendShutdownCommand(){
        // The stop command is sent first and its result is ignored, so the return value reflects
        // only the shutdown send.
        sendStopCommand();
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        command.msg_id = messageId++;
        command.msg.dummy(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN, 0);
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }

    public boolean sendModelCommand(){
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        command.msg_id = messageId++;
        // This selects the config branch of the message union under the PING discriminator, with a
        // freshly built config message.
        command.msg.config(RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING, new RTIRecorderConfigMessage());
        command.msg.config.final_config = true;
        command.msg.config.config_from_file = false;
        // Loading from a file is off and the config string is empty.
        command.msg.config.config_from_string = "";
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }
    public boolean sendConfigCommand(String configName) {
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        command.msg_id = messageId++;
        RTIRecorderConfigMessage configMsg = new RTIRecorderConfigMessage();
        // Unlike sendModelCommand, this marks the config as coming from a file and passes the
        // given name; the union setter is called without an explicit discriminator.
        configMsg.config_name = configName;
        configMsg.config_from_file = true;
        command.msg.config(configMsg);
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }
    public boolean sendInfoCommand() {
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        command.msg_id = messageId++;
        RTIRecorderInfoMessage infoMessage = new RTIRecorderInfoMessage();
        // An empty info message is sent; its fields are left at their constructed defaults.
        command.msg.info(infoMessage);
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }
    public boolean sendAnnounceCommand() {
        RTIRecorderAdminMessage command = new RTIRecorderAdminMessage();
        command.destination.copy_from(this.address);
        command.msg_id = messageId++;
        // Selects the service_mask branch of the message union with a mask of 0.
        command.msg.service_mask(0);
        return RecorderControlModelManager.getInstance().sendRecorderCommand(command, statusWriterModel.getDomainId());
    }
    
}
