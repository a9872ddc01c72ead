/*
 * Builds, for one domain id, the DDS entities used to send replay command requests and receive
 * their responses, and starts a background thread that reads those responses. The constructor gets
 * the domain participant, reads its QoS to record the host and app ids, creates a publisher and
 * subscriber, and obtains a command-request writer and a command-response reader from
 * DdsInterfaceBean. Only after the reader exists is the reader thread created and started.
 * shutdown undoes this in reverse: it stops the thread, waiting briefly, then deletes the
 * publisher and subscriber along with the entities they contain.
 */
package com.lornevex.tools.replaycontrol.models;

import RTI.PlaybackService.Administration.CommandRequestDataWriter;
import RTI.PlaybackService.Administration.CommandRequestTypeSupport;
import RTI.PlaybackService.Administration.CommandResponseDataReader;
import RTI.PlaybackService.Administration.CommandResponseTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Creates and maintains all of the same DDS entities and threads needed for 
 * interacting with the Replay Service.  One object is created for every domain
 * we join.
 * 
 */
public class DdsEntitiesAndThreads {
	
	private final Logger logger = Logger.getLogger(
			DdsEntitiesAndThreads.class);
	
	private final int domainId;
	
	private final DomainParticipant participant;
	private final Publisher publisher;
	private final Subscriber subscriber;

	private final CommandRequestDataWriter replayCommandRequestDataWriter;
	private final CommandResponseDataReader replayCommandResponseDataReader;
	
	private final ReplayCommandResponseReaderThread replayCommandResponseReaderThread;
	
	private final int hostId;
	private final int appId;
	
	public DdsEntitiesAndThreads(int domainId) {
		
		this.domainId = domainId;
		
		// create entities
		participant = DdsInterfaceBean.getInstance().findOrMakeDomainParticipant(domainId);
		
		DomainParticipantQos participantQos = new DomainParticipantQos();
		
		// get_qos fills the passed QoS object in place; the host and app ids are copied into final
		// fields once, so later changes to the participant QoS are not seen through getHostId or
		// getAppId.
		participant.get_qos(participantQos);
		
		hostId = participantQos.wire_protocol.rtps_host_id;
		appId = participantQos.wire_protocol.rtps_app_id;
		
		publisher = participant.create_publisher(
				DomainParticipant.PUBLISHER_QOS_DEFAULT, null, 0);
		subscriber = participant.create_subscriber(
				DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, 0);
		
		// The cast assumes the writer found or made for this topic and type name is a
		// CommandRequestDataWriter; any other writer type throws ClassCastException here and
		// aborts construction.
		replayCommandRequestDataWriter = (CommandRequestDataWriter)
			DdsInterfaceBean.getInstance().findOrMakeDataWriter(domainId,
					ReplayModelManager.REPLAY_COMMAND_REQUEST_TOPIC_NAME,
					CommandRequestTypeSupport.get_type_name());
		
		replayCommandResponseDataReader = (CommandResponseDataReader)
			DdsInterfaceBean.getInstance().findOrMakeDataReader(domainId,
					ReplayModelManager.REPLAY_COMMAND_RESPONSE_TOPIC_NAME,
					CommandResponseTypeSupport.get_type_name());
		
		// create threads
		replayCommandResponseReaderThread = new ReplayCommandResponseReaderThread(
				replayCommandResponseDataReader);
		
		// The thread starts taking responses right away and runs until shutdown clears its run
		// flag.
		replayCommandResponseReaderThread.start();
		
	}
	
	public int getDomainId() {
		return domainId;
	}
	
	public CommandRequestDataWriter getReplayCommandRequestDataWriter() {
		return replayCommandRequestDataWriter;
	}
	
	public CommandResponseDataReader getReplayCommandResponseDataReader() {
		return replayCommandResponseDataReader;
	}
	
	public int getHostId() {
		return hostId;
	}
	
	public int getAppId() {
		return appId;
	}
	
	public void shutdown() {
		
		// stop threads
		replayCommandResponseReaderThread.setShouldRun(false);
		
		try {
			// join(100) returns after at most 100 ms whether or not the thread has finished, so
			// entity deletion below can begin while it is still in its last loop pass.
			replayCommandResponseReaderThread.join(100);
		} catch (InterruptedException ie) {
			logger.log(Level.ERROR, "trouble joining replay command response" +
					" reader thread", ie);
		}
		
		// delete readers/writers and subscribers/publishers
		if (publisher != null) {
			// DDS requires a publisher to hold no readers or writers before delete_publisher
			// succeeds, so its contained entities are removed first; the null check covers
			// create_publisher having returned null.
			publisher.delete_contained_entities();
			participant.delete_publisher(publisher);
		}
		
		if (subscriber != null) {
			subscriber.delete_contained_entities();
			participant.delete_subscriber(subscriber);
		}
		
	}
	
}
