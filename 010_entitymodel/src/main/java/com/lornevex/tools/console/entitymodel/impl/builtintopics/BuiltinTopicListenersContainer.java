/*
 * Sets up discovery for one domain participant: it looks up the participant's built-in
 * participant, publication and subscription readers and wraps each in the matching listener, which
 * registers itself with its reader when created. The three listeners also go into the inherited
 * dataReaderListeners list. Discovery listeners added or removed here are applied to all three, so
 * one DiscoveryListener hears about participants, writers and readers alike. Leaving the domain
 * needs no extra work from this container.
 */
package com.lornevex.tools.console.entitymodel.impl.builtintopics;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataDataReader;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataDataReader;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataDataReader;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDdsEntityContainer;

public class BuiltinTopicListenersContainer 
extends BaseDdsEntityContainer {

	private BuiltinParticipantListener participantListener;
	private BuiltinPublicationListener publicationListener;
	private BuiltinSubscriptionListener subscriptionListener;
	
	public BuiltinTopicListenersContainer(
			DdsDomainParticipantWrapper ddsDomain) {
		super(ddsDomain, 1);
		
		// Without a participant nothing is created and the three fields stay null, so
		// addDiscoveryListener and removeDiscoveryListener may be called only when a participant
		// existed.
		if (ddsDomain.getParticipant() != null) {
			// 
			// Read participant data
			//	
			ParticipantBuiltinTopicDataDataReader participantReader = 
					 (ParticipantBuiltinTopicDataDataReader)ddsDomain.getParticipant().get_builtin_subscriber().lookup_datareader(
						ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME);
			// Each reader is found by its built-in topic name and cast to its own type; the
			// listener constructor calls setListener, so the listener is attached to its reader
			// when this line returns.
			participantListener = new BuiltinParticipantListener(
					ddsDomain, participantReader, BaseDataReaderListener.ReadStrategy.ON_DATA_AVAILABLE);
			dataReaderListeners.add(participantListener);
			
			//
			// Read publication data
			//
			PublicationBuiltinTopicDataDataReader publicationReader = 
					(PublicationBuiltinTopicDataDataReader)ddsDomain.
								getParticipant().get_builtin_subscriber().lookup_datareader(
									PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME);
			publicationListener = new BuiltinPublicationListener(
					ddsDomain, publicationReader, BaseDataReaderListener.ReadStrategy.ON_DATA_AVAILABLE);
			dataReaderListeners.add(publicationListener);
			
			//
			// Read subscription data
			//
			SubscriptionBuiltinTopicDataDataReader subscriptionReader = 
					(SubscriptionBuiltinTopicDataDataReader)ddsDomain.
							getParticipant().get_builtin_subscriber().lookup_datareader(
									SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME);
			subscriptionListener = new BuiltinSubscriptionListener(
					ddsDomain, subscriptionReader, BaseDataReaderListener.ReadStrategy.ON_DATA_AVAILABLE);
			dataReaderListeners.add(subscriptionListener);
		}
		
		
	}

	@Override
	public void leaveDomain() {
		// nothing to do here
	}
	
	public void addDiscoveryListener(DiscoveryListener discoveryListener) {
		// The same object is added to each of the three listeners, so it must be removed through
		// removeDiscoveryListener here to detach it from all of them.
		participantListener.addDiscoveryListener(discoveryListener);
		publicationListener.addDiscoveryListener(discoveryListener);
		subscriptionListener.addDiscoveryListener(discoveryListener);
	}
	
	public void removeDiscoveryListener(DiscoveryListener discoveryListener) {
		participantListener.removeDiscoveryListener(discoveryListener);
		publicationListener.removeDiscoveryListener(discoveryListener);
		subscriptionListener.removeDiscoveryListener(discoveryListener);
	}
	

}
