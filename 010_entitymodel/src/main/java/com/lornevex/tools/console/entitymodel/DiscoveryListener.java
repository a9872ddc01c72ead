/*
 * Receives discovery events from a local participant wrapper about participants, DataWriters and
 * DataReaders in its domain. Each kind of entity has discovered, updated, unregistered and
 * disposed events. Each event passes the wrapper that saw it and the DDS SampleInfo.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;

public interface DiscoveryListener {
	/**
	 * Unlike participantDiscovered, this also carries the ID of the domain in which the
	 * participant was seen.
	 */
	public void activeDomainDiscovered(int domainId, DdsDomainParticipantWrapper participant,
	        ParticipantBuiltinTopicData participantTopicData, SampleInfo info);

	public void participantDiscovered(DdsDomainParticipantWrapper participant,
	        ParticipantBuiltinTopicData participantTopicData, SampleInfo info);

	public void participantUpdated(DdsDomainParticipantWrapper participant,
	        ParticipantBuiltinTopicData participantTopicData, SampleInfo info);

	/**
	 * Unregistered and disposed events pass no builtin topic data, so the implementer must
	 * identify the entity from the SampleInfo, such as its instance handle.
	 */
	public void participantUnregistered(DdsDomainParticipantWrapper participant, SampleInfo info);

	public void participantDisposed(DdsDomainParticipantWrapper participant, SampleInfo info);

	public void dataWriterDiscovered(DdsDomainParticipantWrapper participant,
	        PublicationBuiltinTopicData writerTopicData, SampleInfo info);

	/**
	 * Passes the new discovery data for a writer that was already reported as discovered.
	 */
	public void dataWriterUpdated(DdsDomainParticipantWrapper participant,
	        PublicationBuiltinTopicData writerTopicData, SampleInfo info);

	public void dataWriterUnregistered(DdsDomainParticipantWrapper participant, SampleInfo info);

	public void dataWriterDisposed(DdsDomainParticipantWrapper participant, SampleInfo info);

	/* -------------------------------------------------------------------------------------------- */
	public void dataReaderDiscovered(DdsDomainParticipantWrapper participant,
	        SubscriptionBuiltinTopicData readerTopicData, SampleInfo info);

	public void dataReaderUpdated(DdsDomainParticipantWrapper participant,
	        SubscriptionBuiltinTopicData readerTopicData, SampleInfo info);

	public void dataReaderUnregistered(DdsDomainParticipantWrapper participant, SampleInfo info);

	public void dataReaderDisposed(DdsDomainParticipantWrapper participant, SampleInfo info);
}
