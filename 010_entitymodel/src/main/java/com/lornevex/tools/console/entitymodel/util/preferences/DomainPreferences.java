/*
 * Holds per-domain settings: a QoS library, a QoS profile and a set of participant partitions.
 * Each domain gets its own instance-scope node, whose name appends the domain id to the class
 * name, so settings for different domains are stored apart. The constructor registers the three
 * preferences and then loads the stored values for that node. The getters return the registered
 * objects and the id.
 */
package com.lornevex.tools.console.entitymodel.util.preferences;

import com.lornevex.tools.console.utils.preferences.Preferences;
import com.lornevex.tools.console.utils.preferences.StringPreference;
import com.lornevex.tools.console.utils.preferences.StringSetPreference;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.HashSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Preferences class for user configurable domain settings.
 *
 */
public class DomainPreferences extends Preferences {
	// ===========================================================================
	// Private Static Fields
	// ===========================================================================
	private static final Logger logger = LogManager.getLogger(DomainPreferences.class);
	
	// ===========================================================================
	// Private Instance Fields
	// ===========================================================================
	private final int domainId;
	
	// ===========================================================================
	// Private Preference Fields
	// ===========================================================================
	private final StringPreference qosLibrary;
	private final StringPreference qosProfile;
    private final StringSetPreference participantPartitions;
	
	// ===========================================================================
	// Constructors
	// ===========================================================================
	public DomainPreferences(int domainId) {
	    
		// For domain id 5 the node name is the class name followed by _5. A negative id such as -1
		// gives the suffix _-1.
		super(InstanceScope.INSTANCE, DomainPreferences.class.getName() + "_" + Integer.toString(domainId));
		
		this.domainId = domainId;
		
		this.qosLibrary = new StringPreference("qosLibrary", 
		        "AdminConsole");
		addPreference(this.qosLibrary);
		
		this.qosProfile = new StringPreference("qosProfile", 
		        "Default");
		addPreference(this.qosProfile);

        // The default partitions are copied into a new HashSet, so the preference works on its own
        // set rather than on the one held by Partitions.
        this.participantPartitions = new StringSetPreference("participantPartitions", 
                new HashSet<>(Partitions.ADMINCONSOLE_DEFAULT_PARTICIPANT_PARTITIONS.getPartitions()));
        addPreference(this.participantPartitions);
        
		// A failed load is logged and not thrown, so a DomainPreferences object can be constructed
		// for any id.
		boolean success = loadValues();
		if (!success) {
			// Don't want to break app on failure.
			logger.error("Failed to load one or more domain preferences from persistent storage.");
		}
	}
	
	// ===========================================================================
	// Public Instance Methods
	// ===========================================================================
	public StringPreference getQosLibrary() {
        return this.qosLibrary;
    }
	
	public StringPreference getQosProfile() {
        return this.qosProfile;
    }

    public StringSetPreference getParticipantPartitions() {
        return this.participantPartitions;
    }
	
	public int getDomainId() {
	    return this.domainId;
	}
    // ===========================================================================
}
