/*
 * Collects the ids of domains found active during discovery into an EventList supplied by the
 * caller. Only activeDomainDiscovered does anything; every participant, writer and reader callback
 * has an empty body, so the listener reacts to domain activity alone. Because the list belongs to
 * the caller, each id added here reaches any Glazed Lists listeners or views built on that list.
 */
package com.lornevex.tools.console.entitymodel.impl;

import ca.odell.glazedlists.EventList;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryListener;

public class ActiveDomainsDiscoveryListener implements DiscoveryListener {

    /**
     * Owned by the caller and written in place; this class only adds ids and never removes them.
     */
    private final EventList<Integer> activeDomains;

    public ActiveDomainsDiscoveryListener(final EventList<Integer> activeDomains) {
        this.activeDomains = activeDomains;
    }

    @Override
    public void activeDomainDiscovered(final int domainId,
            final DdsDomainParticipantWrapper ddsDomain,
            final ParticipantBuiltinTopicData participantData,
            final SampleInfo sampleInfo) {
        // Domain 0 is never added and an id already present is skipped, so discovering domain 5
        // twice leaves a single 5 in the list; the other arguments go unused.
        if (domainId != 0 && !activeDomains.contains(domainId)) {
            activeDomains.add(domainId);
        }

    }

    /**
     * Participant, DataWriter and DataReader events need no handling here; these empty bodies only
     * satisfy the DiscoveryListener interface.
     */
    @Override
    public void participantDiscovered(final DdsDomainParticipantWrapper ddsDomain,
            final ParticipantBuiltinTopicData participantData,
            final SampleInfo sampleInfo) {

    }

    @Override
    public void participantUpdated(final DdsDomainParticipantWrapper ddsDomain,
            final ParticipantBuiltinTopicData participantData,
            final SampleInfo sampleInfo) {

    }

    @Override
    public void participantUnregistered(final DdsDomainParticipantWrapper ddsDomain, final SampleInfo sampleInfo) {

    }

    @Override
    public void participantDisposed(final DdsDomainParticipantWrapper ddsDomain, final SampleInfo sampleInfo) {

    }

    @Override
    public void dataWriterDiscovered(final DdsDomainParticipantWrapper ddsDomain,
            final PublicationBuiltinTopicData publicationData,
            final SampleInfo sampleInfo) {

    }

    @Override
    public void dataWriterUpdated(final DdsDomainParticipantWrapper ddsDomain,
            final PublicationBuiltinTopicData publicationData,
            final SampleInfo sampleInfo) {

    }

    @Override
    public void dataWriterUnregistered(final DdsDomainParticipantWrapper ddsDomain, final SampleInfo sampleInfo) {

    }

    @Override
    public void dataWriterDisposed(final DdsDomainParticipantWrapper ddsDomain, final SampleInfo sampleInfo) {

    }

    @Override
    public void dataReaderDiscovered(final DdsDomainParticipantWrapper ddsDomain,
            final SubscriptionBuiltinTopicData subscriptionData,
            final SampleInfo sampleInfo) {

    }

    @Override
    public void dataReaderUpdated(final DdsDomainParticipantWrapper ddsDomain,
            final SubscriptionBuiltinTopicData subscriptionData,
            final SampleInfo sampleInfo) {

    }

    @Override
    public void dataReaderUnregistered(final DdsDomainParticipantWrapper ddsDomain, final SampleInfo sampleInfo) {

    }

    @Override
    public void dataReaderDisposed(final DdsDomainParticipantWrapper ddsDomain, final SampleInfo sampleInfo) {

    }

}
