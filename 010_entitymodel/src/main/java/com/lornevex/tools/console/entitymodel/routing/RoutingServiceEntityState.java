/*
 * Running states of a routing service entity, each paired with the display text that toString
 * returns.
 */
package com.lornevex.tools.console.entitymodel.routing;

public enum RoutingServiceEntityState
{
    UNKNOWN("Unknown"),
    PAUSED("Paused"),
    PARTIALLY_PAUSED("Partially Paused"),
    RUNNING("Running");
    
    private final String description;
    
    RoutingServiceEntityState(String description)
    {
        this.description = description;
    }
    
    @Override
    public String toString()
    {
        // Returns the display text, not the constant name; for example, PARTIALLY_PAUSED prints as
        // "Partially Paused".
        return description;
    }
}
