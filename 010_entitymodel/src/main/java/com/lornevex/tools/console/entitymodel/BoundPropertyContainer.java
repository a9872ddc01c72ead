/*
 * Declares how listeners register on a disposable model object, either for every property change
 * or only for changes to one named property.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeListener;

public interface BoundPropertyContainer extends Disposable {
    public void addPropertyChangeListener(PropertyChangeListener listener);
    public void removePropertyChangeListener(PropertyChangeListener listener);
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
