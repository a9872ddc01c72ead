package com.lornevex.tools.datamodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;

/**
 * Collects added, removed and updated entities from one model until cleanup; each entity is
 * recorded once per category.
 */
public class DataModelChangeTracker implements DataModelChangeListener{

    private final Collection<ModelEntity> _theAddedNodes;
    private final Collection<ModelEntity> _theRemovedNodes;
    private final Collection<ModelEntity> _theUpdatedNodes;
    private final AbstractDataModel _theDataModel;
    private final boolean _theOrderedCollection;
    
    public DataModelChangeTracker(
            AbstractDataModel dataModel, boolean bOrderedCollection){
        
        _theDataModel = dataModel;
        // Registers itself in the constructor; call dispose to stop receiving events.
        _theDataModel.addChangeListener(this);
        _theOrderedCollection = bOrderedCollection;
        // An unordered tracker uses ModelEntitySet so the getXxxEntity searches below can look
        // up by key; an ordered tracker keeps insertion order in an ArrayList and rejects
        // searches.
        if ( !bOrderedCollection) {
            _theAddedNodes = new ModelEntitySet<ModelEntity>();
            _theRemovedNodes = new ModelEntitySet<ModelEntity>();
            _theUpdatedNodes = new ModelEntitySet<ModelEntity>();
        }
        else {
            _theAddedNodes = new ArrayList<ModelEntity>();
            _theRemovedNodes = new ArrayList<ModelEntity>();
            _theUpdatedNodes = new ArrayList<ModelEntity>();
            
        }
    }
    
    /*****
     * Call to deregister the tracker and clear the tracker state
     */
    public void dispose(){
        _theDataModel.removeChangeListener(this);
        cleanup();
    }
    
    /*****
     * Call to clear the tracker state
     */
    public void cleanup() throws ConcurrentModificationException{
        // Not synchronized against events; clearing during a fire on another thread can throw
        // ConcurrentModificationException.
        _theAddedNodes.clear();
        _theRemovedNodes.clear();
        _theUpdatedNodes.clear();
    }
    
    public void entityAdded(AbstractDataModel dataModel, ModelEntity child) {
        // The contains check keeps duplicates out, which matters for the ArrayList case; the cost
        // is linear.
        if (!_theAddedNodes.contains(child)){
            _theAddedNodes.add(child);
        }
    }

    public void entityRemoved(AbstractDataModel datamodel, ModelEntity child) {
        if ( !_theRemovedNodes.contains(child)){
            _theRemovedNodes.add(child);
        }
    }
    
    /*****
     * records an entity that has been updated in the model.
     */
    public void entityUpdated(AbstractDataModel dataModel, ModelEntity child){
        if (!_theUpdatedNodes.contains(child)){
            _theUpdatedNodes.add(child);
        }
    }
    
    /*****
     * get the list of new entites that were identifed
     * @return a Collection<ModelEntity> of new entities
     */
    public Collection<ModelEntity> getAddedEntities() {
        // Returns the live collection, which keeps changing until cleanup.
        return _theAddedNodes;
    }

    /*****
     * get the list of entites that have been removed from the model.
     * @return a Collection<ModelEntity> of entities that have been removed.
     */
    public Collection<ModelEntity> getRemovedEntities() {
        return _theRemovedNodes;
    }

    /*****
     * get the list of entites tht have been updated in the model.
     * @return a Collection<ModelEntity> of entities that have been updated.
     */
    public Collection<ModelEntity> getUpdatedEntities() {
        return _theUpdatedNodes;
    }
    
    /*****
     * <p>Ordered collections do not support search operations</p>
     * 
     */
    public ModelEntity getAddedEntity(Object key) {
        if (_theOrderedCollection){
            throw new RuntimeException("Cannot search for an element for " +
                    "ordered collections, use iterators");
        }
        return ((ModelEntitySet)_theAddedNodes).get(key);
    }

    public ModelEntity getRemovedEntity(Object key) {
        if (_theOrderedCollection){
            throw new RuntimeException("Cannot search for an element for " +
                    "ordered collections, use iterators");
        }
        return ((ModelEntitySet)_theRemovedNodes).get(key);
    }

    public ModelEntity getUpdatedEntity(Object key) {
        if (_theOrderedCollection){
            throw new RuntimeException("Cannot search for an element for " +
                    "ordered collections, use iterators");
        }
        return ((ModelEntitySet)_theUpdatedNodes).get(key);
    }

    public int getAddedEntitiesCount() {
	
    	return _theAddedNodes.size();

    }

    public int getRemovedEntitiesCount() {
    	
    	return _theRemovedNodes.size(); 
    }

    public int getUpdatedEntitiesCount() {
    	
	return _theUpdatedNodes.size();
    }
    
}
