/*
 * Feeds invented discovery data for six participants into the discovery listener of each joined
 * domain whose id was given to the constructor. Each participant gets its own partition list, one
 * data writer and one data reader, all on a single topic. The constructor builds the participant
 * list, and run drains it. Every generated participant, publication and subscription sample is
 * recorded next to the wrapper it was sent to. Sixty seconds after run, a scheduled task marks
 * each recorded sample not alive with no writers and unregisters writers, then readers, then
 * participants.
 */
package com.lornevex.tools.console.entitymodel.simulation;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.console.utils.simulation.SimulationUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class ParticipantPartitionSimulator implements Runnable {
	
	private static final Logger logger = Logger.getLogger(ParticipantPartitionSimulator.class);
	
	/**
	 * Generates the fake participant, publication and subscription samples; this one instance
	 * serves every call made by this object.
	 */
	private final SimulationUtils simulationUtils;

	/**
	 * Domain ids to simulate in. run checks each joined wrapper's domain id against this set, so
	 * duplicate ids passed to the constructor collapse to one.
	 */
	private final Set<Integer> domains = new HashSet<Integer>();
	
	/**
	 * Plan for one simulated participant. Its name and partition strings go to the sample
	 * generator, and only the sizes of readers and writers matter, since they decide how many of
	 * each are created.
	 */
	private static class Participant {
		
		public final int id;
		public final String participantName;
		
		public final List<String> partitions = new ArrayList<String>();
		public final List<Integer> readers = new ArrayList<Integer>();
		public final List<Integer> writers = new ArrayList<Integer>();
		
		public Participant( int id, String name ) {
			this.id =id;
			this.participantName = name;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			// Hash and equality depend on id alone, so two Participants with the same id but
			// different names or partitions are equal; for id 3 the hash is 31 * 1 + 3 = 34.
			final int prime = 31;
			int result = 1;
			result = prime * result + id;
			return result;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if ( !(obj instanceof Participant))
				return false;
			Participant other = (Participant) obj;
			if (id != other.id)
				return false;
			return true;
		}
		
	}
	
	/**
	 * Queue of participants not yet announced. run removes entries from the front, so once it is
	 * drained a later run creates nothing.
	 */
	private final List<Participant> participants;

	/**
	 * Each generated sample paired with the wrapper whose listener received it. The timeout
	 * methods select entries by that wrapper and change the stored SampleInfo objects in place.
	 */
	private final List<Pair<DdsDomainParticipantWrapper, Sample<ParticipantBuiltinTopicData>>> fakeParticipantData;
	private final List<Pair<DdsDomainParticipantWrapper, Sample<PublicationBuiltinTopicData>>> fakePublicationData;
	private final List<Pair<DdsDomainParticipantWrapper, Sample<SubscriptionBuiltinTopicData>>> fakeSubscriptionData;
	
	private static final String	TOPIC_NAME = "PartitionTest";
	
	/**
	 * Simulates in domain 0 only.
	 */
	public ParticipantPartitionSimulator() {
		this( 0 );
	}
	
	/**
	 * With no ids the domain set is empty, so run announces nothing but still schedules the
	 * timeout task.
	 */
	public ParticipantPartitionSimulator( int ... domain ) {
		for( int domainId: domain ) {
			domains.add(domainId);
		}
		
		simulationUtils = new SimulationUtils();
		
		participants = new ArrayList<Participant>();
		
		// Six partition layouts: the empty string alone, "A" alone, "B" alone, "A" with "B", the
		// empty string with "A", and the empty string with "*". Each list is passed to
		// generateFakeParticipantData.
		Participant DP1 = new Participant(1, "DP1");
		DP1.partitions.add( "" );
		
		Participant DP2 = new Participant(2, "DP2");
		DP2.partitions.add( "A" );
		
		Participant DP3 = new Participant(3, "DP3");
		DP3.partitions.add( "B" );
		
		Participant DP4 = new Participant(4, "DP4");
		DP4.partitions.add( "A" );
		DP4.partitions.add( "B" );
		
		Participant DP5 = new Participant(5, "DP5");
		DP5.partitions.add( "" );
		DP5.partitions.add( "A" );
		
		Participant DP6 = new Participant(6, "DP6");
		DP6.partitions.add( "" );
		DP6.partitions.add( "*" );
		
		participants.add(DP1);
		participants.add(DP2);
		participants.add(DP3);
		participants.add(DP4);
		participants.add(DP5);
		participants.add(DP6);
		
		// Numbers readers and writers in turn across participants: DP1 gets reader 0 and writer 1,
		// DP2 gets reader 2 and writer 3, and so on up to DP6 with reader 10 and writer 11, so
		// each has exactly one of each.
		int id = 0;
		for( Participant p: participants) {
			p.readers.add( id++ );
			p.writers.add( id++ );
		}
				
		fakeParticipantData = new ArrayList<Pair<DdsDomainParticipantWrapper, Sample<ParticipantBuiltinTopicData>>>();
		fakePublicationData = new ArrayList<Pair<DdsDomainParticipantWrapper, Sample<PublicationBuiltinTopicData>>>();
		fakeSubscriptionData = new ArrayList<Pair<DdsDomainParticipantWrapper, Sample<SubscriptionBuiltinTopicData>>>();

	}
	
	/**
	 * Runs the simulation on a new thread after sleeping delayMilliseconds, so the caller returns
	 * at once.
	 */
	public void start( final long delayMilliseconds ) {
		
		Thread t = new Thread( new Runnable(){
			
			public void run() {
				try {
					Thread.sleep(delayMilliseconds);			
				} catch ( InterruptedException ie ) {
					// interruption is ignored; the simulation runs anyway
				}
				
				ParticipantPartitionSimulator.this.run();
			}
		});
		
		t.start();
	}
		
	public void run() {
		
            long start = System.currentTimeMillis();
            
            // Participants are removed as they are created, so only the first matching wrapper in
            // iteration order gets them; any later matching wrapper finds the list empty.
            for( DdsDomainParticipantWrapper ddsDomain: DdsDomainManager.getInstance().getDdsDomainParticipantWrappers() ) {
                    if ( domains.contains(ddsDomain.getDdsDomain().getDomainId())) {
                            while ( participants.size() > 0 ) {
                                    Participant participant = participants.remove(0);

                                    createDomainParticipant(ddsDomain, participant);
                            }
                    }
            }
            
            long end = System.currentTimeMillis();
            // Wall-clock milliseconds spent on the announcements, logged at warn level.
            logger.warn( "simulation time : " +  NumberUtils.format((end-start)));
            
            // Teardown runs 60 seconds later on the shared executor and visits every joined
            // wrapper. A wrapper with no recorded samples is unaffected, because the timeout
            // methods match entries by wrapper.
            Activator.getScheduledThreadPoolExecutor().schedule( new Runnable() {

                    public void run() {
                            long start = System.currentTimeMillis();
                            for( DdsDomainParticipantWrapper ddsDomain: DdsDomainManager.getInstance().getDdsDomainParticipantWrappers() ) {

                                timeoutAllEntities( ddsDomain );
                            }

                            long end = System.currentTimeMillis();
                            logger.warn( "simulation shutdown time : " +  NumberUtils.format((end-start)));
                    }

            }, 60, TimeUnit.SECONDS );
    }
	
	/**
	 * Builds the participant sample from the domain id, partitions and name, records it and
	 * announces it. Its writers and readers are announced afterwards, with the participant's key
	 * as their parent.
	 */
	private void createDomainParticipant(
			DdsDomainParticipantWrapper ddsDomain,
			Participant participant) {
		
		Sample<ParticipantBuiltinTopicData> participantData = simulationUtils.generateFakeParticipantData(
				ddsDomain.getDdsDomain().getDomainId(), 
				participant.partitions,
				participant.participantName);
		
		fakeParticipantData.add(new ImmutablePair<DdsDomainParticipantWrapper, Sample<ParticipantBuiltinTopicData>>(
				ddsDomain, 
				participantData));

		ddsDomain.getDdsEntityLifecycleDiscoveryListener().participantDiscovered(
				ddsDomain, 
				participantData.getData(), 
				participantData.getInfo());
		
		for( int i = 0; i < participant.writers.size(); i++) {
			
			// Passing false leaves the ownership kind as the generator set it.
			createDataWriter(ddsDomain, participantData.getData().key, false);
		}
			
		for (int i = 0; i < participant.readers.size(); i++) {
			
			createDataReader(ddsDomain, participantData.getData().key);
		}
	}
	

	/**
	 * Builds a publication sample on TOPIC_NAME under parentKey, records it and reports it to the
	 * listener. When lastWriter is true, ownership becomes exclusive before the listener sees the
	 * sample.
	 */
	private void createDataWriter( 
			DdsDomainParticipantWrapper ddsDomain, 
			BuiltinTopicKey_t parentKey, 
			boolean lastWriter) {

		
		Sample<PublicationBuiltinTopicData> publicationData = simulationUtils.createDataWriter(
				parentKey, 
				true,
				TOPIC_NAME, 
				"FakeType");
		
		fakePublicationData.add(new ImmutablePair<DdsDomainParticipantWrapper, Sample<PublicationBuiltinTopicData>>(
				ddsDomain, 
				publicationData ));
		
		if ( lastWriter ) {
			publicationData.getData().ownership.kind = OwnershipQosPolicyKind.EXCLUSIVE_OWNERSHIP_QOS;
		}
		
		ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataWriterDiscovered(
				ddsDomain, 
				publicationData.getData(), 
				publicationData.getInfo());
	}
	
	/**
	 * Builds a subscription sample on TOPIC_NAME under parentKey, records it, then reports it to
	 * the listener.
	 */
	private void createDataReader(
			DdsDomainParticipantWrapper ddsDomain, 
			BuiltinTopicKey_t	parentKey) {

		Sample<SubscriptionBuiltinTopicData> subscriptionData = simulationUtils.createDataReader(
				parentKey, 
				true,
				TOPIC_NAME, 
				"FakeType");
		
		fakeSubscriptionData.add(new ImmutablePair<DdsDomainParticipantWrapper, Sample<SubscriptionBuiltinTopicData>>(
				ddsDomain, 
				subscriptionData ));
		
		ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataReaderDiscovered(
				ddsDomain, 
				subscriptionData.getData(), 
				subscriptionData.getInfo());		
	}

	/**
	 * Writers are unregistered first, then readers, then participants, so each child goes before
	 * its parent. Every group is limited to samples recorded for this wrapper.
	 */
	private void timeoutAllEntities( DdsDomainParticipantWrapper ddsDomain ) {

            timeoutDataWriters( ddsDomain );

            timeoutDataReaders( ddsDomain );

            timeoutDomainParticipants( ddsDomain);

	}

	private void timeoutDomainParticipants( DdsDomainParticipantWrapper ddsDomain ) {

		for( Pair<DdsDomainParticipantWrapper, Sample<ParticipantBuiltinTopicData>> participantData: fakeParticipantData) {

			if ( participantData.getLeft().equals(ddsDomain)) {
			
				setNotAliveNoWriters(participantData.getRight().getInfo());
				
				ddsDomain.getDdsEntityLifecycleDiscoveryListener().participantUnregistered(
						ddsDomain, 
						participantData.getRight().getInfo());
			}
		}
	}

	private void timeoutDataWriters( DdsDomainParticipantWrapper ddsDomain ) {

		for( Pair<DdsDomainParticipantWrapper, Sample<PublicationBuiltinTopicData>> publicationData: fakePublicationData) {

			if ( publicationData.getLeft().equals(ddsDomain)) {
			
				setNotAliveNoWriters(publicationData.getRight().getInfo());
				
				ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataWriterUnregistered(
						ddsDomain, 
						publicationData.getRight().getInfo());
			}
		}
	}

	private void timeoutDataReaders( DdsDomainParticipantWrapper ddsDomain ) {

		for( Pair<DdsDomainParticipantWrapper, Sample<SubscriptionBuiltinTopicData>> subscriptionData: fakeSubscriptionData) {

			if ( subscriptionData.getLeft().equals(ddsDomain)) {
			
				setNotAliveNoWriters(subscriptionData.getRight().getInfo());
				
				ddsDomain.getDdsEntityLifecycleDiscoveryListener().dataReaderUnregistered(
						ddsDomain, 
						subscriptionData.getRight().getInfo());
			}
		}
	}

	/**
	 * Changes the recorded SampleInfo in place and sets its reception time to now. The unregister
	 * calls then receive this updated info.
	 */
	private void setNotAliveNoWriters(SampleInfo sampleInfo) {
		// NOT_ALIVE_NO_WRITERS instance state
		sampleInfo.instance_state = InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE;		
		sampleInfo.reception_timestamp.copy_from(TimeUtils.now());
	}

}
