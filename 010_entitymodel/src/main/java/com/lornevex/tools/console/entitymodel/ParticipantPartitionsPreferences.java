/*
 * Keeps one string-set preference per DDS domain holding participant partition names, stored in
 * the instance scope under "participant_partitions/<domainId>", and applies them to participant
 * wrappers. getPartitionsForDomain creates, registers and loads a domain's preference on first use
 * and caches it in a map keyed by domain. applyPreference reads that preference and sets the
 * participant's partitions from it.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.tools.console.utils.preferences.Preferences;
import com.lornevex.tools.console.utils.preferences.StringSetPreference;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class ParticipantPartitionsPreferences extends Preferences {

	private static final Logger logger = Logger.getLogger(ParticipantPartitionsPreferences.class);

	private static final String PREFERENCE_NAME = "participant_partitions";
	private static final String SEPARATOR = "/";

	/**
	 * Keyed by DdsDomain, so lookups depend on that type's equals and hashCode.
	 */
	private final Map<DdsDomain, StringSetPreference> participantPartitions = new HashMap<>();

	public ParticipantPartitionsPreferences() {
		super(InstanceScope.INSTANCE, ParticipantPartitionsPreferences.class.getName());
	}

	public boolean applyPreference(Collection<DdsDomainParticipantWrapper> participants) {
		boolean result = true;
		for(DdsDomainParticipantWrapper participant : participants) {
			// Every participant is still processed after a failure; the result is false if any
			// call returned false, and true for an empty collection.
			result &= applyPreference(participant);
		}
		return result;
	}

	public boolean applyPreference(DdsDomainParticipantWrapper participant) {
		// If the base Preferences reports invalid state, the participant's partitions are left
		// untouched.
		if (!isValid()) {
			return false;
		}
		DdsDomain domain = participant.getDdsDomain();
		StringSetPreference partitionPreference = getPartitionsForDomain(domain);
		if (partitionPreference == null) {
			// Fallback that builds an uncached preference holding the default partitions.
			partitionPreference = partititionsForDomain(domain);
		}
		Partitions newPartitions = new Partitions(
				Partitions.Kind.DOMAIN_PARTICIPANT, partitionPreference.getValue());
		// The setter's result is ignored, so this method returns true even when the wrapper
		// rejects the partitions.
		participant.setParticipantPartitions(newPartitions);

		if (logger.isDebugEnabled()) {
			logger.debug("adding partitions : " + newPartitions + " : to : " + participant);
		}

		return true;
	}

	private StringSetPreference partititionsForDomain(DdsDomain domain) {
		// Preference name is the base name followed by the domain id
		String name = PREFERENCE_NAME + SEPARATOR + domain.getDomainId();
		// Domain id 7 gives the name "participant_partitions/7", and the default value is the
		// two-entry set from getDefaultPartitions.
		return new StringSetPreference(name, getDefaultPartitions());
	}

	public  StringSetPreference getPartitionsForDomain(DdsDomain domain) {
		StringSetPreference preference = participantPartitions.get(domain);
		if (null == preference) {
			preference = partititionsForDomain(domain);
			participantPartitions.put(domain, preference);
			addPreference(preference);
			// When loading fails, the error is logged but the preference stays cached and
			// registered, so the load is not retried.
			if (!loadValueOfPreference(preference)) {
				logger.error("Error loading partitions for " + domain);
			}
		}
		return preference;
	}

	public static Set<String> getDefaultPartitions() {
		// A new mutable HashSet on each call, so a caller can change it without affecting other
		// callers.
		Set<String> partitions = new HashSet<String>();
		partitions.add("");
		partitions.add("*");
		return partitions;
	}
}
