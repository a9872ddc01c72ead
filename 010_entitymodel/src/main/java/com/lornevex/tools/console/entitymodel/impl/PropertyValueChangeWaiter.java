package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.dds.infrastructure.RETCODE_TIMEOUT;
import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.log4j.Logger;

/**
 * Waits for a propertyContainer to change for some time period, so that callers can wait for
 * changes that are reported asynchronously.
 * 
 *
 */
public class PropertyValueChangeWaiter<T> implements PropertyChangeListener {
private final static Logger logger = Logger.getLogger( PropertyValueChangeWaiter.class );
    
    /**
     * With the defaults the timeout is about 50 ms × 400 = 20 s. Because the loop condition uses
     * <=, up to 401 waits can run.
     */
    public static final long DEFAULT_MILLISECONDS_PER_WAIT = 50;
    public static final int DEFAULT_WAIT_ITERATIONS = 400;
    
    private final Object lock = new Object();

    private final BoundPropertyContainer propertyContainer;
    private final String propertyName;
    private long millisecondsPerWait;
    private int waitIterations;
    private T value = null;
    
    /**
     * Registers this waiter as a listener for the given property. The change is completed
     * when an event with a matching value is received; until then, {@link #getValue()} blocks
     * for up to millisecondsPerWait * waitIterations.
     * 
     * @param propertyContainer
     * @param propertyName
     */
    public PropertyValueChangeWaiter(BoundPropertyContainer propertyContainer, String propertyName) {
        this.propertyContainer = propertyContainer;
        this.propertyName = propertyName;
        this.millisecondsPerWait = DEFAULT_MILLISECONDS_PER_WAIT;
        this.waitIterations = DEFAULT_WAIT_ITERATIONS;
        // The listener is registered here, so a change fired between construction and getValue is
        // still captured.
        this.propertyContainer.addPropertyChangeListener(propertyName, this);
    }
    
    @SuppressWarnings("unchecked")
    public T getValue() throws RETCODE_TIMEOUT {
        
        int numWaitIterations = 0;
        // Waits in short slices and rechecks value after each one. An interrupt is logged and
        // counts as a slice, so it does not end the wait early.
        while (value == null && numWaitIterations <= waitIterations ) {
            
            synchronized (lock) {
                try {
                    lock.wait(millisecondsPerWait);
                }
                catch (InterruptedException ie) {
                    logger.info("Trouble with wait() : interrupted", ie);
                }
                numWaitIterations++;
            }
        }
        
        
        // A matching event that carries a null value also ends in this timeout.
        if (value == null) {
            throw new RETCODE_TIMEOUT("Timed out waiting for value");
        }
        return value;
    }
    
    /**
     * Accepts any value. Subclasses override this to wait for a specific value.
     */
    public boolean isMatch(Object value) {
        return true;
    }
 
    public void propertyChange(PropertyChangeEvent event) {
        Object newValue = event.getNewValue();
        
        if (isMatch(newValue)) {
            // The first matching event wins. Removing the listener keeps later changes from
            // overwriting value.
            value = (T)newValue;
            propertyContainer.removePropertyChangeListener(propertyName, this);
            
            // Notify is only possible when the event thread owns the lock. Otherwise the waiting
            // thread sees the value at the end of its current slice.
            if ( Thread.holdsLock(lock) ) {
                lock.notifyAll();
            }
        }
        
    }
    
}
