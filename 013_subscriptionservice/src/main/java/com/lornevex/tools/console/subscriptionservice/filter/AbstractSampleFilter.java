package com.lornevex.tools.console.subscriptionservice.filter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the sample filters: keeps the property change listeners and reports a change of the
 * filtering rules as {@link SampleFilter#FILTERING_RULES_STATE}.
 */
public abstract class AbstractSampleFilter<TYPE> implements SampleFilter<TYPE> {

    private static final long serialVersionUID = 1L;

    /**
     * Listeners are not serialized; a deserialized filter starts without any.
     */
    private transient PropertyChangeSupport propertyChangeSupport;

    private synchronized PropertyChangeSupport getPropertyChangeSupport() {
        if (this.propertyChangeSupport == null) {
            this.propertyChangeSupport = new PropertyChangeSupport(this);
        }
        return this.propertyChangeSupport;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        getPropertyChangeSupport().addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        getPropertyChangeSupport().removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Notify the listeners that the filtering rules changed.
     */
    protected void fireStateChange(final Object oldValue, final Object newValue) {
        getPropertyChangeSupport().firePropertyChange(FILTERING_RULES_STATE, oldValue, newValue);
    }

    public void dispose() {
        for (final PropertyChangeListener listener : getPropertyChangeSupport().getPropertyChangeListeners()) {
            getPropertyChangeSupport().removePropertyChangeListener(listener);
        }
    }
}
