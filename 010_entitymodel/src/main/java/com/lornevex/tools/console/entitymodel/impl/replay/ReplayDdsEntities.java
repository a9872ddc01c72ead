/*
 * Builds the DDS entities used to talk to replay services in one domain. These are a subscriber
 * and a publisher, the command request and command response topics, a request writer, and a
 * response reader with its listener. The base container is given trigger topics for each side and
 * a thread count, and createDdsEntities fills its subscriber, publisher, topic and listener lists.
 * The request writer and a ReplayServiceCache are shared with the response listener, which uses
 * them to route responses and to hand the writer to matched services.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import RTI.PlaybackService.Administration.CommandRequestDataWriter;
import RTI.PlaybackService.Administration.CommandRequestTypeSupport;
import RTI.PlaybackService.Administration.CommandResponseDataReader;
import RTI.PlaybackService.Administration.CommandResponseTypeSupport;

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

public class ReplayDdsEntities extends BaseDynamicDdsEntityContainer
{

    // -----------------------------------------------------------------------
    // Private Variables
    // -----------------------------------------------------------------------

    public static final int THREAD_POOL_COUNT = 3;

    /**
     * Stays null until createDdsEntities runs; after that, the same writer object is held by this
     * container, the listener and any matched services.
     */
    private CommandRequestDataWriter commandRequestDataWriter = null;

    /**
     * One cache per domain container, shared with the listener so that response samples can be
     * mapped to ReplayService models by publication handle.
     */
    private final ReplayServiceCache replayServiceCache = new ReplayServiceCache();

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public ReplayDdsEntities(DdsDomainParticipantWrapper ddsDomain)
    {
        super(ddsDomain, THREAD_POOL_COUNT);
    }

    // -----------------------------------------------------------------------
    // Implementation of BaseDynamicDdsEntityContainer Methods
    // -----------------------------------------------------------------------

    @Override
    protected List<String> getDataReaderTriggerTopics()
    {
        // The reader-side trigger is the request topic and the writer-side trigger is the response
        // topic, the reverse of which topic this container writes and which it reads.
        return Arrays.asList(
                ReplayConstants.COMMAND_REQUEST_TOPIC_NAME);
    }

    @Override
    protected List<String> getDataWriterTriggerTopics()
    {
        return Arrays.asList(
                ReplayConstants.COMMAND_RESPONSE_TOPIC_NAME);
    }

    /**
     * Order matters here: each type is registered before its topic, and the writer exists before
     * the listener that receives it.
     */
    @Override
    protected void createDdsEntities()
    {
        /**
         * Create one subscriber
         */
        DomainParticipant participant = domainParticipantWrapper.getParticipant();
        Subscriber subscriber = participant.create_subscriber(
                QosUtils.getSubscriberQos(
                        participant,
                        domainParticipantWrapper.getQosLibrary(),
                        domainParticipantWrapper.getQosProfile()),
                        null, 0);
        // The subscriber and publisher are recorded in the base container's lists next to the
        // topics and reader listeners added below.
        subscribers.add(subscriber);

        /**
         * Create one publisher
         */
        Publisher publisher = participant.create_publisher(
                QosUtils.getPublisherQos(
                        participant,
                        domainParticipantWrapper.getQosLibrary(),
                        domainParticipantWrapper.getQosProfile()),
                        null, 0);
        publishers.add(publisher);

        /**
         * Create the data writer for the CommandRequest topic.
         */
        participant.register_type(ReplayConstants.COMMAND_REQUEST_TYPE_NAME,
                CommandRequestTypeSupport.getInstance(), null);
        Topic commandRequestTopic = participant.create_topic(
                ReplayConstants.COMMAND_REQUEST_TOPIC_NAME,
                ReplayConstants.COMMAND_REQUEST_TYPE_NAME,
                QosUtils.getTopicQos(
                        participant,
                        domainParticipantWrapper.getQosLibrary(),
                        domainParticipantWrapper.getQosProfile(),
                        ReplayConstants.COMMAND_REQUEST_TOPIC_NAME),
                        null, 0);
        topics.add(commandRequestTopic);
        // The writer uses the base container's writer listener, and its reference must be set here
        // before it is passed to the response listener.
        commandRequestDataWriter = (CommandRequestDataWriter)  publisher.create_datawriter(
                commandRequestTopic,
                QosUtils.getDataWriterQos(
                        publisher,
                        domainParticipantWrapper.getQosLibrary(),
                        domainParticipantWrapper.getQosProfile(),
                        commandRequestTopic.get_name()),
                        baseDataWriterListener,
                        -1073741825);

        participant.register_type(ReplayConstants.COMMAND_RESPONSE_TYPE_NAME,
                CommandResponseTypeSupport.getInstance(), null);
        Topic commandResponseTopic = participant.create_topic(
                ReplayConstants.COMMAND_RESPONSE_TOPIC_NAME,
                ReplayConstants.COMMAND_RESPONSE_TYPE_NAME,
                QosUtils.getTopicQos(
                        participant,
                        domainParticipantWrapper.getQosLibrary(),
                        domainParticipantWrapper.getQosProfile(),
                        ReplayConstants.COMMAND_RESPONSE_TOPIC_NAME),
                        null, 0);
        topics.add(commandResponseTopic);
        // The reader is created with no listener and a zero mask; the
        // CommandResponseDataReaderListener constructor attaches itself through setListener.
        CommandResponseDataReader commandResponseDataReader = (CommandResponseDataReader) subscriber.create_datareader(
                commandResponseTopic,
                QosUtils.getDataReaderQos(
                        subscriber,
                        domainParticipantWrapper.getQosLibrary(),
                        domainParticipantWrapper.getQosProfile(),
                        commandResponseTopic.get_name()),
                        null, 0);
        CommandResponseDataReaderListener commandResponseDataReaderListener =
                new CommandResponseDataReaderListener(
                        replayServiceCache,
                        commandRequestDataWriter,
                        commandResponseDataReader,
                        BaseDataReaderListener.ReadStrategy.WHEN_RUN);
        
        // The listener is kept in the base container's list of reader listeners.
        dataReaderListeners.add(commandResponseDataReaderListener);
    }

}
