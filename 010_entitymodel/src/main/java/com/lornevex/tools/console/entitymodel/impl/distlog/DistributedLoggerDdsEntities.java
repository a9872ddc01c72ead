/*
 * Creates the distributed-logger entities for one domain participant: a subscriber, a publisher,
 * four topics, three readers and one writer. One ProcessModelCache is shared by the log, state and
 * response listeners. Each trigger list names the topics that the opposite entity kind is created
 * for here. The reader list holds the command-request topic, which is written here; the writer
 * list holds the three topics read here. The command-request writer is kept in a field and passed
 * to the response listener, which hands it to process models when they match. Every other entity
 * is added to the base's collections.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dl.LogMessageDataReader;
import com.lornevex.dl.LogMessageTypeSupport;
import com.lornevex.dl.admin.CommandRequestDataWriter;
import com.lornevex.dl.admin.CommandRequestTypeSupport;
import com.lornevex.dl.admin.CommandResponseDataReader;
import com.lornevex.dl.admin.CommandResponseTypeSupport;
import com.lornevex.dl.admin.StateDataReader;
import com.lornevex.dl.admin.StateTypeSupport;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDynamicDdsEntityContainer;
import com.lornevex.tools.console.utils.QosUtils;

import java.util.Arrays;
import java.util.List;

public class DistributedLoggerDdsEntities extends BaseDynamicDdsEntityContainer {

    /**
     * Passed to the base constructor as its thread pool count.
     */
    public static final int THREAD_POOL_COUNT = 1;

    /**
     * There is one cache per container, and so per participant; sharing it lets all three
     * listeners resolve a publication handle to the same ProcessModel.
     */
    private final ProcessModelCache processModelCache;

    private final DdsDomainParticipantWrapper ddsDomain;

    /**
     * Assigned in createDdsEntities before the response listener is built, because that listener
     * takes the writer at construction.
     */
    private CommandRequestDataWriter commandRequestDataWriter;

    public DistributedLoggerDdsEntities(DdsDomainParticipantWrapper ddsDomain) {

        super(ddsDomain, THREAD_POOL_COUNT);

        this.ddsDomain = ddsDomain;
        this.processModelCache = new ProcessModelCache();

    }

    @Override
    protected List<String> getDataReaderTriggerTopics() {
        return Arrays.asList(new String[] { "rti/distlog/administration/command_request" });
    }

    @Override
    protected List<String> getDataWriterTriggerTopics() {
        return Arrays.asList(new String[] { "rti/distlog",
                "rti/distlog/administration/state", "rti/distlog/administration/command_response" });
    }

    @Override
    protected void createDdsEntities() {
        DomainParticipant participant = ddsDomain.getParticipant();

        // The subscriber, publisher, topic, reader and writer QoS all come from the wrapper's QoS
        // library and profile; topic, reader and writer QoS are also chosen by topic name.
        Subscriber subscriber = participant.create_subscriber(
                QosUtils.getSubscriberQos(participant, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile()),
                null, 0);

        subscribers.add(subscriber);

        Publisher publisher = participant.create_publisher(
                QosUtils.getPublisherQos(participant, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile()),
                null, 0);

        publishers.add(publisher);

        // LogMessage type and topic, read by a LogMessageDataReader
        participant.register_type("com::rti::dl::LogMessage",
                LogMessageTypeSupport.getInstance(), null);

        Topic logMessageTopic = participant.create_topic(
                "rti/distlog",
                "com::rti::dl::LogMessage",
                QosUtils.getTopicQos(participant, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(),
                        "rti/distlog"), null,
                0);

        topics.add(logMessageTopic);

        // The readers are created with no DDS listener and a zero mask; the listener object built
        // next wraps the reader instead.
        LogMessageDataReader logMessageDataReader = (LogMessageDataReader) subscriber
                .create_datareader(logMessageTopic,
                        QosUtils.getDataReaderQos(subscriber, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(), logMessageTopic.get_name()),
                        null, 0);

        LogMessageDataReaderListener logMessageDataReaderListener = new LogMessageDataReaderListener(
                logMessageDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN, processModelCache);

        dataReaderListeners.add(logMessageDataReaderListener);

        // State type and topic, read by a StateDataReader
        participant.register_type("com::rti::dl::admin::State",
                StateTypeSupport.getInstance(), null);

        Topic stateTopic = participant.create_topic(
                "rti/distlog/administration/state", "com::rti::dl::admin::State",
                QosUtils.getTopicQos(participant, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(),
                        "rti/distlog/administration/state"), null, 0);

        topics.add(stateTopic);

        StateDataReader stateDataReader = (StateDataReader) subscriber
                .create_datareader(stateTopic,
                        QosUtils.getDataReaderQos(subscriber, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(), stateTopic.get_name()),
                        null, 0);

        StateDataReaderListener stateDataReaderListener = new StateDataReaderListener(
                stateDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN, processModelCache);

        dataReaderListeners.add(stateDataReaderListener);

        // CommandRequest type and topic, published by a CommandRequestDataWriter
        participant.register_type("com::rti::dl::admin::CommandRequest",
                CommandRequestTypeSupport.getInstance(), null);

        Topic commandRequestTopic = participant.create_topic(
                "rti/distlog/administration/command_request",
                "com::rti::dl::admin::CommandRequest",
                QosUtils.getTopicQos(participant, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(),
                        "rti/distlog/administration/command_request"), null,
                0);

        topics.add(commandRequestTopic);

        // Unlike the readers, the writer gets baseDataWriterListener and a nonzero status mask. It
        // is stored in the field rather than in a collection.
        commandRequestDataWriter = (CommandRequestDataWriter) publisher
                .create_datawriter(commandRequestTopic,
                        QosUtils.getDataWriterQos(publisher, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(), commandRequestTopic.get_name()),
                        baseDataWriterListener, -1073741825);

        // CommandResponse type and topic, read by a CommandResponseDataReader
        participant.register_type("com::rti::dl::admin::CommandResponse",
                CommandResponseTypeSupport.getInstance(), null);

        Topic commandResponseTopic = participant.create_topic(
                "rti/distlog/administration/command_response",
                "com::rti::dl::admin::CommandResponse",
                QosUtils.getTopicQos(participant, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(),
                        "rti/distlog/administration/command_response"), null,
                0);

        topics.add(commandResponseTopic);

        CommandResponseDataReader commandResponseDataReader = (CommandResponseDataReader) subscriber
                .create_datareader(commandResponseTopic,
                        QosUtils.getDataReaderQos(subscriber, ddsDomain.getQosLibrary(), ddsDomain.getQosProfile(), commandResponseTopic.get_name()),
                        null, 0);

        // This must come after the writer is created, because the listener keeps the writer
        // reference it is given here.
        CommandResponseDataReaderListener commandResponseDataReaderListener = new CommandResponseDataReaderListener(
                processModelCache, commandRequestDataWriter, commandResponseDataReader,
                BaseDataReaderListener.ReadStrategy.WHEN_RUN);

        dataReaderListeners.add(commandResponseDataReaderListener);
    }
}
