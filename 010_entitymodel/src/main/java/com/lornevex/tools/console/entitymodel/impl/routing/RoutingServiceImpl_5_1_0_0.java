/*
 * Models one remote routing service process in the console's entity tree. It turns the process's
 * monitoring samples into resource statistics and turns operator actions into command requests.
 * Status samples arrive through setStatusSet and fill this process's statistics, and also the
 * host's statistics when the parent is a Host. Setting or clearing the command writer and the
 * status-set writer handle adds or removes the administration and monitoring capability groups,
 * and each command method checks one capability before building a request from the host and app
 * ids and writing it. Domain route children, together with the aggregated entity state, drive the
 * overall ServiceState through updateState.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Administration.CommandKind;
import RTI.RoutingService.Administration.CommandRequest;
import RTI.RoutingService.Administration.CommandRequestDataWriter;
import RTI.RoutingService.Administration.EntityDescription;
import RTI.RoutingService.Administration.PeerUpdateDescription;
import RTI.RoutingService.Monitoring.RoutingServiceData;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSet;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.HostResourceStatistics;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class RoutingServiceImpl_5_1_0_0 extends RtiServiceImpl implements RoutingService {

	private static final Logger logger = Logger.getLogger(RoutingServiceImpl_5_1_0_0.class);

	/**
	 * Granted or revoked as one group by setCommandRequestDataWriter; each capability-checked
	 * command method then tests its own member before sending.
	 */
	private static final Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<ProcessCapability>();
	/**
	 * Present only while a status-set writer instance handle is set.
	 */
	private static final Set<ProcessCapability> remoteMonitoringCapabilities = new HashSet<ProcessCapability>();

	/**
	 * Aggregated state of the domain route children, starting as UNKNOWN; when routes exist,
	 * updateState treats UNKNOWN the same as RUNNING.
	 */
	private RoutingServiceEntityState routingServiceEntityState = RoutingServiceEntityState.UNKNOWN;
	/**
	 * Created lazily the first time a domain route is added or removed, and fed every domain route
	 * child from then on.
	 */
	private RoutingServiceEntityStateAggregator routingServiceEntityStateAggregator;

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

		remoteMonitoringCapabilities.add(ProcessCapability.PROVIDES_RESOURCE_STATISTICS);
	}

	private Sample<RoutingServiceStatusSet> statusSet;
	private Sample<RoutingServiceData> data;
	/**
	 * Wrapped with GlazedLists.threadSafeList; getDomainRoutes hands out this same instance, so
	 * callers see the list that addChild and removeChild change.
	 */
	private final EventList<DomainRoute> domainRoutes = GlazedLists
			.threadSafeList(new BasicEventList<DomainRoute>());
	private CommandRequestDataWriter commandRequestDataWriter;
	/**
	 * A non-null handle means a status-set writer is known, and that is what grants the monitoring
	 * capability.
	 */
	private InstanceHandle_t routingServiceStatusSetHandle = null;

	protected RoutingServiceImpl_5_1_0_0(EntityId id, String name, BigInteger processId, EntityModel parent, ProductVersion_t version) {
		// The stored name has the fixed prefix removed, and generateCommandRequest later sends it
		// as target_router in every request.
		super(id, EntityKind.ROUTING_SERVICE, removePrefix("RTI Routing Service: ", name), processId, parent, version);
		setState(ServiceState.UNKNOWN);
	}

	@Override
	public void adjustName(DomainParticipantModel adminOrMonitoringParticipant) {
		// Applies the same prefix rule as the constructor, so target_router follows the
		// participant's name from now on.
		setName(removePrefix("RTI Routing Service: ",
				adminOrMonitoringParticipant.getName()));

	}

	@Override
	public String getRoutingServiceEntityName(){
		return RoutingServiceUtils.getRoutingServiceEntityName(this);
	}

	@Override
	public Set<ProcessCapability> getAllPossibleCapabilities() {
		// Builds a fresh set on each call, so callers can change it without touching the static
		// sets; eleven administration capabilities plus one monitoring capability give twelve
		// entries.
		Set<ProcessCapability> possibleCapabilities = new HashSet<ProcessCapability>();
		possibleCapabilities.addAll(remoteAdministrationCapabilities);
		possibleCapabilities.addAll(remoteMonitoringCapabilities);
		return possibleCapabilities;
	}

	@Override
	public Sample<RoutingServiceStatusSet> getStatusSet() {
		return statusSet;
	}

	@Override
	public void setStatusSet(Sample<RoutingServiceStatusSet> statusSet) {
		Sample<RoutingServiceStatusSet> oldStatusSet = this.statusSet;
		this.statusSet = statusSet;
		// Listeners are notified before the statistics below change, and they are notified even
		// when the new sample is null.
		if (changeSupport.hasListeners("statusSet")) {
			changeSupport.firePropertyChange("statusSet",
					oldStatusSet, this.statusSet);
		}

		// A null sample zeroes the four process statistics but leaves the host statistics at their
		// last reported values.
		if (statusSet == null) {
			getResourceStatistics().getCpu().setValue(0.0);
			getResourceStatistics().getUptime().setValue(0.0);
			getResourceStatistics().getPhysicalMemory().setValue(0.0);
			getResourceStatistics().getTotalMemory().setValue(0.0);
			return;
		}

		// first, update process status
		getResourceStatistics().getCpu().setValue(
				statusSet.getData().cpu_usage_percentage.publication_period_metrics.mean); // percentage
		getResourceStatistics().getUptime().setValue(statusSet.getData().uptime);
		getResourceStatistics().getPhysicalMemory().setValue(
				statusSet.getData().physical_memory_kb.publication_period_metrics.mean); // in KB
		getResourceStatistics().getTotalMemory().setValue(
				statusSet.getData().total_memory_kb.publication_period_metrics.mean); // in KB

		// now update host status from data reported by Routing Service
		EntityModel parent = getParent();
		// Host figures come from the same sample; if the parent is missing or is not a Host, they
		// are skipped and only an error is logged.
		if ((parent != null) && (parent instanceof Host)) {
			Host parentHost = (Host) parent;

			HostResourceStatistics hostResourceStatistics = parentHost.getResourceStatistics();
			hostResourceStatistics.getCpu().setValue(
					statusSet.getData().host_cpu_usage_percentage.publication_period_metrics.mean); // percentage
			hostResourceStatistics.getFreeMemory().setValue(
					statusSet.getData().host_free_memory_kb.publication_period_metrics.mean); // in KB
			// Total host memory and total swap are read as single values, while the other host
			// fields take the publication-period mean.
			hostResourceStatistics.getTotalMemory().setValue(
					statusSet.getData().host_total_memory_kb); // in KB
			hostResourceStatistics.getFreeSwapMemory().setValue(
					statusSet.getData().host_free_swap_memory_kb.publication_period_metrics.mean); // in KB
			hostResourceStatistics.getTotalSwapMemory().setValue(
					statusSet.getData().host_total_swap_memory_kb); // in KB
			hostResourceStatistics.getUptime().setValue(statusSet.getData().host_uptime);
		} else {
			logger.error("Expected parent of : " + this + " : to be a Host");
		}

	}

	@Override
	public Sample<RoutingServiceData> getData() {
		return data;
	}

	@Override
	public void setData(Sample<RoutingServiceData> data) {
		Sample<RoutingServiceData> oldData = this.data;
		this.data = data;
		// Unlike setStatusSet, storing data only notifies listeners; no statistics are derived
		// from it.
		if (changeSupport.hasListeners("data")) {
			changeSupport.firePropertyChange("data", oldData, this.data);
		}
	}

	@Override
	public CommandRequestDataWriter getCommandRequestDataWriter() {
		return commandRequestDataWriter;
	}

	@Override
	public void setCommandRequestDataWriter(CommandRequestDataWriter commandRequestDataWriter) {
		this.commandRequestDataWriter = commandRequestDataWriter;
		if (commandRequestDataWriter != null) {

			// attempts to set the rtpsHostId and rtpsAppId fields from the command request writer
			if (!isHostAppAndInstanceIdValid()) {
				// Runs only while the ids are not yet valid, so ids already obtained elsewhere are
				// kept; without valid ids, generateCommandRequest throws.
				extractHostAppAndInstanceId(commandRequestDataWriter);
			}

			// once the dataWriter has been discovered we are assuming these capabilities are
			// supported
			getCapabilities().addAll(remoteAdministrationCapabilities);
		} else {
			// Clearing the writer drops every administration capability at once, so the
			// capability-checked command methods then throw IllegalStateException.
			getCapabilities().removeAll(remoteAdministrationCapabilities);
		}
	}

	@Override
	public InstanceHandle_t getRoutingServiceStatusSetDataWriterInstanceHandle() {
		return routingServiceStatusSetHandle;
	}

	@Override
	public void setRoutingServiceStatusSetDataWriterInstanceHandle(
			InstanceHandle_t routingServiceStatusSetHandle) {
		this.routingServiceStatusSetHandle = routingServiceStatusSetHandle;
		// Setting a handle grants PROVIDES_RESOURCE_STATISTICS, and a null handle revokes it.
		if (routingServiceStatusSetHandle != null) {
			getCapabilities().addAll(remoteMonitoringCapabilities);
		} else {
			getCapabilities().removeAll(remoteMonitoringCapabilities);
		}
	}

	@Override
	public EventList<DomainRoute> getDomainRoutes() {
		return domainRoutes;
	}

	@Override
	public DomainRoute getDomainRoute(String name) {
		// Searches only the domain routes, not the other children.
		return EntityModelUtils.getByName(domainRoutes, name);
	}

	@Override
	public synchronized void addChild(EntityModel child) {
		// Every child goes to the base class. Domain routes are also tracked in domainRoutes and
		// registered with the aggregator, which is created here when first needed, and the cast
		// requires each DomainRoute to be a RoutingServiceEntity.
		super.addChild(child);
		if (child instanceof DomainRoute) {
			domainRoutes.add((DomainRoute) child);
			if (routingServiceEntityStateAggregator == null) {
				routingServiceEntityStateAggregator = new RoutingServiceEntityStateAggregator(this);
			}

			routingServiceEntityStateAggregator.addChildRoutingServiceEntity((RoutingServiceEntity) child);
		}
		// Runs for any child, so adding a non-route child to a service with no routes moves its
		// state from UNKNOWN to DISABLED.
		updateState();

	}


	/**
	 * With at least one route, the aggregated entity state decides the result: UNKNOWN or RUNNING
	 * gives ENABLED, PAUSED gives PAUSED and PARTIALLY_PAUSED gives PARTIALLY_PAUSED. With
	 * children but no routes the state is DISABLED, and with no children it is UNKNOWN. For
	 * example, two routes in PAUSED yield PAUSED, while one non-route child and no routes yield
	 * DISABLED.
	 */
	private void updateState(){
		if (domainRoutes.size() > 0) {
			RoutingServiceEntityState rsEntityState = getRoutingServiceEntityState();
			switch (rsEntityState) {
			case UNKNOWN:
			case RUNNING:
				setState(ServiceState.ENABLED);
				break;
			case PAUSED:
				setState(ServiceState.PAUSED);
				break;
			case PARTIALLY_PAUSED:
				setState(ServiceState.PARTIALLY_PAUSED);
				break;
			}
		} else if (getChildren().size() > 0) {
			setState(ServiceState.DISABLED);
		} else {
			setState(ServiceState.UNKNOWN);
		}
	}



	@Override
	public synchronized void removeChild(EntityModel child) {
		// Mirrors addChild: the route leaves domainRoutes and the aggregator before updateState
		// recomputes, so removing the last route while other children remain yields DISABLED.
		super.removeChild(child);
		if (child instanceof DomainRoute) {
			domainRoutes.remove((DomainRoute) child);
			if (routingServiceEntityStateAggregator == null) {
				routingServiceEntityStateAggregator = new RoutingServiceEntityStateAggregator(this);
			}

			routingServiceEntityStateAggregator.removeChildRoutingServiceEntity((RoutingServiceEntity) child);
		}
		updateState();

	}

	@Override
	public CommandResponse start(String entityName) throws Exception{
		// Not offered by this class; enable, disable, pause and resume are the entity-level
		// commands it sends.
		throw new UnsupportedOperationException("The RoutingService does not support this operation");
	}

	@Override
	public CommandResponse stop(String entityName) throws Exception{
		throw new UnsupportedOperationException("The RoutingService does not support this operation");
	}

	/**
	 * Builds a fresh request whose id combines the host and app ids with the next invocation
	 * number, so each call yields a distinct id; it throws before filling anything in if those ids
	 * are not valid.
	 */
	private CommandRequest generateCommandRequest() throws Exception {

		CommandRequest request = new CommandRequest();
		if (!isHostAppAndInstanceIdValid()) {
			throw new IllegalStateException("The rtpsHostId and rtpsAppId fields are not valid");
		}
		request.id.host = rtpsHostId;
		request.id.app = rtpsAppId;
		request.id.invocation = getNextInvocationNumber();
		request.target_router = getName(); // addressed to the 'name' of the Routing Service,
											// not the actual Entity name

		return request;
	}

	/**
	 * Convenience method for sending command request and waiting for response.
	 */
	protected CommandResponse sendCommandRequest(CommandRequest commandRequest) throws RETCODE_ERROR {
		return sendCommandRequest(commandRequest, true);
	}

	/**
	 * Sends a command to the Routing Service via the commands topic. Optionally this method will
	 * wait until the command response has been received.
	 */
	protected CommandResponse sendCommandRequest(CommandRequest commandRequest,
			boolean waitForResponse) throws RETCODE_ERROR {
		// Checked before any waiter is created, so a missing writer fails without registering for
		// a response.
		if (commandRequestDataWriter == null) {
			throw new IllegalStateException("The commandRequestDataWriter field is null");
		}

		CommandResponseWaiter commandResponseWaiter = null;
		if (waitForResponse) {
			// The waiter is keyed by the request id and built before the write; when
			// waitForResponse is false, no waiter is made and the method returns null.
			commandResponseWaiter = new CommandResponseWaiter(this, commandRequest.id);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("sending command request : " + commandRequest);
		}
		// HANDLE_NIL is passed, so no pre-registered instance handle is used for the write.
		commandRequestDataWriter.write(commandRequest, InstanceHandle_t.HANDLE_NIL);
		if (logger.isTraceEnabled()) {
			logger.trace("command request sent : " + commandRequest);
		}
		return waitForResponse ? commandResponseWaiter.getValue() : null;
	}

	@Override
	public CommandResponse enable(String entityName) throws Exception{
		// The entityName chooses which entity inside the service is enabled; the call blocks until
		// the reply arrives.
		if (!capabilities.contains(ProcessCapability.CAN_ENABLE_DISABLE)) {
			throw new IllegalStateException("This service cannot currently be enabled remotely");
		}
		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command.entity_name(CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE, entityName);
		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse disable(String entityName) throws Exception{
		if (!capabilities.contains(ProcessCapability.CAN_ENABLE_DISABLE)) {
			throw new IllegalStateException("This service cannot currently be disabled remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command.entity_name(CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE, entityName);
		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse pause(String entityName) throws Exception{
		if (!capabilities.contains(ProcessCapability.CAN_PAUSE_RESUME)) {
			throw new IllegalStateException("This service cannot currently be paused remotely");
		}
		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command.entity_name(CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE, entityName);
		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse resume(String entityName) throws Exception{
		if (!capabilities.contains(ProcessCapability.CAN_PAUSE_RESUME)) {
			throw new IllegalStateException("This service cannot currently be resumed remotely");
		}
		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command.entity_name(CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME, entityName);
		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse shutdown() throws Exception {
		throw new UnsupportedOperationException("The RoutingService does not support this operation");
	}

	@Override
	public CommandResponse delete(String entityName) throws Exception {
		throw new UnsupportedOperationException(
				"Sending delete command to this version of Routing Service is not supported");
	}

	private CommandResponse sendLoadInsertUpdateCreate(CommandKind kind,
			String configOrEntityName, String xmlUrl) throws Exception {
		StringBuilder buffer = new StringBuilder();

		// The command may be split into several chunks. A single request is sent for each chunk,
		// all sharing the same request id and target 'name'. The last chunk is flagged with the
		// 'is_final' flag.

		List<String> xmlUrlEntries = RoutingServiceUtils.extractXmlUrls(xmlUrl + "\n");

		// One request id and one waiter serve all chunks, so only the single reply after the last
		// chunk is awaited. With three chunks, is_final goes false, false, true, and all three
		// writes carry the same invocation number.
		CommandRequest commandRequest = generateCommandRequest();
		CommandResponseWaiter commandResponseWaiter = new CommandResponseWaiter(this,
				commandRequest.id);

		for (int i = 0; i < xmlUrlEntries.size(); ++i) {
			String xmlUrlEntry = xmlUrlEntries.get(i);
			EntityDescription entityDescription = new EntityDescription();
			entityDescription.name = configOrEntityName;

			// Only the last chunk is flagged as final; with a single entry, that entry is both
			// first and final.
			entityDescription.xml_url.is_final = (i == xmlUrlEntries.size() - 1);
			entityDescription.xml_url.content = xmlUrlEntry;

			// The same request object is reused and its command union is overwritten for each
			// chunk, so each write carries only the current chunk.
			commandRequest.command.entity_desc(kind, entityDescription);
			sendCommandRequest(commandRequest, false);
			buffer.append(commandRequest.command.entity_desc.xml_url.content);
		}

		// Blocks for the reply to the whole sequence after every chunk has been written without
		// waiting.
		return commandResponseWaiter.getValue();
	}

	@Override
	public CommandResponse load(String cfgName, String xmlUrl, boolean save) throws Exception {

		if (!capabilities.contains(ProcessCapability.CAN_LOAD_UNLOAD)) {
			throw new IllegalStateException(
					"This service cannot currently perform a 'load' operation remotely");
		}

		// disable the Routing Service before loading
		setState(ServiceState.RECONFIGURE);
		// The steps are disable, load, enable and then an optional save, each addressed to the
		// service's own entity name; the first non-OK response sets the state to UNKNOWN and is
		// returned unchanged.
		CommandResponse response = disable(getRoutingServiceEntityName());
		if (!response.getKind().equals(CommandResponse.Kind.OK)) {
			setState(ServiceState.UNKNOWN);
			return response;
		}

		// load the configuration
		response = sendLoadInsertUpdateCreate(CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD,
				cfgName, xmlUrl);

		if (!response.getKind().equals(CommandResponse.Kind.OK)) {
			setState(ServiceState.UNKNOWN);
			return response;
		}

		// enable the Routing Service after loading is complete
		response = enable(getRoutingServiceEntityName());

		// If save fails, the state stays ENABLED because it is set before saving, and the caller
		// receives the save response.
		if (response.getKind().equals(CommandResponse.Kind.OK)) {
			setState(ServiceState.ENABLED);
			if (save) {
				// save the configuration
				response = save();
			}
		} else {
			setState(ServiceState.UNKNOWN);
		}

		return response;
	}

	@Override
	public CommandResponse insert(String entityName, String xmlUrl) throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_INSERT)) {
			throw new IllegalStateException(
					"This service cannot currently perform a 'load' operation remotely");
		}
		// Insert, update and create differ only in their capability and command kind; all three
		// share the chunked sending in sendLoadInsertUpdateCreate.
		return sendLoadInsertUpdateCreate(CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT, entityName, xmlUrl);
	}

	@Override
	public CommandResponse update(String entityName, String xmlUrl) throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_UPDATE)) {
			throw new IllegalStateException(
					"This service cannot currently perform an 'update' operation remotely");
		}
		return sendLoadInsertUpdateCreate(CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE, entityName, xmlUrl);
	}

	@Override
	public CommandResponse create(String entityName, String xmlUrl) throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_CREATE)) {
			throw new IllegalStateException(
					"This service cannot currently perform a 'create' operation remotely");
		}
		return sendLoadInsertUpdateCreate(CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE, entityName, xmlUrl);
	}

	@Override
	public CommandResponse requestAnnouncement() throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT)) {
			throw new IllegalStateException(
					"This service cannot currently be requested to announce remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		// Commands that take no argument use the dummy branch of the union, set to 0.
		commandRequest.command.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE, 0);
		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse requestConfiguration() throws Exception {
		if (!capabilities.contains(ProcessCapability.PROVIDES_CONFIGURATION)) {
			throw new IllegalStateException(
					"This service cannot currently be requested to announce remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		// The configuration comes back only in the response to this GET command; nothing here
		// stores it.
		commandRequest.command.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET, 0);

		CommandResponse response = sendCommandRequest(commandRequest);

		return response;
	}

	@Override
	public CommandResponse unload() throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT)) {
			throw new IllegalStateException(
					"This service cannot currently perform an 'unload' operation remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD, 0);
		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse save() throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_SAVE_CONFIGURATION)) {
			throw new IllegalStateException(
					"This service cannot currently perform a 'save' operation remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE, 0);
		// Also called by load after a successful enable when its save flag is true.
		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse addPeers(String domainRouteName, boolean isFirstParticipant,
			List<String> peers) throws Exception {

		if (!capabilities.contains(ProcessCapability.CAN_ADD_PEER)) {
			throw new IllegalStateException(
					"This service cannot currently perform an 'add peer' operation remotely");
		}

		// add peers - this needs to be done in batches

		List<List<String>> peersLists = RoutingServiceUtils.extractPeersLists(peers);
		// Each batch gets its own request with a new invocation number; earlier batches are
		// written without waiting, and only the final batch blocks. Because response stays null
		// until that last batch, the OK check in the loop condition never stops the loop early,
		// and an empty batch list returns null.
		CommandResponse response = null;
		for (int i = 0; i < peersLists.size()
				&& (response == null || response.getKind().equals(CommandResponse.Kind.OK)); ++i) {
			CommandRequest commandRequest = generateCommandRequest();

			PeerUpdateDescription peerUpdateDescription = new PeerUpdateDescription();
			peerUpdateDescription.domain_route_name = domainRouteName;
			peerUpdateDescription.is_first_participant = isFirstParticipant;

			// Peers within one batch are joined with commas, so a batch of a and b is sent as a,b.
			peerUpdateDescription.peer_list = String.join(",", peersLists.get(i));

			commandRequest.command.peer_desc(peerUpdateDescription);
			boolean isFinalRequest = (i == peersLists.size()-1);
			if (isFinalRequest){
				// wait for the response to the final request
				response = sendCommandRequest(commandRequest,true);
			} else {
				// return immediately
				sendCommandRequest(commandRequest,false);
			}
		}
		return response;

	}

	@Override
	public String getEntityKindName() {
		return "Routing Service";
	}

	@Override
	public void setRoutingServiceEntityState(RoutingServiceEntityState newState) {
		// A null state is ignored with a warning; an equal state returns early, so listeners and
		// updateState run only on a real change.
		if (newState == null) {
			logger.warn("state cannot be null");
			return;
		}
		// nothing to do if 'state' hasn't changed from existing state
		if (newState.equals(routingServiceEntityState)) {
			return;
		}

		RoutingServiceEntityState oldState = this.routingServiceEntityState;
		this.routingServiceEntityState = newState;
		if (changeSupport.hasListeners("routingServiceEntityState")) {
			changeSupport.firePropertyChange("routingServiceEntityState",
					oldState, routingServiceEntityState);
		}
		// Recomputes ServiceState; for example, moving from RUNNING to PAUSED while routes exist
		// turns ENABLED into PAUSED.
		updateState();
	}

	@Override
	public RoutingServiceEntityState getRoutingServiceEntityState() {
		return routingServiceEntityState;
	}

	@Override
	public boolean getCanPause() {
		// PARTIALLY_PAUSED allows both pause and resume, while UNKNOWN allows neither, even when
		// the capability is present.
		if (capabilities.contains(ProcessCapability.CAN_PAUSE_RESUME)
				&& (routingServiceEntityState.equals(RoutingServiceEntityState.RUNNING) || routingServiceEntityState
						.equals(RoutingServiceEntityState.PARTIALLY_PAUSED))) {
			return true;
		}
		return false;
	}

	@Override
	public boolean getCanResume() {
		if (capabilities.contains(ProcessCapability.CAN_PAUSE_RESUME)
				&& (routingServiceEntityState.equals(RoutingServiceEntityState.PAUSED) || routingServiceEntityState
						.equals(RoutingServiceEntityState.PARTIALLY_PAUSED))) {
			return true;
		}
		return false;
	}

	@Override
	public boolean getCanDisable() {
		// Reported as true regardless of capabilities, while disable itself still checks
		// CAN_ENABLE_DISABLE.
		return true;
	}
}
