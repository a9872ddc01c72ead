/*
 * Instance states that the state count analyzer uses as keys and series names, each with a
 * hyphenated friendly name.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

public enum InstanceState {
    ALIVE("alive"),
    NOT_ALIVE_NO_WRITERS("not-alive-no-writers"),
    DISPOSED("disposed");
    
    private final String friendlyName;
    
    InstanceState(String friendlyName) {
        this.friendlyName = friendlyName;
    }
    
    public String getFriendlyName() {
        return this.friendlyName;
    }

    // Maps the DDS instance state bit (1 = alive, 2 = disposed, 4 = no writers)
    static public InstanceState from(int instanceState) {
        switch (instanceState) {
            case 1:
                return ALIVE;
            case 2: 
                return DISPOSED;
            case 4:
                return NOT_ALIVE_NO_WRITERS;
            // Any other value, such as 0 or a sum of bits like 6, maps to ALIVE.
            default:
                return ALIVE;
        }
    }
}
