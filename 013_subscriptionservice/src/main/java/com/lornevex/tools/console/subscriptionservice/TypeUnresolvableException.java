/*
 * A checked exception that carries only a message text and no wrapped cause.
 */
package com.lornevex.tools.console.subscriptionservice;

public class TypeUnresolvableException extends Exception
{

    private static final long serialVersionUID = -985158294801587533L;

    public TypeUnresolvableException(String message)
    {
        super(message);
    }

}
