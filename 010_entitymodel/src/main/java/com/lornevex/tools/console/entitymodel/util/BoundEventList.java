/*
 * Caps a Glazed Lists EventList by trimming entries from the front or the back, as TrimKind
 * chooses, before each add. trimToBound removes entries until size() is at most bound-1, leaving
 * room for the element about to be added. The constructor registers this list as a listener on the
 * source and trims it at once. The add methods trim first and then delegate to TransformedList,
 * which writes through to the source. Source events are forwarded unchanged, so both lists share
 * indices.
 */
package com.lornevex.tools.console.entitymodel.util;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.TransformedList;
import ca.odell.glazedlists.event.ListEvent;

import java.util.Collection;

public class BoundEventList<E> extends TransformedList<E, E> {

	/**
	 * Upper size limit; guarded by this list's monitor when changed through setBound.
	 */
	private int bound;

	/**
	 * Define which "end" of the list is trimmed. So this determines which entries 
	 * are purged when the list becomes "too full". 
	 */
	public static enum TrimKind {
		FIRST,
		LAST
	};

	private final TrimKind trimKind;
	
	public BoundEventList(EventList<E> source, int bound) {
		this(source, bound, TrimKind.FIRST);
	}
	
	public BoundEventList(EventList<E> source, int bound, TrimKind trimKind) {
		super(source);
		
		this.trimKind = trimKind;
		setBound(bound);
				
		source.addListEventListener(this);
		trimToBound();
	}
	
	/**
	 * Returns the previous bound, which is 0 on the first call from the constructor; the assertion
	 * only runs when assertions are enabled.
	 */
	public int setBound(int bound) {
		int oldBound = this.bound;
		assert(bound > 0) : "bound cannot be < 1";
		
		synchronized (this) {
			this.bound = bound;	
			trimToBound();
		}
		
		return oldBound;	
	}
	
	// Leaves room for one more element before an add.
	private void trimToBound() {
		synchronized (this) {
			getReadWriteLock().writeLock().lock();
			// Example: bound 3 and size 5 removes three entries, leaving 2, so the next add brings
			// the list to 3.
			while (size() > bound-1) {
				if (trimKind == TrimKind.FIRST) {
					remove(0);
				} else {
					remove(size()-1);			
				}
			}
			getReadWriteLock().writeLock().unlock();
		}
	}
	
	@Override
	public void add(int index, E value) {
		trimToBound();
		super.add(index, value);
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> values) {
		boolean modified = false;
        for (E value : values) {
        	add(value);
        	modified = true;
        }
        return modified;
     }
	
    @Override  
    public boolean add(E value) {  
    	trimToBound();
        return super.add(value);
    }

	@Override
	public boolean addAll(Collection<? extends E> values) {
    	trimToBound();
		return super.addAll(values);
	}
	
	@Override
	protected boolean isWritable() { 
		return true; 
	}
	
	@Override
	public void listChanged(ListEvent<E> listChanges) {
		// Source changes need no mapping because this list adds no reordering or filtering.
		updates.forwardEvent(listChanges) ;
	}
}
