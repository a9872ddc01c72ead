/*
 * Callbacks a data model sends to its registered listeners when an entity is added, removed or
 * updated.
 */
package com.lornevex.tools.datamodel;

public interface DataModelChangeListener{
    public void entityAdded(AbstractDataModel dataModel, ModelEntity child);
    public void entityRemoved(AbstractDataModel dataModel, ModelEntity child);
    public void entityUpdated(AbstractDataModel dataModel, ModelEntity child);
}
