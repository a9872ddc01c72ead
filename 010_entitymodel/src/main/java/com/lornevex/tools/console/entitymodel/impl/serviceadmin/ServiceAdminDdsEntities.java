/*
 * Builds, for one domain participant, the DDS entities used to monitor and administer services.
 * createDdsEntities registers the Config, Event and Periodic types and creates one topic and one
 * reader for each under a shared subscriber. It pairs each reader with a listener, and all of
 * these listeners share one ServiceAdminEntityCache and one ProcessModelCache. It then creates a
 * request/reply Requester on the command topics with its own publisher and subscriber, and passes
 * it to a discovery listener together with the process cache. leaveDomain undoes the service-side
 * links before the base container's own teardown.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandReplyTypeSupport;
import RTI.Service.Admin.CommandRequest;
import RTI.Service.Admin.CommandRequestTypeSupport;
import RTI.Service.Monitoring.ConfigDataReader;
import RTI.Service.Monitoring.ConfigTypeSupport;
import RTI.Service.Monitoring.EventDataReader;
import RTI.Service.Monitoring.EventTypeSupport;
import RTI.Service.Monitoring.PeriodicDataReader;
import RTI.Service.Monitoring.PeriodicTypeSupport;

import com.lornevex.connext.requestreply.Requester;
import com.lornevex.connext.requestreply.RequesterParams;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminRtiService;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDynamicDdsEntityContainer;
import com.lornevex.tools.console.utils.QosUtils;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class ServiceAdminDdsEntities extends BaseDynamicDdsEntityContainer {
    private static final Logger logger = Logger.getLogger(ServiceAdminDdsEntities.class);

    public static final int THREAD_POOL_COUNT = 1;

    /**
     * One cache per domain, shared by the three monitoring listeners, so an entity cached by one
     * listener can be removed through another.
     */
    private final ServiceAdminEntityCache cache;
    /**
     * Given both to the monitoring listeners and to the command-reply discovery listener;
     * leaveDomain walks it to unlink services.
     */
    private final ProcessModelCache serviceCache = new ProcessModelCache();
    /**
     * Stays null if creation fails in createDdsEntities, and leaveDomain checks for that.
     */
    private Requester<CommandRequest, CommandReply> requester;

    public ServiceAdminDdsEntities(DdsDomainParticipantWrapper ddsDomain) {
        super(ddsDomain, THREAD_POOL_COUNT);

        this.cache = new ServiceAdminEntityCache();
    }

    @Override
    protected List<String> getDataReaderTriggerTopics() {
        return Arrays.asList(new String[] {
                "rti/service/admin/command_request"
        });
    }

    @Override
    protected List<String> getDataWriterTriggerTopics() {
        return Arrays.asList(new String[] {
                "rti/service/monitoring/config",
                "rti/service/monitoring/event",
                "rti/service/monitoring/periodic",
                "rti/service/admin/command_reply"
        });
    }

    @Override
    protected void createDdsEntities() {

        // Every entity takes QoS from the wrapper's library and profile; topics and readers use
        // topic-specific lookups.
        DomainParticipant participant = domainParticipantWrapper.getParticipant();

        // Shared by the three monitoring readers and added to the base container's subscribers
        // list.
        Subscriber subscriber = participant.create_subscriber(
                QosUtils.getSubscriberQos(participant, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile()),
                null, StatusKind.STATUS_MASK_NONE);
        subscribers.add(subscriber);

        // Config
        participant.register_type("RTI::Service::Monitoring::Config", ConfigTypeSupport.getInstance(), null);
        Topic configTopic = participant.create_topic("rti/service/monitoring/config",
                "RTI::Service::Monitoring::Config",
                QosUtils.getTopicQos(participant, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile(), "rti/service/monitoring/config"),
                null, StatusKind.STATUS_MASK_NONE);
        topics.add(configTopic);

        // Created with no listener and an empty status mask; the cast to the typed reader depends
        // on the type registered above, and the listener built next receives the reader with the
        // ON_DATA_AVAILABLE strategy.
        ConfigDataReader configDataReader = (ConfigDataReader)subscriber.create_datareader(
                configTopic,
                QosUtils.getDataReaderQos(subscriber, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile(), configTopic.get_name()),
                null, StatusKind.STATUS_MASK_NONE);
        ConfigDataReaderListener configDataReaderListener = new ConfigDataReaderListener(
                cache,
                serviceCache,
                configDataReader, BaseDataReaderListener.ReadStrategy.ON_DATA_AVAILABLE,
                domainParticipantWrapper);
        dataReaderListeners.add(configDataReaderListener);

        // Event
        participant.register_type("RTI::Service::Monitoring::Event", EventTypeSupport.getInstance(), null);
        // Same steps as Config: register the type, create the topic, create the reader, then
        // attach the listener.
        Topic eventTopic = participant.create_topic("rti/service/monitoring/event",
                "RTI::Service::Monitoring::Event",
                QosUtils.getTopicQos(participant, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile(), "rti/service/monitoring/event"),
                null, StatusKind.STATUS_MASK_NONE);
        topics.add(eventTopic);

        EventDataReader eventDataReader = (EventDataReader)subscriber.create_datareader(
                eventTopic,
                QosUtils.getDataReaderQos(subscriber, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile(), eventTopic.get_name()),
                null, StatusKind.STATUS_MASK_NONE);
        EventDataReaderListener eventDataReaderListener = new EventDataReaderListener(
                cache,
                serviceCache,
                eventDataReader, BaseDataReaderListener.ReadStrategy.ON_DATA_AVAILABLE,
                domainParticipantWrapper);
        dataReaderListeners.add(eventDataReaderListener);

        // Periodic
        participant.register_type("RTI::Service::Monitoring::Periodic", PeriodicTypeSupport.getInstance(), null);
        // Same steps again for the periodic statistics topic.
        Topic periodicTopic = participant.create_topic("rti/service/monitoring/periodic",
                "RTI::Service::Monitoring::Periodic",
                QosUtils.getTopicQos(participant, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile(), "rti/service/monitoring/periodic"),
                null, StatusKind.STATUS_MASK_NONE);
        topics.add(periodicTopic);

        PeriodicDataReader periodicDataReader = (PeriodicDataReader)subscriber.create_datareader(
                periodicTopic,
                QosUtils.getDataReaderQos(subscriber, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile(), periodicTopic.get_name()),
                null, StatusKind.STATUS_MASK_NONE);
        PeriodicDataReaderListener periodicDataReaderListener = new PeriodicDataReaderListener(
                cache,
                serviceCache,
                periodicDataReader, BaseDataReaderListener.ReadStrategy.ON_DATA_AVAILABLE,
                domainParticipantWrapper);
        dataReaderListeners.add(periodicDataReaderListener);

        // Requester
        Subscriber requestorSubscriber = participant.create_subscriber(
                QosUtils.getSubscriberQos(participant, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile()),
                null, StatusKind.STATUS_MASK_NONE);
        subscribers.add(requestorSubscriber);

        // The requester gets its own publisher and subscriber, kept apart from the monitoring
        // subscriber.
        Publisher requestorPublisher = participant.create_publisher(
                QosUtils.getPublisherQos(participant, domainParticipantWrapper.getQosLibrary(), domainParticipantWrapper.getQosProfile()),
                null, StatusKind.STATUS_MASK_NONE);
        publishers.add(requestorPublisher);

        // Requester QoS comes straight from the factory's profile lookup by topic name and is
        // passed in through the params instead of going through QosUtils.
        DataReaderQos readerQos = new DataReaderQos();
        DomainParticipantFactory.get_instance().get_datareader_qos_from_profile_w_topic_name(
                readerQos,
                domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile(),
                "rti/service/admin/command_reply"
                );

        DataWriterQos writerQos = new DataWriterQos();
        DomainParticipantFactory.get_instance().get_datawriter_qos_from_profile_w_topic_name(
                writerQos,
                domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile(),
                "rti/service/admin/command_request"
                );

        RequesterParams requesterParams = new RequesterParams(
                participant,
                CommandRequestTypeSupport.get_instance(),
                CommandReplyTypeSupport.get_instance()
                );

        // These names have to match the topics used by the services; the reply topic also appears
        // in the writer trigger list.
        requesterParams.setRequestTopicName("rti/service/admin/command_request");
        requesterParams.setReplyTopicName  ("rti/service/admin/command_reply");

        requesterParams.setSubscriber(requestorSubscriber);
        requesterParams.setPublisher (requestorPublisher);

        requesterParams.setDataReaderQos(readerQos);
        requesterParams.setDataWriterQos(writerQos);

        try {
            this.requester = new Requester<CommandRequest, CommandReply>(requesterParams);

            // The discovery listener is not kept in a field; building it with the requester and
            // the process cache is the whole wiring step.
            new CommandReplyDataReaderDiscoveryListener(requester, serviceCache);
        } catch (RETCODE_ERROR e) {
            // On failure the monitoring readers created above remain in place, requester stays
            // null, and only administration is unavailable.
            logger.error("profile : " + domainParticipantWrapper.getQosLibrary() + "::" + domainParticipantWrapper.getQosProfile());
            logger.error("DataReaderQoS: " + readerQos);
            logger.error("DataWriterQoS: " + writerQos);
            logger.error("Failed to create requester for Service Admin-based RTI Service in domain : " +
                    domainParticipantWrapper.getDdsDomain().getDomainId() + ". " +
                    "Administration for RTI Services using this as their administration domain will not be available.",
                    e);
        }
    }

    /**
     * Order: close the requester, turn off monitoring for the services still matched, unlink this
     * requester from services, and only then call the base teardown.
     */
    @Override
    public void leaveDomain() {

        if (this.requester != null) {
            try {
                this.requester.close();
            } catch (RETCODE_ERROR e) {
                logger.error("Trouble closing Service Admin Requester", e);
            }
        }

        // tell all the ProcessModels that are currently matched that we're about to die
        for (BaseDataReaderListener<?,? extends DataReader> listener : dataReaderListeners) {
            if (listener instanceof ServiceAdminBaseDataReaderListener) {
                InstanceHandleSeq publicationHandles = new InstanceHandleSeq();
                // Matched publications are read while the readers still exist, and each handle is
                // resolved the same way as in on_subscription_matched.
                listener.getDataReader().get_matched_publications(publicationHandles);
                for (int i=0; i<publicationHandles.size(); i++) {
                    InstanceHandle_t publicationHandle = (InstanceHandle_t) publicationHandles.get(i);

                    ProcessModel service = serviceCache.getProcessModel(publicationHandle);
                    if (service != null && service instanceof ServiceAdminRtiService) {
                        ((ServiceAdminRtiService)service).setMonitoringCapability(false);
                    }
                }
            }
        }

        // clear this DDS entity's Requester from the Service
        for (ProcessModel p : serviceCache.getAllProcessModels()) {
            if (p instanceof ServiceAdminRtiService) {
                ServiceAdminRtiService service = (ServiceAdminRtiService)p;

                Requester<CommandRequest, CommandReply> requester = service.getAdministrationRequester();
                // Only this domain's requester is cleared; a service administered through another
                // domain keeps the requester it has.
                if (requester != null && requester.equals(this.requester)) {
                    service.setAdministrationRequester(null, InstanceHandle_t.HANDLE_NIL);
                }
            }
        }

        super.leaveDomain();
    }
}
