/*
 * Lists the conditions that can degrade an entity's health, each with a display name, a
 * description and a severity the user can change. When the enum is initialized, every constant
 * reads its severity from an Eclipse instance-scope preference node and falls back to its built-in
 * default. Changing a severity updates the constant, notifies listeners on the class-wide change
 * support, and then writes and flushes the new value to the same node, so the choice is kept for
 * later runs.
 */
package com.lornevex.tools.console.entitymodel.health;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Natural ordering is declaration order, so a naturally ordered sorted set of reasons lists
 * LOG_ENTRY_ERROR first and LICENSE_LIMITS last.
 */
public enum HealthReason implements Comparable<HealthReason> {

    /**
     * Arguments per constant are default severity, preference key, display name and description;
     * the keys here are distinct, and two constants with the same key would share one stored
     * severity.
     */
    LOG_ENTRY_ERROR(HealthState.ERROR,
            "logEntryError",
            "Error log entry",
            "One or more error log entries have been received"),

    LOG_ENTRY_WARNING(HealthState.WARNING,
            "logEntryWarning",
            "Warning log entry",
            "One or more warning log entries have been received"),

    SECURITY_LOG_ENTRY_ERROR(HealthState.ERROR,
            "securityLogEntryError",
            "Security error log entry",
            "One or more error (or higher) security log entries have been received"),

    SECURITY_LOG_ENTRY_WARNING(HealthState.WARNING,
            "securityLogEntryWarning",
            "Security warning log entry",
            "One or more warning security log entries have been received"),

    RxO_QOS_MISMATCH(HealthState.ERROR,
            "rxoQosMismatch",
            "Requested/offered QoS",
            "QoS offered by DataWriter(s) is not compatible with the QoS requested by DataReader(s)"),

    TRANSPORT_MESSAGE_SIZE_MAX(HealthState.ERROR,
            "transportMessageSizeMax",
            "Transport message size max",
            "Transport maximum message sizes are not equal"),

    TRANSPORT_IDENTIFIERS(HealthState.WARNING,
            "transportIdentifiers",
            "Transport identifiers",
            "Transport identifiers are a mix of standard and non-standard"),

    NO_MATCHING_PARTITION(HealthState.WARNING,
            "partitions",
            "No matching Publisher/Subscriber partitions",
            "Associated DataWriter(s) and DataReader(s) do not contain matching partitions"),

    KEYED_CONSISTENCY(HealthState.ERROR,
            "keyedConsistency",
            "Keyed consistency",
            "DataWriter and DataReader types do not agree on whether their Topic is keyed."),

    DATA_TYPE_MISMATCH(HealthState.ERROR,
            "dataTypeMismatch",
            "Data type mismatch",
            "DataWriter and DataReader types are not compatible"),

    WRITER_ONLY_TOPIC(HealthState.WARNING,
            "writerOnlyTopic",
            "Writer-only Topic",
            "Topic contains only DataWriter(s)"),

    READER_ONLY_TOPIC(HealthState.WARNING,
            "readerOnlyTopic",
            "Reader-only Topic",
            "Topic contains only DataReader(s)"),

    DATA_REPRESENTATION(HealthState.ERROR,
            "representation",
            "Data type representation",
            "Data representation QoS Policy are not compatible"),

    SECURITY_TRUST_PROTECTION(HealthState.ERROR,
            "trustProtectionInfo",
            "Trust Protection",
            "Trust protection settings aren't compatible."),

    SECURITY_TRUST_ALGORITHM(HealthState.ERROR,
            "trustAlgorithmInfo",
            "Trust Algorithm",
            "Trust algorithm settings aren't compatible."),
    LICENSE_LIMITS(HealthState.WARNING,
            "licenseLimits",
            "License Limits",
            "License limits reached."),;

    /**
     * An instance field, so it is initialized before the constructor body runs and is already
     * usable in the constructor's catch block.
     */
    private final Logger logger = Logger.getLogger(HealthReason.class);

    public static final String HEALTH_STATE_PROPERTY_NAME = "healthState";

    /**
     * One static change support serves all constants; events carry the HealthReason class as their
     * source, so listeners get only the old and new severities, not which constant changed.
     */
    private static final PropertyChangeSupport changeSupport = new PropertyChangeSupport(HealthReason.class);

    private final String preferencesKey;
    private final String name;
    private final String description;

    private HealthState defaultHealthState;

    /**
     * Current severity, loaded from preferences in the constructor and afterwards changed only
     * through setHealthState.
     */
    private HealthState healthState;

    private HealthReason(final HealthState defaultHealthState,
                         final String preferencesKey,
                         final String name,
                         final String description) {
        this.preferencesKey = preferencesKey;
        this.name = name;
        this.description = description;

        this.defaultHealthState = defaultHealthState;

        final IEclipsePreferences preferences = HealthReason.getPreferencesNode();
        // The stored value is a constant name such as "ERROR"; with nothing stored, the default's
        // name comes back, so a first run parses the default.
        final String healthStateString = preferences.get(preferencesKey, defaultHealthState.toString());

        try {
            // A stored string that is not exactly a constant name, for example "Error", makes
            // valueOf throw, and the catch uses the default without rewriting the preference.
            this.healthState = HealthState.valueOf(healthStateString);
        } catch (IllegalArgumentException | NullPointerException e) {
            // if the preference value was empty or null, use the healthstate default
            logger.error("invalid preference for a health state : " + healthStateString + " : using system default of : " + defaultHealthState);
            this.healthState = defaultHealthState;
        }
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return description;
    }

    public HealthState getDefaultHealthState() {
        return defaultHealthState;
    }

    public HealthState getHealthState() {
        return healthState;
    }

    public void setHealthState(final HealthState newHealthState) {
        // Setting the current value again returns early, firing no event and skipping the
        // preference write.
        if (healthState.equals(newHealthState)) {
            return;
        }

        final HealthState original = healthState;
        this.healthState = newHealthState;
        // Listeners are told before the preference is written, so they see the new value even when
        // the flush below fails.
        HealthReason.changeSupport.firePropertyChange(HealthReason.HEALTH_STATE_PROPERTY_NAME, original, newHealthState);

        final IEclipsePreferences preferences = HealthReason.getPreferencesNode();
        preferences.put(preferencesKey, newHealthState.toString());
        try {
            // flush writes the node to its backing store; on failure the in-memory severity stays
            // changed and only a log entry records it.
            preferences.flush();
        } catch (final BackingStoreException e) {
            logger.error("trouble updating the health state for reason : " + this + " : to : " + newHealthState);
        }
    }

    public void restoreDefaultHealthState() {
        // Goes through setHealthState, so restoring fires an event and stores the default
        // explicitly unless it is already current.
        setHealthState(defaultHealthState);
    }

    public static void addPropertyChangeListener(final PropertyChangeListener listener) {
        HealthReason.changeSupport.addPropertyChangeListener(listener);
    }

    public static void removePropertyChangeListener(final PropertyChangeListener listener) {
        HealthReason.changeSupport.removePropertyChangeListener(listener);
    }

    private static IEclipsePreferences getPreferencesNode() {
        // One node, named after this class's fully qualified name, holds the keys of every
        // constant.
        return InstanceScope.INSTANCE.getNode(HealthReason.class.getName());
    }
}
