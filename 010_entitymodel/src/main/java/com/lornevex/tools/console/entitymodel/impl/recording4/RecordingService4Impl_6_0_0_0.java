/*
 * Models one remote recording or replay service in the console's entity tree: it keeps the latest
 * config, periodic and event monitoring samples, and it turns administration calls into
 * request-reply commands. Monitoring samples arrive through the setters, which notify property
 * listeners and then update the name, the state or the resource statistics. Commands are allowed
 * only after a requester has been set, because that step adds the administration capabilities.
 * Each command builds a CommandRequest whose path sits under the recording or replay root, sends
 * it, waits up to ten seconds for a reply and maps the retcode to OK or ERROR. State changes carry
 * a CDR-serialized EntityState, and the data representation for it is read once from the request
 * writer's QoS and then cached.
 */
package com.lornevex.tools.console.entitymodel.impl.recording4;

import RTI.RecordingService.Monitoring.ServiceConfig;
import RTI.RecordingService.Monitoring.ServiceEvent;
import RTI.RecordingService.Monitoring.ServicePeriodic;
import RTI.Service.Admin.CommandActionKind;
import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandReplyRetcode;
import RTI.Service.Admin.CommandRequest;
import RTI.Service.EntityState;
import RTI.Service.EntityStateKind;
import RTI.Service.EntityStateTypeSupport;
import RTI.Service.Monitoring.HostConfig;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.requestreply.Requester;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.RETCODE_TIMEOUT;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminUtils;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Session;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default implementation
 */
public class RecordingService4Impl_6_0_0_0
    extends RtiServiceImpl
    implements RecordingService4 {

    /**
     * Exception text used when a command is attempted while any of the administration capabilities
     * is missing.
     */
    public static final String NO_REMOTE_ADMIN_MESSAGE =
        "This service cannot currently be remotely administered.\n\n" +
        "Check that the service configuration has administration enabled\n" +
        "and that Admin Console is connected to that domain.";

    /**
     * Added or removed as a group by setAdministrationRequester; both command senders require
     * every member to be present before sending.
     */
    private static final Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<ProcessCapability>();
    /**
     * Toggled as a group by setMonitoringCapability.
     */
    private static final Set<ProcessCapability> remoteMonitoringCapabilities = new HashSet<ProcessCapability>();
    /**
     * Ten seconds and zero nanoseconds: the longest each command blocks waiting for its reply.
     */
    private static final Duration_t MAX_WAIT_DURATION = new Duration_t(10,0);
    /**
     * Static counter shared by all instances of the class, so instance_id values increase across
     * every service object; getAndIncrement wraps around after Integer.MAX_VALUE.
     */
    private static final AtomicInteger instanceId = new AtomicInteger();

    static {
        // These three operations depend on an administration requester being present.
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_PAUSE_RESUME);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_SHUTDOWN);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_START_STOP);

        remoteMonitoringCapabilities.add(ProcessCapability.PROVIDES_RESOURCE_STATISTICS);
    }

    /**
     * Starts uninitialized and is filled in place, once, by setObjectGuid.
     */
    private final ResourceGuid objectGuid;
    private Sample<ServiceConfig> config;
    private Sample<ServicePeriodic> periodic;
    private Sample<ServiceEvent> event;
    private Requester<CommandRequest, CommandReply> requester;
    /**
     * Integer.MIN_VALUE means "not read yet"; the first state change replaces it with the writer's
     * representation value and keeps that value for later calls.
     */
    private final AtomicInteger dataRepresentation = new AtomicInteger(Integer.MIN_VALUE);
    /**
     * Guards the requester field together with its capability changes, and serializes commands so
     * at most one request per service waits for a reply at a time.
     */
    private final Object requesterLock = new Object();

    public RecordingService4Impl_6_0_0_0(
        EntityId id,
        String name,
        BigInteger processId,
        EntityModel parent,
        ProductVersion_t version,
        boolean isRecorder) {

        // The flag picks the entity kind, and the kind later chooses between the
        // /recording_services/ and /replay_services/ roots in every command path.
        super(id, isRecorder ?
                EntityKind.RECORDING_SERVICE : EntityKind.REPLAY_SERVICE,name,processId,parent,version);

        this.objectGuid = new ResourceGuid();

        // A newly created service is treated as started.
        setState(ServiceState.STARTED);
    }

    @Override
    public void setObjectGuid(ResourceGuid objectGuid) {
        // Only the first initialized guid is copied; later calls are ignored, so the identity
        // returned by getGuid stays fixed once set.
        if (!GuidUtils.isInitialized(this.objectGuid)) {
            this.objectGuid.copy_from(objectGuid);
        }
    }

    @Override
    public String getResourceID() {
        // Stays null until a config sample has been set, and the command methods rely on that null
        // when they map names.
        String resourceId = null;
        Sample<ServiceConfig> config = getConfig();
        if (config != null) {
            resourceId = config.getData().resource_id;
        }
        return resourceId;
    }

    @Override
    public ResourceGuid getGuid() {
        // Reports null instead of exposing an uninitialized guid.
        return GuidUtils.isInitialized(objectGuid) ? objectGuid : null;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return objectGuid.hashCode();
    }

    @Override
    public Set<ProcessCapability> getAllPossibleCapabilities() {
        // Builds a new set on each call, the union of both static groups, so callers can change it
        // without touching the shared sets.
        Set<ProcessCapability> possibleCapabilities = new HashSet<ProcessCapability>();
        possibleCapabilities.addAll(remoteAdministrationCapabilities);
        possibleCapabilities.addAll(remoteMonitoringCapabilities);
        return possibleCapabilities;
    }

    @Override
    public Requester<CommandRequest, CommandReply> getAdministrationRequester() {
        return requester;
    }

    @Override
    public void setAdministrationRequester(Requester<CommandRequest, CommandReply> requester,
        InstanceHandle_t publicationHandle) {

        // Taking the lock here makes a requester change wait for any command in progress, so that
        // command finishes with the requester it started with.
        synchronized (requesterLock) {
            this.requester = requester;
            // A null requester removes the administration capabilities, and every later command
            // then throws NO_REMOTE_ADMIN_MESSAGE until a requester is set again.
            if (requester != null) {
                getCapabilities().addAll(remoteAdministrationCapabilities);
            } else {
                getCapabilities().removeAll(remoteAdministrationCapabilities);
            }
        }
    }

    @Override
    public void setMonitoringCapability(boolean monitoringFound) {
        if (monitoringFound) {
            getCapabilities().addAll(remoteMonitoringCapabilities);
        } else {
            getCapabilities().removeAll(remoteMonitoringCapabilities);
        }
    }

    @Override
    public CommandResponse enable(String entityName) throws Exception {
        // Sends an UPDATE to the entity's /state path asking for STARTED.
        return sendStateChangeRequest(entityName, CommandActionKind.UPDATE_ACTION, EntityStateKind.STARTED);
    }


    @Override
    public CommandResponse disable(String entityName) throws Exception {
        return sendStateChangeRequest(entityName, CommandActionKind.UPDATE_ACTION, EntityStateKind.STOPPED);
    }

    @Override
    public CommandResponse pause(String entityName) throws Exception {
        return sendStateChangeRequest(entityName, CommandActionKind.UPDATE_ACTION, EntityStateKind.PAUSED);
    }

    @Override
    public CommandResponse resume(String entityName) throws Exception {
        return sendStateChangeRequest(entityName, CommandActionKind.UPDATE_ACTION, EntityStateKind.RUNNING);
    }

    @Override
    public CommandResponse start(String entityName) throws Exception {
        // Maps to resume, so the requested state is RUNNING rather than the STARTED that enable
        // asks for.
        return resume(entityName);
    }

    @Override
    public CommandResponse stop(String entityName) throws Exception {
        // Sends the same request as disable.
        return sendStateChangeRequest(entityName, CommandActionKind.UPDATE_ACTION, EntityStateKind.STOPPED);
    }

    @Override
    public CommandResponse shutdown() throws Exception {
        // The service's own resource ID is mapped to the root path, for example
        // "/recording_services/". Before any config arrives the ID is null, which maps to the root
        // as well.
        return sendRequest(getResourceID(), CommandActionKind.DELETE_ACTION, "", false);
    }

    @Override
    public CommandResponse delete(String entityName) throws Exception {
        // Sends a DELETE with an empty body and no /state suffix, addressed to the named entity.
        return sendRequest(entityName, CommandActionKind.DELETE_ACTION, "", false);
    }

    /**
     * Sends a service administration request to the service based on the passed in arguments.
     * Blocks waiting for a reply.
     * <p/>
     * The method will send the request through the DDS Request-Reply mechanism and block waiting
     * for a reply. If a timeout occurs then a {@link RETCODE_TIMEOUT} exception is thrown.
     *
     * @param entityName
     *            Such as a session name or database name - see service documentation
     * @throws RETCODE_TIMEOUT for timeouts
     * @throws Exception
     *             for general problem
     */
    private CommandResponse sendRequest(
        String entityName,
        final CommandActionKind action,
        final String stringBody,
        final boolean addState)
        throws Exception {

        // This check runs before the lock is taken, and a missing capability fails fast with the
        // fixed message.
        if (!getCapabilities().containsAll(remoteAdministrationCapabilities)) {
            throw new Exception(NO_REMOTE_ADMIN_MESSAGE);
        }

        String adjustedEntityName = "";
        // The service's own resource ID is turned into an empty name so the request targets the
        // service root path; a null name also yields the root. getResourceID() returns null until
        // a config sample arrives, so the comparison starts from the passed in name.
        if (entityName != null && entityName.equals(getResourceID())) {
            adjustedEntityName = "";
        } else if (entityName != null){
            adjustedEntityName = entityName;
        }

        synchronized (requesterLock) {
            // A new instance_id is taken from the shared counter even if the send later times out.
            final CommandRequest request = createCommandRequest();
            request.action = action;

            String service = "/recording_services/";
            if (getKind() ==EntityKind.REPLAY_SERVICE) {
                service = "/replay_services/";
            }
            // For example, a recorder with entityName "s1" and addState true gets
            // "/recording_services/s1/state".
            request.resource_identifier = service + adjustedEntityName + (addState ? "/state" : "");

            request.string_body = stringBody;

            // The reply sample is allocated before sending so that receiveReply can fill it.
            final Sample<CommandReply> replySample = requester.createReplySample();
            requester.sendRequest(request);
            // Blocks for up to MAX_WAIT_DURATION; false means no reply arrived within that time.
            boolean received = requester.receiveReply(replySample, MAX_WAIT_DURATION);
            if (!received) {
                throw new RETCODE_TIMEOUT("Failed to send command to "
                    + "Recorder/Replay Service due to the command timing out.");
            }
            // Only ERROR_RETCODE counts as a failure; any other retcode returns OK with an empty
            // message. In both cases the reply data and info are wrapped for the caller.
            if (isErrorOrUnsupportedCode(replySample.getData().retcode)) {
                return new CommandResponse(CommandResponse.Kind.ERROR, replySample.getData().string_body,
                    new ExternalizableSample<CommandReply>(replySample.getData(), replySample.getInfo()));
            }
            return new CommandResponse(CommandResponse.Kind.OK,"",
                new ExternalizableSample<CommandReply>(replySample.getData(), replySample.getInfo()));
        }
    }

    private CommandResponse sendStateChangeRequest(
        String entityName,
        final CommandActionKind action,
        final EntityStateKind desiredState)
        throws Exception {


        // This check is the same as in sendRequest and also runs outside the lock.
        if (!getCapabilities().containsAll(remoteAdministrationCapabilities)) {
            throw new Exception(NO_REMOTE_ADMIN_MESSAGE);
        }

        String adjustedEntityName = "";
        // Same mapping as in sendRequest: the service's own ID or null selects the root, also
        // when no config has arrived yet.
        if (entityName != null && entityName.equals(getResourceID())) {
            adjustedEntityName = "";
        } else if (entityName != null){
            adjustedEntityName = entityName;
        }

        synchronized (requesterLock) {
            // Only the first state change on this instance reads the writer QoS. Because it runs
            // under requesterLock, a single thread performs the read.
            if (dataRepresentation.get() == Integer.MIN_VALUE) {
                DataWriterQos writerQos = new DataWriterQos();
                requester.getRequestDataWriter().get_qos(writerQos);
                // Takes the first entry of the writer's representation sequence as a short.
                dataRepresentation.set(writerQos.representation.value.getShort(0));
            }

            final CommandRequest request = createCommandRequest();
            request.action = action;

            String service = "/recording_services/";
            if (getKind() ==EntityKind.REPLAY_SERVICE) {
                service = "/replay_services/";
            }
            // The path always ends in /state, for example "/replay_services/s1/state" for a replay
            // service and entity "s1".
            request.resource_identifier = service + adjustedEntityName + "/state";

            EntityState entityState = new EntityState();
            entityState.state = desiredState;
            // Calling with a null buffer and Long.MAX_VALUE only asks for the serialized size in
            // the cached representation.
            long length = EntityStateTypeSupport.get_instance().serialize_to_cdr_buffer(null,
                Long.MAX_VALUE,
                entityState,
                (short)dataRepresentation.get());
            // A zero size means no body could be built, so the request is never sent.
            if (length == 0) {
                throw new IllegalArgumentException("EntityState serialized length is reported as zero "
                    + "so requests cannot be serialized to be sent to the service.");
            }
            byte[] buffer = new byte[(int)length];
            // The second call writes into a buffer of exactly the reported size, and the returned
            // length limits the copy below.
            long serializedLength = EntityStateTypeSupport.get_instance().serialize_to_cdr_buffer(buffer,
                length,
                entityState,
                (short)dataRepresentation.get());

            // Each byte is boxed and appended, so the EntityState travels as an opaque octet body
            // rather than in string_body.
            for (long i = 0; i < serializedLength; i++) {
                request.octet_body.userData.add(buffer[(int)i]);
            }

            final Sample<CommandReply> replySample = requester.createReplySample();
            requester.sendRequest(request);
            // Same timeout handling as sendRequest; a missing reply throws RETCODE_TIMEOUT.
            boolean received = requester.receiveReply(replySample, MAX_WAIT_DURATION);
            if (!received) {
                throw new RETCODE_TIMEOUT("Failed to send command to "
                    + "Recorder/Replay Service due to the command timing out.");
            }
            if (isErrorOrUnsupportedCode(replySample.getData().retcode)) {
                return new CommandResponse(CommandResponse.Kind.ERROR, replySample.getData().string_body,
                    new ExternalizableSample<CommandReply>(replySample.getData(), replySample.getInfo()));
            }
            return new CommandResponse(CommandResponse.Kind.OK,"",
                new ExternalizableSample<CommandReply>(replySample.getData(), replySample.getInfo()));
        }
    }
    /**
     * Checks whether the passed in code is an error or some sort of unsupported error.
     */
    private boolean isErrorOrUnsupportedCode(CommandReplyRetcode retcode) {
        // Compares the enum ordinal with the generated _ERROR_RETCODE integer constant.
        switch(retcode.ordinal()) {
        case CommandReplyRetcode._ERROR_RETCODE:
            return true;
        default:
            return false;
        }
    }

    /**
     * Creates a new command request.
     */
    private CommandRequest createCommandRequest() {
        final CommandRequest request = new CommandRequest();
        request.application_name = getName();
        // The static counter is shared by every instance, so two services never take the same
        // value before it wraps.
        request.instance_id = instanceId.getAndIncrement();
        return request;
    }

    @Override
    public ResourceGuid getOwnerGuid() {
        // This service reports no owner guid.
        return null;
    }

    @Override
    public Sample<ServiceConfig> getConfig() {
        return config;
    }

    @Override
    public void setConfig(Sample<ServiceConfig> config) {
        // The previous value is kept so listeners receive both the old and the new sample.
        Sample<ServiceConfig> oldConfig = this.config;
        this.config = config;

        // Listeners are notified only if some are registered for "config".
        if (this.changeSupport.hasListeners("config")) {
            this.changeSupport.firePropertyChange("config", oldConfig, config);
        }
        // The entity name follows the sample's application_name. The argument must be non-null
        // because getData is called on it.
        this.setName(config.getData().application_name);
    }

    @Override
    public Sample<ServiceEvent> getEvent() {
        return event;
    }

    @Override
    public EntityStateKind getServiceAdminState() {
        // Reports INVALID until an event sample has arrived.
        EntityStateKind state = EntityStateKind.INVALID;
        Sample<ServiceEvent> event = getEvent();
        if (event != null) {
            state = event.getData().state;
        }
        return state;
    }

    @Override
    public void setEvent(Sample<ServiceEvent> event) {
        Sample<ServiceEvent> oldEvent = this.event;
        this.event = event;

        // Listeners see the new event before the derived state change below.
        if (this.changeSupport.hasListeners("event")) {
            this.changeSupport.firePropertyChange("event", oldEvent, event);
        }

        // The event's admin state is translated into the model's ServiceState, and this replaces
        // the STARTED set by the constructor.
        setState(ServiceAdminUtils.translateServiceState(event.getData().state));
    }

    @Override
    public Sample<ServicePeriodic> getPeriodic() {
        return periodic;
    }

    @Override
    public void setPeriodic(Sample<ServicePeriodic> periodic) {
        Sample<ServicePeriodic> oldPeriodic = this.periodic;
        this.periodic = periodic;

        if (this.changeSupport.hasListeners("periodic")) {
            this.changeSupport.firePropertyChange("periodic", oldPeriodic, periodic);
        }

        // Only valid-data samples push statistics. The host config is passed as null while no
        // config sample has arrived.
        if (periodic.getInfo().valid_data) {
            ServiceConfig config = null;
            Sample<ServiceConfig> configSample = getConfig();
            if (configSample != null) {
                config = configSample.getData();
            }
            HostConfig hostConfig = null;
            if (config != null) {
                hostConfig = config.host;
            }
            ServiceAdminUtils.pushResourceStatistics(this,
                ((ServicePeriodic) periodic.getData()).host,
                ((ServicePeriodic) periodic.getData()).process, hostConfig);
        }
    }

    @Override
    public List<Recording4Session> getSessions() {
        // Filters the direct children down to sessions and returns a new list on each call.
        List<Recording4Session> sessions = new ArrayList<Recording4Session>();
        for (EntityModel child : getChildren()) {
            if (child instanceof Recording4Session) {
                sessions.add((Recording4Session)child);
            }
        }
        return sessions;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Gathers the guid, the kind, the three monitoring samples and the requester into one
        // debugging string.
        StringBuilder builder = new StringBuilder();
        builder.append("RecordingService4Impl_5_3_2_0 [objectGuid=");
        builder.append(objectGuid);
        builder.append(", entityKind=");
        builder.append(getKind());
        builder.append(", config=");
        builder.append(config);
        builder.append(", periodic=");
        builder.append(periodic);
        builder.append(", event=");
        builder.append(event);
        builder.append(", requester=");
        builder.append(requester);
        builder.append("]");
        return builder.toString();
    }
}
