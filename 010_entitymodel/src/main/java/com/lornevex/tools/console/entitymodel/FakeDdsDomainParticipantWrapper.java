/*
 * A DdsDomainParticipantWrapper that creates no DDS participant. It records the domain, the QoS
 * library and profile names, an enabled flag and a list of discovery listeners. Every other call
 * does nothing or returns a fixed result: null, false, true or an empty set. Instances are ordered
 * by domain id, then by QoS library, then by QoS profile.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.impl.DdsEntityLifecycleDiscoveryListener;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class FakeDdsDomainParticipantWrapper implements DdsDomainParticipantWrapper {

	/**
	 * Starts false and is set only by enable; the AtomicBoolean makes the flag visible across
	 * threads.
	 */
	private final AtomicBoolean enabled;
	private final DdsDomain ddsDomain;
	private String qosLibrary;
	private String qosProfile;
	/**
	 * Listeners can be added or removed from any thread; duplicates are kept, and remove drops one
	 * occurrence.
	 */
	private final CopyOnWriteArrayList<DiscoveryListener> discoveryListeners;
	private final DdsEntityLifecycleDiscoveryListener ddsEntityLifecycleDiscoveryListener;

	public FakeDdsDomainParticipantWrapper(DdsDomain ddsDomain,
			String qosLibrary, String qosProfile) {
		enabled = new AtomicBoolean(false);
		this.ddsDomain = ddsDomain;
		this.qosLibrary = qosLibrary;
		this.qosProfile = qosProfile;
		discoveryListeners = new CopyOnWriteArrayList<DiscoveryListener>();
		// Built from the domain id at construction, so ddsDomain must not be null.
		ddsEntityLifecycleDiscoveryListener = new DdsEntityLifecycleDiscoveryListener(ddsDomain.getDomainId());
	}

	@Override
	public void enable() throws IllegalStateException, RETCODE_ERROR {
		// Throws neither declared exception; calling it again leaves the flag true.
		enabled.set(true);
	}

	@Override
	public boolean isEnabled() {
		return enabled.get();
	}

	@Override
	public boolean leave() {
		// Reports success without doing any teardown; isEnabled is unaffected.
		return true;
	}

	@Override
	public DdsEntityLifecycleDiscoveryListener getDdsEntityLifecycleDiscoveryListener() {
		return ddsEntityLifecycleDiscoveryListener;
	}

	@Override
	public void createParticipant() throws RETCODE_ERROR {
	}

	@Override
	public boolean setParticipantPartitions(Partitions partitions) {
		return true;
	}

	@Override
	public StringSeq getParticipantPartitions() {
		// Returns null, not an empty sequence.
		return null;
	}

	@Override
	public boolean isTypeNameRegistered(String typeName) {
		return false;
	}

	@Override
	public TypeCode getRegisteredType(String typeNmae) {
		return null;
	}

	@Override
	public boolean registerTypeSupport(String typeName,
			TypeSupport ts, Object newObj, TypeCode typeCode) {
		return false;
	}

	@Override
	public void unregisterTypeIfUnused(String typeNmae) {
	}

	@Override
	public void deleteTopicIfUnused(String topicName) {
	}

	@Override
	public void addDiscoveryListener(DiscoveryListener discoveryListener) {
		discoveryListeners.add(discoveryListener);
	}

	@Override
	public void removeDiscoveryListener(DiscoveryListener discoveryListener) {
		discoveryListeners.remove(discoveryListener);
	}

	@Override
	public DomainParticipant getParticipant() {
		return null;
	}

	@Override
	public DdsDomain getDdsDomain() {
		return ddsDomain;
	}

	@Override
	public String getQosLibrary() {
		return qosLibrary;
	}

	@Override
	public String getQosProfile() {
		return qosProfile;
	}

	@Override
	public Set<String> getPeers() {
		// Set.of() returns an immutable empty set, so callers cannot add peers through it.
		return Set.of();
	}

	@Override
	public boolean setPeers(Set<String> incomingPeers) {
		// Always reports failure and changes nothing.
		return false;
	}

	@Override
	public int compareTo(DdsDomainParticipantWrapper other) {
		// The domain id decides first: domain 0 sorts before domain 1 whatever the QoS names;
		// within one domain, library "A" sorts before "B". A null library or profile name throws
		// NullPointerException.
		int comparison = Integer.compare(getDdsDomain().getDomainId(), other.getDdsDomain().getDomainId());
		if (comparison != 0) {
			return comparison;
		}
		comparison = getQosLibrary().compareTo(other.getQosLibrary());
		if (comparison != 0) {
			return comparison;
		}
		return getQosProfile().compareTo(other.getQosProfile());
	}
}
