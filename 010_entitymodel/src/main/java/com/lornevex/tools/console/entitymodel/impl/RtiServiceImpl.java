/*
 * Models a running service process in the entity tree: its product version, a ServiceState and the
 * latest CommandResponse, with each change to the state or the response announced to property
 * listeners under "state" or "commandResponse". Subclasses can read the RTPS host, app and
 * instance ids from a DataWriter's participant QoS, and isHostAppAndInstanceIdValid tells them
 * whether that read has happened yet. Static helpers strip a known prefix from a string and hand
 * out increasing invocation numbers.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.ServiceState;

import java.math.BigInteger;

import org.apache.log4j.Logger;

public abstract class RtiServiceImpl extends ProcessModelImpl implements
		RtiService {

	private static final Logger logger = Logger
			.getLogger(RtiServiceImpl.class);
	
	/**
	 * Shared by every instance of every subclass and starts at 0.
	 */
	private static int nextInvocationNumber;
	
	protected final ProductVersion_t version;
	protected ServiceState state;
	protected CommandResponse commandResponse;
	
	/**
	 * Integer.MIN_VALUE marks an id not read yet; the three ids mean something only once
	 * hostAppAndInstanceIdValid is true.
	 */
	protected int rtpsHostId = Integer.MIN_VALUE;
	protected int rtpsAppId = Integer.MIN_VALUE;
	protected int rtpsInstanceId = Integer.MIN_VALUE;
	
	protected boolean hostAppAndInstanceIdValid;
	
	protected RtiServiceImpl(EntityId id, EntityKind kind,
			String name, BigInteger processId, EntityModel parent,
			ProductVersion_t version) {
		super(id, kind, name, processId, parent, version, false, false);
		this.version = version;
		state = ServiceState.UNKNOWN;
		hostAppAndInstanceIdValid = false;
	}
	
	/**
	 * Remove a prefix from a string.
	 * @param prefix the prefix to strip off the string
	 * @param theString the String from which to strip off the prefix.
	 * @return the string with the given prefix removed
	 */
	protected static String removePrefix(String prefix, String theString) {
		// theString must not be null. Example: prefix "svc." on "svc.main" returns "main", while
		// on "main" it logs a warning and returns "main" unchanged.
		if (theString.startsWith(prefix)) {
			return theString.substring(prefix.length());
    	} else {
    		logger.warn("prefix : '" + prefix + "' was not found");
    		return theString;
    	}		
	}	
	
	@Override
	public ProductVersion_t getVersion() {
		return version;
	}
	
	protected static int getNextInvocationNumber() {
		// Post-increment, so the first call returns 0, the next 1, and so on.
		return nextInvocationNumber++;
	}

	protected boolean isHostAppAndInstanceIdValid() {
		return hostAppAndInstanceIdValid;
	}
	
	protected void extractHostAppAndInstanceId(DataWriter dataWriter) {
		
		// Goes from writer to publisher to participant, fills a fresh QoS object through get_qos,
		// then copies the wire-protocol ids; the writer must already belong to a publisher.
		DomainParticipant participant = dataWriter.get_publisher().get_participant();
		DomainParticipantQos participantQos = new DomainParticipantQos();
		participant.get_qos(participantQos);
		rtpsHostId = participantQos.wire_protocol.rtps_host_id;
		rtpsAppId = participantQos.wire_protocol.rtps_app_id;
		rtpsInstanceId = participantQos.wire_protocol.rtps_instance_id;
		
		hostAppAndInstanceIdValid = true;
	}

	@Override
	protected boolean shouldRenameBasedOnFirstChild() {
		return false;
	}
	
	//
	// Implementation of RtiService interface
	//
	
	@Override
	public ServiceState getState() {
		return state;
	}

	@Override
	public void setState(ServiceState state) {
		
		// An unchanged state returns early, so no event fires; the new state must not be null
		// because equals is called on it.
		if (state.equals(this.state)) {
			return;
		}
		
		ServiceState oldState = this.state;
		this.state = state;
		
		// The change event is built only when something listens to "state".
		if (changeSupport.hasListeners("state")) {
			changeSupport.firePropertyChange(
					"state", oldState, this.state);
		}	
	}
	
	@Override
	public CommandResponse getCommandResponse() {
		return commandResponse;
	}

	@Override
	public void setCommandResponse(CommandResponse commandResponse) {
		CommandResponse oldCommandResponse = this.commandResponse;
		this.commandResponse = commandResponse;
		
		if (changeSupport.hasListeners("commandResponse")) {
			changeSupport.firePropertyChange(
					"commandResponse", oldCommandResponse, this.commandResponse);
		}
	}
	
	
}
