package com.lornevex.tools.console.entitymodel;

import com.lornevex.tools.console.utils.preferences.Preferences;
import com.lornevex.tools.console.utils.preferences.StringSetPreference;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Keeps one peer-list preference per DdsDomain, named "discovery.peers/" plus the domain ID. For
 * example, domain 3 gives "discovery.peers/3".
 */
public class DiscoveryPreferences extends Preferences {
    private static final Logger logger = Logger.getLogger(DiscoveryPreferences.class);

    private static final String PREFERENCE_NAME = "discovery.peers";
    private static final String SEPARATOR = "/";

    private final Map<DdsDomain, StringSetPreference> discoveryPeers;

    public DiscoveryPreferences() {
        super(InstanceScope.INSTANCE, DiscoveryPreferences.class.getName());
        discoveryPeers = new HashMap<DdsDomain, StringSetPreference>();
    }

    /**
     * Uses &= rather than && so every participant is applied even after a failure. Returns true
     * only if all succeed, and true for an empty collection.
     */
    public boolean applyPreference(Collection<DdsDomainParticipantWrapper> participants) {
        boolean result = true;
        for (DdsDomainParticipantWrapper participant : participants) {
            result &= applyPreference(participant);
        }
        return result;
    }

    public boolean applyPreference(DdsDomainParticipantWrapper wrapper) {
        // If this preference is invalid
        // (For example, its value was incorrectly read from
        //  or written to an application configuration file)
        // then don't apply any domain participant settings.
        if (!isValid()) {
            return false;
        }

        // If the wrapper is a fake DdsDomainParticipantWrapper
        // for a DomainParticipantModel that isn't associated with
        // an actual local DomainParticipant, don't try to apply settings.
        if (wrapper instanceof FakeDdsDomainParticipantWrapper) {
            // Returning true keeps fake wrappers from failing the combined result.
            return true;
        }

        StringSetPreference peersPreference = getPeersForDomain(wrapper);

        // If the preference value is null, then set it to the
        // value of the DdsDomainParticipantWrapper's peers
        if (peersPreference == null) {
            peersPreference = peersForDomain(wrapper);
        }

        // Return whether or not setting the discovery peers is successful
        return wrapper.setPeers(peersPreference.getValue());
    }

    private StringSetPreference peersForDomain(DdsDomainParticipantWrapper wrapper) {
        DdsDomain domain = wrapper.getDdsDomain();
        String name = PREFERENCE_NAME + SEPARATOR + String.valueOf(domain.getDomainId());
        return new StringSetPreference(name, new HashSet<String>(wrapper.getPeers()));
    }

    /**
     * The first call for a domain builds the preference from this wrapper's current peers,
     * registers it, then loads the stored value. Later wrappers in the same domain reuse the
     * cached preference. A failed load is only logged, and the preference stays cached.
     */
    public StringSetPreference getPeersForDomain(DdsDomainParticipantWrapper wrapper) {
        StringSetPreference preference = discoveryPeers.get(wrapper.getDdsDomain());

        if (preference == null) {
            preference = peersForDomain(wrapper);
            discoveryPeers.put(wrapper.getDdsDomain(), preference);
            addPreference(preference);
            if (!loadValueOfPreference(preference)) {
                logger.error("Failed to load discovery peer preferences from persistent storage.");
            }
        }

        return preference;
    }

    public Set<String> getPeersSetForDomain(DdsDomainParticipantWrapper wrapper) {
        return getPeersForDomain(wrapper).getValue();
    }
}
