/*
 * Represents one remote playback service as seen by this tool. It accepts command responses only
 * from the writer key it was built with, keeps them in a one-entry queue, and tells registered
 * listeners about each one. It learns the target player name from the first announcement response,
 * or from setTargetPlayer. Every control command returns false without sending until that name is
 * non-empty; announcement requests are exempt. Outgoing requests carry this model's host and app
 * ids plus a counter shared by all instances, and go to the ReplayModelManager singleton for
 * sending on this model's domain.
 */
package com.lornevex.tools.replaycontrol.models;

import RTI.PlaybackService.Administration.CommandKind;
import RTI.PlaybackService.Administration.CommandRequest;
import RTI.PlaybackService.Administration.CommandResponse;
import RTI.PlaybackService.Administration.CommandResponseKind;
import RTI.PlaybackService.Administration.EntityDescription;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.utils.BoundedMessageDeque;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Logger;

public class ReplayServiceModel {
    private static final Logger logger = Logger.getLogger(ReplayServiceModel.class);

    public static final String RESPONSE_PROPERTY_NAME = "response";

    /**
     * Shared by all instances and starts at 1, so the first request built anywhere gets invocation
     * 1, the next 2, and so on. Broadcast announcements put 0 in the id and do not advance it.
     */
    private static int invocation = 1;

    private final int domainId;
    private final int hostId;
    private final int appId;

    /**
     * Identifies the only response writer this model accepts; handleCommandResponse compares the
     * sample's publication key against it.
     */
    private final BuiltinTopicKey_t commandResponseWriterKey;

    /**
     * Bounded to a single entry; getResponse reads its first element.
     */
    private final BoundedMessageDeque<CommandResponse> responseQ;

    protected final PropertyChangeSupport propertyChangeSupport;

    /**
     * Empty means no player is known yet, and checkTargetPlayerSet then blocks every control
     * command.
     */
    private String targetPlayer;

    /**
     * Post-increment returns the current value and then advances it: with invocation at 1 this
     * returns 1 and leaves 2.
     */
    private static int getNextInvocationNumber() {
        return invocation++;
    }

    public ReplayServiceModel(int domainId, int hostId, int appId, BuiltinTopicKey_t commandResponseWriterKey) {
        this.domainId = domainId;
        this.hostId = hostId;
        this.appId = appId;

        this.commandResponseWriterKey = commandResponseWriterKey;

        responseQ = new BoundedMessageDeque<CommandResponse>(1);

        targetPlayer = "";

        // When the global flag is set, the true argument makes SwingPropertyChangeSupport deliver
        // events on the event dispatch thread. Listeners can then touch Swing components even
        // though responses may arrive on another thread.
        propertyChangeSupport = SystemEntities.useSwingPropertyChangeSupport ?
                new SwingPropertyChangeSupport(this, true) : new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public int getDomainId() {
        return domainId;
    }

    public int getHostId() {
        return hostId;
    }

    public int getAppId() {
        return appId;
    }

    public BuiltinTopicKey_t getCommandResponseWriterKey() {
        return commandResponseWriterKey;
    }

    /**
     * Converts the sample's publication handle to a builtin topic key. It returns false, queuing
     * and notifying nothing, when that key is not this model's response writer.
     */
    public boolean handleCommandResponse(CommandResponse response, SampleInfo sampleInfo) {
        boolean handled = true;
        logger.debug("response : " + response);

        BuiltinTopicKey_t key = BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(sampleInfo.publication_handle);
        if (key.equals(commandResponseWriterKey)) {
            // Adopts a player name only while none is set and only from an announcement. Later
            // announcements do not overwrite it. For example, a first announcement whose message
            // is "playerA" makes "playerA" the target_player of every later generated request.
            if ((targetPlayer.length() == 0) && response.kind.equals(CommandResponseKind.RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT)) {
                targetPlayer = response.message;
                logger.debug("setting target player to : " + targetPlayer);
            }
            // Offered before the event fires, so a listener calling getResponse already sees this
            // response.
            MessageAndSampleInfo<CommandResponse> m = responseQ.offer(response, sampleInfo);

            if (propertyChangeSupport.hasListeners(RESPONSE_PROPERTY_NAME)) {
                // A null old value keeps the event from being dropped as unchanged, as long as the
                // wrapped value itself is not null.
                propertyChangeSupport.firePropertyChange(RESPONSE_PROPERTY_NAME, null, m);
            }
        }
        else {
            handled = false;
        }
        return handled;
    }

    public MessageAndSampleInfo<CommandResponse> getResponse() {
        return responseQ.getFirst();
    }

    /**
     * The rate travels as text in the description's xml_url content with an empty name: a rate of
     * 2.0 is sent as "2.0".
     */
    public boolean sendRateCommand(double rate) {
        if (!checkTargetPlayerSet()) {
            return false;
        }

        CommandRequest request = generateRequest();
        EntityDescription entityDescription = new EntityDescription();
        entityDescription.name = "";
        entityDescription.xml_url.content = String.valueOf(rate);
        entityDescription.xml_url.is_final = true;
        request.command.entity_desc(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE, entityDescription);
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    /**
     * The timestamp string is passed through unparsed and unchecked; the receiving service
     * interprets it.
     */
    public boolean sendRepositionCommand(String timestampString) {
        if (!checkTargetPlayerSet()) {
            return false;
        }

        CommandRequest request = generateRequest();
        EntityDescription entityDescription = new EntityDescription();
        entityDescription.name = "";
        entityDescription.xml_url.content = timestampString;
        entityDescription.xml_url.is_final = true;
        request.command.entity_desc(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION, entityDescription);
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    public boolean sendStartCommand() {
        if (!checkTargetPlayerSet()) {
            return false;
        }
        CommandRequest request = generateRequest();
        // The entity_name arm is set with an empty name, as in the stop, pause, resume, step and
        // query commands.
        request.command.entity_name(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START, "");
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    public boolean sendShutdownCommand() {
        if (!checkTargetPlayerSet()) {
            return false;
        }
        CommandRequest request = generateRequest();
        // Exit carries no payload, so the dummy arm is set with 0.
        request.command.dummy(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT, 0);
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    public boolean sendStopCommand() {
        if (!checkTargetPlayerSet()) {
            return false;
        }
        CommandRequest request = generateRequest();
        request.command.entity_name(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP, "");
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    public boolean sendPauseCommand() {
        if (!checkTargetPlayerSet()) {
            return false;
        }
        CommandRequest request = generateRequest();
        request.command.entity_name(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE, "");
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    public boolean sendResumeCommand() {
        if (!checkTargetPlayerSet()) {
            return false;
        }
        CommandRequest request = generateRequest();
        request.command.entity_name(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME, "");
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    public boolean sendStepCommand() {
        if (!checkTargetPlayerSet()) {
            return false;
        }
        CommandRequest request = generateRequest();
        request.command.entity_name(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP, "");
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    public boolean sendQueryCommand() {
        if (!checkTargetPlayerSet()) {
            return false;
        }
        CommandRequest request = generateRequest();
        request.command.entity_name(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS, "");
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    /**
     * A broadcast builds its request by hand with a zero id and an empty target, so any player can
     * answer even before one is known. A directed request uses the current target and uses up an
     * invocation number. Neither form checks that a target is set.
     */
    public boolean sendAnnouncementRequest(boolean broadcast) {
        CommandRequest request = null;
        if (broadcast) {
            // broadcast requests carry a zeroed id and no target player
            request = new CommandRequest();
            request.id.host = 0;
            request.id.app = 0;
            request.id.invocation = 0;
            request.target_player = "";
        }
        else {
            request = generateRequest();
        }
        request.command.dummy(CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE, 0);
        return ReplayModelManager.getInstance().sendReplayCommand(request, domainId);
    }

    /**
     * Returns true only for a name of one or more characters.
     */
    private boolean checkTargetPlayerSet() {
        if (targetPlayer.length() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Each call uses up one invocation number, whether or not the send that follows succeeds.
     */
    private CommandRequest generateRequest() {
        CommandRequest request = new CommandRequest();
        request.target_player = targetPlayer;
        request.id.host = hostId;
        request.id.app = appId;
        request.id.invocation = getNextInvocationNumber();
        return request;
    }

    public String getTargetPlayer() {
        return targetPlayer;
    }

    /**
     * Nothing is checked here, so setting an empty string blocks control commands again until an
     * announcement response arrives.
     */
    public void setTargetPlayer(String targetPlayer) {
        this.targetPlayer = targetPlayer;
    }
}
