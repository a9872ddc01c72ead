/*
 * Models one remote routing service process as a node in the console's entity tree. It holds the
 * latest status and data samples, pushes their resource figures into its own statistics and its
 * parent Host's, and derives its ServiceState from its DomainRoute children and an aggregate
 * entity state. Remote administration capabilities exist only while a command writer is set, and
 * monitoring capabilities only while a status writer handle is set. Each command checks its
 * capability, builds a CommandRequest through generateCommandRequest, and writes it through
 * sendCommandRequest, which can wait for the reply through a CommandResponseWaiter. Child add and
 * remove, and entity-state changes, all end in updateState.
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

/**
 * All base Routing Service fields and operations
 */
public class RoutingServiceImpl_5_2_5_0 extends RtiServiceImpl implements
		RoutingService {
	private static final Logger logger = Logger
			.getLogger(RoutingServiceImpl_5_2_5_0.class);

	/**
	 * Granted and revoked as one group by setCommandRequestDataWriter; every administration
	 * command checks one of these before sending.
	 */
	private static final Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<ProcessCapability>();

	/**
	 * Granted and revoked as one group by
	 * setRoutingServiceEntityStatusSetDataWriterInstanceHandle, so resource statistics are offered
	 * only while a status writer instance is known.
	 */
	private static final Set<ProcessCapability> remoteMonitoringCapabilities = new HashSet<ProcessCapability>();

	static {
		remoteAdministrationCapabilities
				.add(ProcessCapability.CAN_CONFIGURE);
		remoteAdministrationCapabilities
				.add(ProcessCapability.CAN_ENABLE_DISABLE);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_PAUSE_RESUME);
		remoteAdministrationCapabilities
				.add(ProcessCapability.CAN_SAVE_CONFIGURATION);
		remoteAdministrationCapabilities
				.add(ProcessCapability.PROVIDES_CONFIGURATION);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_INSERT);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_UPDATE);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_CREATE);
		remoteAdministrationCapabilities
				.add(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_ADD_PEER);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_LOAD_UNLOAD);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_SHUTDOWN);

		remoteMonitoringCapabilities
				.add(ProcessCapability.PROVIDES_RESOURCE_STATISTICS);
	}

	/**
	 * Starts as UNKNOWN, which updateState treats like RUNNING, so routes with no reported state
	 * still show as ENABLED.
	 */
	private RoutingServiceEntityState routingServiceEntityState = RoutingServiceEntityState.UNKNOWN;

	/**
	 * Created lazily on the first DomainRoute added or removed, and fed each route as a
	 * RoutingServiceEntity.
	 */
	private RoutingServiceEntityStateAggregator routingServiceEntityStateAggregator;

	/**
	 * Last status sample; setting it to null zeroes the process resource statistics.
	 */
	private Sample<RoutingServiceStatusSet> statusSet;
	private Sample<RoutingServiceData> data;
	/**
	 * Wrapped by GlazedLists.threadSafeList and returned as is by getDomainRoutes, so callers see
	 * and share this same list; it holds only the children that are DomainRoute instances.
	 */
	private final EventList<DomainRoute> domainRoutes = GlazedLists
			.threadSafeList(new BasicEventList<DomainRoute>());
	/**
	 * Null means no remote administration is possible; sendCommandRequest throws
	 * IllegalStateException in that case.
	 */
	private CommandRequestDataWriter commandRequestDataWriter;

	private InstanceHandle_t routingServiceStatusSetHandle = null;


	/**
	 * The name is passed through removePrefix with the fixed service prefix before reaching the
	 * superclass, and the state starts UNKNOWN until children or an entity state arrive.
	 */
	protected RoutingServiceImpl_5_2_5_0(EntityId id, String name,
			BigInteger processId, EntityModel parent,
			ProductVersion_t version) {
		super(id, EntityKind.ROUTING_SERVICE, removePrefix(
				"RTI Routing Service: ", name), processId, parent, version);
		setState(ServiceState.UNKNOWN);
	}

	/**
	 * Renames this service from the given participant's name, run through removePrefix with the
	 * same prefix as the constructor.
	 */
	@Override
	public void adjustName(DomainParticipantModel adminOrMonitoringParticipant) {
		setName(removePrefix("RTI Routing Service: ",
				adminOrMonitoringParticipant.getName()));

	}
	
	@Override
	public String getRoutingServiceEntityName() {
		return RoutingServiceUtils.getRoutingServiceEntityName(this);
	}

	/**
	 * Builds a fresh set holding the union of both static groups, so callers can change the result
	 * without touching the shared static sets.
	 */
	@Override
	public Set<ProcessCapability> getAllPossibleCapabilities() {
		Set<ProcessCapability> possibleCapabilities = new HashSet<ProcessCapability>();
		possibleCapabilities.addAll(remoteAdministrationCapabilities);
		possibleCapabilities.addAll(remoteMonitoringCapabilities);
		return possibleCapabilities;
	}

	@Override
	public Sample<RoutingServiceStatusSet> getStatusSet() {
		return statusSet;
	}

	/**
	 * The change event fires before any statistics are refreshed, and only when a "statusSet"
	 * listener exists, so listeners see the new sample first. CPU and memory figures take the
	 * publication-period mean, while uptimes and host totals are copied as single values.
	 */
	@Override
	public  void setStatusSet(Sample<RoutingServiceStatusSet> statusSet) {
		Sample<RoutingServiceStatusSet> oldStatusSet = this.statusSet;
		this.statusSet = statusSet;		

		if (changeSupport.hasListeners("statusSet")) {
			changeSupport.firePropertyChange("statusSet", oldStatusSet,
					this.statusSet);
		}

		// A null sample zeroes only this process's CPU, uptime and memory; the parent Host's
		// statistics keep their last values.
		if (statusSet == null) {
			getResourceStatistics().getCpu().setValue(0.0);
			getResourceStatistics().getUptime().setValue(0.0);
			getResourceStatistics().getPhysicalMemory().setValue(0.0);
			getResourceStatistics().getTotalMemory().setValue(0.0);
		} else {

			//Resource Statistics
			getResourceStatistics().getCpu().setValue(statusSet.getData().cpu_usage_percentage.publication_period_metrics.mean);
			getResourceStatistics().getUptime().setValue(statusSet.getData().uptime);
			getResourceStatistics().getPhysicalMemory().setValue(statusSet.getData().physical_memory_kb.publication_period_metrics.mean);
			getResourceStatistics().getTotalMemory().setValue(statusSet.getData().total_memory_kb.publication_period_metrics.mean);

			// Host figures are written only when the parent is a Host; any other parent is logged
			// as an error and the process statistics above stay updated.
			EntityModel parent = getParent();
			if (parent instanceof Host) {
				Host parentHost = (Host) parent;
				HostResourceStatistics hostResourceStatistics = parentHost.getResourceStatistics();
				hostResourceStatistics.getCpu().setValue(statusSet.getData().host_cpu_usage_percentage.publication_period_metrics.mean);
				hostResourceStatistics.getFreeMemory().setValue(statusSet.getData().host_free_memory_kb.publication_period_metrics.mean);
				hostResourceStatistics.getTotalMemory().setValue(statusSet.getData().host_total_memory_kb);
				hostResourceStatistics.getFreeSwapMemory().setValue(statusSet.getData().host_free_swap_memory_kb.publication_period_metrics.mean);
				hostResourceStatistics.getTotalSwapMemory().setValue(statusSet.getData().host_total_swap_memory_kb);
				hostResourceStatistics.getUptime().setValue(statusSet.getData().host_uptime);

			} else {
				logger.error("Expected parent of : " + this + " : to be a Host");
			}
		}
	}

	@Override
	public Sample<RoutingServiceData> getData() {
		return data;
	}

	/**
	 * Stores the sample and fires a "data" change only when a listener is registered; nothing else
	 * is derived from it.
	 */
	@Override
	public void setData(
			Sample<RoutingServiceData> data) {
		Sample<RoutingServiceData> oldData = this.data;
		this.data = data;
		if (changeSupport.hasListeners("data")) {
			changeSupport.firePropertyChange("data", oldData, this.data);
		}
	}

	@Override
	public CommandRequestDataWriter getCommandRequestDataWriter() {
		return commandRequestDataWriter;
	}

	/**
	 * A non-null writer first fills in the host, app and instance ids when
	 * isHostAppAndInstanceIdValid is false, because generateCommandRequest throws without valid
	 * ids. It then grants all remote administration capabilities. A null writer revokes them.
	 */
	@Override
	public void setCommandRequestDataWriter(
			CommandRequestDataWriter commandRequestDataWriter) {
		this.commandRequestDataWriter = commandRequestDataWriter;

		if (commandRequestDataWriter != null) {
			if (!isHostAppAndInstanceIdValid()) {
				extractHostAppAndInstanceId(commandRequestDataWriter);
			}//if


			getCapabilities().addAll(
					remoteAdministrationCapabilities);
		} else {
			getCapabilities().removeAll(
					 remoteAdministrationCapabilities);
		}//else
	}

	@Override
	public InstanceHandle_t getRoutingServiceStatusSetDataWriterInstanceHandle() {
		return routingServiceStatusSetHandle;
	}

	/**
	 * The handle only gates the monitoring capability: non-null grants
	 * PROVIDES_RESOURCE_STATISTICS and null removes it.
	 */
	@Override
	public void setRoutingServiceStatusSetDataWriterInstanceHandle(
			InstanceHandle_t instanceHandle) {
		this.routingServiceStatusSetHandle = instanceHandle;
		if (instanceHandle != null) {
			getCapabilities().addAll(
					remoteMonitoringCapabilities);
		} else {
			getCapabilities().removeAll(
					 remoteMonitoringCapabilities);
		}//else
	}

	@Override
	public EventList<DomainRoute> getDomainRoutes() {
		return domainRoutes;
	}

	/**
	 * Looks the name up in domainRoutes through EntityModelUtils.getByName, so only DomainRoute
	 * children are found.
	 */
	@Override
	public DomainRoute getDomainRoute(String name) {
		return EntityModelUtils.getByName(domainRoutes, name);
	}

	/**
	 * The superclass always gets the child first. A DomainRoute is also added to domainRoutes and
	 * to the aggregator, cast as a RoutingServiceEntity. updateState runs for every child, because
	 * one non-route child alone moves the state from UNKNOWN to DISABLED.
	 */
	@Override
	public synchronized void addChild(EntityModel child) {
		super.addChild(child);

		if (child instanceof DomainRoute) {
			domainRoutes.add((DomainRoute) child);

			if (routingServiceEntityStateAggregator == null) {
				routingServiceEntityStateAggregator = new RoutingServiceEntityStateAggregator(
						this);
			}
			routingServiceEntityStateAggregator
					.addChildRoutingServiceEntity((RoutingServiceEntity) child);

		}
		updateState();
	}

	/**
	 * With routes, UNKNOWN and RUNNING map to ENABLED, PAUSED to PAUSED and PARTIALLY_PAUSED to
	 * PARTIALLY_PAUSED; any other value leaves the state unchanged, since the switch has no
	 * default. Without routes, any other children give DISABLED, and no children give UNKNOWN. For
	 * example, two children and no routes give DISABLED.
	 */
	private void updateState() {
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
		} else {
			if (getChildren().size() > 0) {
				setState(ServiceState.DISABLED);
			} else {
				setState(ServiceState.UNKNOWN);
			}
		}
	}

	/**
	 * Mirrors addChild: the superclass first, then domainRoutes and the aggregator for a
	 * DomainRoute, then updateState for any child.
	 */
	@Override
	public synchronized void removeChild(EntityModel child) {
		super.removeChild(child);

		if (child instanceof DomainRoute) {
			domainRoutes.remove((DomainRoute) child);

			if (routingServiceEntityStateAggregator == null) {
				routingServiceEntityStateAggregator = new RoutingServiceEntityStateAggregator(
						this);
			}
			routingServiceEntityStateAggregator
					.removeChildRoutingServiceEntity((RoutingServiceEntity) child);

		}
		updateState();
	}

	/**
	 * Start and stop are not offered for this service, so both always throw
	 * UnsupportedOperationException.
	 */
	@Override
	public CommandResponse start(String entityName) throws Exception {
		throw new UnsupportedOperationException(
				"The RoutingService does not support this operation");
	}

	@Override
	public CommandResponse stop(String entityName)
			throws Exception {
		throw new UnsupportedOperationException(
				"The RoutingService does not support this operation");
	}

	/**
	 * The request id is built from rtpsHostId, rtpsAppId and the next invocation number, and
	 * response waiters match replies by this id. target_router carries the prefix-stripped name.
	 */
	private CommandRequest generateCommandRequest()
			throws Exception {
		CommandRequest request = new CommandRequest();
		
		if(!isHostAppAndInstanceIdValid()) {
			throw new IllegalStateException("The rtpsHostId and rtpsAppId fields are not valid");
		}
		
		request.id.host = rtpsHostId;
		request.id.app = rtpsAppId;
		request.id.invocation = getNextInvocationNumber();

		request.target_router = getName();

		return request;
	}

	/**
	 * Convenience form that always waits for the reply.
	 */
	protected CommandResponse sendCommandRequest(CommandRequest commandRequest) throws RETCODE_ERROR {
		return sendCommandRequest(commandRequest, true);
	}

	/**
	 * The waiter is constructed before the write, so it already exists when a reply could arrive.
	 * The sample is written with HANDLE_NIL. With waitForResponse false, no waiter is made and
	 * null is returned.
	 */
	protected CommandResponse sendCommandRequest(CommandRequest commandRequest, boolean waitForResponse) throws RETCODE_ERROR {

		if (commandRequestDataWriter == null) {
			throw new IllegalStateException(
					"The commandRequestDataWriter field is null");
		}//if

		CommandResponseWaiter commandResponseWaiter = null;
		if(waitForResponse) {
			commandResponseWaiter = new CommandResponseWaiter(this, commandRequest.id);
		}//if
		
		if (logger.isDebugEnabled()) {
			logger.debug("sending command request : " + commandRequest);
		}//if

		commandRequestDataWriter.write(commandRequest,
				InstanceHandle_t.HANDLE_NIL);

		if (logger.isTraceEnabled()) {
			logger.trace("command request sent : " + commandRequest);
		}//if

		
		return waitForResponse ? commandResponseWaiter.getValue() : null;
	}

	/**
	 * Enable, disable, pause and resume share one pattern: check the capability, build a request,
	 * set the entity_name arm with the command kind and the target entity name, and then wait for
	 * the reply.
	 */
	@Override
	public CommandResponse enable(String entityName) throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_ENABLE_DISABLE)) {
			throw new IllegalStateException(
					"This service cannot currently be enabled remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.entity_name(
						CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE,
						entityName);

		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse disable(String entityName)
			throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_ENABLE_DISABLE)) {
			throw new IllegalStateException(
					"This service cannot currently be disabled remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.entity_name(
						CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE,
						entityName);

		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse pause(String entityName) throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_PAUSE_RESUME)) {
			throw new IllegalStateException(
					"This service cannot currently be paused remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.entity_name(
						CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE,
						entityName);

		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse resume(String entityName) throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_PAUSE_RESUME)) {
			throw new IllegalStateException(
					"This service cannot currently be resumed remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.entity_name(
						CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME,
						entityName);

		return sendCommandRequest(commandRequest);
	}

	/**
	 * Shutdown takes no argument, so the dummy arm is set with 0 just to select the command kind.
	 */
	@Override
	public CommandResponse shutdown() throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_SHUTDOWN)) {
			throw new IllegalStateException(
					"This service cannot currently be requested to shutdown");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN,
						0);

		return sendCommandRequest(commandRequest);
	}

	/**
	 * Deleting is not offered for this service version and always throws
	 * UnsupportedOperationException.
	 */
	@Override
	public CommandResponse delete(String entityName)
			throws Exception {
		throw new UnsupportedOperationException(
				"Sending delete command to this version of Routing Service is not supported");
	}

	/**
	 * Splits xmlUrl, with a newline appended, into entries through
	 * RoutingServiceUtils.extractXmlUrls, and sends each entry as one chunk under the same request
	 * id. Chunks are written without waiting, and the waiter created before the loop gives the
	 * final result. With no entries, the loop sends nothing and the method still returns the
	 * waiter's value.
	 */
	private CommandResponse sendLoadInsertUpdateCreate(
			CommandKind kind, String configOrEntityName, String xmlUrl)
			throws Exception {
		StringBuilder buffer = new StringBuilder();

		List<String> xmlUrlEntries = RoutingServiceUtils
				.extractXmlUrls(xmlUrl + "\n");

		// One request object is reused for every chunk, so all chunks share its id and only the
		// entity description changes.
		CommandRequest commandRequest = generateCommandRequest();
		
		// One waiter for the whole chunked request; only the final chunk is answered
		CommandResponseWaiter commandResponseWaiter = new CommandResponseWaiter(this, commandRequest.id);  
		
		for (int i = 0; i < xmlUrlEntries.size(); i++) {
			String xmlUrlEntry = xmlUrlEntries.get(i);

			EntityDescription entityDescription = new EntityDescription();
			entityDescription.name = configOrEntityName;

			// Only the last chunk is marked final; with three entries the flags are false, false
			// and true.
			entityDescription.xml_url.is_final = i == xmlUrlEntries.size() - 1;

			entityDescription.xml_url.content = xmlUrlEntry;

			commandRequest.command
					.entity_desc(kind,
							entityDescription);

			sendCommandRequest(commandRequest, false);

			buffer.append(commandRequest.command.entity_desc.xml_url.content);

		}// for
		
		return commandResponseWaiter.getValue();
	}

	/**
	 * Runs disable on the service entity, then LOAD, then enable, with the state set to
	 * RECONFIGURE throughout. The first non-OK reply sets the state to UNKNOWN and is returned. On
	 * success the state becomes ENABLED before any save. When save is true, the save reply
	 * replaces the enable reply as the result.
	 */
	@Override
	public CommandResponse load(String cfgName,
			String xmlUrl, boolean save) throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_LOAD_UNLOAD)) {
			throw new IllegalStateException(
					"This service cannot currently perform a 'load' operation remotely");
		}

		setState(ServiceState.RECONFIGURE);
		CommandResponse response = disable(getRoutingServiceEntityName());
		if (response.getKind().equals(CommandResponse.Kind.OK)) {
			response = sendLoadInsertUpdateCreate(CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD,
					cfgName, xmlUrl);
			if (response.getKind().equals(CommandResponse.Kind.OK)) {
				response = enable(getRoutingServiceEntityName());
				if (response.getKind().equals(CommandResponse.Kind.OK)) {
					setState(ServiceState.ENABLED);
					if (save) {
						response = save();
					}
				} else {
					setState(ServiceState.UNKNOWN);
				}
			} else {
				setState(ServiceState.UNKNOWN);
			}

		} else {
			setState(ServiceState.UNKNOWN);
		}

		return response;
	}

	/**
	 * Insert, update and create differ only in the capability they check and the command kind they
	 * pass to the chunked sender.
	 */
	@Override
	public CommandResponse insert(String entityName, String xmlUrl)
			throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_INSERT)) {
			throw new IllegalStateException(
					"This service cannot currently perform a 'load' operation remotely");
		}

		return sendLoadInsertUpdateCreate(
				CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT, entityName,
				xmlUrl);
	}

	@Override
	public CommandResponse update(String entityName, String xmlUrl)
			throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_UPDATE)) {
			throw new IllegalStateException(
					"This service cannot currently perform an 'update' operation remotely");
		}

		return sendLoadInsertUpdateCreate(
				CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE, entityName,
				xmlUrl);
	}

	@Override
	public CommandResponse create(String entityName, String xmlUrl)
			throws Exception {
		if (!capabilities.contains(ProcessCapability.CAN_CREATE)) {
			throw new IllegalStateException(
					"This service cannot currently perform a 'create' operation remotely");
		}

		return sendLoadInsertUpdateCreate(
				CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE, entityName,
				xmlUrl);
	}

	/**
	 * ANNOUNCE carries no argument, so the dummy arm is set with 0; the reply is awaited.
	 */
	@Override
	public CommandResponse requestAnnouncement() throws Exception {
		if (!capabilities
				.contains(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT)) {
			throw new IllegalStateException(
					"This service cannot currently be requested to announce remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE,
						0);

		return sendCommandRequest(commandRequest);
	}

	/**
	 * Sends GET through the dummy arm and returns whatever reply the waiter yields.
	 */
	@Override
	public CommandResponse requestConfiguration() throws Exception {
		if (!capabilities.contains(ProcessCapability.PROVIDES_CONFIGURATION)) {
			throw new IllegalStateException(
					"This service cannot currently be requested to announce remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET, 0);

		CommandResponse response = sendCommandRequest(commandRequest);

		return response;
	}

	/**
	 * Sends UNLOAD through the dummy arm with 0 and waits for the reply.
	 */
	@Override
	public CommandResponse unload() throws Exception {
		if (!capabilities
				.contains(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT)) {
			throw new IllegalStateException(
					"This service cannot currently perform an 'unload' operation remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD,
						0);

		return sendCommandRequest(commandRequest);
	}

	/**
	 * Sends SAVE through the dummy arm with 0 and waits for the reply; load also calls this when
	 * its save flag is set.
	 */
	@Override
	public CommandResponse save() throws Exception {
		if (!capabilities
				.contains(ProcessCapability.CAN_SAVE_CONFIGURATION)) {
			throw new IllegalStateException(
					"This service cannot currently perform a 'save' operation remotely");
		}

		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.command
				.dummy(CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE, 0);

		return sendCommandRequest(commandRequest);
	}

	/**
	 * Peers are split into lists by RoutingServiceUtils.extractPeersLists, and each list is sent
	 * as its own request with a fresh id. Each list is joined with commas into peer_list. All
	 * requests except the last are sent without waiting, and only the last reply is returned. For
	 * example, lists [a, b] and [c] send "a,b" without waiting, then "c" with waiting. An empty
	 * split returns null.
	 */
	@Override
	public CommandResponse addPeers(String domainRouteName,
			boolean isFirstParticipant, List<String> peers) throws Exception {

		if (!capabilities.contains(ProcessCapability.CAN_ADD_PEER)) {
			throw new IllegalStateException(
					"This service cannot currently perform an 'add peer' operation remotely");
		}

		List<List<String>> peersLists = RoutingServiceUtils
				.extractPeersLists(peers);

		CommandResponse response = null;
		for (int i = 0; i < peersLists.size(); i++) {
			if(response != null && !response.getKind().equals(CommandResponse.Kind.OK)) {
				//break out on ANY failure...
				break;
			}//if
			
			CommandRequest commandRequest = generateCommandRequest();

			PeerUpdateDescription peerUpdateDescription = new PeerUpdateDescription();
			peerUpdateDescription.domain_route_name = domainRouteName;
			peerUpdateDescription.is_first_participant = isFirstParticipant;

			peerUpdateDescription.peer_list = String.join(",", peersLists.get(i));

			commandRequest.command.peer_desc(peerUpdateDescription);

			
			boolean isFinalRequest = i == peersLists.size() - 1;
			if(isFinalRequest) {
				response = sendCommandRequest(commandRequest, true);
			} else {
				sendCommandRequest(commandRequest, false);
			}//else

		}// for

		return response;
	}

	@Override
	public String getEntityKindName() {
		return "Routing Service";
	}

	/**
	 * A null state is logged and ignored. An equal state returns early, with no event and no
	 * updateState. Otherwise the change event fires, if a listener exists, before the ServiceState
	 * is recomputed.
	 */
	@Override
	public void setRoutingServiceEntityState(RoutingServiceEntityState newState) {

		if (newState == null) {
			logger.warn("state cannot be null");
			return;
		}

		if (newState.equals(routingServiceEntityState)) {
			return;
		}

		RoutingServiceEntityState oldState = this.routingServiceEntityState;
		this.routingServiceEntityState = newState;

		if (changeSupport.hasListeners("routingServiceEntityState")) {
			changeSupport.firePropertyChange("routingServiceEntityState",
					oldState, this.routingServiceEntityState);
		}//if
		
		updateState();

	}

	@Override
	public RoutingServiceEntityState getRoutingServiceEntityState() {
		return routingServiceEntityState;
	}

	/**
	 * Pausing needs the capability and a RUNNING or PARTIALLY_PAUSED state; PARTIALLY_PAUSED is
	 * the one state in which both pause and resume are allowed.
	 */
	@Override
	public boolean getCanPause() {
		if (capabilities.contains(ProcessCapability.CAN_PAUSE_RESUME) &&
				(routingServiceEntityState.equals(RoutingServiceEntityState.RUNNING) ||
				 routingServiceEntityState.equals(RoutingServiceEntityState.PARTIALLY_PAUSED))) {
			return true;
		}
	
		return false;
	}

	/**
	 * Resuming needs the capability and a PAUSED or PARTIALLY_PAUSED state.
	 */
	@Override
	public boolean getCanResume() {
		if (capabilities.contains(ProcessCapability.CAN_PAUSE_RESUME) &&
				(routingServiceEntityState.equals(RoutingServiceEntityState.PAUSED) ||
				 routingServiceEntityState.equals(RoutingServiceEntityState.PARTIALLY_PAUSED))) {
			return true;
		}
	
		return false;
	}
	/**
	 * Always true for this service, whatever its capabilities or state.
	 */
	@Override
	public boolean getCanDisable() {
		return true;
	}
}
