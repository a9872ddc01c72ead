/*
 * Models one persistence service process and drives its remote administration by writing command
 * requests and reading back text replies. The command writer handed to setCommandRequestDataWriter
 * decides what the service can do: setting it adds the three remote-administration capabilities
 * and clearing it removes them. Each command (start, stop, shutdown, requestStatus) builds a
 * request in generateCommandRequest and sends it through sendCommandRequest, which waits for the
 * reply matched by request id. Reply text passed to setCommandResponse becomes the ServiceState.
 * Commands the service does not support throw UnsupportedOperationException.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import RTI.PersistenceService.Administration.CommandRequest;
import RTI.PersistenceService.Administration.CommandRequestDataWriter;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class PersistenceServiceImpl_5_1_0_0 extends RtiServiceImpl implements PersistenceService {

	private static final Logger logger = Logger.getLogger(PersistenceServiceImpl_5_1_0_0.class);

	/**
	 * the capabilities of the app
	 */
	private final static Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<ProcessCapability>();

	static {
		// All three are added together when a command writer is set and removed together when it
		// is cleared; getAllPossibleCapabilities reports the same three.
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_START_STOP);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_REQUEST_ANNOUNCEMENT);
		remoteAdministrationCapabilities.add(ProcessCapability.CAN_SHUTDOWN);

	}

	/**
	 * constructor
	 * 
	 * @param id can't be null
	 * @param name can't be null
	 * @param processId can't be null
	 * @param parent can't be null
	 * @param version can't be null
	 */
	protected PersistenceServiceImpl_5_1_0_0(EntityId id, String name, BigInteger processId, EntityModel parent, ProductVersion_t version) {
		// The entity kind is fixed to PERSISTENCE_SERVICE, and the base class receives the parsed
		// short name rather than the raw participant name.
		super(id, EntityKind.PERSISTENCE_SERVICE, parseOutName(name), processId, parent, version);

	}

	/**
	 * Strips the fixed prefix and keeps the first ':'-separated token, trimmed. Example: the
	 * prefix followed by "ps1 : hostA" gives "ps1"; ":ps1" also gives "ps1" because
	 * StringTokenizer skips leading delimiters; an empty remainder has no tokens and is returned
	 * as it is.
	 */
	public static String parseOutName(String participantName) {
		String name = removePrefix("RTI Persistence Service: ", participantName);
		// keep only the part before the first ':'
		StringTokenizer tokenizer = new StringTokenizer(name, ":");
		if (tokenizer.hasMoreTokens()) {
			name = tokenizer.nextToken().trim();
		}
		return name;
	}

	/**
	 * removes the prefix and return what is left.  logs a warning if prefix is not present
	 * 
	 * @param prefix
	 * @param theString
	 * @return
	 */
	protected static String removePrefix(String prefix, String theString) {
		// A null string throws NullPointerException here. When the prefix is absent the whole
		// string comes back, so parseOutName still tokenizes it.
		if (theString.startsWith(prefix)) {
			return theString.substring(prefix.length());
		}
		logger.warn("prefix : '" + prefix + "' was not found");
		return theString;
	}

	@Override
	public Set<ProcessCapability> getAllPossibleCapabilities() {
		// A new set is returned on each call, so callers cannot change the shared static set.
		Set<ProcessCapability> possibleCapabilities = new HashSet<ProcessCapability>();
		possibleCapabilities.addAll(remoteAdministrationCapabilities);
		return possibleCapabilities;
	}

	@Override
	public void setCommandResponse(CommandResponse commandResponse) {
		super.setCommandResponse(commandResponse);
		if (commandResponse == null) {
			return;
		}

		Sample<RTI.PersistenceService.Administration.CommandResponse> rawResponse = (Sample<RTI.PersistenceService.Administration.CommandResponse>) commandResponse.getResponse();
		// The checks run in order, so any message containing STARTED is taken as started. STOPPING
		// and STOPPED are different substrings, so neither branch catches the other. Example:
		// "Already started" gives STARTED, "OK" keeps the current state, and "busy" gives UNKNOWN.
		if (rawResponse.getData().message.contains("STARTED") || rawResponse.getData().message.contains("Already started")) {
			setState(ServiceState.STARTED);
		} else if (rawResponse.getData().message.contains("STOPPING")) {
			setState(ServiceState.STOPPING);

		} else if (rawResponse.getData().message.contains("STOPPED")) {
			setState(ServiceState.STOPPED);

		} else if (!rawResponse.getData().message.contains("OK")) {
			// an OK reply leaves the state unchanged
			logger.warn("unhandled state in message : " + rawResponse.getData().message);
			setState(ServiceState.UNKNOWN);
		}
	}

	/**
	 * 
	 * creates a partially filled in command request
	 * 
	 * @return
	 */
	private CommandRequest generateCommandRequest() {
		CommandRequest commandRequest = new CommandRequest();
		// The host and app ids are paired with a fresh invocation number, so each request carries
		// its own id, which the response waiter uses to match the reply.
		commandRequest.id.host = rtpsHostId;
		commandRequest.id.app = rtpsAppId;
		commandRequest.id.invocation = getNextInvocationNumber();
		commandRequest.target_ps = getName();
		return commandRequest;
	}

	/**
	 * sends out the command request and waits for the response
	 * 
	 * @param commandRequest
	 * @return
	 * @throws RETCODE_ERROR
	 */
	private CommandResponse sendCommandRequest(CommandRequest commandRequest) throws RETCODE_ERROR {

		// With no writer, no remote capabilities are advertised, and any command fails here
		// instead of being sent.
		if (commandRequestDataWriter == null) {
			throw new IllegalStateException("The commandRequestDataWriter field is null");
		}

		commandRequestDataWriter.write(commandRequest, InstanceHandle_t.HANDLE_NIL);
		// The waiter is created after the write and is keyed on the id built in
		// generateCommandRequest.
		CommandResponseWaiter commandResponseWaiter = new CommandResponseWaiter(this, commandRequest.id);
		if (logger.isTraceEnabled()) {
			logger.trace("command request sent : " + commandRequest);
		}
		return commandResponseWaiter.getValue();
	}

	/**
	 * blocks
	 * 
	 */
	@Override
	public CommandResponse start(String entityName) throws Exception {
		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.target_ps = getName();
		commandRequest.command.dummy1(0);

		CommandResponse commandResponse = sendCommandRequest(commandRequest);
		// A status request follows once the start reply has arrived. The value returned is still
		// the start reply, and a failure of the status request propagates as an exception.
		requestStatus();
		return commandResponse;
	}

	@Override
	public CommandResponse stop(String entityName) throws Exception {
		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.target_ps = getName();
		commandRequest.command.dummy2(0);

		CommandResponse commandResponse = sendCommandRequest(commandRequest);
		requestStatus();
		return commandResponse;
	}

	@Override
	public CommandResponse enable(String entityName) throws Exception {
		throw new UnsupportedOperationException("The Persistence Service does not currently support this command");
	}

	@Override
	public CommandResponse disable(String entityName) throws Exception {
		throw new UnsupportedOperationException("The Persistence Service does not currently support this command");
	}

	@Override
	public CommandResponse pause(String entityName) throws Exception {
		throw new UnsupportedOperationException("The Persistence Service does not currently support this command");
	}

	@Override
	public CommandResponse resume(String entityName) throws Exception {
		throw new UnsupportedOperationException("The Persistence Service does not currently support this command");
	}

	@Override
	public CommandResponse shutdown() throws Exception {
		CommandRequest commandRequest = generateCommandRequest();
		// Unlike start and stop, no status request follows, and target_ps keeps the value set in
		// generateCommandRequest.
		commandRequest.command.dummy3(0);
		return sendCommandRequest(commandRequest);
	}

	@Override
	public CommandResponse delete(String entityName) throws Exception {
		throw new UnsupportedOperationException("This service cannot be deleted remotely");
	}

	@Override
	public CommandResponse requestStatus() throws Exception {
		CommandRequest commandRequest = generateCommandRequest();
		commandRequest.target_ps = getName();
		commandRequest.command.dummy4(0);
		return sendCommandRequest(commandRequest);
	}

	/**
	 * returns the CommandRequestDataWriter
	 */
	@Override
	public CommandRequestDataWriter getCommandRequestDataWriter() {
		return commandRequestDataWriter;
	}

	/**
	 * uses the supplied writer to
	 * send command and get replies
	 * 
	 * @param commandRequestDataWriter can be null to indicate no capabilities
	 */
	@Override
	public void setCommandRequestDataWriter(CommandRequestDataWriter commandRequestDataWriter) {

		// The writer is stored before the capability list changes, so anything that reacts to that
		// change can already send requests.
		this.commandRequestDataWriter = commandRequestDataWriter;

		if (commandRequestDataWriter != null) {

			if (!isHostAppAndInstanceIdValid()) {
				// we may be able to extract the host/app/instance for the endpoint as presented by the host application
				// and match to a ps
				extractHostAppAndInstanceId(commandRequestDataWriter);
			}

			// Changing these entries fires the capability-list events that
			// PersistenceStatusQuerier listens to, and each such event schedules a status query.
			getCapabilities().addAll(remoteAdministrationCapabilities);

		} else {
			getCapabilities().removeAll(remoteAdministrationCapabilities);
		}
	}

	/**
	 * the writer used to send command requests
	 */
	private CommandRequestDataWriter commandRequestDataWriter;

}
