/*
 * Models one remote routing service for the admin console: it keeps the latest config, event and
 * periodic monitoring samples, derives the service's name, state and resource statistics from
 * them, and turns enable, pause, resume, disable and delete commands into request/reply exchanges.
 * Monitoring samples arrive through setConfig, setEvent and setPeriodic, each of which stores the
 * sample, notifies property listeners and updates derived state. Administration commands work only
 * after setAdministrationRequester has been given a non-null requester, which grants the
 * administration capabilities that sendRequest checks. Each command serializes an EntityState into
 * the request body, sends it and waits for one reply, which becomes a CommandResponse.
 */
package com.lornevex.tools.console.entitymodel.impl.routing3;

import RTI.RoutingService.Monitoring.ServiceConfig;
import RTI.RoutingService.Monitoring.ServiceEvent;
import RTI.RoutingService.Monitoring.ServicePeriodic;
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
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminUtils;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implementation of the Routing Service model object.
 *
 */
public class RoutingService3Impl_6_0_0_0 extends RtiServiceImpl implements RoutingService3 {
    /**
     * Used on both paths in sendRequest where no administration requester is available; it is
     * thrown as a plain Exception, so callers see it as the exception message.
     */
    public static final String NO_REMOTE_ADMIN_MESSAGE = "This service cannot currently be remotely administered.\n\n" +
    "Check that the service configuration has administration enabled\n" +
    "and that Admin Console is connected to that domain.";

    
    /**
     * Granted together when an administration requester is installed and revoked together when it
     * is cleared; sendRequest requires every one of them, so changing this set changes which
     * services accept commands.
     */
    private static final Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<ProcessCapability>();
    /**
     * Granted or revoked as a group by setMonitoringCapability.
     */
    private static final Set<ProcessCapability> remoteMonitoringCapabilities = new HashSet<ProcessCapability>();
    /**
     * 20 seconds and 0 nanoseconds; sendRequest waits at most this long for a reply while still
     * holding requesterLock.
     */
    private static final Duration_t MAX_WAIT_DURATION = new Duration_t(20,0);
    
    /**
     * Created empty and filled at most once by setObjectGuid; getGuid hides it until it is
     * initialized.
     */
    private final ResourceGuid objectGuid;
    private Sample<ServiceConfig> config;
    private Sample<ServiceEvent> event;
    private Sample<ServicePeriodic> periodic;
    private RoutingServiceEntityState rsEntityState;
    private Requester<CommandRequest,CommandReply> requester;
    /**
     * Integer.MIN_VALUE marks that the value has not been read yet; the first command replaces it
     * with the request writer's data representation, and every later serialization reuses it.
     */
    private final AtomicInteger dataRepresentation = new AtomicInteger(Integer.MIN_VALUE);
    /**
     * Guards the requester and the whole request/reply exchange; it is separate from the instance
     * monitor used by the synchronized sample accessors, so a slow command does not hold up
     * monitoring updates.
     */
    private final Object requesterLock = new Object();
    
    static {
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_CONFIGURE);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_ENABLE_DISABLE);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_PAUSE_RESUME);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_SAVE_CONFIGURATION);
        remoteAdministrationCapabilities.add(ProcessCapability.PROVIDES_CONFIGURATION);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_INSERT);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_UPDATE);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_CREATE);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_ADD_PEER);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_LOAD_UNLOAD);
        remoteAdministrationCapabilities.add(ProcessCapability.CAN_SHUTDOWN);

        remoteMonitoringCapabilities.add(ProcessCapability.PROVIDES_RESOURCE_STATISTICS);
    }
    
    /**
     * Create a Routing Service instance
     */
    public RoutingService3Impl_6_0_0_0(EntityId handle, String resourceID, BigInteger hostHandle,
    		EntityModel parent, ProductVersion_t productVersion) {
        super(handle, EntityKind.ROUTING_SERVICE, resourceID, hostHandle, parent, productVersion);
        objectGuid = new ResourceGuid();
        // Until the first ServiceEvent arrives, the general state is UNKNOWN while the
        // routing-specific state starts as RUNNING; setEvent overwrites both.
        setState(ServiceState.UNKNOWN);
        setRoutingServiceEntityState(RoutingServiceEntityState.RUNNING);
    }
    
    @Override
    public int hashCode() {
        // The hash comes from the private lock object's identity, so it stays fixed for the life
        // of the instance however config, events or name change.
        return requesterLock.hashCode();
    }
    
    @Override
    public Set<ProcessCapability> getAllPossibleCapabilities() {
        // A new set is built on each call, so callers can modify the result without touching the
        // shared static sets.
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
    public void setAdministrationRequester(
    		Requester<CommandRequest, CommandReply> requester,
    		InstanceHandle_t serviceInstanceHandle) {
        // Same lock as sendRequest, so swapping the requester waits for any in-flight command to
        // finish, including its wait of up to 20 seconds for a reply.
        synchronized(requesterLock) {
            this.requester = requester;
            if (requester != null) {
            	// Passing null revokes every administration capability, after which sendRequest
            	// rejects commands with NO_REMOTE_ADMIN_MESSAGE.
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
    public CommandResponse enable(String resourceId) throws Exception {
        return sendRequest(resourceId, CommandActionKind.UPDATE_ACTION, EntityStateKind.ENABLED);
    }

    @Override
    public CommandResponse disable(String resourceId) throws Exception {
        // Disabling sends the same request as stop: an update of the resource's state to DISABLED.
        return stop(resourceId);
    }

    @Override
    public CommandResponse pause(String resourceId) throws Exception {
        return sendRequest(resourceId, CommandActionKind.UPDATE_ACTION, EntityStateKind.PAUSED);
    }

    @Override
    public CommandResponse resume(String resourceId) throws Exception {
        return sendRequest(resourceId, CommandActionKind.UPDATE_ACTION, EntityStateKind.RUNNING);
    }

    @Override
    public CommandResponse start(String resourceId) throws Exception {
        // Starting sends the same request as resume: an update of the state to RUNNING.
        return resume(resourceId);
    }

    @Override
    public CommandResponse stop(String resourceId) throws Exception {
        return sendRequest(resourceId, CommandActionKind.UPDATE_ACTION, EntityStateKind.DISABLED);
    }
    
    @Override
    public CommandResponse shutdown() throws Exception {
    	//note - addState is false so the "/state" resource id suffix isn't added
        return sendRequest(getResourceID(), CommandActionKind.DELETE_ACTION, EntityStateKind.INVALID, false);
    }
    
    @Override
    public CommandResponse delete(String resourceId) throws Exception {
    	// A null or empty id targets the service itself through shutdown, whose id comes from the
    	// current config.
    	if (resourceId == null || resourceId.length() <= 0) {
    		return shutdown();
    	} else { 	    	
    		// Without the "/state" suffix, the delete action is addressed to the resource itself
    		// rather than to its state.
    		return sendRequest(resourceId, CommandActionKind.DELETE_ACTION, EntityStateKind.INVALID, false);
    	}    		
    }
    
    private CommandResponse sendRequest(String resourceId, CommandActionKind action, EntityStateKind state)
    throws Exception {
    	// State updates go to the resource's state sub-resource, so addState defaults to true
    	// here.
    	return sendRequest(resourceId, action, state, true);
    }
    
    private CommandResponse sendRequest(String resourceId, CommandActionKind action, EntityStateKind state, boolean addState)
    throws Exception {
        synchronized(requesterLock) {
            // Checking the whole administration set means a requester must have been installed
            // through setAdministrationRequester; a partial set counts as no administration.
            if(!getCapabilities().containsAll(remoteAdministrationCapabilities)) {
                throw new Exception(NO_REMOTE_ADMIN_MESSAGE);
            }
            
            // The representation is read once, on the first command, and kept even if the
            // requester is later replaced.
            if(dataRepresentation.get() == Integer.MIN_VALUE) {
                DataWriterQos writerQos = new DataWriterQos();
                requester.getRequestDataWriter().get_qos(writerQos);
                // getShort(0) takes only the first representation listed in the writer QoS.
                dataRepresentation.set(writerQos.representation.value.getShort(0));
            }
            
            CommandRequest request = createCommandRequest();
            request.action = action;
            // With addState, the id "rs1" becomes "rs1/state"; without it, the id is sent
            // unchanged.
            request.resource_identifier = resourceId + (addState ? "/state" : "");
            
            EntityState serializedState = new EntityState();
            serializedState.state = state;
            
            // This first pass, with a null buffer and Long.MAX_VALUE as the limit, is used only to
            // learn how many bytes the serialized EntityState needs.
            long size = EntityStateTypeSupport.get_instance().serialize_to_cdr_buffer(
                    null, 
                    Long.MAX_VALUE, 
                    serializedState, 
                    (short) dataRepresentation.get());
            // A zero size would give an empty buffer and a request body with no state, so the
            // command is refused instead.
            if (size == 0) {
            	throw new IllegalArgumentException(
            			"EntityState serialized length is reported as zero so requests "
            			+ "cannot be serialized to be sent to the service.");
            }
            byte[] buffer = new byte[(int) size];
            // The second pass fills the buffer sized by the first; only the returned length is
            // copied into the request body, one byte at a time.
            long length = EntityStateTypeSupport.get_instance().serialize_to_cdr_buffer(
                    buffer, 
                    size, 
                    serializedState, 
                    (short) dataRepresentation.get());
            for (long i = 0; i < length; i++) {
                request.octet_body.userData.add(buffer[(int) i]);
            }
            Sample<CommandReply> replySample = null;
            if (requester != null) {
                // The reply sample is created before sending so it is ready for receiveReply to
                // fill.
                replySample = requester.createReplySample();
                requester.sendRequest(request);
            } else {
                throw new Exception(NO_REMOTE_ADMIN_MESSAGE);
            }
            // A false result means no reply arrived within MAX_WAIT_DURATION; this surfaces as
            // RETCODE_TIMEOUT rather than as an error response.
            if (!requester.receiveReply(replySample, MAX_WAIT_DURATION)){
                throw new RETCODE_TIMEOUT("Failed to send command to " +
                    "Routing Service due to the command timing out.");
            }
            
            // Every other reply code yields an OK response with an empty message; in both cases
            // the raw reply and its sample info are kept in the response.
            if (isErrorOrUnsupportedCode(replySample.getData().retcode)) {
                return new CommandResponse(CommandResponse.Kind.ERROR, replySample.getData().string_body,
                        new ExternalizableSample<CommandReply>(replySample.getData(),replySample.getInfo()));
            } else {
                return new CommandResponse(CommandResponse.Kind.OK, "",
                        new ExternalizableSample<CommandReply>(replySample.getData(),replySample.getInfo()));
            }
        }
    }
    
    private boolean isErrorOrUnsupportedCode(CommandReplyRetcode retcode) {
        // Only the reply code with ordinal 1 is treated as a failure
        switch(retcode.ordinal()) {
            case 1:
                return true;
            default:
                return false;
        }
    }
    
    private CommandRequest createCommandRequest() {
        CommandRequest request = new CommandRequest();

        // The name comes from the last ServiceConfig's application_name, set in setConfig, so
        // requests carry whatever name was set before any config arrived.
        request.application_name = getName();
        return request;
    }
    
    @Override
    public ResourceGuid getGuid() {
        // Returns null until setObjectGuid has copied in an initialized GUID.
        return GuidUtils.isInitialized(objectGuid) ? objectGuid : null;
    }
    
    @Override
    public ResourceGuid getOwnerGuid() {
        return null;
    }
    
    @Override
    public synchronized Sample<ServiceConfig> getConfig() {
        return config;
    }
    
    /**
     * Retrieve EntityState from the ServiceEvent topic for the Routing Service object.
     * @return The current admin state of the Routing Service object.
     */
    @Override
    public EntityStateKind getServiceAdminState() {
        // INVALID is reported when no ServiceEvent has been received yet.
        EntityStateKind adminState = EntityStateKind.INVALID;
        Sample<ServiceEvent> event = getEvent();
        if (event != null) {
            adminState = event.getData().state;
        }
        return adminState;
    }
    
    @Override
    public void setObjectGuid(ResourceGuid objectGuid) {
        // Only the first initialized GUID is kept; later calls with a different GUID are ignored.
        if (!GuidUtils.isInitialized(this.objectGuid)) {
            this.objectGuid.copy_from(objectGuid);
        }
    }
    
    @Override
    public synchronized void setConfig(Sample<ServiceConfig> config) {
        // Listeners are notified before the name is updated from the new config, so a listener
        // sees the new config while getName still returns the previous name.
        Sample<ServiceConfig> oldConfig = this.config;
        this.config = config;
        if (changeSupport.hasListeners("config")) {
            changeSupport.firePropertyChange("config", oldConfig, this.config);
        }
        setName(config.getData().application_name);
    }
    
    @Override
    public synchronized Sample<ServiceEvent> getEvent() {
        return event;
    }
    
    @Override
    public synchronized void setEvent(Sample<ServiceEvent> event) {
        Sample<ServiceEvent> oldEvent = this.event;
        this.event = event;
        if (changeSupport.hasListeners("event")) {
            changeSupport.firePropertyChange("event", oldEvent, this.event);
        }
        // Both derived states come from the same event state: Routing3Utils maps it to the
        // routing-specific state, and ServiceAdminUtils maps it to the generic service state.
        setRoutingServiceEntityState(Routing3Utils.translateToRoutingState(event.getData().state));
        setState(ServiceAdminUtils.translateServiceState(event.getData().state));
    }
    
    @Override
    public synchronized Sample<ServicePeriodic> getPeriodic() {
        return periodic;
    }
    
    @Override
    public synchronized void setPeriodic(Sample<ServicePeriodic> periodic) {
        Sample<ServicePeriodic> oldPeriodic = this.periodic;
        this.periodic = periodic;
        if (changeSupport.hasListeners("periodic")) {
            changeSupport.firePropertyChange("periodic", oldPeriodic, this.periodic);
        }
        // Samples without valid data still replace the stored periodic sample and notify
        // listeners, but they push no statistics.
        if (periodic.getInfo().valid_data) {
            Sample<ServiceConfig> serviceConfig = getConfig();
            HostConfig hostConfig = null;
            if (serviceConfig != null) {
                // The host config comes from the last ServiceConfig; if none has arrived,
                // statistics are pushed with a null host config.
                hostConfig = serviceConfig.getData().host;
            }

            ServiceAdminUtils.pushResourceStatistics(this, periodic.getData().host,
                    periodic.getData().process, hostConfig);
        }
    }

    @Override
    public List<Routing3DomainRoute> getDomainRoutes() {
    	// Domain routes are the children of type Routing3DomainRoute; all other children are left
    	// out.
    	return EntityModelUtils.getFilteredList(getChildren(), Routing3DomainRoute.class);
    }
    
    /**
     * Get the service's ResourceId.
     */
    @Override
    public String getResourceID() {
        String resourceID = null;
        Sample<ServiceConfig> config = getConfig();
        if (config != null) {
            // The resource id is null until a ServiceConfig has arrived; shutdown and delete with
            // an empty id depend on this value.
            resourceID = config.getData().resource_id;
        }
        return resourceID;
    }

    @Override
    public String getRoutingServiceEntityName() {
    	// The routing entity name is the service's resource id, so it is also null before any
    	// config arrives.
    	return getResourceID();
    }
    
    @Override
    public String getEntityKindName() {
    	return "RTI Routing Service";
    }
    
    @Override
    public RoutingServiceEntityState getRoutingServiceEntityState() {
        return rsEntityState;
    }
    
    @Override
    public synchronized void setRoutingServiceEntityState(RoutingServiceEntityState newEntityState) {
        RoutingServiceEntityState oldEntityState = rsEntityState;
        rsEntityState = newEntityState;

        // Listeners registered for this property receive both the old and the new state.
        if (changeSupport.hasListeners("routingServiceEntityState")) {
            changeSupport.firePropertyChange("routingServiceEntityState", oldEntityState, rsEntityState);
        }
    }
    
    public static ServiceState translateState() {
    	return null;
    }

    @Override
    public boolean getCanPause() {
        // CAN_PAUSE_RESUME belongs to the administration capabilities, so pause and resume are
        // offered only while a requester is installed; both checks test the same capability.
        return getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME);
    }

    @Override
    public boolean getCanResume() {
        return getCapabilities().contains(ProcessCapability.CAN_PAUSE_RESUME);
    }

    @Override
    public boolean getCanDisable() {
        // CAN_ENABLE_DISABLE is likewise granted and revoked with the administration requester.
        return getCapabilities().contains(ProcessCapability.CAN_ENABLE_DISABLE);
    }
}
