/*
 * Holds a newest-first history of DDS samples, each message paired with its SampleInfo and capped
 * at maxDepth by discarding the oldest entry on each new arrival. offer, getFirst, the snapshot
 * method and both externalization methods lock on the instance; size, isEmpty and getDeque do not.
 * The stream holds maxDepth, an entry count and then the entries front to back, and readExternal
 * appends them in that order to restore the same layout. The no-arg constructor leaves the deque
 * null until readExternal fills it.
 */
package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import org.apache.log4j.Logger;

public class BoundedMessageDeque<M> implements Externalizable{

    private static final Logger logger = Logger.getLogger(BoundedMessageDeque.class);    
    private Deque<MessageAndSampleInfo<M>> deque = null;
    private int maxDepth = -1;
    
    public BoundedMessageDeque(){
        this.deque = null;
        this.maxDepth = -1;
    }
    
    public BoundedMessageDeque(int maxDepth){
        this.deque = new ArrayDeque<MessageAndSampleInfo<M>>();
        this.maxDepth = maxDepth;      
    }
    
    public Deque<MessageAndSampleInfo<M>> getDeque(){
        return this.deque;
    }
    
    public int size(){
        return this.deque.size();
    }
    
    /**
     * Wraps first, then evicts the tail when full: at maxDepth 12 with 12 entries held, the oldest
     * is dropped and the new pair becomes the first.
     */
    public synchronized MessageAndSampleInfo<M> offer(M message, SampleInfo sampleInfo){
        MessageAndSampleInfo<M> m = new MessageAndSampleInfo<M>(message, sampleInfo);
        if (this.deque.size() >= this.maxDepth) {
            this.deque.removeLast();
        }
        this.deque.offerFirst(m);
        return m;
    }

    public synchronized MessageAndSampleInfo<M> getFirst(){
        MessageAndSampleInfo<M> instance = null;
        if(!this.deque.isEmpty()) {
            instance = this.deque.getFirst();
        }
        return instance;
    }
    
    public boolean isEmpty(){
        return this.deque.isEmpty();
    }
    
    /**
     * Copies into a new ArrayList under the lock, so callers can iterate or change the copy while
     * offer keeps running, without touching this deque.
     */
    public synchronized Collection<MessageAndSampleInfo<M>> getUnmodifiableCollection() {
        List<MessageAndSampleInfo<M>> copy = new ArrayList<MessageAndSampleInfo<M>>(this.deque.size());
        copy.addAll(this.deque);
        return copy;
    }
    
    public void dispose(){
    }

    @Override
    public synchronized void readExternal(ObjectInput in) 
    throws IOException, ClassNotFoundException {
        this.maxDepth = in.readInt();
        // Only a capacity hint; the bound itself is enforced by the size check in offer.
        this.deque = new ArrayDeque<MessageAndSampleInfo<M>>(this.maxDepth);
        int size = in.readInt();
        for(int i = 0; i < size; i++){
            @SuppressWarnings("unchecked")
            MessageAndSampleInfo<M> m = 
                (MessageAndSampleInfo<M>)in.readObject();
            // Appending at the tail keeps stream order, so the first entry read becomes the newest
            // again.
            this.deque.offerLast(m);
        }
    }
 
    @Override
    public synchronized void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(this.maxDepth);
        // An empty history is written as maxDepth followed by a count of 0.
        if(this.isEmpty()){
            out.writeInt(0);
        } else {
            // Only serializable messages other than builtin topic data are written out
            MessageAndSampleInfo<M> m = this.getFirst();
            // Only the newest message is tested, and the outcome covers the whole history: on
            // failure a count of 0 is written with no entries, so the reader rebuilds an empty
            // deque.
            if(m.message instanceof Serializable && 
               !(m.message instanceof PublicationBuiltinTopicData) && 
               !(m.message instanceof ParticipantBuiltinTopicData) &&
               !(m.message instanceof SubscriptionBuiltinTopicData)){
                out.writeInt(this.size());
                for(MessageAndSampleInfo<M> message : this.deque) {
                    out.writeObject(message);
                }
            } else {
                out.writeInt(0);
            }
        }
    }   
}
