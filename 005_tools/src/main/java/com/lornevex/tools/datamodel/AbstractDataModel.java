package com.lornevex.tools.datamodel;

import com.lornevex.tools.utils.XMLSerializable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Base for data models; entity changes reach registered listeners through the fire methods, and
 * subclasses supply the XML tag name and deserialization.
 */
public abstract class AbstractDataModel implements XMLSerializable {
	
    public static final int DATA_MODEL_TYPE_NONE = 0x0;
    public static final int DATA_MODEL_TYPE_DDS = 0x1;
    public static final int DATA_MODEL_TYPE_RTPS = 0x2;
    /**
     * ALL is the bitwise OR of DDS and RTPS, so the type values act as flags.
     */
    public static final int DATA_MODEL_TYPE_ALL = 0x3;
    
	protected final int _theType;
	protected Date _theLastRefreshTime; 
    protected boolean _isRefreshing;
	private final List<DataModelChangeListener> _theChangeListeners;
	
	protected AbstractDataModel(int type) {
	    _theLastRefreshTime = null;
	    _isRefreshing = false;
        // Synchronized so listeners can be added or removed from other threads; the fire methods
        // still iterate without holding the list lock.
        _theChangeListeners = Collections.synchronizedList(
               new ArrayList<DataModelChangeListener>());
		_theType = type;
	}
	
	/*****
	 * returns a value indicating whether this is 
	 * a DDS or Passive discovery data model
	 */
	public int getModelType(){
		return _theType;
	}
	
	/**
	 * returns the last refresh time.
	 */
	public Date getLastRefreshTime(){
		return _theLastRefreshTime;
	}

	/**
	 * informs the model to start refresh.
	 */
	public boolean startRefresh(){
	    // Returns true only for the caller that moves the model from idle to refreshing; the
	    // check-then-set is not atomic.
	    boolean retval = false;
	    if (!_isRefreshing){
	        _isRefreshing = true;
	        retval = true;
	    }
	    return retval;
	}
	
	/**
	 * informs the model to stop refresh updating the refresh time.
	 */
	public void stopRefresh(){
	   // The refresh time is taken when refreshing stops, so it is null until the first
	   // stopRefresh.
	   _theLastRefreshTime = new Date();
	    _isRefreshing = false;
	}
	
	/**
	 * clears all data in the model.
	 */
	public void clearAll(){}

	/**
	 * register a change listener on this model.
	 */
	public void addChangeListener(DataModelChangeListener listener){
		_theChangeListeners.add(listener);
	}
	
	/**
	 * deregister a change listener on this model.
	 */
	public void removeChangeListener(DataModelChangeListener listener){
		_theChangeListeners.remove(listener);
	}

	/**
	 * Listeners are called in registration order on the caller's thread; a listener that adds or
	 * removes listeners during the call can make this loop throw.
	 */
	protected void fireElementAdded(ModelEntity entity){
		for(DataModelChangeListener listener : _theChangeListeners){
			listener.entityAdded(this, entity);
		}
	}

	protected void fireElementRemoved(ModelEntity entity){
		for(DataModelChangeListener listener : _theChangeListeners){
			listener.entityRemoved(this, entity);
		}
	}

	protected void fireElementUpdated(ModelEntity entity){
		for(DataModelChangeListener listener : _theChangeListeners){
			listener.entityUpdated(this, entity);
		}
	}
	
	/**
	 * 
	 * @return
	 *     the number of entities in the data model
	 */
	public int getStatNumEntities(){
	    // Subclasses override this; the base model always reports zero entities.
	    return 0;
	}
	
    public abstract String getXmlTagName();
    
    public abstract void deserializeFromXML(Element rootElement) throws Exception;

}
