/*
 * Gives model objects the listener registration of BoundPropertyContainer by handing every call to
 * one PropertyChangeSupport. Subclasses fire their own changes through that same support, and
 * dispose detaches every listener registered through it.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the model objects that fire bound-property changes through {@link #changeSupport}.
 */
public abstract class BoundPropertyContainerImpl implements BoundPropertyContainer {
    /**
     * Built with this object as the source, so listeners receive the model object itself in each
     * event.
     */
    protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public void dispose() {
        // Iterates over the array the support returns, so removing inside the loop does not
        // disturb it. Named-property listeners appear there as proxies, and removing a proxy
        // removes the named registration too.
        for (PropertyChangeListener listener : changeSupport.getPropertyChangeListeners()) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }
}
