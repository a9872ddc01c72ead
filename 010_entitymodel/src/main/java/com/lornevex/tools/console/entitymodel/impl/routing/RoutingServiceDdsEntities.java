/*
 * Builds the DDS entities that connect the console to Routing Service for one domain participant:
 * one publisher, one subscriber, twelve topics, one command-request writer and eleven typed
 * readers. Each reader is paired with a listener object that feeds one shared RoutingServiceCache.
 * Every topic goes through the same steps: register its type name, create the topic under that
 * type name, create the endpoint with QoS from the participant wrapper's library and profile, and
 * record it in the inherited collections. The command-request writer is kept in a field and passed
 * to the command-response listener, so that listener holds both the writer and the response
 * reader. The two trigger-topic lists mirror these endpoints: the topic this class writes is in
 * one list, and the topics it reads are in the other.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Administration.CommandRequestDataWriter;
import RTI.RoutingService.Administration.CommandRequestTypeSupport;
import RTI.RoutingService.Administration.CommandResponseDataReader;
import RTI.RoutingService.Administration.CommandResponseTypeSupport;
import RTI.RoutingService.Monitoring.AutoRouteDataDataReader;
import RTI.RoutingService.Monitoring.AutoRouteDataTypeSupport;
import RTI.RoutingService.Monitoring.AutoRouteStatusSetDataReader;
import RTI.RoutingService.Monitoring.AutoRouteStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.DomainRouteDataDataReader;
import RTI.RoutingService.Monitoring.DomainRouteDataTypeSupport;
import RTI.RoutingService.Monitoring.DomainRouteStatusSetDataReader;
import RTI.RoutingService.Monitoring.DomainRouteStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.RouteDataDataReader;
import RTI.RoutingService.Monitoring.RouteDataTypeSupport;
import RTI.RoutingService.Monitoring.RouteStatusSetDataReader;
import RTI.RoutingService.Monitoring.RouteStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.RoutingServiceDataDataReader;
import RTI.RoutingService.Monitoring.RoutingServiceDataTypeSupport;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSetDataReader;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSetTypeSupport;
import RTI.RoutingService.Monitoring.SessionDataDataReader;
import RTI.RoutingService.Monitoring.SessionDataTypeSupport;
import RTI.RoutingService.Monitoring.SessionStatusSetDataReader;
import RTI.RoutingService.Monitoring.SessionStatusSetTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDynamicDdsEntityContainer;
import com.lornevex.tools.console.utils.QosUtils;

import java.util.Arrays;
import java.util.List;

/**
 * A container for one participant's Routing Service entities; the base class receives the wrapper
 * and a count, and this subclass fills the inherited publishers, subscribers, topics and
 * dataReaderListeners collections.
 */
public class RoutingServiceDdsEntities extends BaseDynamicDdsEntityContainer {

	
	/**
	 * Passed unchanged to the base constructor as its second argument; nothing else in this class
	 * reads it.
	 */
	public static final int THREAD_POOL_COUNT = 3;
	
	/**
	 * Stays null until createDdsEntities assigns it; the command-response listener receives
	 * whatever value it holds at that moment.
	 */
	private CommandRequestDataWriter commandRequestDataWriter = null;
	
	
	/**
	 * One cache shared by all eleven reader listeners, so data from every monitoring and
	 * administration topic lands in the same place.
	 */
	private final RoutingServiceCache routingServiceCache;
	
	
	
	/**
	 * The cache is built from the same participant wrapper that is handed to the base class, so
	 * both are bound to a single domain.
	 */
	public RoutingServiceDdsEntities(final DdsDomainParticipantWrapper ddsDomain) {
		super(ddsDomain, THREAD_POOL_COUNT);
		// Assigned only after the base constructor returns, so it is set once per container and
		// cannot be replaced, being final.
		this.routingServiceCache = new RoutingServiceCache(ddsDomain);
		
	}
	

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getDataReaderTriggerTopics() {
	
		// Lists the single topic this class writes, command_request, which is the reverse of the
		// reader topics created below; keep the two lists in step with createDdsEntities when
		// topics are added or removed.
		return Arrays.asList(
				"rti/routing_service/administration/command_request"
		);
	};
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getDataWriterTriggerTopics() {
		
		// The eleven topics listed here match the eleven readers created in createDdsEntities, one
		// entry per reader; a new reader topic needs an entry here as well.
		return Arrays.asList(
				"rti/routing_service/administration/command_response",
				"rti/routing_service/monitoring/routing_service_data",
				"rti/routing_service/monitoring/domain_route_data",
				"rti/routing_service/monitoring/session_data",
				"rti/routing_service/monitoring/route_data",
				"rti/routing_service/monitoring/auto_route_data",
				"rti/routing_service/monitoring/routing_service_status_set",
				"rti/routing_service/monitoring/domain_route_status_set",
				"rti/routing_service/monitoring/session_status_set",
				"rti/routing_service/monitoring/route_status_set",
				"rti/routing_service/monitoring/auto_route_status_set"
		);
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void createDdsEntities() {
		
		// All later topic and QoS lookups go through this participant and through the wrapper's
		// QoS library and profile, so every entity shares one QoS configuration.
		final DomainParticipant participant = domainParticipantWrapper.getParticipant();
		
		
		//
		//   Subscriber
		//   Publisher
		//
		
		final Subscriber subscriber = participant.create_subscriber(
				QosUtils.getSubscriberQos(
						participant, 
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile()
				), 
				null, 
				0
		);
		// The subscriber must exist before any reader is created, because all eleven readers below
		// are created from it.
		subscribers.add(subscriber);
		
		
		// A single publisher, used only for the command-request writer.
		final Publisher publisher = participant.create_publisher(
				QosUtils.getPublisherQos(
						participant, 
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile()
				), 
				null, 
				0
		);
		// Recording the publisher alongside the subscriber makes both visible to the base class
		// through its collections.
		publishers.add(publisher);
		
		
		//
		// CommandRequest
		//
		
		participant.register_type("RTI::RoutingService::Administration::CommandRequest",
				CommandRequestTypeSupport.getInstance(),
				null);
		
		
		// The type name given here must match the name passed to register_type just above, or the
		// topic cannot be bound to CommandRequestTypeSupport; registration therefore comes first.
		final Topic commandRequestTopic = participant.create_topic(
				"rti/routing_service/administration/command_request",
				"RTI::RoutingService::Administration::CommandRequest",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/administration/command_request"
				), 
				null, 
				0
		);
		// Recorded like every other topic; command_request is the only topic in this class with a
		// writer and no reader.
		topics.add(commandRequestTopic);
		
		
		// The only endpoint here created with baseDataWriterListener and a nonzero mask; every
		// reader below gets a null listener and mask 0. The cast to CommandRequestDataWriter
		// relies on the topic's type having been registered with CommandRequestTypeSupport.
		this.commandRequestDataWriter = (CommandRequestDataWriter) publisher.create_datawriter(
				commandRequestTopic, 
				QosUtils.getDataWriterQos(
						publisher,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						commandRequestTopic.get_name()
				), 
				baseDataWriterListener, 
				-1073741825
		);

		
		
		//
		// CommandResponse
		//
		
		participant.register_type("RTI::RoutingService::Administration::CommandResponse",
				CommandResponseTypeSupport.getInstance(),
				null);
		
		
		// Registered and created in the same order as the request topic; the type string again
		// must equal the one registered on the line before.
		final Topic commandResponseTopic = participant.create_topic(
				"rti/routing_service/administration/command_response",
				"RTI::RoutingService::Administration::CommandResponse",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/administration/command_response"
				), 
				null, 
				0
		);
		// Recorded in topics; unlike the writer, the reader built next is not stored in a field
		// but kept only inside its listener.
		topics.add(commandResponseTopic);
		

		// Created with no DDS listener (null, mask 0); incoming responses are handled through the
		// listener object built next rather than through a callback on the reader itself.
		CommandResponseDataReader commandResponseDataReader = (CommandResponseDataReader) subscriber.create_datareader(commandResponseTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						commandResponseTopic.get_name()
				), 
				null, 
				0
		);

		
		// Must be built after the command-request writer is created; if this block ran first, the
		// listener would receive the field's initial null instead of the writer.
		final CommandResponseDataReaderListener commandResponseDataReaderListener = 
			new CommandResponseDataReaderListener(commandRequestDataWriter, 
					commandResponseDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		// Adding the listener to dataReaderListeners is the only reference kept to this reader and
		// listener, so leaving out this step would leave the responses unhandled by anything shown
		// here.
		this.dataReaderListeners.add(commandResponseDataReaderListener);
		
		
		//
		// RoutingServiceData
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::RoutingServiceData",
				RoutingServiceDataTypeSupport.getInstance(),
				null);
		
		
		// From this block on, every topic repeats the same pattern: register the type, create the
		// topic, create a typed reader, wrap it in a listener that has the cache, and add the
		// listener to dataReaderListeners.
		final Topic routingServiceDataTopic = participant.create_topic(
				"rti/routing_service/monitoring/routing_service_data",
				"RTI::RoutingService::Monitoring::RoutingServiceData",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/routing_service_data"
				), 
				null, 
				0
		);
		topics.add(routingServiceDataTopic);
		

		// The cast to RoutingServiceDataDataReader holds only because the topic was created with
		// the type registered through RoutingServiceDataTypeSupport; a mismatched type string
		// would make this cast fail.
		RoutingServiceDataDataReader routingServiceDataDataReader = (RoutingServiceDataDataReader) subscriber.create_datareader(routingServiceDataTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						routingServiceDataTopic.get_name()
				), 
				null, 
				0 
		);
		

		// Unlike the command-response listener, the monitoring listeners take only their reader,
		// the WHEN_RUN read strategy and the shared cache.
		final RoutingServiceDataDataReaderListener routingServiceDataDataReaderListener = 
			new RoutingServiceDataDataReaderListener( 
					routingServiceDataDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		this.dataReaderListeners.add(routingServiceDataDataReaderListener);
		
		

		//
		// DomainRouteData
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::DomainRouteData",
				DomainRouteDataTypeSupport.getInstance(),
				null);
		
		
		// Topic QoS is looked up by the literal topic name, while reader QoS below uses get_name()
		// on the created topic; both give the same string here.
		final Topic domainRouteDataTopic = participant.create_topic(
				"rti/routing_service/monitoring/domain_route_data",
				"RTI::RoutingService::Monitoring::DomainRouteData",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/domain_route_data"
				), 
				null, 
				0
		);
		topics.add(domainRouteDataTopic);
		

		DomainRouteDataDataReader domainRouteDataDataReader = (DomainRouteDataDataReader) subscriber.create_datareader(domainRouteDataTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						domainRouteDataTopic.get_name()
				), 
				null, 
				0
		);
		
		
		// Writes domain route data into the same cache as the routing service data above.
		final DomainRouteDataDataReaderListener domainRouteDataDataReaderListener = 
			new DomainRouteDataDataReaderListener( 
					domainRouteDataDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		this.dataReaderListeners.add(domainRouteDataDataReaderListener);
		
		
		
		
		//
		// SessionData
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::SessionData",
				SessionDataTypeSupport.getInstance(),
				null);
		
		
		// Session data uses the same participant-level QoS lookup as every other topic in this
		// method.
		final Topic sessionDataTopic = participant.create_topic(
				"rti/routing_service/monitoring/session_data",
				"RTI::RoutingService::Monitoring::SessionData",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/session_data"
				), 
				null, 
				0
		);
		topics.add(sessionDataTopic);
		

		SessionDataDataReader sessionDataDataReader = (SessionDataDataReader) subscriber.create_datareader(sessionDataTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						sessionDataTopic.get_name()
				), 
				null, 
				0
		);
	
	
		// This listener is also registered with the shared cache, so session samples and route
		// samples reach the same cache.
		final SessionDataDataReaderListener sessionDataDataReaderListener = 
			new SessionDataDataReaderListener( 
					sessionDataDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		this.dataReaderListeners.add(sessionDataDataReaderListener);
		
		
		
		//
		// RouteData
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::RouteData",
				RouteDataTypeSupport.getInstance(),
				null);
		
		
		// Route data follows the same register, create and read steps; the type name must match
		// its TypeSupport registration exactly.
		final Topic routeDataTopic = participant.create_topic(
				"rti/routing_service/monitoring/route_data",
				"RTI::RoutingService::Monitoring::RouteData",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/route_data"
				), 
				null, 
				0
		);
		topics.add(routeDataTopic);
		

		RouteDataDataReader routeDataDataReader = (RouteDataDataReader) subscriber.create_datareader(routeDataTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						routeDataTopic.get_name()
				), 
				null, 
				0
		);
		
		
		// Another listener bound to the shared cache; all eleven listeners use
		// ReadStrategy.WHEN_RUN.
		final RouteDataDataReaderListener routeDataDataReaderListener = 
			new RouteDataDataReaderListener( 
					routeDataDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		this.dataReaderListeners.add(routeDataDataReaderListener);
		
		
		
		
		//
		// AutoRouteData
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::AutoRouteData",
				AutoRouteDataTypeSupport.getInstance(),
				null);
		
		// Auto-route data is the last of the five data topics; the five status-set topics follow
		// with the same structure.
		final Topic autoRouteDataTopic = participant.create_topic(
				"rti/routing_service/monitoring/auto_route_data",
				"RTI::RoutingService::Monitoring::AutoRouteData",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/auto_route_data"
				), 
				null, 
				0
		);
		topics.add(autoRouteDataTopic);
		

		AutoRouteDataDataReader autoRouteDataDataReader = (AutoRouteDataDataReader) subscriber.create_datareader(autoRouteDataTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						autoRouteDataTopic.get_name()
				), 
				null, 
				0
		);
		
		
		// Wraps the auto-route reader; once it is added below, the inherited list holds six
		// listeners.
		final AutoRouteDataDataReaderListener autoRouteDataDataReaderListener = 
			new AutoRouteDataDataReaderListener( 
					autoRouteDataDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		this.dataReaderListeners.add(autoRouteDataDataReaderListener);
		
		

		
		//
		// RoutingServiceStatusSet
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::RoutingServiceStatusSet",
				RoutingServiceStatusSetTypeSupport.getInstance(),
				null);
		
		// The first of five status-set topics, one for each data topic above: routing service,
		// domain route, session, route and auto route.
		final Topic routingServiceStatusSetTopic = participant.create_topic(
				"rti/routing_service/monitoring/routing_service_status_set",
				"RTI::RoutingService::Monitoring::RoutingServiceStatusSet",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/routing_service_status_set"
				), 
				null, 
				0
		);
		topics.add(routingServiceStatusSetTopic);
		
		
		RoutingServiceStatusSetDataReader routingServiceStatusSetDataReader = (RoutingServiceStatusSetDataReader) subscriber.create_datareader(routingServiceStatusSetTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						routingServiceStatusSetTopic.get_name()
				), 
				null, 
				0 
		);
		
		
		// Status-set listeners are built the same way as the data listeners and share the same
		// cache.
		final RoutingServiceStatusSetDataReaderListener routingServiceStatusSetDataReaderListener = 
			new RoutingServiceStatusSetDataReaderListener( 
					routingServiceStatusSetDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		this.dataReaderListeners.add(routingServiceStatusSetDataReaderListener);
		
		

		//
		// DomainRouteStatusSet
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::DomainRouteStatusSet",
				DomainRouteStatusSetTypeSupport.getInstance(),
				null);
		
		// The domain route status set is created in the same way as its data counterpart, from the
		// same participant and QoS profile.
		final Topic domainRouteStatusSetTopic = participant.create_topic(
				"rti/routing_service/monitoring/domain_route_status_set",
				"RTI::RoutingService::Monitoring::DomainRouteStatusSet",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/domain_route_status_set"
				), 
				null, 
				0
		);
		topics.add(domainRouteStatusSetTopic);
		

		DomainRouteStatusSetDataReader domainRouteStatusSetDataReader = (DomainRouteStatusSetDataReader) subscriber.create_datareader(domainRouteStatusSetTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						domainRouteStatusSetTopic.get_name()
				), 
				null, 
				0
		);
		
		
		// The listener holds the typed reader; the reader itself is not stored anywhere else.
		final DomainRouteStatusSetDataReaderListener domainRouteStatusSetDataReaderListener = 
			new DomainRouteStatusSetDataReaderListener( 
					domainRouteStatusSetDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		this.dataReaderListeners.add(domainRouteStatusSetDataReaderListener);
		
		
		
		
		//
		// SessionStatusSet 
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::SessionStatusSet",
				SessionStatusSetTypeSupport.getInstance(),
				null);
		
		
		// Session status set: the type string in create_topic repeats the registered name
		// character for character.
		final Topic sessionStatusSetTopic = participant.create_topic(
				"rti/routing_service/monitoring/session_status_set",
				"RTI::RoutingService::Monitoring::SessionStatusSet",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/session_status_set"
				), 
				null, 
				0
		);
		topics.add(sessionStatusSetTopic);
		

		SessionStatusSetDataReader sessionStatusSetDataReader = (SessionStatusSetDataReader) subscriber.create_datareader(sessionStatusSetTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						sessionStatusSetTopic.get_name()
				), 
				null, 
				0
		);
		
		
		// Once this listener is added below, nine listeners are in the list.
		final SessionStatusSetDataReaderListener sessionStatusSetDataReaderListener = 
			new SessionStatusSetDataReaderListener( 
					sessionStatusSetDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		this.dataReaderListeners.add(sessionStatusSetDataReaderListener);
		
		
		
		//
		// RouteStatusSet 
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::RouteStatusSet",
				RouteStatusSetTypeSupport.getInstance(),
				null);
		
		
		// Route status set: the topic QoS comes from the same library and profile as all the
		// others.
		final Topic routeStatusSetTopic = participant.create_topic(
				"rti/routing_service/monitoring/route_status_set",
				"RTI::RoutingService::Monitoring::RouteStatusSet",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/route_status_set"
				), 
				null, 
				0
		);
		topics.add(routeStatusSetTopic);
		

		RouteStatusSetDataReader routeStatusSetDataReader = (RouteStatusSetDataReader) subscriber.create_datareader(routeStatusSetTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						routeStatusSetTopic.get_name()
				), 
				null, 
				0
		);
		
		
		// Tenth listener, bound like the others to routingServiceCache.
		final RouteStatusSetDataReaderListener routeStatusSetDataReaderListener = 
			new RouteStatusSetDataReaderListener( 
					routeStatusSetDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		this.dataReaderListeners.add(routeStatusSetDataReaderListener);
		
		
		
		
		//
		// AutoRouteStatusSet 
		//
		
		participant.register_type("RTI::RoutingService::Monitoring::AutoRouteStatusSet",
				AutoRouteStatusSetTypeSupport.getInstance(),
				null);
		
		
		// Auto-route status set is the last topic created; adding a topic means extending this
		// method and getDataWriterTriggerTopics together.
		final Topic autoRouteStatusSetTopic = participant.create_topic(
				"rti/routing_service/monitoring/auto_route_status_set",
				"RTI::RoutingService::Monitoring::AutoRouteStatusSet",
				QosUtils.getTopicQos(
						participant,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						"rti/routing_service/monitoring/auto_route_status_set"
				), 
				null, 
				0
		);
		topics.add(autoRouteStatusSetTopic);
		

		AutoRouteStatusSetDataReader autoRouteStatusSetDataReader = (AutoRouteStatusSetDataReader) subscriber.create_datareader(autoRouteStatusSetTopic, 
				QosUtils.getDataReaderQos(
						subscriber,
						domainParticipantWrapper.getQosLibrary(),
						domainParticipantWrapper.getQosProfile(),
						autoRouteStatusSetTopic.get_name()
				), 
				null, 
				0
		);
		
		
		// The eleventh and last reader listener; after this line, dataReaderListeners holds one
		// entry for each topic in getDataWriterTriggerTopics.
		final AutoRouteStatusSetDataReaderListener autoRouteStatusSetDataReaderListener = 
			new AutoRouteStatusSetDataReaderListener( 
					autoRouteStatusSetDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN,
					routingServiceCache
			);
		
		this.dataReaderListeners.add(autoRouteStatusSetDataReaderListener);
		
	}
	
	
	
}
