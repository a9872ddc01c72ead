/*
 * Creates, for one domain participant, the entities used to talk to recorders. These are one
 * subscriber and one publisher using the participant wrapper's QoS library and profile, the
 * administration type, a request topic with its DataWriter, and a response topic with its
 * DataReader and listener. Each created entity goes into the lists inherited from the base
 * container. The request writer and the RecorderServiceCache are handed to the response listener,
 * so it can bind recorders to that writer when their response writers match. The reader trigger
 * topic is the request topic, and the writer trigger topic is the response topic.
 */
package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDynamicDdsEntityContainer;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageDataReader;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageDataWriter;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageTypeSupport;

import java.util.Arrays;
import java.util.List;

public class RecorderDdsEntities extends BaseDynamicDdsEntityContainer {
    public static final int THREAD_POOL_COUNT = 1;
    
    /**
     * Stays null until createDdsEntities assigns it, and is read there when the listener is built.
     */
    private RTIRecorderAdminMessageDataWriter commandRequestDataWriter = null;
    /**
     * One cache per instance, shared only with the response listener created here.
     */
    private final RecorderServiceCache recorderServiceCache = 
        new RecorderServiceCache();
    
    public RecorderDdsEntities( DdsDomainParticipantWrapper ddsDomain ) {
        super (ddsDomain, THREAD_POOL_COUNT);
    }

    @Override
    protected List<String> getDataReaderTriggerTopics() {
        return Arrays.asList(RecorderConstants.COMMAND_REQUEST_NAME);
    }

    @Override
    protected List<String> getDataWriterTriggerTopics() {
        return Arrays.asList(RecorderConstants.COMMAND_RESPONSE_NAME);
    }

    @Override
    protected void createDdsEntities() {
        DomainParticipant participant = domainParticipantWrapper.getParticipant();
        SubscriberQos subscriberQos;
        Subscriber subscriber;
        Publisher publisher;
        DataReaderQos dataReaderQos;
        DataWriterQos dataWriterQos; 
        
        // The subscriber and publisher are created with no listener and no status callbacks.
        subscriber = participant.create_subscriber(
            QosUtils.getSubscriberQos(participant, 
                domainParticipantWrapper.getQosLibrary(), 
                domainParticipantWrapper.getQosProfile() ), 
            null, 
            StatusKind.STATUS_MASK_NONE );
        
        subscriberQos = new SubscriberQos();
        subscriber.get_qos( subscriberQos );
        
        subscribers.add(subscriber);
        
        publisher = participant.create_publisher(
            QosUtils.getPublisherQos(participant, 
                domainParticipantWrapper.getQosLibrary(), 
                domainParticipantWrapper.getQosProfile() ),
            null, 
            StatusKind.STATUS_MASK_NONE );
        
        publishers.add(publisher);
        
        // register type
        participant.register_type( 
            RecorderConstants.COMMAND_TYPE_NAME, 
            RTIRecorderAdminMessageTypeSupport.getInstance(), 
            null);
        
        Topic commandRequestTopic = participant.create_topic( 
            RecorderConstants.COMMAND_REQUEST_NAME,
            RecorderConstants.COMMAND_TYPE_NAME, 
            QosUtils.getTopicQos(participant,
                domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile(), 
                RecorderConstants.COMMAND_REQUEST_NAME), 
            null, 
            StatusKind.STATUS_MASK_NONE );
        
        topics.add( commandRequestTopic );
        
        // Writer and reader QoS are looked up by topic name, so the request and response sides can
        // carry different settings.
        dataWriterQos = QosUtils.getDataWriterQos(publisher, 
                domainParticipantWrapper.getQosLibrary(), 
                domainParticipantWrapper.getQosProfile(), 
                commandRequestTopic.get_name() );
        // Created before the reader's listener, which takes this writer as an argument; built in
        // the other order, the listener would receive null.
        commandRequestDataWriter = (RTIRecorderAdminMessageDataWriter)
            publisher.create_datawriter(
                commandRequestTopic, 
                dataWriterQos, 
                baseDataWriterListener, 
                -1073741825 );
        
        Topic statusTopic = participant.create_topic( 
            RecorderConstants.COMMAND_RESPONSE_NAME,
            RecorderConstants.COMMAND_TYPE_NAME, 
            QosUtils.getTopicQos(participant,
                domainParticipantWrapper.getQosLibrary(),
                domainParticipantWrapper.getQosProfile(), 
                RecorderConstants.COMMAND_RESPONSE_NAME), 
            null, 
            StatusKind.STATUS_MASK_NONE );
        
        topics.add( statusTopic );
        
        dataReaderQos = QosUtils.getDataReaderQos(subscriber, 
                domainParticipantWrapper.getQosLibrary(), 
                domainParticipantWrapper.getQosProfile(), 
                statusTopic.get_name() );
        // The reader starts with no listener and no status mask; the listener constructed next
        // receives the reader and calls setListener in its constructor.
        RTIRecorderAdminMessageDataReader statusDataReader = 
            (RTIRecorderAdminMessageDataReader)subscriber.
            create_datareader( statusTopic, dataReaderQos, null, StatusKind.STATUS_MASK_NONE );
        RTIRecorderAdminMessageDataReaderListener statusDataReaderListener = 
            new RTIRecorderAdminMessageDataReaderListener( 
                    recorderServiceCache,
                    commandRequestDataWriter,
                    statusDataReader, 
                    BaseDataReaderListener.ReadStrategy.ON_DATA_AVAILABLE );
        
        // Kept in the base container's list, which is the only reference this class holds to the
        // listener.
        dataReaderListeners.add( statusDataReaderListener );
    }
}
