/*
 * Callback contract for code that wants to follow DDS entities as they appear, change and go away.
 * One group of methods reports locally created entities. Three further groups report remote
 * participants, data writers and data readers, in the order discovered, updated, unregistered and
 * disposed. The discovery listeners in this package call the remote methods from
 * on_data_available, passing their own bean, the sample info and the domain id of the reader that
 * took the sample. Discovered and updated carry the built-in topic data, while unregistered and
 * disposed carry only the sample info.
 */
package com.lornevex.tools.ddsinterface;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.Topic;

/**
 * Implementations are called on whichever thread delivers the reader's data, while the caller
 * holds the lock of its listener list.
 */
public interface DdsEntityLifecycleListener {
	
	// ---------------------------------------------------------------------------------------
	// Local Entity Creation Event Methods
	// ---------------------------------------------------------------------------------------		
	public void participantCreated(DdsInterfaceBean ddsInterfaceBean, DomainParticipant participant);
	/**
	 * Each local creation method passes the bean along with the entity, so one implementation can
	 * serve several beans.
	 */
	public void topicCreated(DdsInterfaceBean ddsInterfaceBean, Topic topic);
	public void publisherCreated(DdsInterfaceBean ddsInterfaceBean, Publisher publisher);
	public void dataWriterCreated(DdsInterfaceBean ddsInterfaceBean, DataWriter dataWriter);
	public void subscriberCreated(DdsInterfaceBean ddsInterfaceBean, Subscriber subscriber);
	public void dataReaderCreated(DdsInterfaceBean ddsInterfaceBean, DataReader dataReader);
	
	// ---------------------------------------------------------------------------------------
	// Remote Participant Discovery Event Methods
	// ---------------------------------------------------------------------------------------		
	public void remoteParticipantDiscovered(DdsInterfaceBean ddsInterfaceBean, ParticipantBuiltinTopicData participantData, SampleInfo sampleInfo, int domainId);
	/**
	 * Called for an alive participant sample whose view state is not new, so participantData holds
	 * the latest values for an already known participant.
	 */
	public void remoteParticipantUpdated(DdsInterfaceBean ddsInterfaceBean, ParticipantBuiltinTopicData participantData, SampleInfo sampleInfo, int domainId);
	/**
	 * No topic data is passed here, so the instance has to be identified through sampleInfo.
	 */
	public void remoteParticipantUnregistered(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId);
	/**
	 * Reached for instance state 2, including when the sample's view state is 1.
	 */
	public void remoteParticipantDisposed(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId);
	
	// ---------------------------------------------------------------------------------------
	// Remote Writer Discovery Event Methods
	// ---------------------------------------------------------------------------------------	
	public void remoteDataWriterDiscovered(DdsInterfaceBean ddsInterfaceBean, PublicationBuiltinTopicData publicationData, SampleInfo sampleInfo, int domainId);
	/**
	 * Receives a freshly allocated publicationData for every sample, so an implementation may keep
	 * the reference.
	 */
	public void remoteDataWriterUpdated(DdsInterfaceBean ddsInterfaceBean, PublicationBuiltinTopicData publicationData, SampleInfo sampleInfo, int domainId);
	/**
	 * Called when the instance state is 4.
	 */
	public void remoteDataWriterUnregistered(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId);
	/**
	 * Called when the instance state is 2.
	 */
	public void remoteDataWriterDisposed(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId);
	
	// ---------------------------------------------------------------------------------------
	// Remote Reader Discovery Event Methods
	// ---------------------------------------------------------------------------------------	
	public void remoteDataReaderDiscovered(DdsInterfaceBean ddsInterfaceBean, SubscriptionBuiltinTopicData subscriptionData, SampleInfo sampleInfo, int domainId);
	/**
	 * Called for alive subscription samples that are not the first one seen for their instance.
	 */
	public void remoteDataReaderUpdated(DdsInterfaceBean ddsInterfaceBean, SubscriptionBuiltinTopicData subscriptionData, SampleInfo sampleInfo, int domainId);
	/**
	 * Only sampleInfo and the domain id describe the reader that went away.
	 */
	public void remoteDataReaderUnregistered(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId);
	/**
	 * The disposed and unregistered callbacks receive no subscription data.
	 */
	public void remoteDataReaderDisposed(DdsInterfaceBean ddsInterfaceBean, SampleInfo sampleInfo, int domainId);
}
