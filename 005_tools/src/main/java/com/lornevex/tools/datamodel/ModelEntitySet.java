/*
 * Implements a Set of model entities backed by a HashMap from each entity's key to the entity, so
 * membership depends on theKey rather than on equals. add rejects null entities and null keys and
 * keeps the first entity stored for a key. contains and remove look up the argument's key. get
 * fetches by the raw key, and iteration walks the map values.
 */
package com.lornevex.tools.datamodel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ModelEntitySet<T extends ModelEntity> implements Set<T>{
	public static final long serialVersionUID = 1L;
	private final HashMap<Object, T> _theMap;
	
	public ModelEntitySet(){
		super();
		this._theMap = new HashMap<Object,T>();
	}

	public ModelEntitySet(int initialCapacity){
		super();
		this._theMap = new HashMap<Object,T>(initialCapacity);
	}

	@Override
	/**
	 * Adds a specified element to this set if it is not already present.
	 * According to the generic definition of sets, the adopted behavior 
	 * does neither throw nor log in case of a replication attempt. 
	 */
	public boolean add(T o) {
		if(o == null)
			throw new NullPointerException("Cannot insert null elements in a EntitySet");
		if(o.theKey == null)
			throw new IllegalArgumentException("Cannot insert Entities with null key in an EntitySet");
		
		// A second entity with an equal key, such as another Host for the same address, is ignored
		// and the first stays.
		if(_theMap.containsKey(o.theKey))
			return false;
		_theMap.put(o.theKey, o);
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		boolean retVal = false;
		// The |= keeps going after a failure, so every element is tried, and the result is true if
		// any was added.
		for(T elem : c)
			retVal |= add(elem);
		return retVal;
	}

	
	@Override
	public void clear() {
		_theMap.clear();
	}


	@Override
	public boolean contains(Object o) {
		if(!(o instanceof ModelEntity))
			return false;
		// A different object with an equal key counts as contained.
		return _theMap.containsKey(((ModelEntity)o).theKey);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		for(Object elem : c){
			if(!(elem instanceof ModelEntity))
				return false;
			if(!_theMap.containsKey(((ModelEntity)elem).theKey)){
				return false;
			}
		}
		return true;
	}


	@Override
	public boolean equals(Object o) {
		// Compares this set's entities against the other set's contents.
		if(!(o instanceof Set<?>))
			return false;
		Set<?> s = (Set<?>)o;
		// After the sizes match, each entity must pass the other set's own contains rule.
		if(s.size() != _theMap.size())
			return false;
		for(T v : _theMap.values())
			if(!s.contains(v))
				return false;
		return true;
	}


	@Override
	public int hashCode() {
		// Sums the entity hash codes, so the result does not depend on iteration order.
		int h = 0;
		for(T v : _theMap.values())
			h += v.hashCode();
		return h;
	}


	@Override
	public boolean isEmpty() {
		return _theMap.isEmpty();
	}

	@Override
	public Iterator<T> iterator() {
		// Removing through this iterator also removes the entry from the map.
		return _theMap.values().iterator();
	}


	@Override
	public boolean remove(Object o) {
		if(!(o instanceof ModelEntity))
			return false;
		if(_theMap.remove(((ModelEntity)o).theKey) != null)
			return true;
		return false;
	}


	@Override
	public boolean removeAll(Collection<?> c) {
		boolean retVal = false;
		for(Object k: c){
			if(!(k instanceof ModelEntity))
				continue;
			// Elements that are not entities are skipped, and the result is true if any key was
			// removed.
			retVal |= _theMap.remove(((ModelEntity)k).theKey) != null;
		}
		return retVal;
	}


	@Override
	public boolean retainAll(Collection<?> c) {
		boolean retVal = false;
		// Removes, through the iterator, every entity that the given collection does not contain.
		Iterator<T> it = _theMap.values().iterator();
		while(it.hasNext()){
			// Membership here follows c's own contains, not key matching.
			if(!c.contains(it.next())){
				it.remove();
				retVal = true;
			}
		}
		return retVal;
	}


	@Override
	public int size() {
		return _theMap.size();
	}

	public Object[] toArray() {
		return _theMap.values().toArray();
	}

	public <E> E[] toArray(E[] a) {
		return _theMap.values().toArray(a);
	}	
	
	/**
	 * Takes a key, not an entity; for a Host this is its InetAddress.
	 */
	public T get(Object o){
		return _theMap.get(o);
	}
}
