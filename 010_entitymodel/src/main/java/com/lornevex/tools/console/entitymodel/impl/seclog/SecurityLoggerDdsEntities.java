/*
 * Creates, for one domain participant, the DDS entities that subscribe to security log messages on
 * both the V2 topic and the legacy topic. createDdsEntities builds one subscriber. Then, for each
 * topic, it registers the type, creates the topic and a data reader, and wraps the reader in the
 * matching listener. Every subscriber, topic and listener it creates is added to the inherited
 * collections. Both listeners receive the same ProcessModelCache, created per container, so a
 * process publishing on either topic resolves to the same model. QoS for each entity comes from
 * the participant wrapper's QoS library and profile.
 */
package com.lornevex.tools.console.entitymodel.impl.seclog;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2DataReader;
import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2TypeSupport;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.legacy.DDSSecurity.BuiltinLoggingTypeDataReader;
import com.lornevex.legacy.DDSSecurity.BuiltinLoggingTypeTypeSupport;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDynamicDdsEntityContainer;
import com.lornevex.tools.console.utils.QosUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * DDS entity container for the Security Logger. Handles the BuiltinLoggingType DataReaders
 * 
 * 
 */
public class SecurityLoggerDdsEntities extends BaseDynamicDdsEntityContainer {

    /**
     * Number of threads to use.
     */
    public static final int THREAD_POOL_COUNT = 1;

    /**
     * Cache of process model this instance will update.
     */
    private final ProcessModelCache processModelCache;

    /**
     * Creates a new DDS entity container for the Security Logger.
     * 
     * @param ddsDomain
     *            domain participant we will use
     */
    public SecurityLoggerDdsEntities(DdsDomainParticipantWrapper ddsDomain) {
        // THREAD_POOL_COUNT, which is 1, goes to the base container; the cache is created here, so
        // each domain's container has its own.
        super(ddsDomain, THREAD_POOL_COUNT);

        this.processModelCache = new ProcessModelCache();
    }

    @Override
    protected List<String> getDataReaderTriggerTopics() {
        return Collections.emptyList();
    }

    @Override
    protected List<String> getDataWriterTriggerTopics() {
        // Returns both log topic names, V2 first and legacy second, as the writer trigger topics
        // given to the base container.
        return Arrays.asList(SecurityLoggerConstants.TOPIC_NAME, SecurityLoggerConstants.LEGACY_TOPIC_NAME);
    }

    @Override
    protected void createDdsEntities() {
        Topic logMessageTopic;
        BuiltinLoggingTypeV2DataReader logMessageDataReader;
        BaseDataReaderListener<BuiltinLoggingTypeV2, BuiltinLoggingTypeV2DataReader> logMessageDataReaderListener;

        DomainParticipant participant = domainParticipantWrapper.getParticipant();

        SubscriberQos subscriberQos = QosUtils.getSubscriberQos(participant, domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile());
        // One subscriber serves both readers. It is created with no listener and an empty status
        // mask, and is recorded in subscribers along with the other entities.
        Subscriber subscriber = participant.create_subscriber(subscriberQos, null, StatusKind.STATUS_MASK_NONE);
        subscribers.add(subscriber);

        //Create topic and datareader for new.
        participant.register_type(BuiltinLoggingTypeV2TypeSupport.get_type_name(), BuiltinLoggingTypeV2TypeSupport.getInstance(),
                null);
        // Topic QoS is looked up by topic name, so the V2 and legacy topics can get different
        // settings from the same library and profile.
        TopicQos topicQos = QosUtils.getTopicQos(participant, domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile(), SecurityLoggerConstants.TOPIC_NAME);
        // The type name used here must already be registered with the participant, which the
        // register_type call above does; in DDS, a topic cannot be created for an unregistered
        // type name.
        logMessageTopic = participant.create_topic(SecurityLoggerConstants.TOPIC_NAME,
                BuiltinLoggingTypeV2TypeSupport.get_type_name(), topicQos, null, StatusKind.STATUS_MASK_NONE);
        topics.add(logMessageTopic);

        DataReaderQos dataReaderQos = QosUtils.getDataReaderQos(subscriber, domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile(), logMessageTopic.get_name());
        // The cast relies on the topic's type being BuiltinLoggingTypeV2, so the reader created
        // for that topic is a reader for that type.
        logMessageDataReader = (BuiltinLoggingTypeV2DataReader) subscriber.create_datareader(logMessageTopic,
                dataReaderQos, null, StatusKind.STATUS_MASK_NONE);

        dataReaderQos = new DataReaderQos();
        logMessageDataReader.get_qos(dataReaderQos);
        // The listener gets the WHEN_RUN read strategy and the shared processModelCache that it
        // uses to route samples to process models.
        logMessageDataReaderListener = new BuiltinLoggingTypeV2DataReaderListener(logMessageDataReader,
                BaseDataReaderListener.ReadStrategy.WHEN_RUN, processModelCache);
        dataReaderListeners.add(logMessageDataReaderListener);

        // Create topic and datareader for legacy.
        participant.register_type(BuiltinLoggingTypeTypeSupport.get_type_name(),
                BuiltinLoggingTypeTypeSupport.getInstance(), null);
        // The legacy topic follows the same register, topic, reader and listener sequence, using
        // the legacy type support and LEGACY_TOPIC_NAME.
        topicQos = QosUtils.getTopicQos(participant, domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile(), SecurityLoggerConstants.LEGACY_TOPIC_NAME);
        Topic legacyLogMessageTopic = participant.create_topic(SecurityLoggerConstants.LEGACY_TOPIC_NAME,
                BuiltinLoggingTypeTypeSupport.get_type_name(), topicQos, null, StatusKind.STATUS_MASK_NONE);
        topics.add(legacyLogMessageTopic);

        dataReaderQos = QosUtils.getDataReaderQos(subscriber, domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile(), legacyLogMessageTopic.get_name());
        BuiltinLoggingTypeDataReader legacyLogMessageDataReader = (BuiltinLoggingTypeDataReader) subscriber.create_datareader(legacyLogMessageTopic,
                dataReaderQos, null, StatusKind.STATUS_MASK_NONE);

        // This listener converts each sample to the V2 type before storing it, so the models in
        // the shared cache hold V2 messages from both topics.
        BuiltinLoggingTypeV1DataReaderListener legacyLogMessageDataReaderListener = new BuiltinLoggingTypeV1DataReaderListener(
                legacyLogMessageDataReader, BaseDataReaderListener.ReadStrategy.WHEN_RUN, processModelCache);
        dataReaderListeners.add(legacyLogMessageDataReaderListener);

    }
}
