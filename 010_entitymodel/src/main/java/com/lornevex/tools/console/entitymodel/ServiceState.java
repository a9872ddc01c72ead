/*
 * States a service model can report, each with a display description returned by both
 * getDescription and toString. Printing SHUTDOWN therefore shows "Shutting Down" rather than the
 * constant name.
 */
package com.lornevex.tools.console.entitymodel;

public enum ServiceState {
    ENABLED("Enabled"),
    DISABLED("Disabled"),
    PAUSED("Paused"),
    PARTIALLY_PAUSED("Partially Paused"),
    NOT_PAUSED("Not Paused"),
    STARTED("Started"),
    STOPPING("Stopping"),
    STOPPED("Stopped"),
    IDLE("Idle"),
    RECORDING("Recording"),
    PLAYING("Playing"),
    RECONFIGURE("Reconfiguring"),
    TIMER_EXPIRED("Timer Expired"),
    SHUTDOWN("Shutting Down"),
    RESTART("Restarting"),
    DOWNLOAD("Downloading"),
    UPDATE("Updating"),
    UNKNOWN("Unknown State");
    
    private final String description;
    
    private ServiceState(String description) {
        this.description = description;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public String toString() 
    {
        return description;
    }

    
}
