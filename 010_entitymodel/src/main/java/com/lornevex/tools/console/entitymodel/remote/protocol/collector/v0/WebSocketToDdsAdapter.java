/*
 * Forwards participant, data writer and data reader discovery events to a
 * DdsEntityLifecycleDiscoveryListener for the event's domain, together with a domain participant
 * wrapper for that same domain. Listeners are created lazily, one per domain, and are kept until
 * connectionClosed. If the domain is not joined yet, the wrapper comes from joining it with the
 * named fake QoS library and profile, cached once per domain. connectionClosed disposes all
 * listeners and leaves only the domains joined that way.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.impl.DdsEntityLifecycleDiscoveryListener;

import java.util.HashMap;
import java.util.Map;

public class WebSocketToDdsAdapter {

	/**
	 * Holds one listener per domain, created on the first event for that domain and disposed in
	 * connectionClosed.
	 */
	private final Map<DdsDomain, DdsEntityLifecycleDiscoveryListener> ddsEntityLifecycleDiscoveryListeners;
	/**
	 * Holds only the wrappers this adapter created by joining a domain itself. Wrappers found
	 * already joined are never stored here, so connectionClosed does not leave those domains.
	 */
	private final Map<DdsDomain, DdsDomainParticipantWrapper> fakeDdsDomainParticipantWrappers;


	public WebSocketToDdsAdapter() {
		ddsEntityLifecycleDiscoveryListeners = new HashMap<>();
		fakeDdsDomainParticipantWrappers = new HashMap<>();
	}

	/**
	 * Each forwarding method resolves the listener before the wrapper, and the wrapper lookup may
	 * join the domain as a side effect.
	 */
	public void participantDiscovered(DdsDomain domain, ParticipantBuiltinTopicData participantBuiltinTopicData, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).participantDiscovered(getDdsDomainParticipantWrapper(domain), participantBuiltinTopicData, sampleInfo);
	}

	public void participantUpdated(DdsDomain domain, ParticipantBuiltinTopicData participantBuiltinTopicData, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).participantUpdated(getDdsDomainParticipantWrapper(domain), participantBuiltinTopicData, sampleInfo);
	}

	/**
	 * The key is not passed on; as in the other disposed methods, the listener receives only the
	 * wrapper and the sample info.
	 */
	public void participantDisposed(DdsDomain domain, BuiltinTopicKey_t key, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).participantDisposed(getDdsDomainParticipantWrapper(domain), sampleInfo);
	}

	public void dataWriterDiscovered(DdsDomain domain, PublicationBuiltinTopicData publicationBuiltinTopicData, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).dataWriterDiscovered(getDdsDomainParticipantWrapper(domain), publicationBuiltinTopicData, sampleInfo);
	}

	public void dataWriterUpdated(DdsDomain domain, PublicationBuiltinTopicData publicationBuiltinTopicData, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).dataWriterUpdated(getDdsDomainParticipantWrapper(domain), publicationBuiltinTopicData, sampleInfo);
	}

	public void dataWriterDisposed(DdsDomain domain, BuiltinTopicKey_t key, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).dataWriterDisposed(getDdsDomainParticipantWrapper(domain), sampleInfo);
	}

	public void dataReaderDiscovered(DdsDomain domain, SubscriptionBuiltinTopicData subscriptionBuiltinTopicData, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).dataReaderDiscovered(getDdsDomainParticipantWrapper(domain), subscriptionBuiltinTopicData, sampleInfo);
	}

	public void dataReaderUpdated(DdsDomain domain, SubscriptionBuiltinTopicData subscriptionBuiltinTopicData, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).dataReaderUpdated(getDdsDomainParticipantWrapper(domain), subscriptionBuiltinTopicData, sampleInfo);
	}

	public void dataReaderDisposed(DdsDomain domain, BuiltinTopicKey_t key, SampleInfo sampleInfo) {
		getDdsEntityLifecycleDiscoveryListener(domain).dataReaderDisposed(getDdsDomainParticipantWrapper(domain), sampleInfo);
	}



	/**
	 * Create DdsEntityLifecycleDiscoveryListener for this domain if none exists yet
	 *
	 * @param domain the domain of the listener
	 * @return the DdsEntityLifecycleDiscoveryListener for this domain
	 */
	private DdsEntityLifecycleDiscoveryListener getDdsEntityLifecycleDiscoveryListener(DdsDomain domain) {
		// computeIfAbsent builds the listener from the domain on first use and returns the same
		// instance on later calls.
		return ddsEntityLifecycleDiscoveryListeners.computeIfAbsent(domain, k -> new DdsEntityLifecycleDiscoveryListener(k));
	}

	/**
	 * Returns the DdsDomainParticipantWrapper for this domain. If a domain participant
	 * is already joined to the domain, that wrapper is used. Otherwise the domain is
	 * joined with the fake QoS profile, once per domain.
	 *
	 * @param domain the domain of the participant
	 * @return the DdsDomainParticipantWrapper for this domain
	 */
	private DdsDomainParticipantWrapper getDdsDomainParticipantWrapper(DdsDomain domain) {
		if (!DdsDomainManager.getInstance().isJoinedToDomain(domain)) {
			// Joining happens only when no wrapper is cached for the domain yet, and later calls
			// for the same unjoined domain reuse the cached wrapper.
			return fakeDdsDomainParticipantWrappers.computeIfAbsent(domain, k -> {
				return DdsDomainManager.getInstance().joinDomain(k, "___FakeQosLibrary___", "___FakeQosProfile___");
			});
		} else {
			DdsDomainParticipantWrapper domainParticipantWrapper = null;
			// Takes the first wrapper whose domain equals the requested one; if none matches, null
			// is returned to the caller.
			for (DdsDomainParticipantWrapper dpw : DdsDomainManager.getInstance().getDdsDomainParticipantWrappers()) {
				if (dpw.getDdsDomain().equals(domain)) {
					domainParticipantWrapper = dpw;
					break;
				}
			}
			return domainParticipantWrapper;
		}

	}

	/**
	 * When the connection to the collector is closed, clear the discovery data
	 * and leave the domains joined with the fake QoS profile
	 */
	public void connectionClosed() {
		// Listeners are disposed before the joined domains are left. Both maps are then cleared,
		// so the next event after a reconnect creates a fresh listener and joins again.
		ddsEntityLifecycleDiscoveryListeners.values().forEach(listener -> listener.dispose());
		ddsEntityLifecycleDiscoveryListeners.clear();
		fakeDdsDomainParticipantWrappers.values().forEach(dpWrapper -> DdsDomainManager.getInstance().leaveDomain(dpWrapper));
		fakeDdsDomainParticipantWrappers.clear();
	}
}
