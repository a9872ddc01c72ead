/*
 * Keeps a preference as text and also holds that text parsed into a DomainFilter, so callers get
 * both the raw string and the parsed filter. Loading reads an Eclipse preferences node, falling
 * back to the default, and then parses the text. Setting stores the text and parses it again.
 * Saving writes the text and flushes the node. Each path that parses the text also refreshes the
 * cached filter, so getDomainFilter reflects the last successful load or the last set.
 */
package com.lornevex.tools.console.utils.preferences;

import com.lornevex.tools.console.utils.dds.DomainFilter;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

public class DomainFilterPreference extends AbstractPreference {

    /**
     * Parsed form of the current text. It stays null until a load or set succeeds, and doSetValue
     * resets it to null when parsing fails.
     */
    private DomainFilter domainFilter = null;

    public DomainFilterPreference(String name, String defaultValue) {
        // A null default becomes the empty string, so loadValue's fallback and getValue always
        // start from a String.
        super(name, (defaultValue == null) ? "" : defaultValue);
    }

    public DomainFilter getDomainFilter() {
        return this.domainFilter;
    }

    @Override
    protected boolean allowsInvalidValue() {
        return true;
    }

    @Override
    public String getValue() {
        return (String) this.value;
    }

    @Override
    public boolean isValid(Object value) {
        if (value instanceof String) {
            try {
                DomainFilter.createFilter((String) value);
            } catch (IllegalArgumentException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    private String convertToString(Object value) {
        if (value == null) {
            return null;
        } else {
            return value.toString();
        }
    }

    @Override
    public boolean loadValue(IEclipsePreferences parentNode) {
        this.value = parentNode.get(this.getName(), (String) this.defaultValue);
        try {
            this.domainFilter = DomainFilter.createFilter((String) this.value);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public Preference createCopy() {
        DomainFilterPreference copy =
                new DomainFilterPreference(this.getName(), (String) this.defaultValue);
        copy.copyCommonFields(this);
        copy.domainFilter = this.domainFilter;
        return copy;
    }

    @Override
    protected Object doSetValue(Object value) {
        this.value = convertToString(value);
        try {
            this.domainFilter = DomainFilter.createFilter((String) this.value);
        } catch (IllegalArgumentException e) {
            this.domainFilter = null;
        }
        return this.value;
    }

    @Override
    protected boolean doSave(IEclipsePreferences parentNode) {
        parentNode.put(this.getName(), this.getValue());
        try {
            parentNode.flush();
            return true;
        } catch (BackingStoreException e) {
            logger.error("Couldn't store preference '" + this.getName() + "'.", e);
            return false;
        }
    }

    private static final Logger logger = Logger.getLogger(DomainFilterPreference.class);
}
