/*
 * Holds the per-domain DDS entities used to monitor and administer queuing services. The
 * constructor creates one subscriber and one publisher, then registers the shared-reader-queue
 * status type and builds its topic, reader and listener, all tied to a single
 * QueuingServiceProcessCache. Once the participant is enabled, postDomainParticipantEnable builds
 * a Requester on the service-admin request and reply topics using those same publisher and
 * subscriber. CommandReplyDataReaderDiscoveryListener then binds that Requester to matching
 * queuing services. leaveDomain reverses this in order: it closes the requester, clears it from
 * the cached services, and then runs the base teardown.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatusDataReader;
import RTI.QueuingService.Monitoring.SharedReaderQueueStatusTypeSupport;
import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandReplyTypeSupport;
import RTI.Service.Admin.CommandRequest;
import RTI.Service.Admin.CommandRequestTypeSupport;

import com.lornevex.connext.requestreply.Requester;
import com.lornevex.connext.requestreply.RequesterParams;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDdsEntityContainer;
import com.lornevex.tools.console.utils.QosUtils;

import org.apache.log4j.Logger;

/**
 * 
 * container for DDS entities specific to a single DDS domain
 */
public class QueuingServiceDdsEntities extends BaseDdsEntityContainer {

	private static final Logger logger = Logger.getLogger(QueuingServiceDdsEntities.class);
	
	/**
	 * thread count handed to the base container
	 */
	public final static int THREAD_POOL_COUNT = 3;	
	/**
	 * The status reader listener and the reply discovery listener share this cache, and
	 * leaveDomain scans it.
	 */
	private final QueuingServiceProcessCache queuingServiceCache;
	/**
	 * Null until postDomainParticipantEnable succeeds; it stays null if creation fails, and
	 * leaveDomain checks for that.
	 */
	private Requester<CommandRequest, CommandReply> requester;
	
	/**
	 * constructor
	 * 
	 * @param ddsDomain
	 */
	public QueuingServiceDdsEntities(
			DdsDomainParticipantWrapper ddsDomain) {
		super(ddsDomain, THREAD_POOL_COUNT);
		
		DomainParticipant participant = ddsDomain.getParticipant();
		this.queuingServiceCache = new QueuingServiceProcessCache();
	
		// create the subscriber
		Subscriber subscriber = participant.create_subscriber(
				QosUtils.getSubscriberQos(
						participant,
						ddsDomain.getQosLibrary(),
						ddsDomain.getQosProfile()
						),
				null,
				StatusKind.STATUS_MASK_NONE);

		// postDomainParticipantEnable gives index 0 of subscribers and publishers to the
		// requester, so these must be the first entries added.
		subscribers.add(subscriber);
		
		// create the publisher
		{
			Publisher publisher = participant.create_publisher(
					QosUtils.getPublisherQos(
							participant,
							domainParticipantWrapper.getQosLibrary(),
							domainParticipantWrapper.getQosProfile()
							),
					null,
					StatusKind.STATUS_MASK_NONE);
			publishers.add(publisher);
		}
		
		// create the SharedReaderQueueStatus type and listen for it
		{
			// register the type
			participant.register_type(
					QueuingConstants.SHARED_READER_QUEUE_STATUS_TYPE_NAME,
					SharedReaderQueueStatusTypeSupport.getInstance(),
					null);
			
			// create a topic
			Topic sharedReaderQueueStatusTopic = participant.create_topic(
					QueuingConstants.SHARED_READER_QUEUE_STATUS_TOPIC_NAME,
					QueuingConstants.SHARED_READER_QUEUE_STATUS_TYPE_NAME,
					QosUtils.getTopicQos(
							participant,
							ddsDomain.getQosLibrary(), 
							ddsDomain.getQosProfile(), 
							QueuingConstants.SHARED_READER_QUEUE_STATUS_TOPIC_NAME),
					null, 
					StatusKind.STATUS_MASK_NONE);
			topics.add(sharedReaderQueueStatusTopic);
			
			// create the data reader and a listener
			SharedReaderQueueStatusDataReader sharedReaderQueueStatusDataReader = (SharedReaderQueueStatusDataReader) subscriber.create_datareader(
					sharedReaderQueueStatusTopic,
                    QosUtils.getDataReaderQos(
                            subscriber, 
                            ddsDomain.getQosLibrary(), 
                            ddsDomain.getQosProfile(), 
                            sharedReaderQueueStatusTopic.get_name()),
                    null, 
                    StatusKind.STATUS_MASK_NONE);
			// The reader is created with STATUS_MASK_NONE and no listener of its own. The wrapping
			// listener, with the WHEN_RUN strategy and the cache, is kept in dataReaderListeners.
			SharedReaderQueueStatusDataReaderListener sharedReaderQueueStatusDataReaderListener = new SharedReaderQueueStatusDataReaderListener(
					sharedReaderQueueStatusDataReader,
					BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					queuingServiceCache
					);
			dataReaderListeners.add(sharedReaderQueueStatusDataReaderListener);
		}
		
	}

	protected void postDomainParticipantEnable(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
		
		DomainParticipant participant = domainParticipantWrapper.getParticipant();
		// The publisher and subscriber created in the constructor must already exist, so this runs
		// after the constructor.
		RequesterParams requesterParams = new RequesterParams(
				participant, 
				CommandRequestTypeSupport.get_instance(),
				CommandReplyTypeSupport.get_instance());
		requesterParams.setRequestTopicName(QueuingConstants.COMMAND_REQUEST_TOPIC_NAME);
		requesterParams.setReplyTopicName(QueuingConstants.COMMAND_REPLY_TOPIC_NAME);
		
		// re-use our publisher and subscriber
		requesterParams.setSubscriber(subscribers.get(0));
		requesterParams.setPublisher(publishers.get(0));
		
		// request from our Qos profile
		requesterParams.setQosProfile(
				domainParticipantWrapper.getQosLibrary(),
				domainParticipantWrapper.getQosProfile());
		
		try {
			this.requester = new Requester<CommandRequest, CommandReply>(requesterParams);
			// The discovery listener is not stored. Its constructor installs itself on the reply
			// reader and binds writers that are already matched, so it stays reachable through
			// that reader.
			new CommandReplyDataReaderDiscoveryListener(requester, queuingServiceCache);
		} catch (RETCODE_ERROR e) {
			// After a failure no queuing service in this domain gets an administration requester.
			logger.error("failed to create requester for Queuing Service in domain : " + domainParticipantWrapper.getDdsDomain().getDomainId() + ". Administration for Queuing Services using this as their admin domain will not be available.", e);
		}
	
	}

	
	@Override
	public void leaveDomain() {
		
		if (requester != null) {
			try {
				requester.close();
			} catch (RETCODE_ERROR e) {
				logger.error("trouble closing Queuing Service Requester", e);
			}
		}

		
		// nullify out the entry found in the Queuing Services
		for (ProcessModel p : queuingServiceCache.getAllProcessModels()) {
			if (!(p instanceof QueuingService)) {
				continue; // other Service Admin services reply on the same topic
			}
			QueuingService qs = (QueuingService) p;
			Requester<CommandRequest, CommandReply> requester = qs.getAdministrationRequester();
			// Only services bound to this requester are cleared; a service bound to another
			// domain's requester keeps it.
			if (requester != null && requester.equals(this.requester)) {
				qs.setAdministrationRequester(null, InstanceHandle_t.HANDLE_NIL);
			}
		}
		
		// The requester built on this container's publisher and subscriber is closed before the
		// base teardown.
		super.leaveDomain();
	}
	
	
}
