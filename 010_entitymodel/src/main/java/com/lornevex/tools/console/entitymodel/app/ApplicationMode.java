package com.lornevex.tools.console.entitymodel.app;

/**
 * An enumeration of the various modes of operation of the application.
 */
public enum ApplicationMode {
    /**
     * Online Mode
     */
    ONLINE("Online"),

    /**
     * Offline Mode
     */
    OFFLINE("Offline"),

    /**
     * Remote Mode
     */
    REMOTE("Remote");

    /**
     * Text for display; the constant names carry the mode itself.
     */
    private final String description;

    private ApplicationMode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
