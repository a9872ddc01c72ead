/*
 * Sets up, for one DDS domain, the entities used to talk to recording services: a reliable writer
 * on the command-request topic, a reliable reader on the command-response topic, and a thread that
 * drains that reader. Both topics use the same registered administration type name. The
 * constructor creates these in dependency order and starts the thread last. shutdown stops the
 * thread, then deletes the reader, writer, topics, publisher and subscriber. swapPartition moves
 * both publisher and subscriber into one named partition, so under DDS partition matching only
 * services in that partition exchange commands and replies.
 */
package com.lornevex.tools.recordercontrol.models;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageDataReader;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageDataWriter;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageTypeSupport;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DdsEntitiesAndThreads
{
	private final Logger                               logger = Logger
	                                                              .getLogger(DdsEntitiesAndThreads.class);

	private final int                                  domainId;

	private final DomainParticipant                    participant;

	private final Publisher                            publisher;
	private final Subscriber                           subscriber;

	private final Topic                                recorderCommandTopic;
	private final Topic                                recorderStatusTopic;
	private final RTIRecorderAdminMessageDataWriter    recorderCommandDataWriter;
	private final RTIRecorderAdminMessageDataReader    recorderStatusDataReader;

	private final RecorderStatusReaderThread           recorderStatusReaderThread;
	
	private final int hostId;
	private final int appId;

	public DdsEntitiesAndThreads(int domainId)
	{
		this.domainId = domainId;

		// The participant is obtained through a find-or-make call and may be shared, so shutdown
		// deletes only the entities created here, never the participant.
		participant = DdsInterfaceBean.getInstance().findOrMakeDomainParticipant(domainId);
		
		// Host and app ids are read from the participant's current wire protocol QoS and are kept
		// fixed for the life of this object.
		DomainParticipantQos participantQos = new DomainParticipantQos();
		participant.get_qos(participantQos);
		this.hostId = participantQos.wire_protocol.rtps_host_id;
		this.appId = participantQos.wire_protocol.rtps_app_id;

		// Both create_topic calls below must use this exact registered type name, or topic
		// creation fails.
		RTIRecorderAdminMessageTypeSupport
		    .register_type(participant, "RTI::RecordingService::Administration");

		recorderCommandTopic = participant
		    .create_topic("rti/recorder/administration/command_request",
		                  "RTI::RecordingService::Administration",
		                  DomainParticipant.TOPIC_QOS_DEFAULT,
		                  null,
		                  StatusKind.STATUS_MASK_NONE);

		publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT,
		                                         null,
		                                         StatusKind.STATUS_MASK_NONE);

		// Starts from the publisher's default writer QoS and overrides only reliability, history
		// and resource limits.
		DataWriterQos commandQos = new DataWriterQos();

		publisher.get_default_datawriter_qos(commandQos);

		commandQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
		commandQos.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
		// With KEEP_ALL history and one instance, the writer holds at most 64 commands. Setting
		// initial_samples equal to max_samples preallocates all 64 up front.
		commandQos.resource_limits.max_samples = 64;
		commandQos.resource_limits.max_samples_per_instance =
		    commandQos.resource_limits.max_samples;
		commandQos.resource_limits.max_instances = 1;
		commandQos.resource_limits.initial_instances = 1;
		commandQos.resource_limits.initial_samples =
		    commandQos.resource_limits.max_samples;

		recorderCommandDataWriter = (RTIRecorderAdminMessageDataWriter) publisher
		    .create_datawriter(recorderCommandTopic,
		                       commandQos,
		                       null,
		                       StatusKind.STATUS_MASK_NONE);

		recorderStatusTopic = participant
		    .create_topic("rti/recorder/administration/command_response",
		                  "RTI::RecordingService::Administration",
		                  DomainParticipant.TOPIC_QOS_DEFAULT,
		                  null,
		                  StatusKind.STATUS_MASK_NONE);

		subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT,
		                                           null,
		                                           StatusKind.STATUS_MASK_NONE);

		DataReaderQos statusQos = new DataReaderQos();
		subscriber.get_default_datareader_qos(statusQos);

		// These are the same limits as the command writer, so at most 64 replies are held on the
		// single instance before they are taken.
		statusQos.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
		statusQos.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
		statusQos.resource_limits.max_samples = 64;
		statusQos.resource_limits.max_samples_per_instance =
		    statusQos.resource_limits.max_samples;
		statusQos.resource_limits.max_instances = 1;
		statusQos.resource_limits.initial_instances = 1;
		statusQos.resource_limits.initial_samples =
		    statusQos.resource_limits.max_samples;

		recorderStatusDataReader = (RTIRecorderAdminMessageDataReader) subscriber
		    .create_datareader(recorderStatusTopic,
		                       statusQos,
		                       null, StatusKind.STATUS_MASK_NONE);

		// The thread is started only after the reader exists, because it reads from that reader.
		recorderStatusReaderThread = new RecorderStatusReaderThread(
		                                                            recorderStatusDataReader);

		recorderStatusReaderThread.start();
	}

	public int getDomainId()
	{
		return domainId;
	}

	public RTIRecorderAdminMessageDataWriter getRecorderCommandDataWriter()
	{
		return recorderCommandDataWriter;
	}

	public RTIRecorderAdminMessageDataReader getRecorderStatusDataReader()
	{
		return recorderStatusDataReader;
	}
	
	public int getHostId() {
		return hostId;
	}

	public int getAppId() {
		return appId;
	}

	
	/**
	 * The partition list is cleared before the new name is added, so the entities end up in
	 * exactly one partition. Because partition is a publisher and subscriber QoS, the change
	 * applies to the writer and reader that already exist.
	 */
	public void swapPartition(String newPartition) {
		PublisherQos publisherQoS = new PublisherQos();
		publisher.get_qos(publisherQoS);
		publisherQoS.partition.name.clear();
		publisherQoS.partition.name.add(newPartition);
		publisher.set_qos(publisherQoS);
		logger.info("Setting Publisher partition QoS for administration domain: "+newPartition);

		SubscriberQos subscriberQoS = new SubscriberQos();
		subscriber.get_qos(subscriberQoS);
		subscriberQoS.partition.name.clear();
		subscriberQoS.partition.name.add(newPartition);
		subscriber.set_qos(subscriberQoS);
		logger.info("Setting Subscriber partition QoS for administration domain: "+newPartition);
	}

	
	
	/**
	 * The thread is asked to stop and given up to 100 ms. join returns after that time even if the
	 * thread is still running, and then the reader is deleted. An interrupt during join skips the
	 * reader deletion in that try block, though the subscriber's delete_contained_entities runs
	 * later. Each step catches its own errors, so a failure deleting the reader does not prevent
	 * the writer deletion.
	 */
	public void shutdown()
	{
		recorderStatusReaderThread.setShouldRun(false);
		try
		{
			recorderStatusReaderThread.join(100);
			recorderStatusDataReader.get_subscriber().delete_datareader(recorderStatusDataReader);
		}
		catch (RETCODE_ERROR error)
		{
			logger.log(Level.ERROR, "trouble deleting recorder status reader", error);
		}
		catch (InterruptedException ie)
		{
			logger.log(Level.ERROR, "trouble joining recorder status reader thread", ie);
		}
		try
		{
			recorderCommandDataWriter.get_publisher().delete_datawriter(recorderCommandDataWriter);
		}
		catch (RETCODE_ERROR error)
		{
			logger.log(Level.ERROR, "trouble deleting recorder command writer", error);
		}
		if (recorderCommandTopic != null)
		{
			participant.delete_topic(recorderCommandTopic);
		}
		if (recorderStatusTopic != null)
		{
			participant.delete_topic(recorderStatusTopic);
		}
		if (publisher != null)
		{
			// Contained writers are deleted before the publisher itself, since DDS will not delete
			// a publisher that still owns entities. The subscriber below follows the same order.
			publisher.delete_contained_entities();
			participant.delete_publisher(publisher);
		}
		if (subscriber != null)
		{
			subscriber.delete_contained_entities();
			participant.delete_subscriber(subscriber);
		}
	}
}
