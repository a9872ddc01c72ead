/*
 * Writer-specific dispose event; both constructors only delegate to EntityDisposeEvent.
 */
package com.lornevex.tools.datamodel.qos;

public class WriterDisposeEvent extends EntityDisposeEvent
{
    public WriterDisposeEvent(int domain)
    {
	super(domain);
    }
    
    public WriterDisposeEvent()
    {
    }

    
}
