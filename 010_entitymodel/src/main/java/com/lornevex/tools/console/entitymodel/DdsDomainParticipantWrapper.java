package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.impl.DdsEntityLifecycleDiscoveryListener;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.Set;

/**
 * Wraps one local DomainParticipant together with its registered types, discovery listeners, and
 * peer and partition settings.
 */
public interface DdsDomainParticipantWrapper extends Comparable<DdsDomainParticipantWrapper> {
	/**
	 * This method will enable the DomainParticipant if the DomainParticipant has
	 * not been enabled.
	 *
	 * @throws IllegalStateException if this method is called when this is not a
	 *                               unique instance of a DdsDomainParticipant
	 * @throws RETCODE_ERROR         if there was a problem at the DDS level
	 */
	public void enable() throws IllegalStateException, RETCODE_ERROR;

	/**
	 * @return true if the DomainParticipant has been enabled
	 */
	public boolean isEnabled();

	/**
	 * @return <code>false</code> if the DomainParticipant could not successfully
	 *         have <code>DomainParticipant#delete_contained_entities()</code>
	 *         called on it
	 */
	public boolean leave();

	/**
	 * This sets the partitions for the <strong>participant</strong> (this will not
	 * affect the partition for any Publishers or any Subscribers).
	 *
	 * @param partitionList
	 * @return <code>true</code> if successfully set, <code>false</code> if not
	 */
	public boolean setParticipantPartitions(Partitions partitionList);

	/**
	 * @return list of participant partitions; may be empty but not null.
	 */
	public StringSeq getParticipantPartitions();
	public DdsEntityLifecycleDiscoveryListener getDdsEntityLifecycleDiscoveryListener();
	// ---------------------------------------------------------------------
	// These methods act on the DomainParticipant
	// ---------------------------------------------------------------------
	/**
	 * This method creates the DomainParticipant backed by this
	 * DdsDomainParticipantWrapper.
	 *
	 * @throws RETCODE_ERROR
	 */
	public void createParticipant() throws RETCODE_ERROR;

	public boolean isTypeNameRegistered(String typeName);
	
	/**
	 * Looks up the type code kept for a name registered through registerTypeSupport.
	 */
	public TypeCode getRegisteredType(String typeName);
	
	/**
	 * Register a type support and keep track of the type support and type code
	 * objects.
	 *
	 * @param typeName
	 * @param typeSupport
	 * @return
	 */
	public boolean registerTypeSupport(String typeName, TypeSupport typeSupport, Object servant,
	        TypeCode registeredTypeCode);
	/**
	 * First determine if a type is no longer being used.  If it is no longer in
     * use then unregister the type.
	 * 
	 * @param typeName
	 */
	public void unregisterTypeIfUnused(String typeName);
	/**
	 * First determine if a topic is no longer being used.  If it is no longer in
	 * use then find the topic name by this domain participant and delete it.
	 * @param topicName
	 */
	public void deleteTopicIfUnused(String topicName);
	
	/**
	 * Listeners receive the callbacks declared in DiscoveryListener.
	 */
	public void addDiscoveryListener(DiscoveryListener discoveryListener);

	public void removeDiscoveryListener(DiscoveryListener discoveryListener);

	public DomainParticipant getParticipant();

	/**
	 * Must not return null, because DiscoveryPreferences reads its domain ID and keys per-domain
	 * peer preferences by it.
	 */
	public DdsDomain getDdsDomain();

	public String getQosLibrary();

	public String getQosProfile();

	/**
	 * DiscoveryPreferences copies this set into a new HashSet for a default preference, so later
	 * changes to it don't alter that preference.
	 */
	public Set<String> getPeers();

	/**
	 * DiscoveryPreferences.applyPreference passes this result back as its success flag.
	 */
	public boolean setPeers(Set<String> peers);

	public int compareTo(DdsDomainParticipantWrapper other);
}
