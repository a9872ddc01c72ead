/*
 * Marks the disposal of a reader; both constructors only pass through to the inherited dispose
 * event.
 */
package com.lornevex.tools.datamodel.qos;

/*********************************************************
 * Reader Dispose Event Info
 *
 *******************************************************/
public class ReaderDisposeEvent extends EntityDisposeEvent {
    
    public ReaderDisposeEvent(int domain) {
        super(domain);
    }
    
    public ReaderDisposeEvent() {
        super();
    }
}
