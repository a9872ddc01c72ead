/*
 * Stores settings that apply across joined domains: an auto-join flag, the set of joined domain
 * ids, default QoS library and profile names, QoS file and listener sets, and the logger's print
 * format and per-category verbosity. The constructor registers each preference and then loads them
 * all from one instance-scope node named after this class. Per-domain settings are built on demand
 * as DomainPreferences objects for the ids in the joined-domains set. Saving first copies the live
 * logger's state into the log preferences.
 */
package com.lornevex.tools.console.entitymodel.util.preferences;

import com.lornevex.ndds.config.LogCategory;
import com.lornevex.ndds.config.LogPrintFormat;
import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.utils.preferences.BooleanPreference;
import com.lornevex.tools.console.utils.preferences.IntegerSetPreference;
import com.lornevex.tools.console.utils.preferences.Preferences;
import com.lornevex.tools.console.utils.preferences.StringPreference;
import com.lornevex.tools.console.utils.preferences.StringSetPreference;
import com.lornevex.tools.dds.utils.RtiLoggerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Preferences class for user configurable Joined Domains settings.
 *
 */
public class JoinedDomainsPreferences extends Preferences {
    // ===========================================================================
    // Private Static Fields
    // ===========================================================================
    private static final Logger logger = Logger.getLogger(JoinedDomainsPreferences.class);

    // ===========================================================================
    // Private Preference Fields
    // ===========================================================================
    private final BooleanPreference autoJoin; 
    private final StringPreference defaultQosLibrary;
    private final StringPreference defaultQosProfile;
    private final StringSetPreference qosFiles;
    private final StringSetPreference listeners;
    private final IntegerSetPreference joinedDomains;
    private final StringPreference logPrintFormat;
    /**
     * Holds one verbosity preference for each category in RtiLoggerUtils.logCategories, filled in
     * the constructor. A category outside that list has no entry.
     */
    private final Map<LogCategory, StringPreference> logVerbosities;

    // ===========================================================================
    // Constructors
    // ===========================================================================
    public JoinedDomainsPreferences() {

        super(InstanceScope.INSTANCE, JoinedDomainsPreferences.class.getName());

        this.autoJoin = new BooleanPreference("autoJoin", false);
        addPreference(this.autoJoin);

        this.joinedDomains = new IntegerSetPreference("joinedDomains", 
                new HashSet<>());
        addPreference(this.joinedDomains);

        this.defaultQosLibrary = new StringPreference("defaultQosLibrary", 
                "AdminConsole");
        addPreference(this.defaultQosLibrary);

        this.defaultQosProfile = new StringPreference("defaultQosProfile", 
                "Default");
        addPreference(this.defaultQosProfile);

        this.qosFiles = new StringSetPreference("qosFiles", new HashSet<>());
        addPreference(this.qosFiles);
        
        this.listeners = new StringSetPreference("listeners", 
                new HashSet<>(Arrays.asList(DdsDomainManager.DEFAULT_LISTENERS)));
        addPreference(this.listeners);

        this.logPrintFormat = new StringPreference("logPrintFormat", 
                RtiLoggerUtils.printFormatToString(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT));
        addPreference(this.logPrintFormat);

        this.logVerbosities = new HashMap<>();

        // Each category becomes a preference keyed "log." plus the category's string form,
        // defaulting to warning verbosity. The map and the registered preferences share the same
        // objects, so getLogVerbosity returns what loadValues filled.
        for (LogCategory logCategory : RtiLoggerUtils.logCategories) {
            String category = RtiLoggerUtils.categoryToString(logCategory);
            StringPreference logVerbosity = new StringPreference("log." + category, 
                    RtiLoggerUtils.verbosityToString(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_WARNING));
            this.logVerbosities.put(logCategory, logVerbosity);
            addPreference(logVerbosity);
        }
        
        // Runs after every preference has been registered, including the per-category ones from
        // the loop, and a failure is only logged.
        boolean success = loadValues();
        if (!success) {
            // Don't want to break app on failure.
            logger.error("Failed to load one or more joined domain preferences from persistent storage.");
        }
    }

    /**
     * Builds one DomainPreferences for each id in the joined-domains set, in the set's iteration
     * order, and an empty set gives an empty list. Each element is a new object that loads its own
     * stored values.
     */
    public List<DomainPreferences> getAllDomainPreferences() {
        List<DomainPreferences> allDomainPreferences = 
                new ArrayList<>();
        // The double cast views the stored set as a set of Integer, so each id can be unboxed for
        // getDomainPreferences.
        for (Integer domainId : (Set<Integer>) (Set) this.joinedDomains.getValue()) {
            allDomainPreferences.add(getDomainPreferences(domainId));
        }
        
        return allDomainPreferences;
    }

    // ===========================================================================
    // Public Instance Methods
    // ===========================================================================
    public DomainPreferences getDomainPreferences(int domainId) {
        // A new object is created on every call, so two calls for the same id return separate
        // instances that each load from the same storage node.
        return new DomainPreferences(domainId);
    }
    
    @Override
    public boolean save() {
        // This must run before super.save so the written format and verbosities are the ones set
        // on the logger now. It overwrites any values set on these preferences since they were
        // loaded.
        updateLogPreferences();
        return super.save();
    }

    private void updateLogPreferences() {
        this.logPrintFormat.setValue(RtiLoggerUtils.printFormatToString(
                com.lornevex.ndds.config.Logger.get_instance().get_print_format()));
        
        for (LogCategory logCategory : RtiLoggerUtils.logCategories) {
            // Iterates the same category list used in the constructor, so each lookup finds an
            // existing preference.
            StringPreference logCategoryPreference = getLogVerbosity(logCategory);
        
            logCategoryPreference.setValue(RtiLoggerUtils.verbosityToString(
                    com.lornevex.ndds.config.Logger.get_instance().get_verbosity_by_category(logCategory)));
        }
    }
    
    public BooleanPreference getAutoJoin() {
        return this.autoJoin;
    }

    public StringPreference getDefaultQosLibrary() {
        return this.defaultQosLibrary;
    }

    public StringPreference getDefaultQosProfile() {
        return this.defaultQosProfile;
    }

    public StringSetPreference getQosFiles() {
        return this.qosFiles;
    }

    public StringSetPreference getListeners() {
        return this.listeners;
    }

    public IntegerSetPreference getJoinedDomains() {
        return this.joinedDomains;
    }
    
    public StringPreference getLogPrintFormat() {
        return this.logPrintFormat;
    }

    public StringPreference getLogVerbosity(LogCategory category) {
        // Returns null for a category not in RtiLoggerUtils.logCategories, since HashMap.get finds
        // no entry.
        return this.logVerbosities.get(category);
    }
    // ===========================================================================
}
