/*
 * Builds the DDS entities that one domain participant needs to administer Persistence Service.
 * These are a subscriber and a publisher with QoS taken from the participant wrapper's library and
 * profile, the command request and command response topics, a request writer and a response
 * reader. createDdsEntities places them in the base container's subscribers, publishers, topics
 * and dataReaderListeners collections. The request writer is created first and handed to a
 * CommandResponseDataReaderListener, which links it to services through the
 * PersistenceServiceCache owned by this container.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import RTI.PersistenceService.Administration.CommandRequestDataWriter;
import RTI.PersistenceService.Administration.CommandRequestTypeSupport;
import RTI.PersistenceService.Administration.CommandResponseDataReader;
import RTI.PersistenceService.Administration.CommandResponseTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDynamicDdsEntityContainer;
import com.lornevex.tools.console.utils.QosUtils;

import java.util.Arrays;
import java.util.List;

public class PersistenceDdsEntities extends BaseDynamicDdsEntityContainer {

    public static final int THREAD_POOL_COUNT = 1;

    /**
     * The field stays null until createDdsEntities runs. The same instance is then passed to the
     * response listener.
     */
    private CommandRequestDataWriter commandRequestDataWriter = null;
    /**
     * Each container has its own cache, and the manager creates one container per participant
     * wrapper, so lookups stay within that participant.
     */
    private final PersistenceServiceCache persistenceServiceCache = new PersistenceServiceCache();

    public PersistenceDdsEntities(DdsDomainParticipantWrapper ddsDomain) {

        super(ddsDomain, THREAD_POOL_COUNT);
    }

    @Override
    protected List<String> getDataReaderTriggerTopics() {

        // The request topic is listed as the reader trigger and the response topic as the writer
        // trigger. This is the reverse of what the container itself creates, since it writes
        // requests and reads responses.
        return Arrays.asList(PersistenceConstants.COMMAND_REQUEST_TOPIC_NAME);
    }

    @Override
    protected List<String> getDataWriterTriggerTopics() {

        return Arrays.asList(PersistenceConstants.COMMAND_RESPONSE_TOPIC_NAME);
    }

    @Override
    protected void createDdsEntities() {

        DomainParticipant participant = domainParticipantWrapper.getParticipant();

        Subscriber subscriber =
                participant.create_subscriber(QosUtils.getSubscriberQos(participant,
                        domainParticipantWrapper.getQosLibrary(),
                        domainParticipantWrapper.getQosProfile()),
                        null,
                        0);
        {
            SubscriberQos subscriberQos = new SubscriberQos();

            subscriber.get_qos(subscriberQos);
            subscribers.add(subscriber);
        }

        Publisher publisher =
                participant.create_publisher(QosUtils.getPublisherQos(participant,
                        domainParticipantWrapper.getQosLibrary(),
                        domainParticipantWrapper.getQosProfile()),
                        null,
                        0);
        publishers.add(publisher);

        // The type must be registered under this name before create_topic refers to it.
        participant.register_type(PersistenceConstants.COMMAND_REQUEST_TYPE_NAME,
                CommandRequestTypeSupport.getInstance(),
                null);
        {
            Topic commandRequestTopic =
                    participant.create_topic(PersistenceConstants.COMMAND_REQUEST_TOPIC_NAME,
                            PersistenceConstants.COMMAND_REQUEST_TYPE_NAME,
                            QosUtils.getTopicQos(participant,
                                    domainParticipantWrapper.getQosLibrary(),
                                    domainParticipantWrapper.getQosProfile(),
                                    PersistenceConstants.COMMAND_REQUEST_TOPIC_NAME),
                            null,
                            0);

            topics.add(commandRequestTopic);
            // The writer gets the base's baseDataWriterListener and the numeric mask shown. The
            // reader below is created with no listener and a mask of 0, because
            // CommandResponseDataReaderListener attaches itself through its own setListener call.
            commandRequestDataWriter =
                    (CommandRequestDataWriter) publisher.create_datawriter(commandRequestTopic,
                            QosUtils.getDataWriterQos(publisher,
                                    domainParticipantWrapper.getQosLibrary(),
                                    domainParticipantWrapper.getQosProfile(),
                                    commandRequestTopic.get_name()),
                            baseDataWriterListener,
                            -1073741825);
        }

        participant.register_type(PersistenceConstants.COMMAND_RESPONSE_TYPE_NAME,
                CommandResponseTypeSupport.getInstance(),
                null);

        {
            // Despite its name, this is the command response topic.
            Topic statusTopic =
                    participant.create_topic(PersistenceConstants.COMMAND_RESPONSE_TOPIC_NAME,
                            PersistenceConstants.COMMAND_RESPONSE_TYPE_NAME,
                            QosUtils.getTopicQos(participant,
                                    domainParticipantWrapper.getQosLibrary(),
                                    domainParticipantWrapper.getQosProfile(),
                                    PersistenceConstants.COMMAND_RESPONSE_TOPIC_NAME),
                            null,
                            0);
            topics.add(statusTopic);
            CommandResponseDataReader statusDataReader =
                    (CommandResponseDataReader) subscriber.create_datareader(statusTopic,
                            QosUtils.getDataReaderQos(subscriber,
                                    domainParticipantWrapper.getQosLibrary(),
                                    domainParticipantWrapper.getQosProfile(),
                                    statusTopic.get_name()),
                            null,
                            0);

            // The listener is built after the writer, so it receives a non-null request writer.
            // ReadStrategy.WHEN_RUN is passed through to the base listener.
            CommandResponseDataReaderListener commandResponseDataReaderListener =
                    new CommandResponseDataReaderListener(commandRequestDataWriter,
                            statusDataReader,
                            BaseDataReaderListener.ReadStrategy.WHEN_RUN,
                            persistenceServiceCache);

            dataReaderListeners.add(commandResponseDataReaderListener);
        }
    }

}
