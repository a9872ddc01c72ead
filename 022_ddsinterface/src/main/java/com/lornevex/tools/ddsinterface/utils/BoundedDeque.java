/*
 * Keeps a newest-first history of at most maxDepth elements. offer pushes onto the front and drops
 * the tail when full, so getFirst sees the newest item. copy replays another history oldest-first
 * to keep its order. Externalization writes maxDepth and then the whole deque as one object. The
 * no-arg constructor leaves the deque null, so readExternal must run before any other method.
 */
package com.lornevex.tools.ddsinterface.utils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BoundedDeque<M> implements Externalizable{
    
    private static final Logger logger = Logger.getLogger(BoundedDeque.class);    
    private Deque<M> deque = null;
    private int maxDepth = -1;
        
    public BoundedDeque(){
        this.deque = null;
        this.maxDepth = -1;
    }
    
    public BoundedDeque(int maxDepth){
        this.deque = new ArrayDeque<M>(maxDepth);
        this.maxDepth = maxDepth;      
    }
    
    public Deque<M> getDeque(){
        return this.deque;
    }
    
    public void clear() {
        this.deque.clear();
    }
    
    /**
     * The size check runs before the insert, so with maxDepth 3 holding [c, b, a], offer(d)
     * removes a and yields [d, c, b].
     */
    public M offer(M m) {
        if (this.deque.size() >= this.maxDepth) {
            this.deque.removeLast();
        }
        this.deque.offerFirst(m);
        return m;
    }

    /**
     * Returns null on an empty history instead of throwing as Deque.getFirst does.
     */
    public M getFirst(){
        M instance = null;
        if(!this.deque.isEmpty()) {
            instance = this.deque.getFirst();
        }
        return instance;
    }
    
    public boolean isEmpty(){
        return this.deque.isEmpty();
    }
    
    /**
     * Walking the source from its last (oldest) element to its first (newest) makes each offer
     * push the newer item in front, rebuilding the same order here; this deque's own maxDepth
     * still trims the oldest.
     */
    public void copy(BoundedDeque<M> fromBoundedDeque){
        Iterator<M> i = 
            fromBoundedDeque.deque.descendingIterator();
        while(i.hasNext()){
            this.offer(i.next());
        }
    }
    
    /**
     * A read-only view, so later offers show through it.
     */
    public Collection<M> getUnmodifiableCollection(){
        return Collections.unmodifiableCollection(this.deque);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput in) 
    throws IOException, ClassNotFoundException {
        // Must read fields in the same order writeExternal writes them.
        this.maxDepth = in.readInt();
        this.deque = (Deque<M>)in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) 
    throws IOException {
        out.writeInt(this.maxDepth);
        out.writeObject(this.deque);
    }   
}
